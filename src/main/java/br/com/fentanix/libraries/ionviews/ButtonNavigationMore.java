package br.com.fentanix.libraries.ionviews;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupMenu;

/**
 * "More" button that opens a popup with the menu given by its menu attribute. Checkable items
 * toggle on each pick and keep their state in the default SharedPreferences, under keys that
 * start with the prefix (attribute prefixSharedPreferences or setPrefixSharedPreferences).
 */
public class ButtonNavigationMore extends ImageButton {

    private PopupMenu popupMenu;
    private OnMenuItemClickListener onMenuItemClickListener;
    private String prefixSharedPreferences;

    public ButtonNavigationMore(Context context) {
        super(context);
        init(null);
    }

    public ButtonNavigationMore(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ButtonNavigationMore(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        popupMenu = new PopupMenu(getContext(), this);

        if (attrs != null) {
            final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ButtonNavigationMore, 0, 0);
            try {
                final int menuRes = a.getResourceId(R.styleable.ButtonNavigationMore_menu, 0);
                if (menuRes != 0) {
                    popupMenu.inflate(menuRes);
                }
                prefixSharedPreferences = a.getString(R.styleable.ButtonNavigationMore_prefixSharedPreferences);
            } finally {
                a.recycle();
            }
        }

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.isCheckable()) {
                    // The new state is stored before the listener runs, so the listener already
                    // reads it from item.isChecked() and isItemChecked.
                    item.setChecked(!item.isChecked());
                    getSharedPreferences().edit().putBoolean(getPreferenceKey(item.getItemId()), item.isChecked()).apply();
                }
                return onMenuItemClickListener != null && onMenuItemClickListener.onMenuItemClick(item);
            }
        });

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupMenu.show();
            }
        });
    }

    private SharedPreferences getSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(getContext());
    }

    /**
     * The key is built from the item's resource name, which, unlike the id, stays the same from one
     * build to the next.
     */
    private String getPreferenceKey(int itemId) {
        return (prefixSharedPreferences == null ? "" : prefixSharedPreferences) + "_" + getResources().getResourceEntryName(itemId);
    }

    /**
     * @return The popup's item with that id, or null when the menu has none.
     */
    public MenuItem getMenuItem(int itemId) {
        return popupMenu.getMenu().findItem(itemId);
    }

    /**
     * Stored checked state of a checkable item, or defaultValue when none is stored yet. The menu
     * item is set to the returned state.
     */
    public boolean isItemChecked(int itemId, boolean defaultValue) {
        final boolean checked = getSharedPreferences().getBoolean(getPreferenceKey(itemId), defaultValue);
        final MenuItem item = getMenuItem(itemId);
        if (item != null) {
            item.setChecked(checked);
        }
        return checked;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    public String getPrefixSharedPreferences() {
        return prefixSharedPreferences;
    }

    public void setPrefixSharedPreferences(String prefixSharedPreferences) {
        this.prefixSharedPreferences = prefixSharedPreferences;
    }

    public void setPrefixSharedPreferences(int resId) {
        setPrefixSharedPreferences(getContext().getString(resId));
    }

    /**
     * White icon for dark backgrounds, blue grey otherwise.
     */
    @SuppressWarnings("deprecation")
    public void setThemeDark(boolean dark) {
        setColorFilter(getResources().getColor(dark ? R.color.white : R.color.blue_grey_600), PorterDuff.Mode.SRC_IN);
    }

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }
}
