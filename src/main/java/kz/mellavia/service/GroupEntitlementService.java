/*
 * Manages entitlement groups through EntitlementDAO: lookup by name, example-based searches,
 * guarded deletion, distribution-list edits, single create and update, and bulk import. Create,
 * update and import delegate to the inherited createObject, updateObject and save, and the
 * overridden protected methods here supply the group-specific lookup, construction, validation,
 * mapping and storage for that flow. mapObjectToEntity also rebuilds the group's item links and
 * properties from the request model. Searches turn request filters into a probe GroupEntity passed
 * to findGroupsByExample. The name lookup and the request-based search are cached, and the public
 * methods that change data carry @CacheEvictGroups.
 */
package kz.mellavia.service;

import java.sql.Date;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kz.mellavia.cache.CacheEvictGroups;
import kz.mellavia.dao.entity.GroupEntity;
import kz.mellavia.dao.entity.GroupItemEntity;
import kz.mellavia.dao.entity.GroupItemEntityKey;
import kz.mellavia.dao.entity.GroupPropertyEntity;
import kz.mellavia.dao.entity.GroupPropertyEntityKey;
import kz.mellavia.dao.entity.ItemEntity;
import kz.mellavia.dao.entity.UserEntity;
import kz.mellavia.dao.entity.UserGroupEntity;
import kz.mellavia.dao.entity.UserGroupEntityKey;
import kz.mellavia.dao.repository.EntitlementDAO;
import kz.mellavia.entitlement.model.EntitlementActionType;
import kz.mellavia.entitlement.model.FilteringData;
import kz.mellavia.entitlement.model.Group;
import kz.mellavia.entitlement.model.GroupDLView;
import kz.mellavia.entitlement.model.Item;
import kz.mellavia.entitlement.model.PaginationData;
import kz.mellavia.entitlement.model.SortingData;
import kz.mellavia.entitlement.model.persistence.LastModificationChangeCode;
import kz.mellavia.helper.EntitlementDAOMapper;
import kz.mellavia.model.AppEnum;
import kz.mellavia.model.ErrorCodes;
import kz.mellavia.model.ListGroupsRequest;
import kz.mellavia.model.NameValueString;
import kz.mellavia.model.error.ErrorType;
import kz.mellavia.rest.RequestContext;
import kz.mellavia.rest.exception.NedbPortalBusinessException;
import kz.mellavia.security.SecurityContextHolder;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class GroupEntitlementService extends BaseEntitlementService<Group,GroupEntity> 
{

	private static final Logger LOGGER = LoggerFactory.getLogger(GroupEntitlementService.class);

	@Autowired
	protected EntitlementDAO entitlementDAO;

	@Autowired 
	private RequestContext requestContext;
	
	/**
	 * Loads the group without related entities and returns the DAO's result as is, null included,
	 * so callers such as deleteGroup handle the not-found case themselves.
	 */
	@Override
	protected GroupEntity getEntityByName(String objectName) {
		return entitlementDAO.getGroupByName(objectName, false);
	}
	
	/**
	 * Results are cached in ENT_GROUP_BY_NAME keyed by name; getGroup loads related entities, and
	 * its exceptions for an empty or unknown name propagate, so nothing is cached for those.
	 */
	@Override
	@Cacheable("ENT_GROUP_BY_NAME")
	public Group getObjectByName(String objectName) 
	{
		return getGroup(objectName, true);
	}
	
	@Override
	protected GroupEntity newEntity() {
		return new GroupEntity();
	}
	
	@Override
	protected void storeEntity(GroupEntity entity, EntitlementActionType actionType) {
		// Only UPDATE and CREATE reach the DAO; for any other action type the entity is not
		// stored.
		if(actionType == EntitlementActionType.UPDATE)
		{
			entitlementDAO.updateGroup(entity);
		}
		else if(actionType == EntitlementActionType.CREATE)
		{
			entitlementDAO.addGroup(entity);
		}		
	}
	
	/**
	 * Throws a validation error for a null or empty name and a not-found error when the DAO
	 * returns null; the flag controls both what the DAO loads and what the mapper converts.
	 */
	@Transactional("portalTxMgrHbr")
	public Group getGroup(String groupName, boolean loadRelatedEntities) {
		if (StringUtils.isEmpty(groupName)) {
			throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS)
					.commonValidationErrorWithMessage("Group name for search cannot be empty").build();
		}

		GroupEntity groupEntity = entitlementDAO.getGroupByName(groupName, loadRelatedEntities);
		if (groupEntity != null) {
			return EntitlementDAOMapper.convertGroupDAOToGroupBO(groupEntity, loadRelatedEntities);
		}

		throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS)
				.commonNotFoundErrorWithMessage(String.format("Group with name=%s not found", groupName)).build();
	}

	/**
	 * Сохранение Рассылки группы в БД.
	 * 
	 * @param groupDLView - рассылка группы для сохранения
	 */
	@Transactional("portalTxMgrHbr")
	@CacheEvictGroups
	public GroupDLView saveGroupDL(GroupDLView groupDLView) {
		
		// Only the distribution list is copied from the view onto the group loaded by the view's
		// id; the view's other fields are ignored, and an unknown id gives a not-found error.
		if (groupDLView != null) {
			// перед сохранением выполним проверку параметров
			validateSaveRequest(groupDLView);
			// получаем и меняем объект
			GroupEntity groupEntity = entitlementDAO.getGroupById(groupDLView.getId());
			if (groupEntity == null) {
				throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS)
						.commonNotFoundErrorWithMessage(String.format("Group with id=%s not found", groupDLView.getId())).build();
			}
			groupEntity.setDistributionList(groupDLView.getDistributionList());
			// обновляем
			entitlementDAO.updateGroup(groupEntity);
			LOGGER.info("ENTLMNTLOG:-##group updated...");
			LOGGER.info("ENTLMNTLOG:-##group being updated completely...");
		} else {
			LOGGER.warn("## Null groupDLView object, can't be saved ...");
			throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS)
					.commonValidationErrorWithMessage("Group DL view for save cannot be empty").build();
		}
		// !!! возвращаем сохраняемый GroupDLView обратно в ответ
		return groupDLView;
	}
	
	/**
	 * Searches with a probe built by the caller, unlike the overload below that builds it from
	 * request filters; results of this one are not cached.
	 */
	@Transactional("portalTxMgrHbr")
	public List<Group> listGroups(GroupEntity filter, List<SortingData> sortingDatas, PaginationData pagingInfo, boolean loadRelatedEntities) {
		List<GroupEntity> groups=entitlementDAO.findGroupsByExample(filter, convertSortingData(sortingDatas), paginationInfoToDbPagingInfo(pagingInfo), true, true, loadRelatedEntities);
		return EntitlementDAOMapper.convertGroupDAOListToGroupBOList(groups, loadRelatedEntities);
	
	}
	

	/**
	 * Cached in ENT_GROUPS_SEARCH by request and flag. The probe built from the filters gets one
	 * user link per comma-separated username and one item link per comma-separated item name,
	 * added to any links the userGroups or groupItems filters already put there.
	 */
	@Transactional("portalTxMgrHbr")
	@Cacheable("ENT_GROUPS_SEARCH")
	public List<Group> listGroups(ListGroupsRequest req, boolean loadRelatedEntities) {		
		GroupEntity filter=filteringDatasToGroupEntity(req.getFilteringDatas());
		
		if(!StringUtils.isEmpty(req.getUsername()))
		{
			// StringUtils.split skips empty tokens, so "u1,,u2 " yields "u1" and "u2 ", trimmed to
			// u1 and u2.
			String[] userNames=StringUtils.split(req.getUsername(),",");
			for(int i=0;i<userNames.length;i++)
			{
				UserEntity user=new UserEntity();
				user.setUsername(userNames[i].trim());
				// The probe user's active and external flags are set to null here, which the
				// userGroups filter branch below does not do.
				user.setActive(null);
				user.setExternal(null);
				
				UserGroupEntity ug=new UserGroupEntity();				
				ug.setPk(new UserGroupEntityKey(user,filter));				
				filter.getUserGroups().add(ug);
			}
		}
		
		if(!StringUtils.isEmpty(req.getItemName()))
		{
			String[] itemNames=StringUtils.split(req.getItemName(),",");
			for(int i=0;i<itemNames.length;i++)
			{
				ItemEntity item=new ItemEntity();
				item.setName(itemNames[i].trim());				
				
				GroupItemEntity gi=new GroupItemEntity();
				gi.setPk(new GroupItemEntityKey(filter,item));				
				filter.getGroupItems().add(gi);
			}
		}
		
		List<GroupEntity> groups=entitlementDAO.findGroupsByExample(filter, convertSortingData(req.getSortingDatas()), paginationInfoToDbPagingInfo(req.getPaginationInfo()), true, true, loadRelatedEntities);
		return EntitlementDAOMapper.convertGroupDAOListToGroupBOList(groups, loadRelatedEntities);
	}

	/**
	 * A group is deleted only when it has no item links and no user links; otherwise the
	 * entitlement_0004 validation error is thrown. Item links can be emptied first by an update
	 * with an empty item list, since mergeGroupItems then drops them all.
	 */
	@Transactional("portalTxMgrHbr")
	@CacheEvictGroups
	public void deleteGroup(String groupName) 
	{
		if (StringUtils.isEmpty(groupName)) {
			throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS)
					.commonValidationErrorWithMessage("Group name for delete cannot be empty").build();
		}
		
		GroupEntity grp=getEntityByName(groupName);
		if(grp!=null)
		{			
			
			if(grp.getGroupItems().isEmpty() && grp.getUserGroups().isEmpty())
			{
				entitlementDAO.deleteGroup(grp);
			}
			else
			{
				throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS)
				.message(ErrorCodes.getMessage("entitlement_0004"))
				.error("entitlement_0004", ErrorCodes.getMessage("entitlement_0004"), ErrorType.VALIDATION)
				.build();
			}
		}
		else
		{
			throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS)
			.commonNotFoundErrorWithMessage("Group to be deleted not found")
			.build();			
		}
		
	}

	@Transactional("portalTxMgrHbr")		
	@CacheEvictGroups
	public Group createGroup(Group group) 
	{
		return createObject(group);
	}

	@Transactional("portalTxMgrHbr")
	@CacheEvictGroups
	public Group updateGroup(Group group) {
		return updateObject(group);
	}

	@Transactional("portalTxMgrHbr")		
	@CacheEvictGroups
	public void importGroups(Collection<Group> newGroups, Collection<Group> updatedGroups)
	{		
		// All new groups are created before any existing one is updated, each through the
		// inherited save with its action type; a null collection is skipped and all saves share
		// one transaction.
		if(newGroups!=null)
		{
			for(Group newGroup:newGroups)
			{
				save(newGroup,EntitlementActionType.CREATE);
			}
		}
		
		if(updatedGroups!=null)
		{
			for(Group updatedGroup:updatedGroups)
			{
				save(updatedGroup,EntitlementActionType.UPDATE);
			}
		}	
	}


	@Override
	protected GroupEntity mapObjectToEntity(GroupEntity target, Group source, EntitlementActionType actionType) 
	{
		// On CREATE the name is stored upper-cased, "ops" becoming "OPS", and marked as an insert;
		// on UPDATE the target keeps its stored name and is marked as an update further down.
		if(actionType==EntitlementActionType.CREATE) {
			if (source.getName() != null) {
				target.setName(source.getName().toUpperCase());
			}
			target.setLstModChgCd(String.valueOf(LastModificationChangeCode.Insert.getLstModChgCd()));
		}
		
		// The app is resolved by name for every action type; a name the DAO cannot find gives a
		// not-found error, and a missing active flag below stores the group as inactive.
		target.setApp(entitlementDAO.getAppByName(source.getAppName()));
		if (target.getApp() == null) {
			throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS)
					.commonNotFoundErrorWithMessage(String.format("App with name=%s not found", source.getAppName())).build();
		}
		if (source.isActive() != null) {
			target.setActive(source.isActive());
		} else {
			target.setActive(false);
		}
		target.setDescription(source.getDescription());		
		target.setDistributionList(source.getDistributionList());
		// Audit time and user are set before the merges because mergeGroupItems and
		// mergeGroupProperties copy target.getLstModUser() into the links and properties they
		// build.
		target.setLstModTs(new Date(System.currentTimeMillis()));
		target.setLstModUser(SecurityContextHolder.getLoggedUserOrFail().getUsername());
		
		if(actionType==EntitlementActionType.UPDATE)
		{			
			target.setLstModChgCd(String.valueOf(LastModificationChangeCode.Update.getLstModChgCd()));
		}
		
		mergeGroupItems(target, source);
		mergeGroupProperties(target,source);
		
		return target;
	}

	
	/**
	 * After the base checks, puts true for CREATE and false otherwise into the request's custom
	 * params under entitlements.group.performNamesCheck; nothing is put when the request context
	 * is not initialized.
	 */
	@Override
	protected void preValidate(Group object, EntitlementActionType actionType)
	{		
		super.preValidate(object, actionType);		
		
		if(RequestContext.isInitialized(requestContext))
		{
			boolean performUserNamesCheck=actionType==EntitlementActionType.CREATE;
			requestContext.getCustomParams().put("entitlements.group.performNamesCheck", performUserNamesCheck);
		}		
	}

	/**
	 * Makes the group's item links follow source.getItems(): each item is resolved by a positive
	 * id, else by a non-empty name, and one found neither way fails as not found. An existing link
	 * is reused and marked as an update; a missing one is created with the Insert code.
	 */
	private void mergeGroupItems(GroupEntity target, Group source) 
	{
	
		Set<GroupItemEntity> newGroupItems = new HashSet<GroupItemEntity>();
		// The copy is taken before any change, so the loop below can remove from the target's own
		// collection while iterating over it.
		Set<GroupItemEntity> existingGroupItems = new HashSet<GroupItemEntity>(target.getGroupItems());
			
		for (Item item : source.getItems()) {
			ItemEntity itemEntity = null;
			if (item.getId() != null && item.getId().intValue() > 0) { // by id
				itemEntity = entitlementDAO.getItemById(item.getId());
			} else if (StringUtils.isNotEmpty(item.getName())) { // by name
				itemEntity = entitlementDAO.getItemByName(item.getName(), false);
			}

			entitlementDAO.getItemByName(item.getName(), false);

			if (itemEntity == null) {
				throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS)
				.commonNotFoundErrorWithMessage(String.format("Item with name=%s or id=%s not found", item.getName(), item.getId()))
				.build();
			}

			GroupItemEntity groupItem = entitlementDAO.getGroupItem(target, itemEntity);
			if (groupItem == null) {
				groupItem = new GroupItemEntity();
				groupItem.setPk(new GroupItemEntityKey(target, itemEntity));
				groupItem.setLstModChgCd(String.valueOf(LastModificationChangeCode.Insert.getLstModChgCd()));
			} 
			else
			{
				groupItem.setLstModChgCd(String.valueOf(LastModificationChangeCode.Update.getLstModChgCd()));
			}
			groupItem.setLstModTs(new Date(System.currentTimeMillis()));
			// The audit user for links comes from the source's lstModInfo when the request gives one,
			// else from the logged-in user as for the group itself.
			groupItem.setLstModUser(source.getLstModInfo() != null ? source.getLstModInfo().getLstModUser() : target.getLstModUser());
			newGroupItems.add(groupItem);
		}

		// Old links equal to none of the resolved ones are dropped: with links to A and B and
		// source items B and C, provided the link found for B equals the one held, A is removed, B
		// kept and C added.
		existingGroupItems.removeAll(newGroupItems);
		for (GroupItemEntity groupItem : existingGroupItems) {
			target.getGroupItems().remove(groupItem);
		}

		target.getGroupItems().addAll(newGroupItems);
	}

	/**
	 * Replaces rather than merges: every property is cleared and one is rebuilt per profile pair,
	 * keyed by name, value and group, so pairs absent from the source leave the group.
	 */
	private static void mergeGroupProperties(GroupEntity target, Group source) {
		
		target.getProperties().clear();
		
		for (NameValueString nameValueString : source.getProfileData()) {
			GroupPropertyEntity groupProperty = new GroupPropertyEntity();
			GroupPropertyEntityKey pk = new GroupPropertyEntityKey(nameValueString.getName(), nameValueString.getValue(), target);
			groupProperty.setPk(pk);
			groupProperty.setLstModTs(new Date(System.currentTimeMillis()));
			groupProperty.setLstModChgCd(String.valueOf(LastModificationChangeCode.Update.getLstModChgCd()));
			groupProperty.setLstModUser(target.getLstModUser());
			target.addGroupProperty(groupProperty);
		}

	}		
	
	
	/**
	 * Null or empty filters give a blank probe. Each element must be non-empty and listed in
	 * GroupEntity.FIELD_NAMES_ALL, and a listed name with no case below still fails in default. A
	 * repeated scalar filter overwrites the earlier one, while userGroups and groupItems filters
	 * keep adding links.
	 */
	private GroupEntity filteringDatasToGroupEntity(Collection<FilteringData> filteringDatas)
	{
		GroupEntity groupEntity=new GroupEntity();
		if (CollectionUtils.isEmpty(filteringDatas)) {
			return groupEntity;
		}
		for (FilteringData filteringData : filteringDatas) {
			if (StringUtils.isEmpty(filteringData.getFilterElement())) {
				throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS)
						.commonValidationErrorWithMessage("Empty filtering param for group is not allowed").build();
			}
			if (!GroupEntity.FIELD_NAMES_ALL.contains(filteringData.getFilterElement())) {
				throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS)
						.commonValidationErrorWithMessage(String.format("%s is not a valid filtering param for group", filteringData.getFilterElement())).build();
			}
			switch (filteringData.getFilterElement()) {
				case "active":
					// parseBoolean gives true only for "true" in any letter case, so values such
					// as "yes" or "1" filter on false.
					groupEntity.setActive(Boolean.parseBoolean(filteringData.getFilterValue()));
					break;
				case "app":
					groupEntity.setApp(entitlementDAO.getAppByName(filteringData.getFilterValue()));
					break;
				case "name":
					groupEntity.setName(filteringData.getFilterValue());
					break;
				case "description":
					groupEntity.setDescription(filteringData.getFilterValue());
					break;
				case "distributionList":
					groupEntity.setDistributionList(filteringData.getFilterValue());
					break;
				case "id":
					try
					{
						// A value such as "12a" is reported as a validation error instead of
						// escaping as a NumberFormatException.
						groupEntity.setId(Integer.parseInt(filteringData.getFilterValue()));
					}
					catch(NumberFormatException e)
					{
						throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS)
						.commonValidationErrorWithMessage(String.format("%s is not a valid filtering value for group's id", filteringData.getFilterValue())).build();
					}
					break;					
				case "userGroups"://фича:расчитываем на вход коммаразделитель 
					// Comma-separated usernames, each trimmed, become user links on the probe, in
					// the same way as the request's username field in listGroups.
					String []userNames=StringUtils.split(filteringData.getFilterValue(),",");
					for(int i=0;i<userNames.length;i++)
					{
						UserEntity user=new UserEntity();
						user.setUsername(userNames[i].trim());
						
						UserGroupEntity ug=new UserGroupEntity();				
						ug.setPk(new UserGroupEntityKey(user,groupEntity));				
						groupEntity.getUserGroups().add(ug);
					}
					break;
				case "groupItems":
					String []itemNames=StringUtils.split(filteringData.getFilterValue(),",");
					for(int i=0;i<itemNames.length;i++)
					{
						ItemEntity item=new ItemEntity();
						item.setName(itemNames[i].trim());				
						
						GroupItemEntity gi=new GroupItemEntity();
						gi.setPk(new GroupItemEntityKey(groupEntity,item));				
						groupEntity.getGroupItems().add(gi);
					}
					break;					
				default:
					throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS)
								.commonValidationErrorWithMessage(String.format("%s is not a valid filtering param for group", filteringData.getFilterElement())).build();
			}
		}				
		return groupEntity;
	}


}
