/*
 * Builds a supervisor section row by inflating row_section_supervisor into itself and binding
 * supervisorView, qtdeVendedoresView, checkBox and contentView. Each of the three constructors
 * registers the instance on its private notifier. onFinishInflate inflates the layout once and
 * fires the notifier, which calls onViewChanged to assign the fields. build() covers creation in
 * code; the constructors that take attributes let the view also be created with XML attributes.
 */
package br.com.fentanix.ionsupervisor.views.row;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.views.CheckCustomIon;
import br.com.fentanix.libraries.ionviews.TextViewIon;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Adds layout inflation and view binding on top of SectionSupervisorRowView without changing its
 * fill logic.
 */
public final class SectionSupervisorRowView_
    extends SectionSupervisorRowView
    implements HasViews, OnViewChangedListener
{

    /**
     * Prevents a second inflation when onFinishInflate runs more than once, for example once from
     * build() and again from another caller.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SectionSupervisorRowView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Every constructor calls init_, so the notifier registration is in place whichever one
     * creates the view.
     */
    public SectionSupervisorRowView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SectionSupervisorRowView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Creates the row and immediately calls onFinishInflate, so the fields are bound before
     * fillData is used.
     */
    public static SectionSupervisorRowView build(Context context) {
        SectionSupervisorRowView_ instance = new SectionSupervisorRowView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Briefly makes this instance's notifier current so the static call registers this view on
        // it, then restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        supervisorView = ((TextViewIon) hasViews.internalFindViewById(R.id.txtSupervisor));
        qtdeVendedoresView = ((TextViewIon) hasViews.internalFindViewById(R.id.txtQtdeVendedores));
        checkBox = ((CheckCustomIon) hasViews.internalFindViewById(R.id.checkboxCustom));
        // contentView only needs to be a View, because fillData just sets a click listener on it.
        contentView = ((View) hasViews.internalFindViewById(R.id.viewContentToClick));
        
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The layout's children become children of this view, which the lookups in
            // onViewChanged depend on.
            LinearLayout.inflate(getContext(),R.layout.row_section_supervisor, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The parent's callback runs on every call, including repeated ones.
        super.onFinishInflate();
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a wrong view class fails at the casts in onViewChanged.
        return ((T) findViewById(id));
    }

}
