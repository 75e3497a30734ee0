/*
 * Section heading: the list position where it begins, its title (also returned by toString) and a
 * selected flag. ListTaskLoader sorts sections by position.
 */
package app.list.range;

public class Section {
    private int position;
    private String title;
    private boolean selected;

    public int getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        return title;
    }
}
