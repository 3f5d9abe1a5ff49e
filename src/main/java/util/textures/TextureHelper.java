package util.textures;

import static android.opengl.GLES20.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

public class TextureHelper {

    /**
     * Uploads the drawable at its own size into a new GL texture and returns the texture's id.
     * Linear filtering without mipmaps keeps the texture complete.
     */
    public static int loadTexture(Context context, int resId) {
        final int[] textureObjectIds = new int[1];
        glGenTextures(1, textureObjectIds, 0);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Without this, the bitmap would be scaled for screen density and the texture would not
        // have the drawable's pixel size.
        options.inScaled = false;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);

        glBindTexture(GL_TEXTURE_2D, textureObjectIds[0]);
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR);
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR);
        GLUtils.texImage2D(GL_TEXTURE_2D, 0, bitmap, 0);
        // The bitmap is recycled once GL holds its own copy of the pixels.
        bitmap.recycle();
        // Unbinding keeps later texture calls from changing this texture.
        glBindTexture(GL_TEXTURE_2D, 0);

        return textureObjectIds[0];
    }
}
