package br.com.fentanix.ionsupervisor.fragments3;

import android.content.Context;
import android.view.View;

import br.com.fentanix.ionsupervisor.IonApplication;
import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.adapter.TransferenciaAdapter;
import br.com.fentanix.ionsupervisor.fragments.SearchListFragment;
import br.com.fentanix.libraries.ionviews.DateRangeView;

import c.a.a.b.e.c.a_2;
import c.a.a.b.e.c.b_2;
import c.a.a.b.e.c.c_2;
import c.a.a.b.e.c.d_2;
import j.c.a.p;
import j.c.a.s;

/**
 * Transfer list filtered by the range in dateRangeView.
 */
public class TransferenciasFragment extends SearchListFragment<TransferenciaAdapter> {
    DateRangeView dateRangeView;
    private d_2 statusReceiver;

    @Override
    protected void onViewsBound() {
        super.onViewsBound();
        // Any of the three events reloads the whole adapter. The receiver is registered on the
        // application instance, not the view, and is released only in onDestroy.
        d_2 createReceiver = a_2.c();
        createReceiver.a("ON_ACCOUNT_TRANSFER_STATUS");
        createReceiver.a("ON_ACCOUNT_TRANSFER_SAVED");
        createReceiver.a("ON_ACCOUNT_TRANSFER_DELETED");
        createReceiver.b(new b_2() {
            @Override
            public void a(Context context, c_2 event) {
                TransferenciasFragment.this.getAdapter().reload();
            }
        });
        this.statusReceiver = createReceiver;
        createReceiver.f(IonApplication.getInstance());
        this.dateRangeView.setFragmentManager(Z());
        this.dateRangeView.setOnDateRangeSelectedListener(new DateRangeView.OnDateRangeSelectedListener() {
            // Both callbacks ignore their arguments and copy the full start and end from
            // dateRangeView. A single boundary change still resends both dates.
            @Override
            public void onDateSelected(View view, DateRangeView.Boundary boundary, s date) {
                TransferenciasFragment.this.getAdapter().setStartDate(TransferenciasFragment.this.dateRangeView.getStart().F());
                TransferenciasFragment.this.getAdapter().setEndDate(TransferenciasFragment.this.dateRangeView.getEnd().F());
                TransferenciasFragment.this.getAdapter().reload();
            }

            @Override
            public void onRangeSelected(int id, p interval) {
                TransferenciasFragment.this.getAdapter().setStartDate(TransferenciasFragment.this.dateRangeView.getStart().F());
                TransferenciasFragment.this.getAdapter().setEndDate(TransferenciasFragment.this.dateRangeView.getEnd().F());
                TransferenciasFragment.this.getAdapter().reload();
            }
        });
        // The initial range is set before the first load, so the first query is already filtered.
        getAdapter().setStartDate(this.dateRangeView.getStart().F());
        getAdapter().setEndDate(this.dateRangeView.getEnd().F());
        getAdapter().load();
    }

    @Override
    protected int getMenuResId() {
        return R.menu.fragment_transferencias;
    }

    @Override
    protected TransferenciaAdapter createAdapter() {
        return new TransferenciaAdapter(T(), i0(), 1);
    }

    /**
     * statusReceiver is assigned only in onViewsBound, so this assumes that method has run.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.statusReceiver.g(IonApplication.getInstance());
    }
}
