/*
 * Base class for a screen. It holds a context and a list of GUI elements, and forwards surface,
 * draw and listener calls to each element in list order, doing nothing while the list is null.
 * Subclasses supply touch handling, the per-frame update and teardown.
 */
package app.scene;

import android.content.Context;

import app.camera.Camera;
import app.gui.GuiElement;

import java.util.List;

public abstract class Scene {
    /**
     * Set by addGUIElements, which stores the caller's list itself, so later changes to that list
     * show up here.
     */
    public List<GuiElement> guiElements = null;
    public Context context;

    public abstract void onActionUp();

    public abstract void handleTouchDrag(float deltaX, float deltaY);

    public abstract void handleTouchPress(float normalizedX, float normalizedY);

    public void initialize(Context context) {
        this.context = context;
    }

    public void onSurfaceChanged(int width, int height) {
        if (guiElements != null) {
            for (int i = 0; i < guiElements.size(); i++) {
                guiElements.get(i).onSurfaceChanged(width, height);
            }
        }
    }

    public void onSurfaceCreated() {
        if (guiElements != null) {
            for (int i = 0; i < guiElements.size(); i++) {
                guiElements.get(i).onSurfaceCreated();
            }
        }
    }

    public void disableGUIListeners() {
        if (guiElements != null) {
            for (int i = 0; i < guiElements.size(); i++) {
                guiElements.get(i).disableListeners();
            }
        }
    }

    public void enableGUIListeners() {
        if (guiElements != null) {
            for (int i = 0; i < guiElements.size(); i++) {
                guiElements.get(i).enableListeners();
            }
        }
    }

    /**
     * For each element, clearData runs before onDetach, so onDetach already sees data as null.
     */
    public void detachGUIListeners() {
        if (guiElements != null) {
            for (int i = 0; i < guiElements.size(); i++) {
                guiElements.get(i).clearData();
                guiElements.get(i).onDetach();
            }
        }
    }

    /**
     * Returns the first element whose name equals the argument, or null. getName is dereferenced,
     * so every element in the list must override it to return a non-null name.
     */
    public GuiElement findGUIByName(String name) {
        if (guiElements != null) {
            for (int i = 0; i < guiElements.size(); i++) {
                if(guiElements.get(i).getName().equals(name)) {
                    return guiElements.get(i);
                }
            }
        }
        return null;
    }

    public abstract void destructor();

    public abstract void update(float deltaTime);

    public void draw(Camera camera) {
        if (guiElements != null) {
            for (int i = 0; i < guiElements.size(); i++) {
                guiElements.get(i).draw();
            }
        }
    }

    public void addGUIElements(List<GuiElement> guiElements) {
        this.guiElements = guiElements;
    }
}
