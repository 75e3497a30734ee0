/*
 * Hosts a LineChartDetailsMetaFragment in the content area, configured with a VendedorMeta, a date
 * range, filiais and a chart description. The subclass fills these fields from intent extras and
 * calls checkMetaPresent before onCreate continues. onPostCreate builds and commits the fragment
 * only when none is found under its tag, and both theme hooks return NoActionBar styles.
 */
package br.com.fentanix.ionsupervisor.activity.atividade;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.activity.base.BaseActivity;
import br.com.fentanix.ionsupervisor.entity.Filial;
import br.com.fentanix.ionsupervisor.entity.VendedorMeta;
import br.com.fentanix.ionsupervisor.metas.fragments.LineChartDetailsMetaFragment;

import br.com.fentanix.ionsupervisor.exception.PedidoNaoEncontradoException;

import java.util.ArrayList;
import java.util.Date;

@SuppressLint("Registered")
public class AtividadeLineChartDetailsMetaActivity extends BaseActivity {

    // filled from the intent extras by the generated subclass
    VendedorMeta meta;

    ArrayList<Filial> filiais;

    String chartDescription = "";

    Date dateStart = new Date();

    Date dateEnd = new Date();

    /**
     * Throwing stops creation, so the fragment is never built around a null meta.
     */
    void checkMetaPresent(){
        if(meta == null){
            throw new PedidoNaoEncontradoException("Uma meta deve ser informada para essa Activity para que ela exiba seus detalhes.");
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // After recreation the fragment manager restores the fragment under this tag, so it is
        // built only on first creation.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("atividadeLineChartDetailsMetaFragment");

        if(fragment == null){
            LineChartDetailsMetaFragment.LineChartDetailsMetaFragmentBuilder builder = LineChartDetailsMetaFragment.newBuilder();
            builder.setDateStart(dateStart);
            builder.setDateEnd(dateEnd);
            builder.setFiliais(filiais);
            builder.setChartDescription(chartDescription);
            builder.setVendedorMeta(meta);

            fragment =  builder.build();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // replace removes whatever fragment already sits in the content container, then adds
            // this one under the same tag the lookup above uses.
            fragmentTransaction.replace(android.R.id.content, fragment, "atividadeLineChartDetailsMetaFragment");
            // commit is asynchronous: the fragment is attached on a later pass of the main thread,
            // not before onPostCreate returns.
            fragmentTransaction.commit();
        }
    }

    /**
     * Both theme hooks return NoActionBar styles, and onPostCreate sets no titles.
     */
    @Override
    protected int getDarkThemeResId() {
        return R.style.AppTheme_Dark_NoActionBar_Atividades;
    }

    @Override
    protected int getActivityThemeResId() {
        return R.style.AppTheme_NoActionBar_Atividades;
    }
}
