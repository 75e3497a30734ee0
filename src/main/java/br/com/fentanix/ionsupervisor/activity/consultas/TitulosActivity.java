/*
 * Shows a TitulosFragment filling the content area, added once under the tag "titulos_frag".
 */
package br.com.fentanix.ionsupervisor.activity.consultas;

import android.os.Bundle;

import br.com.fentanix.ionsupervisor.activity.base.BaseActivity;
import br.com.fentanix.ionsupervisor.fragments2.TitulosFragment;

public class TitulosActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the FragmentManager restores the tagged fragment, so this check keeps a
        // second copy from being added.
        if (findFragmentByTag("titulos_frag") == null) {
            addFragmentIfAbsent(android.R.id.content, TitulosFragment.builder().build(), "titulos_frag");
        }
    }
}
