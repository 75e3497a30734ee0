/*
 * Connects the department selection activity to the AndroidAnnotations API. onCreate registers
 * this activity with its own notifier, restores the saved search state and sets the layout. The
 * layout change triggers onViewChanged, which binds the list and empty views and calls
 * setupListView. loadDepartments is overridden to run the parent's body on BackgroundExecutor, and
 * showSelectionCount to run on the UI thread through UiThreadExecutor, so the parent can call both
 * from any thread. No intent extras are read.
 */
package br.com.fentanix.ionsupervisor.activity.atividade;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.core.app.ActivityCompat;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.views.EmptyView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;

@SuppressLint("Registered")
public final class AtividadesSelecionarDeptosActivity_ extends AtividadesSelecionarDeptosActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public AtividadesSelecionarDeptosActivity_() {
        new HashMap<>();
    }

    private void initialize(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        restoreState(savedInstanceState);
    }

    public static SelecionarDeptosIntentBuilder intentFor(Context context) {
        return new SelecionarDeptosIntentBuilder(context);
    }

    /**
     * The keys mirror onSaveInstanceState, so the search query and progress state survive
     * recreation.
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
        // Fills the parent's department-specific empty view, which setupListView then attaches to
        // the list.
        departamentosEmptyView = (EmptyView) o_.internalFindViewById(R.id.emptyView);

        setupListView();
    }

    @Override
    void loadDepartments() {
        // Runs the parent's preference read on a background thread. Any Throwable is handed to the
        // default uncaught exception handler rather than being dropped inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    AtividadesSelecionarDeptosActivity_.super.loadDepartments();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }

            }
        });
    }

    @Override
    void showSelectionCount(final int count) {
        // Posts the parent's subtitle update to the UI thread with no delay. The count is captured
        // as a final parameter for the Runnable.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AtividadesSelecionarDeptosActivity_.super.showSelectionCount(count);
            }
        }, 0L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousFragmentInjector_ = OnViewChangedNotifier.replaceNotifier(this.injector);
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousFragmentInjector_);
        // Set after the previous notifier is restored. The setContentView override still notifies
        // injector, which binds the views.
        setContentView(R.layout.activity_deptos_selecionar);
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

    public static class SelecionarDeptosIntentBuilder extends ActivityIntentBuilder<SelecionarDeptosIntentBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public SelecionarDeptosIntentBuilder(Context context) {
            super(context, AtividadesSelecionarDeptosActivity_.class);
        }

        /**
         * Only an Activity context receives the result. Any other context starts the activity
         * without one, so DATA_RESULT_TODOS from finish is not delivered.
         */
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
    }
}
