/*
 * Shows one client's details in a fragment placed over android.R.id.content, built from the
 * cliente and vendedor fields, which must be filled before onCreate runs; the
 * ClienteDetalhesActivity_ subclass fills them from the intent or saved state. Back is ignored
 * while that fragment reports its navigation as locked.
 */
package br.com.fentanix.ionsupervisor.activity.cliente;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import br.com.fentanix.ionsupervisor.activity.base.BaseActivity;
import br.com.fentanix.ionsupervisor.entity.Cliente;
import br.com.fentanix.ionsupervisor.entity.Vendedor;
import br.com.fentanix.ionsupervisor.cliente.detalhes.ClienteDetalhesViewPagerFragment;
import br.com.fentanix.ionsupervisor.cliente.detalhes.ClienteDetalhesViewPagerFragment2;

@SuppressLint("Registered")
public class ClienteDetalhesActivity extends BaseActivity{
    Cliente cliente;

    Vendedor vendedor;

    @Override
    public void onBackPressed() {
        // Without the tagged fragment, back simply finishes.
        if(getSupportFragmentManager().findFragmentByTag("mClientDetalhesViewPagerFragment") != null) {
            ClienteDetalhesViewPagerFragment mClientDetalhesViewPagerFragment =
                ClienteDetalhesViewPagerFragment.class.cast(getSupportFragmentManager()
                .findFragmentByTag("mClientDetalhesViewPagerFragment"));

            if(!mClientDetalhesViewPagerFragment.isNavigationLocked()) {
                supportFinishAfterTransition();
            }
        } else {
            supportFinishAfterTransition();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarElevation(0.0F);

        getSupportActionBar().setHomeButtonEnabled(true);

        // On recreation the fragment manager restores the tagged fragment, so a new one is built
        // and committed only when none exists, keeping the restored one and its state.
        if(getSupportFragmentManager().findFragmentByTag("mClientDetalhesViewPagerFragment") == null) {
            ClienteDetalhesViewPagerFragment2.Builder clientDetalhesViewPagerFragmentBuilder =
                ClienteDetalhesViewPagerFragment2.builder();
            // Values are passed as they stand; either may be null if the launching intent lacked
            // it.
            clientDetalhesViewPagerFragmentBuilder.setCliente(cliente);
            clientDetalhesViewPagerFragmentBuilder.setVendedor(vendedor);

            ClienteDetalhesViewPagerFragment mClientDetalhesViewPagerFragment =
                clientDetalhesViewPagerFragmentBuilder.build();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(android.R.id.content, mClientDetalhesViewPagerFragment,
                "mClientDetalhesViewPagerFragment");
            fragmentTransaction.commit();
        }
    }
}
