/*
 * Base for filter dialogs made of checkboxes whose states persist in a named SharedPreferences
 * file. Subclasses supply the layout and register CheckItem entries in items during setupViews.
 * onCreate builds the DialogWrapper before calling setupViews, so setupViews can already reach
 * views through findViewById. onCreateDialog restores each checkbox from the preferences, keyed by
 * item name with the item's default, and allowsPositiveDismiss writes the states back on
 * confirmation. Both steps, the restoreState/saveState hooks and the listener callbacks run only
 * when getPreferencesName returns a non-empty name; the default null turns persistence off.
 */
package br.com.fentanix.ionsupervisor.dialogs.base;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.DialogFragment;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.activity.base.BaseActivityRoot;
import br.com.fentanix.ionsupervisor.preferences.ThemeUtils;
import br.com.fentanix.libraries.ionutilities.dialog.DialogWrapper;
import br.com.fentanix.libraries.ionutilities.dialog.ResultDialogFragment;

import java.util.ArrayList;
import java.util.List;

public abstract class CheckBoxPreferencesDialog extends ResultDialogFragment {
    //region Atributos
    private CheckBoxDialogListener listener;
    /**
     * Filled by subclasses. Each entry's name is its preference key, so two items with the same
     * name share one stored value and the later item wins on save.
     */
    protected final List<CheckItem> items = new ArrayList();
    //endregion

    //region Subclasses
    public class CheckItem {
        private String name;
        private CheckBox checkBox;
        private boolean defaultValue;

        public CheckItem(String name, CheckBox checkBox, boolean defaultValue) {
            this.name = name;
            this.checkBox = checkBox;
            this.defaultValue = defaultValue;
        }
        public CheckBox getCheckBox() {
            return checkBox;
        }
        public String getName() {
            return name;
        }
        public boolean getDefaultValue() {
            return defaultValue;
        }
    }
    //endregion

    //region Listeners
    public interface CheckBoxDialogListener {
        /**
         * Called after the checkboxes are restored, and only when a preferences name is set.
         */
        void onDialogCreated(DialogFragment dialog);
        /**
         * Called after the states are saved on confirmation, again only when a preferences name is
         * set.
         */
        void onDialogConfirmed(DialogFragment dialog);
    }
    //endregion

    //region Métodos base
    protected String getPreferencesName() {
        return null;
    }

    public BaseActivityRoot getBaseActivity(){
        if(getActivity() != null &&
                (getActivity() instanceof BaseActivityRoot)){
            return (BaseActivityRoot)getActivity();
        }

        return null;
    }

    /**
     * Layout handed to the DialogWrapper in onCreate.
     */
    public abstract int getLayoutId();

    public int getDefaultTitleResId(){
        return R.string.configurar_pesquisa;
    }

    /**
     * Hook for extra state beyond the checkboxes; it runs after the items are restored.
     */
    public void restoreState(SharedPreferences shared){}

    public void saveState(SharedPreferences.Editor editor){}

    public abstract void setupViews(Bundle savedInstanceState);

    public CheckBoxPreferencesDialog setListener(CheckBoxDialogListener listener) {
        this.listener = listener;
        return this;
    }
    //endregion

    //region Overrides
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The wrapper must exist before setupViews runs, since findViewById returns null while it
        // is absent.
        this.dialogWrapper = new DialogWrapper(getActivity(), this.getLayoutId(), this.getString(this.getDefaultTitleResId()), null, this.getString(R.string.filtrar), this.getString(R.string.cancelar), ThemeUtils.isDarkTheme());

        setupViews(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        if (!TextUtils.isEmpty(getPreferencesName())) {

            SharedPreferences shared = getActivity().getSharedPreferences(getPreferencesName(), Context.MODE_PRIVATE);

            for (int i = 0; i< items.size(); i++) {
                CheckItem item = items.get(i);
                // A missing key falls back to the item's default value, so the first opening shows
                // the defaults.
                item.getCheckBox().setChecked(shared.getBoolean(item.getName(), item.getDefaultValue()));
            }


            restoreState(shared);

            if (listener != null) {
                listener.onDialogCreated(this);
            }
        }

        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public boolean allowsPositiveDismiss() {

        if (getActivity() != null) {

            if (!TextUtils.isEmpty(getPreferencesName())) {
                SharedPreferences.Editor editor = getActivity().getSharedPreferences(getPreferencesName(), Context.MODE_PRIVATE).edit();

                for (int i = 0; i < items.size(); i++) {
                    CheckItem item = items.get(i);
                    editor.putBoolean(item.getName(), item.getCheckBox().isChecked());
                }

                saveState(editor);
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so the listener below already reads the new values.
                editor.apply();

                if (listener != null) {
                    listener.onDialogConfirmed(this);
                }
            }
        }

        // Saving happens here as a side effect; whether the dialog may close is still decided by
        // the superclass.
        return super.allowsPositiveDismiss();
    }

    public <T extends View> T findViewById(int id) {
        if(dialogWrapper == null){
            return null;
        } else {
            // Unchecked cast: if the caller expects the wrong view type, the ClassCastException
            // surfaces where the result is used.
            return (T) dialogWrapper.findViewById(id);
        }
    }


    //endregion
}
