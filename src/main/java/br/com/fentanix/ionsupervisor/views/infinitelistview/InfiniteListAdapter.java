/*
 * Base adapter for InfiniteListView: it keeps the list it hands to ArrayAdapter, so addItems and
 * clearItems change the displayed data directly, and subclasses implement onLoadMore and
 * onRefresh, which the list view calls at scroll end and on pull-to-refresh.
 */
package br.com.fentanix.ionsupervisor.views.infinitelistview;

import android.app.Activity;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

abstract public class InfiniteListAdapter<T> extends ArrayAdapter<T> {

    private ArrayList<T> items;

    public InfiniteListAdapter(Activity context, int resource, ArrayList<T> items) {
        super(context, resource, items);
        this.items = items;
    }

    final protected void addItems(List<T> newItems) {
        this.items.addAll(newItems);
        this.notifyDataSetChanged();
    }

    /**
     * Passing false lets a caller clear and then refill through addItems with a single
     * notifyDataSetChanged, since addItems always notifies.
     */
    final protected void clearItems(boolean notifyChanges) {
        this.items.clear();
        if (notifyChanges) {
            this.notifyDataSetChanged();
        }
    }

    abstract public void onLoadMore();

    abstract public void onRefresh();
}
