/*
 * Supplies the entitlement path to the inherited FileHealthChecker logic, passing the client
 * service straight to it.
 */
package kz.mellavia.healthcheck;

public class EntitlementHealthChecker extends FileHealthChecker {
    public EntitlementHealthChecker(HealthCheckClientService clientService) {
        super(clientService);
    }

    @Override
    protected String getHealthcheckPath() {
        return "healthcheck/entitlement";
    }
}
