/*
 * Extends PedidosActivity with the view binding, saved-state handling and thread dispatch that its
 * base class relies on. onCreate registers the activity on a private notifier, restores saved
 * fields, then sets the activity_pedidos layout. Setting the layout fires onViewChanged, which
 * looks up the fab, sheet and detail container, attaches the fab click, and then calls
 * setupActivityViews and setupFragments. Company loading runs on a background executor, and the
 * resulting list is handed back to the UI thread. A nested builder starts this activity,
 * optionally for a result.
 */
package br.com.fentanix.ionsupervisor.activity.menu;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.entity.Pedido;
import br.com.fentanix.ionsupervisor.entity.system.IonCompanyEntry;
import br.com.fentanix.libraries.ionviews.FloatingActionButton;

import com.github.fabtransitionactivity.SheetLayout;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.List;

public final class PedidosActivity_ extends PedidosActivity implements HasViews, OnViewChangedListener {

    // Notifies the registered listeners once the content view has been set
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public PedidosActivity_() {
        new HashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the current one, so the listener registration below, and
        // any made during super.onCreate, attach to it rather than to whatever notifier was
        // current before.
        OnViewChangedNotifier previousFragmentInjector = OnViewChangedNotifier.replaceNotifier(injector);
        // Runs before super.onCreate so the progress flags, message and selected order are back in
        // their fields before the base class uses them.
        injectAndRestore(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts the previous notifier back, so registrations made elsewhere later do not land on
        // this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousFragmentInjector);
        // Setting the layout triggers notifyViewChanged, so onViewChanged, with its view lookups
        // and fragment setup, runs here at the very end of onCreate.
        setContentView(R.layout.activity_pedidos);
    }

    private void injectAndRestore(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        restoreState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Keys written here must match the ones read in restoreState; the second key is spelled
        // "progrableShowing" in both places.
        savedInstanceState.putBoolean("progressShowing", progressShowing);
        savedInstanceState.putBoolean("progrableShowing", progressableShowing);
        savedInstanceState.putString("messageProgress", progressMessage);
        // Stored as Serializable and cast back to Pedido on restore; a null selection is stored as
        // null and comes back as null.
        savedInstanceState.putSerializable("mItemOption", selectedPedido);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups search the activity's own view hierarchy, so they find views only after a
        // content view has been set.
        return findViewById(id);
    }

    /**
     * Each setContentView overload notifies only after the parent call has attached the view, so
     * onViewChanged sees the new hierarchy.
     */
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

    private void restoreState(Bundle savedInstanceState) {
        // On a fresh start there is no bundle, and the fields keep their defaults; when a bundle
        // exists, absent keys read as false or null.
        if (savedInstanceState == null) {
            return;
        }
        progressShowing = savedInstanceState.getBoolean("progressShowing");
        progressableShowing = savedInstanceState.getBoolean("progrableShowing");
        progressMessage = savedInstanceState.getString("messageProgress");
        selectedPedido = (Pedido) savedInstanceState.getSerializable("mItemOption");
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view missing from the layout comes back null and the casts accept null; only fab is
        // checked before use.
        fab = (FloatingActionButton) hasViews.internalFindViewById(R.id.fabAdd);
        sheetLayout = (SheetLayout) hasViews.internalFindViewById(R.id.bottom_sheet);
        detailContainer = (FrameLayout) hasViews.internalFindViewById(R.id.container2);
        if (fab != null) {
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap on the fab closes the sheet.
                    PedidosActivity_.this.hideSheet();
                }
            });
        }
        // Base activity setup runs first, then fragment setup, and both run only after the view
        // fields above have been assigned.
        setupActivityViews();
        setupFragments();
    }

    public static PedidosActivityIntentBuilder intentBuilder(Context context) {
        return new PedidosActivityIntentBuilder(context);
    }

    /**
     * Builds intents aimed at this subclass, so a launched activity gets the view binding and
     * threading defined here.
     */
    public static class PedidosActivityIntentBuilder extends ActivityIntentBuilder<PedidosActivityIntentBuilder> {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public PedidosActivityIntentBuilder(Context context) {
            super(context, PedidosActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launch route is chosen in priority order: support fragment, framework fragment,
            // Activity context, then any other context. Only the first three can deliver a result;
            // the last starts the activity with no request code. The support-fragment branch
            // passes no options bundle.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                androidx.core.app.ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

    }

    @Override
    protected void populateCompanyList(final List<IonCompanyEntry> companies) {
        // Defers the base implementation to the UI thread with zero delay, so a caller such as
        // loadCompanies can hand over the list from a worker thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PedidosActivity_.super.populateCompanyList(companies);
            }
        }, 0);
    }

    @Override
    protected void loadCompanies() {
        // Runs the base loader on BackgroundExecutor with an empty id, zero delay and an empty
        // serial key, keeping the work off the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    PedidosActivity_.super.loadCompanies();
                } catch (Throwable e) {
                    // Any error, unchecked ones included, goes to the default uncaught-exception
                    // handler instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
