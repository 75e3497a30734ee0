/*
 * Holds the index constants for a two-entry styleable attribute array; each constant is an index
 * into CircleButton, so their order must match the array.
 */
package app.circlebutton;

public final class CircleButtonStyleable {
    public static final int CircleButton_cb_color = 0;
    public static final int CircleButton_cb_pressedRingWidth = 1;

    public static final int[] CircleButton = new int[] {
            2130968742,
            2130968743
    };
}
