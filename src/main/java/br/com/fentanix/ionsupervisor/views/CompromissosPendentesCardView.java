/*
 * Builds its rows directly instead of through an adapter. init adds a single vertical LinearLayout
 * as the card's content. setCompromissosPendentes fills it with one row per commitment, each bound
 * to its item and list index. Both the row's own callback and a tap on the row body end in
 * notifyItemClick, which hands the view, the item and the index to the listener.
 * setOnItemClickListener may be called before or after the rows are built.
 */
package br.com.fentanix.ionsupervisor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import br.com.fentanix.ionsupervisor.adapter2.ClickableArrayAdapter;
import br.com.fentanix.ionsupervisor.entity.VendedorCompromisso;
import br.com.fentanix.ionsupervisor.views.row.ClienteRoteiroPendenteRowView;
import br.com.fentanix.ionsupervisor.views.row.ClienteRoteiroPendenteRowView_;

import java.util.List;

/**
 * Card listing the commitments waiting for the supervisor's authorization, one pending-route row
 * each. A tap on a row or on its status button goes to the item click listener.
 */
public class CompromissosPendentesCardView extends CardView {

    private LinearLayout container;
    private ClickableArrayAdapter.OnRowClickListener<VendedorCompromisso> onItemClickListener;

    public CompromissosPendentesCardView(Context context) {
        super(context);
        init();
    }

    public CompromissosPendentesCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CompromissosPendentesCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Every row goes into this container, so the card stacks them top to bottom.
        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Replaces the rows with one per commitment.
     */
    public void setCompromissosPendentes(List<VendedorCompromisso> compromissos) {
        // Old rows are dropped and new ones built on each call; an empty list leaves the card with
        // no rows, and the list must not be null.
        container.removeAllViews();
        for (int i = 0; i < compromissos.size(); i++) {
            final VendedorCompromisso compromisso = compromissos.get(i);
            // A final copy per iteration, so each listener keeps its own index: the third row
            // reports 2.
            final int position = i;

            ClienteRoteiroPendenteRowView row = ClienteRoteiroPendenteRowView_.create(getContext());
            row.bind(compromisso, position);
            // This path reports the position and view the row passes to its callback.
            row.setOnClienteRoteiroCallbacks(new ClienteRoteiroPendenteRowView.OnClienteRoteiroCallbacks() {
                @Override
                public void onRoteiroItemAction(ClienteRoteiroPendenteRowView view, int position, VendedorCompromisso item) {
                    notifyItemClick(view, item, position);
                }
            });
            // A tap on the row body reports the row itself as the view, with the loop's index.
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyItemClick(v, compromisso, position);
                }
            });
            // Rows are appended in list order, so child i shows compromissos.get(i).
            container.addView(row);
        }
    }

    private void notifyItemClick(View view, VendedorCompromisso compromisso, int position) {
        // The listener is read at tap time, so one set after the rows still receives the tap.
        if (onItemClickListener != null) {
            onItemClickListener.onRowClick(view, compromisso, position);
        }
    }

    public void setOnItemClickListener(ClickableArrayAdapter.OnRowClickListener<VendedorCompromisso> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
