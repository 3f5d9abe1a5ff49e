/*
 * Drives RendererSkeleton by hand under Robolectric, as the GL thread would: surface creation, an
 * 800 by 480 surface change, and frames with a chosen gap since the last one. A GLUtils shadow
 * replaces texture upload and records which drawable each uploaded bitmap came from, so the tests
 * can check which textures load and in what order. Further tests check the shader sources, star
 * rotation, the aurora colour cycle, the HSV conversion and the start-scene failure message.
 * GameHandler's colour state is static, so it is reset after each test.
 */
package com.cyvoria.auroraborealis1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import a.a.k.g;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.opengl.GLUtils;
import android.opengl.Matrix;

import app.scene.SceneManager;

import com.cyvoria.auroraborealis1.auroraborealis.AuroraBorealis;
import com.cyvoria.auroraborealis1.cyvoriaColor.Color;
import com.cyvoria.auroraborealis1.gameHandlers.GameHandler;
import com.cyvoria.auroraborealis1.scenes.GameScene;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RendererTest.UploadedTextures.class)
public class RendererTest {

    /** Records the drawable that each texture upload was decoded from. */
    @Implements(GLUtils.class)
    public static class UploadedTextures {
        /**
         * Static because Robolectric calls the shadow method statically; restoreColour empties it
         * after each test.
         */
        static final List<Integer> resIds = new ArrayList<>();

        @Implementation
        protected static void texImage2D(int target, int level, Bitmap bitmap, int border) {
            // Robolectric's Bitmap shadow keeps the resource id a bitmap was decoded from, which
            // ties each upload to its drawable.
            resIds.add(shadowOf(bitmap).getCreatedFromResId());
        }
    }

    private RendererSkeleton startOnSurface() {
        // setup() takes the activity through creation to a resumed, visible state; the renderer
        // then gets the two surface calls the GL thread would make.
        RendererSkeleton renderer = GlDevice.reporting(0x20000).setup().get().renderer;
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 800, 480);
        return renderer;
    }

    private static AuroraBorealis aurora() {
        return ((GameScene) SceneManager.sceneStack.peek().scene).gameHandler.auroraBorealis;
    }

    /** A frame as the GL thread draws it, this many seconds after the last one. */
    private static void frameAfter(RendererSkeleton renderer, float seconds) {
        // Backdates the frame clock so that onDrawFrame's nanoTime difference comes out near the
        // given seconds; 2 gives a deltaTime of about 2.0.
        renderer.lastFrameTime = System.nanoTime() - (long) (seconds * 1e9);
        renderer.onDrawFrame(null);
    }

    @After
    public void restoreColour() {
        // These statics outlive a test, so each test starts with hue 0.425, no cycling and a
        // pending colour change.
        GameHandler.hue = 0.425f;
        GameHandler.cycleColorSpeed = 0;
        GameHandler.colorChanged = true;
        UploadedTextures.resIds.clear();
    }

    @Test
    public void aFrameDrawsTheWholeSceneWithTheForegroundOfTheOrientation() {
        String[] orientations = {"land", "port"};
        int[] foregrounds = {R.drawable.front_landscape_background, R.drawable.front_portrait_background};
        for (int i = 0; i < 2; i++) {
            UploadedTextures.resIds.clear();
            // The orientation qualifier decides which resource variant is used, and so which
            // foreground drawable gets uploaded.
            RuntimeEnvironment.setQualifiers("+" + orientations[i]);
            RendererSkeleton renderer = startOnSurface();
            renderer.onDrawFrame(null);

            AuroraBorealis aurora = aurora();
            assertNotEquals(0, aurora.starsView.starsShader.program);
            assertNotEquals(0, aurora.auroraBorealisShaderProgram.program);
            assertNotEquals(0, aurora.foreground.textureShaderProgram.program);
            assertNotEquals(0, aurora.starsView.starsTexture);
            assertNotEquals(0, aurora.perlinTextureID);
            assertNotEquals(0, aurora.foreground.foregroundTextureID);
            // Exactly three uploads in this order: stars, the perlin texture, then the foreground
            // for the orientation.
            assertArrayEquals(new Object[] {R.drawable.stars2, R.drawable.perlin, foregrounds[i]},
                    UploadedTextures.resIds.toArray());
            // A perspective projection: w takes -z.
            assertEquals(-1f, renderer.camera.projectionMatrix[11], 0);
            // From the origin towards -z: the identity view.
            float[] identity = new float[16];
            Matrix.setIdentityM(identity, 0);
            assertArrayEquals(identity, renderer.camera.viewMatrix, 1e-6f);
        }
    }

    @Test
    public void eachShaderSourceDeclaresTheNamesItsProgramLooksUp() {
        Context context = RuntimeEnvironment.getApplication();
        int[][] pairs = {
                {R.raw.texture_vertex_shader, R.raw.texture_fragment_shader},
                {R.raw.terrain_foreground_vertex_shader, R.raw.terrain_foreground_fragment_shader},
                {R.raw.aurora_borealis_vertex_shader, R.raw.aurora_borealis_fragment_shader}};
        String[][] names = {
                {"u_MVPMatrix", "a_Position", "a_TextureCoordinates", "u_TextureUnit"},
                {"u_MVPMatrix", "a_Position", "a_TextureCoordinates", "u_TextureUnit", "U_AuroraColor"},
                {"u_MVPMatrix", "a_Position", "a_Color", "a_TextureCoordinates", "u_TextureUnit",
                        "u_Time", "u_ColorA"}};
        for (int i = 0; i < pairs.length; i++) {
            // Vertex and fragment sources are joined so that a name may be declared in either
            // stage.
            String source = g.c(context, pairs[i][0]) + g.c(context, pairs[i][1]);
            for (String name : names[i]) {
                // Matches a declaration such as "uniform mat4 u_MVPMatrix;". The name is the
                // failure message, so a miss reports which name is absent; matching is
                // case-sensitive, so U_AuroraColor must be spelled that way.
                assertTrue(name, Pattern.compile("(uniform|attribute)\\s+\\w+\\s+" + name + "\\s*;")
                        .matcher(source).find());
            }
        }
    }

    @Test
    public void framesTurnTheStarsHalfADegreeASecondWrappingPast360() {
        RendererSkeleton renderer = startOnSurface();
        AuroraBorealis aurora = aurora();
        // Starting from 0, two seconds at half a degree a second gives 1 degree.
        aurora.stars.rotationZ = 0;

        frameAfter(renderer, 2);
        assertEquals(1f, aurora.stars.rotationZ, 0.01f);

        // 359.5 plus 1 is 360.5, which wraps to 0.5.
        aurora.stars.rotationZ = 359.5f;
        frameAfter(renderer, 2);
        assertEquals(0.5f, aurora.stars.rotationZ, 0.01f);
    }

    @Test
    public void theAuroraColourFollowsAChangedHueAndCyclesWrappingPast1() {
        RendererSkeleton renderer = startOnSurface();

        GameHandler.hue = 0;
        GameHandler.colorChanged = true;
        // A zero-second frame applies the new hue without any cycling.
        frameAfter(renderer, 0);
        assertFalse(GameHandler.colorChanged);
        // Hue 0 is red; with saturation and value 0.75, as the hsv2rgb call below uses, red is
        // 0.75 and the other channels are 0.75*(1-0.75) = 0.1875.
        assertColour(0.75f, 0.1875f, 0.1875f, GameHandler.auroraColor);

        GameHandler.hue = 0.9f;
        GameHandler.cycleColorSpeed = 0.1f;
        frameAfter(renderer, 2);
        // 0.9 plus 0.1 a second over two seconds is 1.1, which wraps to 0.1.
        assertEquals(0.1f, GameHandler.hue, 0.01f);
        Color expected = GameHandler.hsv2rgb(GameHandler.hue, 0.75f, 0.75f);
        assertColour(expected.r, expected.g, expected.b, GameHandler.auroraColor);
    }

    @Test
    public void hsv2rgbGivesTheEdgeColourOnEachSideOfEverySectorEdge() {
        float v = 0.75f;
        // p = v*(1-s) = 0.75*0.25, the low channel at saturation 0.75.
        float p = 0.1875f;
        // red, yellow, green, cyan, blue, magenta, red
        float[][] edges = {{v, p, p}, {v, v, p}, {p, v, p}, {p, v, v}, {p, p, v}, {v, p, v}, {v, p, p}};
        for (int edge = 0; edge < edges.length; edge++) {
            for (float side : new float[] {-0.0005f, 0.0005f}) {
                // Each hue sits 0.0005 to either side of a sector edge at edge/6, and both sides
                // must come within 0.01 of that edge's pure colour in the table.
                float h = edge / 6f + side;
                // Skips -0.0005 before the first edge and 1.0005 past the last, leaving twelve
                // checked hues.
                if (h < 0 || h > 1) continue;
                float[] c = edges[edge];
                Color color = GameHandler.hsv2rgb(h, 0.75f, 0.75f);
                assertColour(c[0], c[1], c[2], color);
            }
        }
    }

    @Test
    public void noStartSceneWhereTheManifestCannotBeFound() {
        // Only the package name changes; SceneManager is then expected to miss its manifest and
        // throw with exactly this message.
        Context missing = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "com.example.missing";
            }
        };

        RuntimeException e = assertThrows(RuntimeException.class, () -> new SceneManager(missing));
        assertEquals("Could not create a start scene.", e.getMessage());
    }

    private static void assertColour(float r, float g, float b, Color color) {
        // Alpha is not compared, and each channel may differ by up to 0.01.
        assertArrayEquals(new float[] {r, g, b}, new float[] {color.r, color.g, color.b}, 0.01f);
    }
}
