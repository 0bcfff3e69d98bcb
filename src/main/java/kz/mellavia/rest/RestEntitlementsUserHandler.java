/*
 * Exposes REST endpoints under /entlmnt/users to read, create, update, activate, delete and import
 * users, and to run password reset and registration flows. Each endpoint hands its work to
 * UserEntitlementService or EntitlementImportService and wraps the result with RestHelper. Most
 * handlers follow one pattern: build a LogParams record with the HTTP method, full URL, client IP,
 * start time, a description and the logged-in username when there is one; call the service; then
 * stamp the finish time and either log success or log the error with the exception and rethrow it.
 * Many write handlers first tag the request with an action code through MdcRequestLogManager. The
 * configured appName field is the shared default application name, used when a body or query
 * leaves it out. getUsersShortInfo falls back to listAllUsers when no usernames are given, so both
 * share the same query-parameter parsing.
 */
package kz.mellavia.rest;

import com.fasterxml.jackson.annotation.JsonView;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiParam;

import java.io.InputStream;
import java.io.UncheckedIOException;
import java.time.LocalDateTime;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.HEAD;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

import kz.mellavia.aspect.SecurityItem;
import kz.mellavia.common.MdcRequestLogManager;
import kz.mellavia.entitlement.model.FilteringData;
import kz.mellavia.entitlement.model.PaginationData;
import kz.mellavia.entitlement.model.SortingData;
import kz.mellavia.entitlement.model.User;
import kz.mellavia.entitlement.model.UserActivation;
import kz.mellavia.entitlement.model.UserChangePassword;
import kz.mellavia.entitlement.model.UserResetPassword;
import kz.mellavia.entitlement.model.Views;
import kz.mellavia.entitlement.model.persistence.LastModificationInfo;
import kz.mellavia.helper.TransformationHelper;
import kz.mellavia.jwtauth.util.HttpLogUtils;
import kz.mellavia.jwtauth.util.HttpLogUtils.LogParams;
import kz.mellavia.metrics.core.Monitorable;
import kz.mellavia.model.AppEnum;
import kz.mellavia.model.EntitlementRecords;
import kz.mellavia.model.ListUsersRequest;
import kz.mellavia.model.ViewObject;
import kz.mellavia.model.error.ErrorType;
import kz.mellavia.rest.exception.NedbPortalBusinessException;
import kz.mellavia.security.SecurityContextHolder;
import kz.mellavia.service.EntitlementImportService;
import kz.mellavia.service.UserEntitlementService;
import kz.mellavia.util.CalendarUtils;

import org.apache.commons.lang3.StringUtils;
import org.glassfish.jersey.media.multipart.FormDataBodyPart;
import org.glassfish.jersey.media.multipart.FormDataParam;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * The class-level Produces makes every handler answer with JSON. PopulateRequestContext is
 * declared again, with payload = false and headers = false, on the two import endpoints.
 */
@Api(value = "Entitlements User Handler")
@Controller
@Path("/entlmnt/users")
@Produces(MediaType.APPLICATION_JSON)
@PopulateRequestContext
public class RestEntitlementsUserHandler extends RestHandler {

    /**
     * HttpLogUtils writes the structured success and error records through this logger. The
     * handlers that skip LogParams write plain info lines through it.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(RestEntitlementsUserHandler.class);

    @Autowired
    private UserEntitlementService userEntitlementService;

    @Autowired
    private EntitlementImportService entitlementImportService;

    /**
     * Resolved from the defaultAppName property. The SpEL default makes it null, not an empty
     * string, when the property is missing, so every fallback to this field below can still yield
     * null.
     */
    @Value("${defaultAppName:#{null}}")
    private String appName;

    /**
     * The body is empty, so a HEAD on the base path runs none of the listing work and answers with
     * no content. It shares its name with the GET listAllUsers but not its parameters, so the two
     * are separate overloads.
     */
    @HEAD
    public @Monitorable
    void listAllUsers() {

    }

    @GET
    @Path("/{username}")
    @JsonView(Views.ExtendedUserView.class)
    @Monitorable
    @SecurityItem("NEDB_API_READ")
    public ViewObject getUser(@PathParam("username") String username, @Context HttpServletRequest httpRequest) {

        // The start time is taken before any service work, so the span between actionStarted and
        // actionFinished covers the whole service call, failures included.
        LogParams.Builder logParamsBuilder = LogParams.builder()
                .method(httpRequest.getMethod())
                .fullUrl(HttpLogUtils.getFullUrl(httpRequest))
                .actionStarted(HttpLogUtils.formattedNow())
                .ip(HttpLogUtils.getIp(httpRequest))
                .description(String.format("getting user %s", username));
        // A caller with no logged user gets a record without a username instead of a failure. The
        // holder is read twice, once for the check and once for the value.
        if (SecurityContextHolder.getLoggedUser() != null) {
            logParamsBuilder.username(SecurityContextHolder.getLoggedUser().getUsername());
        }

        try {
            // The path value is upper-cased with the default locale before lookup, so "jdoe" and
            // "JDoe" both reach the service as "JDOE". updateUser and deleteUser pass the username
            // unchanged.
            final User response = userEntitlementService.getUser(username.toUpperCase());
            logParamsBuilder
                    .actionFinished(HttpLogUtils.formattedNow());
            HttpLogUtils.logSuccess(LOGGER, logParamsBuilder.build());
            // The found User is wrapped as response data, and ExtendedUserView then decides which
            // of its fields are serialized.
            return RestHelper.responseDataSetter(response);
        } catch (Exception ex) {
            logParamsBuilder
                    .actionFinished(HttpLogUtils.formattedNow())
                    .exception(ex);
            HttpLogUtils.logError(LOGGER, logParamsBuilder.build());
            // Rethrowing a caught Exception compiles without a throws clause only because the try
            // body throws no checked exceptions. Adding a call that does would force the signature
            // or the catch to change. The same holds for every handler below that uses this
            // pattern.
            throw ex;
        }

    }

    @GET
    @Path("/exists/{username}")
    @JsonView(Views.ExtendedUserView.class)
    @Monitorable
    @SecurityItem("NEDB_API_READ")
    public ViewObject existsByUsername(@PathParam("username") String username) {

        // Unlike getUser, this read writes a single info line and no LogParams record, so a
        // service failure here leaves no error record from this method.
        LOGGER.info("ENTLMNTLOG:-Inside existsByUsername, username: {}", username);
        // This uses the same upper-casing as getUser, so an existence check agrees with getUser on
        // case. The boolean is returned as response data, not as an HTTP status.
        final boolean response = userEntitlementService.existsByUsername(username.toUpperCase());
        return RestHelper.responseDataSetter(response);

    }

    @GET
    @Path("/logged-in-at-least-once/{username}")
    @JsonView(Views.ExtendedUserView.class)
    @Monitorable
    @SecurityItem("NEDB_API_READ")
    public ViewObject isUserLoggedInAtLeastOnce(@PathParam("username") String username) {

        LOGGER.info("ENTLMNTLOG:-Inside isUserLoggedInAtLeastOnce, username: {}", username);
        // The username is upper-cased as in getUser. The service's boolean comes back as ordinary
        // data whether it is true or false.
        final boolean response = userEntitlementService.isUserLoggedInAtLeastOnce(username.toUpperCase());
        return RestHelper.responseDataSetter(response);

    }

    /**
     * The UserNamesView on this method governs its response, including when it delegates to
     * listAllUsers. That method's UserView applies only when listAllUsers is itself called as the
     * GET endpoint.
     */
    @GET
    @Path("/short")
    @JsonView({Views.UserNamesView.class})
    @Monitorable
    @SecurityItem("NEDB_API_READ")
    public ViewObject getUsersShortInfo(@QueryParam("groupName") String groupName,
            @QueryParam("item") String items,
            @QueryParam("attr") String attributes,
            @QueryParam("filter") String filters,
            @QueryParam("usernames") String usernames,
            @QueryParam("sort") String sortings,
            @QueryParam("page") String paging,
            @Context HttpServletRequest httpRequest) {

        LogParams.Builder logParamsBuilder = LogParams.builder()
                .method(httpRequest.getMethod())
                .fullUrl(HttpLogUtils.getFullUrl(httpRequest))
                .actionStarted(HttpLogUtils.formattedNow())
                .ip(HttpLogUtils.getIp(httpRequest))
                .description("getting users short info by filter");
        if (SecurityContextHolder.getLoggedUser() != null) {
            logParamsBuilder.username(SecurityContextHolder.getLoggedUser().getUsername());
        }

        // A non-empty usernames parameter takes precedence. In that case groupName, item, attr,
        // filter, sort and page are all ignored, and only the named users are fetched.
        if (StringUtils.isNotEmpty(usernames)) {
            try {
                // The parameter must be a JSON array of strings, for example ["JDOE","ASMITH"].
                // Names are passed as given and are not upper-cased as in getUser.
                final List<User> response = userEntitlementService.getUsers(TransformationHelper.jsonArrToJavaList(usernames, String.class));

                logParamsBuilder
                        .actionFinished(HttpLogUtils.formattedNow());
                HttpLogUtils.logSuccess(LOGGER, logParamsBuilder.build());
                return RestHelper.responseDataSetter(response);
            } catch (Exception e) {
                logParamsBuilder
                        .actionFinished(HttpLogUtils.formattedNow())
                        .exception(e);
                HttpLogUtils.logError(LOGGER, logParamsBuilder.build());
                // Only a names list that is not JSON is a bad request; other failures go on as they are.
                if (!(e instanceof UncheckedIOException)) {
                    throw e;
                }
                // A parse failure maps to the same common_0007 BAD_REQUEST error that listAllUsers
                // raises, with the original exception kept as the cause.
                throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS).message("Request parameters couldn't be parsed")
                        .cause(e).error("common_0007", "Request parameters couldn't be parsed",
                        ErrorType.BAD_REQUEST).build();
            }
        }

        // Without usernames, listAllUsers serves the request with the same HttpServletRequest and
        // writes its own log record. The builder filled above is then never logged.
        return this.listAllUsers(groupName, items, attributes, filters, sortings, paging, httpRequest);
    }

    @POST
    @Path("/register")
    @Consumes(MediaType.APPLICATION_JSON)
    @Monitorable
    @SecurityItem("NEDB_API_WRITE")
    public ViewObject registerUser(@RequestBody User user) {

        // The action code is set before the first log line and before the service call; each
        // handler sets its own code.
        MdcRequestLogManager.setActionCode("register_user");
        LOGGER.info("ENTLMNTLOG:-registerUser, user Object: {}", user);

        // appName is filled only when the body leaves it null; an empty string is kept as sent.
        this.setDefaultAppNameIfNull(user);
        final User response = userEntitlementService.registerUser(user);

        LOGGER.info("ENTLMNTLOG:-RestEntitlementsHandler::registerUser() -- saved successfully! {}", response);

        return RestHelper.responseDataSetter(response);
    }

    @POST
    @Path("/signature-register")
    @Consumes(MediaType.APPLICATION_JSON)
    @Monitorable
    @SecurityItem("NEDB_API_WRITE")
    public ViewObject signatureRegisterUser(@RequestBody User user) {

        MdcRequestLogManager.setActionCode("signature_register_user");
        LOGGER.info("ENTLMNTLOG:-registerUser, user Object: {}", user);

        // Unlike registerUser, the configured appName field is passed as a separate argument, and
        // the user's own appName is not defaulted. The signed XML comes from the same request
        // body.
        final User response = userEntitlementService.registerUserBySignature(user.getSignXml(), appName, user);

        LOGGER.info("ENTLMNTLOG:-RestEntitlementsHandler::registerUser() -- saved successfully! {}", response);

        return RestHelper.responseDataSetter(response);
    }

    @POST
    @Consumes({MediaType.APPLICATION_JSON})
    @Monitorable
    @SecurityItem("NEDB_API_WRITE")
    public ViewObject addUser(@RequestBody User user, @Context HttpServletRequest httpRequest) {

        LogParams.Builder logParamsBuilder = LogParams.builder()
                .method(httpRequest.getMethod())
                .fullUrl(HttpLogUtils.getFullUrl(httpRequest))
                .actionStarted(HttpLogUtils.formattedNow())
                .ip(HttpLogUtils.getIp(httpRequest))
                .description(String.format("creating new user %s", user.getUsername()));
        if (SecurityContextHolder.getLoggedUser() != null) {
            logParamsBuilder.username(SecurityContextHolder.getLoggedUser().getUsername());
        }

        MdcRequestLogManager.setActionCode("create_user");
        this.setDefaultAppNameIfNull(user);
        // Users created through this endpoint are always flagged to change their password,
        // whatever the body says. The flag is set before createUser, so the service receives it.
        user.setNeedChangePassword(true);

        try {
            final User response = userEntitlementService.createUser(user);
            logParamsBuilder
                    .actionFinished(HttpLogUtils.formattedNow());
            HttpLogUtils.logSuccess(LOGGER, logParamsBuilder.build());

            return RestHelper.responseDataSetter(response);
        } catch (Exception e) {
            logParamsBuilder
                    .actionFinished(HttpLogUtils.formattedNow())
                    .exception(e);
            HttpLogUtils.logError(LOGGER, logParamsBuilder.build());
            throw e;
        }

    }

    @PUT
    @Path("/{username}")
    @Consumes({MediaType.APPLICATION_JSON})
    @Monitorable
    public ViewObject updateUser(@PathParam("username") String username, @RequestBody User user, @Context HttpServletRequest httpRequest) {

        LogParams.Builder logParamsBuilder = LogParams.builder()
                .method(httpRequest.getMethod())
                .fullUrl(HttpLogUtils.getFullUrl(httpRequest))
                .actionStarted(HttpLogUtils.formattedNow())
                .ip(HttpLogUtils.getIp(httpRequest))
                .description(String.format("updating user %s", username));
        if (SecurityContextHolder.getLoggedUser() != null) {
            logParamsBuilder.username(SecurityContextHolder.getLoggedUser().getUsername());
        }

        // An update with an empty group list is logged as a soft delete. Only the description
        // changes; the same updateUser call follows. A non-null body must carry a non-null group
        // list, because that list is read here before the try block.
        if (user != null && user.getGroups().isEmpty()) {
            logParamsBuilder
                    .description(String.format("soft deleting user %s", username));
        }
        // The action code is tagged before the try block, so it is already set if any later step
        // fails.
        MdcRequestLogManager.setActionCode("update_user");
        try {
            if (user != null) {
                // The path username overrides any username in the body, so the URL decides which
                // user is updated.
                user.setUsername(username);
                this.setDefaultAppNameIfNull(user);
                try {
                    // Missing modification info is created so the next two setters have a target.
                    // Existing info is overwritten in place.
                    if (user.getLstModInfo() == null) {
                        user.setLstModInfo(new LastModificationInfo());
                    }
                    // getLoggedUserOrFail fails when no one is logged in. Because the user is set
                    // before the timestamp, such a failure leaves both fields unset, or leaves an
                    // empty LastModificationInfo if one was just created. The update still goes
                    // ahead.
                    user.getLstModInfo().setLstModUser(SecurityContextHolder.getLoggedUserOrFail().getUsername());
                    user.getLstModInfo().setLstModTs(CalendarUtils.toXMLGregorianCalendar(LocalDateTime.now()));
                } catch (Exception e) {
                    // A failure while stamping the modifier is logged at info level and swallowed,
                    // so it never becomes an error response.
                    LOGGER.info("ENTLMNTLOG:-RestEntitlementsHandler::updateUser() -- failed save lstModUser!", e);
                }
            }

            // A null body is still handed to the service as null.
            final User response = userEntitlementService.updateUser(user);

            logParamsBuilder
                    .actionFinished(HttpLogUtils.formattedNow());
            HttpLogUtils.logSuccess(LOGGER, logParamsBuilder.build());
            return RestHelper.responseDataSetter(response);
        } catch (Exception e) {
            logParamsBuilder
                    .actionFinished(HttpLogUtils.formattedNow())
                    .exception(e);
            HttpLogUtils.logError(LOGGER, logParamsBuilder.build());

            throw e;
        }
    }


    @PUT
    @Path("/change-password/{username}")
    @Consumes({MediaType.APPLICATION_JSON})
    @Monitorable
    public ViewObject changePassword(@PathParam("username") String username, @RequestBody UserChangePassword user, @Context HttpServletRequest httpRequest) {

        LogParams.Builder logParamsBuilder = LogParams.builder()
                .method(httpRequest.getMethod())
                .fullUrl(HttpLogUtils.getFullUrl(httpRequest))
                .actionStarted(HttpLogUtils.formattedNow())
                .ip(HttpLogUtils.getIp(httpRequest))
                .description(String.format("changing user's %s password", username));
        if (SecurityContextHolder.getLoggedUser() != null) {
            logParamsBuilder.username(SecurityContextHolder.getLoggedUser().getUsername());
        }

        MdcRequestLogManager.setActionCode("change_password");

        try {
            if (user != null) {
                // The path username overrides the body's. A null body skips this step and reaches
                // changePassword as null.
                user.setUsername(username);
            }

            userEntitlementService.changePassword(user);
            logParamsBuilder
                    .actionFinished(HttpLogUtils.formattedNow());
            HttpLogUtils.logSuccess(LOGGER, logParamsBuilder.build());

            // Only RestHelper's success marker is returned, not any user data.
            return RestHelper.responseSuccess();
        } catch (Exception e) {
            logParamsBuilder
                    .actionFinished(HttpLogUtils.formattedNow())
                    .exception(e);
            HttpLogUtils.logError(LOGGER, logParamsBuilder.build());
            throw e;
        }

    }

    @PUT
    @Path("/activation/{username}")
    @Consumes({MediaType.APPLICATION_JSON})
    @Monitorable
    public ViewObject activateUser(@PathParam("username") String username, @RequestBody UserActivation userActivation,
                                   @Context HttpServletRequest httpRequest) {

        LogParams.Builder logParamsBuilder = LogParams.builder()
                .method(httpRequest.getMethod())
                .fullUrl(HttpLogUtils.getFullUrl(httpRequest))
                .actionStarted(HttpLogUtils.formattedNow())
                .ip(HttpLogUtils.getIp(httpRequest));
        // The description says "activating" only when isActive() equals Boolean.TRUE. A null body,
        // or a null or false flag, is logged as "deactivating", and the service still receives the
        // body unchanged.
        if (userActivation != null && Boolean.TRUE.equals(userActivation.isActive())) {
            logParamsBuilder
                    .description(String.format("activating user %s", username));
        } else {
            logParamsBuilder
                    .description(String.format("deactivating user %s", username));
        }
        if (SecurityContextHolder.getLoggedUser() != null) {
            logParamsBuilder.username(SecurityContextHolder.getLoggedUser().getUsername());
        }

        MdcRequestLogManager.setActionCode("activate_user");

        try {
            // The username from the path is passed separately from the activation body, with no
            // upper-casing.
            userEntitlementService.activateUser(username, userActivation);

            logParamsBuilder
                    .actionFinished(HttpLogUtils.formattedNow());
            HttpLogUtils.logSuccess(LOGGER, logParamsBuilder.build());
            return RestHelper.responseSuccess();
        } catch (Exception e) {
            logParamsBuilder
                    .actionFinished(HttpLogUtils.formattedNow())
                    .exception(e);
            HttpLogUtils.logError(LOGGER, logParamsBuilder.build());
            throw e;
        }

    }

    @PUT
    @Path("/reset-password")
    @Consumes({MediaType.APPLICATION_JSON})
    @Monitorable
    public ViewObject resetPassword(@RequestBody UserResetPassword user, @Context HttpServletRequest httpRequest) {

        LogParams.Builder logParamsBuilder = LogParams.builder()
                .method(httpRequest.getMethod())
                .fullUrl(HttpLogUtils.getFullUrl(httpRequest))
                .actionStarted(HttpLogUtils.formattedNow())
                .ip(HttpLogUtils.getIp(httpRequest))
                .description("resetting password");
        if (SecurityContextHolder.getLoggedUser() != null) {
            logParamsBuilder.username(SecurityContextHolder.getLoggedUser().getUsername());
        }

        MdcRequestLogManager.setActionCode("reset_password");

        try {
            // The body alone decides which account is reset; no path or query parameter is
            // involved.
            userEntitlementService.resetPassword(user);
            logParamsBuilder
                    .actionFinished(HttpLogUtils.formattedNow());
            HttpLogUtils.logSuccess(LOGGER, logParamsBuilder.build());

            return RestHelper.responseSuccess();
        } catch (Exception e) {
            logParamsBuilder
                    .actionFinished(HttpLogUtils.formattedNow())
                    .exception(e);
            HttpLogUtils.logError(LOGGER, logParamsBuilder.build());
            throw e;
        }

    }

    @POST
    @Path("/reset-password/name/{username}")
    @Monitorable
    public ViewObject resetPasswordByName(@PathParam("username") String username,
                                          @QueryParam("appName") String requestAppName, @Context HttpServletRequest httpRequest) {

        LogParams.Builder logParamsBuilder = LogParams.builder()
                .method(httpRequest.getMethod())
                .fullUrl(HttpLogUtils.getFullUrl(httpRequest))
                .actionStarted(HttpLogUtils.formattedNow())
                .ip(HttpLogUtils.getIp(httpRequest))
                .description(String.format("resetting user %s's password", username));
        if (SecurityContextHolder.getLoggedUser() != null) {
            logParamsBuilder.username(SecurityContextHolder.getLoggedUser().getUsername());
        }

        MdcRequestLogManager.setActionCode("reset_password_by_username");

        try {
            // A null or empty appName query falls back to the configured field, so ?appName=
            // behaves like no parameter. Unlike setDefaultAppNameIfNull, this check treats an
            // empty string as missing. The step sits inside the try, so a failure here is still
            // logged.
            requestAppName = (requestAppName != null && !requestAppName.equals("")) ? requestAppName : this.appName;
            userEntitlementService.resetPasswordByName(username, requestAppName);
            logParamsBuilder
                    .actionFinished(HttpLogUtils.formattedNow());
            HttpLogUtils.logSuccess(LOGGER, logParamsBuilder.build());

            return RestHelper.responseSuccess();
        } catch (Exception e) {
            logParamsBuilder
                    .actionFinished(HttpLogUtils.formattedNow())
                    .exception(e);
            HttpLogUtils.logError(LOGGER, logParamsBuilder.build());
            throw e;
        }

    }

    @POST
    @Path("/reset-password/email/{emailAddress}")
    @Monitorable
    public ViewObject resetPasswordByEmailAddress(
            @PathParam("emailAddress") String emailAddress,
            @QueryParam("appName") String requestAppName) {

        MdcRequestLogManager.setActionCode("reset_password_by_email");

        // Only plain info lines are written around this call. A service failure propagates without
        // an error record from this method.
        LOGGER.info("ENTLMNTLOG:-resetPasswordByEmailAddress,emailAddress: {}", emailAddress);

        // This uses the same fallback rule as resetPasswordByName: a null or empty query value
        // means the configured appName is used.
        requestAppName = (requestAppName != null && !requestAppName.equals("")) ? requestAppName : this.appName;
        userEntitlementService.resetPasswordByEmailAddress(emailAddress, requestAppName);

        LOGGER.info("ENTLMNTLOG:-RestEntitlementsHandler::resetPasswordByEmailAddress() -- saved successfully!");

        return RestHelper.responseSuccess();
    }

    /**
     * filter, attr and sort arrive as JSON array text and page as JSON object text, all parsed
     * below. groupName and item are used raw.
     */
    @GET
    @Consumes({MediaType.APPLICATION_JSON})
    @JsonView(Views.UserView.class)
    @Monitorable
    public ViewObject listAllUsers(@QueryParam("groupName") String groupName,
                                   @QueryParam("item") String items,
                                   @QueryParam("attr") String attributes,
                                   @QueryParam("filter") String filters,
                                   @QueryParam("sort") String sortings,
                                   @QueryParam("page") String paging,
                                   @Context HttpServletRequest httpRequest) {

        LogParams.Builder logParamsBuilder = LogParams.builder()
                .method(httpRequest.getMethod())
                .fullUrl(HttpLogUtils.getFullUrl(httpRequest))
                .actionStarted(HttpLogUtils.formattedNow())
                .ip(HttpLogUtils.getIp(httpRequest))
                .description("getting users short info by filter");
        if (SecurityContextHolder.getLoggedUser() != null) {
            logParamsBuilder.username(SecurityContextHolder.getLoggedUser().getUsername());
        }

        try {
            final ListUsersRequest req = new ListUsersRequest();
            // All JSON parsing sits in one inner try, so a failure in any of the four parameters
            // becomes a single common_0007 BAD_REQUEST error before the service is reached.
            try {

                if (StringUtils.isNotEmpty(filters)) {
                    // filter must be a JSON array of FilteringData objects. An absent or empty
                    // value leaves filtering unset.
                    req.setFilteringDatas(TransformationHelper.jsonArrToJavaList(filters, FilteringData.class));
                }
                if (StringUtils.isNotEmpty(attributes)) {
                    // attr is parsed with the same FilteringData element type as filter.
                    req.setAttributes(TransformationHelper.jsonArrToJavaList(attributes, FilteringData.class));
                }
                if (StringUtils.isNotEmpty(sortings)) {
                    req.setSortingDatas(TransformationHelper.jsonArrToJavaList(sortings, SortingData.class));
                }
                // page is a single JSON object, not an array. Without it, a default-constructed
                // PaginationData is set, so the service always receives pagination info.
                if (StringUtils.isNotEmpty(paging)) {
                    req.setPaginationInfo(TransformationHelper.jsonToJava(paging, PaginationData.class));
                } else {
                    req.setPaginationInfo(new PaginationData());
                }

            } catch (Exception e) {
                throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS).message("Request parameters couldn't be parsed")
                        .cause(e).error("common_0007", "Request parameters couldn't be parsed",
                                ErrorType.BAD_REQUEST).build();
            }
            // These two values are set after parsing and cannot fail it; item becomes the
            // request's item name.
            req.setGroupName(groupName);
            req.setItemName(items);

            final EntitlementRecords<User> response = userEntitlementService.listUsers(req, true);
            logParamsBuilder
                    .actionFinished(HttpLogUtils.formattedNow());
            HttpLogUtils.logSuccess(LOGGER, logParamsBuilder.build());

            return RestHelper.responseDataSetter(response);
        } catch (NedbPortalBusinessException e) {
            logParamsBuilder
                    .actionFinished(HttpLogUtils.formattedNow())
                    .exception(e);
            HttpLogUtils.logError(LOGGER, logParamsBuilder.build());
            throw e;
        }
    }

    @DELETE
    @Path("/{username}")
    @Monitorable
    public ViewObject deleteUser(@PathParam("username") String username, @Context HttpServletRequest httpRequest) {

        LogParams.Builder logParamsBuilder = LogParams.builder()
                .method(httpRequest.getMethod())
                .fullUrl(HttpLogUtils.getFullUrl(httpRequest))
                .actionStarted(HttpLogUtils.formattedNow())
                .ip(HttpLogUtils.getIp(httpRequest))
                .description(String.format("deleting user %s", username));
        if (SecurityContextHolder.getLoggedUser() != null) {
            logParamsBuilder.username(SecurityContextHolder.getLoggedUser().getUsername());
        }

        MdcRequestLogManager.setActionCode("delete_user");

        try {
            // The path username is passed as given, without the upper-casing that getUser applies.
            userEntitlementService.deleteUser(username);
            logParamsBuilder
                    .actionFinished(HttpLogUtils.formattedNow());
            HttpLogUtils.logSuccess(LOGGER, logParamsBuilder.build());

            // The response data is the fixed text "Delete Success", not the removed user.
            return RestHelper.responseDataSetter("Delete Success");
        } catch (Exception e) {
            logParamsBuilder
                    .actionFinished(HttpLogUtils.formattedNow())
                    .exception(e);
            HttpLogUtils.logError(LOGGER, logParamsBuilder.build());
            throw e;
        }

    }

    /**
     * The appName parameter shadows the field, so the configured default is not used here.
     * "NEDB_APP" applies when the query omits appName. Boolean query values also fall back to
     * their DefaultValue when absent.
     */
    @POST
    @Consumes({MediaType.MULTIPART_FORM_DATA})
    @Path("/import")
    @Monitorable
    @PopulateRequestContext(payload = false, headers = false)
    public ViewObject importUsers(@FormDataParam("file") final FormDataBodyPart uploadedFile,
                                  @DefaultValue("NEDB_APP") @QueryParam("appName") final String appName,
                                  @DefaultValue("false") @QueryParam("createNewIfUserWithDifferentIinExists") final boolean createNewIfUserWithDifferentIinExists,
                                  @DefaultValue("false") @QueryParam("sendMail") final boolean sendMail,
                                  @DefaultValue("true") @QueryParam("updateIfUserExists") final boolean updateIfUserExists,
                                  @ApiParam(value = "Only selected columns will be updated. " +
                                          "If columnsToUpdate is empty or null then all of user fields will be updated")
                                  @QueryParam("columnsToUpdate") final String columnsToUpdate) {
        // This tags the synchronous import with its action code before the upload is read.
        MdcRequestLogManager.setActionCode("import_users");

        // The uploaded file part is opened as a stream and handed on as is.
        final InputStream is = uploadedFile.getValueAs(InputStream.class);
        // columnsToUpdate is lower-cased, then split on commas: "Email,Phone" gives
        // ["email","phone"]. StringUtils.split drops empty tokens, so "a,,b" gives ["a","b"], but
        // it does not trim, so "a, b" gives ["a"," b"]. An absent or empty value gives null.
        return RestHelper.responseDataSetter(entitlementImportService.importUsersFromExcel(is, appName,
                createNewIfUserWithDifferentIinExists, sendMail, updateIfUserExists,
                StringUtils.isNotEmpty(columnsToUpdate)
                        ? StringUtils.split(columnsToUpdate.toLowerCase(), ',') : null));
    }

    @POST
    @Consumes({MediaType.MULTIPART_FORM_DATA})
    @Path("/import/async")
    @Monitorable
    @PopulateRequestContext(payload = false, headers = false)
    public ViewObject importUsersAsync(@FormDataParam("file") final FormDataBodyPart uploadedFile,
                                       @DefaultValue("NEDB_APP") @QueryParam("appName") final String appName,
                                       @DefaultValue("false") @QueryParam("createNewIfUserWithDifferentIinExists") final boolean createNewIfUserWithDifferentIinExists,
                                       @DefaultValue("false") @QueryParam("sendMail") final boolean sendMail,
                                       @DefaultValue("true") @QueryParam("updateIfUserExists") final boolean updateIfUserExists,
                                       @ApiParam(value = "Only selected columns will be updated. " +
                                               "If columnsToUpdate is empty or null then all of user fields will be updated")
                                       @QueryParam("columnsToUpdate") final String columnsToUpdate) {
        // This tags the asynchronous import with its own action code, distinct from the
        // synchronous one.
        MdcRequestLogManager.setActionCode("import_users_async");
        final InputStream is = uploadedFile.getValueAs(InputStream.class);
        // Arguments are prepared the same way as in importUsers. The service call's result is not
        // used, and success is returned as soon as the call returns, so the response says nothing
        // about how the import turned out.
        entitlementImportService.importUsersFromExcelAsync(is, appName, createNewIfUserWithDifferentIinExists,
                sendMail, updateIfUserExists, StringUtils.isNotEmpty(columnsToUpdate)
                        ? StringUtils.split(columnsToUpdate.toLowerCase(), ',') : null);
        return RestHelper.responseSuccess();
    }

    @POST
    @Path("/sms-register/{phoneNumber}")
    @Monitorable
    public ViewObject sendSmsCodeToRegisterUser(@PathParam("phoneNumber") String phoneNumber) {

        MdcRequestLogManager.setActionCode("send_sms_code_to_register");

        LOGGER.info("ENTLMNTLOG:-sendSmsCodeToRegisterUser,phoneNumber: {}", phoneNumber);
        // The string the service returns is sent back as response data. Unlike smsRegisterUser,
        // this endpoint carries no SecurityItem annotation.
        final String token = userEntitlementService.sendSmsCodeToRegisterUser(phoneNumber);

        LOGGER.info("ENTLMNTLOG:-RestEntitlementsHandler::sendSmsCodeToRegisterUser() -- sms sent successfully!");

        return RestHelper.responseDataSetter(token);
    }

    @POST
    @Path("/sms-register")
    @Consumes(MediaType.APPLICATION_JSON)
    @Monitorable
    @SecurityItem("NEDB_API_WRITE")
    public ViewObject smsRegisterUser(@RequestBody User user) {

        MdcRequestLogManager.setActionCode("sms_register_user");

        LOGGER.info("ENTLMNTLOG:-registerUserBySmsToken");

        // The default app name is applied before the service call, as in registerUser.
        this.setDefaultAppNameIfNull(user);
        final User response = userEntitlementService.smsRegisterUser(user);

        LOGGER.info("ENTLMNTLOG:-RestEntitlementsHandler::registerUserBySmsToken() -- user has created successfully!");

        return RestHelper.responseDataSetter(response);
    }

    /**
     * This mutates the given User. registerUser, addUser, updateUser and smsRegisterUser call it;
     * signatureRegisterUser does not. When the configured appName is null, the field stays null.
     */
    private void setDefaultAppNameIfNull(User user) {
        if (user.getAppName() == null) {
            user.setAppName(this.appName);
        }
    }

    /**
     * A GET that calls the service's EcryptAllUsersIins and returns only the success marker, so
     * the JsonView has no user data to shape.
     */
    @GET
    @Path("/encrypt_all_users_iins")
    @JsonView(Views.ExtendedUserView.class)
    @Monitorable
    @SecurityItem("NEDB_API_WRITE")
    public ViewObject cipherAllUsers() {
        userEntitlementService.EcryptAllUsersIins();
        return RestHelper.responseSuccess();
    }
}
