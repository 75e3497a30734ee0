/*
 * Home screen that adds one main fragment to the drawer layout, shows a version label and checks
 * TLS support each time it resumes. setupViews writes to versionText, so it must run only after
 * that field is bound, which the subclass does in onViewChanged.
 */
package br.com.fentanix.ionsupervisor.activity.menu;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.widget.TextView;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.activity.InstallRequirementsActivity_;
import br.com.fentanix.ionsupervisor.activity.base.BaseDrawerActivity;
import br.com.fentanix.ionsupervisor.fragments3.PrincipalFragment2;
import br.com.fentanix.ionsupervisor.network3.NetworkSecurity;

@SuppressLint({"Registered", "NonConstantResourceId"})
public class PrincipalActivity extends BaseDrawerActivity {

    TextView versionText;

    @Override
    public int getPrimaryColorRes() {
        return R.color.colorPrimary;
    }

    void setupViews() {
        setToolbarElevation(0);

        // Checking the tag first stops a recreated activity, which already restores its fragments,
        // from stacking a second copy.
        if ( findFragmentByTag( "princ_frag" ) == null )
            addFragmentOnce( PrincipalFragment2.builder().build(), "princ_frag" );

        versionText.setText("1.23.10.327");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Checked on every resume, so the dialog reappears after each return while TLS stays
        // unsupported. It cannot be dismissed by tapping outside it, only through one of its
        // buttons.
        if ( !NetworkSecurity.isTlsSupported() ) {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder( PrincipalActivity.this );
            builder.setTitle( "Requisitos de Seguran\u00e7a" );
            builder.setMessage( "Seu aparelho n\u00e3o possui alguns requisitos de seguran\u00e7a necess\u00e1rios para o bom funcionamento do sistema. Toque para instalar." );
            builder.setPositiveButton( "Instalar", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    InstallRequirementsActivity_.intent( PrincipalActivity.this ).start();
                }
            } );
            builder.setCancelable( false );
            builder.setNegativeButton( "Cancelar", null );
            builder.show();
        }
    }
}
