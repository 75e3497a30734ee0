package br.com.fentanix.libraries.ionutilities.crypto;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keyed one-way encryption of short texts such as passwords
 *
 */
public class CryptoUtils {

    private static final String ALGORITHM = "HmacSHA256";

    /**
     * Signs text with key using HMAC-SHA256. The same text and key always give the same result,
     * so a stored value can be checked by encrypting the candidate again and comparing.
     *
     * @param text The text to encrypt
     * @param key  The secret key
     * @return The signature as lowercase hexadecimal
     */
    public static String encrypt(String text, String key) throws NoSuchAlgorithmException, InvalidKeyException {
        Mac mac = Mac.getInstance(ALGORITHM);
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), ALGORITHM));
        byte[] digest = mac.doFinal(text.getBytes(StandardCharsets.UTF_8));

        StringBuilder hex = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
