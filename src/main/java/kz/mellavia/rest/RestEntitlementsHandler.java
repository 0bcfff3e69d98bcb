/*
 * Exposes REST endpoints under /entlmnt for reading, creating, updating and deleting entitlement
 * groups and items, plus a per-user access check. Each endpoint hands its path, query or JSON body
 * values to GroupEntitlementService or ItemEntitlementService and wraps whatever comes back with
 * RestHelper.responseDataSetter, so every JSON response shares one ViewObject envelope. The
 * handler holds no state beyond the two injected services. Its only request logic is name
 * upper-casing on lookups, letting the path name win on updates, and parsing the JSON-encoded
 * query strings for the group listing.
 */
package kz.mellavia.rest;

import io.swagger.annotations.Api;

import java.util.Collections;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.HEAD;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import kz.mellavia.entitlement.model.FilteringData;
import kz.mellavia.entitlement.model.Group;
import kz.mellavia.entitlement.model.GroupDLView;
import kz.mellavia.entitlement.model.Item;
import kz.mellavia.entitlement.model.PaginationData;
import kz.mellavia.entitlement.model.SortingData;
import kz.mellavia.helper.TransformationHelper;
import kz.mellavia.metrics.core.Monitorable;
import kz.mellavia.model.AppEnum;
import kz.mellavia.model.ListGroupsRequest;
import kz.mellavia.model.ViewObject;
import kz.mellavia.model.error.ErrorType;
import kz.mellavia.rest.exception.NedbPortalBusinessException;
import kz.mellavia.service.GroupEntitlementService;
import kz.mellavia.service.ItemEntitlementService;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;

@Api(value = "Entitlements Handler")
@Controller
@Path(RestEntitlementsURIConstants.PATH_ENTLMNTS)
@PopulateRequestContext
public class RestEntitlementsHandler extends RestHandler {

	private static final Logger LOGGER = LoggerFactory.getLogger(RestEntitlementsHandler.class);

	@Autowired
	private GroupEntitlementService groupEntitlementService;

	@Autowired
	private ItemEntitlementService itemEntitlementService;

	/**
	 * Answers HEAD on /entlmnt/groups with an empty body; the GET method of the same name below
	 * serves the actual listing.
	 */
	@HEAD
	@Path(RestEntitlementsURIConstants.GROUPS_GET_ALL)
	@Monitorable
	public void listAllGroups() {

	}

	@GET
	@Path(RestEntitlementsURIConstants.GROUPS_GET)
	@Produces({ MediaType.APPLICATION_JSON })
	@Monitorable
	public ViewObject getGroup(@PathParam("groupName") String groupName) {

		// Lookup is by the upper-cased path value, so a request for "admins" asks the service for
		// "ADMINS".
		Group resp = groupEntitlementService.getObjectByName(groupName.toUpperCase());
		return RestHelper.responseDataSetter(resp);
	}

	@POST
	@Path(RestEntitlementsURIConstants.GROUPS_POST)
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces({ MediaType.APPLICATION_JSON })
	@Monitorable
	public ViewObject addGroup(Group group) {

		LOGGER.debug("ENTLMNTLOG:-group Object: {}", group);
		Group resp = groupEntitlementService.createGroup(group);
		return RestHelper.responseDataSetter(resp);
	}

	@PUT
	@Path(RestEntitlementsURIConstants.GROUPS_PUT)
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces({ MediaType.APPLICATION_JSON })
	@Monitorable
	public ViewObject updateGroup(@PathParam("groupName") String groupName, Group group) {

		LOGGER.debug("ENTLMNTLOG:-group name: {}", groupName);
		LOGGER.debug("ENTLMNTLOG:-group Object: {}", group);
		// The name from the URL overwrites any name in the body, so the path decides which group
		// is updated; a missing body reaches the service as null.
		if (group != null) {
			group.setName(groupName);
		}
		Group resp = groupEntitlementService.updateGroup(group);
		return RestHelper.responseDataSetter(resp);
	}

	@PUT
	@Path(RestEntitlementsURIConstants.GROUPS_PUT_DL)
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces({ MediaType.APPLICATION_JSON })
	@Monitorable
	public ViewObject updateGroupDL(GroupDLView groupDLView) {

		LOGGER.debug("ENTLMNTLOG:-group object {}", groupDLView);
		GroupDLView resp = groupEntitlementService.saveGroupDL(groupDLView);
		return RestHelper.responseDataSetter(resp);
	}

	@GET
	@Path(RestEntitlementsURIConstants.GROUPS_GET_ALL)
	@Produces({ MediaType.APPLICATION_JSON })
	@Monitorable
	public ViewObject listAllGroups(@QueryParam("username") String username,
									@QueryParam("item") String items,
									@QueryParam("filter") String filters,
									@QueryParam("sort") String sortings,
									@QueryParam("page") String paging) {

		// Query values arrive as JSON text and are turned into typed values here, e.g.
		// filter=[{...}] becomes a List of FilteringData and page={...} a single PaginationData.
		ListGroupsRequest req = new ListGroupsRequest();
		try {
			if (StringUtils.isNotEmpty(filters)) {
				req.setFilteringDatas(TransformationHelper.jsonArrToJavaList(filters, FilteringData.class));
			}
			if (StringUtils.isNotEmpty(sortings)) {
				req.setSortingDatas(TransformationHelper.jsonArrToJavaList(sortings, SortingData.class));
			}
			// Pagination always gets a value, a default PaginationData when page is absent or
			// empty, while an absent filter or sort leaves that field unset on the request.
			if (StringUtils.isNotEmpty(paging)) {
				req.setPaginationInfo(TransformationHelper.jsonToJava(paging, PaginationData.class));
			} else {
				req.setPaginationInfo(new PaginationData());
			}
		} catch (Exception e) {
			throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS).message("Request parameters couldn't be parsed")
					.cause(e).error("common_0007", "Request parameters couldn't be parsed", ErrorType.BAD_REQUEST).build();
		}

		// Username and item are taken as raw strings and are set only after parsing has succeeded.
		req.setUsername(username);
		req.setItemName(items);

		List<Group> response = groupEntitlementService.listGroups(req, true);

		return RestHelper.responseDataSetter(response);
	}

	@DELETE
	@Path(RestEntitlementsURIConstants.GROUPS_DELETE)
	@Produces({ MediaType.APPLICATION_JSON })
	@Monitorable
	public ViewObject deleteGroup(@PathParam("groupName") String groupName) {

		// The name goes to the service exactly as received, without the upper-casing that getGroup
		// applies; the response carries only a fixed confirmation text.
		groupEntitlementService.deleteGroup(groupName);
		return RestHelper.responseDataSetter("Group Deleted");
	}

	//Items
	@GET
	@Path(RestEntitlementsURIConstants.ITEMS_GET)
	@Produces({ MediaType.APPLICATION_JSON })
	@Monitorable
	public ViewObject getItem(@PathParam("itemName") String itemName) {

		// Same upper-case normalisation as getGroup, applied to item names.
		Item item = itemEntitlementService.getObjectByName(itemName.toUpperCase());
		return RestHelper.responseDataSetter(item);
	}

	@POST
	@Path(RestEntitlementsURIConstants.ITEMS_POST)
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces({ MediaType.APPLICATION_JSON })
	@Monitorable
	public ViewObject addItem(Item item) {

		LOGGER.debug("ENTLMNTLOG:-item Object: {}", item);

		Item resp = itemEntitlementService.createItem(item);
		return RestHelper.responseDataSetter(resp);
	}

	@PUT
	@Path(RestEntitlementsURIConstants.ITEMS_PUT)
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces({ MediaType.APPLICATION_JSON })
	@Monitorable
	public ViewObject updateItem(@PathParam("itemName") String itemName, Item item) {

		LOGGER.info("ENTLMNTLOG:-item Object: {}", item);

		// As in updateGroup, the path name overrides any name sent in the body.
		if (item != null) {
			item.setName(itemName);
		}

		Item resp = itemEntitlementService.updateItem(item);
		return RestHelper.responseDataSetter(resp);
	}

	@GET
	@Path(RestEntitlementsURIConstants.ITEMS_GET_ALL)
	@Produces({ MediaType.APPLICATION_JSON })
	@Monitorable
	public ViewObject listAllItems() {

		List<Item> response = itemEntitlementService.listAllItems();
		return RestHelper.responseDataSetter(response);
	}

	@DELETE
	@Path(RestEntitlementsURIConstants.ITEMS_DELETE)
	@Produces({ MediaType.APPLICATION_JSON })
	@Monitorable
	public ViewObject deleteItem(@PathParam("itemName") String itemName) {

		LOGGER.info("ENTLMNTLOG:-deleteItem: {}", itemName);

		// Like deleteGroup, passes the name unchanged and returns a fixed confirmation text.
		itemEntitlementService.deleteItem(itemName);

		return RestHelper.responseDataSetter("Item Deleted");
	}

	@GET
	@Path("/checkAccess")
	@Produces({ MediaType.APPLICATION_JSON })
	public ViewObject checkResourceAccess(@QueryParam("username") String username, @QueryParam("action") String action) {

		boolean hasAccess = itemEntitlementService.checkAccess(username, action);
		return RestHelper.responseDataSetter(Collections.singletonMap("hasAccess", hasAccess));
	}

	/**
	 * Returns the runtime class of this handler instance.
	 */
	public Class getResourceClass() {
		return this.getClass();
	}

}
