package app.db.filter;

/**
 * Base of the static filter factories; an instance carries the ordering appended to a query.
 */
public class Filter {
    private ColumnDescriptor orderBy;

    public void setOrderBy(ColumnDescriptor orderBy) {
        this.orderBy = orderBy;
    }

    /**
     * The SQL tail: "" without an ordering, else " ORDER BY " and the ordering's column.
     */
    @Override
    public String toString() {
        if (orderBy == null) {
            return "";
        }
        return " ORDER BY " + orderBy.getColumn();
    }
}
