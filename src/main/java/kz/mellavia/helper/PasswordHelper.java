/*
 * Hashes passwords with PBKDF2 and checks a plain password by hashing it the same way and
 * comparing the result with the stored hash.
 */
package kz.mellavia.helper;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Base64;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * PBKDF2 (HmacSHA256) password hashes, Base64 encoded. The salt is fixed, so the same password always
 * gives the same hash: the "not one of the last passwords" rule compares hashes.
 */
public class PasswordHelper {

    private static final String ALGORITHM = "PBKDF2WithHmacSHA256";
    private static final byte[] SALT = "kz.mellavia.entitlement.password".getBytes(StandardCharsets.UTF_8);
    private static final int ITERATIONS = 10000;
    /**
     * A 256-bit key gives 32 bytes, which Base64 encodes as a 44-character string.
     */
    private static final int KEY_LENGTH = 256;

    private PasswordHelper() {
    }

    public static String generateSecurePassword(String password) {
        // A null password throws NullPointerException here, before any hashing.
        PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), SALT, ITERATIONS, KEY_LENGTH);
        try {
            byte[] hash = SecretKeyFactory.getInstance(ALGORITHM).generateSecret(spec).getEncoded();
            return Base64.getEncoder().encodeToString(hash);
        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            throw new IllegalStateException("Can't hash password", e);
        } finally {
            // Clears the spec's copy of the password characters whether hashing succeeded or
            // failed.
            spec.clearPassword();
        }
    }

    public static boolean verifyUserPassword(String providedPassword, String securedPassword) {
        if (providedPassword == null || securedPassword == null) {
            return false;
        }
        // Compares the two Base64 strings as bytes in time that does not depend on where they
        // first differ, and a stored value of another length gives false.
        return MessageDigest.isEqual(
                generateSecurePassword(providedPassword).getBytes(StandardCharsets.UTF_8),
                securedPassword.getBytes(StandardCharsets.UTF_8));
    }
}
