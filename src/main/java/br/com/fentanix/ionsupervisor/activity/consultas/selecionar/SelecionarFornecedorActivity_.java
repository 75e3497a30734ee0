/*
 * Adds the plumbing the supplier picker relies on. It copies the supplier and optionAll extras
 * into fields and saves and restores the progress and search state. Once a layout is set, it finds
 * the list and empty views, and it moves supplier loading to a worker thread while posting the
 * display back to the UI thread. onCreate fixes the order: extras and saved state are applied
 * before the parent's onCreate, and the layout is set after it, which finds the views and runs
 * setupListView. The nested builder assembles the launch intent and starts the picker from a
 * fragment or a context.
 */
package br.com.fentanix.ionsupervisor.activity.consultas.selecionar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import br.com.fentanix.ionsupervisor.entity.Fornecedor;
import br.com.fentanix.ionsupervisor.views.EmptyView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.List;

public final class SelecionarFornecedorActivity_
    extends SelecionarFornecedorActivity
    implements HasViews, OnViewChangedListener
{
    /**
     * Notifier owned by this instance; every setContentView overload below fires it, so the view
     * fields are refreshed and setupListView runs again each time a content view is set.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public  SelecionarFornecedorActivity_() {
        new HashMap<>();
    }

    /**
     * Runs inside onCreate while viewInjector is the current notifier, so the listener
     * registration binds this activity to its own notifier.
     */
    private void initialize(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        restoreState(savedInstanceState);
    }

    /**
     * Only keys present in the extras are copied; a missing key leaves the field as it was, so
     * after setIntent, earlier values survive if the new intent lacks them. The optionAll extra
     * lands in filterSuppliers.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("fornecedor")) {
                this.fornecedor = ((Fornecedor) extras_.getSerializable("fornecedor"));
            }
            if (extras_.containsKey("optionAll")) {
                this.filterSuppliers = extras_.getBoolean("optionAll");
            }
        }
    }

    public static SelecionarFornecedorActivity_.FornecedorIntentBuilder createBuilder(Context context) {
        return new SelecionarFornecedorActivity_.FornecedorIntentBuilder(context);
    }

    public static SelecionarFornecedorActivity_.FornecedorIntentBuilder createBuilderForFragment(Fragment fragment) {
        return new SelecionarFornecedorActivity_.FornecedorIntentBuilder(fragment);
    }

    /**
     * The bundle is null on a first launch, so nothing is restored; the keys read here must match
     * the ones written in onSaveInstanceState.
     */
    private void restoreState(Bundle onCreateSavedInstanceState) {
        if (onCreateSavedInstanceState == null) {
            return;
        }
        progressShowing = onCreateSavedInstanceState.getBoolean("progressShowing");
        progressableShowing = onCreateSavedInstanceState.getBoolean("progrableShowing");
        progressMessage = onCreateSavedInstanceState.getString("messageProgress");
        query = onCreateSavedInstanceState.getString("mCurrentQuery");
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Both ids must exist in the layout set in onCreate; setupListView right after depends on
        // these two fields.
        listView = ((ListView) finder.internalFindViewById(br.com.fentanix.ionsupervisor.R.id.listView));
        emptyView = ((EmptyView) finder.internalFindViewById(br.com.fentanix.ionsupervisor.R.id.emptyView));
        setupListView();
    }

    @Override
    void loadSuppliers() {
        // The parent's load runs off the main thread; any throwable it raises is handed to the
        // default uncaught-exception handler instead of vanishing with the worker task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SelecionarFornecedorActivity_.super.loadSuppliers();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    void displaySuppliers(final List<Fornecedor> suppliers) {
        // Posts to the main thread with no delay, so the parent can touch the list even when this
        // is called from the worker thread used by loadSuppliers.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SelecionarFornecedorActivity_.super.displaySuppliers(suppliers);
            }

        }
, 0L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in viewInjector makes listeners registered during initialize attach to this
        // activity; the previous notifier is restored right after so it is left as it was.
        // setContentView comes last, after super.onCreate, and triggers onViewChanged.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        setContentView(br.com.fentanix.ionsupervisor.R.layout.activity_fornecedor_selecionar);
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
        viewInjector.notifyViewChanged(this);
    }

    /**
     * Re-reads the extras so the fields follow the newest intent.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

    /**
     * Builds the launch intent with typed extra setters, each returning the builder for chaining.
     */
    public static class FornecedorIntentBuilder
        extends ActivityIntentBuilder<SelecionarFornecedorActivity_.FornecedorIntentBuilder>
    {

        private Fragment supportFragment;
        private android.app.Fragment frameworkFragment;

        public FornecedorIntentBuilder(Context context) {
            super(context, SelecionarFornecedorActivity_.class);
        }

        /**
         * Picks the starter in this order: support fragment, framework fragment, Activity context,
         * any other context. The support-fragment path passes no options, and a non-Activity
         * context uses plain startActivity, so no result comes back for requestCode.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (frameworkFragment!= null) {
                    frameworkFragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stored under the same key that injectExtras_ reads into the fornecedor field.
         */
        public SelecionarFornecedorActivity_.FornecedorIntentBuilder withFornecedor(Fornecedor fornecedor) {
            super.extra("fornecedor", fornecedor);
            return this;
        }

        public SelecionarFornecedorActivity_.FornecedorIntentBuilder withOptionAll(boolean optionAll) {
            super.extra("optionAll", optionAll);
            return this;
        }

        /**
         * Uses the fragment's host activity as the context and keeps the fragment, so
         * startForResult delivers the result to it.
         */
        public FornecedorIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), SelecionarFornecedorActivity_.class);
            supportFragment = fragment;
        }

    }

}
