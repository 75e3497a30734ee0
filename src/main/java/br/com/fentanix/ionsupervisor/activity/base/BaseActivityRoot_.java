/*
 * Adds view-change notification to BaseActivityRoot: each setContentView overload calls super and
 * then notifies viewInjector, and internalFindViewById resolves views for those listeners.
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
final public class BaseActivityRoot_ extends BaseActivityRoot implements HasViews {

    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public BaseActivityRoot_() {
        new HashMap<>();
    }

    /**
     * restoreState runs before super.onCreate, but in this class it has nothing to restore.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Troca o notificador ativo durante o onCreate e restaura o anterior depois
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        restoreState(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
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

    /**
     * Empty because this class keeps no instance state of its own.
     */
    private void restoreState(Bundle savedInstanceState) {}

}
