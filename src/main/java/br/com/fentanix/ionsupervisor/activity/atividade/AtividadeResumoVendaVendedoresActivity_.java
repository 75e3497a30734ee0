/*
 * Connects the summary activity to the AndroidAnnotations view-injection API. onCreate installs
 * its own notifier, reads the intent extras and the saved search state before super.onCreate, then
 * sets the layout. Setting the layout notifies onViewChanged, which binds the list and empty views
 * and calls setupListView. As a result, the list setup and the first load happen only once the
 * views exist and the extras are in the fields. The nested builder writes the launch intent under
 * the same extra keys that loadIntentExtras reads.
 */
package br.com.fentanix.ionsupervisor.activity.atividade;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.entity.Filial;
import br.com.fentanix.ionsupervisor.views.EmptyView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

@SuppressLint("Registered")
public final class AtividadeResumoVendaVendedoresActivity_ extends AtividadeResumoVendaVendedoresActivity implements HasViews, OnViewChangedListener {
    /**
     * The notifier this activity registers with in initialize. Each setContentView override fires
     * it.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public AtividadeResumoVendaVendedoresActivity_() {
        new HashMap<>();
    }

    /**
     * Must run while onCreate has injector installed, because registerOnViewChangedListener
     * registers with the notifier that is current at that moment.
     */
    private void initialize(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadIntentExtras();
        restoreState(savedInstanceState);
    }

    /**
     * A field is overwritten only when its key is present, so missing extras keep the defaults.
     * For example, without "codigoSupervisor" the code stays -1 and no supervisor filter is added.
     * setIntent also calls this method to refresh the fields from a new intent.
     */
    private void loadIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("mDateStart")) {
                mDateStart = (Date) extras_.getSerializable("mDateStart");
            }

            if (extras_.containsKey("mDateEnd")) {
                mDateEnd = (Date) extras_.getSerializable("mDateEnd");
            }

            if (extras_.containsKey("mDescription")) {
                mDescription = extras_.getString("mDescription");
            }

            if (extras_.containsKey("filiais")) {
                filiais = (ArrayList<Filial>) extras_.getSerializable("filiais");
            }

            if (extras_.containsKey("codigoSupervisor")) {
                codigoSupervisor = extras_.getInt("codigoSupervisor");
            }
        }
    }

    public static ResumoVendaVendedoresIntentBuilder intentFor(Context context) {
        return new ResumoVendaVendedoresIntentBuilder(context);
    }

    public static ResumoVendaVendedoresIntentBuilder intentForFragment(Fragment fragment) {
        return new ResumoVendaVendedoresIntentBuilder(fragment);
    }

    /**
     * The keys must match onSaveInstanceState exactly, including "progrableShowing". Restoring
     * query lets the next load reuse the search text from before the activity was recreated.
     */
    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }

        progressShowing = savedInstanceState.getBoolean("progressShowing");
        progressableShowing = savedInstanceState.getBoolean("progrableShowing");
        progressMessage = savedInstanceState.getString("messageProgress");
        query = savedInstanceState.getString("mCurrentQuery");
    }

    @Override
    public void onViewChanged(HasViews o_) {
        listView = (ListView) o_.internalFindViewById(R.id.listView);
        emptyView = (EmptyView) o_.internalFindViewById(R.id.emptyView);

        // Runs on every setContentView call, because each overload notifies injector.
        setupListView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was installed before. That notifier is put
        // back right after super.onCreate, so only this activity's initialization registers with
        // injector.
        OnViewChangedNotifier previousFragmentInjector_ = OnViewChangedNotifier.replaceNotifier(this.injector);
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousFragmentInjector_);
        // Called after the previous notifier is restored. It still reaches onViewChanged because
        // the override notifies injector directly.
        setContentView(R.layout.activity_resumo_vendedores);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("progressShowing", progressShowing);
        outState.putBoolean("progrableShowing", progressableShowing);
        outState.putString("messageProgress", progressMessage);
        outState.putString("mCurrentQuery", query);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injector.notifyViewChanged(this);
    }

    /**
     * Re-reads the extras so the fields match the new intent. This method alone does not reload
     * the list.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        loadIntentExtras();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

    public static class ResumoVendaVendedoresIntentBuilder extends ActivityIntentBuilder<ResumoVendaVendedoresIntentBuilder> {
        private android.app.Fragment fragment;
        private Fragment supportFragment;

        public ResumoVendaVendedoresIntentBuilder(Context context) {
            super(context, AtividadeResumoVendaVendedoresActivity_.class);
        }

        /**
         * Keeps the support fragment so that startForResult starts the activity from that
         * fragment.
         */
        public ResumoVendaVendedoresIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), AtividadeResumoVendaVendedoresActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (this.supportFragment != null) {
                this.supportFragment.startActivityForResult(this.intent, requestCode);
            } else if (this.fragment != null) {
                this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
            } else {
                if (this.context instanceof Activity) {
                    ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
                } else {
                    this.context.startActivity(this.intent, this.lastOptions);
                }
            }

            return new PostActivityStarter(this.context);
        }

        /**
         * Each setter's extra key must equal the key that loadIntentExtras checks, or that field
         * keeps its default.
         */
        public ResumoVendaVendedoresIntentBuilder setSupervisorCode(int supervisorCode) {
            super.extra("codigoSupervisor", supervisorCode);
            return this;
        }

        public ResumoVendaVendedoresIntentBuilder setBranches(ArrayList<Filial> branches) {
            super.extra("filiais", branches);
            return this;
        }

        public ResumoVendaVendedoresIntentBuilder setDateEnd(Date dateEnd) {
            super.extra("mDateEnd", dateEnd);
            return this;
        }

        public ResumoVendaVendedoresIntentBuilder setDateStart(Date dateStart) {
            super.extra("mDateStart", dateStart);
            return this;
        }

        public ResumoVendaVendedoresIntentBuilder setDescription(String description) {
            super.extra("mDescription", description);
            return this;
        }
    }
}
