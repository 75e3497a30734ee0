/*
 * Holds a query parameter's type, name and value, with the name normalized on every set; ParamList
 * builds these and matches on the stored name.
 */
package app.db.connection;

public class QueryParam {
    private ParamType type;
    private String name;
    private Object value;

    public QueryParam() {
    }

    public QueryParam(ParamType type, String name) {
        setType(type);
        setName(name);
    }

    public QueryParam(ParamType type, String name, Object value) {
        this(type, name);
        setValue(value);
    }


    public ParamType getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }

    public void setType(ParamType type) {
        this.type = type;
    }

    /**
     * Lower-cases the name and prefixes ':' when missing: 'Id' becomes ':id' and ':Name' becomes
     * ':name'. A null name throws NullPointerException.
     */
    public void setName(String name) {
        if (!name.startsWith(":")) {
            this.name = ":" + name.toLowerCase();
        } else {
            this.name = name.toLowerCase();
        }
    }

    public void setValue(Object value) {
        this.value = value;
    }


    public enum ParamType {
        STRING, NUMBER, DATETIME
    }
}
