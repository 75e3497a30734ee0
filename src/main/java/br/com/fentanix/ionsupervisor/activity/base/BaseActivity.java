/*
 * Shared activity base that adds theming, an inline loading view, a modal progress dialog, an
 * inactivity re-authentication dialog and routing of runtime-permission requests on top of
 * BaseActivityRoot. onCreate applies the theme, wires the authentication result receiver and
 * registers a broadcast receiver that turns permission-request events into
 * RuntimePermissionManager calls. onResume re-registers that receiver and onPause unregisters it.
 * onPostCreate binds the loading view under android.R.id.content and re-shows any progress dialog
 * whose flags survived recreation. The show and dismiss methods keep progressShowing,
 * progressableShowing and progressMessage in step with the dialog, and BaseActivity_ saves and
 * restores them through the instance-state Bundle.
 */
package br.com.fentanix.ionsupervisor.activity.base;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import br.com.fentanix.ionsupervisor.IonApplication;
import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.dialogs.QuickAuthenticateDialog;
import br.com.fentanix.ionsupervisor.logging.LogManager;
import br.com.fentanix.ionsupervisor.managers.configuration.ConfigurationManager;
import br.com.fentanix.ionsupervisor.preferences.AppPreferences;
import br.com.fentanix.ionsupervisor.preferences.ThemeUtils;
import br.com.fentanix.libraries.ionutilities.LogUtils;
import br.com.fentanix.libraries.ionutilities.ResultReceiverIon;
import br.com.fentanix.libraries.ionutilities.dialog.DialogHelper;

import br.com.fentanix.ionsupervisor.exception.PedidoNaoEncontradoException;
import app.cache.android.library.permissions.RuntimePermissionManager;
import app.cache.android.library.events.broadcast.EventData;
import app.cache.android.library.events.broadcast.EventListener;
import app.cache.android.library.events.broadcast.EventReceiver;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.pnikosis.materialishprogress.ProgressWheel;

import org.joda.time.LocalDateTime;
import org.joda.time.Minutes;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("Registered")
public class BaseActivity extends BaseActivityRoot {

    /**
     * Request code handed to RuntimePermissionManager when this activity asks for permissions on
     * behalf of a broadcast event.
     */
    private int permissionRequestCode = 61;

    /**
     * Only one dialog is kept at a time; both show methods dismiss the current one before
     * replacing this reference.
     */
    private ProgressDialog progressDialog;
    /**
     * True while a dialog from either show method is up. It is refreshed before state is saved and
     * restored by BaseActivity_, so onPostCreate can bring the dialog back after recreation.
     */
    protected boolean progressShowing;
    /**
     * Set only by showProgressableDialog, so onPostCreate can tell the horizontal style apart from
     * the plain spinner; it is cleared together with progressShowing on dismiss.
     */
    protected boolean progressableShowing;

    /**
     * Holds the last message actually displayed, or the default string when none was given, so a
     * dialog re-shown after recreation reads the same.
     */
    protected String progressMessage;
    private ActivityStateListener stateListener;
    /**
     * Created in onCreate; registered while the activity is in the foreground and unregistered in
     * onPause and onDestroy.
     */
    private EventReceiver permissionManager;

    private ViewGroup rootView;
    /**
     * Root of the screen content, found by R.id.viewContent; setLoading swaps its visibility with
     * loadingView.
     */
    private ViewGroup contentView;

    private View loadingView;
    private ProgressWheel loadingWheel;

    private TextView messageView;
    /**
     * Non-null while a re-authentication dialog is shown or restored. onResume opens a new one
     * only when this is null, and the receiver clears it on success.
     */
    private QuickAuthenticateDialog authDialog;
    /**
     * Created once per activity instance in onCreate and attached to both newly created and
     * restored dialogs.
     */
    private ResultReceiverIon authResultReceiver;

    /**
     * Overridable default text for the modal progress dialog when callers pass no message;
     * getLoadingMessageResId covers the inline loading view instead.
     */
    public int getProgressMessageResId() {
        return R.string.aguarde;
    }

    @SuppressLint("InflateParams")
    private void bindLoadingViews(final ViewGroup root) {
        if (contentView == null) {
            this.contentView = root.findViewById(R.id.viewContent);
        }

        if (contentView != null) {
            this.loadingView = root.findViewById(R.id.viewLoading);

            if (loadingView == null) {
                // Inflate loading view
                this.loadingView = LayoutInflater.from(this).
                        inflate(R.layout.view_loading, null);
                root.addView(loadingView);
            }

            loadingWheel = loadingView.findViewById(R.id.progressBar);
            if (loadingWheel != null) {
                loadingWheel.setBarColor(ThemeUtils.getThemeColor(this, R.attr.colorAccent));
            }
            messageView = loadingView.findViewById(R.id.textViewMessage);
            if (messageView != null) {
                messageView.setText(getLoadingMessageResId());
            }
            // The loading view starts hidden; only setLoading shows it.
            loadingView.setVisibility(View.GONE);
        }
    }

    public void setDefaultToolbarElevation() {
        setToolbarElevation(8.0F);
    }

    /**
     * View elevation exists from Lollipop on; on older releases, or without an action bar, this
     * does nothing.
     */
    public void setToolbarElevation(float elevation) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                getSupportActionBar() != null) {
            getSupportActionBar().setElevation(elevation);
        }
    }

    public void setViewElevation(View view, float elevation) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setElevation(elevation);
        }
    }

    public Fragment findFragmentByTag(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    public String getLogTag() {
        return logTag;
    }

    public boolean isProgressDialogShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    /**
     * Missing configuration values read as true here; use getBooleanConfigWithDefault for another
     * default.
     */
    public boolean getBooleanConfig(int resIdPref) {
        return getBooleanConfigWithDefault(resIdPref, true);
    }

    public boolean getBooleanConfigWithDefault(int resIdPref,
                                               boolean defaultValue) {
        return getBooleanConfigValue(getString(resIdPref), defaultValue);
    }

    public boolean getBooleanConfigValue(String key, boolean defaultValue) {
        return ConfigurationManager.getInstance().loadConfigValueBoolean(key, defaultValue);
    }

    /**
     * Forwards to the manager's shared listener with null as the first argument, so listeners get
     * no activity from this path.
     */
    protected void notifyPermissionsDenied(String[] permissions) {
        RuntimePermissionManager.getInstance(IonApplication.getInstance()).getListener().
                onPermissionsDenied(null, permissions);
    }

    protected void notifyPermissionsGranted(String[] permissions) {
        RuntimePermissionManager.getInstance(IonApplication.getInstance()).getListener().
                onPermissionsGranted(null, permissions);
    }

    /**
     * Returns the fragment already registered under tag, or commits f into layoutId and returns f.
     * replace removes whatever else sits in that container. The commit is asynchronous, so
     * findFragmentByTag may not see f until the transaction executes.
     */
    public Fragment addFragmentIfAbsent(int layoutId, Fragment f, String tag) {
        Fragment fragment = findFragmentByTag(tag);

        if (fragment == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // Coloca o fragment no container com a tag informada
            ft.replace(layoutId, f, tag);
            ft.commit();
            fragment = f;
        }

        return fragment;
    }

    /**
     * Same check as addFragmentIfAbsent, but always targets R.id.container and returns true only
     * when f was committed.
     */
    public boolean addFragmentOnce(Fragment f, String tag) {
        Fragment fragment = findFragmentByTag(tag);

        if (fragment == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // Coloca o fragment no container com a tag informada
            ft.replace(R.id.container, f, tag);
            ft.commit();
            return true;
        }

        return false;
    }

    /**
     * Logs only when the user has enabled sending usage info; the tag is the activity class name
     * plus " UI_LOG".
     */
    public void logException(Throwable throwable, String message) {
        if (AppPreferences.isSendUsageInfo(this)) {
            LogManager.logErrorExceptionWithTag(throwable, getLogTag() + " UI_LOG", message);
        }
    }

    public void setLoading(boolean loading) {
        setLoadingAnimated(loading, false);
    }

    /**
     * With loading true the content is hidden and the loader shown; with false it is the reverse.
     * Both views must have been bound in onPostCreate, so calling this before then throws.
     */
    public void setLoadingAnimated(boolean loading, boolean animated) {
        LogUtils.debug(logTag, "setLoading = " + loading);

        View viewSrc = loading ? contentView : loadingView;
        View viewDest = loading ? loadingView : contentView;

        if (viewSrc == null || viewDest == null) {
            throw new PedidoNaoEncontradoException(
                    "setLoading não funciona, pois viewContent ou viewLoading está nulo! " +
                            "Verifique se a View principal do Fragment possui ID igual a " +
                            "viewContent. Lembre-se também que a chamada NÃO deve ser usada " +
                            "dentro de @AfterViews em Activities, pois onPostCreate é chamado " +
                            "depois.");
        }

        // With animated set and the content being hidden, INVISIBLE keeps its layout space; in
        // every other case the source becomes GONE. For example, (true, true) leaves the content
        // INVISIBLE, while (false, true) makes the loader GONE.
        int invisible = animated && viewSrc == contentView ? View.INVISIBLE : View.GONE;

        // Hide the source view and show the destination view.
        viewSrc.setVisibility(invisible);
        viewDest.setVisibility(View.VISIBLE);

        // The 200 ms fade-in runs on the destination view whether or not animated is set.
        YoYo.AnimationComposer builder = YoYo.with(Techniques.FadeIn);
        builder.duration(200L);
        builder.playOn(viewDest);
    }


    public void showProgressDialog2() {
        showProgressDialogWithMessage(null);
    }

    public void showProgressDialogWithMessage(String message) {
        showCancelableProgressDialog(message, false);
    }

    /**
     * Does nothing once the activity is finishing or, from API 17 on where isDestroyed exists,
     * destroyed. A null or empty message falls back to getProgressMessageResId, and the text is
     * parsed as HTML.
     */
    public void showCancelableProgressDialog(String message, boolean cancelable) {
        if (!isFinishing() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 ||
                !isDestroyed())) {
            // Dismissing first drops the previous dialog and resets both flags, so repeated calls
            // never stack dialogs.
            dismissProgressDialog2();
            if (message != null && message.length() > 0) {
                progressMessage = message;
                progressDialog = ProgressDialog.show(this, "",
                        Html.fromHtml(message), true, cancelable);
            } else {
                progressMessage = getString(getProgressMessageResId());
                progressDialog = ProgressDialog.show(this, "",
                        Html.fromHtml(progressMessage), true, cancelable);
            }
            LogUtils.info("PROGRESS_DIAOG_ACT", "showProgressDialog()");
            progressShowing = true;
        }
    }

    /**
     * Like showCancelableProgressDialog, but builds a non-cancelable, indeterminate,
     * horizontal-style dialog and also sets progressableShowing.
     */
    public void showProgressableDialog(String message) {
        if (!isFinishing() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 ||
                !isDestroyed())) {
            dismissProgressDialog2();
            Spanned messageStr;
            if (message != null && message.length() > 0) {
                progressMessage = message;
                messageStr = Html.fromHtml(message);
            } else {
                progressMessage = getString(getProgressMessageResId());
                messageStr = Html.fromHtml(progressMessage);
            }
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(messageStr);
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.show();
            progressableShowing = true;
            progressShowing = true;
            LogUtils.info("PROGRESS_DIAOG_ACT", "showProgressDialogProgressable()");
        }
    }

    public void elevationView(View view) {
        setViewElevation(view, 8.0F);
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so the views created from then on pick it up;
        // the dark style id is passed alongside for ThemeUtils to choose from.
        ThemeUtils.
                setActivityTheme(this, getActivityThemeResId(),
                        getDarkThemeResId());

        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // On successful authentication, resets the stored pause time to now, removes the dialog
        // fragment and clears authDialog so onResume can open a new one later. A failed result
        // changes nothing.
        authResultReceiver = new ResultReceiverIon(
                new ResultReceiverIon.ResultCallback() {
                    @Override
                    public void onResult(ResultReceiverIon resultReceiver,
                                         int resultCode,
                                         Bundle bundle,
                                         boolean success) {
                        if (success) {
                            // Atualiza o last_interaction para agora. Se cancelar, ele usará o valor
                            // antigo.
                            AppPreferences.setPauseApplication(IonApplication.getInstance());
                            removeFragmentByTag("mAutenticacaoDialogFragment");
                            authDialog = null;
                        }
                    }
                });

        // After recreation the FragmentManager restores the dialog itself, so the new receiver is
        // reattached to deliver its result to this activity instance.
        authDialog = (QuickAuthenticateDialog)
                getSupportFragmentManager().findFragmentByTag("mAutenticacaoDialogFragment");
        if (authDialog != null) {
            authDialog.setResultReceiver(authResultReceiver);
        }

        // Only ANDROID_PERMISSION_REQUEST_FOR_RESULT is acted on, and it is ignored while the
        // manager already has a request pending. A single "permission" extra goes through
        // requestPermission; otherwise the "permissions" array is requested together.
        // messageDenied defaults to -1.
        EventReceiver permissionManager = EventReceiver.create();
        permissionManager.addAction("ANDROID_PERMISSION_DENIED");
        permissionManager.addAction("ANDROID_PERMISSION_GRANTED");
        permissionManager.addAction("ANDROID_PERMISSION_REQUEST_FOR_RESULT");
        permissionManager.setListener(new EventListener() {
            @Override
            public void onEvent(Context context, EventData event) {
                switch (event.getAction()) {
                    case "ANDROID_PERMISSION_REQUEST_FOR_RESULT":
                        if (!RuntimePermissionManager.getInstance(IonApplication.getInstance()).
                                isRequestPending()) {
                            String permission = event.getExtra("permission", null);
                            if (permission == null) {
                                // Várias permissões, mesma mensagem.
                                RuntimePermissionManager.getInstance(IonApplication.getInstance()).
                                        requestPermissions(BaseActivity.this,
                                                (String[])event.get("permissions"),
                                                BaseActivity.this.
                                                        permissionRequestCode,
                                                event.getExtra("messageDenied", -1));
                            } else {
                                // Permission único.
                                RuntimePermissionManager.getInstance(IonApplication.getInstance()).
                                        requestPermission(BaseActivity.this,
                                                permission,
                                                BaseActivity.this.
                                                        permissionRequestCode,
                                                event.getExtra("messageDenied", -1));
                            }
                            break;
                        }
                }
            }
        });

        this.permissionManager = permissionManager;
        // Registered against the application context, so it has to be unregistered explicitly,
        // which onPause and onDestroy do.
        permissionManager.register(IonApplication.getInstance());
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog window is not left attached to the
        // destroyed activity. Its flags were already written to the Bundle in onSaveInstanceState.
        dismissProgressDialog2();
        super.onDestroy();

        // Usually already unregistered by onPause; the check skips a second unregister.
        if (permissionManager.isRegistered()) {
            permissionManager.unregister(IonApplication.getInstance());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The toolbar Up button, enabled in onCreate, finishes this activity.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Records when the app was left; onResume measures inactivity against this time.
        AppPreferences.setPauseApplication(this);
        // Permission-request broadcasts are handled only while the activity is in the foreground.
        if (permissionManager.isRegistered()) {
            permissionManager.unregister(IonApplication.getInstance());
        }
        if (stateListener != null) {
            stateListener.onActivityPaused(this);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Garante views do loading pronto.

        rootView = (ViewGroup) getWindow().getDecorView().
                findViewById(android.R.id.content);
        bindLoadingViews(rootView);

        // progressableShowing is checked first because it is always set together with
        // progressShowing; reversing the checks would bring back the plain spinner instead.
        if (progressableShowing) {
            showProgressableDialog(progressMessage);
        } else if (progressShowing) {
            showProgressDialogWithMessage(progressMessage);
        }
    }

    @Override
    public void
    onRequestPermissionsResult(int requestCode, String[] permissions,
                               int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only results for the manager's current request code are handled; any other request code
        // passes through untouched.
        if (requestCode ==
                RuntimePermissionManager.getInstance(IonApplication.getInstance()).getRequestCode()) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();

            // Agrupa permissões negadas e permitidas.
            // Depois notifica as permitidas e as negadas

            for (int i = 0; i < grantResults.length; i++) {

                // grantResults and permissions are paired by index. For example, [CAMERA,
                // LOCATION] with [GRANTED, DENIED] gives granted [CAMERA] and denied [LOCATION].
                // An empty result array notifies nothing.
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permissions[i]);
                } else {
                    denied.add(permissions[i]);
                }
            }

            // Granted permissions are reported before denied ones.
            if (!granted.isEmpty()) {
                String[] permissionsGranted = new String[granted.size()];
                granted.toArray(permissionsGranted);
                notifyPermissionsGranted(permissionsGranted);
            }

            if (!denied.isEmpty()) {
                String[] permissionsDenied = new String[denied.size()];
                denied.toArray(permissionsDenied);
                notifyPermissionsDenied(permissionsDenied);

                // An explanation dialog follows a denial only when the manager's message resource
                // id is not -1.
                if (RuntimePermissionManager.getInstance(IonApplication.getInstance()).
                        getMessageResId() != -1) {
                    DialogHelper.showOk(this,
                            ThemeUtils.isDarkTheme(),
                            getString(R.string.permissao_acesso),
                            getString(RuntimePermissionManager.getInstance(IonApplication.getInstance()).
                                    getMessageResId()));
                }
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // A value of zero or less turns the inactivity lock off.
        int pauseMinutes = AppPreferences.getLoginPauseMinutes(this);

        // A non-null authDialog means a lock dialog is already showing or was restored, so no
        // second one is opened.
        if (pauseMinutes > 0 && authDialog == null) {
            LocalDateTime current = LocalDateTime.now();
            // Minutos desde a última interação registrada
            int minutes = Minutes.minutesBetween(AppPreferences.getPauseApplication(this), current).getMinutes();
            if (minutes > pauseMinutes) {
                String message = getString(R.string.sistema_inoperante_por_x_minutos, minutes + "");
                message += "  " + getString(R.string.informe_senha_continuar_utilizando);
                authDialog = QuickAuthenticateDialog.newInstance(message,
                        true,
                        authResultReceiver);
                authDialog.show(getSupportFragmentManager(), "mAutenticacaoDialogFragment");
            }
        }

        // Overwriting the pause time must come after the check above; if it ran first, the
        // measured gap would be close to zero and the lock would never open.
        AppPreferences.setPauseApplication(this);
        // Re-registers what onPause removed; on the first resume onCreate has already registered,
        // so isRegistered skips it.
        if (!permissionManager.isRegistered()) {
            permissionManager.register(IonApplication.getInstance());
        }
        if (stateListener != null) {
            stateListener.onActivityResumed(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Captures whether the dialog is actually up just before BaseActivity_ writes the flags to
        // the Bundle, so a dialog already dismissed is not brought back.
        progressShowing = isProgressDialogShowing();

        super.onSaveInstanceState(outState);
    }

    /**
     * With no dialog this does nothing and leaves the flags untouched; otherwise it clears the
     * dialog reference and both flags.
     */
    public void dismissProgressDialog2() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
            progressableShowing = false;
            progressShowing = false;
            LogUtils.info("PROGRESS_DIAOG_ACT", "dismissProgressDialog()");
        }
    }

    /**
     * Overridable theme pair handed to ThemeUtils in onCreate.
     */
    protected int getDarkThemeResId() {
        return R.style.AppTheme_Dark;
    }

    protected int getActivityThemeResId() {
        return R.style.AppTheme;
    }

    /**
     * Text for the inline loading view, set once when bindLoadingViews runs.
     */
    public int getLoadingMessageResId() {
        return R.string.aguarde;
    }

    /**
     * No-op hook. BaseSearchActivity passes true when the search action collapses and false when
     * it expands.
     */
    public void onSearchViewToggled(boolean isOpen) {
    }

    /**
     * Receives resume and pause after this class has done its own work in those callbacks.
     */
    public interface ActivityStateListener {
        void onActivityResumed(BaseActivity baseActivity);

        void onActivityPaused(BaseActivity baseActivity);
    }
}
