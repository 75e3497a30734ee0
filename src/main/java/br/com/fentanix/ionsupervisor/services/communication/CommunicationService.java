/*
 * Runs two background jobs, either for every company in the current token or for one company when
 * a "CompanyID" extra is given: bringing the local image library in line with the server, and
 * sending queued REST actions. onHandleIntent reads the "Threads" extra and starts a dedicated
 * thread for each requested job, unless the static runningThreads map says one is already active,
 * then returns while those threads keep working. Both jobs register a receiver for
 * "BROADCAST_SYNC_NOTIFY" and stop early when a sync PRE_EXECUTE event arrives. When REST actions
 * fail, handleNextExecutionSchedule queues a later restart of this service on the static
 * scheduler. The pendingSchedules flags let onHandleIntent drop restarts that were cancelled in
 * the meantime.
 */
package br.com.fentanix.ionsupervisor.services.communication;

import android.Manifest;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Process;

import br.com.fentanix.ionsupervisor.IonApplication;
import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.api.images.ImageApi;
import br.com.fentanix.ionsupervisor.api.messages.MessageApi;
import br.com.fentanix.ionsupervisor.preferences.AppPreferences;
import br.com.fentanix.ionsupervisor.broadcast.BroadcastManager;
import br.com.fentanix.ionsupervisor.logging.LogManager;
import br.com.fentanix.ionsupervisor.network.NetworkManager;
import br.com.fentanix.ionsupervisor.notifications.NotificationsManager;
import br.com.fentanix.ionsupervisor.rest.RestSchedulerManager;
import br.com.fentanix.ionsupervisor.core.TokensManager;
import br.com.fentanix.ionsupervisor.transfer.AccountTransferService;
import br.com.fentanix.ionsupervisor.facade.AlertFacade;
import br.com.fentanix.ionsupervisor.facade.ImageFacade;
import br.com.fentanix.ionsupervisor.entity.Transferencia;
import br.com.fentanix.ionsupervisor.entity.TransferenciaStatus;
import br.com.fentanix.ionsupervisor.entity.system.IonCompanyEntry;
import br.com.fentanix.ionsupervisor.entity.system.IonToken;
import br.com.fentanix.ionsupervisor.entity.system.images.ImageData;
import br.com.fentanix.ionsupervisor.entity.system.messages.Message;
import br.com.fentanix.ionsupervisor.entity.system.rest.RestAction;
import br.com.fentanix.ionsupervisor.managers.configuration.ConfigurationManager;
import br.com.fentanix.ionsupervisor.api.client.ApiExecutor;
import br.com.fentanix.ionsupervisor.network.download.DownloadListener2;
import br.com.fentanix.ionsupervisor.network.download.FileDownloader;
import br.com.fentanix.ionsupervisor.network.alerts.AlertApi;
import br.com.fentanix.ionsupervisor.network.sellers.SellerAccountingApi;
import br.com.fentanix.ionsupervisor.services.synchronization.SyncStatus;
import br.com.fentanix.ionsupervisor.util.FileUtil;
import br.com.fentanix.ionsupervisor.webapi.models.alerts.Alert;
import br.com.fentanix.ionsupervisor.webapi.models.alerts.UpdateAlertStatusModel;
import br.com.fentanix.ionsupervisor.webapi.models.sellers.AccountTransferModel;
import br.com.fentanix.libraries.ionutilities.ResultHolder;
import br.com.fentanix.libraries.ionutilities.json.GsonManager;

import br.com.fentanix.ionsupervisor.exception.PedidoNaoEncontradoException;
import app.cache.android.library.events.broadcast.EventData;
import app.cache.android.library.events.broadcast.EventListener;
import app.cache.android.library.events.broadcast.EventReceiver;
import app.cache.android.library.permissions.RuntimePermissionManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Response;

/**
 * Android delivers each start intent to onHandleIntent on the IntentService worker thread, one at
 * a time, and the real work is then moved to further threads started there. All coordination state
 * is static, so it outlives the service instance that created it, for as long as the process
 * lives.
 */
public class CommunicationService extends IntentService {

    /**
     * Value carried by the "Threads" intent extra, both from callers and from scheduled restarts;
     * it is read back with getSerializableExtra, which works because Java enums are Serializable.
     * ImagesDownload and RestSchedules are also the keys of runningThreads, while All only selects
     * both jobs and is never passed to setThreadRunning.
     */
    public enum CommunicationThread {
        All,                    // Thread que possibilita realizar todas as tarefas disponiveis
        ImagesDownload,         // Thread que realiza o download das imagens da empresa
        RestSchedules           // Thread que executa as acoes agendadas
    }

    /**
     * Maps a schedule key, "REST_SCHED" followed by a company id, to a flag that is true while a
     * restart for that key is queued on scheduler and not yet taken. Entries are created by
     * handleNextExecutionSchedule and never removed. Both that method and onHandleIntent lock on
     * the map itself before reading or inserting, because a HashMap is not thread-safe.
     */
    private static final HashMap<String, AtomicBoolean> pendingSchedules = new HashMap<>();
    /**
     * A single shared thread runs every queued restart in delay order. Each task only builds an
     * intent and calls startService, so tasks are short. Because the executor is static, tasks
     * queued by one service instance still fire after that instance is destroyed.
     */
    private static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    /**
     * Marks which job threads are active. Reads and writes go only through the static synchronized
     * helpers below, so they all share the class lock; a key that was never set counts as not
     * running.
     */
    private static final HashMap<CommunicationThread, Boolean> runningThreads = new HashMap<>();

    /**
     * The name is handed to IntentService, which uses it for its worker thread.
     */
    public CommunicationService() {
        super("CommunicationService");
    }

    /**
     * Metodo que executa o download das imagens da empresa
     * @param companyIdForProcessing empresa a ser processada; quando nulo, todas as empresas sao processadas
     */
    private void doImagesDownloadProcessing(String companyIdForProcessing) {
        // Works company by company on images with status "FN" (to download) and "EX" (to delete),
        // moving them to "DW" or "ED" once the file is present or gone, so later runs see only
        // what is still pending. It returns at once, with nothing registered, when there is no
        // connection or no valid token. Otherwise the sync receiver is unregistered either in the
        // per-company finally or after the loop.
        LogManager.logInfoWithTag("CommunicationService - DoImagesDownloadProcessing", "Metodo 'doImagesDownloadProcessing' iniciado");
        // A single-element array lets the anonymous listener set the flag, since a captured local
        // boolean would have to be final. The listener writes it and the per-image loop reads it
        // after each image.
        final boolean[] interrupted = new boolean[] { false };

        //Verificando se existe conectividade disponivel
        if (!NetworkManager.getInstance().isConnectedAndAvailable()) {
            // Without a connection the method ends before registering anything. The per-image loop
            // repeats the check before every image, because a long run can outlast the connection.
            LogManager.logWarn("CommunicationService - DoImagesDownloadProcessing", "Execução da thread doImagesDownloadProcessing sendo encerrada por falta de conectividade");
            return;
        }

        //Verificando se existe um CurrentToken disponivel para processamento das imagens
        IonToken vCurrentToken = TokensManager.getInstance().loadValidToken(true);
        // The token supplies both the set of companies walked below and the credentials for every
        // image request of this run.
        if (vCurrentToken == null) {
            LogManager.logWarn("CommunicationService - DoImagesDownloadProcessing", "Execução da thread doImagesDownloadProcessing sendo encerrada por falta do CurrentToken");
            return;
        }

        //Criando broadcast que dispara measgem de sincronizacao para interromper o download de imagens
        EventReceiver syncLocalBroadcastReceiver = EventReceiver.create();
        // Registered before any company is touched, so a sync that starts during any company's
        // processing is noticed.
        syncLocalBroadcastReceiver.addAction("BROADCAST_SYNC_NOTIFY");
        syncLocalBroadcastReceiver.setListener(new EventListener() {
            @Override
            public void onEvent(Context context, EventData data) {
                Object vStatus = data.get("event");
                // Only a PRE_EXECUTE event sets the flag; other statuses sent on the same action
                // are ignored. A reference comparison is enough for an enum constant.
                if (vStatus == SyncStatus.PRE_EXECUTE) {
                    LogManager.logInfoWithTag("CommunicationService - DoImagesDownloadProcessing", "Interrompendo download de imagens devido ao inicio de uma sincronizacao");
                    interrupted[0] = true;
                }
            }
        });
        syncLocalBroadcastReceiver.register(IonApplication.getInstance());

        //Recuperando todas as empresas para as quais o usuario possui acesso
        Enumeration<String> customers = vCurrentToken.getCompanies().keys();
        // When companyIdForProcessing is set, every other key is skipped, so at most one company
        // is processed. A null id processes all keys, in whatever order the Enumeration yields
        // them.
        while (customers.hasMoreElements()) {
            String companyGroup = customers.nextElement();
            if (companyIdForProcessing != null && !companyIdForProcessing.equals(companyGroup)) {
                continue;
            }

            LogManager.logInfoFormat("CommunicationService - DoImagesDownloadProcessing", "Processando imagens da empresa %s", companyGroup);
            // The same company entry feeds the configuration lookup, the image facade and the API
            // client, so all three work on one company.
            IonCompanyEntry vCurrentCompany = vCurrentToken.getCompanies().get(companyGroup);

            // Recuperando as configuracoes globais do usuario em relacao ao download de imagens.
            String downloadMode = ConfigurationManager.getInstance().getGlobalConfigurations(vCurrentToken, vCurrentCompany).ION_IMAGENS_TIPO_CONEXAO_DOWNLOAD.getValue();

            // Validando se o tipo de conexão atual permite o download das imagens
            switch (NetworkManager.getInstance().getNetworkType2()) {
                // The continue statements inside this switch apply to the enclosing while loop, so
                // a disallowed network skips the whole company before its facade is opened, and
                // break only leaves the switch. Under these cases "A" allows both networks, "M"
                // only mobile and "W" only Wi-Fi. For example, with mode "W" on a G4 link the
                // company is skipped, while any network type not listed falls to default and
                // proceeds whatever the mode.
                case G2:
                case G3:
                case G4:
                    if (!downloadMode.equals("A") && !downloadMode.equals("M")) {
                        LogManager.logInfoWithTag("CommunicationService - DoImagesDownloadProcessing", "A configuracao atual nao permite que a rede MOBILE seja utilizada para download de imagens");
                        continue;
                    }
                    break;
                case WiFi:
                    if (!downloadMode.equals("A") && !downloadMode.equals("W")) {
                        LogManager.logInfoWithTag("CommunicationService - DoImagesDownloadProcessing", "A configuracao atual nao permite que a rede WIFI seja utilizada para download de imagens");
                        continue;
                    }
                    break;
                default:
                    break;
            }

            //Criando fachada para acesso ao banco de dados.
            ImageFacade vImageFacade = new ImageFacade(vCurrentToken, vCurrentCompany);
            // Set only at the end of the try block; the finally below reads it to tell a normal
            // end from an early return or an exception.
            boolean companyProcessed = false;
            try {

                // Buscando imagens pendentes de processamento
                LogManager.logInfoWithTag("CommunicationService - DoImagesDownloadProcessing", "Buscando imagens pendentes de processamento");
                // Downloads and deletions are gathered into one list, all "FN" entries first and
                // then all "EX", so they are handled in that order.
                List<ImageData> pendingForProcessing = new ArrayList<ImageData>();
                pendingForProcessing.addAll(vImageFacade.getImages(null, "FN"));
                pendingForProcessing.addAll(vImageFacade.getImages(null, "EX"));
                LogManager.logInfoFormat("CommunicationService - DoImagesDownloadProcessing", "%s imagens pendentes encontradas", pendingForProcessing.size());

                // This count is the total used in every broadcast and notification for this
                // company.
                int totalImages = vImageFacade.count();
                // Progress counts images already settled plus those handled in this run. For
                // example, with 100 images and 10 pending it starts at 90, and the loop increments
                // it before each image, so the first image reports 91 of 100.
                int totalDownloaded = totalImages - pendingForProcessing.size();

                // Criando builder para acesso a plataforma
                ApiExecutor.Builder builder = new ApiExecutor.Builder();
                // One client is built per company and reused for every download of that company.
                builder.setToken(vCurrentToken);
                builder.setCompany(vCurrentCompany);

                // Criando o client de acesso
                ImageApi imageApi = builder.build().create(ImageApi.class);

                // Criando ou validando diretorio para armazenamento das imagens
                File imageDirectory = FileUtil.getImagesDir();
                // A return inside this block still runs the finally below, which closes the facade
                // and, because companyProcessed is still false, unregisters the sync receiver. The
                // remaining companies are then not processed.
                if (!imageDirectory.exists()) {
                    boolean directoryCreated = imageDirectory.mkdirs();
                    if (!directoryCreated) {
                        LogManager.logError("Não foi possivel criar o diretório para armazenamento de imagens");
                        return;
                    }
                }

                // Disparando notificacao de inicio do processo
                Context context = IonApplication.getInstance();
                boolean notificationEnabled = false;
                // The start notification and the start broadcast are sent only when there is work,
                // and the notification preference is read only then. With an empty list
                // notificationEnabled stays false, and the end of the loop falls to the cancel
                // branch.
                if (pendingForProcessing.size() > 0) {
                    notificationEnabled = AppPreferences.isNotifyImageDownload(context);
                    if (notificationEnabled) {
                        LogManager.logInfoWithTag("CommunicationService - DoImagesDownloadProcessing", "Notificando inicio do processo de download...");
                        NotificationsManager.getInstance().showImageDownloadNotification(context, "Iniciando ...", totalImages, 0);
                    }
                    // The broadcasts carry the counts for listeners inside the app and are sent
                    // whether or not notifications are enabled.
                    BroadcastManager.getInstance().getBroadcaster().onImageProcessingStarted(null, totalImages);
                }

                // Processando cada imagem separadamente
                long lastNotificationTime = 0;
                // lastNotificationTime starting at 0 lets the first image notify at once; each
                // later update needs more than 250 ms since the previous one. noFreeSpace keeps
                // the success notification at the end from replacing the out-of-space notice.
                boolean noFreeSpace = false;

                // Each iteration handles one image and then may stop for one of three reasons: too
                // little free space, lost connectivity, or a sync interruption noticed after the
                // image is finished.
                for (ImageData vImage : pendingForProcessing) {

                    totalDownloaded++;

                    // Antes de iniciar o processamento, verificar se ainda existe espaco suficiente na memoria externa
                    // Por padrao, estamos consideramos que existe um limite minimo de 256 MB de espaco livre disponivel
                    long totalSpace = Environment.getExternalStorageDirectory().getFreeSpace();
                    // 256 * 2^20 is 268,435,456 bytes. A device with 200 MB free stops here before
                    // its first image, logging and notifying the free byte count, and no image of
                    // this company is touched.
                    double requiredSpace = 256 * Math.pow(2, 20);
                    if (totalSpace < requiredSpace) {
                        LogManager.logInfoFormat("CommunicationService - DoImagesDownloadProcessing", "Espaço livre indisponível para download de imagens. Espaco livre: %d", totalSpace);
                        NotificationsManager.getInstance().updateNotification(context, context.getString(R.string.operacao_cancelada_title), String.format("Espaço livre indisponível para download de imagens. Espaço livre: %d", totalSpace), R.drawable.ic_stat_notification_disc_full, R.color.grey_500, null, true, -1, 32);
                        noFreeSpace = true;
                        break;
                    }

                    // Validando que a conectividade ainda está disponivel para realizar o processamento
                    if (NetworkManager.getInstance().isConnectedAndAvailable()) {

                        // Enviando mensagem via broadcast com o andamento do processo
                        BroadcastManager.getInstance().getBroadcaster().onImageProcessing(null, totalDownloaded, totalImages);

                        // Validando se a operacao sera de DOWNLOAD ou EXCLUSAO da imagem
                        if (vImage.getStatus().equals("FN")) {

                            // Files are stored under the bare image ID. Downloads go to a "_temp"
                            // sibling first and are renamed into place only on completion, so an
                            // interrupted download here leaves only the temp file, and the exists
                            // check on the final name does not mistake it for a finished image.
                            final File finalImageFile = new File(imageDirectory, vImage.getImageID());
                            final File tempImageFile = new File(imageDirectory, vImage.getImageID() + "_temp");

                            if (finalImageFile.exists()) {
                                // A imagem selecionada ja existe no sistema. Com isso, estamos atualizando
                                // o status do download para DW para que na proxima execucao a mesma nao seja novamente utilizada
                                LogManager.logInfoFormat("CommunicationService - DoImagesDownloadProcessing", "Imagem %s ja existe no sistema", vImage.getImageID());
                                vImage.setStatus("DW");
                                vImageFacade.saveImage(vImage);

                                // Notificando sobre o termino do download da imagem do sistema atual
                                // Para evitar problemas de flood de mensagens na area de notificacao, vamos permitir
                                // o envio de notificacoes de progresso a cada 250ms
                                if (notificationEnabled && (System.currentTimeMillis() - lastNotificationTime) > 250) {
                                    LogManager.logInfoFormat("CommunicationService - DoImagesDownloadProcessing", "Notificando que imagem %s ja existe no sistema", vImage.getImageID());
                                    NotificationsManager.getInstance().updateProgressNotification(context,
                                            String.format("Imagem %s ja existe no sistema", vImage.getName()),
                                            totalImages, totalDownloaded, 32);
                                    lastNotificationTime = System.currentTimeMillis();
                                }


                            } else {
                                // Baixar a imagem do servidor
                                LogManager.logInfoFormat("CommunicationService - DoImagesDownloadProcessing", "Iniciando download da imagem %s", vImage.getImageID());

                                // Notificando sobre inicio do download da imagem no sistema atual
                                // Para evitar problemas de flood de mensagens na area de notificacao, vamos permitir
                                // o envio de notificacoes de progresso a cada 250ms
                                if (notificationEnabled && (System.currentTimeMillis() - lastNotificationTime) > 250) {
                                    LogManager.logInfoFormat("CommunicationService - DoImagesDownloadProcessing", "Notificando download da imagem %s", vImage.getImageID());
                                    NotificationsManager.getInstance().updateProgressNotification(context,
                                            String.format("Baixando imagem: %s", vImage.getName()),
                                            totalImages, totalDownloaded, 32);
                                    lastNotificationTime = System.currentTimeMillis();
                                }

                                // Baixando a imagem do servidor
                                FileDownloader.download(imageApi.downloadImage(vImage.getImageID()), tempImageFile, new DownloadListener2() {
                                    // The listener records the outcome of the call returned by
                                    // imageApi.downloadImage for this ID. The image's status
                                    // changes only when the temp file is successfully renamed;
                                    // progress updates are ignored.
                                    @Override
                                    public void onProgress(long downloadSize) {
                                        //Intentionally Left Blank
                                    }

                                    @Override
                                    public void onComplete(long totalSize) {
                                        // Enviando imagem baixada para a localizacao final
                                        boolean toDbUpdate = tempImageFile.renameTo(finalImageFile);
                                        // Updating the row only after a successful rename keeps
                                        // "DW" from being recorded for a file still under its temp
                                        // name. When renameTo returns false, the status stays "FN"
                                        // for a later run.
                                        if (!toDbUpdate) {
                                            LogManager.logWarnFormat("CommunicationService - DoImagesDownloadProcessing", "Problemas ao renomear a imagem %s.", vImage.getImageID());
                                        } else {
                                            vImage.setStatus("DW");
                                            vImageFacade.saveImage(vImage);
                                            LogManager.logInfoFormat("CommunicationService - DoImagesDownloadProcessing", "Download da imagem %s finalizado com sucesso", vImage.getImageID());
                                        }
                                    }

                                    @Override
                                    public void onError(Exception ex) {
                                        // A failed download leaves the status at "FN", so the
                                        // image stays in the pending list and is retried on the
                                        // next run. The temp file is not removed here.
                                        LogManager.logWarnFormat("CommunicationService - DoImagesDownloadProcessing", "Problemas durante o download da imagem %s.", vImage.getImageID());
                                    }
                                });
                            }

                        } else if (vImage.getStatus().equals("EX")) {
                            // Excluir a imagem do dispositivo
                            File fileToDelete = new File(imageDirectory, vImage.getImageID());
                            // Deletion counts as done whether this run removes the file or finds
                            // it already gone; both paths end at "ED".
                            if (!fileToDelete.exists()) {
                                // A imagem ja nao existe no dispositivo. Com isso, estamos atualizando
                                // o status para ED para que na proxima execucao a mesma nao seja novamente utilizada
                                LogManager.logInfoFormat("CommunicationService - DoImagesDownloadProcessing", "Imagem %s não existe no sistema para exclusao", vImage.getImageID());
                                vImage.setStatus("ED");
                                vImageFacade.saveImage(vImage);

                                // Notificando sobre o termino da exclusao da imagem do sistema atual
                                if (notificationEnabled && (System.currentTimeMillis() - lastNotificationTime) > 250) {
                                    NotificationsManager.getInstance().updateProgressNotification(context,
                                            String.format("Imagem %s não existe para exclusão", vImage.getName()),
                                            totalImages, totalDownloaded, 32);
                                    lastNotificationTime = System.currentTimeMillis();
                                }

                            } else {
                                // Excluir a imagem do dispositivo
                                LogManager.logInfoFormat("CommunicationService - DoImagesDownloadProcessing", "Iniciando exclusao da imagem %s", vImage.getImageID());

                                // Notificando sobre o inicio da exclusao da imagem no sistema atual
                                if (notificationEnabled && (System.currentTimeMillis() - lastNotificationTime) > 250) {
                                    NotificationsManager.getInstance().updateProgressNotification(context,
                                            String.format("Excluindo imagem: %s", vImage.getName()),
                                            totalImages, totalDownloaded, 32);
                                    lastNotificationTime = System.currentTimeMillis();
                                }

                                // Excluindo a imagem do sistema de arquivos
                                boolean toDelete = fileToDelete.delete();
                                // When delete returns false the status stays "EX", so the image is
                                // queued again on the next run.
                                if (!toDelete) {
                                    LogManager.logWarnFormat("CommunicationService - DoImagesDownloadProcessing", "Problemas ao excluir a imagem %s.", vImage.getImageID());
                                } else {
                                    vImage.setStatus("ED");
                                    vImageFacade.saveImage(vImage);
                                    LogManager.logInfoFormat("CommunicationService - DoImagesDownloadProcessing", "Exclusao da imagem %s finalizado com sucesso", vImage.getImageID());
                                }
                            }
                        }

                        // Validacao se uma intercepcao no processamento de imagens foi solicitada
                        // Nesse caso, somente disparar a interrupcao apos finalizar o processamento da imagem atual
                        if (interrupted[0]) {
                            LogManager.logInfoWithTag("CommunicationService - DoImagesDownloadProcessing", "Solicitada interrupção do processamento imagens");
                            NotificationsManager.getInstance().updateNotification(context,
                                    "Processamento de imagens pausado", "O processamento retornará em instantes",
                                    R.drawable.ic_stat_av_pause, R.color.color_theme_produtos, null, false,
                                    -1, 32);
                            // Breaking here skips the rest of this company's images. Because
                            // interrupted is now true, the code after the loop neither sends
                            // onImageProcessingFinished nor the completion notice, and calls
                            // cancelProgressNotification instead.
                            break;
                        }
                    } else {
                        // A conectividade nao esta mais disponivel. Com isso, interromper o processamento atual
                        break;
                    }
                }

                // Notificando o termino do processamento ou cancelando a notificacao
                LogManager.logInfoWithTag("CommunicationService - DoImagesDownloadProcessing", "Validando notificacao do termino de processamento de imagens");
                // Completion is reported only when there was work and no sync interruption.
                // Running out of space or losing connectivity ends the loop without setting
                // interrupted, so both still count as completion and send the finished broadcast.
                if (pendingForProcessing.size() > 0 && !interrupted[0]) {
                    BroadcastManager.getInstance().getBroadcaster().onImageProcessingFinished(null, totalImages);
                    if (notificationEnabled && !noFreeSpace) {
                        LogManager.logInfoWithTag("CommunicationService - DoImagesDownloadProcessing", "Notificando termino do processamento...");
                        NotificationsManager.getInstance().updateNotification(context,
                                "Processamento concluído", "Biblioteca de imagens processada com sucesso.",
                                R.drawable.ic_stat_file_file_download, R.color.color_theme_produtos, null, true,
                                -1, 32);
                    }
                } else {
                    LogManager.logInfoWithTag("CommunicationService - DoImagesDownloadProcessing", "Cancelando notificacao");
                    NotificationsManager.getInstance().cancelProgressNotification(context, 32);
                }
                companyProcessed = true;

            } finally {
                // The facade is closed after each company, also on early return or exception, and
                // a new one is opened for the next company.
                vImageFacade.close();
                // This finally runs once per company, so it unregisters the receiver only when
                // processing ends early; a normal end is handled after the loop.
                if (syncLocalBroadcastReceiver != null) {
                    if (!companyProcessed && syncLocalBroadcastReceiver.isRegistered()) {
                        syncLocalBroadcastReceiver.unregister(IonApplication.getInstance());
                    }
                }
            }
        }

        // Covers the normal end of the loop, including the cases where every company was skipped
        // by the id filter or the network rule, since no per-company finally ran for those.
        if (syncLocalBroadcastReceiver.isRegistered()) {
            syncLocalBroadcastReceiver.unregister(IonApplication.getInstance());
        }

        // Informando termino do metodo
        LogManager.logInfoWithTag("CommunicationService - DoImagesDownloadProcessing", "Metodo 'doImagesDownloadProcessing' finalizado");
    }

    /**
     * Metodo que executa a solicitacao de todas os RestSchedules agendados
     * @param companyIdForProcessing empresa a ser processada; quando nulo, todas as empresas sao processadas
     */
    private void doRestScheduleProcessing(String companyIdForProcessing) {
        // Sends each company's queued REST actions one at a time through RestSchedulerManager,
        // until getAction returns null, a sync interruption is seen or the thread is interrupted.
        // Each action's command becomes a Runnable that performs one HTTP request. That runnable
        // is tried up to three times, and an action still not FINALIZED gets a retry time and a
        // higher retry count before being passed to removeAction. After each company,
        // handleNextExecutionSchedule is told whether any retry time was set.
        LogManager.logInfoWithTag("CommunicationService - DoRestScheduleProcessing", "Metodo 'DoRestScheduleProcessing' iniciado");

        //Verificando se existe conectividade disponivel
        if (!NetworkManager.getInstance().isConnectedAndAvailable()) {
            LogManager.logWarn("CommunicationService - DoRestScheduleProcessing", "Execução da thread doRestScheduleProcessing sendo encerrada por falta de conectividade");
            return;
        }

        //Verificando se existe um CurrentToken disponivel para processamento dos RestSchedules
        IonToken vCurrentToken = TokensManager.getInstance().loadValidToken(true);
        // The token is captured by the runnables built below, so every request of this run uses
        // the same token.
        if (vCurrentToken == null) {
            LogManager.logWarn("CommunicationService - DoRestScheduleProcessing", "Execução da thread doRestScheduleProcessing sendo encerrada por falta do CurrentToken");
            return;
        }

        //Criando broadcast que dispara measgem de sincronizacao para interromper a solicitacao dos RestSchedules
        final boolean[] interrupted = new boolean[] { false };
        EventReceiver syncLocalBroadcastReceiver = EventReceiver.create();
        syncLocalBroadcastReceiver.addAction("BROADCAST_SYNC_NOTIFY");
        syncLocalBroadcastReceiver.setListener(new EventListener() {
            @Override
            public void onEvent(Context context, EventData data) {
                Object vStatus = data.get("event");
                if (vStatus == SyncStatus.PRE_EXECUTE) {
                    LogManager.logInfoWithTag("CommunicationService - DoRestScheduleProcessing", "Interrompendo restManager devido ao inicio de sincronização");
                    interrupted[0] = true;
                }
            }
        });
        syncLocalBroadcastReceiver.register(IonApplication.getInstance());

        //Recuperando todas as empresas para as quais o usuário possui acesso
        try {
            Enumeration<String> customers = vCurrentToken.getCompanies().keys();
            while (customers.hasMoreElements()) {
                String companyGroup = customers.nextElement();
                if (companyIdForProcessing != null && !companyIdForProcessing.equals(companyGroup)) {
                    continue;
                }

                LogManager.logInfoFormat("CommunicationService - DoRestScheduleProcessing", "Processando RestSchedule da empresa %s", companyGroup);
                IonCompanyEntry vCurrentCompany = vCurrentToken.getCompanies().get(companyGroup);

                // Shared by every failed action of this company. It is set at the first failure
                // and reused, so all failures in one pass get the same retry time and one
                // scheduled restart covers them. It stays null when nothing failed, which tells
                // handleNextExecutionSchedule to clear the key's flag.
                Long scheduleNextAttempt = null;
                while (true) {

                    //Recuperando proxima acao disponivel para execucao
                    RestAction vRestAction = null;
                    try {
                        // Actions are fetched one by one, and a null result ends this company's
                        // loop normally.
                        vRestAction = RestSchedulerManager.getInstance().getAction(vCurrentToken, vCurrentCompany);
                        if (vRestAction == null) {
                            break;
                        }

                        //Validando uma possivel solicitacao de interrupcao
                        if (interrupted[0]) {
                            // The check comes after the fetch, so when a sync has started, the
                            // action just fetched is neither run nor passed to removeAction.
                            throw new InterruptedException("Operação interrompida devido ao inicio da sincronizacao");
                        }

                        //Recuperando informacoes da proxima acao pendente de execucao
                        LogManager.logInfoFormat("CommunicationService - DoRestScheduleProcessing", "Iniciando envio do RestAction %s, CommandID %s", vRestAction.getActionID(), vRestAction.getCommandID());
                        // Each case only builds a Runnable and stores it on the action; nothing is
                        // sent until the retry loop below runs it. A command ID that matches no
                        // case sets no runnable here.
                        switch (vRestAction.getCommandID()) {

                            case "UPDATE_REALTIME_ALERT_STATUS": {
                                // Copied into final locals so the anonymous Runnable can capture
                                // the current action and company.
                                final RestAction restAction = vRestAction;
                                final IonCompanyEntry entry = vCurrentCompany;

                                //Recuperando alerta atual
                                JsonObject vJsonObject = new JsonParser().parse(vRestAction.getCommandData()).getAsJsonObject();
                                // Gson's parse and getAsJsonObject throw when the data is not a
                                // JSON object, and get returns null for a missing "AlertID", so
                                // getAsLong then throws. Such exceptions are not caught by this
                                // loop's InterruptedException handler: they end the whole method,
                                // and the outer finally still unregisters the receiver.
                                final Long alertId = vJsonObject.get("AlertID").getAsLong();

                                // Compilando Runnable para processamento
                                LogManager.logInfoWithTag("CommunicationService - DoRestScheduleProcessing", "Definindo RestAction Runnable");
                                // The runnable reports failure only by throwing, and on success
                                // sets the action FINALIZED. PedidoNaoEncontradoException is
                                // thrown from run(), which declares no checked exceptions, so that
                                // exception type must be unchecked.
                                Runnable vProcessingRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        //Recuperando alerta a partir do banco de dados
                                        AlertFacade vAlertFacade = new AlertFacade();
                                        try {

                                            LogManager.logInfoFormat("CommunicationService - DoRestScheduleProcessing", "Carregando alerta %s do banco de dados", alertId);
                                            // A missing local alert does not stop the request; the
                                            // status sent then falls back to "FN".
                                            Alert vAlert = vAlertFacade.findAlert(restAction.getCustomerID(), restAction.getCompanyID(), restAction.getUserID(), alertId);
                                            if (vAlert == null) {
                                                LogManager.logWarnFormat("CommunicationService - DoRestScheduleProcessing", "Não foi possivel carregar o alerta %s a partir do banco de dados", alertId);
                                            } else {
                                                LogManager.logInfoFormat("CommunicationService - DoRestScheduleProcessing", "Alerta %s carregado com sucesso a partir do banco de dados", alertId);
                                            }

                                            // Solicitando atualizacao do status do RealtimeAlert
                                            Exception updateAlertEx = null;
                                            // Filled by executeWithRetryCallback with the call's
                                            // Response. If the call throws before setting it,
                                            // value stays null, which the check below treats as
                                            // failure.
                                            ResultHolder alertUpdateResult = new ResultHolder<>(null);

                                            try {
                                                // Criando client para acesso a todas as plataformas disponiveis
                                                LogManager.logInfoWithTag("CommunicationService - DoRestScheduleProcessing", "Criando AlertsClient");

                                                // Criando builder para acesso a plataforma Alerts
                                                ApiExecutor.Builder builder = new ApiExecutor.Builder();
                                                // vCurrentToken can be used inside the Runnable
                                                // without a final copy because it is never
                                                // reassigned in this method.
                                                builder.setToken(vCurrentToken);
                                                builder.setCompany(entry);

                                                // Criando o client e recuperando o ApiInterface
                                                AlertApi alertApi = builder.build().create(AlertApi.class);
                                                LogManager.logInfoWithTag("CommunicationService - DoRestScheduleProcessing", "AlertsClient (REST) iniciado com sucesso");

                                                UpdateAlertStatusModel alertStatusModel = new UpdateAlertStatusModel();
                                                // The alert type "SmartDevice" and service ID 16 are
                                                // fixed for every request built here.
                                                alertStatusModel.setAlertType("SmartDevice");
                                                alertStatusModel.setServiceID(16);
                                                alertStatusModel.setAlertID(alertId);
                                                alertStatusModel.setStatus(vAlert != null ? vAlert.getAlertStatus() : "FN");

                                                ApiExecutor.executeWithRetryCallback(alertApi.updateAlertStatus(alertStatusModel), 3, alertUpdateResult);
                                            } catch (Exception ex) {
                                                updateAlertEx = ex;
                                                LogManager.logWarnFormat("CommunicationService - DoRestScheduleProcessing", "Problemas durante o processamento do alerta %s. %s", alertId, updateAlertEx);
                                            }

                                            //Validando retorno da solicitacao de alteracao do status do alerta
                                            if (alertUpdateResult.value == null || (((Response) alertUpdateResult.value).code() != 200 && ((Response) alertUpdateResult.value).code() != 404)) {
                                                // Both 200 and 404 count as success, so an alert the
                                                // server does not know is finished rather than
                                                // retried. Any other code, or no Response at all,
                                                // throws so the outer loop retries. The raw Response
                                                // cast is needed because ResultHolder is used
                                                // without a type argument.
                                                throw new PedidoNaoEncontradoException("Não foi possivel atualizar o status do RealtimeAlert", updateAlertEx);
                                            }

                                            LogManager.logInfoFormat("CommunicationService - DoRestScheduleProcessing", "Alerta %s processado com sucesso", alertId);
                                            restAction.setStatus(RestAction.RestActionStatus.FINALIZED);

                                        } catch (Exception ex) {
                                            // Logs and rethrows so the outer retry loop sees the
                                            // failure, while the finally still closes the alert
                                            // facade on both paths. The rethrow of a catch-all
                                            // Exception compiles only because nothing in the try
                                            // declares a checked exception.
                                            LogManager.logWarnFormat("CommunicationService - DoRestScheduleProcessing", "Problemas durante o processamento do alerta %s. %s", alertId, ex);
                                            throw ex;
                                        } finally {
                                            vAlertFacade.close();
                                        }
                                    }
                                };
                                vRestAction.setProcessingRunnable(vProcessingRunnable);
                                break;
                            }

                            case "UPDATE_MESSAGE_STATUS": {
                                final RestAction restAction = vRestAction;
                                final IonCompanyEntry entry = vCurrentCompany;

                                // Recuperando dados da mensagem
                                JsonObject vJsonObject = new JsonParser().parse(restAction.getCommandData()).getAsJsonObject();
                                // Same parsing rules as in the alert case. The status text is
                                // mapped through getStatusForValue, and its value is sent back to
                                // the server with getValue.
                                final String messageId = vJsonObject.get("MessageID").getAsString();
                                final Message.MessageStatus messageStatus = Message.MessageStatus.getStatusForValue(vJsonObject.get("MessageStatus").getAsString());

                                // Compilando Runnable para processamento
                                LogManager.logInfoWithTag("CommunicationService - DoRestScheduleProcessing", "Definindo RestAction Runnable");
                                Runnable vRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        // Solicitando atualizacao do status da mensagem
                                        Exception updateMessageEx = null;
                                        ResultHolder messageUpdateResult = new ResultHolder<>(null);

                                        try {
                                            // Criando client para acesso a todas as plataformas disponiveis
                                            LogManager.logInfoWithTag("CommunicationService - DoRestScheduleProcessing", "Criando MessagesClient");

                                            // Criando builder para acesso a plataforma Message
                                            ApiExecutor.Builder builder = new ApiExecutor.Builder();
                                            builder.setToken(vCurrentToken);
                                            builder.setCompany(entry);

                                            // Criando o client e recuperando o ApiInterface
                                            MessageApi messagesApi = builder.build().create(MessageApi.class);
                                            LogManager.logInfoWithTag("CommunicationService - DoRestScheduleProcessing", "MessagesClient (REST) iniciado com sucesso");

                                            // Criando call para processamento
                                            ApiExecutor.executeWithRetryCallback(messagesApi.updateMessageStatus(messageId, messageStatus.getValue()), 3, messageUpdateResult);
                                        } catch (Exception ex) {
                                            updateMessageEx = ex;
                                            LogManager.logWarnFormat("CommunicationService - DoRestScheduleProcessing", "Problemas durante o processamento do status da mensagem %s. %s", messageId, updateMessageEx);
                                        }

                                        //Validando retorno da solicitacao de alteracao do status da mensagem
                                        if (messageUpdateResult.value == null || (((Response) messageUpdateResult.value).code() != 200 && ((Response) messageUpdateResult.value).code() != 404)) {
                                            // As in the alert case, 200 and 404 both finish the
                                            // action, and any other result makes the outer loop
                                            // retry.
                                            throw new PedidoNaoEncontradoException("Não foi possivel atualizar o status da mensagem no Datacenter", updateMessageEx);
                                        } else {
                                            LogManager.logInfoFormat("CommunicationService - DoRestScheduleProcessing", "Status da mensagem %s processado com sucesso", messageId);
                                            restAction.setStatus(RestAction.RestActionStatus.FINALIZED);
                                        }
                                    }
                                };
                                vRestAction.setProcessingRunnable(vRunnable);
                                break;
                            }

                            case "ACCOUNT_TRANSFER": {
                                final RestAction restAction = vRestAction;
                                final IonCompanyEntry entry = vCurrentCompany;

                                // Recuperando o modelo da transferencia a ser enviada
                                final Transferencia transferencia = GsonManager.getInstance().fromJson(vRestAction.getCommandData(), Transferencia.class);
                                // The transfer is deserialized once here, before the runnable, and
                                // its fields are copied into the request model. Its local status
                                // is then set to ENVIANDO before any request is made; the runnable
                                // later moves it to ENVIADO on success, or to PENDENTE_ENVIO on
                                // each failed attempt.
                                final AccountTransferModel accountTransfer = new AccountTransferModel();
                                accountTransfer.setId(transferencia.getId());
                                accountTransfer.setCodvendedorOrigem(transferencia.getOrigem().getCodvendedor());
                                accountTransfer.setCodvendedorDestino(transferencia.getFavorecido().getCodvendedor());
                                accountTransfer.setObservacoes(transferencia.getObservacoes());
                                accountTransfer.setStatus(transferencia.getStatus());
                                accountTransfer.setValor(transferencia.getValor());
                                accountTransfer.setData(transferencia.getData());
                                // When getFornecedor() is null the account type is "VND" with code
                                // 0; otherwise it is "FRN" with that object's getCodfornec().
                                accountTransfer.setTipoContaCorrente(transferencia.getFornecedor() == null ? "VND" : "FRN");
                                accountTransfer.setCodContaCorrente(transferencia.getFornecedor() == null ? 0 : transferencia.getFornecedor().getCodfornec());

                                //Atualizando status a transferencia no banco de dados
                                AccountTransferService.getInstance().updateStatus(transferencia.getId(), TransferenciaStatus.ENVIANDO, null);

                                // Compilando Runnable para processamento
                                Runnable vRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        // Solicitando a transferencia
                                        Exception updateMessageEx = null;
                                        ResultHolder transferAccountResult = new ResultHolder<>(null);

                                        try {
                                            // Criando client para acesso a todas as plataformas disponiveis
                                            LogManager.logInfoWithTag("CommunicationService - DoRestScheduleProcessing", "Criando SellersClient");

                                            // Criando builder para acesso a plataforma Sellers
                                            ApiExecutor.Builder builder = new ApiExecutor.Builder();
                                            builder.setToken(vCurrentToken);
                                            builder.setCompany(entry);

                                            // Criando o client e recuperando o ApiInterface
                                            SellerAccountingApi sellersApi = builder.build().create(SellerAccountingApi.class);
                                            // The request body is the model built before the
                                            // runnable, so every attempt sends the same data.
                                            LogManager.logInfoWithTag("CommunicationService - DoRestScheduleProcessing", "SellersClient (REST) iniciado com sucesso");

                                            // Criando call para processamento da solicitacao de transferencia
                                            ApiExecutor.executeWithRetryCallback(sellersApi.transferAccount(accountTransfer), 3, transferAccountResult);
                                        } catch (Exception ex) {
                                            updateMessageEx = ex;
                                            LogManager.logWarnFormat("CommunicationService - DoRestScheduleProcessing", "Problemas durante o processamento do transferencia %s. %s", transferencia.getId(), updateMessageEx);
                                        }

                                        //Validando retorno da solicitacao de transferencia
                                        if (transferAccountResult.value == null || ((Response) transferAccountResult.value).code() != 200) {

                                            //Atualizando status a transferencia no banco de dados
                                            AccountTransferService.getInstance().updateStatus(transferencia.getId(), TransferenciaStatus.PENDENTE_ENVIO, null);
                                            // Only 200 counts as success here; unlike the other
                                            // two commands, a 404 is a failure and is retried. The
                                            // PENDENTE_ENVIO status is set on every failed
                                            // attempt, and ENVIANDO is not set again before the
                                            // next one.
                                            throw new PedidoNaoEncontradoException("Não foi possivel solicitar a transferencia no Datacenter", updateMessageEx);
                                        } else {

                                            LogManager.logInfoFormat("CommunicationService - DoRestScheduleProcessing", "Transferencia solicitada com sucesso", transferencia.getId());
                                            restAction.setStatus(RestAction.RestActionStatus.FINALIZED);

                                            //Atualizando status a transferencia no banco de dados
                                            AccountTransferService.getInstance().updateStatus(transferencia.getId(), TransferenciaStatus.ENVIADO, null);
                                        }
                                    }
                                };
                                vRestAction.setProcessingRunnable(vRunnable);
                                break;
                            }
                        }

                        // Executando a compilacao montada anteriormente, com ate 3 tentativas
                        for (int i = 0; i < 3; i++) {
                            // Up to three attempts are made, with a 5-second sleep after each
                            // failure, including the last. A null runnable counts as success, so
                            // such an action is marked FINALIZED on the first attempt without any
                            // request. Setting FINALIZED here also covers runnables that return
                            // normally.
                            try {
                                LogManager.logInfoWithTag("CommunicationService - DoRestScheduleProcessing", "Executando Runnable " + vRestAction.getActionID() + ", Tentativa " + i);
                                if (vRestAction.getProcessingRunnable() != null) {
                                    // The runnable runs on this thread, so each attempt blocks
                                    // until its request finishes.
                                    vRestAction.getProcessingRunnable().run();
                                }
                                LogManager.logInfoWithTag("CommunicationService - DoRestScheduleProcessing", "Finalizando " + vRestAction.getActionID());
                                vRestAction.setStatus(RestAction.RestActionStatus.FINALIZED);
                                break;
                            } catch (Exception ex) {
                                LogManager.logErrorExceptionFormat(ex, "CommunicationService - DoRestScheduleProcessing", "Erro execução runnable. Ex: %s", ex.getMessage());
                                // An interrupt during this sleep is thrown from inside the catch
                                // block, so it is not caught here. It reaches the outer
                                // InterruptedException handler, which ends this company's loop.
                                Thread.sleep(5000);
                            }
                        }

                        // Worked example: an action failing for the first time gets retry count 1
                        // and a retry time five minutes after the first failure of this pass. At
                        // its 2017th failing pass the count exceeds 2016 and the action is marked
                        // ABORTED.
                        if (vRestAction.getStatus() != RestAction.RestActionStatus.FINALIZED) {

                            // Reagendando a acao atual
                            if (scheduleNextAttempt == null) {
                                long nextRunDelay = TimeUnit.MINUTES.toMillis(5); // 5 minutos de intervalor padrao
                                scheduleNextAttempt = System.currentTimeMillis() + nextRunDelay;
                                LogManager.logInfoFormat("CommunicationService - DoRestScheduleProcessing", "Horario de reenvio do RestAction definido para %d", scheduleNextAttempt);
                            }
                            // The count rises by one per pass that leaves the action unfinished,
                            // not per attempt, so three failed attempts in one pass add 1.
                            vRestAction.setRetryCount(vRestAction.getRetryCount() + 1);
                            vRestAction.setRetryTime(scheduleNextAttempt);

                            if (vRestAction.getRetryCount() > 2016) { // Nesse caso, sera considerado o limite de 2016 tentativas com erros (1 semana / 5 minutos)
                                // Only ACCOUNT_TRANSFER keeps a separate local status, so only it
                                // is moved to ERRO on abort. Its JSON is parsed again here because
                                // the Transferencia from the switch exists only inside that case.
                                if (vRestAction.getCommandID().equals("ACCOUNT_TRANSFER")) {
                                    Transferencia transferencia = GsonManager.getInstance().fromJson(vRestAction.getCommandData(), Transferencia.class);
                                    AccountTransferService.getInstance().updateStatus(transferencia.getId(), TransferenciaStatus.ERRO, null);
                                }

                                LogManager.logWarn("CommunicationService - DoRestScheduleProcessing", "Tentativas de envio ultrapassaram o limite de 2016. RestAction sera gravado como ABORTADO");
                                vRestAction.setStatus(RestAction.RestActionStatus.ABORTED);
                            }
                            // Logged for aborted actions too, since the abort branch stays inside
                            // this block.
                            LogManager.logWarn("CommunicationService - DoRestScheduleProcessing", "Reagendando " + vRestAction.getActionID() + ", RetryCount " + vRestAction.getRetryCount());
                        }

                        //Atualizando status do RestAction fechando o ciclo atual
                        LogManager.logInfoWithTag("CommunicationService - DoRestScheduleProcessing", "Atributos atuais do envio da RestAction");
                        LogManager.logInfoFormat("CommunicationService - DoRestScheduleProcessing", "Status.............: %s", vRestAction.getStatus());
                        LogManager.logInfoFormat("CommunicationService - DoRestScheduleProcessing", "Tentativas de Envio: %d", vRestAction.getRetryCount());
                        LogManager.logInfoFormat("CommunicationService - DoRestScheduleProcessing", "Proxima Tentativa..: %d", vRestAction.getRetryTime());
                        // Every action that reaches this point is passed to removeAction with its
                        // final status, retry count and retry time, whether it finished, will be
                        // retried or was aborted.
                        RestSchedulerManager.getInstance().removeAction(vCurrentToken, vCurrentCompany, vRestAction);
                        LogManager.logInfoWithTag("CommunicationService - DoRestScheduleProcessing", "Status do RestAction atualizado com sucesso");
                        LogManager.logInfoWithTag("CommunicationService - DoRestScheduleProcessing", "Concluido processamento RestAction ID " + vRestAction.getActionID());

                    } catch (InterruptedException ex) {
                        // Thrown by the sync check or by Thread.sleep. It ends only this company's
                        // action loop; the code below still calls handleNextExecutionSchedule and
                        // then moves on to the next company.
                        LogManager.logWarnFormat("CommunicationService - DoRestScheduleProcessing", "Operacao interrompida. %s", ex);
                        break;
                    }
                }

                //Agendando as tarefas pendentes do RestScheduler
                handleNextExecutionSchedule("REST_SCHED" + companyGroup, scheduleNextAttempt, CommunicationThread.RestSchedules, companyGroup);
                // handleNextExecutionSchedule runs once per company after its action loop, with a
                // key per company, so each company has its own restart and flag.
                LogManager.logInfoFormat("CommunicationService - DoRestScheduleProcessing", "Processamento de RestSchedule da empresa %s concluido", companyGroup);
            }

        } finally {
            // Unregisters on a normal end and on any exception thrown out of the loop, such as a
            // parse error in command data.
            if (syncLocalBroadcastReceiver != null) {
                if (syncLocalBroadcastReceiver.isRegistered()) {
                    syncLocalBroadcastReceiver.unregister(IonApplication.getInstance());
                }
            }
        }

        // Informando termino do metodo
        LogManager.logInfoWithTag("CommunicationService - DoRestScheduleProcessing", "Metodo 'doRestScheduleProcessing' finalizado");
    }

    /**
     * Queues or cancels the restart for one schedule key and is called from the RestSchedules
     * thread. The method is synchronized on the service instance, while map access is also guarded
     * by the pendingSchedules lock that onHandleIntent takes.
     */
    private synchronized void handleNextExecutionSchedule(final String scheduleKey, final Long nextExecution, final CommunicationThread thread, final String companyId) {
        LogManager.logInfoWithTag("CommunicationService", "Metodo 'handleNextExecutionSchedule' iniciado");

        AtomicBoolean scheduled;
        // A new entry starts at false, so a key seen for the first time can be scheduled right
        // away.
        synchronized (pendingSchedules) {
            if (!pendingSchedules.containsKey(scheduleKey)) {
                pendingSchedules.put(scheduleKey, new AtomicBoolean(false));
                LogManager.logInfoFormat("CommunicationService", "%s registrado com sucesso junto ao agendador", scheduleKey);
            }
            scheduled = pendingSchedules.get(scheduleKey);
        }
        // A start is queued only when a retry time exists and the key's flag is false. When there
        // is no retry time, nothing is queued and the flag is reset to false; when the flag is
        // true, the already queued start is kept.
        if (nextExecution != null && !scheduled.get()) {
            long calculatedDelay = (nextExecution - System.currentTimeMillis()) + TimeUnit.SECONDS.toMillis(5); //Adicionando um delay adicional de 5 segundos
            // The delay is at least 5 s, so the re-run finds the action due. With nextExecution five
            // minutes ahead, calculatedDelay is 300000 + 5000 = 305000 ms and so is scheduleDelay.
            long scheduleDelay = Math.max(calculatedDelay, TimeUnit.SECONDS.toMillis(5)); //Delay de no minimo 5 segundos
            LogManager.logInfoFormat("CommunicationService", "Registrando tarefa %s junto ao agendador", scheduleKey);
            LogManager.logInfoFormat("CommunicationService", "Threads..:", thread);
            LogManager.logInfoFormat("CommunicationService", "CompanyID:", companyId);
            LogManager.logInfoFormat("CommunicationService", "Delay....:", scheduleDelay);
            // The task does not run the job itself. It starts this service with the same thread
            // type, company and key, and onHandleIntent then checks the key's flag before doing
            // any work.
            scheduler.schedule(new Runnable() {
                @Override
                public void run() {
                    LogManager.logInfoFormat("CommunicationService", "Iniciando tarefa %s previamente agendada", scheduleKey);
                    LogManager.logInfoFormat("CommunicationService", "Threads..:", thread);
                    LogManager.logInfoFormat("CommunicationService", "CompanyID:", companyId);

                    // The application context is used because the task runs on the scheduler
                    // thread, possibly after this service instance is gone.
                    Context context = IonApplication.getInstance();
                    Intent intent = new Intent(context, CommunicationService.class);
                    // These three extras are the ones onHandleIntent reads: the thread type, the
                    // company and the schedule key.
                    intent.putExtra("Threads", thread);
                    intent.putExtra("CompanyID", companyId);
                    intent.putExtra("vScheduleKey", scheduleKey);
                    context.startService(intent);
                }
            }, scheduleDelay, TimeUnit.MILLISECONDS);
            // Set after the task is queued, so a second call with a retry time before the task
            // fires does not queue a duplicate. onHandleIntent clears it when the task's intent is
            // taken.
            scheduled.set(true);
        } else if (nextExecution == null) {
            // A restart already queued for this key stays in the scheduler, but onHandleIntent
            // drops it because the flag is now false.
            scheduled.set(false);
        }

        LogManager.logInfoWithTag("CommunicationService", "Metodo 'handleNextExecutionSchedule' finalizado");
    }

    /**
     * Static synchronized, so it shares the class lock with setThreadRunning.
     */
    private static synchronized boolean isThreadRunning(CommunicationThread thread) {
        if (runningThreads.containsKey(thread)) {
            return runningThreads.get(thread);
        } else {
            return false;
        }
    }

    /**
     * Called with true before a job thread starts and with false in that thread's finally, so the
     * flag clears even when the job throws.
     */
    private static synchronized void setThreadRunning(CommunicationThread thread, boolean value) {
        runningThreads.put(thread, value);
    }

    /**
     * Runs on the IntentService worker thread for each start intent and returns right after
     * starting the job threads, so the work outlives this call. Duplicate jobs are prevented by
     * runningThreads, not by the IntentService queue.
     */
    @Override
    protected void onHandleIntent(Intent intent) {

        // Recuperando informacoes necessarias para inicio
        CommunicationThread threadToInit = (CommunicationThread) intent.getSerializableExtra("Threads");
        // A missing "Threads" extra yields null, which matches neither check below, so nothing
        // starts. A missing "CompanyID" yields null, which makes the jobs process every company.
        final String companyIdForProcessing = intent.getStringExtra("CompanyID");
        final String vScheduleKey = intent.getStringExtra("vScheduleKey");

        LogManager.logInfoWithTag("CommunicationService", "Iniciando CommunicationService");
        LogManager.logInfoFormat("CommunicationService", "Threads....: %s", threadToInit);
        LogManager.logInfoFormat("CommunicationService", "CompanyID..: %s", companyIdForProcessing);
        LogManager.logInfoFormat("CommunicationService", "ScheduleKey: %s", vScheduleKey);

        // Validando se a instancia atual foi inicializada através de um agendamento
        // Caso seja, retornar sem processar caso  routine tenha sido cancelada
        if (vScheduleKey != null) {
            LogManager.logInfoWithTag("CommunicationService", "Avaliando execução de servico agendado: " + vScheduleKey);
            AtomicBoolean vValidToRun;
            synchronized (pendingSchedules) {
                vValidToRun = pendingSchedules.get(vScheduleKey);
            }
            // There are three cases. Without a key this block is skipped and the run proceeds. A
            // key with a false flag was cancelled or already taken, so the intent is dropped. A
            // key with a true flag proceeds, and so does a key absent from the map, for example
            // after the process restarted and the static map began empty.
            if (vValidToRun != null && !vValidToRun.get()) {
                LogManager.logInfoWithTag("CommunicationService", "Servico agendado " + vScheduleKey + " não será executado, pois o agendamento prévio foi cancelado");
                return;
            } else {
                LogManager.logInfoWithTag("CommunicationService", "Iniciando execução do servico agendado " + vScheduleKey);
                // The scheduled start is taken, so this run may schedule the next one.
                if (vValidToRun != null) vValidToRun.set(false);
            }
        }

        // Verificando se existe solicitacao de inicializacao da thread de Download de Imagens
        if (threadToInit == CommunicationThread.All || threadToInit == CommunicationThread.ImagesDownload) {

            //Validando permissao ao diretorio de arquivos externos
            boolean fileAccessPermissionGranted = RuntimePermissionManager.getInstance(IonApplication.getInstance()).hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Without WRITE_EXTERNAL_STORAGE the image job is not started for this intent; a
            // permission request is issued instead, and the RestSchedules part below still runs.
            if (!fileAccessPermissionGranted) {
                RuntimePermissionManager.getInstance(IonApplication.getInstance()).getRequester().requestPermission(null, Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.motivo_permissao_escrever_memoria_externa);
                LogManager.logInfoWithTag("CommunicationService", "Usuário não permitiu gravação na memória externa (WRITE_EXTERNAL_STORAGE denied)");
            } else {

                //Criando a thread para processamento das imagens
                if (isThreadRunning(CommunicationThread.ImagesDownload)) {
                    LogManager.logInfoWithTag("CommunicationService", "Thread 'ImagesDownload' já está em execução. Essa chamada será suprimida");
                } else {
                    // The check and the set below take the lock separately, but only
                    // onHandleIntent sets a flag to true and it handles one intent at a time, so
                    // two starts from here cannot interleave.
                    Thread vDownloadImagesThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Background priority keeps the job from competing with the UI
                                // thread for CPU time.
                                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                                doImagesDownloadProcessing(companyIdForProcessing);
                            } finally {
                                setThreadRunning(CommunicationThread.ImagesDownload, false);
                            }
                        }
                    });
                    vDownloadImagesThread.setName("ImagesDownloadProcessingThread");
                    // Marked running before start, so the next intent, handled right after this
                    // method returns, already sees the flag.
                    setThreadRunning(CommunicationThread.ImagesDownload, true);
                    vDownloadImagesThread.start();
                }
            }
        }

        // Verificando se existe solicitacao de inicializacao da thread de envio dos RestSchedules
        if (threadToInit == CommunicationThread.All || threadToInit == CommunicationThread.RestSchedules) {

            //Criando a thread para processamento dos RestSchedules
            if (isThreadRunning(CommunicationThread.RestSchedules)) {
                LogManager.logInfoWithTag("CommunicationService", "Thread 'RestSchedules' já está em execução. Essa chamada será suprimida");
            } else {
                // Mirrors the image branch: the thread runs the REST job and clears its flag in
                // finally, even when the job throws.
                Thread vRestScheduleThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                            // companyIdForProcessing is final so the runnable can capture it; a
                            // scheduled restart passes its own company, which limits that run to
                            // one company.
                            doRestScheduleProcessing(companyIdForProcessing);
                        } finally {
                            setThreadRunning(CommunicationThread.RestSchedules, false);
                        }
                    }
                });
                vRestScheduleThread.setName("RestScheduleProcessingThread");
                // Same order as for the image thread: the flag is set first, then the thread
                // starts, and the thread's finally clears the flag.
                setThreadRunning(CommunicationThread.RestSchedules, true);
                vRestScheduleThread.start();
            }
        }
    }
}
