/*
 * Client search filter with six checkboxes stored in the "filtro_cliente" preferences file, using
 * the base dialog's load and save cycle. The static getPreference reads the same file, so search
 * code can query one flag without opening the dialog.
 */
package br.com.fentanix.ionsupervisor.filter.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;

import br.com.fentanix.ionsupervisor.R;

public class ClienteFilterDialog extends BaseFilterDialog {

	@Override
	public void initOptions(Bundle savedInstanceState) {
		final CheckBox checkBoxCodigoCliente = CheckBox.class.cast(findView(R.id.checkBoxCodigoCliente));
		final CheckBox checkBoxRazaoSocial = CheckBox.class.cast(findView(R.id.checkBoxRazaoSocial));
		final CheckBox checkBoxFantasia = CheckBox.class.cast(findView(R.id.checkBoxFantasia));
		final CheckBox checkBoxBairro = CheckBox.class.cast(findView(R.id.checkBoxBairro));
		final CheckBox checkBoxMunicipio = CheckBox.class.cast(findView(R.id.checkBoxMunicipio));
		final CheckBox checkBoxEmQualquerParte = CheckBox.class.cast(findView(R.id.checkBoxEmQualquerParte));
		
		// Defaults while nothing is saved: the first three options and the last one start checked,
		// and the bairro and municipio keys start unchecked.
		options.add(new FilterOption("codigo_cliente_pref_key", checkBoxCodigoCliente, true));
		options.add(new FilterOption("razao_social_pref_key", checkBoxRazaoSocial, true));
		options.add(new FilterOption("fantasia_pref_key", checkBoxFantasia, true));
		options.add(new FilterOption("bairro_pref_key", checkBoxBairro, false));
		options.add(new FilterOption("municipio_pref_key", checkBoxMunicipio, false));
		options.add(new FilterOption("qualquer_parte_campo_pref_key", checkBoxEmQualquerParte, true));
	}
	
	/**
	 * Callers must pass the same key and default as the matching FilterOption, or before the first
	 * save they may get a different value than the dialog shows.
	 */
	public static boolean getPreference(final Context context, final String prefKey, final boolean defaultValue) {
		final SharedPreferences prefs = context.getSharedPreferences("filtro_cliente", 0);
		return prefs.getBoolean(prefKey, defaultValue);
	}

	/**
	 * Empty because every setting here lives in a checkbox that the base class already loads and
	 * saves.
	 */
	@Override
	public void readPreferences(final SharedPreferences prefs) {
	}

	@Override
	public void writePreferences(final SharedPreferences.Editor editor) {
	}
	
	@Override
	protected String getPrefsName() {
		return "filtro_cliente";
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.dialog_cliente_filter;
	}
	
	public static ClienteFilterDialog newInstance() {
		final Bundle args = new Bundle();
		
		final ClienteFilterDialog dialog = new ClienteFilterDialog();
		dialog.setArguments(args);
		return dialog;
	}
	
}
