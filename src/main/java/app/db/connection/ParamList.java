/*
 * Holds the named parameters of a query in an ArrayList and implements List by forwarding to it,
 * so it can be passed wherever a List of QueryParam is expected. On top of that it builds
 * parameters from a name, type and value, converts a FilterCriteria's column descriptors into
 * parameters, and looks a parameter up by name. Names are stored by QueryParam with a leading
 * colon and in lower case, which findByName relies on.
 */
package app.db.connection;

import app.db.filter.ColumnDescriptor;
import app.db.filter.FilterCriteria;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class ParamList implements List<QueryParam> {
    private List<QueryParam> items;

    public ParamList() {
        this.items = new ArrayList<QueryParam>();
    }

    /**
     * The name goes through QueryParam.setName, so 'Total' is stored as ':total'; the new
     * parameter is appended and also returned for further changes.
     */
    public QueryParam addParam(String name, QueryParam.ParamType paramType, Object value) {
        QueryParam queryParam = new QueryParam(paramType, name, value);
        add(queryParam);
        return queryParam;
    }

    @Override
    public boolean addAll(Collection<? extends QueryParam> c) {
        return this.items.addAll(c);
    }

    @Override
    public boolean addAll(int index, Collection<? extends QueryParam> c) {
        return this.items.addAll(index, c);
    }

    @Override
    public void add(int index, QueryParam queryParam) {
        this.items.add(index, queryParam);
    }

    /**
     * Appends one parameter per descriptor, in iteration order, without checking for names already
     * present, so a repeated name yields two entries and findByName returns the first.
     */
    public void addRows(FilterCriteria rows) {
        Iterator<ColumnDescriptor> iterator = rows.getIterator();
        while (iterator.hasNext()) {
            ColumnDescriptor item = iterator.next();
            QueryParam.ParamType type;
            // Only DATETIME and NUMBER keep their own type; every other descriptor type is bound
            // as STRING.
            switch (item.getType()) {
            case DATETIME:
                type = QueryParam.ParamType.DATETIME;
                break;
            case NUMBER:
                type = QueryParam.ParamType.NUMBER;
                break;
            default:
                type = QueryParam.ParamType.STRING;
                break;
            }
            addParam(item.getName(), type, item.getValue());
        }
    }

    @Override
    public void clear() {
        this.items.clear();
    }

    @Override
    public boolean contains(Object o) {
        return this.items.contains(o);
    }

    @Override
    public boolean containsAll(Collection<?> c) {
        return this.items.containsAll(c);
    }

    @Override
    public boolean add(QueryParam queryParam) {
        return this.items.add(queryParam);
    }

    @Override
    public QueryParam get(int index) {
        return this.items.get(index);
    }

    /**
     * Adds the colon the stored names carry and compares case-insensitively, so 'Total', ':total'
     * and ':TOTAL' all match ':total'. Returns the first match in list order, or null.
     */
    public QueryParam findByName(String name) {
        if (!name.startsWith(":")) {
            name = ":" + name;
        }
        for (QueryParam item : this.items) {
            if (item.getName().toLowerCase().equals(name.toLowerCase())) {
                return item;
            }
        }
        return null;
    }

    @Override
    public int indexOf(Object o) {
        return this.items.indexOf(o);
    }

    @Override
    public boolean isEmpty() {
        return this.items.isEmpty();
    }

    @Override
    public Iterator<QueryParam> iterator() {
        return this.items.iterator();
    }

    @Override
    public int lastIndexOf(Object o) {
        return this.items.lastIndexOf(o);
    }

    @Override
    public ListIterator<QueryParam> listIterator() {
        return this.items.listIterator();
    }

    @Override
    public ListIterator<QueryParam> listIterator(int index) {
        return this.items.listIterator(index);
    }

    @Override
    public boolean remove(Object o) {
        return this.items.remove(o);
    }

    @Override
    public QueryParam remove(int index) {
        return this.items.remove(index);
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        return this.items.removeAll(c);
    }

    @Override
    public boolean retainAll(Collection<?> c) {
        return this.items.retainAll(c);
    }

    @Override
    public QueryParam set(int index, QueryParam queryParam) {
        return this.items.set(index, queryParam);
    }

    @Override
    public int size() {
        return this.items.size();
    }

    @Override
    public List<QueryParam> subList(int start, int end) {
        // The sublist is a view over the same ArrayList, so changes through it show up in this
        // list.
        return this.items.subList(start, end);
    }

    @Override
    public Object[] toArray() {
        return this.items.toArray();
    }

    @Override
    public <T> T[] toArray(T[] array) {
        return this.items.toArray(array);
    }

}
