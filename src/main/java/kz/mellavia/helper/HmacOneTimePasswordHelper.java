/*
 * Produces a numeric one-time password with HmacOneTimePasswordGenerator. It uses a freshly
 * generated 512-bit key for the generator's algorithm and the current epoch milliseconds as the
 * counter. The key is not kept, so each result depends only on that call's key and instant. Key or
 * algorithm failures become a business exception with code common_0011 and type UNEXPECTED.
 */
package kz.mellavia.helper;

import com.eatthepath.otp.HmacOneTimePasswordGenerator;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;

import javax.crypto.KeyGenerator;

import kz.mellavia.model.AppEnum;
import kz.mellavia.model.error.ErrorType;
import kz.mellavia.rest.exception.NedbPortalBusinessException;

public class HmacOneTimePasswordHelper {
    public static int generateOneTimePassword() {
        try {
            HmacOneTimePasswordGenerator hmacOneTimePasswordGenerator = new HmacOneTimePasswordGenerator();
            KeyGenerator keyGenerator = KeyGenerator.getInstance(hmacOneTimePasswordGenerator.getAlgorithm());
            keyGenerator.init(512);
            Key key = keyGenerator.generateKey();

            final Instant now = Instant.now();

            return hmacOneTimePasswordGenerator.generateOneTimePassword(key, now.toEpochMilli());
        } catch (InvalidKeyException | NoSuchAlgorithmException e) {
            throw new NedbPortalBusinessException.Builder(AppEnum.OTHER).
                    error("common_0011", "Can't generate hmac one time password. The reason is: " + e.getMessage(),
                            ErrorType.UNEXPECTED).
                    message("Can't generate hmac one time password").
                    build();
        }
    }
}
