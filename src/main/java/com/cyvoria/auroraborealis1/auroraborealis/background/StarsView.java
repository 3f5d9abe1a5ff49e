/*
 * Draws the textured star sphere. The constructor builds the sphere mesh. onSurfaceCreated
 * compiles the shader and loads the star texture. draw combines the camera's view and projection
 * matrices with the model matrix supplied by the caller into one MVP matrix for the shader, and
 * switches face culling off only for the length of the draw. A private helper maps a packed number
 * to a pair of GL blend factors.
 */
package com.cyvoria.auroraborealis1.auroraborealis.background;

import static android.opengl.GLES20.*;

import util.textures.TextureHelper;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import app.camera.Camera;
import app.mesh.SphereMesh;

import com.cyvoria.auroraborealis1.R;
import com.cyvoria.auroraborealis1.Shaders.StarsShader;

public class StarsView {
    public float starsRadius = 0.0f;
    public SphereMesh starsSphere;
    public StarsShader starsShader;
    /**
     * Stays -1 until onSurfaceCreated loads the texture; draw never loads it, so drawing earlier
     * passes -1 to the shader.
     */
    public int starsTexture = -1;
    public Context context;

    /**
     * Scratch matrices reused on every draw call, so no arrays are allocated per frame.
     */
    public float mMVPMatrix[] = new float[16];
    public float mMVMatrix[] = new float[16];

    public StarsView(Context context, float starsRadius) {
        this.context = context;
        this.starsRadius = starsRadius;
        starsSphere = new SphereMesh(this.starsRadius, 10, 10, context, true, true, true);
    }

    public void onSurfaceCreated() {
        starsShader = new StarsShader(context);
        starsTexture =
                TextureHelper.loadTexture(context, R.drawable.stars2);
    }

    public void onSurfaceChanged(int width, int height) {

    }

    public void draw(Camera camera, float[] starsModelMatrix) {
        // Creates the shader lazily if draw runs before onSurfaceCreated; the texture is not
        // loaded here.
        if (starsShader == null) {
            starsShader = new StarsShader(context);
        }

        // With culling off, triangles of both windings are drawn. Culling is switched back on at
        // the end whatever its earlier state was.
        glDisable(GL_CULL_FACE);

        starsShader.useProgram();

        Matrix.setIdentityM(mMVPMatrix, 0);

        // multiplyMM's result may not overlap its inputs, so view * model goes to mMVMatrix first.
        Matrix.multiplyMM(mMVMatrix, 0, camera.viewMatrix, 0, starsModelMatrix, 0);
        // This gives projection * view * model, the single matrix handed to the shader.
        Matrix.multiplyMM(mMVPMatrix, 0, camera.projectionMatrix, 0, mMVMatrix, 0);

        starsShader.setUniforms(mMVPMatrix, starsTexture);
        starsShader.setAttributes(starsSphere.vertices, starsSphere.texCoords, 0, 3, 0, 2);

        // Indexed draw over the sphere's index list. The program is disabled before culling is
        // restored.
        starsShader.draw(starsSphere.indices, starsSphere.indexCount);
        starsShader.disable();

        glEnable(GL_CULL_FACE);
    }

    /**
     * Splits the packed number into a source code (quotient by 17) and a destination code
     * (remainder), maps each through the switches below and applies the pair with glBlendFunc.
     * Example: 110 gives 110 / 17 = 6 and 110 % 17 = 8, so GL_SRC_ALPHA and
     * GL_ONE_MINUS_SRC_ALPHA.
     */
    private void setBlendFunc(int mBlendFactors) {
        int mSrcFactor = mBlendFactors / 17;
        int mDstFactor = mBlendFactors % 17;

        // A source code with no case, such as 0, 7 or 10, leaves this at 0, the value of GL_ZERO.
        int sfactor = 0;
        switch (mSrcFactor) {
            case 1:
                sfactor = GL_ONE;
                break;
            case 6:
                sfactor = GL_SRC_ALPHA;
                break;
            case 2:
                sfactor = GL_SRC_COLOR;
                break;
            case 8:
                sfactor = GL_ONE_MINUS_SRC_ALPHA;
                break;
            case 5:
                sfactor = GL_ONE_MINUS_DST_COLOR;
                break;
            case 12:
                sfactor = GL_SRC_ALPHA_SATURATE;
                break;
            case 4:
                sfactor = GL_DST_COLOR;
                break;
            case 11:
                sfactor = GL_ONE_MINUS_DST_ALPHA;
                break;
            case 3:
                sfactor = GL_ONE_MINUS_SRC_COLOR;
                break;
            case 9:
                sfactor = GL_DST_ALPHA;
                break;
            case 13:
                sfactor = GL_CONSTANT_COLOR;
                break;
            case 15:
                sfactor = GL_CONSTANT_ALPHA;
                break;
            case 14:
                sfactor = GL_ONE_MINUS_CONSTANT_COLOR;
                break;
            case 16:
                sfactor = GL_ONE_MINUS_CONSTANT_ALPHA;
                break;
        }

        // For non-negative input the remainder is 0..16, so only 0, 7 and 10 fall through and keep
        // GL_ZERO.
        int dfactor = 0;
        // Destination code 6 is the one case that also rewrites sfactor, overriding whatever the
        // first switch chose.
        switch (mDstFactor) {
            case 1:
                dfactor = GL_ONE;
                break;
            case 6:
                // a zero destination factor pairs with a source-alpha source factor
                sfactor = GL_SRC_ALPHA;
                dfactor = GL_ZERO;
                break;
            case 2:
                dfactor = GL_SRC_COLOR;
                break;
            case 8:
                dfactor = GL_ONE_MINUS_SRC_ALPHA;
                break;
            case 5:
                dfactor = GL_ONE_MINUS_DST_COLOR;
                break;
            case 12:
                dfactor = GL_SRC_ALPHA_SATURATE;
                break;
            case 4:
                dfactor = GL_DST_COLOR;
                break;
            case 11:
                dfactor = GL_ONE_MINUS_DST_ALPHA;
                break;
            case 3:
                dfactor = GL_ONE_MINUS_SRC_COLOR;
                break;
            case 9:
                dfactor = GL_DST_ALPHA;
                break;
            case 13:
                dfactor = GL_CONSTANT_COLOR;
                break;
            case 15:
                dfactor = GL_CONSTANT_ALPHA;
                break;
            case 14:
                dfactor = GL_ONE_MINUS_CONSTANT_COLOR;
                break;
            case 16:
                dfactor = GL_ONE_MINUS_CONSTANT_ALPHA;
                break;
        }

        /* можемо користити и glBlendFuncSeparate ежели нам затребати нека различит фактор за
          вредности прозирности RGB (сем Alfa) бои от Alpha фактора вредности */
        GLES20.glBlendFunc(sfactor, dfactor);
    }
}
