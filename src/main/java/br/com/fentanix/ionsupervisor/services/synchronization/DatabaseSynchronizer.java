/*
 * Runs the steps in a fixed order on the calling thread: request the file, poll its build status,
 * download, unpack, import, delete the temporary files, then record the reached position in the
 * stored token. SyncState is shared with the caller: this class writes the current UpdateFile,
 * message, progress, fileReady and finished, and reads the cancel trigger from its helper.
 * Cancellation is checked only while polling and right after the download, and in both cases
 * execute returns normally after a CANCELED event. The stored position moves only after a
 * successful import, so a failed run repeats from the same record and schema.
 */
package br.com.fentanix.ionsupervisor.services.synchronization;

import br.com.fentanix.ionsupervisor.IonApplication;
import br.com.fentanix.ionsupervisor.api.client.ApiExecutor;
import br.com.fentanix.ionsupervisor.core.TokensManager;
import br.com.fentanix.ionsupervisor.entity.system.IonCompanyEntry;
import br.com.fentanix.ionsupervisor.entity.system.IonDatabaseEntry;
import br.com.fentanix.ionsupervisor.entity.system.IonToken;
import br.com.fentanix.ionsupervisor.exception.PedidoNaoEncontradoException;
import br.com.fentanix.ionsupervisor.facade.UpdateFileFacade;
import br.com.fentanix.ionsupervisor.logging.LogManager;
import br.com.fentanix.ionsupervisor.network.download.DownloadListener2;
import br.com.fentanix.ionsupervisor.network.download.FileDownloader;
import br.com.fentanix.ionsupervisor.preferences.AppPreferences;
import br.com.fentanix.ionsupervisor.updates.api.UpdateFileApi;
import br.com.fentanix.ionsupervisor.util.OneShotTrigger;
import br.com.fentanix.ionsupervisor.webapi.models.sync.devices.CancelUpdateFileBuildModel;
import br.com.fentanix.ionsupervisor.webapi.models.sync.devices.RequestUpdateFileModel;
import br.com.fentanix.ionsupervisor.webapi.models.sync.devices.UpdateFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;

/**
 * One synchronization run for the company of the given state: asks the server for an update file
 * built from the device's last record and schema, waits until it is built, downloads the
 * compressed file, unpacks it and applies it through UpdateFileFacade. Progress goes out as
 * BROADCAST_SYNC_NOTIFY events through SyncEventBuilder. Failures are thrown to the caller, which
 * publishes the ERROR event.
 * <p>
 * Build status reported by the server in UpdateFile.webServiceStatus: "FN" the file is built and
 * can be downloaded, "ER" the build failed; any other value means it is still being built.
 */
public class DatabaseSynchronizer {

    private static final String TAG = "DatabaseSynchronizer";
    /**
     * Time between two build status queries.
     */
    private static final long STATUS_POLL_INTERVAL_MILLIS = 5000L;
    /**
     * How many applied records between two progress events while the file is applied.
     */
    private static final int PROGRESS_EVENT_INTERVAL = 500;

    /**
     * Supplies the token, company, file names and starting position, and receives progress and
     * result flags.
     */
    private final SyncState syncState;

    public DatabaseSynchronizer(SyncState syncState) {
        this.syncState = syncState;
    }

    /**
     * Blocks the calling thread for the whole run, including a 5-second sleep per status query; an
     * interrupt during a sleep ends the run with InterruptedException.
     */
    public void execute() throws Exception {
        SyncEventBuilder.create()
                .withStatus(SyncStatus.PRE_EXECUTE)
                .withMessage("Solicitando atualização")
                .withProgress(0D)
                .dispatch();

        // A cancel request is published as soon as it arrives; the run stops at its next check.
        syncState.getHelper().setCallback(new OneShotTrigger.FireListener() {
            @Override
            public void onFired() {
                SyncEventBuilder.create()
                        .withStatus(SyncStatus.CANCEL_REQUESTED)
                        .dispatch();
            }
        });

        // Requests go out under the token and company held in syncState, so the server builds the
        // file for that company.
        ApiExecutor.Builder apiBuilder = new ApiExecutor.Builder();
        apiBuilder.setToken(syncState.getToken());
        apiBuilder.setCompany(syncState.getCompany());
        UpdateFileApi api = apiBuilder.build().create(UpdateFileApi.class);

        // Solicitando a geração do arquivo de atualização
        RequestUpdateFileModel request = new RequestUpdateFileModel();
        // The device's last applied record and schema tell the server where the update must start.
        request.setCurrentDeviceRecord(syncState.getLastRecordId());
        request.setCurrentSchemaVersion(syncState.getLastSchemaId());
        request.setPriority(syncState.getPriority());
        LogManager.logInfoFormat(TAG, "Solicitando arquivo de atualização para %s. Registro %s, schema %s", syncState.getDatabaseName(), request.getCurrentDeviceRecord(), request.getCurrentSchemaVersion());
        // Called with a retry count of 3; if it still fails, the exception leaves execute before
        // any local file is touched.
        UpdateFile updateFile = ApiExecutor.executeWithRetry(api.requestUpdateFile(request), 3);
        syncState.setUpdateFile(updateFile);

        // Aguardando a geração do arquivo no servidor
        while (!"FN".equals(updateFile.getWebServiceStatus())) {
            // Checked before the cancel trigger, so a failed build throws even with a cancel
            // pending. Two unfinished replies followed by "FN" give two waiting events and about
            // 10 seconds of sleep; a first reply of "FN" skips the loop.
            if ("ER".equals(updateFile.getWebServiceStatus())) {
                throw new PedidoNaoEncontradoException("O servidor não conseguiu gerar o arquivo de atualização. Tente novamente em alguns instantes");
            }
            // On cancel the server is asked to drop the build, then CANCELED is published and
            // execute returns without touching files or the stored position.
            if (syncState.getHelper().isFired()) {
                CancelUpdateFileBuildModel cancel = new CancelUpdateFileBuildModel();
                cancel.setFileID(updateFile.getFileID());
                ApiExecutor.executeWithRetry(api.cancelUpdateFile(cancel), 3);
                cancel();
                return;
            }
            publishProgress("Aguardando geração do arquivo de atualização", 0D);
            Thread.sleep(STATUS_POLL_INTERVAL_MILLIS);
            // Re-read by fileID; replacing updateFile makes later steps use the latest reply,
            // including recordIdEnd and schemaVersionEnd.
            updateFile = ApiExecutor.executeWithRetry(api.getUpdateFileStatus(updateFile.getFileID()), 3);
            syncState.setUpdateFile(updateFile);
        }

        // Baixando o arquivo compactado
        File directory = new File(IonApplication.getInstance().getFilesDir(), "updates");
        // exists() is tested first because mkdirs() also returns false for a directory that is
        // already there.
        if (!directory.exists() && !directory.mkdirs()) {
            throw new PedidoNaoEncontradoException("Não foi possivel criar o diretório " + directory);
        }
        File compressedFile = new File(directory, syncState.getCompressedFileName());
        File file = new File(directory, syncState.getFileName());
        // The finally deletes both temporary files on success, on failure and on the early return
        // after a cancel.
        try {
            download(api, updateFile, compressedFile);
            // The last cancel check; a request arriving during unpacking or import does not stop
            // the run.
            if (syncState.getHelper().isFired()) {
                cancel();
                return;
            }
            unpack(compressedFile, file);
            syncState.setFileReady(true);
            // The facade only takes a company whose database opens: the first update finds none yet
            IonApplication.getInstance().openOrCreateDatabase(syncState.getDatabaseFileName(), 0, null).close();

            // Aplicando a atualização na base da empresa
            publishProgress("Aplicando atualização", 0D);
            UpdateFileFacade facade = new UpdateFileFacade();
            try {
                facade.importUpdateFile(updateFile, directory, syncState.getFileName(), new ProgressCounter() {
                    @Override
                    protected void onComplete(int id, int total, int failures) {
                        LogManager.logInfoFormat(TAG, "Atualização %d aplicada: %d registros, %d falhas", id, total, failures);
                    }

                    @Override
                    protected void onFailure(int id, int failures, int tableId, int recordId, Exception ex) {
                        LogManager.logWarnFormat(TAG, "Atualização %d: falha no registro %d da tabela %d. %s", id, recordId, tableId, ex.getMessage());
                    }

                    @Override
                    protected void onFailureAfter(int id, int failures, long tryCount, Exception ex) {
                        LogManager.logWarnFormat(TAG, "Atualização %d: falha após %d tentativas. %s", id, tryCount, ex.getMessage());
                    }

                    @Override
                    protected void onProgress(int id, int total) {
                        // Sends an event at totals 500, 1000, 1500 and so on, with null progress
                        // because onProgress gets no record count for the whole file.
                        if (total % PROGRESS_EVENT_INTERVAL == 0) {
                            publishProgress(String.format("Aplicando atualização: %d registros", total), null);
                        }
                    }
                });
            } finally {
                facade.close();
            }
        } finally {
            compressedFile.delete();
            file.delete();
        }

        // Guardando a posição atingida, para que a próxima sincronização parta dela
        boolean fullDatabase = updateFile.isCompleteFile();
        // The current token is loaded from storage, only this company's database entry is changed,
        // and the whole token is written back with persistToken.
        TokensManager tokensManager = TokensManager.getInstance();
        IonToken token = tokensManager.loadCurrentToken();
        // The key is rebuilt from syncState's token and company; if no entry matches, get returns
        // null and the next line throws NullPointerException.
        IonCompanyEntry company = token.getCompanies().get(tokensManager.buildDatabaseNameFromEntry(syncState.getToken(), syncState.getCompany()));
        IonDatabaseEntry databaseEntry = company.getDatabaseEntry();
        // Both end values come from the last status reply, so the next request starts where this
        // file ended.
        databaseEntry.setLastRecordID(updateFile.getRecordIdEnd());
        databaseEntry.setLastSchemaID(updateFile.getSchemaVersionEnd());
        tokensManager.persistToken(token);
        // Only a complete file clears the RequestFullDatabaseSellerAssignment attribute; an
        // incremental file leaves it as it was.
        if (fullDatabase) {
            tokensManager.setDatabaseAttributeBoolean(token.getCustomerID(), company.getCompanyID(), token.getUserID(), "RequestFullDatabaseSellerAssignment", false);
        }
        // Keyed by the database file name, so each company keeps its own last sync time.
        AppPreferences.setLastSyncTimeMillis(IonApplication.getInstance(), syncState.getDatabaseFileName(), System.currentTimeMillis());

        // finished is set before the event, so a listener reading syncState sees the run as done;
        // withCompleted tells it whether a full database was applied.
        syncState.setFinished(true);
        SyncEventBuilder.create()
                .withStatus(SyncStatus.POST_EXECUTE)
                .withMessage("Sincronização concluída")
                .withProgress(1D)
                .withCompleted(fullDatabase)
                .dispatch();
    }

    /**
     * The listener cannot assign a local variable, so it stores the error in a one-element array,
     * and the check after the call turns it into an IOException. The range "bytes=0-" asks for the
     * file from its first byte.
     */
    private void download(UpdateFileApi api, UpdateFile updateFile, File compressedFile) throws IOException {
        final Integer size = updateFile.getCompressedSize();
        final Exception[] downloadError = new Exception[1];
        FileDownloader.download(api.downloadUpdateFile(updateFile.getFileID(), "bytes=0-"), compressedFile, new DownloadListener2() {
            @Override
            public void onProgress(long downloadedBytes) {
                // With a compressed size of 2,000,000 and 500,000 bytes read the fraction is 0.25;
                // a null or zero size sends null instead of dividing.
                publishProgress("Baixando arquivo de atualização", size != null && size > 0 ? (double) downloadedBytes / size : null);
            }

            @Override
            public void onError(Exception exception) {
                downloadError[0] = exception;
            }

            @Override
            public void onComplete(long totalReadBytes) {
                LogManager.logInfoFormat(TAG, "Arquivo %s baixado: %d bytes", compressedFile.getName(), totalReadBytes);
            }
        });
        if (downloadError[0] != null) {
            throw new IOException("Não foi possivel baixar o arquivo de atualização", downloadError[0]);
        }
    }

    /**
     * The ".ionz" file is the ".ion" file compressed with gzip.
     */
    private void unpack(File compressedFile, File file) throws IOException {
        // Copies in 8 KB chunks into a truncated output file; the nested finally blocks close the
        // output and then the input, and the input is closed even if opening the output fails.
        InputStream input = new GZIPInputStream(new FileInputStream(compressedFile));
        try {
            OutputStream output = new FileOutputStream(file, false);
            try {
                byte[] buffer = new byte[8192];
                int bytesRead;
                while ((bytesRead = input.read(buffer)) != -1) {
                    output.write(buffer, 0, bytesRead);
                }
            } finally {
                output.close();
            }
        } finally {
            input.close();
        }
    }

    /**
     * Message and progress are stored in syncState before the event goes out, so the state matches
     * the last event; null progress means no fraction is known.
     */
    private void publishProgress(String message, Double progress) {
        syncState.setLastMessage(message);
        syncState.setProgress(progress);
        SyncEventBuilder.create()
                .withStatus(SyncStatus.PROGRESS_UPDATE)
                .withMessage(message)
                .withProgress(progress)
                .dispatch();
    }

    /**
     * Marks the run finished and publishes CANCELED; it throws nothing, so the caller sees a
     * normal return.
     */
    private void cancel() {
        syncState.setFinished(true);
        SyncEventBuilder.create()
                .withStatus(SyncStatus.CANCELED)
                .dispatch();
    }
}
