/*
 * Maps an application name to one of four injected AbstractApplication beans so callers get that
 * application's validation hooks. Matching is exact and case-sensitive, so any other name, such as
 * "es_app", falls back to DefaultApplication.
 */
package kz.mellavia.service.application;

import org.springframework.stereotype.Component;

@Component
public class ApplicationFactory {

    public final EsApplication esApplication;
    public final IqyzmetApplication iqyzmetApplication;
    public final NedbApplication nedbApplication;
    public final DefaultApplication defaultApplication;

    public ApplicationFactory(EsApplication esApplication,
                              IqyzmetApplication iqyzmetApplication,
                              NedbApplication nedbApplication,
                              DefaultApplication defaultApplication) {
        this.esApplication = esApplication;
        this.iqyzmetApplication = iqyzmetApplication;
        this.nedbApplication = nedbApplication;
        this.defaultApplication = defaultApplication;
    }

    public AbstractApplication getApplication(String appName) {
        // A null appName makes the String switch throw NullPointerException instead of reaching
        // the default branch.
        switch (appName) {
            case "NEDB_APP":
                return nedbApplication;
            case "ES_APP":
                return esApplication;
            case "IQYZMET_APP":
                return iqyzmetApplication;
            default:
                return defaultApplication;
        }
    }

}
