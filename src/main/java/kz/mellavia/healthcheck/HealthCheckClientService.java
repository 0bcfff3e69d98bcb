package kz.mellavia.healthcheck;

/**
 * Marks a REST client that health checkers may use.
 */
public interface HealthCheckClientService {

}
