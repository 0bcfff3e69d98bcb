/*
 * Creates and validates signed JWTs for web and mobile clients, in access and refresh variants.
 * The four public create methods differ only in the token kind and lifetime they pass to
 * createToken. createToken may stretch that lifetime for listed owners, stamps the subject, issue
 * time, expiry and a random id, adds the profile claims only for access tokens, and signs with the
 * key from settings. Every read method goes through parseClaims, which checks the signature and
 * expiry against the same key read again on each call, so tokens signed under an earlier value of
 * the setting stop verifying once it changes.
 */
package kz.mellavia.helper;

import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.JwtBuilder;
import io.jsonwebtoken.JwtException;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import kz.mellavia.model.JwtTokenDto;
import kz.mellavia.util.PropertyConfigurer;

import org.apache.commons.lang3.StringUtils;

/**
 * Issues and reads the HS256 JWTs of the service. The signing key is the setting {@value #SIGNING_KEY_PROPERTY}.
 * Both token types carry the username as subject; the access token also carries id, iin, bin, items,
 * profileData and appName.
 */
public class JwtAuthenticationHelper {

    public static final String SIGNING_KEY_PROPERTY = "security.jwt.signing-key";

    private static final String CLAIM_ID = "id";
    private static final String CLAIM_IIN = "iin";
    private static final String CLAIM_BIN = "bin";
    private static final String CLAIM_ITEMS = "items";
    private static final String CLAIM_PROFILE_DATA = "profileData";
    private static final String CLAIM_APP_NAME = "appName";

    /**
     * Lifetimes in milliseconds: 30 minutes is 1,800,000 ms and 8 hours is 28,800,000 ms, and
     * createToken adds them to the current time.
     */
    private static final long ACCESS_TOKEN_LIFETIME_MS = TimeUnit.MINUTES.toMillis(30);
    private static final long REFRESH_TOKEN_LIFETIME_MS = TimeUnit.HOURS.toMillis(8);
    private static final long MOBILE_ACCESS_TOKEN_LIFETIME_MS = TimeUnit.DAYS.toMillis(1);
    private static final long MOBILE_REFRESH_TOKEN_LIFETIME_MS = TimeUnit.DAYS.toMillis(30);
    // for the users listed in entitlement.long_living_token_owners
    private static final long LONG_LIVING_TOKEN_LIFETIME_MS = TimeUnit.DAYS.toMillis(365);

    private JwtAuthenticationHelper() {
    }

    /**
     * The returned entry pairs the compact token string, as key, with its expiry date, as value.
     */
    public static Map.Entry<String, Date> createAccessToken(JwtTokenDto dto) {
        return createToken(dto, true, ACCESS_TOKEN_LIFETIME_MS);
    }

    public static Map.Entry<String, Date> createRefreshToken(JwtTokenDto dto) {
        return createToken(dto, false, REFRESH_TOKEN_LIFETIME_MS);
    }

    public static Map.Entry<String, Date> createAccessTokenForMobile(JwtTokenDto dto) {
        return createToken(dto, true, MOBILE_ACCESS_TOKEN_LIFETIME_MS);
    }

    public static Map.Entry<String, Date> createRefreshTokenForMobile(JwtTokenDto dto) {
        return createToken(dto, false, MOBILE_REFRESH_TOKEN_LIFETIME_MS);
    }

    /**
     * True when the token has a valid signature and is not expired.
     */
    public static boolean tokenIsAlive(String token) {
        // Null or empty input returns false at once instead of reaching the parser.
        if (StringUtils.isEmpty(token)) {
            return false;
        }
        try {
            // Parsing throws on a bad signature, malformed text or a past expiry, and the catch
            // below turns each of these into false.
            parseClaims(token);
            return true;
        } catch (JwtException | IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * Throws {@link io.jsonwebtoken.ExpiredJwtException} for an expired token and another
     * {@link JwtException} for a token that is not one of ours.
     */
    public static String getUsernameFromToken(String token) {
        // There is no empty check here, so a null or empty token reaches the parser and ends in an
        // exception rather than a null result.
        return parseClaims(token).getSubject();
    }

    @SuppressWarnings("unchecked")
    public static Map<String, String> parseProfileDataFromAccessToken(String token) {
        if (StringUtils.isEmpty(token)) {
            return null;
        }
        // The claim comes back as the map the JSON parser built, so its values need not be
        // strings.
        Map<String, Object> profileData = parseClaims(token).get(CLAIM_PROFILE_DATA, Map.class);
        if (profileData == null) {
            return null;
        }
        Map<String, String> result = new HashMap<>();
        // Each value is converted with toString and null values stay as null entries, so {"age":
        // 30} becomes {"age": "30"}.
        profileData.forEach((name, value) -> result.put(name, value == null ? null : value.toString()));
        return result;
    }

    public static String parseIinFromAccessToken(String token) {
        if (StringUtils.isEmpty(token)) {
            return null;
        }
        // Gives null when the token has no iin claim, as with a refresh token.
        return parseClaims(token).get(CLAIM_IIN, String.class);
    }

    private static Map.Entry<String, Date> createToken(JwtTokenDto dto, boolean access, long lifetimeMs) {
        // Owners are matched against the upper-cased username, so a username "admin" matches only
        // an entry "ADMIN".
        List<String> longLivingTokenOwners = dto.getLongLivingTokenOwners();
        if (longLivingTokenOwners != null && dto.getUsername() != null
                && longLivingTokenOwners.contains(dto.getUsername().toUpperCase())) {
            // Replaces the lifetime the caller passed with 365 days, for access and refresh tokens
            // alike.
            lifetimeMs = LONG_LIVING_TOKEN_LIFETIME_MS;
        }
        // Issue time and expiry come from one Date, so expiry minus issue time is exactly the
        // chosen lifetime.
        Date now = new Date();
        Date expiration = new Date(now.getTime() + lifetimeMs);
        JwtBuilder builder = Jwts.builder()
                // a unique id keeps two tokens issued in the same second apart
                .setId(UUID.randomUUID().toString())
                .setSubject(dto.getUsername())
                .setIssuedAt(now)
                .setExpiration(expiration);
        // Only access tokens get the profile claims, so the parse methods above return null for a
        // refresh token.
        if (access) {
            builder.claim(CLAIM_ID, dto.getId())
                    .claim(CLAIM_IIN, dto.getIin())
                    .claim(CLAIM_BIN, dto.getBin())
                    .claim(CLAIM_ITEMS, dto.getItems())
                    .claim(CLAIM_PROFILE_DATA, dto.getProfileData())
                    .claim(CLAIM_APP_NAME, dto.getAppName());
        }
        // The key is the UTF-8 bytes of the setting, and signingKey throws IllegalStateException
        // when the setting is blank, which then surfaces from every create and parse call.
        String token = builder.signWith(SignatureAlgorithm.HS256, signingKey()).compact();
        return new AbstractMap.SimpleImmutableEntry<>(token, expiration);
    }

    private static Claims parseClaims(String token) {
        // Verifies the signature with the current key and rejects an expired token before
        // returning the claims body.
        return Jwts.parser().setSigningKey(signingKey()).parseClaimsJws(token).getBody();
    }

    private static byte[] signingKey() {
        // The setting is read on every call, not cached, so a changed value applies to the next
        // token.
        String key = PropertyConfigurer.getProperty(SIGNING_KEY_PROPERTY);
        if (StringUtils.isBlank(key)) {
            throw new IllegalStateException("Setting " + SIGNING_KEY_PROPERTY + " is missing");
        }
        return key.getBytes(StandardCharsets.UTF_8);
    }
}
