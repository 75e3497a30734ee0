/*
 * Handles a long press on a company row in the drawer. The add entry (ID -1) is left unhandled,
 * the current company gets only an informational OK dialog, and any other company gets a yes/no
 * confirmation whose buttons are handled by DeleteCompanyDialogListener.
 */
package br.com.fentanix.ionsupervisor.activity.base;

import android.view.View;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.entity.system.IonCompanyEntry;
import br.com.fentanix.ionsupervisor.core.TokensManager;
import br.com.fentanix.ionsupervisor.preferences.ThemeUtils;
import br.com.fentanix.libraries.ionmodules.dialog.MessageDialog;
import br.com.fentanix.libraries.ionutilities.dialog.DialogHelper;

class CompanyLongClickListener implements View.OnLongClickListener {

    /**
     * Package-private so that DeleteCompanyDialogListener can read the company and the activity
     * back from this object.
     */
    final IonCompanyEntry company;
    final BaseDrawerActivity activity;

    CompanyLongClickListener(BaseDrawerActivity activity, IonCompanyEntry company) {
        this.activity = activity;
        this.company = company;
    }

    @Override
    public boolean onLongClick(View view) {
        // Returning false leaves the long press unconsumed, so the add row can still react as a
        // normal tap.
        if (company.getCompanyID() == -1)
            return false;
        // The company in use cannot be deleted here; the dialog only explains this.
        if (company.getCompanyID() == TokensManager.getInstance().getCurrentCompany().getCompanyID()) {
            DialogHelper.showOk(activity, true, activity.getString(R.string.atencao), activity.getString(R.string.info_excluir_empresa_atual));
        } else {
            MessageDialog.Builder builder = new MessageDialog.Builder(activity, R.string.atencao, R.string.sim);
            builder.setTheme(ThemeUtils.getDialogTheme());
            builder.setNegativeButton(R.string.nao);
            builder.setMessage(activity.getString(R.string.alert_limpar_dados_empresa));
            MessageDialog dialog = builder.build();
            dialog.setOnButtonClickListener(new DeleteCompanyDialogListener(this));
            dialog.show();
        }
        // The long press is consumed, so the row's click listener does not also run.
        return true;
    }
}
