/*
 * Generates a sphere of the given radius as a grid of stacks rows by slices columns, all inside
 * the constructor. It writes positions into direct native-order buffers, and, depending on the
 * flags, white RGBA colors, unit normals and texture coordinates. It then writes triangle indices
 * into a short buffer. The public fields record the inputs and which optional buffers exist; the
 * others stay null.
 */
package app.mesh;

import android.content.Context;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import static java.lang.Math.cos;
import static java.lang.Math.sin;

public class SphereMesh extends VertexData {

    /**
     * stacks and slices must each be at least 2, because the angle steps divide by slices - 1 and
     * by stacks - 1.
     */
    public SphereMesh(float radius, int stacks, int slices, Context context, boolean hasColors, boolean hasTexCoords, boolean hasNormals) {

        int i, j;
        int numParallels = stacks - 1;

        this.radius = radius;
        this.stacks = stacks;
        this.sectors = slices;
        this.hasColors = hasColors;
        this.hasTexCoords = hasTexCoords;
        this.hasNormals = hasNormals;

        // Example: stacks = 3 and slices = 4 give 12 vertices and 2*3*2*3 = 36 indices, six for
        // each cell between adjacent rows and columns.
        vertexCount = stacks * slices;
        indexCount = 2 * (slices - 1) * (stacks - 1) * 3;

        vertices = ByteBuffer.allocateDirect(vertexCount * 3 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        if (this.hasColors) {
            colors = ByteBuffer.allocateDirect(vertexCount * 4 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        }
        if (this.hasNormals) {
            normals = ByteBuffer.allocateDirect(vertexCount * 3 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        }
        if (this.hasTexCoords) {
            texCoords = ByteBuffer.allocateDirect(vertexCount * 2 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        }
        // The (short) casts below keep only the low 16 bits, so indices stay distinct only while
        // stacks * slices is at most 65536.
        indices = ByteBuffer.allocateDirect(indexCount * 2).order(ByteOrder.nativeOrder()).asShortBuffer();

        // Dividing by slices - 1 puts the last column at 2π, the same position as column 0, but
        // with u = 0 instead of 1, so the texture seam gets its own vertices.
        float sectorStep = (float) (2 * Math.PI / (slices - 1));
        float stackStep = (float) (Math.PI / numParallels);
        float x, y, z;
        float u,v;

        // Rows are written from i = numParallels (φ = π, y = -radius) down to i = 0 (y = +radius),
        // so buffer row r holds φ = stackStep * (numParallels - r) and v falls from 1 to 0.
        for (i = numParallels; i >= 0; --i) {
            for(j = 0; j < slices; ++j) {
                x = (float) (cos(sectorStep * j) * sin(stackStep * i)) * radius;
                y = radius * (float) cos(stackStep * i);
                z = (float) (sin(sectorStep * j) * sin(stackStep * i)) * radius;

                vertices.put(x);
                vertices.put(y);
                vertices.put(z);

                u = (float) (1.0 - (sectorStep * j) / (2 * Math.PI));
                v = (float) ((stackStep * i) / Math.PI); //v je kut phi podijeljen s Pi; phi ide od nule (north pole) do Pi (south pole)
                if(this.hasTexCoords) {
                    texCoords.put(u);
                    texCoords.put(v);
                }
                if (this.hasNormals) {
                    // The normal is the position divided by its length. It is computed after the
                    // position is stored because x, y and z are reused. The length is zero only
                    // when radius is 0, which leaves a zero normal.
                    float mag = (float) Math.sqrt( x*x + y * y + z * z);
                    if (mag != 0) {
                        x /= mag;
                        y /= mag;
                        z /= mag;
                    }

                    normals.put(x);
                    normals.put(y);
                    normals.put(z);
                }
                if (this.hasColors) {
                    colors.put(1.0f);
                    colors.put(1.0f);
                    colors.put(1.0f);
                    colors.put(1.0f);
                }
            }
        }
        // Each cell between buffer rows i and i+1 and columns j and j+1 gets two triangles; for
        // example, slices = 4, i = 0, j = 0 gives (0, 4, 1) and (1, 4, 5).
        for (i = 0; i < numParallels; ++i) {
            for(j = 0; j < slices - 1; ++j) {
                // First triangle
                indices.put((short) (i * slices + j));
                indices.put((short) (((i + 1) * slices + j)));
                indices.put((short) (i * slices + j + 1));
                // Second triangle
                indices.put((short) (i * slices + j + 1));
                indices.put((short) (((i + 1) * slices + j)));
                indices.put((short) (((i + 1) * slices + j + 1)));
            }

        }

        vertices.rewind();
        if (this.hasColors) {
            colors.rewind();
        }
        if (this.hasNormals) {
            normals.rewind();
        }
        if (this.hasTexCoords) {
            texCoords.rewind();
        }
        indices.rewind();
    }

    // Atributi
    public float radius;
    /**
     * sectors holds the slices argument.
     */
    public int stacks;
    public int sectors;
    public final boolean hasColors;
    public final boolean hasTexCoords;
    public final boolean hasNormals;
}
