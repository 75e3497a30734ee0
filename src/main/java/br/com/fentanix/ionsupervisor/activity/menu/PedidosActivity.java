/*
 * Orders screen in the navigation drawer. It shows the order list fragment in R.id.container and,
 * when the layout has a second container, a summary fragment beside it. Both fragments are looked
 * up by tag before being created, so ones the FragmentManager restored after recreation are reused
 * rather than added twice. Selecting an order loads it into the side summary when one exists,
 * otherwise it opens the detail activity. Back is ignored while the list reports navigation as
 * locked.
 */
package br.com.fentanix.ionsupervisor.activity.menu;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.activity.base.BaseDrawerActivity;
import br.com.fentanix.ionsupervisor.activity.pedido.PedidoDetalhesActivity_;
import br.com.fentanix.ionsupervisor.entity.Pedido;
import br.com.fentanix.ionsupervisor.pedido.resumo.PedidoResumoBaseFragment;
import br.com.fentanix.ionsupervisor.pedido.resumo.PedidoResumoFragment;
import br.com.fentanix.ionsupervisor.fragments3.PedidosFragment;
import br.com.fentanix.ionsupervisor.fragments3.PedidosFragmentInjected;

/**
 * Tela de pedidos
 */

public class PedidosActivity extends BaseDrawerActivity implements PedidosFragment.OnPedidoSelectedListener {

    /**
     * Null on single-pane layouts. Whether it is present decides between the side-by-side and the
     * separate-screen flow.
     */
    FrameLayout detailContainer;

    private PedidosFragment listFragment;
    private PedidoResumoBaseFragment detailFragment;
    Pedido selectedPedido;

    void setupFragments() {
        setDefaultToolbarElevation();

        listFragment = (PedidosFragment) getSupportFragmentManager().findFragmentByTag("pedido_listagem_tag");

        if (listFragment == null) {
            listFragment = PedidosFragmentInjected.newBuilder().build();

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.container, listFragment, "pedido_listagem_tag");
            fragmentTransaction.commit();
        }

        // Em telas com o segundo container, os detalhes ficam ao lado da lista
        if (detailContainer != null) {
            // In two-pane mode the toolbar is kept flat next to the panes.
            setToolbarElevation(0.0F);
            detailFragment = (PedidoResumoBaseFragment) getSupportFragmentManager().findFragmentByTag("pedido_detalhes_tag");

            if (detailFragment == null) {
                detailFragment = PedidoResumoFragment.newBuilder().build();

                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.container2, detailFragment, "pedido_detalhes_tag");
                fragmentTransaction.commit();
            }
        }
    }

    /**
     * Both null checks let this run safely before setupFragments has assigned the fragments.
     */
    public void refreshFragments() {
        if (listFragment != null) {
            listFragment.onScrollEnd();
        }

        if (detailFragment != null) {
            detailFragment.refresh();
        }
    }

    @Override
    public void onBackPressed() {
        if (listFragment != null && listFragment.isNavigationLocked()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPedidoSelected(Pedido pedido) {
        // Stored before branching, so it is set in both the single-pane and the two-pane flow.
        selectedPedido = pedido;

        if(detailFragment != null) {
            detailFragment.loadPedido(pedido.getNumero(), pedido.getPedidoID(), true);
        } else {
            PedidoDetalhesActivity_.builder(this).withNumeroPedido(pedido.getNumero()).withPedidoID(pedido.getPedidoID()).start();
        }
    }
}
