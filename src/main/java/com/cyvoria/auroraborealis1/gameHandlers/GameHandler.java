/*
 * Owns the aurora scene and the aurora color, and forwards lifecycle, draw, update and touch calls
 * to AuroraBorealis. The color lives in static HSV fields shared by all instances. update converts
 * them to RGB every frame while hue cycling is on, and also once whenever colorChanged has been
 * set. draw clears the color buffer and hands the current RGB color to the scene.
 */
package com.cyvoria.auroraborealis1.gameHandlers;

import android.content.Context;
import android.opengl.GLES20;

import app.camera.Camera;

import com.cyvoria.auroraborealis1.auroraborealis.AuroraBorealis;
import com.cyvoria.auroraborealis1.cyvoriaColor.Color;

public class GameHandler {
    public Context context;
    public AuroraBorealis auroraBorealis;
    public static float hue = 0.425f;
    public static float saturation = 0.75f;
    public static float value = 0.75f;

    /**
     * Computed once at class load from the default HSV values, giving R 0.1875, G 0.75, B
     * 0.496875.
     */
    public static Color auroraColor = hsv2rgb(hue, saturation, value);
    /**
     * Callers set this after editing hue, saturation or value; update then recomputes the color
     * and clears the flag.
     */
    public static boolean colorChanged = false;
    /**
     * Hue added per unit of dt; at 0 the cycling branch in update is skipped.
     */
    public static float cycleColorSpeed = 0.000f;

    public GameHandler(Context context) {
        this.context = context;

        this.auroraBorealis = new AuroraBorealis(context);
    }

    public void initialize() {

        auroraBorealis.initialize();
    }

    public void onSurfaceCreated() {
        auroraBorealis.onSurfaceCreated();
    }

    public void onSurfaceChanged(int width, int height) {
        auroraBorealis.onSurfaceChanged(width, height);
    }

    public void draw(Camera camera) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        auroraBorealis.draw(camera, auroraColor);
    }

    public void update(float dt) {
        if (cycleColorSpeed > 0) {
            hue = hue + cycleColorSpeed * dt;

            // Wraps once past 1; for example, 0.98 + 0.05 = 1.03 becomes 0.03.
            if (hue > 1) hue = hue - 1;
            auroraColor = hsv2rgb(hue, saturation, value);
        }
        if (colorChanged) {
            auroraColor = hsv2rgb(hue, saturation, value);
            colorChanged = false;
        }

        auroraBorealis.update(dt);
    }

    public void destructor() {
        auroraBorealis.destructor();
    }

    public void handleTouchPress(float clickX, float clickY) {
        auroraBorealis.handleTouchPress(clickX, clickY);
    }

    public void handleTouchDrag(float dragX, float dragY) {
        auroraBorealis.handleTouchDrag(dragX, dragY);
    }

    public void onActionUp() {
        auroraBorealis.onActionUp();
    }


    /*
     * HSV -> RGB conversion, all components in the range 0..1.
     */
    public static Color hsv2rgb(float h, float s, float v) {
        // Scaling the hue by 6 splits it into six sectors: the integer part i picks the sector and
        // f is the position within it. Example with h 0.425, s 0.75, v 0.75: 2.55 gives i 2, f
        // 0.55, p 0.1875, and q 0.496875 (even i uses 1 - f), so the RGB is 0.1875, 0.75,
        // 0.496875.
        float[] hsv = new float[3];
        hsv[0] = h * 6;
        hsv[1] = s;
        hsv[2] = v;

        Color tempColor = new Color();


        // Only a hue of exactly -1/6 reaches this branch, which returns grey at level v with alpha
        // 1. No other path sets alpha.
        if (hsv[0] == -1) {
            tempColor.setR(hsv[2]);
            tempColor.setG(hsv[2]);
            tempColor.setB(hsv[2]);
            tempColor.setA(1);

            return tempColor;
        }

        int i = (int) Math.floor(hsv[0]);
        float f = hsv[0] - i;
        float p = hsv[2] * (1 - hsv[1]);
        float q = hsv[2] * (1 - hsv[1] * (i % 2 == 0 ? 1 - f : f));

        switch (i) {
            case 0:
            // A hue of 1 scales to 6 and is handled like sector 0, so both ends of the range give
            // the same color.
            case 6:
                tempColor.setR(hsv[2]);
                tempColor.setG(q);
                tempColor.setB(p);
                break;
            case 1:
                tempColor.setR(q);
                tempColor.setG(hsv[2]);
                tempColor.setB(p);
                break;
            case 2:
                tempColor.setR(p);
                tempColor.setG(hsv[2]);
                tempColor.setB(q);
                break;
            case 3:
                tempColor.setR(p);
                tempColor.setG(q);
                tempColor.setB(hsv[2]);
                break;
            case 4:
                tempColor.setR(q);
                tempColor.setG(p);
                tempColor.setB(hsv[2]);
                break;
            case 5:
                tempColor.setR(hsv[2]);
                tempColor.setG(p);
                tempColor.setB(q);
                break;
            // A hue below 0 or above 1 lands here, and the Color is returned with no channel set.
            default:
        }
        return tempColor;
    }

}
