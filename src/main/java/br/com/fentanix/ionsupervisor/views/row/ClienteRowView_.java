/*
 * Concrete client row that inflates row_cliente into itself and sets the fantasia, razaoSocial,
 * ramoAtividade and alertImage fields by id. Construction registers the view on a private
 * OnViewChangedNotifier. onFinishInflate inflates the layout once and fires the notifier, and
 * onViewChanged does the lookups.
 */
package br.com.fentanix.ionsupervisor.views.row;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.libraries.ionviews.TextViewIon;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClienteRowView_
    extends ClienteRowView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set before inflating, so a second onFinishInflate call skips straight to the superclass.
     */
    private boolean initialized = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public ClienteRowView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Code-built views do not get onFinishInflate from an inflater, so it is called here before
     * the row is handed out.
     */
    public static ClienteRowView create(Context context) {
        ClienteRowView_ instance = new ClienteRowView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // The previous current notifier is saved and put back afterward, so registration touches
        // only this view's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.fantasia = ((TextViewIon) finder.internalFindViewById(R.id.textFantasia));
        this.razaoSocial = ((TextViewIon) finder.internalFindViewById(R.id.textRazaoSocial));
        this.ramoAtividade = ((TextViewIon) finder.internalFindViewById(R.id.textRamoAtividade));
        this.alertImage = ((ImageView) finder.internalFindViewById(R.id.imageViewAlerta02));
    }

    @Override
    public void onFinishInflate() {
        if (!initialized) {
            initialized = true;
            inflate(getContext(), R.layout.row_cliente, this);
            // Must follow inflate, because onViewChanged looks up children that exist only once
            // the layout is attached.
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public ClienteRowView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ClienteRowView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

}
