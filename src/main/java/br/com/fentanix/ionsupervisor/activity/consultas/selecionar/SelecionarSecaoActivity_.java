/*
 * Adds the plumbing the section picker relies on. It copies the department and section extras into
 * fields and saves and restores the progress and search state. Once the layout is set, it finds
 * the list and empty views, then runs setupListView. Section loading is moved to a worker thread,
 * and showing the result is posted back to the UI thread. onCreate applies extras and state before
 * the parent's onCreate and sets the layout after it. The nested builder can only be made from a
 * fragment, so results always return to that fragment.
 */
package br.com.fentanix.ionsupervisor.activity.consultas.selecionar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import br.com.fentanix.ionsupervisor.entity.ProdutoDepartamento;
import br.com.fentanix.ionsupervisor.entity.ProdutoSecao;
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

public final class SelecionarSecaoActivity_
    extends SelecionarSecaoActivity
    implements HasViews, OnViewChangedListener
{
    /**
     * Notifier owned by this instance; each setContentView overload fires it, refreshing the view
     * fields and rerunning setupListView.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public  SelecionarSecaoActivity_() {
        new HashMap<>();
    }

    /**
     * Called while viewInjector is the current notifier, so registration binds this activity to
     * it.
     */
    private void initialize(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        restoreState(savedInstanceState);
    }

    /**
     * Copies only keys that are present, so setIntent with an intent lacking one of them keeps the
     * earlier value; both fields feed the subtitle and the department code used by loadSecoes.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("produtoDepartamento")) {
                this.selectedDepartamento = ((ProdutoDepartamento) extras_.getSerializable("produtoDepartamento"));
            }
            if (extras_.containsKey("produtoSecao")) {
                this.selectedSecao = ((ProdutoSecao) extras_.getSerializable("produtoSecao"));
            }
        }
    }

    /**
     * The fragment supplies both the context and the receiver of the result.
     */
    public static SelecionarSecaoActivity_.SecaoIntentBuilder createBuilder(Fragment fragment) {
        return new SelecionarSecaoActivity_.SecaoIntentBuilder(fragment);
    }

    /**
     * Null on a first launch; the keys must match those written in onSaveInstanceState.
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
        listView = ((ListView) finder.internalFindViewById(br.com.fentanix.ionsupervisor.R.id.listView));
        emptyView = ((EmptyView) finder.internalFindViewById(br.com.fentanix.ionsupervisor.R.id.emptyView));
        // Runs setupListView only after listView and emptyView are assigned, since setup uses
        // them.
        setupListView();
    }

    @Override
    void loadSecoes() {
        // The parent's fetch, with its service calls, runs off the main thread; a throwable
        // escaping it is passed to the default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SelecionarSecaoActivity_.super.loadSecoes();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    void showSecoes(final List<ProdutoSecao> secoes) {
        // loadSecoes calls this from the worker thread, so posting with no delay keeps the adapter
        // update and setLoading on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SelecionarSecaoActivity_.super.showSecoes(secoes);
            }

        }
, 0L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap brackets initialize and super.onCreate, and the previous one is
        // restored afterward. Setting the layout last fires onViewChanged, so setupListView runs
        // before onPostCreate starts the load.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        setContentView(br.com.fentanix.ionsupervisor.R.layout.activity_secao_selecionar);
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

    @Override
    public void setIntent(Intent newIntent) {
        // Keeps the department and section fields in step with the newest intent.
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

    public static class SecaoIntentBuilder
        extends ActivityIntentBuilder<SelecionarSecaoActivity_.SecaoIntentBuilder>
    {

        private Fragment supportFragment;
        private android.app.Fragment frameworkFragment;

        public SecaoIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), SelecionarSecaoActivity_.class);
            supportFragment = fragment;
        }

        /**
         * Order: support fragment (no options passed), framework fragment, Activity context, other
         * context; the last uses startActivity and yields no result.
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
         * Key read back by injectExtras_ into selectedDepartamento, which drives the subtitle and
         * the section query.
         */
        public SelecionarSecaoActivity_.SecaoIntentBuilder withDepartamento(ProdutoDepartamento produtoDepartamento) {
            super.extra("produtoDepartamento", produtoDepartamento);
            return this;
        }

        /**
         * Key read back into selectedSecao, which only affects the subtitle.
         */
        public SelecionarSecaoActivity_.SecaoIntentBuilder withSecao(ProdutoSecao produtoSecao) {
            super.extra("produtoSecao", produtoSecao);
            return this;
        }

    }

}
