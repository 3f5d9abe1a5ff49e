package com.cyvoria.auroraborealis1.Shaders;

import android.content.Context;
import android.opengl.GLES20;

import app.shader.ShaderProgram;

import com.cyvoria.auroraborealis1.R;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Textured shader with position and texture coordinates only, and no per-vertex colour.
 */
public class StarsShader extends ShaderProgram{
    // Uniform locations
    public final int uMatrixLocation;
    public final int uTextureUnitLocation;

    // Attribute locations
    public final int aPositionLocation;
    public final int aTextureCoordinatesLocation;

    public StarsShader(Context context){
        // Locations are looked up once here. A name the linked program does not use gives -1, and
        // GL ignores writes to location -1.
        super(context, R.raw.texture_vertex_shader, R.raw.texture_fragment_shader);

        //uniforms
        uMatrixLocation = GLES20.glGetUniformLocation(program,"u_MVPMatrix");
        uTextureUnitLocation = GLES20.glGetUniformLocation(program,"u_TextureUnit");

        // attributes
        aPositionLocation = GLES20.glGetAttribLocation(program,"a_Position");
        aTextureCoordinatesLocation = GLES20.glGetAttribLocation(program,"a_TextureCoordinates");

    }


    /**
     * Sets the MVP matrix and binds the texture to unit 0. The program must be in use first, since
     * uniforms go to the current program.
     */
    public void setUniforms(float[] matrixMVP, int textureId) {// Pass the matrix into the shader program.
        GLES20.glUniformMatrix4fv(uMatrixLocation,1,false,matrixMVP,0);

        // Set the active texture unit to texture unit 0.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // Bind the texture to this unit.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,textureId);
        // Tell the texture uniform sampler to use this texture in the shader by
        // telling it to read from texture unit 0.
        GLES20.glUniform1i(uTextureUnitLocation,0);
    }


    /**
     * Rebinds only the texture and leaves the matrix as it is, for drawing with another texture
     * under the same transform.
     */
    public void setTexture(int textureId) {

        // Set the active texture unit to texture unit 0.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // Bind the texture to this unit.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,textureId);
        // Tell the texture uniform sampler to use this texture in the shader by
        // telling it to read from texture unit 0.
        GLES20.glUniform1i(uTextureUnitLocation,0);


    }
    /**
     * Stride 0 means tightly packed buffers. Offsets count floats: offset 2 with size 2 starts at
     * the second uv pair. The buffers are read at draw time, so they must not change before draw.
     */
    public void setAttributes(FloatBuffer aPositionBuffer,
                              FloatBuffer aTextureCoordinateBuffer,
                              int aPositionOffset,
                              int aPositionDataSize,
                              int aTextureCoordinatesOffset,
                              int aTextureCoordinatesDataSize) {

        // Pass the position data to the position attribute.
        aPositionBuffer.position(aPositionOffset);
        GLES20.glVertexAttribPointer(aPositionLocation, aPositionDataSize, GLES20.GL_FLOAT,
                false, 0, aPositionBuffer);
        GLES20.glEnableVertexAttribArray(aPositionLocation);

        aTextureCoordinateBuffer.position(aTextureCoordinatesOffset);
        GLES20.glVertexAttribPointer(aTextureCoordinatesLocation, aTextureCoordinatesDataSize, GLES20.GL_FLOAT,
                false, 0, aTextureCoordinateBuffer);
        GLES20.glEnableVertexAttribArray(aTextureCoordinatesLocation);
    }

    // Draw functionality

    public void draw(ShortBuffer indicesBuffer, int length) {

        // length counts indices, three per triangle, addressing vertices up to 65535.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, length, GLES20.GL_UNSIGNED_SHORT, indicesBuffer);

    }


    // Disable Attribute Locations

    public void disable() {

        // Disable array buffers.
        GLES20.glDisableVertexAttribArray(aPositionLocation);
        // Only the two arrays this program enables are turned off.
        GLES20.glDisableVertexAttribArray(aTextureCoordinatesLocation);

    }


    /**Getters Init**/

    public int getuMatrixLocation() {
        return uMatrixLocation;
    }

    public int getuTextureUnitLocation() {
        return uTextureUnitLocation;
    }

    public int getPositionAttributeLocation() {
        return aPositionLocation;
    }

    public int getaPositionLocation() {
        return aPositionLocation;
    }

    public int getTextureCoordinatesAttributeLocation() {
        return aTextureCoordinatesLocation;
    }

    public int getaTextureCoordinatesLocation() {
        return aTextureCoordinatesLocation;
    }

    /**Getters End**/

}
