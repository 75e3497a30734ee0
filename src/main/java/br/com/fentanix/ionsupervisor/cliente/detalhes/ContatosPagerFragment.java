/*
 * Concrete contacts fragment bound through the AndroidAnnotations view API. onCreate registers it
 * with its own notifier, and onCreateView inflates the pager layout. onViewCreated then fires that
 * notifier, so onViewChanged can look up the list and empty views and start reloadContatos.
 * loadData is overridden to post the parent's loading onto the UI thread. View references are
 * dropped in onDestroyView, and a new view cycle binds them again along the same path.
 */
package br.com.fentanix.ionsupervisor.cliente.detalhes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.views.EmptyView;

import java.util.HashMap;

public final class ContatosPagerFragment extends ContatosFragment implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    private View contentView;
    private final org.androidannotations.api.view.OnViewChangedNotifier notifier = new org.androidannotations.api.view.OnViewChangedNotifier();

    public ContatosPagerFragment() {
        new HashMap<>();
    }

    public static Builder builder() {
        return new Builder();
    }

    private void init(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        listView = (ListView) hasViews.internalFindViewById(R.id.listView);
        emptyView = (EmptyView) hasViews.internalFindViewById(R.id.emptyView);
        setupListView();
        // Runs after both views are bound, because loadData uses listView and emptyView.
        reloadContatos();
    }

    // Executa o carregamento na thread de UI.
    @Override
    public void loadData() {
        // Posted with no delay, so the list is filled on a later pass of the UI thread rather than
        // inside this call.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ContatosPagerFragment.super.loadData();
            }
        }, 0L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier swaps in this instance's notifier so the registration done in init
        // attaches here; the previous notifier is put back right after super.onCreate.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(notifier);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A layout returned by the parent takes precedence; the pager layout is inflated only when
        // super returns null.
        if ((contentView = super.onCreateView(inflater, container, savedInstanceState)) == null) {
            contentView = inflater.inflate(R.layout.fragment_cliente_detalhes_contatos_pager,
                    container, false);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so internalFindViewById returns null and the old views are not held after the
        // view is gone.
        contentView = null;
        listView = null;
        emptyView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // super runs first so the loading views exist before notifier.notifyViewChanged(this) is called.
        super.onViewCreated(view, savedInstanceState);
        notifier.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View contentView = this.contentView;
        return contentView == null ? null : contentView.findViewById(id);
    }

    public static class Builder extends org.androidannotations.api.builder.FragmentBuilder<Builder, ContatosFragment> {
        public ContatosFragment build() {
            ContatosPagerFragment fragment = new ContatosPagerFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
