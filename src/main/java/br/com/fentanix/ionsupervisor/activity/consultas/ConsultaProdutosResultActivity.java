/*
 * Shows product search results full screen. It puts a ProdutoListaFragment built with
 * produtoSearch into the content area, unless a fragment is already there.
 */
package br.com.fentanix.ionsupervisor.activity.consultas;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import br.com.fentanix.ionsupervisor.activity.base.BaseActivity;
import br.com.fentanix.ionsupervisor.entity.container.ProdutoSearch;
import br.com.fentanix.ionsupervisor.consultaproduto.ProdutoConsultaFragment;
import br.com.fentanix.ionsupervisor.consultaproduto.ProdutoListaFragment;

@SuppressLint("Registered")
public class ConsultaProdutosResultActivity extends BaseActivity {

    ProdutoSearch produtoSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setDefaultToolbarElevation();

        // No tag is used, so the lookup goes by container id. A fragment restored after recreation
        // is kept, and the current produtoSearch is not applied to it.
        if (getSupportFragmentManager().findFragmentById(android.R.id.content) == null) {

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            ProdutoListaFragment.Builder builder = ProdutoListaFragment.builder();
            // Passes whatever produtoSearch holds at this point in onCreate.
            builder.produtoSearch(produtoSearch);

            ProdutoConsultaFragment listaFragment = builder.build();

            transaction.replace(android.R.id.content, listaFragment);

            transaction.commit();
        }
    }
}
