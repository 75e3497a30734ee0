package br.com.fentanix.libraries.ionviews.util;

/**
 * Base of a selectable date interval option, identified by the id of the menu item that picks it.
 */
public class IntervalItem {

    protected int id;

    public int getId() {
        return id;
    }
}
