/*
 * Records user actions for every method of rest-package classes whose names end in
 * EntitlementsUserHandler or AuthenticationHandler. Before the call, and only for POST, PUT and
 * DELETE requests, it stores the URL, method, remote address, JSON-serialised @RequestBody
 * arguments and logged-in username through MdcRequestLogManager. After a normal return or an
 * exception, if a request UID is present, it adds the response or error message, writes one
 * empty-message line to the USER_ACTION_LOG logger and clears the MDC fields. Errors raised while
 * logging are caught and logged, so they do not change the endpoint's outcome.
 */
package kz.mellavia.rest.aspect;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import javax.servlet.http.HttpServletRequest;

import kz.mellavia.common.MdcRequestLogManager;
import kz.mellavia.security.SecurityContextHolder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.AfterThrowing;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.reflect.MethodSignature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Aspect
public class UserActionLoggingAspect {

    private final ObjectMapper objectMapper;
    /**
     * Compared against the upper-cased HTTP method after splitting on commas, so GET and HEAD
     * requests record nothing.
     */
    private final static String requestMethodsAllowed = "POST,PUT,DELETE";

    public UserActionLoggingAspect(ObjectMapper objectMapper) {
        this.objectMapper = objectMapper;
    }

    static Logger LOGGER = LoggerFactory.getLogger(UserActionLoggingAspect.class);
    static Logger LOGGER_USER_ACTION = LoggerFactory.getLogger("USER_ACTION_LOG");

    @Before(value = "execution(* kz.mellavia.rest.*EntitlementsUserHandler.*(..))" +
            " || execution(* kz.mellavia.rest.*AuthenticationHandler.*(..))")
    public void logBefore(JoinPoint joinPoint) {

        try {

            // currentRequestAttributes throws when no request is bound to the thread; the outer
            // catch turns that into a logged error and the endpoint still runs.
            HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest();

            if (Arrays.stream(requestMethodsAllowed.split(",")).anyMatch(m -> m.equals(request.getMethod().toUpperCase())) ) {

                Object[] signatureArgs = joinPoint.getArgs();
                MethodSignature methodSignature = (MethodSignature) joinPoint.getStaticPart().getSignature();
                final Annotation[][] parameterAnnotations = methodSignature.getMethod().getParameterAnnotations();
                // Checked only when the JVM runs with assertions enabled; the loop below indexes
                // parameterAnnotations by argument position and relies on both arrays having equal
                // length.
                assert signatureArgs.length == parameterAnnotations.length;

                // Enabling indentation changes the shared ObjectMapper passed to the constructor,
                // so later serialisation through that instance is indented too, including the
                // response body in logAfterReturning.
                objectMapper.enable(SerializationFeature.INDENT_OUTPUT);
                MdcRequestLogManager.initRequest();
                MdcRequestLogManager.setRequestURL(request.getRequestURL().toString());
                MdcRequestLogManager.setRequestMethod(request.getMethod());
                MdcRequestLogManager.setRequestAddress(request.getRemoteAddr());

                for (int argIndex = 0; argIndex < signatureArgs.length; argIndex++) {
                    for (Annotation annotation : parameterAnnotations[argIndex]) {
                        // Only arguments carrying Spring's RequestBody annotation are serialised;
                        // other arguments reach the record only through the request URL, which
                        // getRequestURL returns without the query string.
                        if (annotation instanceof RequestBody) {
                            String body = objectMapper.writeValueAsString(signatureArgs[argIndex]);
                            MdcRequestLogManager.setRequest(body);
                        }
                    }
                }

                String username = "";

                // If the logged user cannot be obtained, the failure is logged and the record
                // keeps the empty username.
                try {
                    username = SecurityContextHolder.getLoggedUserOrFail().getUsername();
                } catch (Exception e) {
                    LOGGER.error("failed try to get username on action logging on Aspect event logBefore", e);
                }
                MdcRequestLogManager.setUserName(username);

            }

        } catch (Exception e) {

            LOGGER.error("failed try to user action logging on Aspect event logBefore", e);

        }

    }


    @After(value = "execution(* kz.mellavia.rest.*EntitlementsUserHandler.*(..))" +
            " || execution(* kz.mellavia.rest.*AuthenticationHandler.*(..))")
    public void logAfter(JoinPoint joinPoint) {

    }

    @AfterReturning(pointcut = "execution(* kz.mellavia.rest.*EntitlementsUserHandler.*(..))" +
            " || execution(* kz.mellavia.rest.*AuthenticationHandler.*(..))", returning = "returnValue")
    public void logAfterReturning(JoinPoint joinPoint, Object returnValue) {

        try {

            // Proceeds only when MdcRequestLogManager reports a request UID; otherwise nothing is
            // serialised or written.
            if(MdcRequestLogManager.getRequestUID()!= null) {
                String body = objectMapper.writeValueAsString(returnValue);
                MdcRequestLogManager.setResponse(body);
                LOGGER_USER_ACTION.info("");
                MdcRequestLogManager.clearMDCParams();
            }

        } catch (Exception e) {

            LOGGER.error("failed try to user action logging on Aspect event logAfterReturning", e);

        }

    }

    @AfterThrowing(
            pointcut = "execution(* kz.mellavia.rest.*EntitlementsUserHandler.*(..))" +
                    " || execution(* kz.mellavia.rest.*AuthenticationHandler.*(..))",
            throwing = "e")
    public void endpointAfterThrowing(JoinPoint p, Exception e) throws Exception {

        try {

            if(MdcRequestLogManager.getRequestUID()!= null) {
                // String.valueOf turns a null exception message into the text "null".
                // After-throwing advice cannot swallow the exception, so it still reaches the
                // caller once this has run.
                MdcRequestLogManager.setResponse(String.valueOf(e.getMessage()));
                MdcRequestLogManager.setActionStatus("failure");
                LOGGER_USER_ACTION.info("");
                MdcRequestLogManager.clearMDCParams();
            }

        } catch (Exception ex) {

            LOGGER.error("failed try to user action logging on Aspect event endpointAfterThrowing", ex);

        }

    }

}
