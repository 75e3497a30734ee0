package br.com.fentanix.libraries.ionviews.spinner;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

/**
 * Typed access to a Spinner backed by an ArrayAdapter of T: read and select items by value, and
 * hear selections as (position, item).
 */
public class SpinnerWrapper<T> {

    private final Spinner spinner;
    private ArrayAdapter<T> adapter;

    public SpinnerWrapper(Spinner spinner) {
        this.spinner = spinner;
    }

    public void setAdapter(ArrayAdapter<T> adapter) {
        this.adapter = adapter;
        spinner.setAdapter(adapter);
    }

    @SuppressWarnings("unchecked")
    public T getSelectedItem() {
        return (T) spinner.getSelectedItem();
    }

    /**
     * Selects the adapter's position of the item (by equals). An item the adapter does not hold
     * leaves the selection as it is.
     */
    public void setSelectedItem(T item) {
        final int position = adapter.getPosition(item);
        if (position >= 0) {
            spinner.setSelection(position);
        }
    }

    public void setSelection(int position) {
        spinner.setSelection(position);
    }

    public void setOnItemSelectedListener(final OnItemSelectedListener<T> listener) {
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemSelected(position, (T) parent.getItemAtPosition(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public interface OnItemSelectedListener<T> {
        void onItemSelected(int position, T item);
    }
}
