/*
 * Shows account transfers through a TransferenciaAdapter, filtered by the range in dateRangeView.
 * Once the views are bound, it registers a receiver that reloads the list on transfer events. Any
 * range the user picks resets the adapter's start and end dates and restarts its loader.
 * dateRangeView must already be assigned by a subclass when onViewsBound runs, or the range calls
 * fail.
 */
package br.com.fentanix.ionsupervisor.fragments3;

import android.content.Context;
import android.view.View;

import br.com.fentanix.ionsupervisor.IonApplication;
import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.adapter.TransferenciaAdapter;
import br.com.fentanix.ionsupervisor.fragments.SearchListFragment;
import br.com.fentanix.libraries.ionviews.DateRangeView;

import app.cache.android.library.events.broadcast.EventListener;
import app.cache.android.library.events.broadcast.EventData;
import app.cache.android.library.events.broadcast.EventReceiver;
import org.joda.time.Interval;
import org.joda.time.LocalDateTime;

public class TransferenciasFragment extends SearchListFragment<TransferenciaAdapter> {
    /**
     * This field is package-private so a subclass can assign it during view binding.
     */
    DateRangeView dateRangeView;
    /**
     * Holds the one receiver registered on the application, so it can be released later.
     */
    private EventReceiver statusReceiver;

    @Override
    protected void onViewsBound() {
        super.onViewsBound();
        // Any of the three events reloads the whole adapter. The receiver is registered on the
        // application instance, not the view, and is released when replaced or in onDestroy.
        EventReceiver createReceiver = EventReceiver.create();
        createReceiver.addAction("ON_ACCOUNT_TRANSFER_STATUS");
        createReceiver.addAction("ON_ACCOUNT_TRANSFER_SAVED");
        createReceiver.addAction("ON_ACCOUNT_TRANSFER_DELETED");
        createReceiver.setListener(new EventListener() {
            @Override
            public void onEvent(Context context, EventData event) {
                TransferenciasFragment.this.getAdapter().startOrRestartLoader();
            }
        });
        // onViewsBound can run again when the view is recreated. Unregistering the old receiver
        // keeps a single receiver per fragment.
        if (this.statusReceiver != null) {
            this.statusReceiver.unregister(IonApplication.getInstance());
        }
        this.statusReceiver = createReceiver;
        createReceiver.register(IonApplication.getInstance());
        this.dateRangeView.setFragmentManager(getChildFragmentManager());
        this.dateRangeView.setOnDateRangeSelectedListener(new DateRangeView.OnDateRangeSelectedListener() {
            @Override
            public void onDateRangeSelected(View view, DateRangeView.Boundary boundary, LocalDateTime date) {
                TransferenciasFragment.this.getAdapter().setStartDate(TransferenciasFragment.this.dateRangeView.getStart().toDate());
                TransferenciasFragment.this.getAdapter().setEndDate(TransferenciasFragment.this.dateRangeView.getEnd().toDate());
                TransferenciasFragment.this.getAdapter().startOrRestartLoader();
            }

            @Override
            public void onRangeOptionSelected(int id, Interval interval) {
                // Choosing a preset option applies both bounds of the view in the same way.
                TransferenciasFragment.this.getAdapter().setStartDate(TransferenciasFragment.this.dateRangeView.getStart().toDate());
                TransferenciasFragment.this.getAdapter().setEndDate(TransferenciasFragment.this.dateRangeView.getEnd().toDate());
                TransferenciasFragment.this.getAdapter().startOrRestartLoader();
            }
        });
        // The first load uses initLoader with the range currently shown. Later changes use
        // startOrRestartLoader.
        getAdapter().setStartDate(this.dateRangeView.getStart().toDate());
        getAdapter().setEndDate(this.dateRangeView.getEnd().toDate());
        getAdapter().initLoader();
    }

    @Override
    protected int getMenuResId() {
        return R.menu.fragment_transferencias;
    }

    @Override
    protected TransferenciaAdapter createAdapter() {
        // The adapter shares the fragment's loader manager, so its loader follows this fragment's
        // lifecycle.
        return new TransferenciaAdapter(getActivity(), getLoaderManager(), 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver was registered on the application, so it must be unregistered here or it
        // outlives the fragment.
        this.statusReceiver.unregister(IonApplication.getInstance());
    }
}
