/*
 * Serves the entitlement mapping at /entlmnt/mapping. GET returns the current EntitlementMap from
 * MapEntitlementService, and POST imports a map, filling in a configured default application name
 * when the request names none. Both results go out through RestHelper.responseDataSetter.
 */
package kz.mellavia.rest;

import io.swagger.annotations.Api;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import kz.mellavia.entitlement.model.EntitlementMap;
import kz.mellavia.entitlement.model.ImportRequest;
import kz.mellavia.metrics.core.Monitorable;
import kz.mellavia.model.ViewObject;
import kz.mellavia.rest.exception.NedbPortalException;
import kz.mellavia.service.MapEntitlementService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;

@Controller
@Api(value = "Entitlements Map Handler")
@Path(RestEntitlementsURIConstants.PATH_ENTLMNTS)
public class RestMapHandler extends RestHandler {
    
    @Autowired
    private MapEntitlementService mapEntitlementService;

    /**
     * Reads the defaultAppName property; the #{null} default leaves the field null when the
     * property is not set, instead of failing startup.
     */
    @Value("${defaultAppName:#{null}}")
    private String appName;

    @GET
    @Path(RestEntitlementsURIConstants.MAPPING_GET)
    @Produces({MediaType.APPLICATION_JSON})
    @Monitorable
    public ViewObject getEntitlementMap() throws NedbPortalException {

        EntitlementMap mapping = mapEntitlementService.getEntitlementMap();
        return RestHelper.responseDataSetter(mapping);
    }
    

    @POST
    @Path(RestEntitlementsURIConstants.MAPPING_GET)
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    @Monitorable
    public ViewObject importMap(ImportRequest importRequest) throws NedbPortalException {
        // Only a non-null request without an app name is filled in; a null body is passed on
        // unchanged, and when defaultAppName is unset the filled value is itself null.
        if (importRequest != null && importRequest.getAppName() == null)
            importRequest.setAppName(appName);
        return RestHelper.responseDataSetter(mapEntitlementService.importMap(importRequest));
    }

}
