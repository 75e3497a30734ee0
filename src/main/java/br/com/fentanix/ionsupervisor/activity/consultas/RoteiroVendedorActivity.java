/*
 * Hosts one fragment built by RotasVendedorFragmentInjector from the Vendedor in vendedor, filling
 * the whole content area. The vendedor field is set by RoteiroVendedorActivity_ before this
 * onCreate runs, so the builder receives that value.
 */
package br.com.fentanix.ionsupervisor.activity.consultas;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import br.com.fentanix.ionsupervisor.activity.base.BaseActivity;
import br.com.fentanix.ionsupervisor.entity.Vendedor;
import br.com.fentanix.ionsupervisor.vendedores.RotasVendedorFragmentInjector;

public class RoteiroVendedorActivity extends BaseActivity {
    /**
     * Filled from the "vendedor" intent extra or from saved state. If neither supplies it, it
     * stays null and null is passed to the builder.
     */
    Vendedor vendedor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setDefaultToolbarElevation();

        // After recreation the FragmentManager has already restored the fragment in
        // android.R.id.content. The fragment is built only on first creation, so the restored
        // instance and its state are not replaced.
        if ((getSupportFragmentManager().findFragmentById(android.R.id.content)) == null) {
            final FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
            final RotasVendedorFragmentInjector.Builder builder = RotasVendedorFragmentInjector.builder();
            builder.vendedor(vendedor);

            tx.replace(android.R.id.content, builder.build());
            tx.commit();
        }
    }
}
