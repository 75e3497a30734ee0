/*
 * Shows the requests made for one report resource in a fragment, and offers a floating button that
 * opens the filter screen to make a new request for that resource.
 */
package br.com.fentanix.ionsupervisor.activity.consultas.relatorios;

import android.os.Bundle;
import android.view.View;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.activity.consultas.base.ConsultaBaseActivity;
import br.com.fentanix.ionsupervisor.entity.system.resource.CustomerResource;
import br.com.fentanix.ionsupervisor.fragments.consultas.relatorios.ReportRequestsFragmentImpl;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class RelatoriosSolicitadosActivty extends ConsultaBaseActivity {

    CustomerResource resource;
    FloatingActionButton filterFab;

    void openFilter(){
        // Only the resource is passed, so the filter screen opens as a new request rather than an
        // edit.
        RelatorioFiltroActivity_.builderFor(this)
                .withResource(resource)
                .start();
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if(getSupportActionBar() != null)
            getSupportActionBar().setTitle(resource.getResourceName());

        // The button starts invisible and is shown after 200 ms, which makes it appear after the
        // screen is on display.
        filterFab.setVisibility(View.INVISIBLE);
        filterFab.postDelayed(new Runnable() {
            @Override
            public void run() {
                filterFab.show();
            }
        },200L);

        ReportRequestsFragmentImpl.ReportRequestsFragmentBuilder builder = ReportRequestsFragmentImpl.newBuilder();
        builder.withResource(resource);
        // The fragment is built with the same resource and added to the container under the tag
        // "frag_atual".
        addFragmentIfAbsent(R.id.container, builder.build(), "frag_atual");

    }
}
