/*
 * Subclass that binds InstallRequirementsActivity to its layout and builds its launch intent.
 * onCreate makes its own OnViewChangedNotifier the current one, registers itself, restores
 * progress state from a saved bundle, runs the parent's onCreate, puts the previous notifier back
 * and then sets activity_install_requirements. Each setContentView overload notifies the injector,
 * which calls onViewChanged to bind the message text, progress bar and OK button. The progress
 * flags and message from the base class go into and come out of the instance bundle under three
 * matching keys. The nested builder targets this subclass and starts it from a support fragment, a
 * fragment, an activity or a plain context.
 */
package br.com.fentanix.ionsupervisor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import br.com.fentanix.ionsupervisor.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

@SuppressLint({"Registered", "NonConstantResourceId", "SetTextI18n"})
public final class InstallRequirementsActivity_ extends InstallRequirementsActivity implements HasViews, OnViewChangedListener {

    // Gets this activity as its listener when initFromBundle registers it; notifyViewChanged on it
    // is what drives onViewChanged.
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectableExtension = new HashMap<Class<?>, Object>();

    // Called while injector is the current notifier, so the registration attaches this activity to
    // injector and not to whichever notifier was current before.
    private void initFromBundle(final Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        restoreSavedState(savedInstanceState);
    }

    // All three setContentView overloads use the same order: set the layout first, then call
    // injector.notifyViewChanged(this), so the new views exist when it runs.
    @Override
    public void setContentView(final int layoutResID) {
        super.setContentView(layoutResID);
        injector.notifyViewChanged(this);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The value returned here is passed back to OnViewChangedNotifier.replaceNotifier right after super.onCreate. Keep the
        // pair wrapped around that call.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        initFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the previous notifier is restored, but onViewChanged still runs
        // because the setContentView overrides call injector directly.
        setContentView(R.layout.activity_install_requirements);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // These three keys must match the ones restoreSavedState reads. A mismatched key would
        // come back as false or null with no error.
        outState.putBoolean("progressShowing", progressShowing);
        outState.putBoolean("progrableShowing", progressableShowing);
        outState.putString("messageProgress", progressMessage);
    }

    @Override
    public <T extends View> T internalFindViewById(final int id) {
        return findViewById(id);
    }

    @Override
    public void setContentView(final View view, final ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.notifyViewChanged(this);
    }

    private void restoreSavedState(final Bundle savedInstanceState) {
        // A null bundle means a fresh start, so the base-class defaults stay as they are.
        if (savedInstanceState == null) {
            return;
        }
        progressShowing = savedInstanceState.getBoolean("progressShowing");
        progressableShowing = savedInstanceState.getBoolean("progrableShowing");
        progressMessage = savedInstanceState.getString("messageProgress");
    }

    @Override
    public void setContentView(final View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(final HasViews finder) {
        // findViewById returns null for an id that isn't in the layout. The click handler, which
        // only calls closeScreen, is attached only when the button exists.
        messageView2 = finder.internalFindViewById(R.id.textMessage);
        progressBar = finder.internalFindViewById(R.id.progressBar);
        buttonOK = finder.internalFindViewById(R.id.buttonOK);
        if (buttonOK != null) {
            buttonOK.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    InstallRequirementsActivity_.this.closeScreen();
                }
            });
        }
    }

    // Entry point for launching the screen. The builder's intent targets this subclass, so the
    // view binding above takes effect.
    public static InstallRequirementsActivityBuilder intent(final Context context) {
        return new InstallRequirementsActivityBuilder(context);
    }

    public static class InstallRequirementsActivityBuilder extends ActivityIntentBuilder<InstallRequirementsActivityBuilder> {

        private Fragment fragment;

        private androidx.fragment.app.Fragment supportFragment;

        public InstallRequirementsActivityBuilder(final Context context) {
            super(context, InstallRequirementsActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(final int requestCode) {
            // Launch source in order of preference: support fragment, then platform fragment, then
            // an Activity context. The support-fragment call takes no options. A non-Activity
            // context gets a plain startActivity, so requestCode is dropped and no result comes
            // back.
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
