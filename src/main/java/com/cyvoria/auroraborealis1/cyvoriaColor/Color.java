/*
 * Holds one mutable RGBA colour in public fields that are also reachable through getters and
 * setters; callers read either way.
 */
package com.cyvoria.auroraborealis1.cyvoriaColor;

/**
 * RGBA colour with every component in the range 0..1.
 */
public class Color {
    public float r;
    public float g;
    public float b;
    public float a;

    /**
     * Java's float defaults leave all four components at 0, so alpha stays fully transparent until
     * it is set.
     */
    public Color() {
    }

    public Color(float r, float g, float b, float a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
    }

    public float getR() {
        return r;
    }

    public void setR(float r) {
        this.r = r;
    }

    public float getG() {
        return g;
    }

    public void setG(float g) {
        this.g = g;
    }

    public float getB() {
        return b;
    }

    public void setB(float b) {
        this.b = b;
    }

    public float getA() {
        return a;
    }

    public void setA(float a) {
        this.a = a;
    }
}
