/*
 * Imports a received update file into a company database. The file is opened, its customer,
 * company and user IDs are read from the differential metadata and used to find the matching
 * company in the current valid token; the engine is then pointed at that company's database and
 * run with the progress counter. Any metadata ID that is not digits only, or a company that is not
 * found, stops the import with an exception.
 */
package br.com.fentanix.ionsupervisor.facade;

import android.text.TextUtils;

import br.com.fentanix.ionsupervisor.IonApplication;
import br.com.fentanix.ionsupervisor.core.TokensManager;
import br.com.fentanix.ionsupervisor.dal.UpdateFileEngine;
import br.com.fentanix.ionsupervisor.entity.system.IonCompanyEntry;
import br.com.fentanix.ionsupervisor.entity.system.IonToken;
import br.com.fentanix.ionsupervisor.facade.base.BaseFacade;
import br.com.fentanix.ionsupervisor.services.synchronization.ProgressCounter;
import br.com.fentanix.ionsupervisor.webapi.models.sync.devices.UpdateFile;
import br.com.fentanix.libraries.ionutilities.database.DatabasePaths;

import br.com.fentanix.ionsupervisor.exception.PedidoNaoEncontradoException;

import java.io.File;

public class UpdateFileFacade extends BaseFacade {
    /**
     * One engine per facade, released by close.
     */
    UpdateFileEngine updater = new UpdateFileEngine();

    public void close() {
        if (updater != null)
            updater.close();
    }

    public IonCompanyEntry importUpdateFile(UpdateFile file, File path, String fileName, ProgressCounter counter) {
        // The file to import is fileName inside the folder path.
        File target = new File(path, fileName);

        updater.open(target.toString());

        String customerID = updater.getMetadata(UpdateFileEngine.MetadataKind.DIFFERENTIAL,"CUSTOMER_ID");
        String companyID = updater.getMetadata(UpdateFileEngine.MetadataKind.DIFFERENTIAL,"COMPANY_ID");
        String userID = updater.getMetadata(UpdateFileEngine.MetadataKind.DIFFERENTIAL,"USER_ID");

        // All three IDs must pass isDigitsOnly, since they form the database name used to find the
        // company.
        if (!TextUtils.isDigitsOnly(customerID) || !TextUtils.isDigitsOnly(companyID) || !TextUtils.isDigitsOnly(userID)) {
            throw new PedidoNaoEncontradoException("Não foi possivel obter os metadados para o arquivo recebido. A atualização não poderá ser processada");
        }

        // The name is built from customer, user and company, in that order.
        String key = TokensManager.getInstance().buildDatabaseNameFromStrings(customerID, userID, companyID);

        // The company map of the valid token is keyed by this built name.
        IonToken token = TokensManager.getInstance().loadValidToken(true);
        IonCompanyEntry company = token.getCompanies().get(key);

        if (company == null) {
            throw new PedidoNaoEncontradoException("Não foi possivel encontrar a base de dados a ser processada no repositório de base de dados");
        }

        // The engine writes into the database file of the company found, not into the received
        // file.
        String dbPath = DatabasePaths.getDatabaseFile(IonApplication.getInstance(), company.getDatabaseEntry().getDatabaseName()).toString();

        updater.setDatabasePath(dbPath);

        // The counter takes the engine's ID, then is set on the engine and passed to run.
        counter.setId(updater.getId());

        updater.setCounter(counter);
        updater.run(counter);

        // The file ID and record and schema ranges are set only after run returns.
        updater.setRange(file.getFileID(), file.getRecordIdStart(), file.getRecordIdEnd(), file.getSchemaVersionStart(), file.getSchemaVersionEnd());

        return company;
    }
}
