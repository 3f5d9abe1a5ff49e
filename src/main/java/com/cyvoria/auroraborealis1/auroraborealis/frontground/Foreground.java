/*
 * Draws a full-screen textured quad over the scene, passing the current aurora color to the shader
 * as a uniform. onSurfaceCreated builds the shader and picks the landscape or portrait texture by
 * the device orientation at that moment. draw then renders the quad with standard alpha blending,
 * switched on only for that call. The update, teardown and touch methods have empty bodies.
 */
package com.cyvoria.auroraborealis1.auroraborealis.frontground;

import static android.opengl.GLES20.*;

import util.textures.TextureHelper;

import android.content.Context;
import android.content.res.Configuration;
import android.opengl.Matrix;

import app.camera.Camera;
import app.mesh.Quad;

import com.cyvoria.auroraborealis1.R;
import com.cyvoria.auroraborealis1.Shaders.TerrainForegroundShaderProgram;
import com.cyvoria.auroraborealis1.cyvoriaColor.Color;

public class Foreground {
    public TerrainForegroundShaderProgram textureShaderProgram;
    public Quad fullScreenRectangle2DMesh;

    public int foregroundTextureID;

    public Context context;

    public Foreground(Context context) {
        this.context = context;
        fullScreenRectangle2DMesh = new Quad();
    }

    public void initialize() {

    }

    public void onSurfaceCreated() {
        textureShaderProgram = new TerrainForegroundShaderProgram(context);

        // The orientation is read only here, so after a rotation the other texture appears only
        // once the surface is created again. If the orientation is neither landscape nor portrait,
        // the ID keeps its default of 0.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            foregroundTextureID = TextureHelper.loadTexture(context, R.drawable.front_landscape_background);
        } else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            foregroundTextureID = TextureHelper.loadTexture(context, R.drawable.front_portrait_background);
        }

    }

    public void onSurfaceChanged(int width, int height) {

    }

    public void draw(Camera camera, Color auroraColor) {
        if (textureShaderProgram == null) {
            textureShaderProgram = new TerrainForegroundShaderProgram(context);
        }

        // An identity model matrix passes the quad's 2D vertices to the shader unchanged. It is
        // allocated anew on every draw.
        float[] mModelMatrix = new float[16];
        Matrix.setIdentityM(mModelMatrix, 0);

        // укљуӆење провидни ефекти
        glEnable(GL_BLEND);
        glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);

        // почетак цртања
        textureShaderProgram.useProgram();
        textureShaderProgram.setUniforms(mModelMatrix, foregroundTextureID, auroraColor);
        textureShaderProgram.setAttributes(fullScreenRectangle2DMesh.vertices,
                fullScreenRectangle2DMesh.texCoords, 0, 2, 0, 2);

        // Non-indexed draw of all the quad's vertices as triangles.
        glDrawArrays(GL_TRIANGLES, 0, fullScreenRectangle2DMesh.vertexCount);

        // гашење програма
        textureShaderProgram.disable();

        // гашење провидни ефекти
        glDisable(GL_BLEND);
    }

    public void update(float dt) {

    }

    public void destructor() {

    }

    public void handleTouchPress(float clickX, float clickY) {
    }

    public void handleTouchDrag(float dragX, float dragY) {
    }

    public void onActionUp() {
    }
}
