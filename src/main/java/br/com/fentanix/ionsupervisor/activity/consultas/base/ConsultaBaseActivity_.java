/*
 * Extends ConsultaBaseActivity to keep the three inherited progress fields across recreation and
 * to notify view listeners whenever content is set. onCreate makes this instance's
 * OnViewChangedNotifier current, restores saved state, runs the parent's onCreate, and then puts
 * the previous notifier back. Listeners registered during creation therefore attach to viewHelper.
 * This class has no intent extras and no intent builder.
 */
package br.com.fentanix.ionsupervisor.activity.consultas.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;

@SuppressLint("Registered")
public final class ConsultaBaseActivity_
    extends ConsultaBaseActivity
    implements HasViews
{


    /**
     * Current notifier only inside onCreate. Each setContentView overload fires it.
     */
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    public ConsultaBaseActivity_() {
        new HashMap<>();
    }

    private void init_(Bundle savedInstanceState) {
        restoreSavedState(savedInstanceState);
    }

    private void restoreSavedState(Bundle savedInstanceState_) {
        // Null on first creation, so the fields keep their defaults.
        if (savedInstanceState_ == null) {
            return ;
        }
        progressShowing = savedInstanceState_.getBoolean("progressShowing");
        progressableShowing = savedInstanceState_.getBoolean("progrableShowing");
        progressMessage = savedInstanceState_.getString("messageProgress");
    }

    /**
     * Restoring before super.onCreate means the parent already sees the saved progress values.
     * Putting the previous notifier back limits the swap to this call.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousFragmentInjector = OnViewChangedNotifier.replaceNotifier(viewHelper);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousFragmentInjector);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Keys must match those in restoreSavedState exactly, including the spelling
        // "progrableShowing".
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putBoolean("progressShowing", progressShowing);
        savedInstanceState.putBoolean("progrableShowing", progressableShowing);
        savedInstanceState.putString("messageProgress", progressMessage);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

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

}
