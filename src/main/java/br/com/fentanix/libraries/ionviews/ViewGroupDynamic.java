package br.com.fentanix.libraries.ionviews;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * LinearLayout that holds one child per adapter item, for short lists inside scrolling screens.
 * The children are rebuilt whenever the adapter's data changes.
 */
public class ViewGroupDynamic extends LinearLayout {

    private ListAdapter adapter;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }

        @Override
        public void onInvalidated() {
            removeAllViews();
        }
    };

    public ViewGroupDynamic(Context context) {
        super(context);
    }

    public ViewGroupDynamic(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewGroupDynamic(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces the children with one view per item of the adapter. A null adapter clears them.
     */
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        populate();
    }

    private void populate() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i, null, this));
        }
    }
}
