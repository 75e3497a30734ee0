/*
 * Persists the choice of a radio group as an int under "status" in the "filtro_consulta_titulos"
 * preferences. The stored value is 0, 1 or 2, and each value is tied to one radio button.
 * setupViews looks up the group, saveState maps the checked button to its int, and restoreState
 * checks the button for a stored int. getSavedStatus lets other code read the value without the
 * dialog.
 */
package br.com.fentanix.ionsupervisor.dialogs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.RadioGroup;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.dialogs.base.CheckBoxPreferencesDialog;

public class FilterTitulosDialog extends CheckBoxPreferencesDialog
{
    /**
     * Assigned in setupViews. saveState and restoreState dereference it, so they depend on
     * setupViews having run first.
     */
    RadioGroup statusRadioGroup;

    @Override
    protected String getPreferencesName()
    {
        return "filtro_consulta_titulos";
    }

    public static int getSavedStatus(Context context)
    {
        // This file name must match getPreferencesName.
        SharedPreferences preferences = context.getSharedPreferences("filtro_consulta_titulos", Context.MODE_PRIVATE);
        int type = preferences.getInt("status", 0);
        // Any stored value other than 1 or 2 becomes 0, so callers only ever see 0, 1 or 2.
        switch (type)
        {
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return 0;
        }
    }

    @Override
    public void restoreState(SharedPreferences preferences)
    {
        int statusTipo = preferences.getInt("status", 0);
        // A value outside 0 to 2 matches no case and leaves the group's current selection
        // unchanged.
        switch (statusTipo)
        {
            case 0:
                statusRadioGroup.check(R.id.radiobuttonTodos);
                break;
            case 1:
                statusRadioGroup.check(R.id.radioButtonVencidosInadimplentes);
                break;
            case 2:
                statusRadioGroup.check(R.id.radioButtonInadimplentes);
                break;
        }
    }

    @Override
    public void saveState(SharedPreferences.Editor editor)
    {
        switch (statusRadioGroup.getCheckedRadioButtonId())
        {
            case R.id.radioButtonVencidosInadimplentes:
                editor.putInt("status", 1);
                break;
            case R.id.radioButtonInadimplentes:
                editor.putInt("status", 2);
                break;
            // Covers radiobuttonTodos and also the case of no selection, where
            // getCheckedRadioButtonId returns -1. Both save 0.
            default:
                editor.putInt("status", 0);
                break;
        }
    }

    @Override
    public void setupViews(Bundle savedInstanceState)
    {
        statusRadioGroup = (RadioGroup) findViewById(R.id.radioGroupStatusTitulo);

    }

    @Override
    public int getLayoutId()
    {
        return R.layout.dialog_titulos_filter;
    }

}
