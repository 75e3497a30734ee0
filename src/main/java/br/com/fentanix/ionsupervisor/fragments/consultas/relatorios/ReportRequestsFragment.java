/*
 * Shows the customer's report requests for one resource in a list and handles the row actions:
 * open, edit, delete and update. setupList builds a loader-backed adapter for the resource, sends
 * row clicks to onOpen, and mirrors loading state onto the fragment through onLoadStarted and
 * onLoadFinished. An update shows a progress dialog and runs the report through ReportFacade.
 * onReportGenerated then saves the request under its new ID and posts a CustomerReportParams
 * event, which this fragment itself receives while registered on EventBus and answers by reloading
 * the list. The list also reloads after a delete and on any StringPair event.
 */
package br.com.fentanix.ionsupervisor.fragments.consultas.relatorios;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.loader.app.LoaderManager;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.activity.consultas.CustomerResourceWebViewActivity_;
import br.com.fentanix.ionsupervisor.activity.consultas.relatorios.RelatorioFiltroActivity_;
import br.com.fentanix.ionsupervisor.adapter2.ClickableArrayAdapter;
import br.com.fentanix.ionsupervisor.adapter2.LoaderListAdapter;
import br.com.fentanix.ionsupervisor.adapter.report.CustomerReportRequestAdapter;
import br.com.fentanix.ionsupervisor.reports.params.CustomerReportParams;
import br.com.fentanix.ionsupervisor.reports.params.StringPair;
import br.com.fentanix.ionsupervisor.logging.LogManager;
import br.com.fentanix.ionsupervisor.facade.ReportFacade;
import br.com.fentanix.ionsupervisor.dialogs.ErrorDialog;
import br.com.fentanix.ionsupervisor.entity.report.CustomerReportRequest;
import br.com.fentanix.ionsupervisor.entity.system.resource.CustomerResource;
import br.com.fentanix.ionsupervisor.fragments.LoadingFragment;
import br.com.fentanix.ionsupervisor.views.EmptyView;
import br.com.fentanix.ionsupervisor.views.row.CustomerReportRequestRowView;
import br.com.fentanix.ionsupervisor.webapi.models.reports.ReportRequestResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReportRequestsFragment extends LoadingFragment implements
        LoaderListAdapter.LoadingListener, CustomerReportRequestRowView.OnReportRequestItemListener {

    /**
     * Must be set before setupList runs, since it is dereferenced there along with emptyView.
     */
    ListView listView;

    EmptyView emptyView;

    /**
     * Resource whose requests are listed. setupList passes its ID to the adapter and onEdit
     * forwards it to the filter screen, so it must be set before either runs.
     */
    CustomerResource resource;

    /**
     * Static, so it belongs to the class rather than to one fragment: onResume sets it true and
     * onPause sets it false, and it holds whatever the last instance to do either left behind.
     */
    private static boolean resumed;
    private CustomerReportRequestAdapter adapter;

    /**
     * Exposes the resumed flag to callers outside the fragment.
     */
    public static boolean isFragmentResumed() {
        return resumed;
    }

    /**
     * Opens the report in the web view activity. Requests with status "PD" or "ER" are not opened;
     * each only gets an OK dialog that explains why.
     */
    @Override
    public void onOpen(final CustomerReportRequest request) {

        // Verifica se a activity está ativa
        if (!isActivityAlive()) {
            return;
        }

        // The status must be non-null, because equals is called on it directly.
        if (request.getStatusId().equals("PD")) {
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
            alert.setTitle(R.string.atencao);
            alert.setMessage("N\u00e3o \u00e9 poss\u00edvel visualizar o relat\u00f3rio dessa solicita\u00e7\u00e3o, pois ela ainda est\u00e1 pendente. Aguarde at\u00e9 que ela seja processada.");
            alert.setPositiveButton("OK", null);

            alert.show();
            return;
        }

        if (request.getStatusId().equals("ER")) {
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
            alert.setTitle(R.string.atencao);
            alert.setMessage("N\u00e3o \u00e9 poss\u00edvel visualizar o relat\u00f3rio dessa solicita\u00e7\u00e3o, pois houve um erro durante o processamento dela. Edite os filtros e tente novamente.");
            alert.setPositiveButton("OK", null);

            alert.show();
            return;
        }

        // Only requests that pass both status checks reach this point, and the whole request
        // object is handed to the web view activity.
        CustomerResourceWebViewActivity_
                .intentBuilder(getActivity())
                .withCustomerReportRequest(request)
                .start();
    }

    @Override
    public void onLoadFinished() {
        setLoading(false);
    }

    @Override
    public void onLoadStarted() {
        setLoading(true);
    }

    /**
     * Creates the adapter on this fragment's LoaderManager so that loads follow the fragment's
     * lifecycle. It attaches the adapter, wires row clicks and the loading listener, and only then
     * calls initLoader, so the listener is already in place when the first load begins.
     */
    void setupList(){
        // Android shows emptyView in place of the list whenever the adapter reports no items.
        listView.setEmptyView(emptyView);

        adapter = new CustomerReportRequestAdapter(getRootActivity(),
                LoaderManager.getInstance(this),
                1,
                resource.getResourceID(),
                this);

        listView.setAdapter(adapter);
        adapter.setListener(new ClickableArrayAdapter.OnRowClickListener<CustomerReportRequest>() {
            @Override
            public void onRowClick(View v, CustomerReportRequest item, int position) {
                onOpen(item);
            }
        });

        adapter.setLoadingListener(this);
        adapter.initLoader();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; the @Subscribe methods below receive events only
        // between these two calls.
        EventBus.getDefault().register(this);
    }

    /**
     * Runs the report synchronously with a new facade. onReportGenerated receives either the
     * result or the caught exception, never both, and the facade is closed in finally on either
     * path. ReportRequestsFragmentImpl overrides this method to run it on a background executor.
     */
    void generateReport(CustomerReportRequest request) {

        ReportFacade facade = new ReportFacade();

        try {
            ReportRequestResult requestResult = facade.runReport(request);
            onReportGenerated(request, requestResult, null);
        } catch (Exception e) {
            onReportGenerated(request, null, e);
        } finally {
            facade.close();
        }
    }

    /**
     * Finishes an update on the UI side. If the activity is gone it returns at once and leaves the
     * progress dialog alone; otherwise it dismisses the dialog shown in onUpdate. On failure it
     * only shows the error message and saves nothing.
     */
    void onReportGenerated(CustomerReportRequest request,
                                           ReportRequestResult requestResult,
                                           Exception exception) {
        if (!isActivityAlive()) {
            return;
        }

        dismissProgressDialog();

        if (exception != null) {
            ErrorDialog.showGenericError(getRootActivity(), exception.getMessage());
            return;
        }

        // The old ID is read before setRequestId overwrites it, because saveReportRequest is given
        // both the updated request and its previous ID.
        String oldRequestID = request.getRequestId();

        request.setRequestId(requestResult.getRequestID());

        ReportFacade facade = new ReportFacade();
        facade.saveReportRequest(request, oldRequestID);
        facade.close();

        // This fragment subscribes to CustomerReportParams, so this post also reloads its own list
        // through onCustomerReportRequestSaved.
        EventBus.getDefault().post(new CustomerReportParams(request));

        Toast.makeText(getActivity(),
                R.string.customer_request_saved,
                Toast.LENGTH_LONG)
                .show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    /**
     * Requests with status "PD" are refused with an OK dialog. For any other status the user must
     * confirm, and the dialog warns that the same filters may not be available for a new request.
     */
    @Override
    public void onDelete(final CustomerReportRequest request) {
        if (request.getStatusId().equals("PD")) {
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
            alert.setTitle(R.string.atencao);
            alert.setMessage("N\u00e3o \u00e9 poss\u00edvel excluir essa solicita\u00e7\u00e3o, pois ela ainda est\u00e1 pendente. Aguarde para que ela seja processada.");
            alert.setPositiveButton("OK", null);

            alert.show();
            return;
        }

        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle("Excluir essa solicita\u00e7\u00e3o?");
        alert.setMessage("Embora voc\u00ea consiga realizar outra solicita\u00e7\u00e3o para esse relat\u00f3rio, os mesmos filtros podem n\u00e3o estar mais dispon\u00edveis..");
        alert.setPositiveButton("Excluir", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // On confirm, the request is deleted by its ID and the list is reloaded. If
                // deletion throws, the list is not reloaded; the error is shown and logged with
                // the request ID, and the facade is closed either way.
                ReportFacade facade = new ReportFacade();

                try {
                    facade.deleteReportRequest(request.getRequestId());

                    adapter.startOrRestartLoader();
                } catch (Exception e) {
                    ErrorDialog.showGenericError(getRootActivity(), e.getMessage());
                    LogManager.logErrorException(e, "Erro ao tentar excluir solicita\u00e7\u00e3o de relat\u00f3rio: " +request.getRequestId());
                } finally {
                    facade.close();
                }
            }
        });
        alert.setNegativeButton("Cancelar", null);

        alert.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    /**
     * Asks for confirmation, then shows a progress dialog before calling generateReport;
     * onReportGenerated dismisses that dialog. Unlike onOpen, onEdit and onDelete, this method
     * checks no status.
     */
    @Override
    public void onUpdate(final CustomerReportRequest request) {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

        alert.setTitle("Atualizar essa solicita\u00e7\u00e3o?");
        alert.setMessage("Uma nova solicita\u00e7\u00e3o ser\u00e1 enviada com esses mesmos filtros. Voc\u00ea ser\u00e1 notificado assim que o relat\u00f3rio estiver dispon\u00edvel.");
        alert.setPositiveButton("Atualizar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showDefaultProgressDialog();
                generateReport(request);
            }
        });
        alert.setNegativeButton("Cancelar", null);

        alert.show();
    }

    /**
     * Delivered on the main thread, so the adapter's loader can be restarted directly. It runs for
     * saves posted by onReportGenerated and for any other CustomerReportParams post.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCustomerReportRequestSaved(CustomerReportParams event) {
        adapter.startOrRestartLoader();
    }

    /**
     * Any StringPair on the bus reloads the list; the event's contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReportRequestProcessedEvent(StringPair event) {
        adapter.startOrRestartLoader();
    }

    /**
     * Requests with status "PD" cannot be edited. Any other request opens the filter screen, which
     * is given both this fragment's resource and the request.
     */
    @Override
    public void onEdit(CustomerReportRequest request) {
        if (request.getStatusId().equals("PD")) {
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
            alert.setTitle(R.string.atencao);
            alert.setMessage("N\u00e3o \u00e9 poss\u00edvel editar essa solicita\u00e7\u00e3o, pois ela ainda est\u00e1 pendente. Aguarde para que ela seja processada.");
            alert.setPositiveButton("OK", null);

            alert.show();
            return;
        }

        RelatorioFiltroActivity_.builderForFragment(this).withResource(resource).withRequest(request).start();
    }

}
