/*
 * Issues single-use challenge tokens for signature login and checks them when they come back
 * signed. issue stores a random UUID with its creation time in a concurrent map and returns it
 * wrapped in a small XML document. consume pulls the UUID out of the signed document's unsigned
 * content and removes it, so a token can succeed at most once. Tokens older than ten minutes are
 * rejected, and old entries are pruned only after the map grows past 1000.
 */
package kz.mellavia.auth;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import kz.mellavia.signature.SignatureVerification;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

@Component
public class SignatureTokenStore {
    private static final Logger LOGGER = LoggerFactory.getLogger(SignatureTokenStore.class);
    /**
     * Pruning threshold; the map can stay above it when every entry is still younger than the
     * lifetime.
     */
    private static final int SIGNATURE_TOKENS_MAP_MAX_SIZE = 1000;
    /**
     * 600 seconds, ten minutes from issue.
     */
    private static final int SIGNATURE_TOKEN_MAX_LIFETIME_SEC = 600;
    private static final String SIGNATURE_TOKEN_WRAPPER = "tokenWrapper";
    private static final String SIGNATURE_TOKEN = "token";

    public enum ConsumeResult {
        VALID,
        MALFORMED,
        EXPIRED
    }

    private final ConcurrentMap<String, Date> signatureTokensMap = new ConcurrentHashMap<>();

    public String issue() {
        String newUuidToken = UUID.randomUUID().toString();
        signatureTokensMap.put(newUuidToken, new Date());
        if (signatureTokensMap.size() > SIGNATURE_TOKENS_MAP_MAX_SIZE) {
            Date maxDate = getSignedTokenMaxDate();
            // Removes entries issued before the cutoff. The new token is newer than the cutoff, so
            // it survives.
            signatureTokensMap.entrySet().removeIf(e -> e.getValue() == null || maxDate.after(e.getValue()));
        }
        // Yields <tokenWrapper><token>UUID</token></tokenWrapper>, the exact shape
        // extractSignedToken accepts.
        return String.format(
                "<%s><%s>%s</%s></%s>",
                SIGNATURE_TOKEN_WRAPPER, SIGNATURE_TOKEN, newUuidToken, SIGNATURE_TOKEN, SIGNATURE_TOKEN_WRAPPER
        );
    }

    public ConsumeResult consume(String unsignedDocument) {
        String token = extractSignedToken(unsignedDocument);
        LOGGER.info("tokenFromSignature: " + token);
        if (token == null) {
            return ConsumeResult.MALFORMED;
        }
        // Removal comes before the age check, so an over-age token is discarded on its first use
        // too. A token absent from the map (never issued, already used or pruned) also gives
        // EXPIRED.
        Date tokenBornDate = signatureTokensMap.remove(token);
        if (tokenBornDate == null) {
            LOGGER.info("tokenBornDate: null");
            return ConsumeResult.EXPIRED;
        }
        if (getSignedTokenMaxDate().after(tokenBornDate)) {
            LOGGER.info("tokenBornDate: " + tokenBornDate);
            return ConsumeResult.EXPIRED;
        }
        return ConsumeResult.VALID;
    }

    /**
     * Root must be tokenWrapper with exactly one element child named token; whitespace text
     * between elements is ignored. Returns the trimmed text, or null when blank, mis-shaped or
     * unparsable.
     */
    String extractSignedToken(String unsignedDocument) {
        if (StringUtils.isEmpty(unsignedDocument)) {
            return null;
        }
        try {
            Document document = SignatureVerification.createSecureDocumentBuilderFactory()
                    .newDocumentBuilder()
                    .parse(new ByteArrayInputStream(unsignedDocument.getBytes(StandardCharsets.UTF_8)));
            Element root = document.getDocumentElement();
            if (!SIGNATURE_TOKEN_WRAPPER.equals(root.getLocalName())) {
                return null;
            }
            List<Element> children = new ArrayList<>();
            NodeList childNodes = root.getChildNodes();
            for (int i = 0; i < childNodes.getLength(); i++) {
                if (childNodes.item(i).getNodeType() == Element.ELEMENT_NODE) {
                    children.add((Element) childNodes.item(i));
                }
            }
            if (children.size() != 1 || !SIGNATURE_TOKEN.equals(children.get(0).getLocalName())) {
                return null;
            }
            return StringUtils.trimToNull(children.get(0).getTextContent());
        } catch (Exception e) {
            LOGGER.warn("Cannot extract token from signed document", e);
            return null;
        }
    }

    /**
     * Tokens born before this instant (now minus 600 seconds) are over-age.
     */
    private Date getSignedTokenMaxDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.SECOND, -SIGNATURE_TOKEN_MAX_LIFETIME_SEC);
        return calendar.getTime();
    }
}
