/*
 * Inflates R.layout.view_relatorio_filtro into the row and binds the five widget fields of
 * RelatorioFiltroView by id through the AndroidAnnotations notifier. create is the entry point for
 * rows built in code. It calls onFinishInflate itself, so the layout is inflated and the fields
 * are set before bindFilterItem is used.
 */
package br.com.fentanix.ionsupervisor.views;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentManager;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.libraries.ionviews.CheckBoxIon;
import br.com.fentanix.libraries.ionviews.EditTextDateTimePicker;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RelatorioFiltroView_
    extends RelatorioFiltroView
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes inflation happen once even if onFinishInflate runs again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier viewsNotifier = new OnViewChangedNotifier();

    public RelatorioFiltroView_(Context context, FragmentManager fragmentManager) {
        super(context, fragmentManager);
        init_();
    }

    public static RelatorioFiltroView create(Context context, FragmentManager fragmentManager) {
        RelatorioFiltroView_ instance = new RelatorioFiltroView_(context, fragmentManager);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Temporarily installs this instance's notifier so the static registration attaches this view
     * to viewsNotifier, then restores whichever notifier was current.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewsNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.textLabel = (TextView) hasViews.internalFindViewById(R.id.textLabel);
        this.editTextDatePicker = (EditTextDateTimePicker) hasViews.internalFindViewById(R.id.editTextDatePicker);
        this.editText = (IonMaterialEditText) hasViews.internalFindViewById(R.id.editText);
        this.buttonSelectOption = (AppCompatButton) hasViews.internalFindViewById(R.id.buttonSelectOption);
        this.checkBox = (CheckBoxIon) hasViews.internalFindViewById(R.id.checkBox);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_relatorio_filtro, this);
            // notifyViewChanged calls onViewChanged, which assigns the widget fields from the
            // freshly inflated layout.
            viewsNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

}
