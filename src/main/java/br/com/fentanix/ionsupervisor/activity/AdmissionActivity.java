/*
 * Screen where a user joins a company by typing or scanning a nine-digit admission code.
 * onCodeRead checks the code format for its source, shows a progress dialog and passes the code to
 * validateUserToken, which sends it with the device id to assignDevice and checks the returned
 * token with TokensManager. The result is a confirmation dialog, an error dialog or a toast, and
 * each path dismisses the progress dialog. Notification lock 4 is held from showAdmissionFragment
 * until finish(). Back is blocked while the current fragment locks navigation, and a TLS check
 * runs on every resume.
 */
package br.com.fentanix.ionsupervisor.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import br.com.fentanix.ionsupervisor.IonApplication;
import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.activity.base.BaseActivity;
import br.com.fentanix.ionsupervisor.api.client.ApiExecutor;
import br.com.fentanix.ionsupervisor.network.join.JoinApi;
import br.com.fentanix.ionsupervisor.notifications.NotificationsManager;
import br.com.fentanix.ionsupervisor.core.TokensManager;
import br.com.fentanix.ionsupervisor.dialogs.ErrorDialog;
import br.com.fentanix.ionsupervisor.admission.dialogs.AdmissionResultDialog;
import br.com.fentanix.ionsupervisor.entity.container.EventGoogleAnalytics;
import br.com.fentanix.ionsupervisor.admission.CodeInputFragment;
import br.com.fentanix.ionsupervisor.admission.CodeReaderListener;
import br.com.fentanix.ionsupervisor.admission.CodeSource;
import br.com.fentanix.ionsupervisor.admission.CompanyAdmissionDownloadFragment;
import br.com.fentanix.ionsupervisor.admission.MainFragment;
import br.com.fentanix.ionsupervisor.fragments.BaseFragment;
import br.com.fentanix.ionsupervisor.network3.NetworkSecurity;
import br.com.fentanix.ionsupervisor.preferences.ThemeUtils;
import br.com.fentanix.ionsupervisor.webapi.models.join.AssignDeviceModel;
import br.com.fentanix.ionsupervisor.webapi.models.join.DeviceToken;
import br.com.fentanix.libraries.ionutilities.LogUtils;
import br.com.fentanix.libraries.ionutilities.device.DeviceIdentifier;
import br.com.fentanix.libraries.ionutilities.dialog.DialogHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * AdmissionActivity_ extends this class, runs validateUserToken on a background executor and posts
 * handleError, showErrorMessage and showConfirmDialog to the UI thread.
 */
@SuppressLint("Registered")
public class AdmissionActivity extends BaseActivity implements CodeReaderListener {

    ////////////////////////////
    // Views
    ////////////////////////////
    CompanyAdmissionDownloadFragment mDownloadFragment;

    CodeInputFragment mMainFragment;

    ////////////////////////////
    // Variáveis Globais
    ////////////////////////////
    DeviceToken mDeviceToken;

    /**
     * Saved and restored by AdmissionActivity_ together with mVCode and mSource.
     */
    boolean mFirstExecution = true;

    /**
     * Passed to the main fragment as its initial code.
     */
    String mVCode = "";

    CodeSource mSource = CodeSource.UserInput;


    public void showAdmissionFragment(){

        /////////////////////////////////////////////////////
        // Definir notificações como pausadas
        /////////////////////////////////////////////////////
        NotificationsManager.getInstance().lockNotification(4);

        ThemeUtils.setStatusBarColor(this, R.color.colorPrimary);

        // When either fragment already exists, for example after the activity is recreated, no new
        // one is added; mMainFragment stays null when the download fragment is found.
        mDownloadFragment = (CompanyAdmissionDownloadFragment)getSupportFragmentManager().findFragmentByTag("frag_download");
        if (mDownloadFragment != null) {
            return;
        }

        mMainFragment = (CodeInputFragment)getSupportFragmentManager().findFragmentByTag("ADMISSION_MAIN_FRAGMENT");
        if (mMainFragment != null) {
            return;
        }

        MainFragment.Builder builder = MainFragment.builder();
        builder.initialCode(mVCode);

        mMainFragment = builder.build();

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Added under the same tag the lookup above uses, so a later call finds it and returns
        // early.
        ft.replace(R.id.fragmentContainer, mMainFragment, "ADMISSION_MAIN_FRAGMENT");
        ft.commit();
    }

    void handleError(Exception ex) {
        dismissProgressDialog2();

        // While paused the error is shown as a toast instead of a dialog.
        if (isPaused()) {
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
        else {
            ErrorDialog.showGenericError(this, ex.getMessage());
        }
    }

    public void showErrorMessage(String filename){
        dismissProgressDialog2();
        ErrorDialog.showGenericError(this, filename);
    }

    public void showConfirmDialog() {

        dismissProgressDialog2();

        try {
            AdmissionResultDialog dialog = AdmissionResultDialog.newInstance(mDeviceToken);
            dialog.show(getSupportFragmentManager(), "confirm_dialog");

        } catch (Exception ex) {
            logException(ex, "Erro ao tentar apresentar confirmação do token");
            Toast.makeText(AdmissionActivity.this, R.string.erro_operacao, Toast.LENGTH_SHORT).show();
        }
    }

    public void validateUserToken(String filename){

        // find() takes the first run of nine digits anywhere in the text, so
        // "IonAdmissionCode:123456789" yields 123456789. A text with no such run closes the
        // progress dialog and shows nothing.
        Pattern pattern = Pattern.compile("([0-9]{9})");
        Matcher matcher = pattern.matcher(filename);

        if (!matcher.find()){
            dismissProgressDialog2();
            return;
        }

        try {
            LogUtils.debug("ION_SUPERVISOR", "Start calling admissionClient.validateUserToken");

            JoinApi api = new ApiExecutor.Builder().build().create(JoinApi.class);

            AssignDeviceModel request = new AssignDeviceModel();
            // Nine digits are at most 999999999, which fits in an int, so parseInt cannot overflow
            // here.
            request.setTokenID(Integer.parseInt(matcher.group(1)));
            request.setDeviceID(DeviceIdentifier.getDeviceId(IonApplication.getInstance()).toString());

            // A blocking network call with 3 as the retry argument; AdmissionActivity_ runs this
            // method on a background executor.
            DeviceToken token = ApiExecutor.executeWithRetry(api.assignDevice(request), 3);

            LogUtils.debug("ION_SUPERVISOR", "Finish calling admissionClient.validateUserToken");

            if (token != null){
                LogUtils.debug("ION_SUPERVISOR", "admissionClient.validateUserToken returns a token...");

                TokensManager manager = TokensManager.getInstance();
                // A non-null result is an error message shown to the user; null means the token is
                // accepted and kept for the confirmation dialog.
                String error = manager.validateTokenUser(token);

                if (error != null) {
                    mDeviceToken = null;
                    showErrorMessage(error);
                } else {
                    mDeviceToken = token;
                    showConfirmDialog();
                }
            } else {
                // A null token closes the progress dialog without any message.
                mDeviceToken = null;
                dismissProgressDialog2();
            }

        } catch (Exception ex) {
            handleError(ex);
        }
    }

    @Override
    public void onCodeRead(String code, CodeSource source) {

        boolean isValid;
        // A null code is invalid and records no analytics event.
        if (code == null) {
            isValid = false;
        }
        else {
            switch (source) {
                case UserInput:
                    // matches() must match the whole string: typed codes are exactly nine digits,
                    // QR codes are the prefix plus nine digits, and any other source is accepted
                    // without a check.
                    isValid = code.matches("[0-9]{9}");
                    break;

                case QRCODE:
                    isValid = code.matches("^IonAdmissionCode:[0-9]{9}");
                    break;

                default:
                    isValid = true;
                    break;
            }

            trackEvent(EventGoogleAnalytics.Category.ADMISSION,
                    EventGoogleAnalytics.Action.CLICK,
                    "Usuário ingressando por " + source.toString());
        }

        if (!isValid) {
            DialogHelper.showResources(this, Boolean.FALSE,
                    R.string.atencao, R.string.company_admission_invalid_code, R.string.ok);

            return;
        }

        // Every path of validateUserToken dismisses this dialog: no match, null token, a rejected
        // token, confirmation, and exceptions through handleError.
        showProgressDialogWithMessage(getString(R.string.acessando_webservice));

        validateUserToken(code);
    }

    @Override
    protected int getActivityThemeResId() {
        return R.style.AppTheme_CompanyIngress;
    }

    @Override
    protected int getDarkThemeResId() {
        return R.style.AppTheme_CompanyIngress;
    }

    @Override
    public void finish() {
        NotificationsManager.getInstance().unlockNotification(4);
        super.finish();
    }

    @Override
    public void onBackPressed() {

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        if (fragment != null) {
            if (fragment instanceof BaseFragment) {
                // A fragment that locks navigation makes back a no-op.
                if (((BaseFragment) fragment).isNavigationLocked()) {
                    return;
                }
            }
        }

        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so the dialog comes back after returning from the installer or
        // after Cancel.
        if (!NetworkSecurity.isTlsSupported()){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Requisitos de Segurança");
            builder.setMessage("Seu aparelho não possui alguns requisitos de segurança necessários para o bom funcionamento do sistema. Toque para instalar.");
            builder.setPositiveButton("Instalar", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    InstallRequirementsActivity_.intent(AdmissionActivity.this).start();
                }
            });
            builder.setCancelable(false);
            builder.setNegativeButton("Cancelar", null);
            builder.show();
        }
    }
}
