package br.com.fentanix.libraries.ionutilities.crypto;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Keyed one-way encryption of short texts such as passwords
 *
 */
public class CryptoUtils {

    // PBKDF2 with HMAC-SHA1 is the form that every Android version from API 21 provides.
    private static final String ALGORITHM = "PBKDF2WithHmacSHA1";
    private static final int ITERATIONS = 10000;

    /**
     * Derives a 256-bit hash of text with PBKDF2, the key being its salt, in many slow rounds. The
     * same text and key always give the same result, so a stored value can be checked by
     * encrypting the candidate again and comparing.
     *
     * @param text The text to encrypt
     * @param key  The salt, such as the device id
     * @return The hash as lowercase hexadecimal
     */
    public static String encrypt(String text, String key) throws NoSuchAlgorithmException, InvalidKeyException {
        byte[] digest;
        try {
            digest = SecretKeyFactory.getInstance(ALGORITHM).generateSecret(new PBEKeySpec(text.toCharArray(), key.getBytes(StandardCharsets.UTF_8), ITERATIONS, 256)).getEncoded();
        } catch (InvalidKeySpecException e) {
            throw new InvalidKeyException(e);
        }

        StringBuilder hex = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
