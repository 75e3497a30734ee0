/*
 * Shows one seller's scheduled commitments for a single day in a list, with pull-to-refresh and a
 * date picker in the options menu. Tapping a finished commitment opens its detail screen. Tapping
 * a commitment awaiting authorization, when the routes permission is on, offers approve or deny
 * and opens AvaliarCompromissoDialog. The dialog reports back through resultReceiver, which shows
 * a progress dialog and calls aprovarCompromisso or negarCompromisso. Both hand their outcome to
 * handleResult, which dismisses the progress dialog and either shows the error or forces the
 * adapter to reload. The vendedor and currentDate fields are pushed into the adapter whenever they
 * change, and the view fields must be assigned before onViewsBound runs.
 */
package br.com.fentanix.ionsupervisor.vendedores;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.DatePicker;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.loader.app.LoaderManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.activity.consultas.CompromissoVendedorDetalhesActivity_;
import br.com.fentanix.ionsupervisor.adapter3.VendedorCompromissoAdapter;
import br.com.fentanix.ionsupervisor.adapter2.LoaderListAdapter;
import br.com.fentanix.ionsupervisor.data.service.CompromissoDao;
import br.com.fentanix.ionsupervisor.dialogs.ErrorDialog;
import br.com.fentanix.ionsupervisor.dialogs2.AvaliarCompromissoDialog;
import br.com.fentanix.ionsupervisor.entity.Vendedor;
import br.com.fentanix.ionsupervisor.entity.VendedorCompromisso;
import br.com.fentanix.ionsupervisor.fragments.LoadingFragment;
import br.com.fentanix.ionsupervisor.permissions.PermissionManager;
import br.com.fentanix.ionsupervisor.views.ClienteRoteiroRowView;
import br.com.fentanix.ionsupervisor.views.EmptyView;
import br.com.fentanix.libraries.ionutilities.ResultReceiverIon;

import org.joda.time.LocalDate;

import java.util.Date;

public class RotasVendedorFragment extends LoadingFragment implements LoaderListAdapter.LoadingListener {
    ListView listView;
    EmptyView emptyView;
    SwipeRefreshLayout swipeRefresh;

    /**
     * May stay null; onViewsBound then skips the first load.
     */
    Vendedor vendedor;
    /**
     * Starts at the moment the fragment is built and is the day the adapter filters by; only the
     * date picker replaces it.
     */
    Date currentDate = new Date();


    private VendedorCompromissoAdapter adapter;
    /**
     * Holds the evaluation dialog currently shown. After recreation it is looked up again by its
     * tag.
     */
    private AvaliarCompromissoDialog avaliacaoFragment;

    @Override
    protected void onViewsBound() {
        super.onViewsBound();
        setHasOptionsMenu(true);

        listView.setEmptyView(emptyView);

        // The adapter runs its query as loader id 1 under this fragment's LoaderManager.
        adapter = new VendedorCompromissoAdapter(getActivity(), LoaderManager.getInstance(this), 1);
        adapter.setCallbacks(new ClienteRoteiroRowView.OnClienteRoteiroCallbacks() {
            @Override
            public void onRowClick(ClienteRoteiroRowView view, int position, VendedorCompromisso compromisso) {
                // A null row is ignored. So is a row that is neither finished nor pending
                // authorization, or a pending row when the permission is off.
                if (compromisso != null) {
                    // Finalization data being present is what marks a commitment as finished here,
                    // whatever its situacao.
                    if (compromisso.getDadosFinalizacao() != null) {
                        CompromissoVendedorDetalhesActivity_.createIntentBuilder(getContext())
                                .withVendedorCompromisso(compromisso)
                                .start();
                    } else if (PermissionManager.getInstance().getMenu().ionRoutesThird.isEnabled() &&
                            compromisso.getSituacao() == VendedorCompromisso.Situacao.AUTORIZACAO_PENDENTE) {
                        // Pending commitments can be approved or denied
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setItems(new String[] {"Aprovar compromisso", "Negar compromisso"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which is the tapped item's index, so 0 ("Aprovar") passes true
                                // for approval and 1 ("Negar") passes false. resultReceiver is
                                // handed over so the dialog's answer comes back to this fragment.
                                avaliacaoFragment = AvaliarCompromissoDialog.newInstance(compromisso, which == 0, resultReceiver);
                                avaliacaoFragment.show(getChildFragmentManager(), "avaliar_compromisso");
                            }
                        });
                        builder.show();
                    }
                }
            }
        });
        adapter.setVendedor(vendedor);
        listView.setAdapter(adapter);
        // The date is set before initLoader below, so the first load already uses currentDate.
        adapter.setDate(currentDate);

        adapter.setLoadingListener(this);
        // Only a seller with a nonzero code triggers the first load; otherwise the list stays
        // empty until setVendedor restarts the loader.
        if (vendedor != null && vendedor.getCodVendedor() != 0) {
            adapter.initLoader();
        }

        // Finds, by the same tag used in show, an evaluation dialog that survived recreation, and
        // passes it the current resultReceiver.
        avaliacaoFragment = (AvaliarCompromissoDialog) findChildFragment("avaliar_compromisso", resultReceiver);


        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The force-reload flag is set before restarting. handleResult uses the same pair
                // after an approval or denial succeeds.
                adapter.setForceReload(true);
                adapter.startOrRestartLoader();
            }
        });
    }

    @Override
    public void onLoadFinished() {
        // The swipe spinner mirrors the loader, so refreshes started from code also show it.
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onLoadStarted() {
        swipeRefresh.setRefreshing(true);
    }

    /**
     * Runs the DAO call on the calling thread. Any exception is not rethrown; it goes to
     * handleResult like a success does.
     */
    void aprovarCompromisso(VendedorCompromisso compromisso, String observacao, boolean ignorarCoordenadas, boolean ignorarSequencia) {
        CompromissoDao dao = new CompromissoDao();
        try {
            dao.aprovarCompromisso(compromisso, observacao, ignorarCoordenadas, ignorarSequencia);
            handleResult(null);
        } catch (Exception e) {
            handleResult(e);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_rotas_vendedor, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    void handleResult(Exception exception) {
        // Stops when isActivityAlive reports false, because the DAO call can finish after the
        // screen has gone.
        if (!isActivityAlive()) return;

        // Dismisses the progress dialog that resultReceiver opened, on both success and failure.
        dismissProgressDialog();
        if (exception != null) {
            ErrorDialog.showGenericError(getRootActivity(), exception.getMessage());
        } else {
            adapter.setForceReload(true);
            adapter.startOrRestartLoader();
        }
    }

    void negarCompromisso(VendedorCompromisso compromisso, String observacao) {
        CompromissoDao dao = new CompromissoDao();
        try {
            dao.negarCompromisso(compromisso, observacao);
            handleResult(null);
        } catch (Exception e) {
            handleResult(e);
        }
    }

    // Receives the approval or denial chosen in the evaluation dialog
    private ResultReceiverIon resultReceiver = new ResultReceiverIon(new ResultReceiverIon.ResultCallback() {
        @Override
        public void onResult(ResultReceiverIon resultReceiver, int resultCode, Bundle resultData, boolean isFinal) {
            // Results that are not final, or carry no data, are ignored. The keys read below must
            // match the ones the dialog writes, and a missing boolean reads as false.
            if (isFinal && resultData != null) {
                showDefaultProgressDialog();
                if (resultData.getBoolean("aprovacao")) {
                    aprovarCompromisso((VendedorCompromisso) resultData.get("compromisso"), resultData.getString("obs"), resultData.getBoolean("ignorar_coordenadas"), resultData.getBoolean("ignorar_sequencia"));
                } else {
                    negarCompromisso((VendedorCompromisso) resultData.get("compromisso"), resultData.getString("obs"));
                }
            }
        }
    });

    /**
     * The adapter must already exist, so call this only after onViewsBound. Unlike onViewsBound,
     * it restarts the loader even for a seller code of 0.
     */
    public void setVendedor(Vendedor vendedor) {
        this.vendedor = vendedor;
        adapter.setVendedor(vendedor);
        adapter.startOrRestartLoader();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the date action is handled here; every other item goes to the parent.
        if (item.getItemId() != R.id.action_data) {
            return super.onOptionsItemSelected(item);
        }
        // This local shadows the field and only seeds the picker. For month 3 the picker gets
        // index 2, because Joda months start at 1.
        LocalDate currentDate = new LocalDate(this.currentDate);
        android.app.DatePickerDialog dlg = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are zero-based
                LocalDate onDateSetDate = new LocalDate(year, monthOfYear + 1, dayOfMonth);
                // The picker reports index 2, which becomes LocalDate month 3. toDate gives
                // midnight of that day in the default time zone, and that value is then sent to
                // the adapter.
                RotasVendedorFragment.this.currentDate = onDateSetDate.toDate();
                adapter.setDate(RotasVendedorFragment.this.currentDate);
                adapter.startOrRestartLoader();
            }
        }, currentDate.getYear(), currentDate.getMonthOfYear() - 1, currentDate.getDayOfMonth());
        dlg.show();
        return true;
    }
}
