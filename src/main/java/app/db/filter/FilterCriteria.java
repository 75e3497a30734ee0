package app.db.filter;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A set of column filters keyed by parameter name, kept in the order they were first added.
 */
public class FilterCriteria {
    private final Map<String, ColumnDescriptor> filters = new LinkedHashMap<String, ColumnDescriptor>();

    public FilterCriteria() {
    }

    /**
     * A filter with the same name as one already added replaces it.
     */
    public void addFilter(ColumnDescriptor filter) {
        filters.put(filter.getName(), filter);
    }

    /**
     * Returns null when no filter of that name was added.
     */
    public ColumnDescriptor getFilter(String name) {
        return filters.get(name);
    }

    public Iterator<ColumnDescriptor> getIterator() {
        return filters.values().iterator();
    }

    /**
     * Supplies the criteria a list or loader should query with.
     */
    public interface Provider {
        FilterCriteria getFilterCriteria();
    }
}
