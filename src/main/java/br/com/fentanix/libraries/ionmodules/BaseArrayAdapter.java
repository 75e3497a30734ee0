package br.com.fentanix.libraries.ionmodules;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ArrayAdapter that keeps a reference to its backing list, so subclasses can read it through
 * items or getItems, and can swap its whole content with setItems.
 */
public class BaseArrayAdapter<T> extends ArrayAdapter<T> {
    /**
     * The list the adapter shows. It is the list given to the constructor, so adding to or
     * clearing the adapter changes it too.
     */
    protected List<T> items;

    public BaseArrayAdapter(Context context, int resource, List<T> items) {
        super(context, resource, items);
        this.items = items;
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * Replaces the content with the given items and notifies the list once. The items are copied
     * first, so passing getItems() itself keeps the content.
     */
    public void setItems(List<T> items) {
        final List<T> newItems = new ArrayList<>(items);
        setNotifyOnChange(false);
        clear();
        addAll(newItems);
        notifyDataSetChanged();
    }
}
