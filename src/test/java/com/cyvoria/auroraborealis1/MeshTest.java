/*
 * Checks the geometry buffers of the start scene's aurora: the star sphere, each of the three
 * aurora slabs, and the full-screen foreground quad. Each test reaches the meshes through the
 * GameScene on top of SceneManager's stack, which setup() builds on a device reporting GL ES 2.0.
 * Every index buffer must be exactly as long as its index count and may name only existing
 * vertices.
 */
package com.cyvoria.auroraborealis1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.mesh.Quad;
import app.mesh.SphereMesh;
import app.scene.SceneManager;

import com.cyvoria.auroraborealis1.auroraborealis.AuroraBorealis;
import com.cyvoria.auroraborealis1.scenes.GameScene;

import java.nio.ShortBuffer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeshTest {

    private AuroraBorealis aurora;

    @Before
    public void startTheScene() {
        GlDevice.reporting(0x20000).setup();
        aurora = ((GameScene) SceneManager.sceneStack.peek().scene).gameHandler.auroraBorealis;
    }

    /**
     * Indices are read as signed shorts, so a stored value above 32767 comes back negative and
     * fails the lower bound.
     */
    private static void assertIndicesBelow(int vertexCount, ShortBuffer indices, int indexCount) {
        assertEquals(indexCount, indices.capacity());
        for (int i = 0; i < indexCount; i++) {
            assertTrue(indices.get(i) >= 0 && indices.get(i) < vertexCount);
        }
    }

    @Test
    public void theStarSphereHasItsCountsIndexRangeAndUnitNormals() {
        SphereMesh sphere = aurora.starsView.starsSphere;

        assertEquals(100, sphere.vertexCount);
        // 100 vertices form a 10 by 10 grid, leaving 9 by 9 cells of two triangles each, so
        // 2*9*9*3 = 486 indices.
        assertEquals(2 * 9 * 9 * 3, sphere.indexCount);
        assertIndicesBelow(sphere.vertexCount, sphere.indices, sphere.indexCount);
        for (int v = 0; v < sphere.vertexCount; v++) {
            float x = sphere.vertices.get(3 * v);
            float y = sphere.vertices.get(3 * v + 1);
            float z = sphere.vertices.get(3 * v + 2);
            // Every vertex must lie 500 units from the origin, within 0.01.
            assertEquals(500f, (float) Math.sqrt(x * x + y * y + z * z), 0.01f);
            float nx = sphere.normals.get(3 * v);
            float ny = sphere.normals.get(3 * v + 1);
            float nz = sphere.normals.get(3 * v + 2);
            assertEquals(1f, (float) Math.sqrt(nx * nx + ny * ny + nz * nz), 1e-5f);
            // Normals point outward along the position, so nx equals x divided by the 500 radius.
            assertEquals(x / 500f, nx, 1e-5f);
        }
    }

    @Test
    public void eachAuroraSlabHasItsCountsAndIndexRange() {
        assertEquals(3, aurora.auroraShapeVector.size());
        for (AuroraBorealis.AuroraShape shape : aurora.auroraShapeVector) {
            int resolution = shape.getResolution();
            assertEquals(4 * resolution, shape.getVertexCount());
            // For resolution 2 this gives (1*8+4)*3 = 36 indices over 8 vertices; each further
            // step adds 4 vertices and 8 triangles.
            assertEquals(((resolution - 1) * 8 + 4) * 3, shape.getIndexCount());
            // Three position floats, four colour floats and two texture coordinates per vertex.
            assertEquals(3 * shape.getVertexCount(), shape.getPositionBuffer().capacity());
            assertEquals(4 * shape.getVertexCount(), shape.getColorBuffer().capacity());
            assertEquals(2 * shape.getVertexCount(), shape.getTextureCoordBuffer().capacity());
            assertIndicesBelow(shape.getVertexCount(), shape.getIndexBuffer(), shape.getIndexCount());
        }
    }

    @Test
    public void theForegroundQuadIsSixFrontFacingVerticesCoveringTheScreen() {
        Quad quad = aurora.foreground.fullScreenRectangle2DMesh;

        assertEquals(6, quad.vertexCount);
        // Six vertices of two floats each, x and y only; the texture coordinates likewise take two
        // per vertex.
        assertEquals(12, quad.vertices.capacity());
        assertEquals(12, quad.texCoords.capacity());
        float area = 0;
        for (int t = 0; t < 2; t++) {
            float[] p = new float[6];
            for (int i = 0; i < 6; i++) {
                p[i] = quad.vertices.get(6 * t + i);
                // Each coordinate is exactly -1 or 1, a corner of clip space.
                assertEquals(1f, Math.abs(p[i]), 0);
            }
            // Counter-clockwise, so culling keeps both triangles.
            float doubleArea = (p[2] - p[0]) * (p[5] - p[1]) - (p[4] - p[0]) * (p[3] - p[1]);
            assertTrue(doubleArea > 0);
            area += doubleArea / 2;
        }
        // Half of each cross product is that triangle's area, and two triangles of area 2 fill the
        // 2 by 2 clip square; a sum of 4 also rules out both triangles covering the same half.
        assertEquals(4f, area, 0);
    }
}
