/*
 * Hosts the product search screen: a filter fragment in mainFrame and, when the layout has a
 * secundaryFrame, a result list beside it. setupFragments reuses any fragment the manager restored
 * and creates the missing ones. After that, onFilterChanged sends each new ProdutoSearch either to
 * the side list or, in a single-pane layout, to a new ConsultaProdutosResultActivity_.
 */
package br.com.fentanix.ionsupervisor.activity.consultas;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.activity.base.BaseActivity;
import br.com.fentanix.ionsupervisor.entity.container.ProdutoSearch;
import br.com.fentanix.ionsupervisor.consultaproduto.ProdutoConsultaFragment;
import br.com.fentanix.ionsupervisor.consultaproduto.ProdutoFilterFragment;
import br.com.fentanix.ionsupervisor.consultaproduto.ProdutoFiltroFragment;
import br.com.fentanix.ionsupervisor.consultaproduto.ProdutoListaFragment;

@SuppressLint("Registered")
public class ConsultaProdutosActivity extends BaseActivity implements ProdutoFilterFragment.OnFilterChangedListener {

    /**
     * Null when the layout lacks a secundaryFrame. That null is what selects single-pane behaviour
     * in setupFragments and onFilterChanged.
     */
    View secundaryFrame;

    ProdutoFilterFragment mainFragment;
    ProdutoConsultaFragment secundaryFragment;

    /**
     * Stays at -1 unless assigned before setupFragments runs; it is then passed to the filter
     * fragment's builder.
     */
    long timeStart = -1;

    void setupFragments() {

        setDefaultToolbarElevation();

        setTitle(R.string.consultar_produtos);

        // Found by container id, so after a recreation the restored filter is reused instead of a
        // second one being added.
        mainFragment = (ProdutoFilterFragment) getSupportFragmentManager().findFragmentById(R.id.mainFrame);

        if (mainFragment == null) {

            ProdutoFiltroFragment.Builder builder = ProdutoFiltroFragment.builder();
            builder.timeStart(timeStart);
            mainFragment = builder.build();

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            transaction.replace(R.id.mainFrame, mainFragment);

            transaction.commit();
        }

        // Two-pane layout only. In single pane, secundaryFragment stays null.
        if (secundaryFrame != null) {

            secundaryFragment = (ProdutoConsultaFragment)getSupportFragmentManager().findFragmentById(R.id.secundaryFrame);

            if (secundaryFragment == null) {

                secundaryFragment = ProdutoListaFragment.builder().build();

                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

                transaction.replace(R.id.secundaryFrame, secundaryFragment);

                transaction.commit();

            } else {

                // An already restored list is emptied rather than rebuilt, so the screen starts
                // with no results.
                secundaryFragment.clearList();
            }
        }
    }

    @Override
    public void onFilterChanged(ProdutoSearch search) {

        // Two-pane: the side list takes the new search in place. Single-pane: each filter change
        // opens a separate results screen.
        if (secundaryFragment != null) {

            secundaryFragment.setSearch(search);

        } else {

            ConsultaProdutosResultActivity_.intentBuilder(this)
                    .withProdutoSearch(search)
                    .start();
        }
    }
}
