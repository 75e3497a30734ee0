/*
 * Connects the supervisor summary screen to the activity lifecycle: it reads the intent extras,
 * restores progress state and the search query, inflates the layout, binds the list and empty
 * views, and then calls setupListView. As on the goal screen, onCreate installs its own notifier
 * around super.onCreate so that the later setContentView calls onViewChanged. This loadExtras
 * returns early when there are no extras and checks nothing, so the fields keep their defaults:
 * today for both dates, an empty description and a null branch list. The builder can only be
 * created from a support Fragment and sends the result back to it.
 */
package br.com.fentanix.ionsupervisor.activity.atividade;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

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
public final class AtividadeResumoVendaSupervisoresActivity_ extends AtividadeResumoVendaSupervisoresActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Receives this activity as a listener during onCreate; setContentView makes it call
     * onViewChanged.
     */
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    public AtividadeResumoVendaSupervisoresActivity_() {
        new HashMap<>();
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Both views are bound before setupListView creates the adapter and starts loading.
        this.listView = ((ListView) finder.internalFindViewById(R.id.listView));
        this.emptyView = ((EmptyView) finder.internalFindViewById(R.id.emptyView));
        setupListView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
        // Extras and the saved query are in place before setContentView triggers the first load,
        // so getFilterCriteria already sees them.
        injectBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the previous notifier is restored; this call triggers view binding and the
        // first load.
        setContentView(R.layout.activity_resumo_supervisores);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("progressShowing", this.progressShowing);
        outState.putBoolean("progrableShowing", this.progressableShowing);
        outState.putString("messageProgress", this.progressMessage);
        // The query is saved so that recreating the activity reapplies the same search.
        outState.putString("mCurrentQuery", this.query);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a view of the wrong type fails only when the caller assigns it.
        return ((T) findViewById(id));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.annotationHelper.notifyViewChanged(this);
    }

    private void injectBundle(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
        restoreProgressState(savedInstanceState);
    }

    private void restoreProgressState(Bundle savedInstanceState) {
        // With no saved bundle the progress fields and query keep their defaults.
        if (savedInstanceState == null) {
            return;
        }
        this.progressShowing = savedInstanceState.getBoolean("progressShowing");
        this.progressableShowing = savedInstanceState.getBoolean("progrableShowing");
        this.progressMessage = savedInstanceState.getString("messageProgress");
        // Restored before setContentView, so the first load after recreation is already filtered
        // by the saved text.
        this.query = savedInstanceState.getString("mCurrentQuery");
    }

    private void loadExtras() {
        Bundle extras = getIntent().getExtras();
        // Without extras every field keeps its initial value; there is no required extra here.
        if (extras == null) {
            return;
        }
        if (extras.containsKey("mDateStart")) {
            this.dateStart = ((Date) extras.getSerializable("mDateStart"));
        }
        if (extras.containsKey("mDateEnd")) {
            this.dateEnd = ((Date) extras.getSerializable("mDateEnd"));
        }
        // The key differs from the field name; the builder's description() writes the same
        // "mDescription" key.
        if (extras.containsKey("mDescription")) {
            this.description = extras.getString("mDescription");
        }
        if (extras.containsKey("filiais")) {
            this.filiais = ((ArrayList<Filial> ) extras.getSerializable("filiais"));
        }
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // A new intent updates the fields, but a loader that already exists is not restarted here.
        loadExtras();
    }

    /**
     * The fragment has to be attached, because the builder's context comes from its getActivity().
     */
    public static AtividadeResumoVendaSupervisoresActivity_ .ResumoVendaIntentBuilder intent(Fragment fragment) {
        return new AtividadeResumoVendaSupervisoresActivity_ .ResumoVendaIntentBuilder(fragment);
    }

    public static class ResumoVendaIntentBuilder
        extends ActivityIntentBuilder<AtividadeResumoVendaSupervisoresActivity_ .ResumoVendaIntentBuilder>
    {

        private android.app.Fragment appFragment;
        private Fragment supportFragment;

        public ResumoVendaIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), AtividadeResumoVendaSupervisoresActivity_ .class);
            // Setting supportFragment makes startForResult go through the fragment, so the
            // fragment receives the result.
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (appFragment != null) {
                    appFragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        androidx.core.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Written under "mDateStart", the key loadExtras reads back as a Date.
         */
        public AtividadeResumoVendaSupervisoresActivity_ .ResumoVendaIntentBuilder dateStart(Date dateStart) {
            super.extra("mDateStart", dateStart);
            return this;
        }

        public AtividadeResumoVendaSupervisoresActivity_ .ResumoVendaIntentBuilder dateEnd(Date dateEnd) {
            super.extra("mDateEnd", dateEnd);
            return this;
        }

        public AtividadeResumoVendaSupervisoresActivity_ .ResumoVendaIntentBuilder description(String description) {
            super.extra("mDescription", description);
            return this;
        }

        /**
         * Sent as a Serializable ArrayList to match the cast in loadExtras.
         */
        public AtividadeResumoVendaSupervisoresActivity_ .ResumoVendaIntentBuilder filiais(ArrayList<Filial> filiais) {
            super.extra("filiais", filiais);
            return this;
        }

    }

}
