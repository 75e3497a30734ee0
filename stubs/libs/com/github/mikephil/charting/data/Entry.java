/*
 * Stand-in for com.github.mikephil.charting.data.Entry (MPAndroidChart v2.0.x, which is not
 * served here). Own code written from the app's calls: one value at one x-index, with an
 * optional object attached (the app stores a description there).
 */
package com.github.mikephil.charting.data;

public class Entry {

    private float val;
    private final int xIndex;
    private Object data;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public Entry(float val, int xIndex, Object data) {
        this(val, xIndex);
        this.data = data;
    }

    public float getVal() {
        return val;
    }

    public void setVal(float val) {
        this.val = val;
    }

    public int getXIndex() {
        return xIndex;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "Entry, xIndex: " + xIndex + " val: " + val;
    }
}
