/*
 * Keeps an in-memory, process-wide registry of issued access/refresh token pairs. Pairs are keyed
 * by upper-cased username, and each user holds a synchronized set of AuthToken objects inside a
 * ConcurrentHashMap. put validates and adds pairs, and containsToken reads the username out of the
 * JWT before looking up that user's set. updateByRefreshToken swaps the pair carrying a given
 * refresh token. Deletion by token and expiry cleanup share one predicate sweep over all users,
 * which also drops users left with no tokens. Every lookup must use the same upper-casing as put,
 * or it misses.
 */
package kz.mellavia.helper;

import io.jsonwebtoken.JwtException;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

import kz.mellavia.model.AppEnum;
import kz.mellavia.model.AuthToken;
import kz.mellavia.model.error.ErrorType;
import kz.mellavia.rest.exception.NedbPortalBusinessException;

public class SingletonTokenMap {

    /**
     * Volatile because deleteAll replaces the whole map, and every other method reads this field
     * to reach the current one.
     */
    private volatile Map<String, Collection<AuthToken>> usernameToAuthTokensMap;

    /**
     * Created eagerly when the class initialises; the private constructor makes this the only
     * instance.
     */
    private static final SingletonTokenMap instance = new SingletonTokenMap();

    private SingletonTokenMap() {
        usernameToAuthTokensMap = new ConcurrentHashMap<>();
    }

    public static SingletonTokenMap getInstance() {
        return instance;
    }

    public Collection<AuthToken> get(String key) {
        // Returns the stored set itself, not a copy, so iterating it needs a synchronized block on
        // it; a null key throws NullPointerException from toUpperCase.
        return usernameToAuthTokensMap.get(key.toUpperCase());
    }

    public void put(String key, AuthToken valueItem) {
        // A null or empty username, a null token, or an access or refresh string that is null or
        // empty is rejected as a validation error before anything is stored.
        if (key == null || key.isEmpty() || isNullAuthToken(valueItem)) {
            throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS).
                    error("error.entitlement_token_must_not_be_null",
                            String.format("username: %s and token: %s must not be null", key, valueItem),
                            ErrorType.VALIDATION).
                    message("token is not suitable").
                    build();
        }
        key = key.toUpperCase();
        // compute runs atomically per user, so two first logins share one set and a cleanup
        // cannot drop the set while a token is added. A synchronized set keeps add and removeIf
        // on one user's tokens from interleaving.
        usernameToAuthTokensMap.compute(key, (k, value) -> {
            if (value == null) {
                value = Collections.synchronizedSet(new HashSet<>());
            }
            // A set holds each token once, so adding a token equal to one already present leaves
            // the set unchanged.
            value.add(valueItem);
            return value;
        });
    }

    private boolean isNullAuthToken(AuthToken authToken) {
        return authToken == null ||
                authToken.getRefreshToken() == null ||
                authToken.getAccessToken() == null ||
                authToken.getRefreshToken().isEmpty() ||
                authToken.getAccessToken().isEmpty();
    }

    /**
     * Removes every pair, across all users, whose access or refresh token equals the given string,
     * and reports whether anything was removed; null or empty input throws a validation error.
     */
    public boolean deleteByToken(String token) {

        if (token != null && !token.isEmpty()) {
            // Stored pairs passed the isNullAuthToken check on entry, so both strings are non-null
            // here.
            return clearTokensByPredicate(authToken -> (authToken.getAccessToken().equals(token) || authToken.getRefreshToken().equals(token)));
        }

        throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS).
                error("error.entitlement_token_must_not_be_null", "token must not be null or empty",
                        ErrorType.VALIDATION).
                message("token is not suitable").
                build();
    }

    public void deleteAll() {
        // Swaps in a fresh empty map instead of clearing the old one, which readers that already
        // hold the old map keep seeing.
        usernameToAuthTokensMap = new ConcurrentHashMap<>();
    }

    public boolean containsToken(String token) {
        try {
            if (token == null) {
                return false;
            }
            // The username comes from the token itself; an expired or otherwise invalid JWT counts as
            // not contained.
            String username = JwtAuthenticationHelper.getUsernameFromToken(token).toUpperCase();

            // The username read from the token must match the key that put upper-cased.
            Collection<AuthToken> authTokens = usernameToAuthTokensMap.get(username);
            if (authTokens == null) {
                return false;
            }
            // Iterating a synchronized set needs its lock.
            synchronized (authTokens) {
                for (AuthToken authToken : authTokens) {
                    // A match on either the refresh or the access token counts as contained.
                    if (authToken.getRefreshToken().equals(token) || (authToken.getAccessToken().equals(token))) {
                        return true;
                    }
                }
            }
            return false;
        }catch (JwtException e) {
            return false;
        }
    }

    /**
     * Replaces the user's pair that holds refreshToken with valueItem. An unknown user and an
     * unmatched refresh token each raise a validation error, with different detail text.
     */
    public void updateByRefreshToken(String key, AuthToken valueItem, String refreshToken) {
        if (key == null || key.isEmpty() || refreshToken == null || refreshToken.isEmpty() || isNullAuthToken(valueItem)) {
            throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS).
                    error("error.entitlement_token_must_not_be_null",
                            String.format("username: %s, refresh token: %s and auth token: %s must not be null", key, refreshToken, valueItem),
                            ErrorType.VALIDATION).
                    message("token is not suitable").
                    build();
        }

        key = key.toUpperCase();
        Collection<AuthToken> authTokens = usernameToAuthTokensMap.get(key);
        if (authTokens != null) {
            // Returning right after remove and add stops iteration over the modified set. The
            // set's lock makes the iteration and the swap one step for other threads.
            synchronized (authTokens) {
                for (AuthToken authToken : authTokens) {
                    if (authToken.getRefreshToken().equals(refreshToken)) {
                        authTokens.remove(authToken);
                        authTokens.add(valueItem);
                        return;
                    }
                }
            }
            throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS).
                    error("error.entitlement_token_is_not_suitable", "token is not suitable",
                            ErrorType.VALIDATION).
                    message("token is not suitable").
                    build();
        }
        throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS).
                error("error.entitlement_token_is_not_suitable", "can't find refresh token for " + key,
                        ErrorType.VALIDATION).
                message("token is not suitable").
                build();
    }

    /**
     * Tests AuthToken.isExpired on every stored pair; users left with no tokens are dropped by the
     * shared sweep.
     */
    public void clearExpiredTokens() {
        clearTokensByPredicate(AuthToken::isExpired);
    }

    private boolean clearTokensByPredicate(Predicate<? super AuthToken> predicate) {
        boolean anythingRemoved = false;
        // Iterating a ConcurrentHashMap entry set is weakly consistent, so puts made during the
        // sweep neither fail nor are sure to be seen.
        for (Map.Entry<String, Collection<AuthToken>> userTokens : usernameToAuthTokensMap.entrySet()) {
            // removeIf sits left of the OR, so it runs on every user's set even after an earlier
            // set already set the flag.
            anythingRemoved = userTokens.getValue().removeIf(predicate) || anythingRemoved;
            // Users left with no tokens are dropped, so a present key always has at least one
            // token. The check runs atomically with put, which may have added a token meanwhile.
            usernameToAuthTokensMap.computeIfPresent(userTokens.getKey(), (k, tokens) -> tokens.isEmpty() ? null : tokens);
        }
        return anythingRemoved;
    }

    public int getAliveTokensCount() {
        // Expired pairs are purged first, so the count covers only pairs not yet expired at the
        // time of the sweep.
        clearExpiredTokens();
        // Each user adds the size of their set; with no users the result is 0.
        int tokensCount = 0;
        for (Collection<AuthToken> userTokens : usernameToAuthTokensMap.values()) {
            tokensCount += userTokens.size();
        }
        return tokensCount;
    }
}
