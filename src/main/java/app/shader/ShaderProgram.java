/*
 * Attaches two compiled shaders to a new GLES 2.0 program, links it and keeps its handle. The
 * shaders come from the values g.c and g.a return for the two resource ids. The constants hold
 * uniform and attribute names as strings. The GL calls need a current GL context on the calling
 * thread.
 */
package app.shader;

import a.a.k.g;

import android.content.Context;
import android.opengl.GLES20;

public class ShaderProgram {
    // Uniformi
    public static final String U_LIGHTPOS = "u_LightPos";
    public static final String U_COLOR = "u_Color";
    public static final String U_MATRIX = "u_MVPMatrix";
    public static final String U_MVMATRIX = "u_MVMatrix";
    public static final String U_TEXTURE_UNIT = "u_TextureUnit";

    // Atributi
    public static final String A_POSITION = "a_Position";
    public static final String A_NORMAL = "a_Normal";
    public static final String A_COLOR = "a_Color";
    public static final String A_TEXTURE_COORDINATES = "a_TextureCoordinates";

    // Identifikator programa
    public final int program;


    public ShaderProgram(Context context, int vertexShaderResId, int fragmentShaderResId) {
        String vertexShaderSource = g.c(context, vertexShaderResId);
        String fragmentShaderSource = g.c(context, fragmentShaderResId);
        int vertexShader = g.a(GLES20.GL_VERTEX_SHADER, vertexShaderSource);
        int fragmentShader = g.a(GLES20.GL_FRAGMENT_SHADER, fragmentShaderSource);

        // glCreateProgram returns 0 on failure, in which case no attach or link is attempted.
        int handle = GLES20.glCreateProgram();

        if (handle != 0) {
            GLES20.glAttachShader(handle,vertexShader);
            GLES20.glAttachShader(handle,fragmentShader);
            GLES20.glLinkProgram(handle);
            int[] linkStatus = new int[1];
            GLES20.glGetProgramiv(handle, GLES20.GL_LINK_STATUS, linkStatus, 0);
            // A failed link deletes the program before the handle is set to 0.
            if (linkStatus[0] == 0) {
                GLES20.glDeleteProgram(handle);
                handle = 0;
            }
        }
        program = handle; // U slu\u010daju neuspjeha, 0
    }

    /**
     * When program is 0, glUseProgram unbinds any current program.
     */
    public void useProgram() {
        GLES20.glUseProgram(program);
    }

}
