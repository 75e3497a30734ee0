/*
 * Extends MixRowView so that creating it registers the view as the listener of its own
 * OnViewChangedNotifier. The first onFinishInflate call inflates R.layout.row_mix as this view's
 * children and then fires that notifier, which calls back onViewChanged with this view as the
 * HasViews source. internalFindViewById answers those lookups from the view's own tree. The
 * constructor registers but inflates nothing; the layout appears only once onFinishInflate runs.
 */
package br.com.fentanix.ionsupervisor.views.row;

import android.content.Context;
import android.view.View;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.views.PoliticaComercialView;
import br.com.fentanix.libraries.ionviews.ButtonNavigationMore;
import br.com.fentanix.libraries.ionviews.TextViewIon;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MixRowView_ extends MixRowView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set before the first inflate, so a repeated onFinishInflate call neither adds a second copy
     * of the layout's children nor fires the notifier again.
     */
    private boolean alreadyInflated_ = false;

    /**
     * After init_ runs it holds this view as listener, and notifyViewChanged in onFinishInflate is
     * what triggers onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * init_ must run here, before any onFinishInflate call, or the notify in onFinishInflate would
     * find this view not yet registered.
     */
    public MixRowView_(Context context) {
        super(context);
        init_();
    }

    /**
     * OnViewChangedNotifier.replaceNotifier is called with this view's notifier, then with whatever the first call returned, so
     * that value is put back once OnViewChangedNotifier.registerOnViewChangedListener has run.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        // Inflating with this as root attaches row_mix's views directly under this view, and
        // notifying afterwards lets onViewChanged find them; super.onFinishInflate still runs on
        // every call, guarded or not.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.row_mix, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        TextViewIon textViewCodigoProduto = hasViews.internalFindViewById(R.id.textViewCodigoProduto);
        TextViewIon textViewDescricao = hasViews.internalFindViewById(R.id.textViewDescricao);
        TextViewIon textViewCodBarras = hasViews.internalFindViewById(R.id.textViewCodBarras);
        TextViewIon textViewMarca = hasViews.internalFindViewById(R.id.textViewMarca);
        TextViewIon textViewUnd = hasViews.internalFindViewById(R.id.textViewUnd);
        TextViewIon textViewPrecoVenda = hasViews.internalFindViewById(R.id.textViewPrecoVenda);
        TextViewIon textViewEstoque = hasViews.internalFindViewById(R.id.textViewEstoque);
        PoliticaComercialView politicaComercialView = hasViews.internalFindViewById(R.id.politicaComercialView);
        ButtonNavigationMore buttonNavigationMore = hasViews.internalFindViewById(R.id.buttonNavigationMore);
    }

    /**
     * Plain findViewById on this view's tree; the generic T is cast unchecked at the caller's
     * assignment, so a wrong view type fails there with ClassCastException rather than here.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

}
