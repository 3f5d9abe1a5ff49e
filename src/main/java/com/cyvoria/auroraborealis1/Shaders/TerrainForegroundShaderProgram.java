package com.cyvoria.auroraborealis1.Shaders;

import android.content.Context;
import android.opengl.GLES20;

import app.shader.ShaderProgram;

import com.cyvoria.auroraborealis1.R;
import com.cyvoria.auroraborealis1.cyvoriaColor.Color;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Textured terrain shader that also takes an aurora colour uniform.
 */
public class TerrainForegroundShaderProgram extends ShaderProgram {

    public final int uAuroraColor;

    // Uniform locations
    public final int uMatrixLocation;
    public final int uTextureUnitLocation;

    // Attribute locations
    public final int aPositionLocation;
    public final int aTextureCoordinatesLocation;


    public TerrainForegroundShaderProgram(Context context) {
        super(context, R.raw.terrain_foreground_vertex_shader, R.raw.terrain_foreground_fragment_shader);

        // GLSL names are case-sensitive, so this one must match the shader declaration exactly. If
        // it does not, the location is -1 and the colour set in setUniforms has no effect.
        uAuroraColor = GLES20.glGetUniformLocation(program, "U_AuroraColor");

        // Retrieve uniform locations for the shader program.
        uMatrixLocation = GLES20.glGetUniformLocation(program, "u_MVPMatrix");
        uTextureUnitLocation = GLES20.glGetUniformLocation(program, "u_TextureUnit");

        // Retrieve attribute locations for the shader program.
        aPositionLocation = GLES20.glGetAttribLocation(program, "a_Position");
        aTextureCoordinatesLocation = GLES20.glGetAttribLocation(program,
                "a_TextureCoordinates");
    }




    /**
     * The order of the uniform calls does not matter, but all of them act on the program in use,
     * so it must be in use first. The colour is passed as three floats taken from Color.
     */
    public void setUniforms(float[] matrixMVP, int textureId, Color color) {

        // Pass the color into the shader program.
        GLES20.glUniform3f(uAuroraColor, color.getR(), color.getG(), color.getB());

        // Pass the matrix into the shader program.
        GLES20.glUniformMatrix4fv(uMatrixLocation, 1, false, matrixMVP, 0);

        // Set the active texture unit to texture unit 0.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // Bind the texture to this unit.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // Tell the texture uniform sampler to use this texture in the shader by
        // telling it to read from texture unit 0.
        GLES20.glUniform1i(uTextureUnitLocation, 0);

    }


    /**
     * Rebinds only the texture on unit 0 and leaves the matrix and colour as they are.
     */
    public void setTexture(int textureId) {

        // Set the active texture unit to texture unit 0.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // Bind the texture to this unit.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // Tell the texture uniform sampler to use this texture in the shader by
        // telling it to read from texture unit 0.
        GLES20.glUniform1i(uTextureUnitLocation, 0);


    }

    /**
     * Stride 0 means tightly packed buffers. Offsets count floats, not bytes: offset 3 with size 3
     * starts at the second xyz vertex. The buffers are read at draw time.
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
        // Only the position and texture arrays are enabled by this program, so only they are
        // turned off.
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
