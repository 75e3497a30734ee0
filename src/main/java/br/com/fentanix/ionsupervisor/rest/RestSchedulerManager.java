/*
 * Keeps one shared instance whose first creation starts a single-thread timer. The timer runs at
 * once and then 30 minutes after each run ends. Each run loads the current token and, for each
 * company entry, opens a RestActionFacade, calls start and then stop. The public methods each open
 * a facade for one company and stop it in a finally block: getAction reads the next action,
 * saveSchedule adds an action unless it is a duplicate and then starts the communication service,
 * and removeAction deletes one.
 */
package br.com.fentanix.ionsupervisor.rest;

import android.os.Bundle;

import br.com.fentanix.ionsupervisor.logging.LogManager;
import br.com.fentanix.ionsupervisor.core.TokensManager;
import br.com.fentanix.ionsupervisor.facade.RestActionFacade;
import br.com.fentanix.ionsupervisor.entity.system.IonCompanyEntry;
import br.com.fentanix.ionsupervisor.entity.system.IonToken;
import br.com.fentanix.ionsupervisor.entity.system.rest.RestAction;
import br.com.fentanix.ionsupervisor.managers.services.ServicesManager;
import br.com.fentanix.ionsupervisor.services.communication.CommunicationService;

import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class RestSchedulerManager {

    private String logTag = "RestSchedulerManager";

    /**
     * Set lazily by getInstance under the class lock, so the timer below is started only once.
     */
    private static RestSchedulerManager instance;


    //region Singleton

    /**
     * Construtor
     */
    private RestSchedulerManager() {
        // With a single thread and a fixed delay, a new run never starts while the previous one is
        // still going.
        ScheduledExecutorService worker = Executors.newScheduledThreadPool(1);
        worker.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {

                LogManager.logInfoWithTag(logTag, "Iniciando a exclusao de Actions obsoletas");

                try {
                    TokensManager tm = TokensManager.getInstance();
                    IonToken it = tm.loadCurrentToken();
                    for (Map.Entry<String, IonCompanyEntry> ice : it.getCompanies().entrySet()) {

                        LogManager.logInfoFormat(logTag, "Processando actions obsoletas para a empresa %s", ice.getValue().getCompanyID());

                        RestActionFacade fs = null;

                        // The inner try keeps one company's failure local, so the loop moves on to
                        // the next company.
                        try {
                            fs = new RestActionFacade(it, ice.getValue());
                            fs.start();
                        } catch (Exception e) {
                            LogManager.logWarnExceptionFormat(e, logTag, "Problemas durante a exclusao de actions obsoletas para a empresa %s", ice.getValue().getCompanyID());
                        } finally {
                            // fs stays null when the constructor throws, and then there is nothing
                            // to stop.
                            if (fs != null)
                                fs.stop();

                            LogManager.logInfoFormat(logTag, "Exclusao actions obsoletas para a empresa %s concluida", ice.getValue().getCompanyID());
                        }
                    }
                } catch (Exception e) {
                    LogManager.logWarnExceptionWithTag(e, logTag, "Problemas durante a exclusao dos registros obsoletos");
                }

            }
        }, 0, 30, TimeUnit.MINUTES);
    }

    public static RestSchedulerManager getInstance() {
        // Locking on the class stops two concurrent first calls from each building an instance and
        // each starting a timer.
        synchronized (RestSchedulerManager.class) {
            if (instance == null) {
                instance = new RestSchedulerManager();
            }
            return instance;
        }
    }

    //endregion




    /**
     * Obtem a proxima action agendada da empresa
     *
     * @param token
     * @param ice
     * @return a proxima action
     */
    public RestAction getAction(IonToken token, IonCompanyEntry ice) {
        // Built outside the try, so a failing constructor leaves nothing to stop.
        RestActionFacade fs = new RestActionFacade(token, ice);
        try {
            return fs.nextAction();
        } finally {
            fs.stop();
        }

    }

    /**
     * Salva um agendamento no banco de dados
     *
     * @param ds
     */
    public void saveSchedule(final RestAction ds) {
        RestActionFacade fs = null;

        try {
            TokensManager tm = TokensManager.getInstance();
            IonToken it = tm.loadCurrentToken();
            // The key is built from the action's customer, user and company IDs; when no entry
            // matches, ice is null and nothing is saved.
            IonCompanyEntry ice = it.getCompanies().get(tm.buildDatabaseName(ds.getCustomerID(), ds.getUserID(), ds.getCompanyID()));

            fs = new RestActionFacade(it, ice);

            if (ice != null) {
                // An action equal to one already pending is not added again, and no service start
                // is triggered.
                if (!fs.hasAction(ds)) {
                    fs.addAction(ds);

                    String dbname = TokensManager.getInstance().buildDatabaseNameFromEntry(it, ice);

                    Bundle bundle = new Bundle();
                    // Tells the communication service which thread to run and which company
                    // database it is for.
                    bundle.putSerializable("Threads", CommunicationService.CommunicationThread.RestSchedules);
                    bundle.putString("CompanyID", dbname);

                    ServicesManager.getInstance().startService(ServicesManager.ServiceType.CommunicationServices, bundle);
                } else {
                    LogManager.logWarn(logTag, "Gravacao do Scheduler suprimida pois existem agendamentos pendentes com os mesmos atributos do agendamento que esta sendo salvo");
                }
            }
        } catch (Exception e) {
            LogManager.logWarnExceptionWithTag(e, logTag, "Problemas durante a gravacao do agendamento");
        } finally {
            if (fs != null)
                fs.stop();
        }
    }

    /**
     * Remove um agendamento do banco
     *
     * @param token
     * @param ice
     * @param ra
     */
    public void removeAction(IonToken token, IonCompanyEntry ice, RestAction ra) {
        // Same open, act, stop pattern as getAction; exceptions from removeAction reach the caller
        // after the facade is stopped.
        RestActionFacade fs = new RestActionFacade(token, ice);

        try {
            fs.removeAction(ra);
        } finally {
            fs.stop();
        }
    }

}
