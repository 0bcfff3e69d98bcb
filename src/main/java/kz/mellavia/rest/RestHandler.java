package kz.mellavia.rest;

/**
 * Base of the REST handlers.
 */
public abstract class RestHandler {
}
