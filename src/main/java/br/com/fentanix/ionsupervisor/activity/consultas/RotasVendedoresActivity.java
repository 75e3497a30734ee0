/*
 * Shows a list of sellers and, on layouts that include a secondary frame, a routes pane beside it.
 * A tap on a seller updates that pane, or opens RoteiroVendedorActivity_ for the seller when there
 * is no pane. setupFragments needs secundaryFrame bound before it runs, since that field decides
 * whether the two-pane setup is used.
 */
package br.com.fentanix.ionsupervisor.activity.consultas;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.activity.base.BaseActivity;
import br.com.fentanix.ionsupervisor.adapter.SectionedVendedorMetaAdapter;
import br.com.fentanix.ionsupervisor.entity.Vendedor;
import br.com.fentanix.ionsupervisor.vendedores.RotasVendedorFragment;
import br.com.fentanix.ionsupervisor.vendedores.RotasVendedorFragmentInjector;
import br.com.fentanix.ionsupervisor.vendedores.VendedoresFragment;
import br.com.fentanix.ionsupervisor.vendedores.VendedoresFragmentInjector;

public class RotasVendedoresActivity extends BaseActivity implements SectionedVendedorMetaAdapter.OnItemClickListener {

    /**
     * Non-null only when the current layout has the secondary frame, which marks the two-pane
     * layout.
     */
    View secundaryFrame;

    private VendedoresFragment mainFragment;
    private RotasVendedorFragment secondaryFragment;

    @Override
    public void onItemClick(View view, Vendedor item,int dateFlags) {
        // The pane is updated in place only when both the frame and its fragment exist; otherwise
        // a new activity opens for the seller.
        if ( secundaryFrame != null && secondaryFragment != null) {
            secondaryFragment.setVendedor(item);
        }else {
            RoteiroVendedorActivity_.intentBuilder(this).withVendedor(item).start();
        }
    }

    void setupFragments(){
        setDefaultToolbarElevation();

        setTitle(getString(R.string.roteiro_vendedores));

        // A fragment already in the container is reused, such as one restored by the fragment
        // manager, so recreating the activity does not add a second copy.
        mainFragment = (VendedoresFragment) getSupportFragmentManager().findFragmentById(R.id.mainFrame);
        if(mainFragment==null) {
            mainFragment = VendedoresFragmentInjector.builder().build();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.mainFrame, mainFragment);
            transaction.commit();
        }

        if ( secundaryFrame != null ) {
            secondaryFragment = (RotasVendedorFragment) getSupportFragmentManager().findFragmentById(R.id.secundaryFrame);
            if(secondaryFragment==null) {
                // Starts with no seller; onItemClick supplies one later through setVendedor.
                secondaryFragment = RotasVendedorFragmentInjector.builder().vendedor(null).build();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.secundaryFrame, secondaryFragment);
                transaction.commit();
            }
        }
    }
}
