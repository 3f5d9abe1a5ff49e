/*
 * Builds a quad covering [-1, 1] in x and y as two triangles, with six 2D positions and a (u, v)
 * pair for each, in direct native-order float buffers. It sets no indices, colors or normals, so
 * those fields stay null and indexCount stays 0.
 */
package app.mesh;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Quad extends VertexData {
    public Quad() {
        this.vertexCount = 6;
        // 12 float vrijednosti po 4 bajta
        this.vertices = ByteBuffer.allocateDirect(48).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.texCoords = ByteBuffer.allocateDirect(this.vertexCount * 2 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Positions are x,y pairs: (1,1), (-1,1), (-1,-1), then (1,1), (-1,-1), (1,-1).
        this.vertices.put(1.0f);
        this.vertices.put(1.0f);
        this.vertices.put(-1.0f);
        this.vertices.put(1.0f);
        this.vertices.put(-1.0f);
        this.vertices.put(-1.0f);
        this.vertices.put(1.0f);
        this.vertices.put(1.0f);
        this.vertices.put(-1.0f);
        this.vertices.put(-1.0f);
        this.vertices.put(1.0f);
        this.vertices.put(-1.0f);
        // The texture coordinates follow the same vertex order, and v grows as y falls: the y = 1
        // corners get v = 0 and the y = -1 corners get v = 1.
        this.texCoords.put(1.0f);
        this.texCoords.put(0.0f);
        this.texCoords.put(0.0f);
        this.texCoords.put(0.0f);
        this.texCoords.put(0.0f);
        this.texCoords.put(1.0f);
        this.texCoords.put(1.0f);
        this.texCoords.put(0.0f);
        this.texCoords.put(0.0f);
        this.texCoords.put(1.0f);
        this.texCoords.put(1.0f);
        this.texCoords.put(1.0f);
        // Rewinding puts both buffers back at position 0 so readers start at the first vertex.
        this.vertices.rewind();
        this.texCoords.rewind();
    }
}
