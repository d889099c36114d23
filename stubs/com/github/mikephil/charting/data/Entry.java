// Stand-in for MPAndroidChart's Entry (the chart library is not served here): only the members this app calls.
package com.github.mikephil.charting.data;

/**
 * One chart point: x, y and an optional object carried with it.
 */
public class Entry {
    private final float x;
    private float y;
    private final Object data;

    public Entry(float x, float y) {
        this(x, y, null);
    }

    public Entry(float x, float y, Object data) {
        this.x = x;
        this.y = y;
        this.data = data;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public Object getData() {
        return data;
    }
}
