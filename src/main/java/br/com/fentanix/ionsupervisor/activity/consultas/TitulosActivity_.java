/*
 * Extends TitulosActivity to carry the three inherited progress fields across recreation and to
 * notify view listeners whenever content is set. onCreate makes this instance's
 * OnViewChangedNotifier current, restores saved state, runs the parent (which adds the list
 * fragment), and then puts the previous notifier back. onSaveInstanceState and restoreSavedState
 * share the same three keys. No intent extras are read, so IntentBuilder_ has no extra setters.
 */
package br.com.fentanix.ionsupervisor.activity.consultas;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;

public final class TitulosActivity_
    extends TitulosActivity
    implements HasViews
{


    /**
     * Holds listeners registered while it is the current notifier. It fires after each
     * setContentView.
     */
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    public TitulosActivity_() {
        new HashMap<>();
    }

    /**
     * Restores saved state only, because this screen takes nothing from its intent.
     */
    private void init_(Bundle savedInstanceState) {
        restoreSavedState(savedInstanceState);
    }

    public static IntentBuilder_ intentBuilder(Context context) {
        return new IntentBuilder_(context);
    }

    private void restoreSavedState(Bundle savedInstanceState_) {
        // Null on first creation, which leaves the inherited defaults in place.
        if (savedInstanceState_ == null) {
            return ;
        }
        progressShowing = savedInstanceState_.getBoolean("progressShowing");
        // Must match the key written in onSaveInstanceState character for character, or the flag
        // silently comes back false.
        progressableShowing = savedInstanceState_.getBoolean("progrableShowing");
        progressMessage = savedInstanceState_.getString("messageProgress");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fields are restored before super.onCreate so they are valid when the parent's onCreate
        // runs. The value returned here goes back to OnViewChangedNotifier.c afterwards.
        OnViewChangedNotifier previousFragmentInjector = OnViewChangedNotifier.replaceNotifier(viewHelper);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousFragmentInjector);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // The parent's state is saved first. The three values are then added under the keys
        // restoreSavedState expects.
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putBoolean("progressShowing", progressShowing);
        savedInstanceState.putBoolean("progrableShowing", progressableShowing);
        savedInstanceState.putString("messageProgress", progressMessage);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Each overload notifies after the view hierarchy exists, so listeners can find views by id.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged(this);
    }

    /**
     * Intent builder for TitulosActivity_. Callers chain options on it and then call start or
     * startForResult.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<TitulosActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, TitulosActivity_.class);
        }

        /**
         * Uses the same launch order as the other builders: androidx fragment, platform fragment,
         * Activity, and finally a plain startActivity that returns no result.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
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

    }

}
