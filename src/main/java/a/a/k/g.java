package a.a.k;

import android.content.Context;
import android.opengl.GLES20;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Shader helpers for ShaderProgram: c reads a shader's source from a raw resource, a compiles it.
 */
public class g {

    /**
     * Reads the whole resource and adds '\n' after every line, the last one included. An I/O
     * failure becomes a RuntimeException that names the resource id.
     */
    public static String c(Context context, int resId) {
        StringBuilder body = new StringBuilder();
        try (BufferedReader bufferedReader = new BufferedReader(
                new InputStreamReader(context.getResources().openRawResource(resId)))) {
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // readLine drops line endings, so they are added back; without them a GLSL //
                // comment would swallow the rest of the source.
                body.append(line).append('\n');
            }
        } catch (IOException e) {
            throw new RuntimeException("Could not read resource " + resId, e);
        }
        return body.toString();
    }

    /**
     * Returns the shader's id, 0 when glCreateShader fails; the program's link status tells
     * whether the source compiled.
     */
    public static int a(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }
}
