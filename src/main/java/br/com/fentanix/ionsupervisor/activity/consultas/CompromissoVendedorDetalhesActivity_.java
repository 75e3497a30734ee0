/*
 * Feeds the appointment-details activity its inputs and views. Before the parent's onCreate, it
 * reads the VendedorCompromisso from the launching Intent into compromisso and restores the saved
 * progress flags. After the parent's onCreate, it sets the layout. Setting the layout fires this
 * instance's notifier, which calls onViewChanged: every view field is looked up, the order button
 * gets its click handler, and bindData() runs. The nested IntentBuilder launches the activity with
 * the appointment stored under the same key that loadExtras reads.
 */
package br.com.fentanix.ionsupervisor.activity.consultas;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.entity.VendedorCompromisso;
import br.com.fentanix.libraries.ionviews.TextViewIon;
import br.com.fentanix.libraries.ionviews.ViewGroupDynamic;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;

public final class CompromissoVendedorDetalhesActivity_ extends CompromissoVendedorDetalhesActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Belongs to this instance alone. The three setContentView overloads fire it, and init_
     * registers this activity as its listener.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CompromissoVendedorDetalhesActivity_() {
        new HashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one so the registration in init_ lands on it.
        // The previous notifier is put back right after super.onCreate, so the swap lasts only for
        // this call.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so compromisso and the progress fields already hold their
        // values when the parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after super.onCreate. This overload notifies the listener, so onViewChanged finds
        // the views and binds the data from here.
        setContentView(R.layout.activity_compromisso_dados_adicionais);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
        restoreState(savedInstanceState);
    }

    private void loadExtras() {
        // Without extras, or without the key, compromisso keeps whatever value it already had.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("vendedorCompromisso")) {
                this.compromisso = ((VendedorCompromisso) extras_.getSerializable("vendedorCompromisso"));
            }
        }
    }

    private void restoreState(Bundle state) {
        // state is null on a first launch, so the fields keep their defaults. When present, the
        // keys match those written in onSaveInstanceState; getBoolean yields false and getString
        // yields null for any missing key.
        if (state!= null) {
            progressShowing = state.getBoolean("progressShowing");
            progressableShowing = state.getBoolean("progrableShowing");
            progressMessage = state.getString("messageProgress");
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups repeat on every content change, so calling setContentView again re-points all
        // these fields at the new layout's views.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        clienteText = ((TextViewIon) hasViews.internalFindViewById(R.id.textViewCliente));
        fantasiaText = ((TextViewIon) hasViews.internalFindViewById(R.id.textViewClienteFantasia));
        distanceLayout = hasViews.internalFindViewById(R.id.linearDistanciaCliente);
        justifyText = ((TextViewIon) hasViews.internalFindViewById(R.id.textViewJustificativa));
        distanceText = ((TextViewIon) hasViews.internalFindViewById(R.id.textViewdistancia));
        justifyObsText = ((TextViewIon) hasViews.internalFindViewById(R.id.textViewJustificativaObs));
        pedidoNumeroView = ((TextViewIon) hasViews.internalFindViewById(R.id.textViewPedidoNumero));
        pedidoValorView = ((TextViewIon) hasViews.internalFindViewById(R.id.textViewPedidoValor));
        dataFinalizacaoView = ((TextViewIon) hasViews.internalFindViewById(R.id.textViewHorario));
        batteryText = ((TextViewIon) hasViews.internalFindViewById(R.id.textViewBateria));
        justifyHeader = hasViews.internalFindViewById(R.id.viewPedidoValor);
        pedidoHeader = hasViews.internalFindViewById(R.id.viewPedidoNumero);
        justifyLayout = hasViews.internalFindViewById(R.id.viewJustObs);
        pedidoLayout = hasViews.internalFindViewById(R.id.viewJustDescricao);
        pedidoButton = ((Button) hasViews.internalFindViewById(R.id.buttonDetalhesPedido));
        attendancesLayout = hasViews.internalFindViewById(R.id.linearAttendance);
        attendancesList = ((ViewGroupDynamic) hasViews.internalFindViewById(R.id.viewGroupDynamic));
        // The listener is attached only if the layout contains the button. Each click goes to
        // openPedido() on this activity.
        if (pedidoButton!= null) {
            pedidoButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    CompromissoVendedorDetalhesActivity_.this.openPedido();
                }

            }
            );
        }
        // Runs after every field above is assigned, so bindData can use any of them.
        bindData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Calls super first, then stores the three progress values under the keys restoreState
        // reads back.
        super.onSaveInstanceState(outState);
        outState.putBoolean("progressShowing", progressShowing);
        outState.putBoolean("progrableShowing", progressableShowing);
        outState.putString("messageProgress", progressMessage);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Serves the lookups in onViewChanged through the HasViews interface.
        return findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A new Intent reloads compromisso. Views are not rebound here, so the screen keeps the
        // old data until bindData runs again.
        super.setIntent(newIntent);
        loadExtras();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static CompromissoVendedorDetalhesActivity_.IntentBuilder createIntentBuilder(Context context) {
        return new CompromissoVendedorDetalhesActivity_.IntentBuilder(context);
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<CompromissoVendedorDetalhesActivity_.IntentBuilder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, CompromissoVendedorDetalhesActivity_.class);
        }

        /**
         * Picks the launcher in this order: support fragment, platform fragment, then an Activity
         * context. The result returns to whichever of these started it. Any other Context gets a
         * plain startActivity, so requestCode is dropped and no result comes back.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stores the appointment as a Serializable under "vendedorCompromisso", the exact key
         * loadExtras checks for.
         */
        public CompromissoVendedorDetalhesActivity_.IntentBuilder withVendedorCompromisso(VendedorCompromisso value) {
            super.extra("vendedorCompromisso", value);
            return this;
        }

    }

}
