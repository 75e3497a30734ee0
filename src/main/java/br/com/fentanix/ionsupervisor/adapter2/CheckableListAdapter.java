package br.com.fentanix.ionsupervisor.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import androidx.loader.app.LoaderManager;

import br.com.fentanix.ionsupervisor.loaders.base.BaseIonAsyncTaskLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Loader-backed list whose selection lives in selectedItems. The selection is mirrored into
 * Checkable items and Checkable row views. Items whose NonSelectable reports selection disabled
 * are skipped in most paths.
 */
public abstract class CheckableListAdapter<T, Loader extends BaseIonAsyncTaskLoader<List<T>>> extends LoaderListAdapter<T, Loader> {
    // region Inner Classes
    public interface SelectionChangeListener<T> {
        void onSelectionChanged(View rowView, int position, T itemData, boolean selected, int selCount);
    }

    public interface NonSelectable {
        boolean isSelectionDisabled();
    }
    // endregion

    // region Private Properties
    private SelectionChangeListener<T> selectionListener;
    /**
     * Nothing in this class sets this field to true. Subclasses enable the rule by overriding
     * isAlwaysSelectOne().
     */
    private boolean alwaysSelectOne = false;
    // List of currently selected items
    private ArrayList<T> selectedItems = new ArrayList<>();
    // endregion

    // region Constructor
    public CheckableListAdapter(Context context, LoaderManager loaderManager, int loaderId) {
        // pass an empty list by default...
        super(context, loaderManager, loaderId, new ArrayList<T>());
    }
    // endregion

    // region Private Methods
    private void selectFirstSelectable() {
        // Items that do not implement NonSelectable count as selectable.
        T firstSelectableItem = null;
        for (T item : items) {
            if (item instanceof NonSelectable) {
                NonSelectable selectable = (NonSelectable) item;
                if (selectable.isSelectionDisabled()) {
                    continue;
                }
            }
            firstSelectableItem = item;
            break;
        }
        // When every item is disabled, nothing is selected and the listener is not called.
        if (firstSelectableItem != null) {
            selectedItems.add(firstSelectableItem);
            if (firstSelectableItem instanceof Checkable) {
                ((Checkable) firstSelectableItem).setChecked(true);
            }
            if (getSelectionListener() != null)
                getSelectionListener().onSelectionChanged(null, 0, firstSelectableItem, true, selectedItems.size());
        }
    }
    // endregion

    // region Public Methods
    public void setSelectionListener(SelectionChangeListener<T> listener) {
        this.selectionListener = listener;
    }

    /**
     * Keeps the caller's list itself, so later changes to it change the selection. The check state
     * of disabled items is left untouched.
     */
    public void setSelectedItems(ArrayList<T> items) {
        // replace the selection
        this.selectedItems = items;
        // update selection
        for (int i = 0; i < getCount(); i++) {
            T item = getItem(i);
            if (item instanceof Checkable) {
                if (item instanceof NonSelectable) {
                    NonSelectable selectable = (NonSelectable) item;
                    if (selectable.isSelectionDisabled()) {
                        continue;
                    }
                }
                ((Checkable) item).setChecked(items.contains(item));
            }
        }
        // Position -1 and a null item mark a bulk change; only the count carries information.
        if (getSelectionListener() != null) {
            // always notify listener count change
            getSelectionListener().onSelectionChanged(null, -1, null, false, selectedItems.size());
        }
        notifyDataSetChanged();
    }

    public void clearSelection() {
        // clear data...
        selectedItems.clear();
        // set default values to false
        for (int i = 0; i < getCount(); i++) {
            // Unlike the other paths, this unchecks disabled items too.
            if (getItem(i) instanceof Checkable)
                ((Checkable) getItem(i)).setChecked(false);
        }
        // if we must always select one item, and items are aivailable
        if (isAlwaysSelectOne() && getCount() > 0) {
            // here we will try to select the first selectable item.
            selectFirstSelectable();
        } else if (getSelectionListener() != null) {
            // always notify listener count change
            getSelectionListener().onSelectionChanged(null, -1, null, false, selectedItems.size());
        }
        notifyDataSetChanged();
    }

    @Override
    public void setItems(List<T> items) {
        // The selection survives reloads. Items are matched with contains, so reloaded objects
        // need equals to keep their checks.
        super.setItems(items);
        // if this flag is set to true, a single item must be selected at all time!
        if (isAlwaysSelectOne() && selectedItems.isEmpty() && !items.isEmpty()) {
            // here we will try to select the first selectable item.
            selectFirstSelectable();
        } else {
            // update selection state
            for (int i = 0; i < getCount(); i++) {
                T item = getItem(i);
                if (item instanceof Checkable) {
                    if (item instanceof NonSelectable) {
                        NonSelectable selectable = (NonSelectable) item;
                        if (selectable.isSelectionDisabled()) {
                            continue;
                        }
                    }
                    ((Checkable) item).setChecked(selectedItems.contains(item));
                }
            }
            // When a first item is auto-selected instead, the listener hears only about that item,
            // not a count update.
            if (getSelectionListener() != null) {
                // always notify listener count change
                getSelectionListener().onSelectionChanged(null, -1, null, false, selectedItems.size());
            }
        }
    }
    // endregion

    // region Overrides
    @Override
    public final View createItemView(int position, View convertView, ViewGroup parent, T item) {
        // The view's state comes from selectedItems and is then copied into the item. This keeps
        // recycled views and items in step.
        View v = createRowView(position, convertView, parent, item);
        if (v instanceof Checkable) {
            // set the selection state to the view
            Checkable checkableView = (Checkable) v;
            checkableView.setChecked(selectedItems.contains(item));
            if (item instanceof Checkable) {
                ((Checkable) item).setChecked(checkableView.isChecked());
            }
        }
        return v;
    }

    // region ClickableArrayAdapter<T> Overrides
    @Override
    public void onRowSelected(View rowView, T item, int position) {
        // rowView is cast without a check, so every row view must implement Checkable.
        super.onRowSelected(rowView, item, position);
        // handle click
        Checkable checkableView = (Checkable) rowView;
        // the item itself may not be checkable
        Checkable checkableItem = (item instanceof Checkable) ? ((Checkable) item) : null;
        // toggle view
        checkableView.toggle();
        // toogle the object state too! (so next time select will work correctly)
        if (checkableItem != null)
            checkableItem.toggle();
        // add or remove item from collection
        boolean itemSelectionState;
        // The row's new checked state decides whether the item is added or removed.
        if (checkableView.isChecked()) {
            selectedItems.add(item);
            itemSelectionState = true;
        } else {
            // A size of 1 means this is the last selected item. With alwaysSelectOne, the toggle
            // is undone and the listener is told it is still selected.
            if (isAlwaysSelectOne() && selectedItems.size() - 1 == 0) {
                // undo toggle - one item must always be selected...
                checkableView.toggle();
                // revert toggle in the object too...
                if (checkableItem != null) {
                    checkableItem.toggle();
                }
                // set item state...
                itemSelectionState = true;
            } else {
                selectedItems.remove(item);
                itemSelectionState = false;
            }
        }
        if (getSelectionListener() != null) {
            getSelectionListener().onSelectionChanged(rowView, position, item, itemSelectionState, selectedItems.size());
        }
    }
    // endregion
    // endregion

    public abstract View createRowView(int position, View reuse, ViewGroup parent, T item);


    /**
     * Every given item not yet selected is appended to selectedItems, including disabled ones.
     * Only the check marks skip disabled items.
     */
    public void selectItems(ArrayList<T> items) {
        for (T item : items) {
            if (!selectedItems.contains(item)) {
                selectedItems.add(item);
            }
        }
        // update UI view(s)
        for (int i = 0; i < getCount(); i++) {
            T item = getItem(i);
            if ((item instanceof Checkable) && (items.contains(item))) {
                // make sure to ignore disabled items
                if (item instanceof NonSelectable) {
                    NonSelectable selectable = (NonSelectable) item;
                    if (selectable.isSelectionDisabled()) {
                        continue;
                    }
                }
                ((Checkable) item).setChecked(true);
            }
        }
        // notify listener
        if (getSelectionListener() != null) {
            // always notify listener count change
            getSelectionListener().onSelectionChanged(null, -1, null, false, selectedItems.size());
        }
        notifyDataSetChanged();
    }

    public void selectAll() {
        // Clearing first keeps duplicates out. Disabled items end up unselected.
        selectedItems.clear();
        for (T item : getItems()) {
            // make sure to ignore disabled items
            if (item instanceof NonSelectable) {
                NonSelectable selectable = (NonSelectable) item;
                if (selectable.isSelectionDisabled()) {
                    continue;
                }
            }
            selectedItems.add(item);
            // select the item...
            if (item instanceof Checkable) {
                ((Checkable) item).setChecked(true);
            }
        }
        if (getSelectionListener() != null) {
            // always notify listener count change
            getSelectionListener().onSelectionChanged(null, -1, null, false, selectedItems.size());
        }
        notifyDataSetChanged();
    }

    public SelectionChangeListener<T> getSelectionListener() {
        return selectionListener;
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<T> getSelectedItems() {
        return selectedItems;
    }

    public boolean isAlwaysSelectOne() {
        return alwaysSelectOne;
    }

    public void deselectItems(ArrayList<T> items) {
        // update UI view(s)
        for (int i = 0; i < getCount(); i++) {
            T item = getItem(i);
            if ((item instanceof Checkable) && (items.contains(item))) {
                // if item is disabled, ignore it
                if (item instanceof NonSelectable) {
                    NonSelectable selectable = (NonSelectable) item;
                    if (selectable.isSelectionDisabled()) {
                        continue;
                    }
                }
                ((Checkable) item).setChecked(false);
            }
        }
        // Removes the given items from the selection even when they are disabled, while their
        // check marks stay as they were.
        selectedItems.removeAll(items);
        // notify listener
        if (getSelectionListener() != null) {
            // always notify listener count change
            getSelectionListener().onSelectionChanged(null, -1, null, false, selectedItems.size());
        }
        notifyDataSetChanged();
    }
}
