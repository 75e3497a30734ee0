/*
 * Plain holder for one stored log row: log fills the five string fields through the setters, and
 * insertEntry reads them back into table columns of the same names. The timestamp is a UTC string
 * and severity is a LogLevel name; tag and session may be null.
 */
package app.cache.logging.model;

public class LogEntry {

    private String message;
    private String timestamp;
    private String severity;
    private String tag;
    private String session;

    public String getMessage() {
        return message;
    }

    public String getSession() {
        return session;
    }

    public String getSeverity() {
        return severity;
    }

    public String getTag() {
        return tag;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public void setSeverity(String severity) {
        this.severity = severity;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
