/*
 * Adds the ClientesFragmentInjected fragment under tag "clientes_frag" only when no fragment with
 * that tag exists, so repeated calls add no second copy.
 */
package br.com.fentanix.ionsupervisor.activity.menu;

import br.com.fentanix.ionsupervisor.activity.base.BaseDrawerActivity;
import br.com.fentanix.ionsupervisor.fragments3.ClientesFragmentInjected;

public class ClientesActivity extends BaseDrawerActivity {

    void loadClientesFragment() {
        if (findFragmentByTag("clientes_frag") == null) {
            addFragmentOnce(ClientesFragmentInjected.newBuilder().build(), "clientes_frag");
        }
    }
}
