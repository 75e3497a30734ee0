/*
 * Severity levels; log stores name() in the severity column.
 */
package app.cache.logging.model;

public enum LogLevel {
    SEVERE,
    ERROR,
    WARN,
    DEBUG,
    INFO,
    VERBOSE,
}
