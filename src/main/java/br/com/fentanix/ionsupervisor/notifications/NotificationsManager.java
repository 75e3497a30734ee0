/*
 * Shows, updates and cancels the app's status-bar notifications in response to app events. A
 * single instance registers on the greenrobot EventBus when it is created, and start() registers
 * an EventReceiver for broadcast actions whose events handleEvent turns into notifications.
 * Notification ids are powers of two: 1 transfer success, 2 transfer error, 4 sync progress, 8
 * last sync, 16 company download and 32 image download. Report notifications use the report key's
 * hash as their id. Progress notifications keep their builder in a map keyed by id, so later
 * update calls change the same builder and post it again. The lock mask uses those same ids as
 * bits to stop sync progress from being shown.
 */
package br.com.fentanix.ionsupervisor.notifications;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import br.com.fentanix.ionsupervisor.IonApplication;
import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.activity.StartupActivity_;
import br.com.fentanix.ionsupervisor.activity.consultas.CustomerResourceWebViewActivity_;
import br.com.fentanix.ionsupervisor.logging.LogManager;
import br.com.fentanix.ionsupervisor.permissions.PermissionManager;
import br.com.fentanix.ionsupervisor.reports.params.StringPair;
import br.com.fentanix.ionsupervisor.core.TokensManager;
import br.com.fentanix.ionsupervisor.entity.Transferencia;
import br.com.fentanix.ionsupervisor.entity.report.CustomerReportRequest;
import br.com.fentanix.ionsupervisor.entity.system.IonCompanyEntry;
import br.com.fentanix.ionsupervisor.entity.system.IonToken;
import br.com.fentanix.ionsupervisor.managers.configuration.ConfigurationManager;
import br.com.fentanix.ionsupervisor.persistence.TransferenciaService;
import br.com.fentanix.ionsupervisor.facade.ReportFacade;
import br.com.fentanix.ionsupervisor.services.synchronization.SyncStatus;
import br.com.fentanix.ionsupervisor.fragments.consultas.relatorios.ReportRequestsFragment;
import br.com.fentanix.ionsupervisor.preferences.AppPreferences;
import br.com.fentanix.ionsupervisor.preferences.DevPreferences;
import br.com.fentanix.libraries.ionviews.format.DateFormatter;

import app.cache.android.library.events.broadcast.EventData;
import app.cache.android.library.events.broadcast.EventReceiver;

import org.joda.time.LocalDateTime;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotificationsManager {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile NotificationsManager instance;
    /**
     * Static guard for start(), so the broadcast receiver is registered at most once; getInstance
     * resets it only when it creates the instance.
     */
    private static boolean started;
    // ids of the currently locked notifications, summed as bit flags
    private int lockMask = 0;
    /**
     * Keeps the receiver that start() registers with the application context.
     */
    private EventReceiver  messenger;
    /**
     * Maps a notification id to the builder last used for it; it is read and written only through
     * getBuilder and putBuilder, which lock on the map itself. A null value means no progress
     * notification is cached for that id.
     */
    final HashMap<Integer, NotificationCompat.Builder> builders = new HashMap<>();

    /**
     * Registering here means onReportRequestProcessed gets EventBus posts as soon as getInstance
     * first runs, even before start() is called.
     */
    private NotificationsManager() {
        EventBus.getDefault().register(this);
    }

    /**
     * Removes the posted notification only; any builder cached for the id stays in the map.
     */
    public static void cancelNotification(Context context, int id) {
        NotificationManagerCompat.from(context)
                .cancel(id);
    }

    /**
     * Lazily creates the singleton under a class lock, checking twice so that callers after the
     * first skip the lock.
     */
    public static NotificationsManager getInstance() {
        if (instance == null) {
            synchronized (NotificationsManager.class) {
                if (instance == null) {
                    instance = new NotificationsManager();
                    started = false;
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when no builder was stored or when cancelProgressNotification cleared it.
     */
    private NotificationCompat.Builder getBuilder(int id) {
        synchronized (builders) {
            return builders.get(id);
        }
    }

    /**
     * Called by the receiver set up in start(); actions without a case here are ignored. Sync
     * events carry a SyncStatus under "event", and transfer events carry a transfer id.
     */
    private void handleEvent(Context context, EventData event) {
        LogManager.logDebug("NotificationsManager MANAGER_LOG", "Processando notificação ...");
        switch (event.getAction()) {
            case "BROADCAST_SYNC_NOTIFY":
                SyncStatus syncStatus = event.get("event");
                switch (syncStatus) {
                    case PROGRESS_UPDATE:
                        // Progress is shown only while id 4 is not locked and the developer
                        // sync-notification preference is on.
                        if (
                                !isLocked(4) &&
                                        DevPreferences.isNotifySync(context)
                                ) {
                            // If no builder is cached yet, a progress update that arrives without
                            // a preceding PRE_EXECUTE first posts a fresh notification at 0 of
                            // 100, so the update below has something to change.
                            if (getBuilder(4) == null)
                                showProgressNotification(
                                        context,
                                        context.getString(R.string.sincronizando),
                                        context.getString(R.string.aguarde),
                                        100,
                                        0,
                                        R.drawable.ic_sync_white_24dp,
                                        R.color.default_color_app,
                                        null,
                                        4
                                );

                            String message = event.get("message");
                            Double percent = event.get("percent");
                            // The fraction is scaled against a max of 100 and truncated by the int
                            // cast, e.g. 0.375 becomes 37. A null percent leaves the bar where it
                            // was, and an empty message keeps the current text.
                            updateProgressNotification(
                                    context,
                                    message,
                                    100,
                                    percent == null?null:((int)(percent * 100f)),
                                    4
                            );
                        }
                        break;

                    case PRE_EXECUTE:
                        // Also shows progress when the application flag is already enabled, even
                        // if id 4 is locked or the preference is off. Setting the flag then keeps
                        // later PRE_EXECUTE events showing it until POST_EXECUTE, ERROR or a
                        // cancel clears it.
                        if (
                                (!isLocked(4) && DevPreferences.isNotifySync(context)) ||
                                        IonApplication.getInstance().isEnabled()
                                ) {
                            IonApplication.getInstance().setEnabled(true);
                            showProgressNotification(
                                    context,
                                    context.getString(R.string.sincronizando),
                                    context.getString(R.string.aguarde),
                                    100,
                                    0,
                                    R.drawable.ic_sync_white_24dp,
                                    R.color.default_color_app,
                                    null,
                                    4
                            );
                        }
                        break;

                    case POST_EXECUTE:
                        // Removes the progress notification and lifts any lock on id 4, then posts
                        // the last-sync notification under id 8. The builder cached for id 4 is
                        // left in the map.
                        IonApplication.getInstance().setEnabled(false);
                        cancelNotification(context, 4);
                        unlockNotification(4);
                        showLastSyncNotification(context);

                        //Atualizando configurações e permissões do sistema

                        if (!event.getExtra("completeDatabaseFile", false)) {
                            // Runs only when the event's "completeDatabaseFile" extra is false or
                            // absent. Each refresh has its own try, so a failure loading
                            // configurations does not stop permissions from loading.
                            try {
                                ConfigurationManager.getInstance().refreshAllConfigurations();
                            } catch (Exception e) {
                                LogManager.logWarnExceptionWithTag(
                                        e,
                                        "NotificationsManager MANAGER_LOG",
                                        "Não foi possivel atualizar as configurações do sistema"
                                );
                            }
                            try {
                                PermissionManager.getInstance().loadPermissions();
                            } catch (Exception e) {
                                LogManager.logWarnExceptionWithTag(
                                        e,
                                        "NotificationsManager MANAGER_LOG",
                                        "Não foi possivel atualizar as permissoes do sistema"
                                );
                            }
                        }
                        break;

                    // Like POST_EXECUTE but posts no last-sync notification and refreshes nothing.
                    case ERROR:
                        IonApplication.getInstance().setEnabled(false);
                        cancelNotification(context, 4);
                        unlockNotification(4);
                        break;

                    // Both cancel statuses only clear the flag; the progress notification stays
                    // until POST_EXECUTE or ERROR removes it.
                    case CANCEL_REQUESTED:
                        IonApplication.getInstance().setEnabled(false);
                        break;

                    case CANCELED:
                        IonApplication.getInstance().setEnabled(false);
                        break;
                }

                break;

            // The event's exception is passed along with the transfer id; both transfer cases look
            // up the transfer before posting anything.
            case "ON_ACCOUNT_TRANSFER_ERROR":
                String transferID = (String) event.get("transferID");
                Exception e = (Exception) event.get("exception");
                showTransferErrorNotification(context, transferID, e);
                break;

            case "ON_ACCOUNT_TRANSFER_SUCCESS":
                showTransferSuccessNotification(context, (String) event.get("transferID"));
                break;
        }
    }

    /**
     * Storing null clears the entry, which turns the update methods into no-ops for that id.
     */
    private void putBuilder(int id, NotificationCompat.Builder builder) {
        synchronized (builders) {
            builders.put(id, builder);
        }
    }

    /**
     * Exibe uma notificação de que o relatório foi processado
     */
    private void showReportNotification(Context context, String reportKey, String status) {

        // The facade is closed right after the lookup, because only the returned request object is
        // needed later.
        ReportFacade facade = new ReportFacade();
        CustomerReportRequest reportRequest = facade.getReportRequest(reportKey);
        facade.close();

        // No notification is posted for an unknown key.
        if (reportRequest == null) return;

        Intent intent = CustomerResourceWebViewActivity_
                .intentBuilder(context)
                .withCustomerReportRequest(reportRequest)
                .get();
        // The request code comes from the report key, so each report keeps its own PendingIntent.
        // FLAG_UPDATE_CURRENT replaces the extras only of the one for the same key.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, reportKey.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle(context.getString(R.string.relatorio_processado));
        // Only the status "FN" counts as success and gets the ready text, done icon, tap intent
        // and primary color. Any other status gets the problem text, late icon, red color and no
        // tap action.
        builder.setContentText(status.equals("FN")?"O relatório \"" + reportRequest.getDescription() + "\" está pronto":"Houve algum problema no relatório \"" + reportRequest.getDescription() + "\". Tente novamente.");
        builder.setSmallIcon(status.equals("FN")?R.drawable.ic_assignment_turned_in_white_24dp:R.drawable.ic_assignment_late_white_24dp);
        builder.setAutoCancel(true);
        builder.setContentIntent(status.equals("FN")?pendingIntent:null);
        builder.setDefaults(NotificationCompat.DEFAULT_ALL);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setColor(context.getResources().getColor(status.equals("FN")?R.color.colorPrimary:R.color.red_400));

        // Because the id is the key's hash, a second notification for the same report replaces the
        // first one instead of stacking.
        NotificationManagerCompat.from(context)
                .notify(reportKey.hashCode(), builder.build());
    }

    /**
     * Clears the cached builder as well, so later updateProgressNotification or updateNotification
     * calls for this id do nothing until it is shown again.
     */
    public void cancelProgressNotification(Context context, int id) {
        LogManager.logDebug("NotificationsManager MANAGER_LOG", "Notificação de progresso cancelada " + id);
        cancelNotification(context, id);
        putBuilder(id, null);
    }

    /**
     * True only when every bit of the mask is set. With lockMask 4, isLocked(4) is true and
     * isLocked(12) is false.
     */
    public boolean isLocked(int mask) {
        return ((this.lockMask & mask) == mask);
    }

    /**
     * Cancels the notification whose id equals the mask, then adds the mask. With lockMask 0,
     * lockNotification(4) gives 4, and a second call changes nothing because isLocked is then
     * true.
     */
    public void lockNotification(int mask) {
        if (!isLocked(mask)) {
            cancelNotification(IonApplication.getInstance(), mask);
            this.lockMask += mask;
            LogManager.logDebug("NotificationsManager MANAGER_LOG", "lockNotification() - " + mask);
        }
    }

    /**
     * Reads the stored last-sync time for the current token and company database and posts it as a
     * low-priority notification that is dismissed when tapped.
     */
    public void showLastSyncNotification(Context context) {
        IonToken token = TokensManager.getInstance().loadCurrentToken();
        IonCompanyEntry company = TokensManager.getInstance().getCurrentCompany();
        // Without a current token and company there is no database name to build the preference
        // key from, so nothing is shown.
        if (token == null || company == null) {
            LogManager.logWarn("NotificationsManager MANAGER_LOG", "Nao foi possivel obter dados do token para notificacao");
            return;
        }

        // The preference key is the database name built from the token and company entry plus ".s3db".
        LocalDateTime database = new LocalDateTime(AppPreferences.getLastSyncTimeMillis(context, TokensManager.getInstance().buildDatabaseNameFromEntry(token, company) + ".s3db"));

        // Formats the stored time as a localized date and time for the text line.
        String ultimaSincronizacao = DateFormatter.format(
                context,
                DateFormatter.DateFormatStyle.DateTime,
                database.toDate()
        );

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle(context.getString(R.string.app_name));
        builder.setContentText(context.getString(R.string.ultima_sincronizacao) + " " + ultimaSincronizacao);
        builder.setSmallIcon(R.drawable.ic_stat_file_cloud_done);
        builder.setAutoCancel(true);
        builder.setPriority(NotificationCompat.PRIORITY_MIN);
        builder.setColor(context.getResources().getColor(R.color.green_500));

        // Id 8 is fixed, so each sync replaces the previous last-sync notification.
        NotificationManagerCompat.from(context)
                .notify(8, builder.build());
    }

    /**
     * Always starts from a new builder and replaces whatever was cached for notificationId, so
     * earlier text, intent and progress are discarded.
     */
    public void showProgressNotification(
            Context context,
            String title,
            String message,
            int max,
            int progress,
            int smallIcon,
            int color,
            PendingIntent pendingIntent,
            int notificationId
    ) {

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        // A null or empty title falls back to the "aguarde" string.
        title = TextUtils.isEmpty(title)?context.getString(R.string.aguarde):title;
        builder.setContentTitle(title);
        builder.setContentText(message);
        builder.setSmallIcon(smallIcon);
        // Ongoing and not auto-cancelled, so the user cannot swipe it away; only a cancel call or
        // updateNotification with autoCancel true releases it.
        builder.setAutoCancel(false);
        builder.setOngoing(true);
        builder.setTicker(message);
        builder.setColor(context.getResources().getColor(color));
        // The map holds this same builder object, so the content intent and progress set below are
        // part of the cached state that later updates build on.
        putBuilder(notificationId, builder);

        if (pendingIntent != null)
            builder.setContentIntent(pendingIntent);
        // The last argument, indeterminate false, draws a determinate bar at progress out of max.
        builder.setProgress(max, progress, false);

        NotificationManagerCompat.from(context)
                .notify(notificationId, builder.build());
    }

    /**
     * Posts download progress under id 16; tapping it opens the startup activity.
     */
    public void showCompanyDownloadNotification(Context context, String message, int max, int progress) {
        LogManager.logDebug("NotificationsManager MANAGER_LOG", "Notificação de download de nova empresa exibida." +
                " Text: " + message +
                " Max: " + max +
                " Progress: " + progress
        );
        Intent intentStartup = StartupActivity_.builderForContext(context).get();
        intentStartup.setAction(Intent.ACTION_MAIN);
        intentStartup.addCategory(Intent.CATEGORY_LAUNCHER);
        // Request code 0 with FLAG_UPDATE_CURRENT means every call reuses one PendingIntent and
        // refreshes its extras instead of creating new ones.
        PendingIntent pi = PendingIntent.getActivity(context, 0, intentStartup, PendingIntent.FLAG_UPDATE_CURRENT);

        showProgressNotification(
                context,
                context.getString(R.string.app_name),
                message,
                max,
                progress,
                R.drawable.ic_stat_company,
                R.color.default_color_app,
                pi,
                16
        );
    }

    /**
     * Posts image-processing progress under id 32 with a fixed title, the system download icon and
     * no tap action.
     */
    public void showImageDownloadNotification(Context context, String message, int max, int progress) {
        LogManager.logDebug("NotificationsManager MANAGER_LOG", "Notificação de download de imagens." +
                " Text: " + message +
                " Max: " + max +
                " Progress: " + progress
        );
        Intent intentStartup = StartupActivity_.builderForContext(context).get();
        intentStartup.setAction(Intent.ACTION_MAIN);
        intentStartup.addCategory(Intent.CATEGORY_LAUNCHER);

        showProgressNotification(
                context,
                "Processando biblioteca de imagens ...",
                message,
                max,
                progress,
                android.R.drawable.stat_sys_download,
                R.color.color_theme_produtos,
                null,
                32
        );
    }

    /**
     * Runs on the main thread for each StringPair posted to the default EventBus; first is the
     * report key and second its status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReportRequestProcessed(StringPair stringPair) {
        // When the report requests screen is resumed, no notification is posted.
        if (!ReportRequestsFragment.isFragmentResumed())
            showReportNotification(IonApplication.getInstance(), stringPair.first, stringPair.second);
    }

    /**
     * The exception argument is not read; the notification is built only from the stored transfer.
     */
    public void showTransferErrorNotification(Context context, String transferID, Exception exception) {
        TransferenciaService transferenciaService = new TransferenciaService();
        Transferencia transferencia;
        // If the lookup throws, nothing is posted. The finally block releases the service
        // resources on both paths.
        try {
            transferencia = transferenciaService.getTransferencia(transferID);
        } catch (Exception e) {
            return;
        } finally {
            transferenciaService.releaseResources();
        }

        String texto1 = context.getString(R.string.erro_na_transferencia),
                texto2 = context.getString(R.string.origem) + ": " + transferencia.getOrigem().toString(),
                texto3 = context.getString(R.string.favorecido) + ": " + transferencia.getFavorecido().toString(),
                texto4 = context.getString(R.string.valor) + ": " + DateFormatter.format(context, DateFormatter.DateFormatStyle.Currency, transferencia.getValor());

        Spannable str1 = new SpannableString(texto1); str1.setSpan(new StyleSpan(Typeface.BOLD), 0, texto1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The bold ranges are fixed counts from the start of each line, 6, 10 and 5 characters,
        // not the measured length of the localized label before the colon, so changing those
        // strings changes what is bold.
        Spannable str2 = new SpannableString(texto2); str2.setSpan(new StyleSpan(Typeface.BOLD), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Spannable str3 = new SpannableString(texto3); str3.setSpan(new StyleSpan(Typeface.BOLD), 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Spannable str4 = new SpannableString(texto4); str4.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The expanded view shows the bold title and three detail lines; the collapsed view uses
        // the plain title and text set on the builder below.
        NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
        style.setBigContentTitle(str1);
        style.addLine(str2);
        style.addLine(str3);
        style.addLine(str4);

        int color = context.getResources().getColor(R.color.red_500);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setColor(color);
        builder.setSmallIcon(R.drawable.ic_error);
        builder.setContentTitle(texto1);
        builder.setContentText(context.getString(R.string.ocorreu_erro_processar_transferencia));
        builder.setAutoCancel(true);
        builder.setStyle(style);
        // Sound and vibration only, with no default lights, unlike the report notification's
        // DEFAULT_ALL.
        builder.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE);

        // Fixed id 2, so a new transfer error replaces the previous one.
        NotificationManagerCompat.from(context)
                .notify(2, builder.build());
    }

    /**
     * Same lookup and layout as the error notification, with success strings, accent color and
     * swap icon.
     */
    public void showTransferSuccessNotification(Context context, String transferID) {
        TransferenciaService transferenciaService = new TransferenciaService();
        Transferencia transferencia;
        try {
            transferencia = transferenciaService.getTransferencia(transferID);
        } catch (Exception e) {
            return;
        } finally {
            transferenciaService.releaseResources();
        }

        String texto1 = context.getString(R.string.transferencia_realizada),
               texto2 = context.getString(R.string.origem) + ": " + transferencia.getOrigem().toString(),
               texto3 = context.getString(R.string.favorecido) + ": " + transferencia.getFavorecido().toString(),
               texto4 = context.getString(R.string.valor) + ": " + DateFormatter.format(context, DateFormatter.DateFormatStyle.Currency, transferencia.getValor());

        Spannable str1 = new SpannableString(texto1); str1.setSpan(new StyleSpan(Typeface.BOLD), 0, texto1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Spannable str2 = new SpannableString(texto2); str2.setSpan(new StyleSpan(Typeface.BOLD), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Spannable str3 = new SpannableString(texto3); str3.setSpan(new StyleSpan(Typeface.BOLD), 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Spannable str4 = new SpannableString(texto4); str4.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
        style.setBigContentTitle(str1);
        style.addLine(str2);
        style.addLine(str3);
        style.addLine(str4);

        int color = context.getResources().getColor(R.color.transf_colorAccent);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setColor(color);
        builder.setSmallIcon(R.drawable.ic_swap_horiz_white_24dp);
        builder.setContentTitle(texto1);
        builder.setContentText(context.getString(R.string.transferencia_processada_sucesso));
        builder.setAutoCancel(true);
        builder.setStyle(style);
        builder.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE);

        // Fixed id 1, so successive successful transfers replace one another.
        NotificationManagerCompat.from(context)
                .notify(1, builder.build());
    }

    /**
     * Must be called for broadcast-driven notifications to appear; getInstance alone registers
     * only for EventBus posts. Holding the instance lock with the started check makes repeated
     * calls harmless.
     */
    public void start() {
        synchronized (this) {
            if (!started) {
                LogManager.logDebug("NotificationsManager MANAGER_LOG", "Start NotificationManager!");

                // registro do NotificationsManager para receber eventos de sistema e exibir as devidas notificações
                EventReceiver messenger = EventReceiver.create();
                messenger.addAction("BROADCAST_COMM_MESSAGE_RECEIVED_NOTIFY");
                messenger.addAction("BROADCAST_SYNC_NOTIFY");
                messenger.addAction("ON_ACCOUNT_TRANSFER_ERROR");
                messenger.addAction("ON_ACCOUNT_TRANSFER_SUCCESS");

                // The listener routes every event to the singleton's handleEvent with the context
                // the receiver passes in.
                messenger.setListener((context, event) -> {
                    LogManager.logDebug("NotificationsManager MANAGER_LOG", "Received: " + event.getAction());
                    instance.handleEvent(context, event);
                });
                this.messenger = messenger;
                // Registered with the application context so the receiver is not tied to any
                // activity's lifetime.
                messenger.register(IonApplication.getInstance());

                started = true;
            }
        }
    }

    /**
     * Removes the mask only when all its bits are set, so unlocking an id that was never locked
     * leaves lockMask unchanged.
     */
    public void unlockNotification(int mask) {
        if (isLocked(mask)) {
            this.lockMask -= mask;
            LogManager.logDebug("NotificationsManager MANAGER_LOG", "unlockNotification() - " + mask);
        }
    }

    /**
     * Changes the cached builder in place and posts it again under the same id.
     */
    public void updateProgressNotification(
            Context context,
            String message,
            int max,
            Integer progress,
            int notificationId
    ) {
        // Without a cached builder, from showProgressNotification or the sync handler, the call
        // does nothing.
        NotificationCompat.Builder builder = getBuilder(notificationId);
        if (builder == null)
            return;

        // An empty or null message keeps the current text.
        if (!TextUtils.isEmpty(message))
            builder.setContentText(message);
        // A null progress keeps the current bar; a value is drawn against max as a determinate
        // bar.
        if (progress != null)
            builder.setProgress(max, progress, false);

        NotificationManagerCompat.from(context)
                .notify(notificationId, builder.build());
    }

    /**
     * Turns a cached progress notification into its final form under the same id and does nothing
     * if no builder is cached.
     */
    public void updateNotification(
            Context context,
            String title,
            String message,
            int smallIcon,
            int color,
            PendingIntent pendingIntent,
            boolean autoCancel,
            int defaults,
            int notificationId
    ) {
        NotificationCompat.Builder builder = getBuilder(notificationId);
        if (builder == null)
            return;

        if (pendingIntent != null)
            builder.setContentIntent(pendingIntent);
        builder.setContentTitle(title);
        builder.setContentText(message);
        // A max of 0 removes the progress bar from the notification.
        builder.setProgress(0, 0, false);
        builder.setColor(context.getResources().getColor(color));
        builder.setSmallIcon(smallIcon);
        builder.setAutoCancel(autoCancel);
        // Ongoing is always the opposite of autoCancel, so a notification that can be dismissed by
        // tapping can also be swiped away, and one that cannot stays pinned.
        builder.setOngoing(!autoCancel);
        builder.setDefaults(defaults);

        NotificationManagerCompat.from(context)
                .notify(notificationId, builder.build());
    }
}
