/*
 * Checks the base Scene's handling of its GUI elements in plain JUnit, without Android or GL. A
 * scene whose own hooks do nothing gets two recording elements, and each lifecycle call must reach
 * them in list order. Every element hook appends a line to the shared calls list, so one
 * comparison checks both the order and the arguments.
 */
package com.cyvoria.auroraborealis1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.gui.GuiElement;
import app.scene.Scene;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SceneGuiTest {

    private final List<String> calls = new ArrayList<>();

    private class Element extends GuiElement {
        private final String name;

        Element(String name) {
            this.name = name;
            // Non-null at the start, so the null in each detach record shows that a call on the
            // scene cleared it before onDetach ran.
            data = new ArrayList<Object>(Arrays.asList("a", "b"));
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public void onSurfaceCreated() {
            calls.add(name + " created");
        }

        @Override
        public void onSurfaceChanged(int width, int height) {
            calls.add(name + " changed " + width + "x" + height);
        }

        @Override
        public void draw() {
            calls.add(name + " draw");
        }

        @Override
        public void onDetach() {
            calls.add(name + " detach, data " + data);
        }

        @Override
        public void enableListeners() {
            calls.add(name + " enable");
        }

        @Override
        public void disableListeners() {
            calls.add(name + " disable");
        }
    }

    private final Scene scene = new Scene() {
        @Override
        public void onActionUp() {
        }

        @Override
        public void handleTouchDrag(float deltaX, float deltaY) {
        }

        @Override
        public void handleTouchPress(float normalizedX, float normalizedY) {
        }

        @Override
        public void destructor() {
        }

        @Override
        public void update(float deltaTime) {
        }
    };

    @Test
    public void aSceneHandsEachCallToItsElementsInOrderAndFindsThemByName() {
        Element first = new Element("first");
        Element second = new Element("second");
        scene.addGUIElements(Arrays.<GuiElement>asList(first, second));

        scene.onSurfaceCreated();
        scene.onSurfaceChanged(800, 480);
        // The scene gets a null camera; the elements' draw takes none.
        scene.draw(null);
        scene.enableGUIListeners();
        scene.disableGUIListeners();
        scene.detachGUIListeners();

        assertEquals(Arrays.asList(
                "first created", "second created",
                "first changed 800x480", "second changed 800x480",
                "first draw", "second draw",
                "first enable", "second enable",
                "first disable", "second disable",
                "first detach, data null", "second detach, data null"), calls);
        // Lookup matches on getName; an unknown name gives null rather than an exception.
        assertSame(second, scene.findGUIByName("second"));
        assertNull(scene.findGUIByName("third"));
    }
}
