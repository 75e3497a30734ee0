/*
 * Shows the commercial policies for one product. When produto is set, its toString() becomes the
 * action bar subtitle. A PoliticasComerciaisFragment built from produto and produtoSearch then
 * fills the content area under the tag "detalhes_produto". Without a product it logs a warning and
 * closes the screen.
 */
package br.com.fentanix.ionsupervisor.activity.consultas;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.activity.base.BaseActivity;
import br.com.fentanix.ionsupervisor.entity.Produto;
import br.com.fentanix.ionsupervisor.entity.container.ProdutoSearch;
import br.com.fentanix.ionsupervisor.consultaproduto.PoliticasComerciaisBaseFragment;
import br.com.fentanix.ionsupervisor.consultaproduto.PoliticasComerciaisFragment;

import br.com.fentanix.ionsupervisor.exception.PedidoNaoEncontradoException;
import app.cache.logging.LogManager;

@SuppressLint("Registered")
public class ConsultaPoliticasComerciaisProdutoActivity extends BaseActivity {

    Produto produto;
    ProdutoSearch produtoSearch;

    /**
     * Rejects a null produto by throwing PedidoNaoEncontradoException, stopping setup before any
     * screen is built.
     */
    void checkProduto() {
        if (produto == null) throw new PedidoNaoEncontradoException("O parâmetro PRODUTO deve ser informado para esta Activity");
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no product, finish() and the early return skip the subtitle and fragment setup
        // entirely.
        if (produto == null) {

            LogManager.warn("Abriu detalhes do produto em Consultas, mas ele não foi informado.");

            finish();
            return;
        }

        getSupportActionBar().setSubtitle(produto.toString());

        // After a recreation the "detalhes_produto" fragment is already restored, so it is kept
        // instead of being replaced by a fresh one.
        if (getSupportFragmentManager().findFragmentByTag("detalhes_produto") == null) {

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            PoliticasComerciaisFragment.Builder builder = PoliticasComerciaisFragment.builder();
            builder.produto(produto);
            // produtoSearch is passed on exactly as received, whether or not the Intent carried
            // it.
            builder.produtoSearch(produtoSearch);

            PoliticasComerciaisBaseFragment tabelaPrecoFragment = builder.build();

            // replace swaps out whatever sits in the content area, and the tag lets the check
            // above find the fragment later.
            transaction.replace(android.R.id.content, tabelaPrecoFragment, "detalhes_produto");
            transaction.commit();
        }
    }

    @Override
    protected int getDarkThemeResId() {
        return R.style.AppTheme_Dark;
    }

    @Override
    protected int getActivityThemeResId() {
        return R.style.AppTheme;
    }
}
