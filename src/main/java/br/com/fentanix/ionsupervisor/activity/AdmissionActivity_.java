/*
 * Subclass that connects AdmissionActivity to lifecycle, threading and saved state. onCreate swaps
 * in its own view-change notifier, applies window flags, reads extras and restores state, and the
 * later setContentView makes mHelper call onViewChanged, which shows the admission fragment.
 * validateUserToken runs on a background executor while the error and confirmation methods are
 * posted to the UI thread, keeping the network call off the main thread. State goes into the
 * bundle under fixed keys, and IntentBuilder creates intents to start the screen.
 */
package br.com.fentanix.ionsupervisor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.app.ActivityCompat;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.admission.CodeSource;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;

@SuppressLint("Registered")
public final class AdmissionActivity_
    extends AdmissionActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Becomes the current notifier only during onCreate, so the registration in
     * initWindowAndExtras is attached to it.
     */
    private final OnViewChangedNotifier mHelper = new OnViewChangedNotifier();

    public AdmissionActivity_() {
        new HashMap<>();
    }

    private void initWindowAndExtras(Bundle savedInstanceState) {
        Window window = getWindow();
        window.setFlags(0x400, 0x400);
        readIntentExtras();
        restoreState(savedInstanceState);
        // Registers with whichever notifier is current, which onCreate has set to mHelper.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    private void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("isNoDatabaseFound")) {
                boolean isNoDatabaseFound = (extras_.getBoolean("isNoDatabaseFound"));
            }
        }
    }

    public static IntentBuilder createIntentBuilder(Context context) {
        return new IntentBuilder(context);
    }

    private void restoreState(Bundle instanceState_) {
        if (instanceState_ == null) {
            return ;
        }
        // Keys must match those written in onSaveInstanceState, including "progrableShowing"; a
        // missing key gives false or null, and a null mVCode then reaches the fragment builder.
        progressShowing = (instanceState_.getBoolean("progressShowing"));
        progressableShowing = (instanceState_.getBoolean("progrableShowing"));
        progressMessage = (instanceState_.getString("messageProgress"));
        mFirstExecution = (instanceState_.getBoolean("isFirstExecution"));
        mVCode = (instanceState_.getString("vCode"));
        mSource = ((CodeSource) instanceState_.getSerializable("mCompanyAdmissionSource"));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        showAdmissionFragment();
    }

    /**
     * Each UI override hands the superclass call to UiThreadExecutor.runTask with delay 0L instead of calling
     * it directly.
     */
    @Override
    void handleError(final Exception ex) {
        // These callers may be on the background thread of validateUserToken, so the superclass UI
        // code is posted to the UI thread with no delay.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                AdmissionActivity_.super.handleError(ex);
            }

        }
        , 0L);
    }

    @Override
    public void showErrorMessage(final String filename) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                AdmissionActivity_.super.showErrorMessage(filename);
            }

        }
        , 0L);
    }

    @Override
    public void showConfirmDialog() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                AdmissionActivity_.super.showConfirmDialog();
            }

        }
        , 0L);
    }

    @Override
    public void validateUserToken(final String filename) {
        // Moves the blocking assignDevice call off the main thread. A Throwable is handed to the
        // default uncaught handler, which IonApplication wraps to log before delegating.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    AdmissionActivity_.super.validateUserToken(filename);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        }
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the previous notifier, which is restored after super.onCreate so
        // the swap stays limited to this setup.
        OnViewChangedNotifier mHelper_oldName_ = OnViewChangedNotifier.replaceNotifier(mHelper);
        this.initWindowAndExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(mHelper_oldName_);
        // Runs after super.onCreate; each setContentView overload ends with mHelper.notifyViewChanged(this).
        setContentView(R.layout.activity_admission);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putBoolean("progressShowing", progressShowing);
        savedInstanceState.putBoolean("progrableShowing", progressableShowing);
        savedInstanceState.putString("messageProgress", progressMessage);
        savedInstanceState.putBoolean("isFirstExecution", mFirstExecution);
        savedInstanceState.putString("vCode", mVCode);
        savedInstanceState.putSerializable("mCompanyAdmissionSource", mSource);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller picks T, so a wrong type fails only where the view is used.
        return ((T) findViewById(id));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        mHelper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent is read at once, so its extras replace those of the old one.
        readIntentExtras();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        mHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        mHelper.notifyViewChanged(this);
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<AdmissionActivity_.IntentBuilder>
    {

        private Fragment mFragment;
        private androidx.fragment.app.Fragment mSupportFragment;

        public IntentBuilder(Context context) {
            super(context, AdmissionActivity_.class);
        }

        public AdmissionActivity_.IntentBuilder setNoDatabaseFound(boolean isNoDatabaseFound) {
            super.extra("isNoDatabaseFound", isNoDatabaseFound);
            return this;
        }

        /**
         * Starts from the support fragment first, then the framework fragment, then the context; a
         * context that is not an Activity falls back to startActivity, so no result is returned.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (mSupportFragment!= null) {
                mSupportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (mFragment!= null) {
                    mFragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    Context context_ = context;
                    if (context_ instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context_), intent, requestCode, lastOptions);
                    } else {
                        context_.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
