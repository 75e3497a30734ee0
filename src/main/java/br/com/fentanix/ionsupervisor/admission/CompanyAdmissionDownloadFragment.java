/*
 * Runs the company download screen. onCreate starts SynchronizationService with GNUKEY and
 * priority "H", and broadcasts on the BROADCAST_SYNC_NOTIFY action then drive the screen. Two
 * receivers listen to that action and take turns: uiReceiver is registered while the fragment is
 * resumed and updates the progress bar, status text and dialogs, while notifyReceiver is
 * registered from onPause and mirrors the same events into notification id 16. Both share
 * statusMessage, progressPercent and cancelRequested, so the state survives the swap and, because
 * the instance is retained, a rebuilt view. Meanwhile changeImage chains Glide loads of numbered
 * images, each success stepping a seven-color background cycle, until stopImageTimer sets its
 * flag.
 */
package br.com.fentanix.ionsupervisor.admission;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import br.com.fentanix.ionsupervisor.IonApplication;
import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.activity.SplashActivity_;
import br.com.fentanix.ionsupervisor.activity.StartupActivity_;
import br.com.fentanix.ionsupervisor.dialogs.ErrorDialog;
import br.com.fentanix.ionsupervisor.admission.dialogs.AdmissionErrorDialog;
import br.com.fentanix.ionsupervisor.fragments.BaseFragment;
import br.com.fentanix.ionsupervisor.broadcast.BroadcastManager;
import br.com.fentanix.ionsupervisor.logging.LogManager;
import br.com.fentanix.ionsupervisor.notifications.NotificationsManager;
import br.com.fentanix.ionsupervisor.preferences.ThemeUtils;
import br.com.fentanix.ionsupervisor.services.synchronization.SyncState;
import br.com.fentanix.ionsupervisor.services.synchronization.SyncStatus;
import br.com.fentanix.ionsupervisor.services.synchronization.SynchronizationService;
import br.com.fentanix.libraries.ionutilities.LogUtils;
import br.com.fentanix.libraries.ionutilities.ResultReceiverIon;
import br.com.fentanix.libraries.ionutilities.dialog.ProgressDialogHelper;
import br.com.fentanix.libraries.ionviews.TextViewIon;
import br.com.fentanix.libraries.ionviews.utils.ViewUtils;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.numberprogressbar.NumberProgressBar;

import app.cache.android.library.events.broadcast.EventData;
import app.cache.android.library.events.broadcast.EventReceiver;
import app.cache.android.library.events.broadcast.EventListener;

public class CompanyAdmissionDownloadFragment extends BaseFragment implements ResultReceiverIon.ResultCallback
{

    /**
     * Sent to SynchronizationService as the COMPANY_KEY extra. onCreate is its only reader, so it
     * must be assigned before the fragment is created.
     */
    String GNUKEY;

    NumberProgressBar progressBar;

    TextViewIon statusView;

    View backgroundView;

    String pendingStatus;
    /**
     * Last status text and progress (0 to 100) taken from sync events. They live in fields so
     * onActivityCreated can put them back on fresh views and onPause can seed the notification.
     * progressPercent stays null until the first percent arrives.
     */
    String statusMessage;
    Integer progressPercent;

    /**
     * Created in onCreate and used only by isNavigationLocked to close the double-press window
     * after 2 s.
     */
    Handler handler;

    ProgressDialogHelper progressDialog;

    /**
     * Index of the last requested image. changeImage increments it before each load and wraps
     * values above 10 back to 1, so loads run 1 through 10 and then repeat.
     */
    int imageIndex;

    ImageView imageView;

    /**
     * Null means no back press is pending. Once set by a first press, a second press before the
     * handler clears it cancels the sync.
     */
    Long backPressTime = null;

    // Receivers
    private EventReceiver uiReceiver;
    private EventReceiver notifyReceiver;

    /**
     * Cleared once the background receiver posts a final done, canceled or error notification, so
     * onDestroy will not cancel notification 16 and erase that result.
     */
    boolean notificationActive = true;

    /**
     * True from CANCEL_REQUESTED on the UI receiver until CANCELED. onActivityCreated reads it to
     * show the wait dialog again after the view is rebuilt.
     */
    boolean cancelRequested = false;

    private ErrorDialog cancelDialog;

    /**
     * Both receivers are built here, so they exist before any lifecycle callback. Neither is
     * registered until onCreate or onPause.
     */
    public CompanyAdmissionDownloadFragment()
    {
        // Cria receiver para o BROADCAST_SYNC_NOTIFY
        this.uiReceiver = EventReceiver.create();
        this.uiReceiver.addAction("BROADCAST_SYNC_NOTIFY");
        this.uiReceiver.setListener(new EventListener()
        {
            @Override
            public void onEvent(Context context, EventData intentData)
            {
                // Each broadcast carries its SyncStatus under "event". Which other extras are read
                // depends on that value.
                SyncStatus input = (SyncStatus) intentData.get("event");
                switch (input)
                {
                    case PROGRESS_UPDATE:
                        String newMessage = (String) intentData.get("message");
                        Double newProgress = (Double) intentData.get("percent");
                        // Se o view de status foi definido, atualiza a mensagem
                        if (statusView != null && newMessage != null)
                        {
                            statusMessage = newMessage;
                            statusView.setText(statusMessage);
                        }
                        // Se o view de progresso foi definido, atualiza o progresso
                        if (progressBar != null && newProgress != null)
                        {
                            // The service sends a fraction, and the cast truncates it, for example
                            // 0.375 becomes 37.5 and then 37.
                            progressPercent = (int) (newProgress * 100);
                            progressBar.setProgress(progressPercent);
                        }
                        break;

                    case PRE_EXECUTE:
                        LogManager.logDebug("CompanyAdmissionDownloadFragment UI_LOG", "UI - PRE_EXECUTE: Iniciando sincronização ...");
                        break;

                    case POST_EXECUTE:
                        // When the host activity is already finishing, this branch does nothing:
                        // no Splash launch and no second finish.
                        if (getActivity().isFinishing())
                            return;
                        LogManager.logDebug("CompanyAdmissionDownloadFragment UI_LOG", "UI - POST_EXECUTE: Sincronização concluída!");
                        stopImageTimer();
                        // Resets the shared broadcast state to null before leaving, then opens
                        // SplashActivity_ and closes the host.
                        BroadcastManager.getInstance().getState().setValue(null);
                        SplashActivity_.intentBuilder(getActivity()).start();
                        getActivity().finish();
                        break;

                    case CANCEL_REQUESTED:
                        LogManager.logDebug("CompanyAdmissionDownloadFragment UI_LOG", "UI - CANCEL_REQUESTED - Cancelando sincronização a pedido do usuário ...");
                        cancelRequested = true;
                        // The wait dialog stays up until the CANCELED branch dismisses it. The
                        // reference is kept so that branch can find it.
                        progressDialog = ProgressDialogHelper.create(
                                getActivity(), false,
                                context.getString(R.string.aguarde),
                                context.getString(R.string.processing_cancel_request)
                        );
                        break;

                    case CANCELED:
                        LogManager.logDebug("CompanyAdmissionDownloadFragment UI_LOG", "UI - CANCELED: Sincronização cancelada!");
                        cancelRequested = false;
                        if (progressDialog != null)
                        {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        stopImageTimer();
                        // The OK result goes through ResultReceiverIon to onResult, which
                        // navigates back. Setting it non-cancelable makes the button the only way
                        // out.
                        cancelDialog = ErrorDialog.newInstance(
                                context.getString(R.string.operacao_cancelada_title),
                                context.getString(R.string.operacao_cancelada),
                                context.getString(R.string.ok),
                                null,
                                R.drawable.ic_happy_boy,
                                new ResultReceiverIon(CompanyAdmissionDownloadFragment.this)
                        );
                        cancelDialog.setCancelable(false);
                        cancelDialog.show(getChildFragmentManager(), "DIALOGFRG_CANCEL");
                        break;

                    case ERROR:
                        // The service passes the failure under "exception". Its message is both
                        // logged and shown in AdmissionErrorDialog.
                        Exception exc = (Exception) intentData.get("exception");
                        LogManager.logErrorExceptionWithTag(exc, "CompanyAdmissionDownloadFragment UI_LOG", "UI - ERROR: Erro na sincronização: " + exc.getMessage());
                        stopImageTimer();
                        AdmissionErrorDialog dialog = AdmissionErrorDialog.newInstance(exc.getMessage());
                        dialog.show(getChildFragmentManager(), "DIALOGFRG_ERROR");
                        break;
                }
            }
        });

        // Cria receiver para o BROADCAST_SYNC_NOTIFY
        this.notifyReceiver = EventReceiver.create();
        this.notifyReceiver.addAction("BROADCAST_SYNC_NOTIFY");
        this.notifyReceiver.setListener(new EventListener()
        {
            @Override
            public void onEvent(Context context, EventData intentData)
            {
                SyncStatus input = (SyncStatus) intentData.get("event");
                switch (input)
                {
                    case PROGRESS_UPDATE:
                        String newMessage = (String) intentData.get("message");
                        Double newProgress = (Double) intentData.get("percent");
                        // Unlike the UI receiver, each value is stored on its own, and the
                        // notification is only posted once both are known. For example, a first
                        // event with only percent 0.2 stores 20 but posts nothing until a message
                        // arrives.
                        if (newMessage != null)
                            statusMessage = newMessage;
                        if (newProgress != null)
                            progressPercent = (int) (newProgress * 100);
                        // Arguments are the status text, a maximum of 100, the current percent and
                        // notification id 16. onResume and onDestroy cancel that same id.
                        if (progressPercent != null && statusMessage != null)
                            NotificationsManager
                                    .getInstance().updateProgressNotification(
                                            IonApplication.getInstance(),
                                            statusMessage,
                                            100,
                                            progressPercent,
                                            16
                                    );
                        break;

                    case PRE_EXECUTE:
                        // Re-arms the flag so onDestroy cancels the progress notification again
                        // while a new run is in progress.
                        notificationActive = true;
                        LogManager.logDebug("CompanyAdmissionDownloadFragment UI_LOG", "NOTIFY - PRE_EXECUTE: Iniciando sincronização ...");
                        break;

                    // Completion while the screen is in the background finishes the activity
                    // without opening Splash. It leaves a notification instead, whose tap starts
                    // StartupActivity_ as a launcher MAIN intent.
                    case POST_EXECUTE:
                        if (getActivity().isFinishing())
                            return;
                        LogManager.logDebug("CompanyAdmissionDownloadFragment UI_LOG", "NOTIFY - POST_EXECUTE: Sincronização concluída!");
                        stopImageTimer();
                        BroadcastManager.getInstance().getState().setValue(null);
                        getActivity().finish();
                        // Cleared before posting so that the onDestroy triggered by finish() keeps
                        // the completion notification.
                        notificationActive = false;
                        Intent i = StartupActivity_.builderForContext(context).get();
                        i.setAction(Intent.ACTION_MAIN);
                        i.addCategory(Intent.CATEGORY_LAUNCHER);
                        // Request code 0 with FLAG_UPDATE_CURRENT makes the done, canceled and
                        // error branches reuse one PendingIntent and refresh its intent each time.
                        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
                        NotificationsManager.getInstance().updateNotification(
                                IonApplication.getInstance(),
                                IonApplication.getInstance().getString(R.string.download_concluido),
                                IonApplication.getInstance().getString(R.string.sistema_pronto_para_trabalhar_com_esta_empresa),
                                R.drawable.ic_stat_company,
                                R.color.green_500, contentIntent,
                                true,
                                -1,
                                16
                        );
                        break;

                    // Only logged here. The background path has no dialog to show, so
                    // cancelRequested is left as is.
                    case CANCEL_REQUESTED:
                        LogManager.logDebug("CompanyAdmissionDownloadFragment UI_LOG", "NOTIFY - CANCEL_REQUESTED - Cancelando sincronização a pedido do usuário ...");
                        break;

                    case CANCELED:
                        LogManager.logDebug("CompanyAdmissionDownloadFragment UI_LOG", "NOTIFY - CANCELED: Sincronização cancelada!");
                        // Resetting cancelRequested keeps onActivityCreated from raising the wait
                        // dialog again for a cancel that is already over. The outcome is reported
                        // in the notification.
                        cancelRequested = false;
                        stopImageTimer();
                        notificationActive = false;

                        Intent ii = StartupActivity_.builderForContext(context).get();
                        ii.setAction(Intent.ACTION_MAIN);
                        ii.addCategory(Intent.CATEGORY_LAUNCHER);
                        PendingIntent contentIntent2 = PendingIntent.getActivity(context, 0, ii, PendingIntent.FLAG_UPDATE_CURRENT);
                        NotificationsManager.getInstance().updateNotification(
                                IonApplication.getInstance(),
                                IonApplication.getInstance().getString(R.string.operacao_cancelada_title),
                                IonApplication.getInstance().getString(R.string.operacao_cancelada),
                                R.drawable.ic_stat_company,
                                R.color.grey_500, contentIntent2,
                                true,
                                -1,
                                16
                        );
                        break;

                    case ERROR:
                        // The notification body is the exception's message, shown with the error
                        // icon and red color.
                        stopImageTimer();
                        notificationActive = false;
                        Exception exc = (Exception) intentData.get("exception");
                        LogManager.logErrorExceptionWithTag(exc, "CompanyAdmissionDownloadFragment UI_LOG", "NOTIFY - ERROR: Erro na sincronização: " + exc.getMessage());
                        Intent ii2 = StartupActivity_.builderForContext(context).get();
                        ii2.setAction(Intent.ACTION_MAIN);
                        ii2.addCategory(Intent.CATEGORY_LAUNCHER);
                        PendingIntent contentIntent3 = PendingIntent.getActivity(context, 0, ii2, PendingIntent.FLAG_UPDATE_CURRENT);
                        NotificationsManager.getInstance().updateNotification(
                                IonApplication.getInstance(),
                                IonApplication.getInstance().getString(R.string.problema_operacao),
                                exc.getMessage(),
                                R.drawable.ic_stat_error,
                                R.color.red_500, contentIntent3,
                                true,
                                -1,
                                16
                        );
                        break;
                }
            }
        });
    }

    /**
     * Restores the last status, progress and cancel-wait state onto the newly bound views, because
     * the retained instance keeps these fields across view rebuilds.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        ThemeUtils.setStatusBarColor(getActivity(), (R.color.color_trans_download_A));
        ThemeUtils.setNavigationBarColor2(getActivity(), (R.color.color_trans_download_A));
        if (statusMessage != null)
            statusView.setText(statusMessage);
        if (progressPercent != null)
            progressBar.setProgress(progressPercent);
        if (cancelRequested)
            progressDialog = ProgressDialogHelper.create(
                    getActivity(), false,
                    getString(R.string.aguarde),
                    getString(R.string.processing_cancel_request)
            );
        // A cancel dialog restored by the FragmentManager is found again by its tag and given a
        // new receiver bound to this instance, so its OK still reaches onResult.
        cancelDialog = (ErrorDialog) getChildFragmentManager().findFragmentByTag("DIALOGFRG_CANCEL");
        if (cancelDialog != null)
            cancelDialog.setResultReceiver(new ResultReceiverIon(this));

        // Shows the first image and then starts the changeImage chain.
        YoYo.with(Techniques.ZoomIn).playOn(imageView);
        imageView.setImageResource(R.drawable.img_download_one);
        changeImage();
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        // A retained fragment gets onCreate only once, so the service is not started again when
        // the activity is recreated.
        setRetainInstance(true);
        // Define o receiver de UI
        uiReceiver.register(IonApplication.getInstance());
        // Chama o serviço de sincronização
        Intent intent = new Intent(IonApplication.getInstance(), SynchronizationService.class);
        intent.putExtra("COMPANY_KEY", GNUKEY);
        intent.putExtra("PRIORITY", "H");
        IonApplication.getInstance().startService(intent);
    }

    @Override
    public void onPause()
    {
        // Remove o receiver da UI
        if (uiReceiver != null && uiReceiver.isRegistered())
            uiReceiver.unregister(IonApplication.getInstance());
        // Define o receiver da NOTIFICAÇÃO
        if (notifyReceiver != null && !notifyReceiver.isRegistered())
        {
            notifyReceiver.register(IonApplication.getInstance());
            LogManager.logDebug("CompanyAdmissionDownloadFragment UI_LOG", "onPause: Receiver de UI desregistrada");
        }
        LogManager.logDebug("CompanyAdmissionDownloadFragment UI_LOG", "onPause: Receiver de NOTIFICAÇÃO registrada");
        // Cria a notificação inicial ... serão atualizadas no notifyReceiver
        NotificationsManager
                .getInstance().showCompanyDownloadNotification(
                        getActivity(),
                        statusMessage,
                        100,
                        (progressPercent == null) ? 0 : progressPercent
                );
        LogManager.logDebug("CompanyAdmissionDownloadFragment UI_LOG", "onPause: Notificação de sincronização exibida!");
        super.onPause();
    }

    @Override
    public void onResume()
    {
        // Remove o receiver da NOTIFICAÇÃO
        if (notifyReceiver != null && notifyReceiver.isRegistered())
            notifyReceiver.unregister(IonApplication.getInstance());
        // Define o receiver da UI
        if (uiReceiver != null && !uiReceiver.isRegistered())
        {
            LogManager.logDebug("CompanyAdmissionDownloadFragment UI_LOG", "onResume: Receiver de UI registrado");
            uiReceiver.register(IonApplication.getInstance());
        }
        LogManager.logDebug("CompanyAdmissionDownloadFragment UI_LOG", "onResume: Receiver de NOTIFICAÇÃO desregistrado");
        // Cancela a notificação de progresso
        NotificationsManager.getInstance().cancelProgressNotification(getActivity(), 16);
        LogManager.logDebug("CompanyAdmissionDownloadFragment UI_LOG", "onResume: Notificação de sincronização cancelada!");
        super.onResume();
    }

    @Override
    public void onDestroy()
    {
        // Remove o receiver da NOTIFICAÇÃO
        if (notifyReceiver != null && notifyReceiver.isRegistered())
        {
            notifyReceiver.unregister(IonApplication.getInstance());
            LogManager.logDebug("CompanyAdmissionDownloadFragment UI_LOG", "onDestroy: Receiver de NOTIFICAÇÃO desregistrado");
        }
        // Remove o receiver da UI
        if (uiReceiver != null && uiReceiver.isRegistered())
        {
            uiReceiver.unregister(IonApplication.getInstance());
            LogManager.logDebug("CompanyAdmissionDownloadFragment UI_LOG", "onPause: Receiver de UI desregistrada");
        }
        // Cancela a notificação de progresso
        if (notificationActive)
        {
            NotificationsManager.getInstance().cancelProgressNotification(getActivity(), 16);
            LogManager.logDebug("CompanyAdmissionDownloadFragment UI_LOG", "onResume: Notificação de sincronização cancelada!");
        }
        super.onDestroy();
    }

    @Override
    public void onResult(
            ResultReceiverIon receiver,
            int actionId,
            Bundle args,
            boolean dialogCancelled
    )
    {
        // Ignores actionId and the other arguments. Closing the cancel dialog always navigates
        // back: it pops the top back stack entry if there is one, otherwise it lets the activity
        // handle back.
        FragmentActivity listener = getActivity();
        if (listener.getSupportFragmentManager().getBackStackEntryCount() > 0)
            listener.getSupportFragmentManager().popBackStackImmediate();
        else
            listener.onBackPressed();
    }

    @Override
    public boolean isNavigationLocked()
    {
        // This returns false, leaving navigation free, when there is no sync state or its helper
        // has already fired. Otherwise it returns true and consumes the back press: the first press
        // arms a 2 s window, and a second one inside it asks the helper to cancel.
        SyncState state = SynchronizationService.getSyncState();
        // With no SyncState from the service there is nothing to cancel, so back works normally.
        if (state == null)
            return false;
        // Once fired, a cancel is already in progress, so further presses pass through.
        if (state.getHelper().isFired())
        {
            return false;
        }
        else if (backPressTime == null)
        {
            // Primeiro toque: pede confirmação; o segundo toque em até 2 s cancela
            backPressTime = System.currentTimeMillis();
            Toast.makeText(getActivity(), R.string.confirm_cancel_companyadmission_download, Toast.LENGTH_LONG).show();
            // Clears the window after 2000 ms, so a press at 2.5 s arms it again instead of
            // cancelling.
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    backPressTime = null;
                }
            }, 2000);
        }
        else
        {
            LogUtils.debug("SUPERVISOR_APP", "FileSync process cancel requested");
            // Signals cancellation through the helper. The service then answers with
            // CANCEL_REQUESTED and CANCELED broadcasts that drive the dialogs and notifications.
            state.getHelper().fire("SyncService");
        }
        return true;
    }

    int transitionStep = 0;
    private boolean imageTimerCancelled = false;

    /**
     * Plays the background's current TransitionDrawable, then queues the next one in a seven-step
     * ring and sets the system bars to the color of the new step. Starting from step 0, for
     * example, it loads trans_download_b_c, sets color B and moves to step 1. Step 6 loads a_b and
     * goes back to 0.
     */
    void animateTransition(int duration)
    {
        // The cast assumes the background is always a TransitionDrawable. The layout must provide
        // one, and the ring only ever installs TransitionDrawables.
        TransitionDrawable transition = (TransitionDrawable) backgroundView.getBackground();
        transition.startTransition(duration);
        transition = null;

        int color = -1;

        switch (transitionStep)
        {
            // Any out-of-range step falls into case 0, which restarts the ring.
            default:
            case 0:
                transition = (TransitionDrawable) getResources().getDrawable(R.drawable.trans_download_b_c);
                transitionStep = 1;
                color = R.color.color_trans_download_B;
                break;
            case 1:
                transition = (TransitionDrawable) getResources().getDrawable(R.drawable.trans_download_c_d);
                transitionStep = 2;
                color = R.color.color_trans_download_C;
                break;
            case 2:
                transition = (TransitionDrawable) getResources().getDrawable(R.drawable.trans_download_d_e);
                transitionStep = 3;
                color = R.color.color_trans_download_D;
                break;
            case 3:
                transition = (TransitionDrawable) getResources().getDrawable(R.drawable.trans_download_e_f);
                transitionStep = 4;
                color = R.color.color_trans_download_E;
                break;
            case 4:
                transition = (TransitionDrawable) getResources().getDrawable(R.drawable.trans_download_f_g);
                transitionStep = 5;
                color = R.color.color_trans_download_F;
                break;
            case 5:
                transition = (TransitionDrawable) getResources().getDrawable(R.drawable.trans_download_g_a);
                transitionStep = 6;
                color = R.color.color_trans_download_G;
                break;
            case 6:
                transition = (TransitionDrawable) getResources().getDrawable(R.drawable.trans_download_a_b);
                transitionStep = 0;
                color = R.color.color_trans_download_A;
                break;
        }

        final TransitionDrawable finalTransition = transition;
        // The next drawable is installed only after duration ms, so a running transition is not
        // replaced mid-way. With the duration of 0 used here, the swap is simply posted to the
        // next pass of the message loop.
        backgroundView.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (finalTransition != null)
                    ViewUtils.setBackground(backgroundView, finalTransition);
            }
        }, duration);

        // The bar colors change right away, ahead of the delayed background swap.
        ThemeUtils.setStatusBarColor(getActivity(), color);
        ThemeUtils.setNavigationBarColor2(getActivity(), color);

    }

    /**
     * Only sets the flag. A Glide load already in flight still finishes, and its callback then
     * calls changeImage, which returns at the flag check and ends the chain.
     */
    synchronized private void stopImageTimer()
    {
        LogUtils.debug("SUPERVISOR_APP", "cancelWizardImageTimer called");
        imageTimerCancelled = true;
    }

    /**
     * Runs as a self-chaining loop. Each load's listener calls changeImage again on both success
     * and failure, so there is always at most one outstanding request per chain. A failed image is
     * skipped and the next index is tried at once.
     */
    void changeImage()
    {
        if (imageTimerCancelled || !isActivityAlive())
            return;
        LogUtils.debug("SUPERVISOR_APP", "changeImage called");
        imageIndex++;
        // Example: index 10 becomes 11 and wraps to 1.
        if (imageIndex > 10)
            imageIndex = 1;

        RequestManager request = Glide.with(getContext());
        // The index is zero-padded to five digits, so index 7 is requested as 00007.png.
        DrawableRequestBuilder<String> rbRequest = request.load(String.format("http://assets.example/vendas/resources/install/%05d.png", imageIndex));

        rbRequest.listener(new RequestListener<String, GlideDrawable>()
        {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource)
            {
                changeImage();
                return false;
            }

            @Override
            public boolean onResourceReady(
                    GlideDrawable resource,
                    String model,
                    Target<GlideDrawable> target,
                    boolean isFromMemoryCache,
                    boolean isFirstResource
            )
            {
                // The image and background are only touched while the activity is alive. The chain
                // call below still runs, and it stops on its own check.
                if (isActivityAlive())
                {
                    YoYo.with(Techniques.FadeIn).playOn(imageView);
                    imageView.setImageDrawable(resource);
                    // Each displayed image advances the background ring by one step.
                    animateTransition(0);
                }
                changeImage();
                // Returning false lets Glide go on to deliver the resource to the target.
                return false;
            }
        });

        // The empty target only gives the request somewhere to load into so that it runs. All
        // display work happens in the listener above.
        rbRequest.into(new SimpleTarget<GlideDrawable>(){
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation)
            {}
        });

    }

}
