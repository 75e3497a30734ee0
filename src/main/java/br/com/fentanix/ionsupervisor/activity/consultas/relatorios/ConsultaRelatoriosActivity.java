/*
 * Shows a report list in the container, taking the list fragment from its builder, under a toolbar
 * with no elevation so the toolbar casts no shadow.
 */
package br.com.fentanix.ionsupervisor.activity.consultas.relatorios;

import android.annotation.SuppressLint;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.activity.consultas.base.ConsultaBaseActivity;
import br.com.fentanix.ionsupervisor.fragments.consultas.relatorios.ResourceListFragmentImpl;

@SuppressLint("Registered")
public class ConsultaRelatoriosActivity extends ConsultaBaseActivity {

    void showRelatoriosFragment(){
        setToolbarElevation(0f);

        addFragmentIfAbsent(R.id.container, ResourceListFragmentImpl.newInstance().build(), "relatorios_frarg");

    }
}
