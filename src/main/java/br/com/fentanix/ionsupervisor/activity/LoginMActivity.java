/*
 * Adds fingerprint sign-in to the login screen. After the superclass setup, setupScreen requires
 * the USE_FINGERPRINT permission, a sensor, enrolled fingerprints and a secure keyguard. When all
 * four hold, it creates an AES key in the Android keystore, initializes an encrypting cipher with
 * it, and starts listening through FingerprintCallback with that cipher wrapped in a CryptoObject.
 * The callback recolours fingerprintIcon and fingerprintText by outcome and, on success, calls
 * login(true) after 200 ms. The keyStore and cipher fields link key creation to cipher setup, so
 * createFingerprintKey must run before initCipher.
 */
package br.com.fentanix.ionsupervisor.activity;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.views.ImageViewIon;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public class LoginMActivity extends LoginActivity {
    /**
     * Assigned in createFingerprintKey and reused by initCipher. Calling initCipher first would
     * hit a null reference here.
     */
    private KeyStore keyStore;

    /**
     * Bound by LoginMActivity_.onViewChanged and recoloured by FingerprintCallback as
     * authentication reports.
     */
    ImageViewIon fingerprintIcon;
    TextView fingerprintText;

    /**
     * initCipher sets this up in ENCRYPT_MODE, and setupScreen wraps it in the CryptoObject handed
     * to the fingerprint manager.
     */
    private Cipher cipher;

    /**
     * Kept so onDestroy can reach the callback's cancellation signal. It stays null whenever
     * fingerprint setup is skipped.
     */
    private FingerprintCallback fingerprintCallback;

    /**
     * Each call generates a new key under the alias "ionAuth". The key can only be used after user
     * authentication, and its CBC mode and PKCS7 padding must match the transformation used in
     * initCipher.
     */
    private void createFingerprintKey() throws Exception {
        try {
            // Obtain a reference to the Keystore using the standard Android keystore container identifier (“AndroidKeyStore”)
            keyStore = KeyStore.getInstance("AndroidKeyStore");

            // Taking the generator from the "AndroidKeyStore" provider stores the key in the
            // platform keystore, where initCipher finds it by the same alias.
            KeyGenerator keyGenerator = KeyGenerator.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");

            // Load the KeyStore
            keyStore.load(null);

            //Initialize the KeyGenerator
            keyGenerator.init(new

                    // Specify the operation(s) this key can be used for
                    KeyGenParameterSpec
                            .Builder("ionAuth",
                            KeyProperties.PURPOSE_ENCRYPT |
                                    KeyProperties.PURPOSE_DECRYPT)
                            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                            .setUserAuthenticationRequired(true)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                            .build());

            //Generate the key
            keyGenerator.generateKey();
        } catch (KeyStoreException
                | NoSuchAlgorithmException

                | NoSuchProviderException
                | InvalidAlgorithmParameterException
                | CertificateException
                | IOException exc) {
            // The checked exception is printed and rethrown. setupScreen catches it and ends
            // fingerprint setup without any message.
            exc.printStackTrace();
            throw exc;
        }
    }

    @Override
    protected void setupScreen() {
        super.setupScreen();

        // Without this permission no fingerprint listening starts, and the screen keeps only what
        // super.setupScreen prepared.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT) ==
                PackageManager.PERMISSION_GRANTED) {
            // Check whether the device has a Fingerprint sensor.
            FingerprintManagerCompat fingerprintManager = FingerprintManagerCompat.from(this);

            //KeyguardManager represents the device keyguard.
            KeyguardManager keyguardManager = (KeyguardManager)
                    getSystemService(KEYGUARD_SERVICE);

            // Hardware, enrolled fingerprints and a secure keyguard are each required. If any is
            // missing, the method ends with progressView left as it was.
            if (fingerprintManager.isHardwareDetected()) {
                if (fingerprintManager.hasEnrolledFingerprints() && keyguardManager.isKeyguardSecure()) {
                    try {
                        // A failed key generation returns here, before any cipher or callback is
                        // created.
                        createFingerprintKey();
                    } catch (Exception ex) {
                        return;
                    }
                    // initCipher returns false only for KeyPermanentlyInvalidatedException. Its
                    // other keystore errors escape setupScreen as RuntimeException.
                    if (initCipher()) {
                        //If the cipher is initialized successfully, then create a CryptoObject instance
                        FingerprintManagerCompat.CryptoObject cryptoObject =
                                new FingerprintManagerCompat.CryptoObject(cipher);

                        // Start listening for a fingerprint; the callback updates the screen
                        FingerprintCallback helper = new FingerprintCallback(this);
                        // Assigned before authenticate so onDestroy can reach the signal that
                        // authenticate creates.
                        fingerprintCallback = helper;
                        helper.authenticate(fingerprintManager, cryptoObject);
                        // The fingerprint area is shown only after listening has started.
                        progressView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Both checks matter: the callback is null when setup was skipped, and its signal is set
        // only inside authenticate.
        if (fingerprintCallback != null && fingerprintCallback.cancellationSignal != null) {
            fingerprintCallback.cancellationSignal.cancel();
        }
        super.onDestroy();
    }

    /**
     * Concatenating the constants gives "AES/CBC/PKCS7Padding", which matches the block mode and
     * padding the key was generated with in createFingerprintKey.
     */
    public boolean initCipher() {
        try {
            //Obtain a cipher instance and configure it with the properties required for fingerprint authentication
            cipher = Cipher.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES + "/"
                            + KeyProperties.BLOCK_MODE_CBC + "/"
                            + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException |
                NoSuchPaddingException e) {
            // A missing AES/CBC/PKCS7 implementation is not reported through the boolean result;
            // it is thrown unchecked.
            throw new RuntimeException("Failed to get Cipher", e);
        }
        try {
            // The keystore is reloaded before the read. getKey gets a null password, and the
            // result is cast to SecretKey for the cipher.
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey("ionAuth",
                    null);
            // Encrypt mode is used with no IV supplied, so the cipher generates its own.
            cipher.init(Cipher.ENCRYPT_MODE, key);
            //Return true if the cipher has been initialized successfully
            return true;

        } catch (KeyPermanentlyInvalidatedException e) {
            //Return false if cipher initialization failed
            return false;
        } catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException
                | NoSuchAlgorithmException | InvalidKeyException e) {
            throw new RuntimeException("Failed to init Cipher", e);
        }
    }

    /**
     * Updates the fingerprint icon and text. onAuthenticationError and onAuthenticationFailed show
     * the failed message in red, onAuthenticationHelp restores the prompt in blue, and
     * onAuthenticationSucceeded shows the welcome text and logs in.
     */
    public class FingerprintCallback extends FingerprintManagerCompat.AuthenticationCallback {

        /**
         * Created in authenticate and cancelled by the enclosing activity's onDestroy to stop
         * listening.
         */
        private androidx.core.os.CancellationSignal cancellationSignal;

        public FingerprintCallback(Context mContext) {

        }


        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            fingerprintIcon.setColorFilter(getResources().getColor(R.color.red_200));
            fingerprintText.setTextColor(getResources().getColor(R.color.red_200));
            fingerprintText.setText(R.string.auth_fingerprint_failed);
        }


        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
            fingerprintIcon.setColorFilter(getResources().getColor(R.color.blue_200));
            fingerprintText.setTextColor(getResources().getColor(R.color.blue_200));
            fingerprintText.setText(R.string.entrar_utilizando_sua_impress_o_digital);
        }


        @Override
        public void onAuthenticationFailed() {
            fingerprintIcon.setColorFilter(getResources().getColor(R.color.red_200));
            fingerprintText.setTextColor(getResources().getColor(R.color.red_200));
            fingerprintText.setText(R.string.auth_fingerprint_failed);
        }


        @Override
        public void onAuthenticationSucceeded(
                FingerprintManagerCompat.AuthenticationResult result) {
            fingerprintIcon.setColorFilter(getResources().getColor(R.color.green_200));
            fingerprintText.setTextColor(getResources().getColor(R.color.blue_200));
            fingerprintText.setText(R.string.bem_vindo);
            // Posting on the icon with a 200 ms delay keeps the welcome text visible briefly
            // before login(true) runs. In LoginMActivity_, login then moves the work to a
            // background thread.
            fingerprintIcon.postDelayed(new Runnable() {
                @Override
                public void run() {
                    login(true);
                }
            },200);
        }


        public void authenticate(
                FingerprintManagerCompat manager,
                FingerprintManagerCompat.CryptoObject cryptoObject) {

            //This method will be called after the CryptoObject has been created
            cancellationSignal = new androidx.core.os.CancellationSignal();

            // The signal passed here is the one onDestroy cancels. A second authenticate call
            // would replace it, so only the latest request could be cancelled.
            manager.authenticate(cryptoObject, 0, cancellationSignal, this, null);
        }
    }

}
