/*
 * Holds the direct mesh buffers that subclasses fill in their constructors; buffers a mesh does
 * not use stay null.
 */
package app.mesh;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public abstract class VertexData {
    // Atributi
    public FloatBuffer vertices = null;
    public FloatBuffer colors = null;
    public FloatBuffer texCoords = null;
    public FloatBuffer normals = null;
    public ShortBuffer indices = null;
    public int vertexCount;
    public int indexCount;
}
