/*
 * Builds and submits a report request from filter fields the user fills in. After creation,
 * loadReportParams fetches the report's parameters. It fills options for query-backed lists and
 * drops lists that have no options. When editing, it copies values from the existing request. It
 * then splits BUILTIN parameters off from the ones shown on screen, and setupAdapter turns the
 * shown ones into child views of filterContainer. Confirming the menu action runs submitRequest.
 * That method converts each child view's parameter into a RequestParameter, appends the BUILTIN
 * values, and calls sendRequest. onRequestSent then saves the request locally, broadcasts it on
 * the EventBus and closes the screen.
 */
package br.com.fentanix.ionsupervisor.activity.consultas.relatorios;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.activity.consultas.base.ConsultaBaseActivity;
import br.com.fentanix.ionsupervisor.adapter.report.ReportFiltroAdapter;
import br.com.fentanix.ionsupervisor.reports.params.CustomerReportParams;
import br.com.fentanix.ionsupervisor.core.TokensManager;
import br.com.fentanix.ionsupervisor.dialogs.ErrorDialog;
import br.com.fentanix.ionsupervisor.entity.report.BaseReportParam;
import br.com.fentanix.ionsupervisor.entity.report.BuiltinReportParam;
import br.com.fentanix.ionsupervisor.entity.report.CustomerReportRequest;
import br.com.fentanix.ionsupervisor.entity.report.ListReportParam;
import br.com.fentanix.ionsupervisor.entity.report.RequestParameter;
import br.com.fentanix.ionsupervisor.entity.system.IonCompanyEntry;
import br.com.fentanix.ionsupervisor.entity.system.IonToken;
import br.com.fentanix.ionsupervisor.entity.system.resource.CustomerResource;
import br.com.fentanix.ionsupervisor.facade.ReportFacade;
import br.com.fentanix.ionsupervisor.util.DeviceInfo;
import br.com.fentanix.ionsupervisor.views.RelatorioFiltroView;
import br.com.fentanix.ionsupervisor.webapi.models.reports.ReportRequestResult;
import br.com.fentanix.libraries.ionviews.ViewGroupDynamic;

import com.rengwuxian.materialedittext.MaterialEditText;

import org.apache.commons.lang3.time.DateFormatUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RelatorioFiltroActivity extends ConsultaBaseActivity {

    /**
     * Holds one RelatorioFiltroView per adapter item, in the same order as paramsAdapter's items.
     */
    ViewGroupDynamic filterContainer;
    MaterialEditText nameEdit;
    /**
     * The report being requested; it supplies the report id and the fallback description.
     */
    CustomerResource resource;
    /**
     * Non-null when editing an earlier request; it pre-fills parameter values and the name, and
     * its id is passed when saving.
     */
    CustomerReportRequest existingRequest;
    /**
     * Parameters that are shown as filters; BUILTIN ones are removed from this list before the
     * adapter is built.
     */
    ArrayList<BaseReportParam> reportParams;
    /**
     * Parameters filled by the app rather than the user; they are resolved from session data when
     * submitting.
     */
    ArrayList<BuiltinReportParam> builtinParams;

    private ReportFiltroAdapter paramsAdapter;

    /**
     * Makes a new request with status "PD" and the current time. The typed name is used as the
     * description, or the resource name if the field is blank. Then each filter is validated and
     * converted.
     */
    void submitRequest(){
        CustomerReportRequest request = new CustomerReportRequest();
        request.setReportId(resource.getResourceID());
        request.setStatusId("PD");
        request.setDate(DateTime.now().toDate());
        request.setDescription(!TextUtils.isEmpty(nameEdit.getText().toString()) ? nameEdit.getText().toString() : resource.getResourceName());
        request.setParameters(new ArrayList<RequestParameter>());

        boolean invalidFilter = false;

        // Child i of filterContainer is paired with adapter item i, so the container's children
        // must stay in adapter order.
        for (int i=0; i< paramsAdapter.getItems().size(); i++){
            RelatorioFiltroView view = (RelatorioFiltroView)filterContainer.getChildAt(i);
            // Continues past an invalid field instead of returning at once, so every view's
            // validate() runs across the whole form.
            if(!view.validate()){
                invalidFilter = true;
                continue;
            }
            BaseReportParam param = (BaseReportParam) paramsAdapter.getItems().get(i);
            // A field the user left empty falls back to the parameter's default before conversion.
            if(param.getValue() == null && param.getDefaultValue() != null){
                param.setValue(param.getDefaultValue());
            }

            RequestParameter requestParameter = new RequestParameter();
            requestParameter.setParameterName(param.getName());
            requestParameter.setParameterType(param.getTipo().name());
            // For a LIST value, a non-empty ArrayList is sent as is and a single ListOption is
            // wrapped in a list. Any other non-null value on a multi-selection list sends every
            // option; for example, an empty ArrayList with three options sends all three. A null
            // value sends an empty list.
            if(param.getTipo() == BaseReportParam.Tipo.LIST)
            {
                ListReportParam listParam = (ListReportParam) param;
                List<ListReportParam.ListOption> options = new ArrayList<>();
                if(listParam.getValue() != null) {
                    if (listParam.getValue() instanceof ArrayList && !((ArrayList) listParam.getValue()).isEmpty()) {
                        options = (List<ListReportParam.ListOption>) listParam.getValue();
                    } else if (listParam.getValue() instanceof ListReportParam.ListOption) {
                        options.add((ListReportParam.ListOption) listParam.getValue());
                    } else if (listParam.isMultiSelection()) {
                        options = new ArrayList<>(listParam.getOptions());
                    }
                }
                requestParameter.setParameterValue(options);
            }
            else if(param.getTipo() == BaseReportParam.Tipo.DATE)
            {
                // Dates go out as "yyyy-MM-dd HH:mm:ss" text, the same pattern loadReportParams
                // parses when reading an existing request back.
                String date = DateFormatUtils.format((Date)param.getValue(), "yyyy-MM-dd HH:mm:ss");
                requestParameter.setParameterValue(date);
            } else {
                requestParameter.setParameterValue(param.getValue());
            }
            request.getParameters().add(requestParameter);
        }

        // Nothing is sent if any field failed validation.
        if(invalidFilter)
            return;

        if(builtinParams != null && !builtinParams.isEmpty()) {
            IonToken token = TokensManager.getInstance().loadCurrentToken();
            IonCompanyEntry entry = TokensManager.getInstance().getCurrentCompany();
            // Each builtin's value is a marker string that selects which session value to send.
            for (BuiltinReportParam param : builtinParams) {
                RequestParameter requestParameter = new RequestParameter();
                requestParameter.setParameterName(param.getName());
                requestParameter.setParameterType(param.getTipo().name());

                switch ((String)param.getValue()) {
                    case "ION#PRODUCTID":
                        // This marker is always given the fixed value 2.
                        requestParameter.setParameterValue(2);
                        break;
                    case "ION#USERID":
                        requestParameter.setParameterValue(token.getUserID());
                        break;
                    case "ION#COMPANYID":
                        requestParameter.setParameterValue(entry.getCompanyID());
                        break;
                    case "ION#CUSTOMERID":
                        requestParameter.setParameterValue(token.getCustomerID());
                        break;
                    case "ION#DEVICEID":
                        requestParameter.setParameterValue(DeviceInfo.getDeviceId());
                        break;
                }

                // A marker matching none of the cases leaves the value null, and that parameter is
                // left out of the request.
                if(requestParameter.getParameterValue() != null)
                    request.getParameters().add(requestParameter);
            }
        }

        // The progress dialog stays up until onRequestSent dismisses it.
        showProgressDialog2();
        sendRequest(request);
    }

    /**
     * Assigning the adapter builds the filter views from reportParams, and only then is the
     * loading state cleared.
     */
    void setupAdapter(){
        paramsAdapter = new ReportFiltroAdapter(this, reportParams, getSupportFragmentManager());
        filterContainer.setAdapter(paramsAdapter);
        setLoading(false);
    }

    /**
     * Performs facade calls that can block, then ends by calling setupAdapter. Errors from the
     * facade are shown in a dialog on the UI thread.
     */
    void loadReportParams(){
        ReportFacade facade = new ReportFacade();
        try {
            reportParams = facade.listReportParams(resource.getResourceID());
            if (reportParams != null) {
                if (!reportParams.isEmpty()) {
                    try{
                        ArrayList<BaseReportParam> params = new ArrayList<BaseReportParam>();
                        for (BaseReportParam param : reportParams)
                        {
                            if (param.getTipo() != BaseReportParam.Tipo.LIST) {
                                params.add(param);
                                continue;
                            }

                            ListReportParam listParam = (ListReportParam) param;
                            // Lists of type "query" get their options from the facade. Other lists
                            // must already carry their options.
                            if (listParam.getListType().equals("query")) {
                                listParam.setOptions(facade.listReportOptions(listParam));
                            }
                            // A list with no options is left out of the shown filters. A list with
                            // exactly one option has that option preselected, wrapped in an
                            // ArrayList so submitRequest sends it as a one-item list.
                            if (listParam.getOptions() != null && !listParam.getOptions().isEmpty()) {
                                params.add(listParam);
                                if(listParam.getOptions().size() == 1){
                                    listParam.setValue(new ArrayList<>(listParam.getOptions()));
                                }
                            }
                        }
                        // Only reached if every list loaded; if an option lookup throws, the catch
                        // below logs it and reportParams keeps the unfiltered list.
                        reportParams = params;
                    }
                    catch (Exception e){
                        logException(e, "Não foi possível listar as opções");
                    }

                    //Preencher os parâmetros
                    if (existingRequest != null) {
                        List<RequestParameter> existingValues = new ArrayList<>(existingRequest.getParameters());
                        for (BaseReportParam param : reportParams)
                        {
                            if(param.getTipo() == BaseReportParam.Tipo.BUILTIN)
                                continue;
                            
                            // Each stored value is removed once it has matched, so it can fill
                            // only one parameter; the first stored value with a given name wins.
                            for (int i = 0; i < existingValues.size(); i++) {
                               RequestParameter requestParameter = existingValues.get(i);
                                if (param.getName().equals(requestParameter.getParameterName())) {
                                    param.setValue(requestParameter.getParameterValue());
                                   switch (param.getTipo()) {

                                       case DATE:
                                           // Stored dates are text in the same pattern
                                           // submitRequest writes; parsing turns them back into a
                                           // Date for the date field.
                                           Date date = DateUtils.parseDate((String) requestParameter.getParameterValue(), "yyyy-MM-dd HH:mm:ss");
                                           param.setValue(date);
                                           break;
                                       case LIST:
                                           ListReportParam listParam = (ListReportParam) param;
                                           List<ListReportParam.ListOption> options = new ArrayList<>();
                                           // A stored list arrives as maps whose first entry is
                                           // the option key and whose second entry is its
                                           // description; each map becomes a ListOption.
                                           for (LinkedHashMap<String, String> item : (ArrayList<LinkedHashMap<String, String>>) requestParameter.getParameterValue()) {
                                               Iterator<Map.Entry<String, String>> iterator = item.entrySet().iterator();
                                               Map.Entry<String, String> key = iterator.next();
                                               Map.Entry<String, String> description = iterator.next();
                                               options.add(new ListReportParam.ListOption(key.getValue(), description.getValue()));
                                           }
                                           listParam.setValue(options);
                                           break;

                                   }
                                    existingValues.remove(requestParameter);
                                    break;
                                }
                            }
                        }
                    }
                    // separar os parametros BUILTIN dos normais
                    List<BaseReportParam> tempParams = new ArrayList<>();
                    // A fresh builtinParams is built on each load, so builtins from an earlier
                    // load do not pile up.
                    builtinParams = new ArrayList<>();
                    for(BaseReportParam parameter : reportParams){
                        if(parameter.getTipo() == BaseReportParam.Tipo.BUILTIN){
                            builtinParams.add((BuiltinReportParam)parameter);
                            continue;
                        }
                        tempParams.add(parameter);
                    }
                    // Only non-BUILTIN parameters reach the adapter and the on-screen filters.
                    reportParams = new ArrayList<>(tempParams);

                    setupAdapter();
                } else {
                    setupAdapter();
                }
            }

        } catch (final Exception e) {
            // This method does not run on the UI thread, so the error dialog and loading state are
            // handed to runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setLoading(false);
                    ErrorDialog.showGenericError(RelatorioFiltroActivity.this, e.getMessage());
                }
            });

        } finally {
            // The facade is closed whether the load succeeds or fails.
            facade.close();
        }
    }

    /**
     * Passes the outcome to onRequestSent in both cases: a result with a null exception, or a null
     * result with the exception.
     */
    void sendRequest(CustomerReportRequest request){
        ReportFacade facade = new ReportFacade();
        try {
            ReportRequestResult result = facade.runReport(request);
            onRequestSent(request, result, null);
        } catch (Exception e) {
            onRequestSent(request, null, e);
        } finally {
            facade.close();
        }
    }

    /**
     * On failure, shows the error and keeps the screen open so the user can retry. On success,
     * records the server's request id and saves the request, passing the edited request's id when
     * there is one.
     */
    void onRequestSent(CustomerReportRequest request, ReportRequestResult result, Exception exception){
        dismissProgressDialog2();
        if(exception != null){
            ErrorDialog.showGenericError(this, exception.getMessage());
        }
        else{
            request.setRequestId(result.getRequestID());
            ReportFacade facade = new ReportFacade();
            facade.saveReportRequest(request, this.existingRequest != null ? this.existingRequest.getRequestId() : null);
            facade.close();
            // Other screens listening on the default EventBus are told about the new or updated
            // request.
            EventBus.getDefault().post(new CustomerReportParams(request));
            Toast.makeText(this, R.string.customer_request_saved, Toast.LENGTH_LONG).show();
            // Closing here returns the user to the screen that opened the filter.
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_relatorio_filtro, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The request is sent only after the user confirms the dialog; cancelling does nothing.
        if (item.getItemId() == R.id.action_solicitar) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Solicitar o relatório?");
            builder.setMessage("Os filtros inseridos aqui serão enviados para que um relatório seja retornado. Você será notificado quando ele estiver pronto.");
            builder.setPositiveButton(R.string.solicitar, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    submitRequest();
                }
            });
            builder.setNegativeButton(R.string.cancelar, null);
            builder.show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);


        // The title says whether this is an edit or a new request. The subtitle is the resource
        // name.
        if(getSupportActionBar() != null){
            if (existingRequest != null) {
                getSupportActionBar().setTitle("Editar Solicitação");
                nameEdit.setText(existingRequest.getDescription());
            } else {
                getSupportActionBar().setTitle("Nova Solicitação");
            }
            getSupportActionBar().setSubtitle(resource.getResourceName());
        }

        setLoading(true);
        // If reportParams survived recreation, the fetch is skipped and the adapter is rebuilt
        // from the saved list.
        if(reportParams == null){
            loadReportParams();
        }else{
            setupAdapter();
        }
    }
}
