/*
 * Downloads one critica by its ID from the REST API, using the current token and the company entry
 * that the customer, user and company IDs select, then saves it locally. It then parses the
 * critica's parentData JSON and, when the parent type is TRANSFERENCIA, updates the status of the
 * matching account transfer. A failure while saving is only logged as a warning, so processing
 * goes on. Any other failure is logged as an error and rethrown to the caller.
 */
package br.com.fentanix.ionsupervisor.criticas;

import br.com.fentanix.ionsupervisor.persistence.CriticaService;
import br.com.fentanix.ionsupervisor.entity.Critica;
import br.com.fentanix.ionsupervisor.entity.TransferenciaStatus;
import br.com.fentanix.ionsupervisor.entity.system.IonCompanyEntry;
import br.com.fentanix.ionsupervisor.entity.system.IonToken;
import br.com.fentanix.ionsupervisor.api.client.ApiExecutor;
import br.com.fentanix.ionsupervisor.core.TokensManager;
import br.com.fentanix.ionsupervisor.json.adapters.CriticaResultAdapterFactory;
import br.com.fentanix.ionsupervisor.json.adapters.CriticaTipoAdapterFactory;
import br.com.fentanix.ionsupervisor.logging.LogManager;
import br.com.fentanix.ionsupervisor.network.criticas.CriticaApi;
import br.com.fentanix.ionsupervisor.transfer.AccountTransferService;
import br.com.fentanix.libraries.ionutilities.json.GsonManager;

import app.cache.android.library.exceptions.BaseException;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import retrofit2.Call;

public class CriticasManager {
    private static CriticasManager instance;

    public static CriticasManager getInstance() {
        if (instance == null) {
            synchronized (CriticasManager.class) {
                if (instance == null) {
                    instance = new CriticasManager();
                }
            }
        }

        return instance;
    }

    /**
     * Synchronized on the shared instance, so only one critica is processed at a time. The
     * parentID and parentType arguments are only logged; the branch below uses the parent type of
     * the downloaded critica.
     */
    public synchronized void processCritica(int customerID, int companyID, int userID, String criticaID, String parentID, String parentType) throws BaseException {
        LogManager.logInfoWithTag("CriticasManager - ProcessCritica", "Iniciando processCritica");
        LogManager.logInfoFormat("CriticasManager - ProcessCritica", "Iniciando processamento da CriticaID: %s, ParentID: %s ParentType: %s", criticaID, parentID, parentType);

        try {
            TokensManager tokensManager = TokensManager.getInstance();
            IonToken token = tokensManager.loadCurrentToken();
            // The arguments go in the order customer, user, company, which is not the order in
            // which this method receives them.
            String databaseName = tokensManager.buildDatabaseName(customerID, userID, companyID);
            IonCompanyEntry companyEntry = token.getCompanies().get(databaseName);
            GsonBuilder gson = GsonManager.getInstance().getGson();
            // Adds the critica type and result adapter factories to the GsonBuilder from
            // GsonManager. This runs on every call, before the API client below is built.
            gson.registerTypeAdapterFactory(new CriticaTipoAdapterFactory());
            gson.registerTypeAdapterFactory(new CriticaResultAdapterFactory());
            LogManager.logInfoWithTag("CriticasManager - ProcessCritica", "Criando CriticasClient");
            ApiExecutor.Builder builder = new ApiExecutor.Builder();
            builder.setToken(token);
            builder.setCompany(companyEntry);
            CriticaApi criticaApi = builder.build().create(CriticaApi.class);
            LogManager.logInfoWithTag("CriticasManager - ProcessCritica", "CriticasClient (REST) iniciado com sucesso");
            LogManager.logInfoFormat("CriticasManager - ProcessCritica", "Preparando requisição para download da critica %s", criticaID);
            Call<Critica> call = criticaApi.getCritica(criticaID);
            LogManager.logInfoFormat("CriticasManager - ProcessCritica", "Obtendo corpo da critica %s", criticaID);
            // Runs the request synchronously, with 3 passed as the retry argument. If it throws,
            // control jumps to the outer catch, and nothing is saved or updated.
            Critica critica = ApiExecutor.executeWithRetry(call, 3);
            LogManager.logInfoFormat("CriticasManager - ProcessCritica", "Corpo da critica %s obtido com sucesso", criticaID);
            CriticaService criticaService = new CriticaService();

            // Save errors are caught here so that the parent status update below still runs.
            // releaseResources runs whether or not the save succeeds.
            try {
                LogManager.logInfoFormat("CriticasManager - ProcessCritica", "Salvando critica %s no banco de dados", criticaID);
                criticaService.saveCritica(critica);
                LogManager.logInfoFormat("CriticasManager - ProcessCritica", "Critica %s salva com sucesso no banco de dados", criticaID);
            } catch (Exception saveException) {
                LogManager.logWarnFormat("CriticasManager - ProcessCritica", "Problemas durante o salvamento da critica %s. %s", criticaID, saveException);
            } finally {
                criticaService.releaseResources();
            }

            LogManager.logInfoFormat("CriticasManager - ProcessCritica", "Realizando Parsing da critica %s", criticaID);
            // ParentData must hold a JSON object. Malformed text or a non-object value throws, and
            // the outer catch logs and rethrows it.
            JsonObject jsonObject = (new JsonParser()).parse(critica.getParentData()).getAsJsonObject();
            LogManager.logInfoFormat("CriticasManager - ProcessCritica", "Parsing concluido para a critica %s", criticaID);

            // Only TRANSFERENCIA has an action; any other parent type ends once the critica is
            // saved. A null parent type throws NullPointerException here, because Java cannot
            // switch on a null enum.
            switch (critica.getParentType()) {
                case TRANSFERENCIA:
                    // JsonObject.get returns null for a missing key, so a parentData without
                    // transactionID or resultadoTransferencia fails here with
                    // NullPointerException.
                    String transactionID = jsonObject.get("transactionID").getAsString();
                    String resultadoTransferencia = jsonObject.get("resultadoTransferencia").getAsString();
                    LogManager.logInfoFormat("CriticasManager - ProcessCritica", "CriticaID: %s ParentType: %s AccountTransferResult: %s", critica.getCriticaID(), critica.getParentType(), resultadoTransferencia);
                    // The transfer gets its status mapped from the result text, along with the raw
                    // parentData string.
                    AccountTransferService.getInstance().updateStatus(transactionID, TransferenciaStatus.getStatus(resultadoTransferencia), critica.getParentData());
            }
        } catch (Exception processException) {
            // Every failure outside the save step ends here. It is logged as an error, and the
            // same exception object is rethrown unchanged.
            LogManager.logErrorFormat("CriticasManager - ProcessCritica", "Problemas ao processar a critica %s. %s %s", criticaID, processException.getMessage(), processException.getStackTrace());
            throw processException;
        }

    }
}
