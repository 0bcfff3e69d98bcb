package kz.mellavia.common;

import java.time.LocalDateTime;
import java.util.UUID;

import org.slf4j.MDC;

/**
 * Static helpers over the SLF4J MDC, which holds values per thread, so everything set here shows
 * only on log lines written by the calling thread.
 */
public class MdcRequestLogManager {
    private static final String REQUEST_UID = "request_uid";
    private static final String REQUEST_URL = "request_url";
    private static final String REQUEST_METHOD = "request_method";
    private static final String REQUEST_ADDRESS = "request_address";
    private static final String REQUEST_SERVICE_ID = "service_id";
    private static final String REQUEST_SERVICE_CONFIG = "service_config";
    private static final String REQUEST_TIME = "request_time";
    private static final String OPERATION_UID = "operation_uid";
    private static final String NATIVE_ID = "native_id";
    private static final String NATIVE_TYPE = "native_type";
    private static final String RESPONSE_STATUS = "response_status";
    private static final String USER_NAME = "user_name";
    private static final String REQUEST = "request";
    private static final String RESPONSE = "response";
    private static final String ACTION_CODE = "action_code";
    private static final String ACTION_STATUS = "action_status";

    /**
     * Call on the handling thread at the start of each request: a fresh UUID, the local start time
     * without zone, and "success" as the action status until setActionStatus replaces it.
     */
    public static void initRequest() {
        MDC.put(REQUEST_UID, UUID.randomUUID().toString());
        MDC.put(REQUEST_TIME, LocalDateTime.now().toString());
        MDC.put(ACTION_STATUS, "success");
    }

    public static void setUserName(String userName) {
        MDC.put(USER_NAME, userName);
    }

    public static void setResponseStatus(String status) {
        MDC.put(RESPONSE_STATUS, status);
    }

    public static void setNativeId(String id) {
        MDC.put(NATIVE_ID, id);
    }

    public static void setNativeType(String type) {
        MDC.put(NATIVE_TYPE, type);
    }

    /**
     * Masks only the exact form password" : "value" up to the next &, < or quote, so "password" :
     * "abc" becomes "password" : "*****", and so for any name ending in Password, such as
     * "newPassword"; the match needs one space on each side of the colon. A null text throws.
     */
    public static void setRequest(String text) {
        // Маскируем значение пароля перед записью в MDC
        String passwordMaskedText = text.replaceAll("\\b([?&]?\\w*[pP]assword\" : \")[^&<\\\"]*", "$1*****");
        MDC.put(REQUEST, passwordMaskedText);
    }

    public static void setResponse(String text) {
        // Маскируем значения токенов перед записью в MDC
        String accessTokenMaskedText = text.replaceAll("\\b([?&]?accessToken\" : \")[^&<\\\"]*", "$1*****");
        // Same pattern for refreshToken, run on the text already masked for accessToken, so both
        // values end up as *****.
        String refreshTokenMaskedText = accessTokenMaskedText.replaceAll("\\b([?&]?refreshToken\" : \")[^&<\\\"]*", "$1*****");
        MDC.put(RESPONSE, refreshTokenMaskedText);
    }

    public static String getRequestUID() {
        return MDC.get(REQUEST_UID);
    }

    public static void setRequestURL(String url) {MDC.put(REQUEST_URL, url);}

    public static void setRequestAddress(String address) {
        MDC.put(REQUEST_ADDRESS, address);
    }

    public static void setRequestMethod(String method) {
        MDC.put(REQUEST_METHOD, method);
    }

    public static void setServiceId(String serviceId) {
        MDC.put(REQUEST_SERVICE_ID, serviceId);
    }

    public static void setServiceConfig(String serviceConfig) {
        MDC.put(REQUEST_SERVICE_CONFIG, serviceConfig);
    }

    public static void setOperationUID(String operationUid) {
        MDC.put(OPERATION_UID, operationUid);
    }

    public static void setActionCode(String actionCode) {
        MDC.put(ACTION_CODE, actionCode);
    }

    public static void setActionStatus(String actionStatus) {
        MDC.put(ACTION_STATUS, actionStatus);
    }

    /**
     * Removes the keys set by initRequest and the request setters, so a pooled thread starts its
     * next request with none of them.
     */
    public static void clearMDCParams() {
        MDC.remove(REQUEST_UID);
        MDC.remove(REQUEST_URL);
        MDC.remove(REQUEST_SERVICE_ID);
        MDC.remove(REQUEST_SERVICE_CONFIG);
        MDC.remove(REQUEST_ADDRESS);
        MDC.remove(REQUEST_METHOD);
        MDC.remove(REQUEST_TIME);
        MDC.remove(OPERATION_UID);
        MDC.remove(ACTION_CODE);
        MDC.remove(ACTION_STATUS);
        MDC.remove(USER_NAME);
        MDC.remove(NATIVE_ID);
        MDC.remove(NATIVE_TYPE);
        MDC.remove(RESPONSE_STATUS);
        MDC.remove(REQUEST);
        MDC.remove(RESPONSE);
    }
}
