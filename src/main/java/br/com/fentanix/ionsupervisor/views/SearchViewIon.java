/*
 * SearchView meant for a menu item's action view. It adds debounced query-change delivery,
 * doubling of single quotes in queries, an optional numeric/text keyboard toggle whose choice is
 * saved in preferences under a per-screen suffix, and an optional settings button. setUpViews
 * installs one internal query listener on the framework view. The public setOnQueryTextListener
 * only stores the caller's listener, which the internal listener or SearchRunnable then invokes.
 * Methods that use the menu item need fromMenuItem to have stored it.
 */
package br.com.fentanix.ionsupervisor.views;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.preferences.ThemeUtils;
import br.com.fentanix.libraries.ionutilities.DelayedRunner;
import br.com.fentanix.libraries.ionutilities.LogUtils;
import br.com.fentanix.libraries.ionutilities.dialog.DialogHelper;
import br.com.fentanix.libraries.ionutilities.storage.PreferencesUtils;

public class SearchViewIon
        extends SearchView {

    private SearchView.OnQueryTextListener queryTextListener;
    private MenuItem menuItem;
    private MenuItemCompat.OnActionExpandListener actionExpandListener;
    private boolean numericInput = false;
    private ImageButton numericToggleButton;
    private ImageButton settingsButton;
    /**
     * When true, as by default, text changes reach the listener only through delayedRunner;
     * submits are always immediate.
     */
    private boolean delayOnTextChange = true;
    /**
     * Last query text with each ' doubled, except after setQuery(String), which stores it as
     * given.
     */
    private String query = "";
    /**
     * False only while setQuery(String) sets the text, so that change is not delivered to the
     * caller.
     */
    private boolean queryListenerEnabled = true;
    private View.OnFocusChangeListener focusChangeListener;
    private SearchRunnable searchRunnable = new SearchRunnable();
    /**
     * setUpViews gives it a delay of 600. onQueryTextChange calls restart on each change while
     * delaying is on.
     */
    private DelayedRunner delayedRunner = new DelayedRunner(searchRunnable);
    private String sharedPreferenceSuffix = "";

    /**
     * Holds its own copy of the query, set by setQuery2 just before each restart, so a run
     * delivers the latest text. Without a caller listener it only logs.
     */
    private class SearchRunnable
            implements Runnable {
        private String query;

        public void setQuery2(String query) {
            this.query = query;
        }

        @Override
        public void run() {
            LogUtils.debug("SearchViewIon", "SearchRunnable: " + System.currentTimeMillis());
            if (queryTextListener != null) {
                LogUtils.debug("SearchViewIon", "SearchRunnable: " + query);
                queryTextListener.onQueryTextChange(query);
            }
        }
    }

    /**
     * The menu item's action view must be a SearchViewIon, or the cast throws. Storing the item
     * enables expandSearch, collapseSearch and setOnActionExpandListener.
     */
    public static SearchViewIon fromMenuItem(MenuItem menuItem) {
        SearchViewIon sv = (SearchViewIon) MenuItemCompat.getActionView(menuItem);

        sv.setMenuItem(menuItem);

        return sv;
    }

    public SearchViewIon(Context context) {
        super(context);

        setUpViews();
    }

    public SearchViewIon(Context context, AttributeSet attrs) {
        super(context, attrs);

        setUpViews();
    }

    public SearchViewIon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setUpViews();
    }

    /**
     * Runs from every constructor. At this call the internal listener is not yet installed, so
     * clearing the text reaches nobody.
     */
    private void setUpViews() {
        delayedRunner.setDelay(600);

        setQuery("", false);
        super.setOnQueryTextListener(new OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                LogUtils.debug("SearchViewIon", "onQueryTextSubmit: " + SearchViewIon.this.query);
                SearchViewIon.this.query = query;
                // Doubles single quotes, e.g. it's becomes it''s.
                SearchViewIon.this.query = SearchViewIon.this.query.replaceAll("'", "''");
                if (queryTextListener != null) {
                    return queryTextListener.onQueryTextSubmit(SearchViewIon.this.query);
                }

                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Returning true while disabled consumes the change without updating query or
                // notifying anyone.
                if (!queryListenerEnabled) return true;
                SearchViewIon.this.query = query;
                SearchViewIon.this.query = SearchViewIon.this.query.replaceAll("'", "''");

                // The delayed path always returns false, since the caller's listener runs later
                // from SearchRunnable.
                if (isDelayOnTextChange()) {
                    LogUtils.debug("SearchViewIon", "onQueryTextChange delayed: " + System.currentTimeMillis());
                    LogUtils.debug("SearchViewIon", "onQueryTextChange delayed: " + SearchViewIon.this.query);
                    SearchViewIon.this.searchRunnable.setQuery2(SearchViewIon.this.query);
                    delayedRunner.restart();
                } else {
                    if (queryTextListener != null) {
                        LogUtils.debug("SearchViewIon", "onQueryTextChange: " + SearchViewIon.this.query);
                        return queryTextListener.onQueryTextChange(SearchViewIon.this.query);
                    }
                }

                return false;
            }
        });

        // The first child of the SearchView is its root row, and both extra buttons are appended
        // at its end.
        LinearLayout linearLayout = (LinearLayout) getChildAt(0);

        numericToggleButton = new ImageButton(getContext());
        numericToggleButton.setVisibility(GONE);
        numericToggleButton.setImageResource(R.drawable.ic_dialpad_white_24dp);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // setMargins takes pixels, so these margins do not scale with screen density.
        imageParams.setMargins(5, 7, 5, 0);
        numericToggleButton.setLayoutParams(imageParams);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            numericToggleButton.setBackground(ThemeUtils.getThemeDrawable(getContext(), R.attr.selectableItemBackground));
        } else {
            numericToggleButton.setBackgroundDrawable(ThemeUtils.getThemeDrawable(getContext(), R.attr.selectableItemBackground));
        }
        linearLayout.addView(numericToggleButton);
        numericToggleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new choice is saved under "input_initial_" plus the suffix, then applied to
                // the text field.
                numericInput = !numericInput;

                PreferencesUtils.putBoolean(getContext(), "ION_Supervisor", "input_initial_" + sharedPreferenceSuffix, numericInput);

                setRawInputTypeNumeric(numericInput);
            }
        });
        numericToggleButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                DialogHelper.showOk(getContext(),
                        ThemeUtils.isDarkTheme(),
                        getContext().getString(R.string.alternar_teclado),
                        getContext().getString(R.string.alternar_teclado_tip));
                return true;
            }
        });

        settingsButton = new ImageButton(getContext());
        settingsButton.setVisibility(GONE);
        settingsButton.setImageResource(R.drawable.ic_settings_white_24dp);
        imageParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        imageParams.setMargins(5, 7, 5, 0);
        settingsButton.setLayoutParams(imageParams);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            settingsButton.setBackground(ThemeUtils.getThemeDrawable(getContext(), R.attr.selectableItemBackground));
        } else {
            settingsButton.setBackgroundDrawable(ThemeUtils.getThemeDrawable(getContext(), R.attr.selectableItemBackground));
        }
        linearLayout.addView(settingsButton);
        // Assumes the root row's layout params are LinearLayoutCompat params; the cast throws
        // otherwise.
        LinearLayoutCompat.LayoutParams params = ((LinearLayoutCompat.LayoutParams) linearLayout.getLayoutParams());
        params.gravity = Gravity.BOTTOM;
    }

    public boolean isDelayOnTextChange() {
        return delayOnTextChange;
    }

    public MenuItem getMenuItem() {
        return menuItem;
    }

    public MenuItemCompat.OnActionExpandListener getOnActionExpandListener() {
        return actionExpandListener;
    }

    public View.OnFocusChangeListener getOnFocusChangeListener() {
        return focusChangeListener;
    }

    public OnQueryTextListener getOnQueryTextListener() {
        return queryTextListener;
    }

    public void setEnableDelayOnTextChange(boolean delayOnTextChange) {
        this.delayOnTextChange = delayOnTextChange;
    }

    protected void setMenuItem(MenuItem menuItem) {
        this.menuItem = menuItem;
    }

    /**
     * Throws unless a menu item was stored through fromMenuItem.
     */
    public void setOnActionExpandListener(final MenuItemCompat.OnActionExpandListener actionExpandListener) {
        this.actionExpandListener = actionExpandListener;

        if (getMenuItem() == null) {
            throw new RuntimeException("Essa função só pode ser chamada se o menu item tiver sido informado.");
        } else {
            MenuItemCompat.setOnActionExpandListener(getMenuItem(), actionExpandListener);
        }
    }

    /**
     * A null listener hides the settings button.
     */
    public void setOnClickButtonSettigns(View.OnClickListener clickListener) {
        settingsButton.setVisibility(clickListener != null
                ? View.VISIBLE
                : View.GONE
        );
        settingsButton.setOnClickListener(clickListener);
    }

    /**
     * Replaces View.setOnFocusChangeListener: it only stores the listener for the getter and does
     * not register it with the view.
     */
    public void setOnFocusChangeListener(View.OnFocusChangeListener focusChangeListener) {
        this.focusChangeListener = focusChangeListener;
    }

    public void setOnQueryTextListener(OnQueryTextListener queryTextListener) {
        this.queryTextListener = queryTextListener;
    }

    /**
     * SearchView.setQuery triggers the internal change callback, which returns early while the
     * flag is false, so the caller's listener is not called for this text.
     */
    public void setQuery(String query) {
        this.query = query;

        queryListenerEnabled = false;
        setQuery(query, false);
        queryListenerEnabled = true;
    }

    public void setRawInputTypeNumeric(boolean numeric) {
        // search_src_text is the id of SearchView's own input field.
        EditText editText =
                (EditText) findViewById(R.id.search_src_text);

        if (numeric) {
            if (numericToggleButton != null) {
                numericToggleButton.setImageResource(R.drawable.ic_keyboard_white_24dp);
            }
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            if (numericToggleButton != null) {
                numericToggleButton.setImageResource(R.drawable.ic_dialpad_white_24dp);
            }
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    /**
     * Showing the toggle requires this call. It restores the saved choice for this suffix,
     * defaulting to text input.
     */
    public void setSufixoSharedPreferenceInitialInputType(String sufixo) {
        sharedPreferenceSuffix = sufixo;
        numericToggleButton.setVisibility(View.VISIBLE);
        numericInput = PreferencesUtils.getBoolean2(getContext(), "ION_Supervisor", "input_initial_" + sharedPreferenceSuffix, false);
        setRawInputTypeNumeric(numericInput);
    }

    /**
     * Needs a stored menu item; expandSearch has the same requirement.
     */
    public void collapseSearch() {
        getMenuItem().collapseActionView();
    }

    /**
     * Collapses only when the view is shown and its text field is not focused, and reports whether
     * it did. Needs a menu item.
     */
    public boolean collapseIfUnfocused() {
        if (!hasFocus() && isShownOnScreen()) {
            collapseSearch();
            return true;
        } else {
            return false;
        }
    }

    public void expandSearch() {
        getMenuItem().expandActionView();
    }

    public boolean isShownOnScreen() {
        return this.isShown();
    }

    public String getQuery() {
        return query;
    }
}
