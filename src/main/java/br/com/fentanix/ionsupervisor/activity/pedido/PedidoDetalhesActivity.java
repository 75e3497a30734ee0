/*
 * Hosts a single order-summary fragment in android.R.id.content, built from numeroPedido and
 * pedidoId. The activity forwards refresh requests and the back-navigation lock to that fragment.
 * Both fields must be set before this onCreate runs; PedidoDetalhesActivity_ fills them from the
 * launching Intent.
 */
package br.com.fentanix.ionsupervisor.activity.pedido;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import br.com.fentanix.ionsupervisor.activity.base.BaseActivity;
import br.com.fentanix.ionsupervisor.pedido.resumo.PedidoResumoBaseFragment;
import br.com.fentanix.ionsupervisor.pedido.resumo.PedidoResumoFragment;

public class PedidoDetalhesActivity
        extends BaseActivity {

    /**
     * Either field may be null when its extra is absent; each is passed unchanged to the fragment
     * builder.
     */
    Long numeroPedido;
    String pedidoId;

    private PedidoResumoBaseFragment detailsFragment;

    public PedidoDetalhesActivity() {
    }

    public void refreshDetails() {
        if (detailsFragment != null) {
            // This does nothing if onCreate has not yet found or created the fragment.
            detailsFragment.refresh();
        }
    }

    @Override
    public void onBackPressed() {
        // While the fragment reports navigation locked, back presses are ignored. Otherwise the
        // activity finishes directly, without calling super.onBackPressed.
        if (detailsFragment != null && detailsFragment.isNavigationLocked()) {
            return;
        }

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        logTag = "PedidoResumoActivity";

        setToolbarElevation(0);

        getSupportActionBar().setHomeButtonEnabled(true);

        // Reuse the fragment kept across recreation; create it only the first time.
        detailsFragment = (PedidoResumoBaseFragment) getSupportFragmentManager().findFragmentByTag("PedidoDetalhesActivity");

        final int content = android.R.id.content;
        if (detailsFragment == null) {
            PedidoResumoFragment.Builder builder = PedidoResumoFragment.newBuilder();
            builder.numeroPedido(numeroPedido);
            builder.pedidoID(pedidoId);
            detailsFragment = builder.build();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The tag must match the findFragmentByTag lookup above. With a mismatch, every
            // recreation would build and swap in a new fragment instead of reusing the existing
            // one.
            transaction.replace(content, detailsFragment, "PedidoDetalhesActivity");
            transaction.commit();
        }

    }

}
