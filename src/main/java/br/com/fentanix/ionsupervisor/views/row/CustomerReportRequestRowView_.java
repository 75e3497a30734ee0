/*
 * Concrete row that inflates row_relatorio_filtro_salvo into itself and fills the parent's view
 * fields from it. Each constructor registers this object with its own OnViewChangedNotifier;
 * onFinishInflate then inflates once and notifies, and onViewChanged looks up each child by id.
 * build creates an instance from code and calls onFinishInflate directly, since a view made with
 * new does not get that call from a layout inflater.
 */
package br.com.fentanix.ionsupervisor.views.row;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.libraries.ionviews.ButtonNavigationMore;
import br.com.fentanix.libraries.ionviews.TextViewIon;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CustomerReportRequestRowView_ extends CustomerReportRequestRowView
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier notifier_ = new OnViewChangedNotifier();
    /**
     * Guards against inflating the layout twice if onFinishInflate runs more than once.
     */
    private boolean setContentViewCalled_ = false;

    public CustomerReportRequestRowView_(Context context) {
        super(context);
        init_();
    }

    public static CustomerReportRequestRowView build(Context context) {
        CustomerReportRequestRowView_ instance = new CustomerReportRequestRowView_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Makes notifier_ the current static notifier just long enough to register this view as its
     * listener, then puts the previous one back, so registration lands on notifier_ alone.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.notifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        if (!setContentViewCalled_) {
            setContentViewCalled_ = true;
            // Inflate must finish before notifying, since onViewChanged looks up the children it
            // adds.
            View.inflate(getContext(), R.layout.row_relatorio_filtro_salvo, this);
            notifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each id must exist in the layout with the cast type; a missing id leaves the field null
        // and a wrong type throws ClassCastException.
        description = (TextViewIon) hasViews.internalFindViewById(R.id.txtDescription);
        dateTime = (TextViewIon) hasViews.internalFindViewById(R.id.txtDateTime);
        dateProcessed = (TextViewIon) hasViews.internalFindViewById(R.id.txtDateTimeProcess);
        optionsButton = (ButtonNavigationMore) hasViews.internalFindViewById(R.id.buttonOptions);
        openButton = (AppCompatButton) hasViews.internalFindViewById(R.id.buttonAbrir);
        updateButton = (AppCompatButton) hasViews.internalFindViewById(R.id.buttonAtualizar);
        statusText = (TextView) hasViews.internalFindViewById(R.id.txtStatus);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        // Lookup used by onViewChanged; searches this view's own hierarchy.
        return findViewById(i);
    }

    public CustomerReportRequestRowView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public CustomerReportRequestRowView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }
}
