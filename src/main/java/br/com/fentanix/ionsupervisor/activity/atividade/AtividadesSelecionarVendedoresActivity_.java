/*
 * Binds listView and emptyView from activity_vendedores_selecionar, keeps the base search fields
 * across recreation, and reroutes three inherited methods onto other threads. During onCreate its
 * own OnViewChangedNotifier is current, so this activity registers with it. Each setContentView
 * overload then fires the notifier, leading to onViewChanged and setupListView. loadVendedores and
 * persistSelectedVendedores run their parent bodies on BackgroundExecutor, and updateSubtitle
 * posts to the UI thread. The VendedorService work in onPause and clearSavedVendedores is not
 * overridden here and stays on the calling thread.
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

public final class AtividadesSelecionarVendedoresActivity_ extends AtividadesSelecionarVendedoresActivity implements HasViews, OnViewChangedListener {
    /**
     * Fires the onViewChanged registration made in onCreate whenever a content view is set.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public AtividadesSelecionarVendedoresActivity_() {
        new HashMap<>();
    }

    private void initFromBundle(Bundle savedInstanceState) {
        // Registers with the notifier made current in onCreate, so later setContentView calls
        // reach this activity.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        restoreState(savedInstanceState);
    }

    private void restoreState(Bundle savedInstanceState) {
        // With no saved state the defaults are kept; only a recreation restores them.
        if (savedInstanceState == null) {
            return;
        }
        progressShowing = savedInstanceState.getBoolean("progressShowing");
        // These keys must match onSaveInstanceState exactly, "progrableShowing" included.
        progressableShowing = savedInstanceState.getBoolean("progrableShowing");
        progressMessage = savedInstanceState.getString("messageProgress");
        query = savedInstanceState.getString("mCurrentQuery");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping around initFromBundle and super.onCreate routes the registration to this
        // instance's injector, and the previous notifier is then put back.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injector);
        initFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        // Sets the layout after the swap is undone; the setContentView overrides still notify this
        // injector directly.
        setContentView(R.layout.activity_vendedores_selecionar);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved after the base state, under the same keys restoreState reads.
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
        // The layout must hold a ListView and an EmptyView under these ids, or the casts throw
        // ClassCastException.
        listView = ((ListView) provider.internalFindViewById(R.id.listView));
        emptyView = ((EmptyView) provider.internalFindViewById(R.id.emptyView));
        // Runs only after both lookups, because setupListView uses both fields and casts the list
        // further.
        setupListView();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after super, once the layout's views exist.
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
    void loadVendedores() {
        // The parent's database reads run here, and its adapter work is reposted with
        // runOnUiThread; a Throwable goes to the default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    AtividadesSelecionarVendedoresActivity_.super.loadVendedores();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    // Runs the inherited work on a background thread.
    @Override
    void persistSelectedVendedores() {
        // The save is queued rather than run inline, so the caller's selectAll proceeds without
        // waiting for it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    AtividadesSelecionarVendedoresActivity_.super.persistSelectedVendedores();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    // Posts the inherited work to the UI thread.
    @Override
    void updateSubtitle(final int count) {
        // With no delay, the subtitle update reaches the main thread from selection callbacks as
        // well as background tasks.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AtividadesSelecionarVendedoresActivity_.super.updateSubtitle(count);
            }
        }, 0);
    }

    /**
     * Entry point for callers that need an Intent aimed at this class.
     */
    public static VendedoresIntentBuilder createIntentBuilder(Context context) {
        return new VendedoresIntentBuilder(context);
    }

    public static class VendedoresIntentBuilder extends ActivityIntentBuilder<VendedoresIntentBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public VendedoresIntentBuilder(Context context) {
            super(context, AtividadesSelecionarVendedoresActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Prefers a support fragment, then a platform fragment, then an Activity, so the
            // result returns to the most specific caller; otherwise the screen starts without a
            // result.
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
