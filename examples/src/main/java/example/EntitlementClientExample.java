/*
 * Runs a small command-line walkthrough of the client library. It starts a Spring context from
 * Settings and RestClientConfig, takes the EntitlementClientService and AuthHelper beans from it,
 * and calls them in turn against the running service. The steps cover a password login, a rejected
 * login, a login from a JSON body, user and entitlement lookups, a login from an HTTP Basic
 * header, and a role-mapping export fed back into an import. Each result is printed to standard
 * output, and the context is closed when main returns or throws.
 */
package example;

import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.Response;

import kz.mellavia.RestClientConfig;
import kz.mellavia.client.AuthHelper;
import kz.mellavia.client.EntitlementClientService;
import kz.mellavia.entitlement.model.ImportRequest;
import kz.mellavia.entitlement.model.User;
import kz.mellavia.model.ViewObjectTyped;
import kz.mellavia.rest.exception.NedbPortalBusinessException;
import kz.mellavia.util.PropertyConfigurer;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.core.io.ClassPathResource;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * Example of a program that uses the client library (002) against the running service:
 *   mvn -B test-compile exec:java -Dexec.mainClass=example.EntitlementClientExample
 * The service's base comes from entitlement.services.url in security.properties; a system property of the same
 * name (-Dentitlement.services.url=http://localhost:8089) overrides it.
 */
public class EntitlementClientExample {

    public static class Settings {
        /**
         * Declared static so Spring can create the configurer without first building a Settings
         * instance.
         */
        @Bean
        public static PropertyConfigurer propertyConfigurer() {
            PropertyConfigurer configurer = new PropertyConfigurer();
            configurer.setLocation(new ClassPathResource("security.properties"));
            return configurer;
        }
    }

    public static void main(String[] args) throws Exception {
        try (AnnotationConfigApplicationContext context =
                     new AnnotationConfigApplicationContext(Settings.class, RestClientConfig.class)) {
            EntitlementClientService client = context.getBean(EntitlementClientService.class);
            AuthHelper authHelper = context.getBean(AuthHelper.class);

            User user = authHelper.authenticate("ADMIN", "Admin#Local1");
            System.out.println("login ADMIN: " + user.getUsername() + " " + user.getEmailAddress());
            // Only NedbPortalBusinessException is caught here, so any other failure of the
            // wrong-password login ends main.
            try {
                authHelper.authenticate("ADMIN", "wrong password");
            } catch (NedbPortalBusinessException e) {
                System.out.println("login with a wrong password: " + e.getMessage());
            }
            System.out.println("login from JSON: "
                    + client.authenticateUser("{\"username\":\"ADMIN\",\"password\":\"Admin#Local1\"}").getUsername());

            System.out.println("getUser admin: " + client.getUser("admin").getUsername());
            System.out.println("getUser NOBODY: " + client.getUser("NOBODY"));
            // The count printed is the number of groups on the user held inside the entitlement
            // result.
            System.out.println("getEntitlements ADMIN: " + authHelper.getEntitlements("ADMIN").getUser().getGroups().size() + " group(s)");

            MockHttpServletRequest request = new MockHttpServletRequest();
            // The header follows HTTP Basic: the word Basic, then "ADMIN:Admin#Local1" encoded as
            // UTF-8 bytes and then as Base64.
            request.addHeader("Authorization", "Basic " + java.util.Base64.getEncoder().encodeToString("ADMIN:Admin#Local1".getBytes("UTF-8")));
            // The mock request and response let the servlet-based authenticate overload run
            // without a web container.
            System.out.println("authenticate(request) with Basic: " + authHelper.authenticate(request, new MockHttpServletResponse()).getUser().getUsername());

            Response mapping = client.getEntitlementRoleMapping();
            System.out.println("mapping export: " + mapping.getStatus() + " " + mapping.readEntity(String.class));

            // the exported map, sent back as a dry run (commit stays false)
            ImportRequest dryRun = mapping.readEntity(new GenericType<ViewObjectTyped<ImportRequest>>() { }).getResult();
            // The app name is set on the parsed request before it is passed to importMap.
            dryRun.setAppName("NEDB_APP");
            Response imported = client.importMap(dryRun);
            System.out.println("mapping import (dry run): " + imported.getStatus() + " " + imported.readEntity(String.class));
        }
    }
}
