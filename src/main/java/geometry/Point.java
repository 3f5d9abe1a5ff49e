package geometry;

/**
 * A touch position, normalised to [-1, 1] by TouchDispatcher.
 */
public class Point {
    public float x;
    public float y;

    /**
     * y grows upwards, so the top edge of the view maps to 1.
     */
    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
