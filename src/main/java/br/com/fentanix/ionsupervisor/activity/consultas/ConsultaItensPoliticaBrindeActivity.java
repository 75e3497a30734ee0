/*
 * Shows the items of one commercial policy. It sets the action bar title, uses the policy's
 * description as the subtitle, and adds an ItensPoliticaBrindeFragment built for politica into the
 * content area.
 */
package br.com.fentanix.ionsupervisor.activity.consultas;

import android.os.Bundle;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.activity.base.BaseActivity;
import br.com.fentanix.ionsupervisor.entity.PoliticaComercial;
import br.com.fentanix.ionsupervisor.fragments2.ItensPoliticaBrindeBaseFragment;
import br.com.fentanix.ionsupervisor.fragments2.ItensPoliticaBrindeFragment;

public class ConsultaItensPoliticaBrindeActivity extends BaseActivity {

    /**
     * Must already be set when onCreate runs, since the subtitle and the fragment builder both
     * read it there.
     */
    PoliticaComercial politica;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.itens_politica);
            getSupportActionBar().setSubtitle(politica.getDescricao());
        }

        // After a recreation the fragment manager has already restored the "itens" fragment, so
        // this check avoids building a second one.
        if (getSupportFragmentManager().findFragmentByTag("itens") == null) {

            ItensPoliticaBrindeFragment.Builder builder = ItensPoliticaBrindeFragment.builder();
            builder.politica(politica);
            ItensPoliticaBrindeBaseFragment itensPoliticaFragment = builder.build();
            addFragmentIfAbsent(android.R.id.content, itensPoliticaFragment, "itens");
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
