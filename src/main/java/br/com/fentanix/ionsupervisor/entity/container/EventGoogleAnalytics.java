/*
 * Holds one analytics event as a category, an action and a free-text label. Category and action
 * come from the closed enums below, and all three can be replaced after construction.
 */
package br.com.fentanix.ionsupervisor.entity.container;

public class EventGoogleAnalytics {

    /**
     * A new kind of event needs a new constant here, since the fields accept only these values.
     */
    public enum Category{
        UX,
        OTHERS,
        ADMISSION,
        LOGIN,
        STATUS_SISTEMA
    }

    public enum Action{
        CLICK,
        OPEN_SCREEN,
        SITUATION
    }

    private Category category;
    private Action action;
    private String label;

    public EventGoogleAnalytics(Category category, Action action, String label) {

        this.category = category;
        this.action = action;
        this.label = label;
    }

    public Action getAction() {
        return action;
    }

    public Category getCategory() {
        return category;
    }

    public String getLabel() {
        return label;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
