/*
 * Screen that tries to update the device's security provider so TLS 1.2 connections work, then
 * tells the user how it went. In onPostCreate, if NetworkSecurity reports no TLS support, it hides
 * the OK button, shows the progress bar, sets installing and calls NetworkSecurity.initialize,
 * passing this activity as both arguments. If TLS is already supported, no install starts. The
 * ProviderInstallListener callbacks clear installing and change the message and button. The first
 * failure can open a Play Services resolution dialog with request code 1. Its result sets
 * tlsChecked, which makes onPostResume retry the install asynchronously and sends any later
 * failure straight to the error text.
 */
package br.com.fentanix.ionsupervisor.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.activity.base.BaseActivity;
import br.com.fentanix.ionsupervisor.network3.NetworkSecurity;
import br.com.fentanix.libraries.ionviews.TextViewIon;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.security.ProviderInstaller;

@SuppressLint({"Registered", "NonConstantResourceId", "SetTextI18n"})
public class InstallRequirementsActivity extends BaseActivity implements ProviderInstaller.ProviderInstallListener {

    // Bound by the subclass's onViewChanged. It is hidden while an install runs, shown on success
    // or on error, and closes the screen when clicked.
    View buttonOK;

    View progressBar;

    TextViewIon messageView2;

    // Set only when onActivityResult sees request code 1, the code used for the resolution dialog.
    // Nothing here resets it, so every later resume retries the install and every later failure
    // goes straight to the error text.
    private boolean tlsChecked;

    // True from the start of the install in onPostCreate until either listener callback runs.
    // While it is true, back press only shows a toast.
    private boolean installing = false;

    @Override
    protected int getActivityThemeResId() {
        return R.style.AppTheme_NoActionBar;
    }

    @Override
    protected int getDarkThemeResId() {
        return R.style.AppTheme_Dark_NoActionBar;
    }

    // Picks the message by checking TLS support again: without it, the TLS 1.2 / Lollipop text;
    // with it, the Play Services text. The progress indicators are left to the callers.
    private void showInstallError() {
        buttonOK.setVisibility(View.VISIBLE);
        if (!NetworkSecurity.isTlsSupported()) {
            messageView2.setText(Html.fromHtml("Seu aparelho não possui suporte ao protocolo de segurança TLS 1.2. <b>O sistema não vai conseguir se comunicar com a nuvem</b>. Use um aparelho com a versão mínima do Android igual ou superior ao <b>Lollipop (5.0)</b> para que o ION Supervisor funcione corretamente."));
        } else {
            messageView2.setText("Não foi possível instalar os requisitos de segurança. Seu aparelho não possui uma versão válido do Google Play Services, necessário para o funcionamento correto do sistema.");
        }
    }

    void closeScreen() {
        finish();
    }

    // Chamado quando a instalação dos requisitos termina com sucesso
    @Override
    public void onProviderInstalled() {
        installing = false;
        setLoading(false);
        // The installer's success is checked against NetworkSecurity. If TLS still isn't
        // supported, the error path runs instead of the success text.
        if (NetworkSecurity.isTlsSupported()) {
            messageView2.setText("Os requisitos de segurança foram instalados com sucesso. Você pode voltar a utilizar o sistema.");
            buttonOK.setVisibility(View.VISIBLE);
        } else {
            showInstallError();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the one given to showErrorDialogFragment. The result code isn't
        // checked, so leaving the dialog by any route leads to a retry on the next resume.
        if (requestCode == 1) {
            tlsChecked = true;
        }
    }

    @Override
    public void onBackPressed() {
        if (installing) {
            Toast.makeText(InstallRequirementsActivity.this, "Aguarde a finalização da instalação", Toast.LENGTH_SHORT).show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs in onPostCreate because the subclass binds the views only after super.onCreate
        // returns. By this point they exist and can be shown or hidden.
        if (!NetworkSecurity.isTlsSupported()) {
            buttonOK.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            installing = true;
            NetworkSecurity.initialize(this, this);
        }
    }

    // Tenta instalar novamente ao voltar da tela de resolução (requestCode 1)
    @Override
    protected void onPostResume() {
        super.onPostResume();
        // While tlsChecked is false nothing happens here, so the first resume does not start a
        // second install next to the one from onPostCreate.
        if (tlsChecked) {
            ProviderInstaller.installIfNeededAsync(this, this);
        }
    }

    // Chamado quando a instalação dos requisitos falha
    @Override
    public void onProviderInstallFailed(int resultCode, Intent data) {
        installing = false;
        progressBar.setVisibility(View.GONE);
        // After a retry, the dialog is not offered again and the error text is shown directly.
        if (tlsChecked) {
            showInstallError();
        } else {
            // The first failure also offers its resolution screen when there is one; coming back
            // from it (request code 1) retries.
            if (GoogleApiAvailability.getInstance().isUserResolvableError(resultCode)) {
                GoogleApiAvailability.getInstance().showErrorDialogFragment(this, resultCode, 1);
            }
            // The error text is set even while the dialog may be open, so the screen still
            // explains the problem if the dialog is dismissed.
            showInstallError();
        }
    }
}
