/*
 * Stand-in for com.github.mikephil.charting.components.MarkerView (MPAndroidChart v2.0.x, not
 * served here). A view built from a layout resource that the stand-in LineChart draws over the
 * touched value. Subclasses fill it in refreshContent and say, through the offsets, where it sits
 * relative to the value's point.
 */
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;

public abstract class MarkerView extends RelativeLayout {

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this, true);
    }

    /** Called with the touched entry and its data set's index before each time it is drawn. */
    public abstract void refreshContent(Entry e, int dataSetIndex);

    /** Horizontal shift in pixels from the value's point to the marker's left edge. */
    public abstract int getXOffset();

    /** Vertical shift in pixels from the value's point to the marker's top edge. */
    public abstract int getYOffset();
}
