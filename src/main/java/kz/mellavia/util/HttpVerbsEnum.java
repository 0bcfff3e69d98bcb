package kz.mellavia.util;

/**
 * HTTP methods; the constant name is the method name.
 */
public enum HttpVerbsEnum {
    GET,
    POST,
    PUT
}
