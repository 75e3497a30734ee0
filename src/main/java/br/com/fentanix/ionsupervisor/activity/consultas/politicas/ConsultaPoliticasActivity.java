/*
 * Links a filter fragment in mainFrame to a list fragment. The list sits in the secundaryFrame
 * pane when the layout has one, or otherwise in a separate ConsultaPoliticasListagemActivity_.
 * setupFragments runs after the layout is set and secondaryView has been looked up. It reuses
 * fragments restored by the FragmentManager and creates only the ones that are missing. When the
 * filter fragment reports a new search through onFilterChanged, the search goes straight to the
 * list pane, or a new screen opens carrying it.
 */
package br.com.fentanix.ionsupervisor.activity.consultas.politicas;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.activity.consultas.base.ConsultaBaseActivity;
import br.com.fentanix.ionsupervisor.entity.container.ConsultaPoliticaSearch;
import br.com.fentanix.ionsupervisor.consulta.politica.ConsultaPoliticaFiltroFragment;
import br.com.fentanix.ionsupervisor.consulta.politica.ConsultaPoliticaFragment;
import br.com.fentanix.ionsupervisor.consulta.politica.ConsultaPoliticaListaBase;
import br.com.fentanix.ionsupervisor.consulta.politica.ConsultaPoliticaListaFragment;

@SuppressLint("Registered")
public class ConsultaPoliticasActivity extends ConsultaBaseActivity implements ConsultaPoliticaFragment.OnFilterChangedListener {

    /**
     * Set before setupFragments runs. A null value marks the single-pane layout.
     */
    View secondaryView;

    /**
     * Non-null only in the two-pane layout, after setupFragments has run.
     */
    ConsultaPoliticaListaBase secondaryFragment;
    ConsultaPoliticaFragment mainFragment;

    @Override
    public void onFilterChanged(ConsultaPoliticaSearch search) {
        if (secondaryFragment != null) {
            secondaryFragment.setSearch(search);
        } else {
            ConsultaPoliticasListagemActivity_.intentBuilder(ConsultaPoliticasActivity.this)
                    .withSearch(search)
                    .start();
        }
    }

    void setupFragments() {
        setDefaultToolbarElevation();
        setTitle(getString(R.string.consultar_politicas));

        // Returns the fragment restored after recreation, if there is one. Any fragment in
        // mainFrame that is not a ConsultaPoliticaFragment fails the cast.
        mainFragment = (ConsultaPoliticaFragment) getSupportFragmentManager().findFragmentById(R.id.mainFrame);

        if (mainFragment == null) {
            mainFragment = ConsultaPoliticaFiltroFragment.builder().build();

            FragmentTransaction frag = getSupportFragmentManager().beginTransaction();
            frag.replace(R.id.mainFrame, mainFragment);
            frag.commit();
        }

        // the secondary frame only exists in the two-pane layout
        if (secondaryView != null) {

            secondaryFragment = (ConsultaPoliticaListaBase) getSupportFragmentManager().findFragmentById(R.id.secundaryFrame);
            if (secondaryFragment == null) {
                secondaryFragment = ConsultaPoliticaListaFragment.builder().build();

                FragmentTransaction frag = getSupportFragmentManager().beginTransaction();
                frag.replace(R.id.secundaryFrame, secondaryFragment);
                frag.commit();
            } else {
                // A restored list fragment is kept and only its adapter is cleared, instead of
                // replacing the fragment.
                secondaryFragment.clearAdapter();
            }
        }
    }
}
