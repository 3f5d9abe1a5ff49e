package app.camera;

/**
 * The view and projection matrices that every scene draws with; the renderer sets both when the
 * surface changes.
 */
public class Camera {
    /**
     * Column-major 4x4 matrices; all zeros until onSurfaceChanged fills them.
     */
    public float[] viewMatrix = new float[16];
    public float[] projectionMatrix = new float[16];
}
