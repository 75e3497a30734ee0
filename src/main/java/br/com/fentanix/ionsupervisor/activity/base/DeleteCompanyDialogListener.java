/*
 * Carries out a company deletion once the user confirms it in the dialog. It removes the company
 * from the token, deletes its database, clears the static caches, redraws the list, shows a toast
 * and collapses the account box.
 */
package br.com.fentanix.ionsupervisor.activity.base;

import android.widget.Toast;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.core.TokensManager;
import br.com.fentanix.libraries.ionmodules.dialog.MessageDialog;

class DeleteCompanyDialogListener implements MessageDialog.OnButtonClickListener {

    final CompanyLongClickListener listener;

    DeleteCompanyDialogListener(CompanyLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onPositiveClick() {
        listener.activity.trackClick("Usuário deletou a empresa: " + listener.company.getCompanyName());
        // Removed from the token before the caches are cleared, so the reload below reads a token
        // that no longer lists this company.
        TokensManager.getInstance().removeCompany(listener.company);
        listener.activity.deleteDatabase(listener.company.getDatabaseEntry().getDatabaseName());
        BaseDrawerActivity.companyEntries = null;
        BaseDrawerActivity.currentToken = null;
        // With both caches null, loadCompanies reloads the token and rebuilds the rows from it.
        listener.activity.loadCompanies();
        Toast.makeText(listener.activity, listener.company.getCompanyName() + " " + listener.activity.getString(R.string.removida_com_sucesso), Toast.LENGTH_SHORT).show();
        // Collapsing afterwards returns the drawer to the navigation items, with the refreshed
        // list hidden.
        listener.activity.accountExpanded = false;
        listener.activity.toggleAccountList();
        return false;
    }

    @Override
    public boolean onNegativeClick() {
        return false;
    }
}
