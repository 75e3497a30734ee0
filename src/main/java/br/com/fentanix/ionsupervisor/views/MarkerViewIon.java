/*
 * A chart marker view for touched points. It shows the entry's value and, when the entry carries a
 * data object, that object's text. The offsets place the marker centred above the point.
 */
package br.com.fentanix.ionsupervisor.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import br.com.fentanix.ionsupervisor.R;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.Utils;

import com.github.mikephil.charting.data.CandleEntry;

@SuppressLint("ViewConstructor")
public class MarkerViewIon extends MarkerView {

    private TextView contentView;
    private TextView descriptionView;

    public MarkerViewIon(Context context, int layoutResource) {
        super(context, layoutResource);
        contentView = (TextView) findViewById(R.id.tvContent);
        descriptionView = (TextView) findViewById(R.id.tvContentDescription);
    }

    @Override
    public void refreshContent(Entry entry, int dataSetIndex) {
        // Entries without attached data hide the description line, so the marker shrinks to the
        // value only.
        if(entry.getData() == null){
            descriptionView.setVisibility(GONE);
        }else{
            descriptionView.setText(entry.getData().toString());
            descriptionView.setVisibility(VISIBLE);
        }

        // Entries of type CandleEntry show getHigh() with zero decimals and a thousands separator. Other entries
        // pass getVal and 2 to Utils.formatNumber.
        if(entry instanceof CandleEntry){
            CandleEntry frozenEntry = (CandleEntry) entry;
            contentView.setText("" + Utils.formatNumber(frozenEntry.getHigh(), 0, true));
        }else {
            contentView.setText("" + Utils.formatNumber(entry.getVal(), 2, true));
        }
    }

    /**
     * Half the width to the left centres the marker on the point; a width of 120 gives an offset
     * of -60.
     */
    @Override
    public int getXOffset() {
        return -(getWidth() / 2);
    }

    /**
     * Shifting up by the full height puts the marker's bottom edge on the touched point.
     */
    @Override
    public int getYOffset() {
        return -getHeight();
    }
}
