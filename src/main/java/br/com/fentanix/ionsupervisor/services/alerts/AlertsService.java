/*
 * Runs alert processing on background threads for each intent. The "Threads" extra picks local,
 * remote or both, and an optional "CompanyID" extra limits the work to one company of the current
 * token. The local loop takes pending alerts from SmartDeviceAlertFacade, applies them and saves
 * their status. The remote loop drains stored alerts through AlertFacade, dispatches each one by
 * its JSON "command" and queues a REST status notice for finished or failed alerts. It then
 * downloads new batches until a download returns nothing. If any remote alert was processed, the
 * communication service is started so the queued REST actions are sent.
 */
package br.com.fentanix.ionsupervisor.services.alerts;

import android.app.IntentService;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;

import br.com.fentanix.ionsupervisor.IonApplication;
import br.com.fentanix.ionsupervisor.facade.AlertFacade;
import br.com.fentanix.ionsupervisor.facade.ReportFacade;
import br.com.fentanix.ionsupervisor.facade.SmartDeviceAlertFacade;
import br.com.fentanix.ionsupervisor.api.client.ApiExecutor;
import br.com.fentanix.ionsupervisor.network.alerts.AlertApi;
import br.com.fentanix.ionsupervisor.broadcast.BroadcastManager;
import br.com.fentanix.ionsupervisor.core.TokensManager;
import br.com.fentanix.ionsupervisor.criticas.CriticasManager;
import br.com.fentanix.ionsupervisor.entity.system.IonCompanyEntry;
import br.com.fentanix.ionsupervisor.entity.system.IonToken;
import br.com.fentanix.ionsupervisor.entity.system.Version;
import br.com.fentanix.ionsupervisor.entity.system.alerts.LocalSmartDeviceAlert;
import br.com.fentanix.ionsupervisor.entity.system.rest.RestAction;
import br.com.fentanix.ionsupervisor.logging.LogManager;
import br.com.fentanix.ionsupervisor.messages.MessagesManager;
import br.com.fentanix.ionsupervisor.network.NetworkManager;
import br.com.fentanix.ionsupervisor.managers.services.ServicesManager;
import br.com.fentanix.ionsupervisor.preferences.AppPreferences;
import br.com.fentanix.ionsupervisor.reports.params.StringPair;
import br.com.fentanix.ionsupervisor.rest.RestSchedulerManager;
import br.com.fentanix.ionsupervisor.services.communication.CommunicationService;
import br.com.fentanix.ionsupervisor.services.synchronization.SynchronizationService;
import br.com.fentanix.ionsupervisor.webapi.models.alerts.Alert;
import br.com.fentanix.ionsupervisor.webapi.models.alerts.RequestPendingAlertsModel;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

import retrofit2.Call;

import static android.os.Process.THREAD_PRIORITY_BACKGROUND;

/**
 * Classe Service para processamento de alertas locais e remotos
 * --
 * O processamento dos alertas se dá através de threads que são executadas por esta classe.
 */
public class AlertsService extends IntentService {

    /**
     * Chooses which worker threads onHandleIntent starts, and All starts both. A missing "Threads"
     * extra gives null, which matches no branch, so no thread starts.
     */
    public enum AlertsThreads {
        All,
        RemoteAlerts,
        LocalAlerts
    }

    /**
     * IntentService needs a worker name. Intents are handled one at a time on that worker, so a
     * new intent waits until the previous call's threads have been joined.
     */
    public AlertsService() {
        super("AlertsService");
    }

    /**
     * Inicialização do serviço
     */
    @Override
    protected void onHandleIntent(final Intent intent) {

        // Lista de threads de processamento
        final List<Thread> processingThreads = new ArrayList<>();

        // Parâmetros de inicialização do serviço
        AlertsThreads theThreads = (AlertsThreads) intent.getSerializableExtra("Threads");
        // A null companyId makes both loops process every company key in the token.
        final String companyId = intent.getStringExtra("CompanyID");

        LogManager.logInfoWithTag("AlertsService", "Iniciando AlertsService");
        LogManager.logInfoFormat("AlertsService", "Threads..: %s", theThreads);
        LogManager.logInfoFormat("AlertsService", "CompanyID: %s", companyId);

        // Each selected branch creates its own thread, so local and remote processing run at the
        // same time. The two threads share only companyId and the intent.
        if (theThreads == AlertsThreads.All || theThreads == AlertsThreads.LocalAlerts) {
            Thread processingThread = new Thread(
                    new Runnable() {
                        @Override
                        public void run() {
                            // Lowers the worker's scheduling priority so alert processing competes
                            // less with the app's foreground work.
                            Process.setThreadPriority(THREAD_PRIORITY_BACKGROUND);
                            processLocalAlerts(companyId);
                        }
                    }
            );
            processingThread.setName("LocalAlertsProcessingThread");
            processingThreads.add(processingThread);
            processingThread.start();
        }

        if (theThreads == AlertsThreads.All || theThreads == AlertsThreads.RemoteAlerts) {
            Thread processingThread = new Thread(
                    new Runnable() {
                        @Override
                        public void run() {
                            Process.setThreadPriority(THREAD_PRIORITY_BACKGROUND);
                            // Read inside the thread. The default of true means the remote loop
                            // downloads pending alerts unless the caller explicitly passes false.
                            boolean shouldDownloadAlerts = intent.getBooleanExtra("ShouldDownloadPendingAlerts", true);
                            processRemoteAlerts(companyId, shouldDownloadAlerts);
                        }
                    }
            );
            processingThread.setName("RemoteAlertsProcessingThread");
            processingThreads.add(processingThread);
            processingThread.start();
        }

        // The count here is 0, 1 or 2, depending on which branches matched.
        LogManager.logInfoFormat("AlertsService", "%d threads de processamento enfileiradas. Aguardando conclusao", processingThreads.size());

        // Aguarda o término das threads de processamento
        for (Thread processingThread : processingThreads) {
            try {
                // Joining keeps onHandleIntent from returning while the workers run, so the
                // service does not treat this intent as finished too early.
                processingThread.join();
            } catch (InterruptedException e) {
                // An interruption is only logged and the loop goes on joining the remaining
                // threads, so the interrupted worker may still be running afterwards.
                LogManager.logWarnFormat("AlertsService", "Problemas ao aguardar finalização da thread " + processingThread.getName(), e);
            }
        }

        LogManager.logInfoFormat("AlertsService", "Threads finalizadas", processingThreads.size());

    }

    /**
     * Busca Alertas locais em espera
     * --
     * Responsável por identificar novos alertas locais nas empresas informadas, e iniciar o processamento.
     *
     * @param companyId CompanyID que deve ter seus alertas processados. Ou null para processar de todas as empresas baixadas no token do usuário.
     */
    private void processLocalAlerts(String companyId) {

        LogManager.logInfoWithTag("AlertsService", "Iniciando doLocalAlertsProcessing");

        // Without a valid token there are no companies to iterate, so the thread ends with nothing
        // processed.
        IonToken currentToken = TokensManager.getInstance().loadValidToken(true);

        if (currentToken == null) {
            LogManager.logWarn("AlertsService", "Execução da thread doLocalAlertsProcessing sendo encerrada por falta do CurrentToken");
            return;
        }

        // Keys of the token's company map are compared directly with the intent's companyId, so a
        // caller must pass the key format used by this map.
        Enumeration<String> companyIDs = currentToken.getCompanies().keys();

        while (companyIDs.hasMoreElements()) {

            String currentCompanyID = companyIDs.nextElement();

            if (companyId == null || companyId.equals(currentCompanyID)) {

                IonCompanyEntry currentEntry = currentToken.getCompanies().get(currentCompanyID);

                // One facade per company. The finally block closes it even when the alert loop
                // throws.
                SmartDeviceAlertFacade alertsFacade = new SmartDeviceAlertFacade(currentToken, currentEntry);

                try {

                    LocalSmartDeviceAlert alert;
                    // Drains alerts until the facade returns null. Alerts already in status FN are
                    // skipped without being saved or run again.
                    while ((alert = alertsFacade.getLocalAlert()) != null) {
                        LogManager.logInfoWithTag("AlertsService", "Iniciando processamento do alerta local " + alert.getAlertID() + ". CompanyID: " + currentEntry.getCompanyID());

                        if (!alert.getAlertStatus().equals("FN")) {

                            try {
                                LogManager.logInfoFormat("AlertsService", "Alerta local %s não processado. Processando.", alert.getAlertID());
                                // processLocalAlert sets FN or ER itself. Only exceptions that
                                // escape it land here, such as a malformed alert payload that
                                // fails to parse, and those leave the status unchanged before the
                                // save below.
                                processLocalAlert(alert);
                            } catch (Exception e) {
                                LogManager.logInfoFormat("AlertsService", "Problemas no processamento do alerta local", e);
                            }

                            LogManager.logInfoFormat("AlertsService", "Atualizando status para Alerta local %s", alert.getAlertID());
                            // Saved whatever the outcome, so the new status and processing date
                            // persist.
                            alertsFacade.saveAlert(alert);

                            LogManager.logInfoFormat("AlertsService", "Processamento alerta local %s concluído", alert.getAlertID());

                            // The success callback runs only after the save, and only when
                            // processing ended in FN.
                            if (alert.getOnAlertProcessedSuccessfullyRunnable() != null && alert.getAlertStatus().equals("FN")) {
                                alert.getOnAlertProcessedSuccessfullyRunnable().run();
                            }

                        }

                    }

                } catch (Exception e) {
                    // A failure ends this company's loop only. The enumeration continues with the
                    // next company.
                    LogManager.logInfoFormat("AlertsService", "Problemas no Loop de execucao de alertas locais", e);
                } finally {
                    alertsFacade.close();
                }

                LogManager.logInfoFormat("AlertsService", "Finalizando processamento de alertas locais da empresa %s", currentCompanyID);
            }
        }
    }

    /**
     * Busca Alertas remotos em espera
     * --
     *
     * @param companyId CompanyID que deve ter seus alertas processados. Ou null para processar de todas as empresas baixadas no token do usuário.
     */
    private void processRemoteAlerts(String companyId, boolean shouldDownloadPendingAlerts) {

        LogManager.logInfoWithTag("AlertsService - DoRemoteAlertsProcessing", "Iniciando doRemoteAlertsProcessing");

        // Connectivity is checked before the token is loaded. Without a network nothing is
        // processed and the communication service is not started.
        if (!NetworkManager.getInstance().isConnectedAndAvailable()) {
            LogManager.logWarn("AlertsService - DoRemoteAlertsProcessing", "Execução da thread doRemoteAlertsProcessing sendo encerrada por falta de conectividade");
            return;
        }

        IonToken currentToken = TokensManager.getInstance().loadValidToken(true);

        if (currentToken == null) {
            LogManager.logWarn("AlertsService - DoRemoteAlertsProcessing", "Execução da thread doRemoteAlertsProcessing sendo encerrada por falta do CurrentToken");
            return;
        }

        // Shared across all companies. It becomes true whenever processRealtimeAlert returns
        // normally, including when it only scheduled a retry, because that method catches its own
        // processing errors.
        boolean hasProcessedAlerts = false;

        Enumeration<String> companyIDs = currentToken.getCompanies().keys();

        while (companyIDs.hasMoreElements()) {

            String currentCompanyID = companyIDs.nextElement();

            if (companyId == null || companyId.equals(currentCompanyID)) {

                LogManager.logInfoFormat("AlertsService - DoRemoteAlertsProcessing", "Processando alertas da empresa %s", currentCompanyID);

                IonCompanyEntry currentEntry = currentToken.getCompanies().get(currentCompanyID);

                boolean hasNewAlerts = false;

                // Drains the stored alerts at least once and repeats while the last download
                // reported new alerts. With shouldDownloadPendingAlerts false, hasNewAlerts stays
                // false and there is a single pass.
                do {

                    AlertFacade alertsFacade = new AlertFacade();
                    try {

                        Alert alert;
                        // Asks for the latest stored alert of this customer, company and user
                        // until none is returned.
                        while ((alert = alertsFacade.findLastAlert(currentToken.getCustomerID(), currentEntry.getCompanyID(), currentToken.getUserID())) != null) {
                            LogManager.logInfoWithTag("AlertsService - DoRemoteAlertsProcessing",
                                    "Iniciando processamento do alerta remoto " + alert.getAlertID() + ". CompanyID: " + currentEntry.getCompanyID()
                            );

                            // Only alerts that are neither finished nor failed are applied. An
                            // alert whose processing scheduled a retry keeps its status and is
                            // saved with its new retry count and time.
                            if (!alert.getAlertStatus().equals("FN") && !alert.getAlertStatus().equals("ER")) {

                                try {
                                    LogManager.logInfoWithTag("AlertsService - DoRemoteAlertsProcessing", "Alerta remoto " + alert.getAlertID() + " não processado. Iniciando processamento.");
                                    processRealtimeAlert(alert);
                                    hasProcessedAlerts = true;
                                } catch (Exception e) {
                                    LogManager.logWarnFormat("AlertsService - DoRemoteAlertsProcessing", "Problemas no processamento do alerta remoto", e);
                                }

                                LogManager.logInfoWithTag("AlertsService - DoRemoteAlertsProcessing", "Atualizando status para Alerta remoto " + alert.getAlertID());
                                alertsFacade.updateAlert(alert);
                                LogManager.logInfoWithTag("AlertsService - DoRemoteAlertsProcessing", "Processamento alerta remoto " + alert.getAlertID() + " concluído");

                                // Runs the callback set by processRealtimeAlert only after the
                                // updated status is persisted, and only on FN.
                                if (alert.getAlertProcessSuccessRunnable() != null && alert.getAlertStatus().equals("FN")) {
                                    alert.getAlertProcessSuccessRunnable().run();
                                }

                            }

                            // Matches alerts finished or failed in this pass as well as ones
                            // already in FN or ER from earlier runs.
                            if (alert.getAlertStatus().equals("FN") || alert.getAlertStatus().equals("ER")) {

                                // Agenda a notificação do status do alerta ao WebService
                                JsonObject alertStatusData = new JsonObject();
                                alertStatusData.addProperty("AlertID", alert.getAlertID());

                                // Builds a REST action named UPDATE_REALTIME_ALERT_STATUS whose
                                // body is {"AlertID": id}. It carries the alert's customer,
                                // company, user, product and device IDs.
                                RestAction action = new RestAction(
                                        alert.getCustomerID(),
                                        alert.getCompanyID(),
                                        alert.getUserID(),
                                        alert.getProductID(),
                                        alert.getDeviceID(),
                                        "UPDATE_REALTIME_ALERT_STATUS",
                                        alertStatusData.toString()
                                );
                                // Queued with the scheduler. The RestSchedules work started at the
                                // end of this method is what processes such schedules.
                                RestSchedulerManager.getInstance().saveSchedule(action);

                                // The notified flag is set before updateAlert so that call
                                // receives it.
                                alert.setWebServiceNotified(Boolean.TRUE);
                                alertsFacade.updateAlert(alert);

                            }

                        }

                    } catch (Exception e) {
                        // An error ends this drain pass, but the facade is still closed and the
                        // download below is still attempted.
                        LogManager.logWarnFormat("AlertsService - DoRemoteAlertsProcessing", "Problemas no Loop de processamento de alertas remotos", e);
                    } finally {
                        alertsFacade.close();
                    }

                    if (shouldDownloadPendingAlerts) {

                        LogManager.logInfoWithTag("AlertsService - DoRemoteAlertsProcessing", "Instrução para download de alertas pendentes sendo processada");
                        // A true result triggers another drain of the newly saved alerts and then
                        // another download. The loop for this company ends when a download returns
                        // nothing or fails.
                        hasNewAlerts = downloadRemotePendingAlerts(currentToken, currentEntry);

                        LogManager.logInfoWithTag("AlertsService - DoRemoteAlertsProcessing", "Download de alertas pendentes concluido. Existem novos alertas? " + hasNewAlerts);
                    }

                } while (hasNewAlerts);

                LogManager.logInfoFormat("AlertsService - DoRemoteAlertsProcessing", "Finalizando processamento de alertas remotos da empresa %s", currentCompanyID);
            }
        }

        // Checked once, after all companies, so at most one communication-service start happens
        // per run.
        if (hasProcessedAlerts) {

            LogManager.logInfoWithTag("AlertsService - DoRemoteAlertsProcessing", "Foram processados alertas nessa execução. Iniciando CommunicationServices.RestSchedules...");

            Bundle parameters = new Bundle();
            parameters.putSerializable("Threads", CommunicationService.CommunicationThread.RestSchedules);
            // Forwards the same companyId, possibly null, so the REST schedule work covers the
            // same companies as this run.
            parameters.putSerializable("CompanyID", companyId);

            ServicesManager.getInstance().startService(
                    ServicesManager.ServiceType.CommunicationServices,
                    parameters
            );

            LogManager.logInfoWithTag("AlertsService - DoRemoteAlertsProcessing", "CommunicationServices.RestSchedules agendado com sucesso");
        }

        LogManager.logInfoWithTag("AlertsService - DoRemoteAlertsProcessing", "Finalizando doRemoteAlertsProcessing");
    }

    /**
     * Download de alertas pendentes
     * --
     * Responsável por fazer o download de alertas a partir do último identificador processado,
     * através do WebService REST
     *
     * @param currentToken   CurrentToken com as configurações para download
     * @param currentCompany Empresa que terá seus alertas baixados
     * @return Se novos alertas foram baixados
     */
    private boolean downloadRemotePendingAlerts(IonToken currentToken, IonCompanyEntry currentCompany) {

        // Log tag shared by every message of this method.
        final String METHOD_LOG_ID = "AlertsService - DownloadRemotePendingAlerts";

        // Stays true only when a non-empty batch was saved. An empty batch or any exception up to
        // the save makes it false and ends the caller's do-while.
        boolean moreAlerts = true;

        LogManager.logInfoWithTag(METHOD_LOG_ID, "Metodo 'downloadRemotePendingAlerts' iniciado");

        final AlertFacade alertsFacade = new AlertFacade();

        try {

            LogManager.logInfoWithTag(METHOD_LOG_ID, "Buscando identificador do ultimo alerta processado");

            // Watermark stored per customer, company and user, so each user's companies are paged
            // independently.
            long lastAlertID = AppPreferences.getLastAlertIdDownloaded(
                    IonApplication.getInstance(),
                    currentToken.getCustomerID(),
                    currentCompany.getCompanyID(),
                    currentToken.getUserID()
            );

            LogManager.logInfoFormat(METHOD_LOG_ID, "Identificador de último alerta encontrado: %d", lastAlertID);

            LogManager.logInfoWithTag(METHOD_LOG_ID, "Criando AlertsClient");

            // The executor is built with the token and company so requests carry their settings.
            ApiExecutor.Builder apiExecutorBuilder = new ApiExecutor.Builder();
            apiExecutorBuilder.setToken(currentToken);
            apiExecutorBuilder.setCompany(currentCompany);

            final AlertApi api = apiExecutorBuilder.build().create(AlertApi.class);

            LogManager.logInfoWithTag(METHOD_LOG_ID, "AlertsClient (REST) iniciado com sucesso");

            LogManager.logInfoWithTag(METHOD_LOG_ID, "Realizando download de alertas pendentes");

            // Parâmetros para download de alertas
            RequestPendingAlertsModel webRequest = new RequestPendingAlertsModel();
            // Always asks for a page of at most 15 from offset 0. Paging advances through the
            // initial alert ID instead. For example, from watermark 100 a batch with IDs 101 to
            // 115 moves the watermark to 115, and the next request starts from 115.
            webRequest.setOffset((int) 0);
            webRequest.setLimit((int) 15);
            webRequest.setInitialAlertID(lastAlertID);
            webRequest.setAlertType("SmartDevice");
            webRequest.setServiceID(16);

            Call<List<Alert>> getPendingAlertsCall = api.getPendingAlerts(webRequest);

            // Runs the call with a retry count of 3. A thrown error or a null list, which fails on
            // size(), ends in the outer catch and returns false.
            List<Alert> downloadedAlerts = ApiExecutor.executeWithRetry(getPendingAlertsCall, 3);

            if (downloadedAlerts.size() > 0) {
                LogManager.logInfoWithTag(METHOD_LOG_ID, "Salvando alertas pendentes");
                // Alerts are stored before the watermark moves, so a later failure never loses a
                // downloaded batch.
                alertsFacade.saveAlerts(downloadedAlerts);

                // Alertas já salvos: falhas a partir daqui não impedem novo processamento
                try {
                    // Starts at 0 and keeps the maximum, so the server's ordering does not matter.
                    // IDs 120, 118 and 119 give 120.
                    long newLastAlertIDDownloaded = 0L;

                    for (Alert downloadedAlert : downloadedAlerts) {
                        newLastAlertIDDownloaded = Math.max(newLastAlertIDDownloaded, downloadedAlert.getAlertID());
                    }

                    AppPreferences.setLastAlertIdDownloaded(
                            IonApplication.getInstance(),
                            currentToken.getCustomerID(),
                            currentCompany.getCompanyID(),
                            currentToken.getUserID(),
                            newLastAlertIDDownloaded
                    );
                } catch (Exception e) {
                    // Only logged, and moreAlerts stays true. The next request then starts again
                    // from the old watermark.
                    LogManager.logWarnExceptionWithTag(e, METHOD_LOG_ID, "Problemas durante o download de alertas pendentes: " + e.getMessage());
                }
            } else {
                moreAlerts = false;
            }

        } catch (Exception e) {
            moreAlerts = false;

            LogManager.logWarnExceptionWithTag(e, METHOD_LOG_ID, "Problemas durante o download de alertas pendentes: " + e.getMessage());
        } finally {

            // Closed on every path, including a failed download.
            alertsFacade.close();

            LogManager.logInfoWithTag(METHOD_LOG_ID, "Metodo 'downloadRemotePendingAlerts' finalizado");
        }

        return moreAlerts;
    }

    /**
     * Execução do alerta local
     * --
     * Método responsável por efetuar o processamento de um dado alerta local
     *
     * @param theAlert Alert a ter seus dados/parâmetros processados
     */
    private void processLocalAlert(LocalSmartDeviceAlert theAlert) {

        LogManager.logInfoWithTag("AlertsService - ProcessLocalAlert", "Iniciando processLocalAlert");

        // Parsed before the try, so malformed data throws to processLocalAlerts, which logs it and
        // saves the alert with its status unchanged.
        JsonObject alertData = new JsonParser().parse(theAlert.getAlertData()).getAsJsonObject();

        try {

            switch (alertData.get("command").getAsString()) {

            }

            // A missing "command" field throws above and ends as ER. Otherwise the alert is marked
            // FN with the current time as its processing date.
            theAlert.setAlertStatus("FN");
            theAlert.setProcessedDate(new Date(System.currentTimeMillis()));

            LogManager.logInfoFormat("AlertsService - ProcessLocalAlert", "Processamento Alerta ID %d finalizado", theAlert.getAlertID());

        } catch (Exception e) {

            // An ER alert is still saved by the caller, its success callback is not run, and the
            // local loop skips only FN alerts.
            theAlert.setAlertStatus("ER");

            LogManager.logWarnFormat("AlertsService - ProcessLocalAlert", "Problemas na aplicação do Alerta Local %s ", theAlert.getAlertID(), e);
        }

    }

    /**
     * Execução do alerta remoto
     * --
     * Método responsável por efetuar o processamento de um dado alerta remoto
     *
     * @param theAlert Alert a ter seus dados/parâmetros processados
     */
    private void processRealtimeAlert(final Alert theAlert) {

        LogManager.logInfoWithTag("AlertsService - ProcessRealtimeAlert", "Iniciando processRealtimeAlert");

        // Parsed outside the try. Malformed data propagates to processRemoteAlerts, which logs it,
        // saves the alert unchanged and leaves hasProcessedAlerts untouched.
        final JsonObject json = new JsonParser().parse(theAlert.getAlertData()).getAsJsonObject();

        try {

            LogManager.logInfoFormat("AlertsService - ProcessRealtimeAlert", "Alerta ID %d. Tipo do Alerta: %s", theAlert.getAlertID(), json.get("command").getAsString());

            // A command that matches no case falls through to FN, so it is acknowledged without
            // any action. A missing field or a manager failure in any case goes to the retry
            // branch below.
            switch (json.get("command").getAsString()) {
                case "ChangeUserPassword": {

                    TokensManager.getInstance().changeUserPassword(json.get("newPassword").getAsString());

                    break;
                }
                case "ChangeUserStatus": {

                    TokensManager.getInstance().changeUserStatus(json.get("status").getAsString());

                    break;
                }
                case "ChangeDatabaseStatus": {

                    TokensManager.getInstance().changeDatabaseStatus(
                            theAlert.getCustomerID(),
                            theAlert.getCompanyID(),
                            theAlert.getUserID(),
                            json.get("status").getAsString()
                    );

                    break;
                }
                case "StartSynchronization": {

                    // The company-map key is built from customer, user and company, in that
                    // argument order.
                    String companyKey = TokensManager
                            .getInstance()
                            .buildDatabaseName(
                                    theAlert.getCustomerID(),
                                    theAlert.getUserID(),
                                    theAlert.getCompanyID()
                            );
                    IonToken token = TokensManager.getInstance().loadCurrentToken();
                    IonCompanyEntry companyEntry = token.getCompanies().get(companyKey);

                    // Synchronization starts only when the server's recordEnd is past the
                    // company's last local record. For example, recordEnd 500 against a local 480
                    // starts it, while 480 against 480 does nothing. A company missing from the
                    // token throws and goes to retry.
                    if (json.get("recordEnd").getAsLong() > companyEntry.getDatabaseEntry().getLastRecordID()) {

                        Intent i = new Intent(IonApplication.getInstance(), SynchronizationService.class);
                        i.putExtra("COMPANY_KEY", companyKey);
                        i.putExtra("PRIORITY", "N");
                        IonApplication.getInstance().startService(i);
                    }

                    break;
                }
                case "NewMessageReceived": {

                    final String messageId = json.get("messageID").getAsString();

                    MessagesManager.getInstance().processMessage(
                            theAlert.getCustomerID(),
                            theAlert.getCompanyID(),
                            theAlert.getUserID(),
                            messageId
                    );

                    // Stored on the alert and run by processRemoteAlerts only after the FN status
                    // is saved. The broadcast is sent only while a current company is selected.
                    theAlert.setAlertProcessSuccessRunnable(new Runnable() {
                        @Override
                        public void run() {

                            if (TokensManager.getInstance().getCurrentCompany() != null) {

                                BroadcastManager.getInstance().getBroadcaster().onCommMessageReceived(
                                        null,
                                        theAlert.getCustomerID(),
                                        theAlert.getCompanyID(),
                                        theAlert.getUserID(),
                                        json.get("messageID").getAsString()
                                );

                            }
                        }
                    });

                    break;
                }
                case "NewVersionAvailable": {

                    try {

                        // Compares the installed versionCode with versionID. Any difference,
                        // higher or lower, saves the announced version and broadcasts it.
                        int currentVersionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;

                        if (!Integer.valueOf(currentVersionCode).equals(json.get("versionID").getAsInt())) {

                            final Version version = new Version();
                            version.setVersionID(json.get("versionID").getAsInt());
                            version.setVersionName(json.get("versionName").getAsString());
                            version.setVersionTime(org.joda.time.DateTime.now());

                            AppPreferences.saveNewVersion(IonApplication.getInstance(), version);
                            BroadcastManager.getInstance().notifyUpdateAvailable(version);
                        }

                    } catch (PackageManager.NameNotFoundException e) {
                        LogManager.logInfoFormat("AlertsService - ProcessRealtimeAlert", "Processamento Alerta ID %d finalizado", e.getMessage());
                    }

                    break;
                }
                case "NewCriticaReceived": {

                    final String criticaID = json.get("criticaID").getAsString();
                    final String parentID = json.get("parentID").getAsString();
                    final String parentType = json.get("parentType").getAsString();

                    CriticasManager.getInstance().processCritica(
                            theAlert.getCustomerID(),
                            theAlert.getCompanyID(),
                            theAlert.getUserID(),
                            criticaID,
                            parentID,
                            parentType
                    );

                    // Same deferred pattern as for messages. The critica fields are read again
                    // from the captured JSON when the callback runs.
                    theAlert.setAlertProcessSuccessRunnable(new Runnable() {
                        @Override
                        public void run() {

                            if (TokensManager.getInstance().getCurrentCompany() != null) {

                                LogManager.logInfoFormat("AlertsService - ProcessRealtimeAlert", "Notificando sucesso no processamento da critica %s", json.get("criticaID").getAsString());

                                BroadcastManager.getInstance().getBroadcaster().onAlertCriticaNotify(
                                        null,
                                        theAlert.getCustomerID(),
                                        theAlert.getCompanyID(),
                                        theAlert.getUserID(),
                                        json.get("criticaID").getAsString(),
                                        json.get("parentID").getAsString(),
                                        json.get("parentType").getAsString()
                                );

                            }
                        }
                    });

                    break;
                }
                case "ReportRequestProcessed": {

                    final String requestId = json.get("requestId").getAsString();
                    final String requestStatus = json.get("requestStatus").getAsString();

                    ReportFacade reportFacade = new ReportFacade();

                    // Applies the reported status to the stored report request before the deferred
                    // event is set up.
                    reportFacade.updateReportStatus(requestId, requestStatus);
                    reportFacade.close();

                    // The callback posts the request ID and status as a StringPair on the default
                    // EventBus, but only while a current company is selected.
                    theAlert.setAlertProcessSuccessRunnable(new Runnable() {
                        @Override
                        public void run() {
                            if (TokensManager.getInstance().getCurrentCompany() != null) {
                                app.cache.logging.LogManager.info("AlertsService - ProcessRealtimeAlert", "Notificando o processamento da requisição de relatório id %s", json.get("requestId").getAsString());

                                StringPair reportEvent = new StringPair(requestId, requestStatus);
                                EventBus.getDefault().post(reportEvent);
                            }
                        }
                    });

                    break;
                }
            }

            // Reached only if the command handling did not throw. A success callback is therefore
            // run only for commands that completed.
            theAlert.setAlertStatus("FN");

            LogManager.logInfoFormat("AlertsService - ProcessRealtimeAlert", "Processamento Alerta ID %d finalizado", theAlert.getAlertID());

        } catch (Exception e) {

            // On failure the status is left unchanged, so the alert counts as unprocessed when it
            // is next selected. Up to 32 retries are scheduled, and a failure once the count has
            // reached 32 sets ER.
            if (theAlert.getWebServiceNotifyRetryCount() < (int) 32) {

                int retryCount = theAlert.getWebServiceNotifyRetryCount() + 1;
                // The delay grows linearly at retryCount × 60 s. The first retry is 60,000 ms
                // ahead and the 32nd is 1,920,000 ms ahead, which fits in an int.
                long retryDate = System.currentTimeMillis() + (retryCount * 60) * 1000;

                theAlert.setWebServiceNotifyRetryCount(retryCount);
                theAlert.setWebServiceNotifyRetryTime(retryDate);

                LogManager.logWarnFormat("AlertsService - ProcessRealtimeAlert", "Problemas na aplicação do Alert %s. Próxima tentativa de processamento no. %s em %s milisegundos. Erro: %s", theAlert.getAlertID(), retryCount, retryDate, e);

            } else {

                // ER makes processRemoteAlerts queue the status notification and stop selecting
                // this alert for processing.
                theAlert.setAlertStatus("ER");

                LogManager.logWarnFormat("AlertsService - ProcessRealtimeAlert", "Problemas na aplicação do Alert %s. Nao haverá novas tentativas de processamento. Erro: %s", theAlert.getAlertID(), e);

            }
        }

    }
}
