/*
 * List report parameter whose choices come either from a fixed list of ListOption items or from a
 * query string, with optional multi-selection capped at a maximum count. ListOption pairs a key
 * with display text, acts as an entity whose protocol code is the key, and compares by key.
 */
package br.com.fentanix.ionsupervisor.entity.report;

import br.com.fentanix.ionsupervisor.entity.base.EntityDescription;
import br.com.fentanix.ionsupervisor.entity.base.EntityProperty;
import br.com.fentanix.ionsupervisor.entity.base.EntityProtocol;

import java.io.Serializable;
import java.util.List;

public class ListReportParam extends BaseReportParam {

    public static final String OPTIONS_LIST_TYPE = "options";
    public static final String QUERY_LIST_TYPE = "query";

    /**
     * The constructor sets it to QUERY_LIST_TYPE, so it is non-null unless setListType(null) is
     * called.
     */
    private String listType;
    private List<ListOption> options;
    private String query;
    private int maxItemsSelected;
    private boolean multiSelection;

    public ListReportParam() {
        listType = QUERY_LIST_TYPE;
    }

    public String getListType() {
        return listType;
    }

    public int getMaxItemsSelected() {
        return maxItemsSelected;
    }

    public List<ListOption> getOptions() {
        return options;
    }

    public String getQuery() {
        return query;
    }

    @Override
    public Tipo getTipo() {
        return Tipo.LIST;
    }

    /**
     * True only for a non-null, non-empty query; a string of spaces still counts.
     */
    public boolean hasQuery() {
        return this.query != null && !this.query.isEmpty();
    }

    public boolean isMultiSelection() {
        return multiSelection;
    }

    /**
     * Re-applies the clamp to the stored count, so a count never set through the setter (0)
     * becomes 100.
     */
    @Override
    public void onProcessAttributes() {
        super.onProcessAttributes();
        setMaxItemsSelected(getMaxItemsSelected());
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    public void setMaxItemsSelected(int maxItemsSelected) {
        // Clamps into 1..100: 250 becomes 100, 0 or -5 becomes 100, 30 stays 30.
        this.maxItemsSelected = maxItemsSelected > 100 || maxItemsSelected <= 0 ? 100 : maxItemsSelected;
    }

    public void setMultiSelection(boolean multiSelection) {
        this.multiSelection = multiSelection;
    }

    public void setOptions(List<ListOption> options) {
        this.options = options;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public static class ListOption implements Serializable, EntityProtocol<String>, EntityDescription {

        private String key;
        private String text;

        public ListOption() {
        }

        public ListOption(String key, String text) {
            this.key = key;
            this.text = text;
        }

        @Override
        public boolean equals(Object other) {
            // Equality uses only the key, and the other option's key must be non-null or this
            // throws NullPointerException.
            if (other != null && other instanceof ListOption) {
                return ((ListOption) other).getKey().equals(getKey());
            }
            return false;
        }

        @Override
        public EntityProperty getProperty(String field) {
            return null;
        }

        @Override
        public String getProtocolCode() {
            return this.key;
        }

        public String getText() {
            return text;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setText(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            // Joins key and text with a space, e.g. key "10" and text "Norte" give "10 Norte"; a
            // null part prints as "null".
            return this.key + " " + text;
        }

        @Override
        public String getDescription() {
            return this.text;
        }
    }
}
