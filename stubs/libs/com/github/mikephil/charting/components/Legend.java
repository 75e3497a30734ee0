/*
 * Stand-in for com.github.mikephil.charting.components.Legend (MPAndroidChart v2.0.x, not served
 * here). Settings of the legend the stand-in LineChart draws under the chart: one coloured form
 * and the label of each data set.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class Legend {

    public enum LegendForm {
        SQUARE, CIRCLE, LINE
    }

    private LegendForm form = LegendForm.SQUARE;
    private int textColor = Color.BLACK;

    public LegendForm getForm() {
        return form;
    }

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }
}
