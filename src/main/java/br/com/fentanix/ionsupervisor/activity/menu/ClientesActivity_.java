/*
 * Sets up the clients screen and keeps its progress fields across recreation. onCreate registers
 * the activity with its own notifier and restores saved progress fields before the base onCreate,
 * then puts the previous notifier back and sets the activity_drawer layout. That setContentView
 * fires onViewChanged, which binds the FAB and sheet and then calls setupActivityViews and
 * loadClientesFragment, so the fragment is added only after the layout exists.
 */
package br.com.fentanix.ionsupervisor.activity.menu;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import br.com.fentanix.ionsupervisor.R;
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

/**
 * Binds the FAB and sheet, saves and restores progress state, and routes company loading through
 * wrapper tasks. Company list population goes through UiThreadExecutor.runTask.
 */
public final class ClientesActivity_ extends ClientesActivity implements HasViews, OnViewChangedListener {

    /**
     * Holds this activity as listener; it is current only during registration in onCreate and is
     * notified by each setContentView overload.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public ClientesActivity_() {
        new HashMap<>();
    }

    /**
     * Must run while viewInjector is the current notifier, since registerOnViewChangedListener
     * adds the listener to whichever notifier is current.
     */
    private void injectAndRestore(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        restoreState(savedInstanceState);
    }

    public static ClientesActivityBuilder intentBuilder(Context pContext) {
        return new ClientesActivityBuilder(pContext);
    }

    /**
     * No bundle means a fresh start; keys must match onSaveInstanceState, including the
     * "progrableShowing" spelling, and absent keys restore as false or null.
     */
    private void restoreState(Bundle aSavedState) {
        if (aSavedState == null)
            return;

        super.progressShowing = aSavedState.getBoolean("progressShowing");
        super.progressableShowing = aSavedState.getBoolean("progrableShowing");
        super.progressMessage = aSavedState.getString("messageProgress");
    }

    /**
     * The FAB listener is set only if that view is in the layout; loadClientesFragment runs last
     * and skips the add when its fragment already exists.
     */
    @Override
    public void onViewChanged(HasViews views) {
        fab = (FloatingActionButton) views.internalFindViewById(R.id.fabAdd);
        sheetLayout = (SheetLayout) views.internalFindViewById(R.id.bottom_sheet);
        if (fab != null) {
            fab.setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            hideSheet();
                        }
                    });
        }
        setupActivityViews();
        loadClientesFragment();
    }

    /**
     * Posts the base method to the UI thread with no delay, so it can be called from a background
     * task.
     */
    @Override
    protected void populateCompanyList(final List<IonCompanyEntry> companies) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClientesActivity_.super.populateCompanyList(companies);
            }
        }, 0L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousFragmentInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        injectAndRestore(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousFragmentInjector);
        // Setting the layout after the previous notifier is put back still reaches this activity
        // through viewInjector, which triggers onViewChanged.
        setContentView(R.layout.activity_drawer);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("progressShowing", progressShowing);
        outState.putBoolean("progrableShowing", progressableShowing);
        outState.putString("messageProgress", progressMessage);
    }

    /**
     * Unchecked cast: the caller's target type decides the view class, and a wrong type fails with
     * ClassCastException at the caller's assignment.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * All three setContentView overloads call viewInjector.notifyViewChanged(this) after setting the content; keep
     * them in step.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewInjector.notifyViewChanged(this);
    }

    /**
     * Returns at once; the base method runs on a background task, and a Throwable from it goes to
     * the default uncaught exception handler.
     */
    @Override
    protected void loadCompanies() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClientesActivity_.super.loadCompanies();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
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

    public static class ClientesActivityBuilder extends ActivityIntentBuilder<ClientesActivityBuilder> {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public ClientesActivityBuilder(Context context) {
            super(context, ClientesActivity_.class);
        }

        /**
         * Starts from the most specific caller that is set: a support fragment, then a platform
         * fragment, then an Activity context; any other context can't receive a result, so it gets
         * a plain startActivity and requestCode is dropped.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }
    }
}
