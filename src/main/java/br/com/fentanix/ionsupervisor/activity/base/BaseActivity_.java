/*
 * Adds instance-state handling and view-change notification to BaseActivity. onCreate restores the
 * progress flags and message from the Bundle before super.onCreate, so BaseActivity.onPostCreate
 * can re-show the dialog. onSaveInstanceState lets BaseActivity refresh progressShowing first and
 * then writes the three values. Each setContentView overload notifies viewInjector after the
 * content is set.
 */
package br.com.fentanix.ionsupervisor.activity.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;

@SuppressLint("Registered")
final public class BaseActivity_ extends BaseActivity implements HasViews {

    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public BaseActivity_() {
        new HashMap<>();
    }

    private void restoreState(Bundle savedInstanceState) {
        restoreProgressState(savedInstanceState);
    }

    private void restoreProgressState(Bundle savedInstanceState) {
        // A null Bundle means a fresh start, and the fields keep their defaults of false and null.
        if (savedInstanceState == null) {
            return;
        }

        progressShowing = savedInstanceState.getBoolean("progressShowing");
        // This key must match the one written in onSaveInstanceState.
        progressableShowing = savedInstanceState.getBoolean("progrableShowing");
        progressMessage = savedInstanceState.getString("messageProgress");

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Troca o notificador ativo durante o onCreate e restaura o anterior depois
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        restoreState(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // super runs first because BaseActivity recomputes progressShowing from the live dialog
        // there, and only then are the values written.
        super.onSaveInstanceState(outState);
        outState.putBoolean("progressShowing", this.progressShowing);
        outState.putBoolean("progrableShowing", this.progressableShowing);
        outState.putString("messageProgress", this.progressMessage);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewInjector.notifyViewChanged(this);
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

}
