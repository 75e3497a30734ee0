/*
 * Stand-in for com.github.mikephil.charting.data.LineDataSet (MPAndroidChart v2.0.x, not served
 * here). One line of a LineChart: its entries, label, colours and drawing switches. Besides the
 * members the app calls, it has the getters the stand-in LineChart needs to draw the line.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet {

    // Defaults: the library's light blue, values and circles on, hole on, straight line, no fill.
    private static final int DEFAULT_COLOR = Color.rgb(140, 234, 255);

    private final List<Entry> yVals;
    private final String label;

    private int color = DEFAULT_COLOR;
    private int circleColor = DEFAULT_COLOR;
    private int fillColor = DEFAULT_COLOR;
    private int valueTextColor = Color.BLACK;
    private float lineWidthDp = 1f;
    private float circleSizeDp = 4f;
    private boolean drawValues = true;
    private boolean drawCircles = true;
    private boolean drawCircleHole = true;
    private boolean drawCubic = false;
    private boolean drawFilled = false;

    /** Keeps the list it is given: entries added to it later are part of the set. */
    public LineDataSet(ArrayList<Entry> yVals, String label) {
        this.yVals = yVals != null ? yVals : new ArrayList<Entry>();
        this.label = label;
    }

    public List<Entry> getYVals() {
        return yVals;
    }

    public String getLabel() {
        return label;
    }

    public int getEntryCount() {
        return yVals.size();
    }

    /**
     * The entry whose x-index equals xIndex; without an exact match, the one with the nearest
     * x-index (the earlier one on a tie). Null for an empty set.
     */
    public Entry getEntryForXIndex(int xIndex) {
        Entry nearest = null;
        int nearestDistance = Integer.MAX_VALUE;
        for (Entry entry : yVals) {
            int distance = Math.abs(entry.getXIndex() - xIndex);
            if (distance < nearestDistance) {
                nearest = entry;
                nearestDistance = distance;
                if (distance == 0) {
                    break;
                }
            }
        }
        return nearest;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public void setValueTextColor(int valueTextColor) {
        this.valueTextColor = valueTextColor;
    }

    /** Line width in dp. */
    public float getLineWidth() {
        return lineWidthDp;
    }

    public void setLineWidth(float width) {
        this.lineWidthDp = width;
    }

    /** Circle radius in dp. */
    public float getCircleSize() {
        return circleSizeDp;
    }

    public void setCircleSize(float size) {
        this.circleSizeDp = size;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public void setDrawValues(boolean enabled) {
        this.drawValues = enabled;
    }

    public boolean isDrawCirclesEnabled() {
        return drawCircles;
    }

    public void setDrawCircles(boolean enabled) {
        this.drawCircles = enabled;
    }

    public boolean isDrawCircleHoleEnabled() {
        return drawCircleHole;
    }

    public void setDrawCircleHole(boolean enabled) {
        this.drawCircleHole = enabled;
    }

    public boolean isDrawCubicEnabled() {
        return drawCubic;
    }

    public void setDrawCubic(boolean enabled) {
        this.drawCubic = enabled;
    }

    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    public void setDrawFilled(boolean filled) {
        this.drawFilled = filled;
    }
}
