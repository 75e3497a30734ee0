/*
 * Shows a ConsultaPoliticaListaFragment for the search in the search field, filling the content
 * area. It is the screen ConsultaPoliticasActivity opens when a filter changes in the single-pane
 * layout.
 */
package br.com.fentanix.ionsupervisor.activity.consultas.politicas;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import br.com.fentanix.ionsupervisor.activity.consultas.base.ConsultaBaseActivity;
import br.com.fentanix.ionsupervisor.entity.container.ConsultaPoliticaSearch;
import br.com.fentanix.ionsupervisor.consulta.politica.ConsultaPoliticaListaFragment;

@SuppressLint("Registered")
public class ConsultaPoliticasListagemActivity extends ConsultaBaseActivity {

    /**
     * Filled from the "politicaSearch" extra before onCreate and passed to the builder as it is,
     * even when null.
     */
    ConsultaPoliticaSearch search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultToolbarElevation();

        // A fragment restored by the FragmentManager is kept, so the search is applied only on
        // first creation.
        if ((getSupportFragmentManager().findFragmentById(android.R.id.content)) == null) {
            final FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
            final ConsultaPoliticaListaFragment.ConsultaPoliticaListaBuilder builder = ConsultaPoliticaListaFragment.builder();
            builder.withSearch(search);

            tx.replace(android.R.id.content, builder.build());
            tx.commit();
        }
    }
}
