/*
 * Sets startTime and timestamp to the wall-clock milliseconds at construction.
 */
package app.touch;

public class TouchTimer {
    public long startTime;
    public long elapsed;
    public long timestamp;
    public long lastTime;
    public TouchTimer() {
        timestamp = startTime = System.currentTimeMillis();
    }
}
