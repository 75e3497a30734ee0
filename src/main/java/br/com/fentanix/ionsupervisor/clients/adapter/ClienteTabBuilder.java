/*
 * Builds the eight client detail tabs with fixed ids 0 to 7, in the order they are shown. For each
 * tab it first looks among the given fragments for one of exactly that class. It reuses that
 * fragment and builds a new one only when none is found, so existing instances stay with their
 * tabs. Ids in the exclusion list are dropped by addTab; the later tabs take the freed positions
 * but keep their ids.
 */
package br.com.fentanix.ionsupervisor.clients.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.adapter2.TabBuilder;
import br.com.fentanix.ionsupervisor.entity.Vendedor;
import br.com.fentanix.ionsupervisor.cliente.detalhes.ClienteAlvarasComerciaisPagerFragment;
import br.com.fentanix.ionsupervisor.cliente.detalhes.ClienteEnderecosPagerFragment;
import br.com.fentanix.ionsupervisor.cliente.detalhes.ClienteFinanceiroPagerFragment;
import br.com.fentanix.ionsupervisor.cliente.detalhes.ClientePrincipalPagerFragment;
import br.com.fentanix.ionsupervisor.cliente.detalhes.ClienteReferenciasComerciaisPagerFragment;
import br.com.fentanix.ionsupervisor.cliente.detalhes.ClienteTitulosPendentesPagerFragment;
import br.com.fentanix.ionsupervisor.cliente.detalhes.ContatosPagerFragment;
import br.com.fentanix.ionsupervisor.cliente.detalhes.HistoricoComprasPagerFragment;

import java.util.List;

public class ClienteTabBuilder extends TabBuilder {
    public ClienteTabBuilder(Context context, List<Integer> exclusions, List<Fragment> fragments, Vendedor seller) {
        super(context, exclusions, fragments);

        // INFORMAÇÕES DO CLIENTE
        Fragment fragment = findFragment(ClientePrincipalPagerFragment.class);
        // An excluded tab still has its fragment looked up or built here; addTab then discards it.
        addTab(0, R.string.dados_cliente, fragment == null ? ClientePrincipalPagerFragment.builder().build() : fragment);

        // ENDEREÇOS
        fragment = findFragment(ClienteEnderecosPagerFragment.class);
        addTab(1, R.string.enderecos, fragment == null ? ClienteEnderecosPagerFragment.builder().build() : fragment);

        // FINANCEIRO
        fragment = findFragment(ClienteFinanceiroPagerFragment.class);
        addTab(2, R.string.informacoes_financeiras, fragment == null ? ClienteFinanceiroPagerFragment.builder().build() : fragment);

        // CONTATOS
        fragment = findFragment(ContatosPagerFragment.class);
        addTab(3, R.string.contatos, fragment == null ? ContatosPagerFragment.builder().build() : fragment);

        // REFERÊNCIAS COMERCIAIS
        fragment = findFragment(ClienteReferenciasComerciaisPagerFragment.class);
        addTab(4, R.string.ref_comerciais, fragment == null ? ClienteReferenciasComerciaisPagerFragment.builder().build() : fragment);

        // ALVARÁS
        fragment = findFragment(ClienteAlvarasComerciaisPagerFragment.class);
        addTab(5, R.string.alvaras, fragment == null ? ClienteAlvarasComerciaisPagerFragment.builder().build() : fragment);

        // TÍTULOS PENDENTES
        fragment = findFragment(ClienteTitulosPendentesPagerFragment.class);
        addTab(6, R.string.titulos_pendentes, fragment == null ? ClienteTitulosPendentesPagerFragment.builder().build() : fragment);

        // The purchase history tab is the only one built with the seller. A reused fragment is
        // passed through unchanged, so seller reaches only a newly built one.
        fragment = findFragment(HistoricoComprasPagerFragment.class);
        if (fragment == null) {
            HistoricoComprasPagerFragment.Builder historicoBuilder = HistoricoComprasPagerFragment.builder();
            historicoBuilder.vendedor(seller);
            fragment = historicoBuilder.build();
        }

        // HISTÓRICO DE COMPRAS
        addTab(7, R.string.historico_compras, fragment);
    }
}
