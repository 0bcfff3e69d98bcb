/*
 * Picks which person and job lookup implementations Spring registers, by active profile: stub
 * classes for local and test runs, runtime-backed ones otherwise. The two profile expressions are
 * exact complements, so for any set of active profiles each service type gets exactly one bean.
 */
package kz.mellavia.hr;

import kz.mellavia.client.NedbRuntimeClient;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Profile;

/**
 * HR lookups: the stubs serve the local and test profiles, the remote runtime serves the others
 * (there the deploying program supplies the {@link NedbRuntimeClient} and "nedb.runtime.url").
 */
@Configuration
public class HrLookupConfig {

    /**
     * A profile expression in which any one of the three active profiles selects the stub beans.
     */
    private static final String LOCAL_PROFILES = "local | test | integration-test";

    @Bean
    @Profile(LOCAL_PROFILES)
    public PersonLookupService personLookupServiceStub() {
        return new PersonLookupServiceStub();
    }

    @Bean
    @Profile(LOCAL_PROFILES)
    public JobInfoLookupService jobInfoLookupServiceStub() {
        return new JobInfoLookupServiceStub();
    }

    @Bean
    @Profile("!(" + LOCAL_PROFILES + ")")
    public PersonLookupService personLookupService(NedbRuntimeClient nedbRuntimeClient, @Value("${nedb.runtime.url}") String nedbRuntimeUrl) {
        return new PersonLookupServiceImpl(nedbRuntimeClient, nedbRuntimeUrl);
    }

    @Bean
    @Profile("!(" + LOCAL_PROFILES + ")")
    public JobInfoLookupService jobInfoLookupService(NedbRuntimeClient nedbRuntimeClient, @Value("${nedb.runtime.url}") String nedbRuntimeUrl) {
        return new JobInfoLookupServiceImpl(nedbRuntimeClient, nedbRuntimeUrl);
    }
}
