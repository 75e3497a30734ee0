/*
 * Extends PrincipalActivity with view binding, saved-state handling and thread dispatch. onCreate
 * registers the activity on its own notifier, restores the progress fields, then sets the
 * activity_principal layout. That fires onViewChanged, which binds the fab, sheet and version
 * label before setupActivityViews and setupViews run. Company loading goes to a background
 * executor, and the resulting list comes back on the UI thread. A nested intent builder launches
 * this class, optionally for a result.
 */
package br.com.fentanix.ionsupervisor.activity.menu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

@SuppressLint({"Registered", "NonConstantResourceId"})
public final class PrincipalActivity_ extends PrincipalActivity implements HasViews, OnViewChangedListener {

    // Notifies the registered listeners once the content view has been set
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public PrincipalActivity_() {
        new HashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this notifier means the listener registration and anything registered during
        // super.onCreate go to it, not to the previously current notifier.
        OnViewChangedNotifier previousFragmentInjector = OnViewChangedNotifier.replaceNotifier(injector);
        // Restoring before super.onCreate puts the saved progress state back before the base class
        // can read it.
        injectAndRestore(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts back whichever notifier was current before, leaving the shared notifier state as it
        // was found.
        OnViewChangedNotifier.replaceNotifier(previousFragmentInjector);
        // onViewChanged runs from inside this call, so every bound view field is null until this
        // point in onCreate.
        setContentView(br.com.fentanix.ionsupervisor.R.layout.activity_principal);
    }

    private void injectAndRestore(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        restoreState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putBoolean("progressShowing", progressShowing);
        savedInstanceState.putBoolean("progrableShowing", progressableShowing);
        // Only the progress state is saved; these keys must stay identical to the ones read in
        // restoreState.
        savedInstanceState.putString("messageProgress", progressMessage);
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

    private void restoreState(Bundle savedInstanceState) {
        // A null bundle means a fresh start; otherwise, absent keys read as false or null.
        if (savedInstanceState == null) {
            return;
        }
        progressShowing = savedInstanceState.getBoolean("progressShowing");
        progressableShowing = savedInstanceState.getBoolean("progrableShowing");
        progressMessage = savedInstanceState.getString("messageProgress");
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        fab = (FloatingActionButton) hasViews.internalFindViewById(br.com.fentanix.ionsupervisor.R.id.fabAdd);
        sheetLayout = (SheetLayout) hasViews.internalFindViewById(br.com.fentanix.ionsupervisor.R.id.bottom_sheet);
        // Must be bound before setupViews runs below, because setupViews calls setText on it
        // without a null check.
        versionText = (TextView) hasViews.internalFindViewById(R.id.textViewVersion);
        if (fab != null) {
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the fab hides the sheet.
                    PrincipalActivity_.this.hideSheet();
                }
            });
        }
        // Base drawer setup runs first, then setupViews, which adds the main fragment and fills
        // the version label bound above.
        setupActivityViews();
        setupViews();
    }

    public static PrincipalActivityIntentBuilder intentBuilder(Context context) {
        return new PrincipalActivityIntentBuilder(context);
    }

    public static class PrincipalActivityIntentBuilder extends ActivityIntentBuilder<PrincipalActivityIntentBuilder> {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public PrincipalActivityIntentBuilder(Context context) {
            super(context, PrincipalActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Priority is support fragment, then framework fragment, then an Activity context,
            // then any other context. The last starts the activity without delivering a result.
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
        // Posts the base call to the UI thread with zero delay, so a list built on a worker thread
        // can safely update views.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PrincipalActivity_.super.populateCompanyList(companies);
            }
        }, 0);
    }

    @Override
    protected void loadCompanies() {
        // The base loader runs off the UI thread. Any Throwable is forwarded to the default
        // uncaught-exception handler rather than vanishing in the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    PrincipalActivity_.super.loadCompanies();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
