/*
 * Checks Skeleton's activity lifecycle under Robolectric. On a GL ES 2.0 device the activity shows
 * its GL view with the renderer attached and the manifest's GameScene active on the stack. On an
 * older device it shows a toast and sets no renderer. Further tests cover the back key and the
 * update thread, which must stop on pause, restart on resume, and finish the activity with the
 * renderer's score once SceneManager is paused.
 */
package com.cyvoria.auroraborealis1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.scene.SceneManager;

import com.cyvoria.auroraborealis1.scenes.GameScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SkeletonTest {

    @Test
    public void startsTheManifestSceneInItsGlViewOnAGlEs2Device() {
        Skeleton skeleton = GlDevice.reporting(0x20000).setup().get();

        assertSame(skeleton.glSurfaceView, shadowOf(skeleton).getContentView());
        assertTrue(skeleton.rendererSet);
        // GLSurfaceView keeps its renderer in the private field mRenderer, which is read here by
        // reflection.
        assertSame(skeleton.renderer, ReflectionHelpers.getField(skeleton.glSurfaceView, "mRenderer"));
        assertTrue(SceneManager.sceneStack.peek().scene instanceof GameScene);
        assertTrue(SceneManager.sceneStack.peek().active);
    }

    @Test
    public void refusesADeviceWithoutGlEs2() {
        ShadowBuild.setFingerprint("maker/device/device:15/release:user/release-keys");
        ShadowBuild.setModel("Device");
        Skeleton skeleton = GlDevice.reporting(0x10000).setup().get();

        assertEquals("This device does not support OpenGL ES 2.0.", ShadowToast.getTextOfLatestToast());
        assertNull(skeleton.renderer);
        assertFalse(skeleton.rendererSet);
    }

    @Test
    public void backReachesTheGameSceneAndFinishes() {
        Skeleton skeleton = GlDevice.reporting(0x20000).setup().get();

        skeleton.onBackPressed();

        assertTrue(SceneManager.paused);
        assertTrue(skeleton.isFinishing());
    }

    @Test
    public void pollingStopsOnPauseAndFinishesWithTheScoreOnceTheRendererAsks() throws InterruptedException {
        ActivityController<Skeleton> controller = GlDevice.reporting(0x20000).setup();
        Skeleton skeleton = controller.get();
        Thread first = skeleton.updateThread;
        controller.pause();
        // join waits up to two seconds, and the thread must have ended by then.
        first.join(2000);
        assertFalse(first.isAlive());
        controller.resume();
        // Resume starts a fresh thread, so the field is read again rather than reusing first.
        assertTrue(skeleton.updateThread.isAlive());
        skeleton.renderer.score = 7;

        // FinishActivity returns this static flag, and the thread is expected to end once it reads
        // true.
        SceneManager.paused = true;
        skeleton.updateThread.join(2000);
        // Runs the main looper's pending tasks so that any work the thread posted there happens
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(skeleton.updateThread.isAlive());
        // The score of 7 set on the renderer must reach the activity.
        assertEquals(7, skeleton.score, 0);
        assertTrue(skeleton.isFinishing());

        // restart clears the paused flag, so FinishActivity reads false again.
        skeleton.renderer.restart();
        assertFalse(skeleton.renderer.FinishActivity());
    }
}
