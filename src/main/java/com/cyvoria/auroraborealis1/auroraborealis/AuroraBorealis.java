/*
 * Renders an aurora scene: a star field, then three thin translucent slabs textured with the
 * perlin texture resource, then a foreground layer. The nested AuroraShape builds each slab's
 * vertex, color, texture-coordinate and index arrays once, in its constructor. draw() turns each
 * slab's position and rotation into a model-view-projection matrix and issues one indexed draw per
 * slab. The outer class also passes lifecycle, update and touch events on to the stars, star view
 * and foreground objects it owns. The shader program and texture are created in onSurfaceCreated,
 * so that call must come before draw on the GL thread.
 */
package com.cyvoria.auroraborealis1.auroraborealis;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import app.camera.Camera;

import com.cyvoria.auroraborealis1.R;
import com.cyvoria.auroraborealis1.Shaders.AuroraBorealisShaderProgram;
import com.cyvoria.auroraborealis1.auroraborealis.background.Stars;
import com.cyvoria.auroraborealis1.auroraborealis.background.StarsView;
import com.cyvoria.auroraborealis1.auroraborealis.frontground.Foreground;
import com.cyvoria.auroraborealis1.cyvoriaColor.Color;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.Vector;

import util.textures.TextureHelper;

import vecmath.Vector3;

public class AuroraBorealis {

    /**
     * A non-static inner class in which each instance owns its own direct buffers. The getters
     * below hand those buffers out as they are, with no copies.
     */
    public class AuroraShape {

        public FloatBuffer getColorBuffer() {
            return colorBuffer;
        }

        public float getHeight() {
            return height;
        }

        public ShortBuffer getIndexBuffer() {
            return indexBuffer;
        }

        public int getIndexCount() {
            return indexCount;
        }

        public Vector3 getPosition() {
            return position;
        }

        public FloatBuffer getPositionBuffer() {
            return positionBuffer;
        }

        public int getResolution() {
            return resolution;
        }

        public Vector3 getRotation() {
            return rotation;
        }

        public FloatBuffer getTextureCoordBuffer() {
            return textureCoordBuffer;
        }

        public int getVertexCount() {
            return vertexCount;
        }

        public float getWidth() {
            return width;
        }

        public float width;
        public float height;
        public float depth;
        public int resolution;
        public Vector3 position;   // x, y, z
        public Vector3 rotation;   // x, y, z
        /**
         * Top-row vertices take colorA and bottom-row vertices take colorB, so alpha runs from
         * 0.25 at the top edge to 0.75 at the bottom across each face.
         */
        public Color colorA = new Color( 1f, 0.75f, 1f, 0.25f );
        public Color colorB = new Color( 1f, 0.25f, 1f, 0.75f );
        /**
         * The vertex and index counts are fixed in the constructor and size the buffers, so
         * buildPatch must not write past them.
         */
        public int indexCount;
        public int vertexCount;
        public int trianglesCount;
        public FloatBuffer positionBuffer;
        public FloatBuffer colorBuffer;
        public FloatBuffer textureCoordBuffer;
        public ShortBuffer indexBuffer;

        /**
         * Writes four rows of resolution vertices in this order: front top, front bottom, back
         * bottom, back top. Front sits at z = +depth/2 and back at -depth/2. Writing the back rows
         * bottom-first makes each pair of neighbouring rows share an edge, so a single index loop
         * can stitch the front, underside and back.
         */
        private void buildPatch() {  // front and back faces of a thin slab, two rows of vertices each
            // resolution must be at least 2, or this divides by zero. For example, width 25 and
            // resolution 30 give stepX ≈ 0.862, so x runs from -12.5 to +12.5.
            float stepX = width / (resolution - 1);
            float stepY = height;
            float stepZ = depth;
            float startX = -width / 2;
            float startY = height / 2;
            float startZ = depth / 2;

            for (int z = 0; z < 2; ++z)
                if (z == 0)
                    for (int y = 0; y < 2; ++y)
                        for (int x = 0; x < resolution; ++x) {
                            positionBuffer.put(startX + x * stepX);
                            positionBuffer.put(startY - y * stepY);
                            positionBuffer.put(startZ - z * stepZ);

                            // u equals x/(resolution-1), running from 0 to 1 across the slab. v is
                            // 1 on top rows and 0 on bottom rows, so the texture spans each face
                            // exactly once.
                            float u = x * stepX / width;
                            float v = y == 0 ? 1f : 0f;
                            textureCoordBuffer.put(u);
                            textureCoordBuffer.put(v);

                            if (y == 0) {
                                colorBuffer.put(colorA.r);
                                colorBuffer.put(colorA.g);
                                colorBuffer.put(colorA.b);
                                colorBuffer.put(colorA.a);
                            }
                            else {
                                colorBuffer.put(colorB.r);
                                colorBuffer.put(colorB.g);
                                colorBuffer.put(colorB.b);
                                colorBuffer.put(colorB.a);
                            }
                        }
                else
                    for (int y = 1; y >= 0; --y)
                        for (int x = 0; x < resolution; ++x) {
                            positionBuffer.put(startX + x * stepX);
                            positionBuffer.put(startY - y * stepY);
                            positionBuffer.put(startZ - z * stepZ);

                            float u = x * stepX / width;
                            float v = y == 0 ? 1f : 0f;
                            textureCoordBuffer.put(u);
                            textureCoordBuffer.put(v);

                            if (y == 0) {
                                colorBuffer.put(colorA.r);
                                colorBuffer.put(colorA.g);
                                colorBuffer.put(colorA.b);
                                colorBuffer.put(colorA.a);
                            }
                            else {
                                colorBuffer.put(colorB.r);
                                colorBuffer.put(colorB.g);
                                colorBuffer.put(colorB.b);
                                colorBuffer.put(colorB.a);
                            }
                        }
            // Stitches row L to row L+1 for L = 0, 1 and 2, which gives the front face, the
            // underside and the back face. Each column quad becomes two triangles; for resolution
            // 30, L = 0 and i = 0 give (0, 30, 1) and (1, 30, 31).
            for (int L = 0; L < 3; ++L)
                for (int i = 0; i < resolution - 1; ++i) {
                    indexBuffer.put((short) (i + resolution * L));
                    indexBuffer.put((short) (i + resolution * (L + 1)));
                    indexBuffer.put((short) (i + 1 + resolution * L));
                    indexBuffer.put((short) (i + 1 + resolution * L));
                    indexBuffer.put((short) (i + (L + 1) * resolution));
                    indexBuffer.put((short) (i + 1 + (L + 1) * resolution));
                }
            // Each of these four triangles has all three indices at 0, so it collapses to a single
            // point and covers no pixels.
            indexBuffer.put((short) 0);
            indexBuffer.put((short) 0);
            indexBuffer.put((short) 0);

            indexBuffer.put((short) 0);
            indexBuffer.put((short) 0);
            indexBuffer.put((short) 0);

            indexBuffer.put((short) 0);
            indexBuffer.put((short) 0);
            indexBuffer.put((short) 0);

            indexBuffer.put((short) 0);
            indexBuffer.put((short) 0);
            indexBuffer.put((short) 0);

            // The relative puts left each position at the end of its buffer; rewinding to 0 lets
            // the attribute setup and glDrawElements read from the first element.
            positionBuffer.rewind();
            colorBuffer.rewind();
            textureCoordBuffer.rewind();
            indexBuffer.rewind();
        }

        public AuroraShape(float width, float height, float depth, int resolution, Vector3 position, Vector3 rotation) {
            this.width = width;
            this.height = height;
            this.depth = depth;
            this.resolution = resolution;
            this.position = position;
            this.rotation = rotation;
            // Four rows of resolution vertices each. For resolution 30 this gives 120 vertices,
            // 29·8 + 4 = 236 triangles and 708 indices. Indices are shorts, so vertexCount must
            // stay below 32768.
            vertexCount = 4 * resolution;
            trianglesCount = (resolution - 1) * 2 * 4 + 2 * 2;
            indexCount = trianglesCount * 3;

            // GLES20 client-side arrays need direct buffers in native byte order. Sizes are in
            // bytes: 4 per float times the components per vertex (3 for position, 4 for color, 2
            // for texture), and 2 per short index.
            positionBuffer = ByteBuffer.allocateDirect( 4 * vertexCount * 3 ).order( ByteOrder.nativeOrder() ).asFloatBuffer();
            colorBuffer = ByteBuffer.allocateDirect( 4 * vertexCount * 4 ).order( ByteOrder.nativeOrder() ).asFloatBuffer();
            textureCoordBuffer = ByteBuffer.allocateDirect( 4 * vertexCount * 2 ).order( ByteOrder.nativeOrder() ).asFloatBuffer();
            indexBuffer = ByteBuffer.allocateDirect( 2 * indexCount ).order( ByteOrder.nativeOrder() ).asShortBuffer();

            buildPatch();
        }
    }

    public final int auroraCount = 10;
    public float fromX = -50;
    public float toX = 50;
    public float fromY = -15;
    public float toY = 15;
    public float fromZ = 2;
    public float toZ = 14;

    public float auroraWidth = 30;
    public float auroraHeight = 15;
    public float auroraDepth = 0.1f;
    public int auroraResolution = 80;
    public Vector<AuroraShape> auroraShapeVector = new Vector<>();
    public Context context;
    public Stars stars;
    public StarsView starsView;
    public Foreground foreground;
    /**
     * Scratch 4×4 column-major matrices shared by every shape in draw. After each iteration, model
     * holds the full model-view-projection matrix, not a model matrix.
     */
    public float[] model = new float[16];
    public float[] modelView = new float[16];
    public AuroraBorealisShaderProgram auroraBorealisShaderProgram;
    /**
     * Stays 0 until onSurfaceCreated loads the texture.
     */
    public int perlinTextureID;

    public void draw( Camera camera, Color color ) {
        // Covers the case where draw runs before onSurfaceCreated; each call to onSurfaceCreated
        // replaces this with a new program anyway.
        if (auroraBorealisShaderProgram == null)
            auroraBorealisShaderProgram = new AuroraBorealisShaderProgram( context );
        // Alpha blending stays on for the stars and all the aurora slabs, and is switched off only
        // just before the foreground is drawn.
        GLES20.glEnable( GLES20.GL_BLEND );
        GLES20.glBlendFunc( GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA );
        starsView.draw( camera, stars.getModelMatrix() );
        // Culling is off so both faces of each slab show whatever their winding. It is switched
        // back on afterwards unconditionally, so any cull state set earlier is not kept.
        GLES20.glDisable( GLES20.GL_CULL_FACE );
        for (int b = 0; b < auroraShapeVector.size(); ++b) {
            // The matrix is built as T·Rx·Ry·Rz, so each vertex is rotated about z, then y, then x
            // (angles in degrees), and translated last. For example, shape 1 tilts -15° about x,
            // turns 25° about y, then moves to (-10, -4, -20).
            Matrix.setIdentityM( model, 0 );
            Matrix.translateM( model, 0, auroraShapeVector.elementAt( b ).getPosition().x, auroraShapeVector.elementAt( b ).getPosition().y, auroraShapeVector.elementAt( b ).getPosition().z );
            Matrix.rotateM( model, 0, auroraShapeVector.elementAt( b ).getRotation().x, 1, 0, 0 );
            Matrix.rotateM( model, 0, auroraShapeVector.elementAt( b ).getRotation().y, 0, 1, 0 );
            Matrix.rotateM( model, 0, auroraShapeVector.elementAt( b ).getRotation().z, 0, 0, 1 );
            // The shared model array is reused and overwritten, ending up as the full matrix that
            // goes to the shader. multiplyMM's result may not overlap its inputs, so the
            // product goes through modelView.
            Matrix.multiplyMM( modelView, 0, camera.viewMatrix, 0, model, 0 );  // modelView = view * model
            Matrix.multiplyMM( model, 0, camera.projectionMatrix, 0, modelView, 0 );  // modelViewProjection = projection * modelView
            auroraBorealisShaderProgram.useProgram();
            auroraBorealisShaderProgram.setUniforms( model, perlinTextureID, color );
            // The 3, 4 and 2 match the floats per vertex that buildPatch writes for position,
            // color and texture coordinates.
            auroraBorealisShaderProgram.setAttributes(
                             auroraShapeVector.elementAt( b ).getPositionBuffer(),
                             auroraShapeVector.elementAt( b ).getColorBuffer(),
                             auroraShapeVector.elementAt( b ).getTextureCoordBuffer(),
                             0, 3, 0, 4, 0, 2 );
            // Reads indexCount shorts from the client-side index buffer, starting at its rewound
            // position.
            GLES20.glDrawElements( GLES20.GL_TRIANGLES, auroraShapeVector.elementAt( b ).getIndexCount(), GLES20.GL_UNSIGNED_SHORT, auroraShapeVector.elementAt( b ).getIndexBuffer() );
            auroraBorealisShaderProgram.disable();
        }
        GLES20.glEnable( GLES20.GL_CULL_FACE );
        GLES20.glDisable( GLES20.GL_BLEND );
        // The foreground is drawn after the stars and aurora, with culling back on and blending
        // off.
        foreground.draw( camera, color );
    }

    /**
     * No GL calls are made directly here; the shader and texture wait for onSurfaceCreated. The
     * three slabs share the rotation (-15, 25, 0) and are added with z going -20, -16, -12, and
     * draw follows this list order.
     */
    public AuroraBorealis( Context context ) {
        this.context = context;
        stars = new Stars( context, 500, new Vector3() );
        starsView = new StarsView( this.context, 500 );
        foreground = new Foreground( this.context );

        AuroraShape auroraShape1 = new AuroraShape( 25, 10, 10, 30, new Vector3( -10, -4, -20 ), new Vector3( -15, 25, 0 ) );
        auroraShapeVector.add( auroraShape1 );
        AuroraShape auroraShape2 = new AuroraShape( 25, 10, 8, 40, new Vector3( 8, 0, -16 ), new Vector3( -15, 25, 0 ) );
        auroraShapeVector.add( auroraShape2 );
        AuroraShape auroraShape3 = new AuroraShape( 18, 10, 7, 50, new Vector3( 0, 5, -12 ), new Vector3( -15, 25, 0 ) );
        auroraShapeVector.add( auroraShape3 );
    }

    /**
     * Of the owned objects, only the foreground is torn down here.
     */
    public void destructor() {
        foreground.destructor();
    }

    /**
     * Touch input goes only to the foreground; the stars and aurora ignore it.
     */
    public void handleTouchDrag( float x, float y ) {
        foreground.handleTouchDrag( x, y );
    }

    public void handleTouchPress( float x, float y ) {
        foreground.handleTouchPress( x, y );
    }

    /**
     * Prepares the stars and the foreground only; the aurora slabs were already built in the
     * constructor.
     */
    public void initialize() {
        stars.initialize();
        foreground.initialize();
    }

    public void onActionUp() {
        foreground.onActionUp();
    }

    /**
     * The surface size goes to the star view and the foreground; the aurora takes its projection
     * from the camera instead.
     */
    public void onSurfaceChanged( int width, int height ) {
        starsView.onSurfaceChanged( width, height );
        foreground.onSurfaceChanged( width, height );
    }

    /**
     * Runs on each surface creation and rebuilds the shader program and the perlin texture ID that
     * draw uses.
     */
    public void onSurfaceCreated() {
        starsView.onSurfaceCreated();
        auroraBorealisShaderProgram = new AuroraBorealisShaderProgram( context );
        perlinTextureID = TextureHelper.loadTexture( context, R.drawable.perlin );
        foreground.onSurfaceCreated();
    }

    /**
     * deltaTime reaches the stars and the foreground, while the aurora slabs keep their fixed
     * geometry and transforms.
     */
    public void update( float deltaTime ) {
        stars.update( deltaTime );
        foreground.update( deltaTime );
    }
}
