/*
 * Starts the app's realtime, communication and alerts services and reacts to realtime broadcasts.
 * A lazily created singleton registers a receiver on the application for three actions. A
 * connection starts the communication and alerts services with all their threads. A
 * SmartDeviceAlert message is parsed into an Alert, saved and then announced to the alerts
 * service's remote-alerts thread. Every start goes through startService, which calls
 * Context.startService on a new thread, so callers never wait and separate starts have no set
 * order.
 */
package br.com.fentanix.ionsupervisor.managers.services;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import br.com.fentanix.ionsupervisor.IonApplication;
import br.com.fentanix.ionsupervisor.facade.AlertFacade;
import br.com.fentanix.ionsupervisor.core.TokensManager;
import br.com.fentanix.ionsupervisor.logging.LogManager;
import br.com.fentanix.ionsupervisor.services.alerts.AlertsService;
import br.com.fentanix.ionsupervisor.services.communication.CommunicationService;
import br.com.fentanix.ionsupervisor.services.realtime.RealtimeService;
import br.com.fentanix.ionsupervisor.webapi.models.alerts.Alert;
import br.com.fentanix.libraries.ionutilities.json.GsonManager;

import app.cache.android.library.events.broadcast.EventListener;
import app.cache.android.library.events.broadcast.EventData;
import app.cache.android.library.events.broadcast.EventReceiver;

import com.google.gson.Gson;

import org.json.JSONObject;

public class ServicesManager {

    /**
     * volatile is needed for the double-checked locking in getInstance, so no thread sees a partly
     * built instance.
     */
    private static volatile ServicesManager instance;


    /**
     * The outer check skips locking after creation; the inner one stops two racing threads from
     * each creating an instance.
     */
    public static ServicesManager getInstance() {
        if(instance == null) {
            synchronized(ServicesManager.class) {
                if (instance == null) {
                    instance = new ServicesManager();
                }
            }
        }

        return instance;
    }


    /**
     * Função responsável por realizar os registros de Broadcasts para controle dos serviços da aplicação como um todo.
     *
     */
    public void registerRealtimeListeners() {
        // Registrando ouvintes para o serviço de Notificações Realtime
        EventReceiver ionBroadcast = EventReceiver.create();

        // These actions must match the cases in onEvent. The switch has no default, so any
        // other action is ignored.
        ionBroadcast.addAction("ON_REALTIME_CONNECTED");
        ionBroadcast.addAction("ON_REALTIME_DISCONNECTED");
        ionBroadcast.addAction("ON_REALTIME_MESSAGE");

        ionBroadcast.setListener(new EventListener() {

            // Created once per listener and reused for every alert message.
            private Gson gson = GsonManager.getInstance().getGson().create();

            @Override
            public void onEvent(Context context, EventData realtimeBroadcast) {
                switch (realtimeBroadcast.getAction()) {
                    case "ON_REALTIME_CONNECTED":
                        LogManager.logInfoWithTag("ServicesManager", "Conexão com o Datacenter Acme estabelecida");

                        Bundle communicationSettings = new Bundle();
                        // The two starts below run on separate threads, so the alerts service may
                        // start before the communication service.
                        communicationSettings.putSerializable("Threads", CommunicationService.CommunicationThread.All);

                        startService(ServiceType.CommunicationServices, communicationSettings);

                        Bundle alertsSettings = new Bundle();
                        alertsSettings.putSerializable("Threads", AlertsService.AlertsThreads.All);

                        startService(ServiceType.AlertsServices, alertsSettings);
                        break;

                    case "ON_REALTIME_DISCONNECTED":
                        LogManager.logInfoWithTag("ServicesManager", "Conexão com o Datacenter Acme perdida");
                        break;

                    case "ON_REALTIME_MESSAGE":
                        // Messages with any other MessageID, or none, are ignored.
                        Object messageName = realtimeBroadcast.get("MessageID");

                        if("SmartDeviceAlert".equals(messageName)) {
                            Object data = realtimeBroadcast.get("Message");

                            // A Message that is missing or not a JSONObject is logged and dropped,
                            // and no service is started.
                            if(data instanceof JSONObject) {
                                JSONObject dataJson = (JSONObject)data;

                                // A parse error here is not caught, so a malformed alert ends
                                // onEvent before anything is saved or announced.
                                Alert alert = gson.fromJson(dataJson.toString(), Alert.class);

                                LogManager.logInfoWithTag("ServicesManager", "Recebendo notificacao alerta " + alert.getAlertID());

                                AlertFacade database = new AlertFacade();

                                try {
                                    LogManager.logInfoWithTag("ServicesManager", "Salvando alerta " + alert.getAlertID());

                                    database.saveAlert(alert);

                                    LogManager.logInfoWithTag("ServicesManager", "Alerta " + alert.getAlertID() + " salvo com sucesso");
                                }
                                catch(Exception ex) {
                                    LogManager.logWarnExceptionWithTag(ex, "ServicesManager", "Problemas ao salvar alerta no banco de dados: " + ex.getMessage());
                                }
                                finally {
                                    // If close throws, the rest of this block is skipped and the
                                    // alerts service is not started.
                                    database.close();

                                    // As threads de alertas sao notificadas mesmo que o alerta nao tenha sido salvo
                                    LogManager.logInfoWithTag("ServicesManager", "Notificando threads quanto a presenca do alerta " + alert.getAlertID());

                                    // CompanyID carries the database name built from the alert's
                                    // customer, user and company IDs, not the raw company ID.
                                    String databaseName = TokensManager.getInstance().buildDatabaseName(alert.getCustomerID(), alert.getUserID(), alert.getCompanyID());

                                    Bundle bundle = new Bundle();
                                    bundle.putString("CompanyID", databaseName);
                                    bundle.putBoolean("ShouldDownloadPendingAlerts", false);
                                    // Only the RemoteAlerts thread is requested, with
                                    // ShouldDownloadPendingAlerts off.
                                    bundle.putSerializable("Threads", AlertsService.AlertsThreads.RemoteAlerts);

                                    ServicesManager.getInstance().startService(ServiceType.AlertsServices, bundle);
                                }
                            }
                            else {
                                LogManager.logWarn("ServicesManager", "Formato invalido de dados no processamento do alerta. O alerta foi descartado");
                            }
                        }
                        break;
                }
            }
        });

        // The receiver is registered with the application instance as its context.
        ionBroadcast.register(IonApplication.getInstance());
    }


    /**
     * Returns at once and reads settings later on the new thread, so the caller must not change
     * the bundle after passing it.
     */
    public void startService(final ServiceType serviceType, final Bundle settings) {
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                Application context = IonApplication.getInstance();

                LogManager.logInfoFormat("ServicesManager", "Iniciando servico %s" , serviceType);

                Intent intent;

                switch(serviceType) {
                    case RealtimeServices:
                        intent = new Intent(context, RealtimeService.class);
                        break;

                    case CommunicationServices:
                        intent = new Intent(context, CommunicationService.class);
                        break;

                    case AlertsServices:
                        intent = new Intent(context, AlertsService.class);
                        break;

                    // Unreachable with the three current values; if it is reached, the exception
                    // is thrown on the worker thread, not to the caller.
                    default:
                        throw new RuntimeException("Invalid Service");
                }

                // A null bundle starts the service with no extras.
                if(settings != null) {
                    intent.putExtras(settings);
                }

                context.startService(intent);
            }
        });

        thread.start();
    }


    /**
     * Each value maps to one service class in startService; a new value needs a case there or it
     * hits the default branch.
     */
    public enum ServiceType {

        RealtimeServices,
        CommunicationServices,
        AlertsServices;
    }
}
