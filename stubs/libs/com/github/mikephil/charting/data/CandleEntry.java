/*
 * Stand-in for com.github.mikephil.charting.data.CandleEntry (MPAndroidChart v2.0.x, not served
 * here). The app only tests for it and reads getHigh(); line charts never create one. The value
 * seen through Entry is the middle of the high and low shadows.
 */
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {

    private final float high;

    public CandleEntry(int xIndex, float high, float low, float open, float close) {
        super((high + low) / 2f, xIndex);
        this.high = high;
    }

    public float getHigh() {
        return high;
    }
}
