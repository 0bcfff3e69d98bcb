package kz.mellavia.dao.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import kz.mellavia.util.PropertyConfigurer;

/**
 * Deterministic AES (ECB, PKCS5 padding, Base64 text): the same plain text always gives the same
 * cipher text, so encrypted columns can be searched by comparing cipher texts. The key is the
 * Base64 value of the setting {@value #KEY_PROPERTY} (16, 24 or 32 bytes), read on first use.
 */
public final class CipherAes {

    private static final String KEY_PROPERTY = "nedb.cipher.aes.key";

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    private static volatile SecretKeySpec key;

    private CipherAes() {
    }

    /**
     * Returns the Base64 cipher text of the value, or null for null.
     */
    public static String cipherEncrypt(String value) {
        if (value == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, getKey());
            return Base64.getEncoder().encodeToString(cipher.doFinal(value.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("AES encryption failed", e);
        }
    }

    /**
     * Returns the plain text of a value made by {@link #cipherEncrypt(String)}, or null when the
     * value is null or is not such a cipher text under the configured key.
     */
    public static String cipherDecrypt(String value) {
        if (value == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, getKey());
            return new String(cipher.doFinal(Base64.getDecoder().decode(value)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    private static SecretKeySpec getKey() {
        if (key == null) {
            String value = PropertyConfigurer.getProperty(KEY_PROPERTY);
            if (value == null || value.trim().isEmpty()) {
                throw new IllegalStateException("Setting " + KEY_PROPERTY + " is not set");
            }
            key = new SecretKeySpec(Base64.getDecoder().decode(value.trim()), "AES");
        }
        return key;
    }
}
