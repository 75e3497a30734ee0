package br.com.fentanix.ionsupervisor.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import br.com.fentanix.ionsupervisor.activity.base.BaseActivityRoot;
import br.com.fentanix.ionsupervisor.preferences.ThemeUtils;
import br.com.fentanix.ionsupervisor.views.row.RowView;
import br.com.fentanix.libraries.ionmodules.BaseArrayAdapter;

import java.util.List;

/**
 * Base adapter that sets itself as click listener on every row view from getView that has none of
 * its own, and routes row clicks to onRowSelected and an optional OnRowClickListener.
 */
public abstract class ClickableArrayAdapter<T> extends BaseArrayAdapter<T> implements View.OnClickListener {
    // region Private Properties
    protected T selectedItem = null;
    // when set, the list is refreshed on row click
    private boolean activityFlag = false;
    private boolean useCheckMarks = true;
    private boolean decorationEnabled;
    // endregion

    // generic callback to let a controller know an item was selected
    private OnRowClickListener<T> listener;

    // region Public Properties
    public boolean isActivityFlag() {
        return activityFlag;
    }

    public boolean isDecorationEnabled() {
        return decorationEnabled;
    }
    // endregion


    // region Constructor
    public ClickableArrayAdapter(Context context, List<T> data) {
        this(context, data, true);
    }

    public ClickableArrayAdapter(Context context, List<T> data, boolean useCheckMarks) {
        // Resource id -1 is passed because views are built by createItemView and
        // createDropDownView, which the final getView and getDropDownView call.
        super(context, -1, data);
        // ask the activity whether the list must be refreshed on click...
        if (context instanceof BaseActivityRoot) {
            // The flag is read once, at construction. Contexts that are not a BaseActivityRoot
            // leave it false, so refreshIfActivityFlag then never refreshes.
            activityFlag = ((BaseActivityRoot) context).isTabletLandscape();
        }
        this.decorationEnabled = true;
        this.useCheckMarks = useCheckMarks;
    }
    // endregion

    // region Overrides
    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        // get the base view from children
        View retorno = createDropDownView(position, convertView, parent, getItem(position));
        // apply alternating decoration if requested
        if (isDecorationEnabled()) {
            // Dropdown rows always get the selectable decoration, whatever useCheckMarks says.
            ThemeUtils.applyAlternatingSelectable(retorno, position);
        }
        // return the view
        return retorno;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // if there is no data, return null
        if (getCount() == 0) {
            return null;
        }
        // get the base view from children
        View retorno = createItemView(position, convertView, parent, getItem(position));
        // add listeners so we can handle std. code here once; a row that binds its own click keeps it
        if (!retorno.hasOnClickListeners())
            retorno.setOnClickListener(this);
        // apply alternating decoration if requested
        if (isDecorationEnabled()) {
            // useCheckMarks chooses between the selectable and the plain alternating background.
            if (useCheckMarks)
                ThemeUtils.applyAlternatingSelectable(retorno, position);
            else
                ThemeUtils.applyAlternatingBackground(retorno, position);
        }
        // return the view
        return retorno;
    }

    /**
     * The row is disabled while the handlers run and enabled again afterwards. If a handler
     * throws, the row stays disabled.
     */
    @Override
    public final void onClick(View v) {
        // disable the clicked row
        v.setEnabled(false);
        // For a RowView, the list refresh runs before selectedItem is updated and before
        // onRowSelected. Other views skip both, and the listener gets a null item and position -1.
        if (v instanceof RowView) {
            // cast to row
            RowView row = (RowView) v;
            // call standard cases!
            refreshIfActivityFlag(row.getPosition());
            // always call onRowSelected
            onRowSelected(v, selectedItem = getItem(row.getPosition()), row.getPosition());
            // call listener if specified
            if (this.listener != null) {
                listener.onRowClick(v, selectedItem, row.getPosition());
            }
        } else if (this.listener != null) {
            listener.onRowClick(v, null, -1);
        }
        // enable the row again
        v.setEnabled(true);
    }
    // endregion

    // region Public Methods
    public void setListener(OnRowClickListener<T> listener) {
        this.listener = listener;
    }

    /**
     * The position is not used. When the flag is set, the whole list is refreshed.
     */
    public void refreshIfActivityFlag(int position) {
        // update the list selection when the flag is set...
        if (isActivityFlag()) {
            notifyDataSetChanged();
        }
    }
    // endregion

    // region Inner Classes
    public interface OnRowClickListener<T> {
        void onRowClick(View v, T item, int position);
    }
    // endregion

    // region Virtual & Abstract methods
    public abstract View createItemView(int position, View convertView, ViewGroup parent, T item);

    /**
     * Default no-op hook. selectedItem is already assigned when it is called.
     */
    public void onRowSelected(View rowView, T itemData, int position) {

    }

    /**
     * Default returns null. Subclasses used in a dropdown must override this.
     */
    public View createDropDownView(int position, View convertView, ViewGroup parent, T item) {
        return null;
    }
    // endregion
}
