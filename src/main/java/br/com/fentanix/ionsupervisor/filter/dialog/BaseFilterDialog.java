/*
 * Base for filter dialogs whose options are checkboxes saved as booleans in a named
 * SharedPreferences file. onCreate builds the DialogWrapper from the subclass layout and title,
 * then calls initOptions, which registers FilterOption entries whose checkboxes it finds through
 * findView. onCreateDialog sets each checkbox from its key, lets the subclass read extra values,
 * then notifies the listener. Confirming the dialog through allowsPositiveDismiss writes the
 * checkbox states back, then the subclass extras, then notifies. When getPrefsName is empty,
 * nothing is loaded or saved.
 */
package br.com.fentanix.ionsupervisor.filter.dialog;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.preferences.ThemeUtils;
import br.com.fentanix.libraries.ionutilities.dialog.DialogWrapper;
import br.com.fentanix.libraries.ionutilities.dialog.ResultDialogFragment;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFilterDialog extends ResultDialogFragment {
	
	/**
	 * Filled by initOptions; loading and saving walk it in insertion order, one boolean per entry.
	 */
	protected final List<FilterOption> options = new ArrayList<>();
	/**
	 * Optional; when null, loading and saving happen without notification.
	 */
	private PreferenceListener stateListener;
	
	public BaseFilterDialog setStateListener(final PreferenceListener stateListener) {
		this.stateListener = stateListener;
		return this;
	}
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The wrapper must exist before initOptions runs, because findView returns null while it
		// is unset.
		dialogWrapper = new DialogWrapper(getActivity(), getLayoutId(), getString(getTitleResId()), null, 
				getString(R.string.filtrar), getString(R.string.cancelar), ThemeUtils.isDarkTheme());
		
		initOptions(savedInstanceState);
	}
	
	public abstract void initOptions(final Bundle savedInstanceState);
	
	/**
	 * Links one checkbox to a preference key and to the value used while that key is absent.
	 */
	public class FilterOption {
		
		private String prefKey;
		private CheckBox checkBox;
		private boolean defaultValue;
		
		public FilterOption(final String prefKey, final CheckBox checkBox, final boolean defaultValue) {
			this.prefKey = prefKey;
			this.checkBox = checkBox;
			this.defaultValue = defaultValue;
		}
		
		public CheckBox getCheckBox() {
			return this.checkBox;
		}
		
		public String getPrefKey() {
			return this.prefKey;
		}
		
		public boolean getDefaultValue() {
			return this.defaultValue;
		}
	}
	
	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState) {
		if (!TextUtils.isEmpty(getPrefsName())) {
			final SharedPreferences prefs = getActivity().getSharedPreferences(getPrefsName(), 0);
			
			for (int i = 0; i < options.size(); i++) {
				final FilterOption option = options.get(i);
				// Example: with no saved value and defaultValue true, the box starts checked.
				option.checkBox.setChecked(prefs.getBoolean(option.getPrefKey(), option.getDefaultValue()));
			}
			
			readPreferences(prefs);
			
			if (stateListener != null) {
				stateListener.onPreferencesLoaded(this);
			}
		}
		
		return super.onCreateDialog(savedInstanceState);
	}
	
	public abstract void readPreferences(final SharedPreferences prefs);
	
	@Override
	public boolean allowsPositiveDismiss() {
		// getActivity is checked because this can run after the fragment is detached; in that case
		// nothing is saved, but the super result still decides dismissal.
		if (getActivity() != null && !TextUtils.isEmpty(getPrefsName())) {
			final SharedPreferences.Editor editor = getActivity().getSharedPreferences(getPrefsName(), 0).edit();
			
			for (int i = 0; i < options.size(); i++) {
				final FilterOption option = options.get(i);
				editor.putBoolean(option.getPrefKey(), option.getCheckBox().isChecked());
			}
			
			writePreferences(editor);
			
			// apply updates the in-memory preferences at once and writes to disk in the
			// background, so the listener below already reads the new values.
			editor.apply();
			
			if (stateListener != null) {
				stateListener.onPreferencesSaved(this);
			}
		}
		
		return super.allowsPositiveDismiss();
	}
	
	public abstract void writePreferences(final SharedPreferences.Editor editor);
	
	/**
	 * Devolve a view pelo id em relação ao dialogWrapper.
	 * @param id Identificador da view.
	 */
	public <T extends View> T findView(final int id) {
		if (dialogWrapper == null)
			return null;
		
		// Unchecked cast: a wrong T shows up as a ClassCastException where the caller assigns the
		// result.
		return (T) dialogWrapper.findViewById(id);
	}
	
	public int getTitleResId() {
		return R.string.configurar_pesquisa;
	}
	
	public abstract int getLayoutId();
	
	protected abstract String getPrefsName();
	
	public interface PreferenceListener {
		public void onPreferencesSaved(final androidx.fragment.app.DialogFragment dialog);
		public void onPreferencesLoaded(final androidx.fragment.app.DialogFragment dialog);
	}
}
