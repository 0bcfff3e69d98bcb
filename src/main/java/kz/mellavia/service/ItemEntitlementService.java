/*
 * Serves entitlement items through EntitlementDAO: cached lookup by name and full listing, an
 * active-only listing, deletion guarded by group links, single create and update, bulk import, an
 * access check, and two helpers that flatten a User model. Create, update and import go through
 * the inherited createObject, updateObject and save, for which the overridden protected methods
 * supply the item-specific lookup, construction, validation, mapping and storage. The public
 * methods that change data carry @CacheEvictItems.
 */
package kz.mellavia.service;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import kz.mellavia.cache.CacheEvictItems;
import kz.mellavia.dao.entity.ItemEntity;
import kz.mellavia.dao.repository.EntitlementDAO;
import kz.mellavia.entitlement.model.EntitlementActionType;
import kz.mellavia.entitlement.model.Group;
import kz.mellavia.entitlement.model.Item;
import kz.mellavia.entitlement.model.User;
import kz.mellavia.entitlement.model.ValidatedNameValueString;
import kz.mellavia.entitlement.model.persistence.LastModificationChangeCode;
import kz.mellavia.helper.EntitlementDAOMapper;
import kz.mellavia.model.AppEnum;
import kz.mellavia.model.ErrorCodes;
import kz.mellavia.model.error.ErrorType;
import kz.mellavia.rest.RequestContext;
import kz.mellavia.rest.exception.NedbPortalBusinessException;
import kz.mellavia.security.SecurityContextHolder;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ItemEntitlementService extends BaseEntitlementService<Item,ItemEntity>
{

	@Autowired
	protected EntitlementDAO entitlementDAO;

	@Autowired 
	private RequestContext requestContext;
	
	/**
	 * Возвращает ресурс по его имени
	 * 
	 * @param itemName - имя ресурса, который надо получить, обязательное поле
	 * @return - ресурс
	 */
	@Override
	@Transactional("portalTxMgrHbr")
	@Cacheable("ENT_ITEM_BY_NAME")
	public Item getObjectByName(String itemName)
	{
		// Cached in ENT_ITEM_BY_NAME; an empty name gives the common_0004 validation error, an
		// unknown name the common_0002 not-found error, and related entities are not loaded.
		if (StringUtils.isEmpty(itemName)) {
			throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS)
					.message("Item name for search cannot be empty")
					.error("common_0004","Item name for search cannot be empty", ErrorType.VALIDATION).build();			
		}

		ItemEntity itemEntity = entitlementDAO.getItemByName(itemName,false);
		if (itemEntity != null) {
			return EntitlementDAOMapper.convertItemDAOToItemBO(itemEntity);
		}

		throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS)
				.message(String.format("Item with name=%s not found",itemName))
				.error("common_0002",String.format("Item with name=%s not found", itemName), ErrorType.NOTFOUND)
				.build();			
	}
	
	/**
	 * Возвращает список всех ресурсов
	 * 
	 * @return - список всех ресурсов
	 */
	@Transactional("portalTxMgrHbr")
	@Cacheable("ENT_ITEMS_ALL")
	public List<Item> listAllItems()
	{
		// Active is set to null rather than true as in listAllActiveItems, and no sorting or
		// paging is passed; this list is cached in ENT_ITEMS_ALL while the active-only list is
		// not.
		ItemEntity filter = new ItemEntity();
		filter.setActive(null);
		
		return EntitlementDAOMapper.convertItemDAOListToItemBOList(entitlementDAO.findItemsByExample(filter, null, null));
	}
	
	/**
	 * Возвращает список всех активных ресурсов
	 * 
	 * @return - список всех активных ресурсов
	 */
	@Transactional("portalTxMgrHbr")
	public List<Item> listAllActiveItems()
	{
		ItemEntity filter = new ItemEntity();
		filter.setActive(true);
		return EntitlementDAOMapper.convertItemDAOListToItemBOList(entitlementDAO.findItemsByExample(filter, null, null));
	}	
	
	@Transactional("portalTxMgrHbr")
	@CacheEvictItems
	public void deleteItem(String itemName) 
	{
		// Deletes only an item that no group links to, otherwise throws entitlement_0004, the same
		// code deleteGroup uses; an unknown name gives common_0002 not-found.
		ItemEntity item=entitlementDAO.getItemByName(itemName, false);
		if (item != null) 
		{
			if(item.getGroupItems().isEmpty())
			{
				entitlementDAO.deleteItem(item);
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
			throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS).message("Item to be deleted not found")
				.error("common_0002", "Item to be deleted not found", ErrorType.NOTFOUND).build();			
		}
	}

	@Transactional("portalTxMgrHbr")
	@CacheEvictItems
	public Item createItem(Item item) 
	{
		return createObject(item);
	}

	@Transactional("portalTxMgrHbr")
	@CacheEvictItems
	public Item updateItem(Item item) 
	{
		return updateObject(item);
	}
	
	
	
	@Transactional("portalTxMgrHbr")		
	@CacheEvictItems
	public void importItems(Collection<Item> newItems, Collection<Item> updatedItems)
	{		
		// New items are created before existing ones are updated; a null collection is skipped.
		if(newItems!=null)
		{
			for(Item newItem:newItems)
			{
				save(newItem,EntitlementActionType.CREATE);
			}
		}
		
		if(updatedItems!=null)
		{
			for(Item updatedItem:updatedItems)
			{
				save(updatedItem,EntitlementActionType.UPDATE);
			}
		}		
	}

	/**
	 * Проверяет есть ли указанному пользователю доступ к ресурсу
	 *
	 * @param username - имя пользователя для которого следует выполнить проверку
	 * @param itemName - имя ресурса, на доступность которого следует выполнить проверку
	 * @return true - доступен или false если недоступен
	 */
	@Transactional("portalTxMgrHbr")
	public boolean checkAccess(String username, String itemName) 
	{
		// Both arguments are required; the answer is whatever entitlementDAO.itemExists returns
		// for the pair.
		if (StringUtils.isEmpty(username) || StringUtils.isEmpty(itemName)) {
			throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS)
					.commonValidationErrorWithMessage("Both username and permission name should be provided").build();
		}		
		return entitlementDAO.itemExists(username, itemName);			
	}

	@Override
	protected ItemEntity getEntityByName(String entityName) {
		return entitlementDAO.getItemByName(entityName, false);
	}

	@Override
	protected ItemEntity newEntity() {
		return new ItemEntity();
	}
	

	/**
	 * Unlike the group mapping, the name is upper-cased on both create and update, the change code
	 * is Update for both, and a missing active flag defaults to true rather than false. An app
	 * name the DAO cannot find gives a not-found error.
	 */
	@Override
	protected ItemEntity mapObjectToEntity(ItemEntity target, Item source, EntitlementActionType actionType)
	{
		target.setApp(entitlementDAO.getAppByName(source.getAppName()));
		if (target.getApp() == null) {
			throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS)
					.commonNotFoundErrorWithMessage(String.format("App with name=%s not found", source.getAppName())).build();
		}
		target.setLstModTs(new Date(System.currentTimeMillis()));
		target.setLstModChgCd(String.valueOf(LastModificationChangeCode.Update.getLstModChgCd()));
		target.setLstModUser(SecurityContextHolder.getLoggedUserOrFail().getUsername());
		target.setDescription(source.getDescription());
		target.setName(source.getName().toUpperCase());
		target.setData(source.getData());
		target.setActive( source.isActive()==null?Boolean.TRUE:source.isActive() );
		
		return target;		
	}
	

	@Override
	protected void storeEntity(ItemEntity entity, EntitlementActionType actionType)
	{
		// Only UPDATE and CREATE are stored; other action types do nothing.
		if(actionType==EntitlementActionType.UPDATE)
		{
			entitlementDAO.updateItem(entity);
		}
		else if(actionType==EntitlementActionType.CREATE)
		{
			entitlementDAO.addItem(entity);
		}		
	}

	@Override
	protected void preValidate(Item object, EntitlementActionType actionType)
	{		
		// Records under entitlements.item.performUserNamesCheck whether the action is CREATE, only
		// when the request context is initialized.
		super.preValidate(object, actionType);
		
		if(RequestContext.isInitialized(requestContext))
		{
			boolean performUserNamesCheck=actionType==EntitlementActionType.CREATE;
			requestContext.getCustomParams().put("entitlements.item.performUserNamesCheck", performUserNamesCheck);
		}		
	}

	public List<Map<String, Object>> getAllItemsWithAppNameFromUser(User user)  {
		// Returns one map per active item in each active group, holding id as a string, name and
		// appName; an item in several active groups appears once per group, and a user with null
		// groups gets an empty list.
		List<Map<String, Object>> items = new ArrayList<>();
		if (user.getGroups() == null) {
			return items;
		}
		for (Group group : user.getGroups()) {
			if (group.isActive()) {
				for (Item item : group.getItems()) {
					if (item.isActive()) {
						HashMap<String, Object> itemAsMap = new HashMap<>();
						itemAsMap.put("id", String.valueOf(item.getId()));
						itemAsMap.put("name", item.getName());
						itemAsMap.put("appName", item.getAppName());
						items.add(itemAsMap);
					}
				}
			}
		}
		return items;
	}

	public Map<String, String> getUserWithGroupsProfile(User user) {
		// The user's own profile pairs come first, then each group's in order; on a repeated name
		// the merge keeps the first value, so a user's region=A beats a group's region=B, and an
		// earlier group beats a later one.
		return Stream.concat(
				user.getProfileData().stream(),
				user.getGroups() !=null?user.getGroups().stream().flatMap(group -> group.getProfileData().stream()):Stream.empty()
		).collect(Collectors.toMap(ValidatedNameValueString::getName, ValidatedNameValueString::getValue, (s,s2)->s));
	}

}
