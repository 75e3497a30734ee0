/*
 * Pages the order summary tabs, taking tab titles from a string array resource and keeping one
 * fragment per tab in an array. The array is sized when the title count is known, which must
 * happen before setupFragments or getItem touch it. setupFragments puts already existing fragments
 * back into their slots by type, and getItem creates a fragment only for a slot still empty, so
 * each tab keeps a single instance.
 */
package br.com.fentanix.ionsupervisor.adapter.pedido;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.adapter2.TabPagerAdapter2;
import br.com.fentanix.ionsupervisor.pedido.resumo.PedidoBaseFragment;
import br.com.fentanix.ionsupervisor.pedido.resumo.PedidoCortesBaseFragment;
import br.com.fentanix.ionsupervisor.pedido.resumo.PedidoCortesInjected;
import br.com.fentanix.ionsupervisor.pedido.resumo.PedidoItensBaseFragment;
import br.com.fentanix.ionsupervisor.pedido.resumo.PedidoItensInjected;
import br.com.fentanix.ionsupervisor.pedido.resumo.PedidoResumoDetalhesFragment;
import br.com.fentanix.ionsupervisor.pedido.resumo.PedidoResumoDetalhesInjected;

import java.util.List;

public class PedidoTabsPagerAdapter extends TabPagerAdapter2 {

    /**
     * Slot 0 holds the details fragment, slot 1 the items fragment and slot 2 the cuts fragment,
     * so the array needs at least three slots.
     */
    private PedidoBaseFragment[] fragments;

    public PedidoTabsPagerAdapter(Context context, FragmentManager fm) {
        super(context, fm, R.array.pedido_resumo_titles);
    }

    @Override
    protected void onTitleCountKnown(int tabCount) {
        fragments = new PedidoBaseFragment[tabCount];
    }

    @Override
    protected void setupFragments(List<Fragment> fragmentList) {
        int fragIndex;
        for(Fragment frag : fragmentList) {
            // Reset on each pass so a fragment of another type is skipped rather than stored in
            // the previous fragment's slot.
            fragIndex = -1;

            if(frag instanceof PedidoResumoDetalhesFragment) {
                fragIndex = 0;
            } else if (frag instanceof PedidoItensBaseFragment) {
                fragIndex = 1;
            } else if (frag instanceof PedidoCortesBaseFragment) {
                fragIndex = 2;
            }

            if(fragIndex != -1) {
                fragments[fragIndex] = (PedidoBaseFragment) frag;
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        if(fragments[position] == null) {

            // The default branch covers position 0 and any position other than 1 or 2, all of
            // which get a details fragment.
            switch (position) {
                default:
                    fragments[position] = PedidoResumoDetalhesInjected
                            .newInstance()
                            .build();
                    break;
                case 1:
                    fragments[position] = PedidoItensInjected
                            .novaInstancia()
                            .build();
                    break;
                case 2:
                    fragments[position] = PedidoCortesInjected
                            .novaInstancia()
                            .build();
                    break;
            }
        }

        return fragments[position];
    }
}
