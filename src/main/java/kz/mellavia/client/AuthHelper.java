/*
 * Resolves the caller of an HTTP request into a Visit that holds an entitlement User.
 * authenticate(request, response) picks one identity source (portal header, Basic credentials or
 * local user) and ends in getEntitlements. Otherwise it answers the request itself with a 401
 * challenge or a redirect and returns null. Basic credentials are first checked by the
 * authenticate overloads, which send an SsoInput as JSON to
 * EntitlementClientService.authenticateUser and rewrite its error messages.
 */
package kz.mellavia.client;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import kz.mellavia.common.FilterUtil;
import kz.mellavia.common.JaxRsClientFactory;
import kz.mellavia.entitlement.model.SsoInput;
import kz.mellavia.entitlement.model.User;
import kz.mellavia.entitlement.model.view.Visit;
import kz.mellavia.helper.TransformationHelper;
import kz.mellavia.model.AppEnum;
import kz.mellavia.model.ViewObject;
import kz.mellavia.rest.exception.NedbPortalBusinessException;
import kz.mellavia.util.PropertyConfigurer;

import org.glassfish.jersey.internal.util.Base64;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class AuthHelper {

    private static Logger logger = LoggerFactory.getLogger(AuthHelper.class);

    private EntitlementClientService entitlementClient;

    public AuthHelper(EntitlementClientService entitlementClient){
        this.entitlementClient = entitlementClient;
    }

    public Visit authenticate(HttpServletRequest  httpRequest,
                              HttpServletResponse httpResponse) throws Exception {
        logger.debug(":: Entered authenticate Method::");
        Visit visit = null;

        // NonCVAuthHosts is split on commas with no trimming, so entries must exactly match the
        // short host name, e.g. "app01,app02". The regex drops everything from the first dot
        // onward, turning "app01.dc.local" into "app01".
        String[] nonCVHosts = PropertyConfigurer.getProperty("NonCVAuthHosts").split(",");
        String host = InetAddress.getLocalHost().getHostName().replaceAll("\\.(.*)", "");
        List<String> hostList = Arrays.asList(nonCVHosts);

        dumpHeaders(httpRequest);
        /*
         * Order of checks: the portal login header, then Basic credentials, then the
         * local user on Windows. Hosts listed in NonCVAuthHosts are asked for Basic
         * authentication; any other request is redirected to the startup page.
         */
        if ( httpRequest.getHeader( "x-citiportal-LoginID" )!=null) {
            visit = authFromCitiVelocity( httpRequest);
        }
        else if ( httpRequest.getHeader("Authorization")!=null) {
            visit = authHttpBasic(httpRequest);
        } else if(System.getProperty("os.name").contains("Windows")) {
            visit = authFromLocal(); // Authenticate the user from Windows Machine
        }
        else if( hostList.contains(host) ) {
            logger.debug(":: Hostname ::"+InetAddress.getLocalHost().getHostName());
            // A 401 with WWW-Authenticate BASIC makes the browser ask for credentials and resend
            // the request with an Authorization header, which the second branch then handles.
            httpResponse.setStatus(401);
            httpResponse.setHeader("WWW-Authenticate", "BASIC");
        }
        else {
            httpResponse.sendRedirect(PropertyConfigurer.getProperty("cvStartupPage"));
        }
        logger.debug(":: Exiting authenticate Method ::");
        // Null here means the response already carries a 401 challenge or a redirect, or that
        // Basic authentication returned no user, so the caller must stop rather than proceed
        // without a Visit.
        return visit;
    }

    protected Visit authFromCitiVelocity(HttpServletRequest httpRequest)
            throws Exception {
        logger.debug("::Entered authFromCitiVelocity Method::");
        String loggedInUser = httpRequest.getHeader("x-citiportal-LoginID");
        Visit visit = getEntitlements(loggedInUser);
        logger.debug("::Exiting authFromCitiVelocity Method::");
        return visit;
    }

    protected Visit authFromLocal()
            throws Exception {
        logger.debug("::Entered authFromLocal Method::");
        // This is the JVM's user.name, so on a Windows host any request without either header runs
        // as the account that runs the server.
        String soeId = System.getProperty("user.name");
        Visit visit = getEntitlements(soeId);
        logger.debug("::Exiting authFromLocal Method::");
        return visit;
    }

    protected Visit authHttpBasic(HttpServletRequest httpRequest)
            throws Exception {
        logger.debug("::Entered authHttpBasic Method::");
        String credentials = Base64.decodeAsString(httpRequest.getHeader("Authorization").split(" ")[1]);
        // credentials is now soeId:password
        int separator = credentials.indexOf(':');
        // The header's token after the first space is decoded and split at the first colon only.
        // For example, "abc:p:q" gives soeId "abc" and password "p:q"; with no colon, the whole
        // string is the soeId and the password is empty.
        String soeId = separator >= 0 ? credentials.substring(0, separator) : credentials;
        String password = separator >= 0 ? credentials.substring(separator + 1) : "";
        User authenticatedUser = authenticate(soeId, password);
        // A null user is a rejection without an exception, so no entitlements are fetched. Service
        // failures propagate instead as NedbPortalBusinessException.
        if (authenticatedUser == null) {
            logger.debug("::Exiting authHttpBasic Method::");
            return null;
        }
        Visit visit = getEntitlements(soeId);
        logger.debug("::Exiting authHttpBasic Method::");
        return visit;
    }

    public Visit getEntitlements(String soeid) throws Exception {
        logger.debug("::Entered Get Entitlements Method::");
        User user = entitlementClient.getUser(soeid);
        Visit visit;
        // The result is never null. When getUser returns null (after a non-200 status or a
        // non-SUCCESS body), the Visit still gets a User that carries only the username.
        if (user != null) {
            visit = new Visit();
            visit.setUser(user);
        } else{
            user = new User();
            user.setUsername(soeid);
            visit = new Visit();
            visit.setUser(user);
        }
        logger.debug("::Exiting Get Entilements Method::");
        return visit;
    }

    public void dumpHeaders(HttpServletRequest httpRequest){

        Enumeration<String> headerNames = httpRequest.getHeaderNames();

        while (headerNames.hasMoreElements()) {
            String headerName = headerNames.nextElement();

            Enumeration<String> headers = httpRequest.getHeaders (headerName);
            while (headers.hasMoreElements()) {
                String headerValue = headers.nextElement();
                // credentials must not reach the log
                if ("Authorization".equalsIgnoreCase(headerName)) {
                    headerValue = "****";
                }
                logger.debug(""+headerName+":"+headerValue) ;
            }
        }
    }

    public User authenticate(String json) {

        logger.debug("::Entered Get Entitlements Method::");
        // Installs FilterUtil::hidePassword as the request-entity logging filter before the JSON
        // that carries the password is sent.
        JaxRsClientFactory.setLoggerClientRequestEntityFilter(FilterUtil::hidePassword);
        logger.debug("::Exiting Get Entilements Method::");
        return entitlementClient.authenticateUser(json);
    }

    public User authenticate(String soeId, String password) {

        SsoInput ssoInput = new SsoInput();
        ssoInput.setSoeid(soeId);
        ssoInput.setPassword(password);
        return authenticate(ssoInput);
    }

    public User authenticate(SsoInput ssoInput) {
        try {
            // A NedbPortalBusinessException from the call is replaced by the one that
            // processEntitlementError builds.
            return authenticate(TransformationHelper.javaToJson(ssoInput));
        } catch (NedbPortalBusinessException e) {
            throw processEntitlementError(e);
        }
    }

    private NedbPortalBusinessException processEntitlementError(NedbPortalBusinessException e){
        try {
            // authenticateUser throws with the response body as the message, so that body is
            // parsed as a ViewObject and its message goes into a new ENTITLEMENTS exception. Any
            // exception while doing so returns the original exception unchanged.
            String message = TransformationHelper.jsonToJava(e.getMessage(), ViewObject.class).getMessage();
            return new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS).message(message).build();
        } catch (Exception ignored){
            return e;
        }
    }




}
