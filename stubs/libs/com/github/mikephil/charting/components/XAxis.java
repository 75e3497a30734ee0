/*
 * Stand-in for com.github.mikephil.charting.components.XAxis (MPAndroidChart v2.0.x, not served
 * here). Settings of the x-axis of the stand-in LineChart: the setters the app calls and the
 * getters the chart reads when drawing.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class XAxis {

    private boolean drawGridLines = true;
    private int gridColor = Color.GRAY;
    private int textColor = Color.BLACK;
    private boolean avoidFirstLastClipping = false;

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setGridColor(int color) {
        this.gridColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public boolean isAvoidFirstLastClippingEnabled() {
        return avoidFirstLastClipping;
    }

    /** When set, the first and last labels are moved inwards instead of being cut at the edges. */
    public void setAvoidFirstLastClipping(boolean enabled) {
        this.avoidFirstLastClipping = enabled;
    }
}
