/*
 * A subclass of MarkClienteView implementing AndroidAnnotations' HasViews. Each constructor runs
 * injectDependencies, and the first onFinishInflate tells this instance's OnViewChangedNotifier
 * that views can now be looked up through internalFindViewById.
 */
package br.com.fentanix.ionsupervisor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MarkClienteView_ extends MarkClienteView
        implements HasViews {

    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    private boolean injected = false;

    public MarkClienteView_(Context context) {
        super(context);
        injectDependencies();
    }

    public MarkClienteView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        injectDependencies();
    }

    public MarkClienteView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        injectDependencies();
    }

    /**
     * The own notifier is installed as current and the previous one restored right away. Nothing
     * registers with it in between, so it has no listeners when it fires.
     */
    private void injectDependencies() {
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
    }

    @Override
    public void onFinishInflate() {
        // The injected flag makes the notification happen once even if onFinishInflate is called
        // again. The notification runs before the parent's onFinishInflate.
        if (!injected) {
            injected = true;
            injector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        // Lets the annotations runtime find child views by id through this view.
        return findViewById(i);
    }

}
