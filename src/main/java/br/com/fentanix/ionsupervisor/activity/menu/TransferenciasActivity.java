/*
 * Transfers screen that hosts a single transfers fragment and shows the fab only when the
 * permission menu allows it. Opening the sheet launches the new-transfer screen, and its return
 * reopens the sheet.
 */
package br.com.fentanix.ionsupervisor.activity.menu;

import android.content.Intent;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.permissions.PermissionManager;
import br.com.fentanix.ionsupervisor.activity.base.BaseDrawerActivity;
import br.com.fentanix.ionsupervisor.activity.transferencia.NovaTransferenciaActivity_;
import br.com.fentanix.ionsupervisor.fragments3.TransferenciasListFragment;

public class TransferenciasActivity extends BaseDrawerActivity {

    @Override
    protected void onSheetOpened() {
        // Request code 1 links this launch to the matching branch in onActivityResult.
        NovaTransferenciaActivity_.intent( this ).startForResult( 1 );
    }

    @Override
    protected boolean hasFab() {
        return PermissionManager.getInstance().getMenu().accountMenuFirst.isEnabled();
    }

    @Override
    public int getPrimaryColorRes() {
        return R.color.colorPrimary;
    }

    void addTransferFragment() {
        if ( findFragmentByTag( "transf_frag" ) == null )
            addFragmentOnce( TransferenciasListFragment.builder().build(), "transf_frag" );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any result code, including a cancel, brings the sheet back once the new-transfer screen
        // returns. Other requests go to the base class.
        if ( requestCode == 1 ) {
            showSheet();
        }
        else
            super.onActivityResult(requestCode, resultCode, data);
    }
}
