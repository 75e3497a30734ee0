/*
 * Stand-in for com.github.mikephil.charting.components.YAxis (MPAndroidChart v2.0.x, not served
 * here). Settings of the left or right value axis of the stand-in LineChart.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class YAxis {

    private boolean enabled = true;
    private int textColor = Color.BLACK;

    public boolean isEnabled() {
        return enabled;
    }

    /** A disabled axis draws neither its labels nor its grid lines. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }
}
