/*
 * Subclass launched through SupervisoresIntentBuilder that binds the layout's views, saves and
 * restores the base search fields, and moves three inherited methods onto other threads. onCreate
 * makes its own OnViewChangedNotifier current while super.onCreate runs, then restores the
 * previous one and sets the layout. Each setContentView overload fires that notifier, which calls
 * onViewChanged to look up listView and emptyView and then run setupListView. loadSupervisors and
 * persistAllSupervisors run their parent bodies on BackgroundExecutor, and updateSubtitle posts to
 * the UI thread, so each caller returns before the work is done.
 */
package br.com.fentanix.ionsupervisor.activity.atividade;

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

public final class AtividadesSelecionarSupervisoresActivity_ extends AtividadesSelecionarSupervisoresActivity implements HasViews, OnViewChangedListener {
    /**
     * Collects the onViewChanged registration made during onCreate and fires it each time a
     * content view is set.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public AtividadesSelecionarSupervisoresActivity_() {
        new HashMap<>();
    }

    private void initFromBundle(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has just made the injector
        // field.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        restoreState(savedInstanceState);
    }

    private void restoreState(Bundle savedInstanceState) {
        // A fresh start keeps the field defaults; only a recreation restores them.
        if (savedInstanceState == null) {
            return;
        }
        progressShowing = savedInstanceState.getBoolean("progressShowing");
        // These keys must match onSaveInstanceState exactly, including "progrableShowing".
        progressableShowing = savedInstanceState.getBoolean("progrableShowing");
        progressMessage = savedInstanceState.getString("messageProgress");
        query = savedInstanceState.getString("mCurrentQuery");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap brackets initFromBundle and super.onCreate so the registration lands on this
        // instance's injector; putting the previous notifier back afterwards leaves any other
        // notifier untouched.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injector);
        initFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        // This still reaches the injector after the swap is undone, because the setContentView
        // overrides notify it directly.
        setContentView(R.layout.activity_supervisores_selecionar);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The base state is saved first, and the keys mirror restoreState.
        outState.putBoolean("progressShowing", progressShowing);
        outState.putBoolean("progrableShowing", progressableShowing);
        outState.putString("messageProgress", progressMessage);
        outState.putString("mCurrentQuery", query);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews provider) {
        // Both lookups assume the layout holds a ListView and an EmptyView under these ids; any
        // other view type throws ClassCastException.
        listView = ((ListView) provider.internalFindViewById(R.id.listView));
        emptyView = ((EmptyView) provider.internalFindViewById(R.id.emptyView));
        // setupListView needs both fields, so it runs only after the lookups.
        setupListView();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification follows super so the views already exist when onViewChanged looks them
        // up.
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

    // Runs the inherited work on a background thread.
    @Override
    void persistAllSupervisors() {
        // Any Throwable goes to the default uncaught-exception handler, so a failed delete is not
        // silently lost inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    AtividadesSelecionarSupervisoresActivity_.super.persistAllSupervisors();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    // Runs the inherited work on a background thread.
    @Override
    void loadSupervisors() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    // The parent posts its adapter work with runOnUiThread, so only the
                    // AppPreferences read runs on this background thread.
                    AtividadesSelecionarSupervisoresActivity_.super.loadSupervisors();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    // Posts the inherited work to the UI thread.
    @Override
    void updateSubtitle(final int count) {
        // Posting with no delay lets calls from any thread, including BackgroundExecutor tasks and
        // selection callbacks, reach the action bar on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AtividadesSelecionarSupervisoresActivity_.super.updateSubtitle(count);
            }
        }, 0);
    }

    /**
     * Entry point for callers that need an Intent aimed at this class.
     */
    public static SupervisoresIntentBuilder createIntentBuilder(Context context) {
        return new SupervisoresIntentBuilder(context);
    }

    public static class SupervisoresIntentBuilder extends ActivityIntentBuilder<SupervisoresIntentBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public SupervisoresIntentBuilder(Context context) {
            super(context, AtividadesSelecionarSupervisoresActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries a support fragment, then a platform fragment, then an Activity, so the result
            // returns to the most specific caller; a plain Context can only start the screen, and
            // requestCode is dropped.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }
    }
}
