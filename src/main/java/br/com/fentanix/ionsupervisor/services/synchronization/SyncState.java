/*
 * Mutable holder for one synchronization run: the chosen token and company, priority, auto-sync
 * flag, latest message, progress, error, and the update file descriptor with its ready and
 * finished flags. File names derive from the update file id, and database names from the customer,
 * user and company ids. The last record and schema ids come from the company's database entry
 * unless the tokens manager flags a full database request. Token and company must be set before
 * the id and name getters, which dereference them.
 */
package br.com.fentanix.ionsupervisor.services.synchronization;

import br.com.fentanix.ionsupervisor.core.TokensManager;
import br.com.fentanix.ionsupervisor.entity.system.IonCompanyEntry;
import br.com.fentanix.ionsupervisor.entity.system.IonToken;
import br.com.fentanix.ionsupervisor.util.OneShotTrigger;
import br.com.fentanix.ionsupervisor.webapi.models.sync.devices.UpdateFile;

public class SyncState {
    /**
     * Created once per state and never replaced.
     */
    private final OneShotTrigger helper;

    private IonCompanyEntry company;
    private IonToken token;

    private String lastMessage;
    private Double progress;
    private Exception error;

    private UpdateFile updateFile;
    private String priority;
    private boolean finished;
    private boolean fileReady;
    private boolean autoSync;

    public SyncState() {
        // Starts with a blank update file whose web-service status is "NR", so getUpdateFile is
        // non-null before setUpdateFile is called.
        updateFile = new UpdateFile();
        updateFile.setWebServiceStatus("NR");

        helper = new OneShotTrigger();
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setUpdateFile(UpdateFile updateFile) {
        this.updateFile = updateFile;
    }

    public OneShotTrigger getHelper() {
        return helper;
    }

    public IonCompanyEntry getCompany() {
        return company;
    }

    public Long getLastRecordId() {
        // Retorna 0 quando a base completa foi solicitada
        final TokensManager tm = TokensManager.getInstance();

        // The flag is read for the token's customer and user and the company id, with false as the
        // default; when it is unset the company entry's stored id is returned.
        return tm.getDatabaseAttributeBoolean(token.getCustomerID(), company.getCompanyID(), token.getUserID(), "RequestFullDatabaseSellerAssignment", false)
                ? Long.valueOf(0L)
                : company.getDatabaseEntry().getLastRecordID();
    }

    public Long getLastSchemaId() {
        // Retorna 0 quando a base completa foi solicitada
        final TokensManager tm = TokensManager.getInstance();

        // Checks the same attribute as getLastRecordId, so a full request zeroes the record and
        // schema ids together.
        return tm.getDatabaseAttributeBoolean(token.getCustomerID(), company.getCompanyID(), token.getUserID(), "RequestFullDatabaseSellerAssignment", false)
                ? Long.valueOf(0L)
                : company.getDatabaseEntry().getLastSchemaID();
    }

    public IonToken getToken() {
        return token;
    }

    public Exception getError() {
        return error;
    }

    public String getFileName() {
        // Example: file id 42 gives "42.ion"; the compressed name below uses the same id with
        // ".ionz".
        return updateFile.getFileID() + ".ion";
    }

    public String getCompressedFileName() {
        return updateFile.getFileID() + ".ionz";
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public Double getProgress() {
        return progress;
    }

    public String getPriority() {
        return priority;
    }

    public String getDatabaseName() {
        // Each id is zero-padded to nine digits; example: customer 12, user 345, company 6 give
        // "IONDB_000000012000000345000000006".
        return String.format("IONDB_%09d%09d%09d", token.getCustomerID(), token.getUserID(), company.getCompanyID());
    }

    public String getDatabaseFileName() {
        // Same name as getDatabaseName with ".s3db" appended.
        return String.format("IONDB_%09d%09d%09d.s3db", token.getCustomerID(), token.getUserID(), company.getCompanyID());
    }

    public UpdateFile getUpdateFile() {
        return updateFile;
    }

    public boolean hasError() {
        // Becomes true once setError receives a non-null exception; setError(null) makes it false
        // again.
        return error != null;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isFileReady() {
        return fileReady;
    }

    public boolean isAutoSync() {
        return autoSync;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setCompany(IonCompanyEntry company) {
        this.company = company;
    }

    public void setToken(IonToken token) {
        this.token = token;
    }

    public void setFileReady(boolean fileReady) {
        this.fileReady = fileReady;
    }

    public void setError(Exception error) {
        this.error = error;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public void setProgress(Double progress) {
        this.progress = progress;
    }

    public void setAutoSync(boolean autoSync) {
        this.autoSync = autoSync;
    }
}
