/*
 * Keeps a full copy of the entities and exposes an Android Filter that narrows the shown items to
 * those whose code or description matches typed text, ignoring case. performFiltering builds a new
 * list from allItems using the current filterMode and matchMode. publishResults installs that list
 * through the parent's setItems, so allItems stays the unfiltered source for the next query.
 * Calling this class's own setItems replaces both the shown list and allItems.
 */
package br.com.fentanix.ionsupervisor.adapter2;

import android.content.Context;
import android.widget.Filter;

import br.com.fentanix.ionsupervisor.entity.base.EntityDescription;
import br.com.fentanix.ionsupervisor.entity.base.EntityProtocol;

import java.util.ArrayList;
import java.util.List;

public abstract class FilterableEntityAdapter<T extends EntityProtocol & EntityDescription> extends ClickableArrayAdapter<T> {
    // region Type Definitions
    public enum FilterMode {
        /**
         * Digit-only text is matched against the code; any other text, including an empty string,
         * is matched against the description.
         */
        CODE,
        /**
         * Text is matched against both the code and the description; a match on either keeps the
         * item.
         */
        CODE_DESCRIPTION
    }
    public enum MatchMode {
        STARTS_WITH,
        ENDS_WITH,
        /**
         * Substring match anywhere: with constraint "12", code 3120 matches here but not under
         * STARTS_WITH or ENDS_WITH.
         */
        ANYPLACE
    }
    // endregion

    // region Private Properties
    private MatchMode matchMode = MatchMode.ANYPLACE;
    private FilterMode filterMode = FilterMode.CODE_DESCRIPTION;
    /**
     * Unfiltered source list for every filtering pass; only the constructor and setItems replace
     * it.
     */
    private ArrayList<T> allItems;
    private Filter filter = new Filter() {
        // When a result is picked, the completion field gets the entity's description, not its
        // code.
        @Override
        public String convertResultToString(Object resultValue) {
            EntityProtocol item = (EntityProtocol) resultValue;
            return ((EntityDescription)item).getDescription();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // A null constraint yields FilterResults with no values and a count of 0.
            if (constraint != null)
            {
                // Retrieve the autocomplete results.
                ArrayList<T> searchData = new ArrayList<>();

                // Filter just by code
                if (filterMode == FilterMode.CODE) {
                    // check if the constraint is a number
                    if (org.apache.commons.lang3.math.NumberUtils.isDigits(constraint.toString())) {
                        // filter only by code...
                        for (T item : allItems) {
                            switch (matchMode) {
                                case STARTS_WITH:
                                    // The numeric code is turned into text first, so code 42
                                    // matches the constraint "4" here.
                                    if (String.valueOf(item.getProtocolCode()).toLowerCase().startsWith(constraint.toString().toLowerCase()))
                                        searchData.add(item);
                                    break;
                                case ENDS_WITH:
                                    if (String.valueOf(item.getProtocolCode()).toLowerCase().endsWith(constraint.toString().toLowerCase()))
                                        searchData.add(item);
                                    break;
                                case ANYPLACE:
                                    if (String.valueOf(item.getProtocolCode()).toLowerCase().contains(constraint.toString().toLowerCase()))
                                        searchData.add(item);
                                    break;
                            }
                        }
                    } else {
                        // filter only by description...
                        for (T item : allItems) {
                            switch (matchMode) {
                                case STARTS_WITH:
                                    if (((EntityDescription)item).getDescription().toLowerCase().startsWith(constraint.toString().toLowerCase()))
                                        searchData.add(item);
                                    break;
                                case ENDS_WITH:
                                    if (((EntityDescription)item).getDescription().toLowerCase().endsWith(constraint.toString().toLowerCase()))
                                        searchData.add(item);
                                    break;
                                case ANYPLACE:
                                    if (((EntityDescription)item).getDescription().toLowerCase().contains(constraint.toString().toLowerCase()))
                                        searchData.add(item);
                                    break;
                            }
                        }
                    }
                } else {
                    // Filter by description OR code
                    for (T item : allItems) {
                        switch (matchMode) {
                            case STARTS_WITH:
                                // The code is tested before the description, and the || stops at
                                // the first match, so an item is added at most once per pass.
                                if (String.valueOf(item.getProtocolCode()).toLowerCase().startsWith(constraint.toString().toLowerCase())
                                        || ((EntityDescription)item).getDescription().toLowerCase().startsWith(constraint.toString().toLowerCase()))
                                    searchData.add(item);
                                break;
                            case ENDS_WITH:
                                if (String.valueOf(item.getProtocolCode()).toLowerCase().endsWith(constraint.toString().toLowerCase())
                                        || ((EntityDescription)item).getDescription().toLowerCase().endsWith(constraint.toString().toLowerCase()))
                                    searchData.add(item);
                                break;
                            case ANYPLACE:
                                if (String.valueOf(item.getProtocolCode()).toLowerCase().contains(constraint.toString().toLowerCase())
                                        || ((EntityDescription)item).getDescription().toLowerCase().contains(constraint.toString().toLowerCase()))
                                    searchData.add(item);
                                break;
                        }

                    }
                }
                // Assign the data to the FilterResults
                FilterResults filterResults = new FilterResults();
                // performFiltering runs on the Filter's worker thread and only builds a new list,
                // leaving allItems and the shown items untouched.
                filterResults.values = searchData;
                filterResults.count = searchData.size();
                return filterResults;
            }
            return new FilterResults();
        }

        // The unchecked cast relies on performFiltering storing an ArrayList of T in values.
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // bypass the local override so the unfiltered list is kept
            FilterableEntityAdapter.super.setItems((ArrayList<T>) results.values);
        }
    };
    // endregion

    // region Constructor
    public FilterableEntityAdapter(Context context, List<T> data) {
        super(context, data, true);
        // This is a separate copy, so filter results can replace the parent's shown list without
        // changing the filter source.
        allItems = new ArrayList<>(data);
    }
    // endregion

    // region Overrides
    @Override
    public void setItems(List<T> items) {
        // The shown items are replaced first, then allItems takes a copy of the same list, so the
        // next filter pass searches the new data.
        super.setItems(items);
        allItems = new ArrayList<>(items);
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public boolean isDecorationEnabled() {
        // Always true, so getView and getDropDownView apply the alternating decoration whatever
        // the parent's flag holds.
        return true;
    }
    // endregion
}
