/*
 * IntentService that runs one database synchronization per queued intent on its worker thread.
 * startSynchronizationService builds the company key from the current token and company and queues
 * an intent with priority "H". onHandleIntent fills a fresh SyncState with the current token, the
 * company found under that key and the priority, then runs DatabaseSynchronizer. Any failure is
 * logged and dispatched as an ERROR event, and the shared state is cleared afterwards in every
 * case.
 */
package br.com.fentanix.ionsupervisor.services.synchronization;

import android.app.IntentService;
import android.content.Intent;

import br.com.fentanix.ionsupervisor.IonApplication;
import br.com.fentanix.ionsupervisor.core.TokensManager;
import br.com.fentanix.ionsupervisor.entity.system.IonCompanyEntry;
import br.com.fentanix.ionsupervisor.entity.system.IonToken;
import br.com.fentanix.ionsupervisor.logging.LogManager;

import br.com.fentanix.ionsupervisor.exception.PedidoNaoEncontradoException;

public class SynchronizationService extends IntentService {
    /**
     * Static so other components can read it through getSyncState; it is non-null only while
     * onHandleIntent is running.
     */
    static SyncState syncState;

    public SynchronizationService() {
        super("SynchronizationService");
    }

    public static SyncState getSyncState() {
        return syncState;
    }

    public static void startSynchronizationService() {
        TokensManager tokensManager = TokensManager.getInstance();
        IonToken ionToken = tokensManager.loadCurrentToken();
        IonCompanyEntry ionCompanyEntry = tokensManager.getCurrentCompany();
        // onHandleIntent looks the company up by this key in the token's companies map, so the key
        // has to match one of that map's keys.
        String companyKey = TokensManager.getInstance().buildDatabaseNameFromEntry(ionToken, ionCompanyEntry);
        Intent serviceIntent = new Intent(IonApplication.getInstance(), SynchronizationService.class);
        serviceIntent.putExtra("COMPANY_KEY", companyKey);
        serviceIntent.putExtra("PRIORITY", "H");
        IonApplication.getInstance().startService(serviceIntent);
    }

    @Override
    protected void onHandleIntent(Intent workIntent) {
        LogManager.logInfoWithTag("SynchronizationService", "Iniciando SynchronizationService");

        try {
            // A new state per intent keeps values from a previous run out of this one.
            syncState = new SyncState();

            //Buscar e validar Token;
            IonToken token = TokensManager.getInstance().loadCurrentToken();
            // Throwing here, like the missing-company case below, sends control to the catch,
            // which reports the failure as an ERROR event.
            if (token == null)
                throw new PedidoNaoEncontradoException("Token do usuário não disponível. Verifique se ele está salvo e tente novamente");
            syncState.setToken(token);

            //Buscar e validar Empresa;
            String companyKey = workIntent.getStringExtra("COMPANY_KEY");
            IonCompanyEntry company = token.getCompanies().get(companyKey);
            if (company == null)
                throw new PedidoNaoEncontradoException("DatabaseID informado não disponível. Verifique se o DatabaseID é valido e tente novamente");
            syncState.setCompany(company);

            String priority = workIntent.getStringExtra("PRIORITY");
            syncState.setPriority(priority);

            new DatabaseSynchronizer(syncState).execute();
        } catch (Exception ex) {
            LogManager.logWarnFormat("SynchronizationService", "Erros durante a sincronnizacao de dados. %s %s", ex.getMessage(), ex.getStackTrace());

            // Every failure, including a missing token or company, reaches listeners with the same
            // generic message, and the original exception is kept as the cause.
            SyncEventBuilder.create()
                    .withStatus(SyncStatus.ERROR)
                    .withError(new PedidoNaoEncontradoException("Não foi possível concluir a sincronização de dados. Verifique a conectividade com a internet e tente novamente em alguns instantes", ex))
                    .dispatch();
        } finally {
            // Runs on success and on failure, so getSyncState returns null once the intent has
            // been handled.
            syncState = null;
        }

        LogManager.logInfoWithTag("SynchronizationService", "SynchronizationService finalizado");
    }
}
