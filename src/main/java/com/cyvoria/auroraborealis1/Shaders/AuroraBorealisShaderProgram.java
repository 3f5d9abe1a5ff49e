package com.cyvoria.auroraborealis1.Shaders;

import android.content.Context;
import android.opengl.GLES20;

import app.shader.ShaderProgram;

import com.cyvoria.auroraborealis1.R;
import com.cyvoria.auroraborealis1.cyvoriaColor.Color;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Wraps the aurora shader pair and looks up its uniform and attribute locations once. A name the
 * linked program does not use gives -1, and GL ignores writes to location -1. Every call here
 * needs the GL thread with a current context.
 */
public class AuroraBorealisShaderProgram extends ShaderProgram {


    /**
     * Base time for the u_Time clock, taken when this object is built.
     */
    public long startTime = System.currentTimeMillis();

    // Uniform locations

    public final int uMatrixLocation;
    public final int uTextureUnitLocation;
    public final int uTime;
    public final int uColorA;

    // attribute locations

    public final int aPositionLocation;
    public final int aColorLocation;
    public final int aTextureCoordinatesLocation;

    public AuroraBorealisShaderProgram(Context context) {
        super(context, R.raw.aurora_borealis_vertex_shader, R.raw.aurora_borealis_fragment_shader);

        uMatrixLocation = GLES20.glGetUniformLocation(program,"u_MVPMatrix");
        uTextureUnitLocation =     GLES20.glGetUniformLocation(program,"u_TextureUnit");
        uTime                   = GLES20.glGetUniformLocation(program,"u_Time");
        uColorA                       = GLES20.glGetUniformLocation(program,"u_ColorA");

        // get attribute locations
        aPositionLocation               = GLES20.glGetAttribLocation(program, "a_Position");
        aColorLocation                  = GLES20.glGetAttribLocation(program, "a_Color");
        aTextureCoordinatesLocation     = GLES20.glGetAttribLocation(program, "a_TextureCoordinates");

    }

    // Uniform Setter's

    public void setUniforms(float[] matrix,int texture, Color startAuroraColor) {

        // Pass the matrix into the shader program.
        GLES20.glUniformMatrix4fv(uMatrixLocation, 1, false, matrix, 0);

        // Set the active texture unit to texture unit 0.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

        // Bind the texture to this unit.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);

        // Tell the texture uniform sampler to use this texture in the shader by
        // telling it to read from texture unit 0.
        GLES20.glUniform1i(uTextureUnitLocation, 0);

        // Seconds elapsed since startTime; the clock restarts after a minute
        float globalTime = (System.currentTimeMillis() - startTime) / 1000.0f;
        // Once more than 60 s have passed, the base is reset for the next call. u_Time therefore
        // climbs from 0 to just over 60 (say 60.016) and then drops back near 0. Uniforms go to
        // whichever program is in use, so this program must be in use before setUniforms.
        if (globalTime > 60) {
            startTime = System.currentTimeMillis();
        }

        // set uniform for time function
        GLES20.glUniform1f(uTime, globalTime);

        // set uniform for colorA
        GLES20.glUniform3f(uColorA, startAuroraColor.getR(), startAuroraColor.getG(), startAuroraColor.getB());



    }

    /**
     * Stride 0 means each attribute is tightly packed in its own buffer. Offsets count floats, not
     * bytes: offset 3 with size 3 starts at the second xyz vertex. The buffers are read at draw
     * time, so they must stay unchanged until then.
     */
    public void setAttributes(FloatBuffer aPositionBuffer,
                              FloatBuffer aColorBuffer,
                              FloatBuffer aTextureCoordinateBuffer,
                              int aPositionOffset,
                              int aPositionDataSize,
                              int aColorOffset,
                              int aColorDataSize,
                              int aTextureCoordinatesOffset,
                              int aTextureCoordinatesDataSize) {

        // Pass the position data to the position attribute.
        aPositionBuffer.position(aPositionOffset);
        GLES20.glVertexAttribPointer(aPositionLocation, aPositionDataSize, GLES20.GL_FLOAT, false, 0, aPositionBuffer);

        GLES20.glEnableVertexAttribArray(aPositionLocation);

        // Pass the color data to the color attribute
        aColorBuffer.position(aColorOffset);
        GLES20.glVertexAttribPointer(aColorLocation, aColorDataSize, GLES20.GL_FLOAT,false, 0, aColorBuffer);

        GLES20.glEnableVertexAttribArray(aColorLocation);


        aTextureCoordinateBuffer.position(aTextureCoordinatesOffset);
        GLES20.glVertexAttribPointer(aTextureCoordinatesLocation, aTextureCoordinatesDataSize, GLES20.GL_FLOAT,
                false, 0, aTextureCoordinateBuffer);

        GLES20.glEnableVertexAttribArray(aTextureCoordinatesLocation);
    }

    // Draw functionality

    public void draw(ShortBuffer indicesBuffer, int length) {

        // length is the number of indices, three per triangle. Unsigned short indices reach at
        // most vertex 65535.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, length, GLES20.GL_UNSIGNED_SHORT, indicesBuffer);

    }

    /**
     * drawType is any GL primitive mode, such as GL_TRIANGLE_STRIP. Vertices are taken from the
     * start of the enabled arrays.
     */
    public void draw(int length, int drawType) {

        GLES20.glDrawArrays(drawType, 0, length);

    }

    public void draw(int length) {

        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, length);

    }

    // Disable Attribute Locations

    public void disable() {

        // Disable array buffers.
        GLES20.glDisableVertexAttribArray(aPositionLocation);
        // Disabling after drawing keeps a later program that does not bind these arrays from
        // reading them.
        GLES20.glDisableVertexAttribArray(aColorLocation);
        GLES20.glDisableVertexAttribArray(aTextureCoordinatesLocation);

    }


    /**
     * Getters Init
     **/


    public int getuMatrixLocation() {
        return uMatrixLocation;
    }

    /**
     * Both getters return the same location and can be used interchangeably.
     */
    public int getPositionAttributeLocation() {
        return aPositionLocation;
    }

    public int getaPositionLocation() {
        return aPositionLocation;
    }

    public int getaColorLocation() {
        return aColorLocation;
    }

    public int getColorAttributeLocation() {
        return aColorLocation;
    }
    /**
     * Getters End
     **/

}
