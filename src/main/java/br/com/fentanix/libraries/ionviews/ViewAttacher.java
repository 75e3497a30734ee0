package br.com.fentanix.libraries.ionviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

/**
 * Inflates a panel (e.g. a date range bar) and places it next to an existing view of a screen,
 * at the given position. When the existing view's parent is not a vertical LinearLayout, the view
 * is wrapped in one that holds both.
 */
public class ViewAttacher {

    private final Context context;
    private final Position position;

    public ViewAttacher(Context context, Position position) {
        this.context = context;
        this.position = position;
    }

    /**
     * Places the panel next to the list, or next to content when there is no list.
     *
     * @param layoutParams the panel's parameters; null means full width, wrapped height.
     * @return the inflated panel.
     */
    public View attach(AbsListView listView, View content, int layoutRes, ViewGroup.LayoutParams layoutParams) {
        return attachTo(listView != null ? listView : content, layoutRes, layoutParams);
    }

    /**
     * Places the panel next to the view with id containerId inside root.
     *
     * @return the inflated panel.
     */
    public View inflate(View root, int containerId, int layoutRes) {
        return attachTo(root.findViewById(containerId), layoutRes, null);
    }

    private View attachTo(View anchor, int layoutRes, ViewGroup.LayoutParams layoutParams) {
        final ViewGroup parent = (ViewGroup) anchor.getParent();
        final View panel = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        final ViewGroup.LayoutParams panelParams = layoutParams != null
                ? layoutParams
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        final int index = parent.indexOfChild(anchor);
        if (parent instanceof LinearLayout && ((LinearLayout) parent).getOrientation() == LinearLayout.VERTICAL) {
            parent.addView(panel, position == Position.TOP ? index : index + 1, panelParams);
            return panel;
        }

        // The wrapper takes the anchor's place and parameters; the anchor fills what the panel
        // leaves.
        final ViewGroup.LayoutParams anchorParams = anchor.getLayoutParams();
        parent.removeViewAt(index);

        final LinearLayout wrapper = new LinearLayout(context);
        wrapper.setOrientation(LinearLayout.VERTICAL);
        wrapper.addView(anchor, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        wrapper.addView(panel, position == Position.TOP ? 0 : 1, panelParams);
        parent.addView(wrapper, index, anchorParams);
        return panel;
    }

    public enum Position {
        TOP
    }
}
