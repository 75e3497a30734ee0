/*
 * Hosts a VendedorMetasDetailsFragment in the content area, configured with a VendedorMeta, a date
 * range, filiais, a chart description, a details flag and a supervisor code. The subclass
 * overwrites the field defaults from intent extras and calls checkMetaPresent before onCreate
 * continues. onPostCreate then uses meta without a null check to set the action bar title, and
 * builds the fragment only if none is registered under its tag.
 */
package br.com.fentanix.ionsupervisor.activity.atividade;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.activity.base.BaseActivity;
import br.com.fentanix.ionsupervisor.entity.Filial;
import br.com.fentanix.ionsupervisor.entity.VendedorMeta;
import br.com.fentanix.ionsupervisor.metas.fragments.VendedorMetasDetailsFragment;

import br.com.fentanix.ionsupervisor.exception.PedidoNaoEncontradoException;

import java.util.ArrayList;
import java.util.Date;

@SuppressLint("Registered")
public class AtividadeDetailsVendedorActivity extends BaseActivity {

    // filled from the intent extras by the generated subclass
    VendedorMeta meta;

    ArrayList<Filial> filiais;

    boolean details;

    String chartDescription = "";

    Date dateStart = new Date();

    Date dateEnd = new Date();

    /**
     * Stays -1 when the intent carries no codSupervisor extra, and is passed to the fragment as it
     * is.
     */
    int codSupervisor = -1;

    /**
     * Throwing here stops creation, so onPostCreate never reaches meta.getDescricao() with a null
     * meta.
     */
    void checkMetaPresent(){
        if(meta == null){
            throw new PedidoNaoEncontradoException("A meta deve ser informada para essa Activity.");
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // The titles are skipped when the theme provides no action bar.
        if(getSupportActionBar() != null){
            getSupportActionBar().setTitle(meta.getDescricao());
            getSupportActionBar().setSubtitle(chartDescription);
        }

        // On recreation the existing fragment is restored under this tag, so the builder runs only
        // when none is found and no second copy is stacked over the first.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("vendedor_details");

        // Each builder call copies one field. For example, an intent without codSupervisor passes
        // -1 here.
        if(fragment == null){
            VendedorMetasDetailsFragment.FragmentBuilder_ builder = VendedorMetasDetailsFragment.builder();
            builder.dateStart(dateStart);
            builder.dateEnd(dateEnd);
            builder.filiais(filiais);
            builder.descriptionCard(chartDescription);
            builder.vendedorMeta(meta);
            builder.codSupervisor(codSupervisor);
            builder.details(details);

            addFragmentIfAbsent(android.R.id.content, builder.build(), "vendedor_details");
        }
    }

    /**
     * Both theme hooks return Atividades styles, for the dark variant and the normal variant.
     */
    @Override
    protected int getDarkThemeResId() {
        return R.style.AppTheme_Dark_Atividades;
    }

    @Override
    protected int getActivityThemeResId() {
        return R.style.AppTheme_Atividades;
    }
}
