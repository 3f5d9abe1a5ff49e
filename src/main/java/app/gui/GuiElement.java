/*
 * Base class for GUI elements that a Scene drives. Surface and draw callbacks are abstract, the
 * listener hooks do nothing by default, and clearData empties the data list and then drops it.
 */
package app.gui;

import java.util.List;

public abstract class GuiElement {

    public List<Object> data;

    public String getName() {
        return null;
    }

    public void clearData() {
        if (data != null) {
            data.clear();
            data = null;
        }
    }

    public abstract void onSurfaceCreated();

    public abstract void onSurfaceChanged(int width, int height);

    public abstract void draw();

    public void onDetach() {
    }

    public void enableListeners() {
    }

    public void disableListeners() {
    }
}
