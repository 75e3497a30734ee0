/*
 * Lets subclasses build each row and makes every row clickable unless isItemClickEnabled returns
 * false. A click goes first to onItemClicked and then to an optional ItemEventListener. The
 * infinite-list paging hooks go to the same listener: onLoadMore as onScrollStart and onRefresh as
 * onScrollEnd.
 */
package br.com.fentanix.ionsupervisor.adapter2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import br.com.fentanix.ionsupervisor.views.infinitelistview.InfiniteListAdapter;

import java.util.ArrayList;

/**
 * A generic list adapter that forwards item taps and paging events
 * to a listener.
 */

public abstract class ItemClickListAdapter<T> extends InfiniteListAdapter<T> {
    private ItemEventListener listener;

    public interface ItemEventListener {
        void onItemTapped(int position);
        void onScrollStart();
        void onScrollEnd();
    }

    public ItemClickListAdapter(Activity activity, ArrayList<T> data) {
        super(activity, 0, data);
    }

    @Override
    public void onLoadMore() {
        if (listener != null)
            listener.onScrollStart();
    }

    @Override
    public void onRefresh() {
        if (listener != null)
            listener.onScrollEnd();
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        View v = createItemView(position, convertView, parent, getItem(position));
        if (isItemClickEnabled()) {
            // A new click listener is set on each bind and captures this position. It replaces any
            // click listener createItemView put on the row, so a reused view reports the position
            // it was last bound to.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClicked(position);
                    if (listener != null)
                        listener.onItemTapped(position);
                }
            });
        }
        return v;
    }

    public abstract View createItemView(int position, View convertView, ViewGroup parent, T data);

    public void onItemClicked(int position) {
    }

    protected boolean isItemClickEnabled() {
        return true;
    }

    public void setListener(ItemEventListener listener) {
        this.listener = listener;
    }
}
