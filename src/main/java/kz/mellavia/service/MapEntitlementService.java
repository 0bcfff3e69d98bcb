/*
 * Builds and imports an entitlement map that links groups to permission items and groups to
 * distribution-list addresses. getEntitlementMap reads active users, groups and items from the
 * three entitlement services and shapes them into a permission grid and a group-to-DL tab.
 * importMap applies a submitted map in one transaction. It first diffs the permission grid against
 * stored active groups and items, then validates the DL tab against the group set that diff
 * produces, and writes only when the request's commit flag is set. Every validation failure goes
 * through throwImportValidationException, so one bad row aborts the whole import; names are
 * compared upper-cased throughout.
 */
package kz.mellavia.service;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import kz.mellavia.dao.entity.GroupEntity;
import kz.mellavia.entitlement.model.EntitlementMap;
import kz.mellavia.entitlement.model.Group;
import kz.mellavia.entitlement.model.GroupDLItem;
import kz.mellavia.entitlement.model.GroupDLTab;
import kz.mellavia.entitlement.model.ImportRequest;
import kz.mellavia.entitlement.model.ImportResponse;
import kz.mellavia.entitlement.model.Item;
import kz.mellavia.entitlement.model.MapTab;
import kz.mellavia.entitlement.model.UserUserGroup;
import kz.mellavia.entitlement.model.persistence.LastModificationInfo;
import kz.mellavia.model.AppEnum;
import kz.mellavia.model.Named;
import kz.mellavia.model.error.ErrorType;
import kz.mellavia.rest.exception.NedbPortalBusinessException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.hibernate.validator.internal.constraintvalidators.hv.EmailValidator;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class MapEntitlementService {

    /**
     * Used only by the export path, to list active users with their group names.
     */
    @Autowired
    private UserEntitlementService userEntitlementService;

    /**
     * Reads and saves groups for both export and import; each import step reloads the active
     * groups from it.
     */
    @Autowired
    private GroupEntitlementService groupEntitlementService;

    /**
     * Supplies active items for the grid columns and saves new or reactivated items on commit.
     */
    @Autowired
    private ItemEntitlementService itemEntitlementService;

    /**
     * Fetches only active groups and items, then hands the three lists to the static overload
     * below, which does all the shaping.
     */
    public EntitlementMap getEntitlementMap() {
        List<UserUserGroup> users = userEntitlementService.listActiveUsersAndGroupNames();
        GroupEntity filter = new GroupEntity();
        filter.setActive(true);
        List<Group> omcGroups = groupEntitlementService.listGroups(filter, null, null, true);
        List<Item> items = itemEntitlementService.listAllActiveItems();

        return getEntitlementMap(users, omcGroups, items);
    }

    /**
     * Runs in the portalTxMgrHbr transaction. The validation exception is unchecked, since it is
     * thrown from a method with no throws clause, so a failure in the DL step also undoes writes
     * the permission step made under commit. With commit false, the same diffs are computed and
     * reported, and nothing is saved.
     */
    @Transactional(value = "portalTxMgrHbr")
    public ImportResponse importMap(final ImportRequest importRequest) {
        ImportResponse importResponse = new ImportResponse();
        // Stays false unless the request asks to commit and both steps return without throwing; a
        // null request yields an empty, uncommitted response.
        importResponse.setCommited(false);
        if (importRequest != null) {
            importResponse.setAppName(importRequest.getAppName());
        }

        // The permission step must run first: it fills addedOmcRoles and deactivatedOmcRoles on
        // the response, and the DL step reads them to know the expected group list.
        if (importRequest != null && importRequest.getUserGroupPermissionMap() != null) {
            importRolesToPermissionsMapping(importResponse, importRequest.getUserGroupPermissionMap(),
                    importRequest.isCommit(), importRequest.getModificationUser());
        }

        if (importRequest != null && importRequest.getGroupDL() != null) {
            importGroupDLsMapping(importResponse, importRequest.getGroupDL(),
                    importRequest.isCommit(), importRequest.getModificationUser());
        }
        if (importRequest != null && importRequest.isCommit()) {
            importResponse.setCommited(true);
        }

        return importResponse;
    }

    /**
     * Checks that the DL tab names exactly the groups that will exist after the permission step,
     * and validates each changed address as an email. It records the changed group names in
     * updatedDLs and saves those groups only under commit.
     */
    private void importGroupDLsMapping(ImportResponse importResponse, final GroupDLTab groupDLTab, boolean commit, String user) {
        if (groupDLTab == null || CollectionUtils.isEmpty(groupDLTab.getRows())) {
            throwImportValidationException("Import data is empty", null);
        }
        //prepare group names and DLs
        GroupEntity filter = new GroupEntity();
        filter.setActive(true);
        // Keys are upper-cased names, so toMap fails with IllegalStateException if two active
        // groups differ only by case; the same holds for two DL-tab rows with the same upper-cased
        // group.
        Map<String, Group> allActiveGroups = groupEntitlementService.listGroups(filter, null, null, true)
                .stream()
                .collect(Collectors.toMap(g -> StringUtils.upperCase(g.getName()), g -> g));
        Map<String, String> importGroupDLsMap = groupDLTab.getRows()
                .stream()
                .collect(Collectors.toMap(dl -> StringUtils.upperCase(dl.getGroup()),
                        GroupDLItem::getDistributionList));
        // A copy is taken so that adding and removing the permission step's results leaves
        // allActiveGroups' key set untouched.
        Set<String> dbGroupNamesSet = new HashSet<>();
        dbGroupNamesSet.addAll(allActiveGroups.keySet());

        //the group list on the DL tab must match the groups resulting from the user group tab
        if (importResponse.getAddedOmcRoles() != null) {
            dbGroupNamesSet.addAll(importResponse.getAddedOmcRoles());
        }
        if (importResponse.getDeactivatedOmcRoles() != null) {
            dbGroupNamesSet.removeAll(importResponse.getDeactivatedOmcRoles());
        }
        Set<String> importGroupNamesSet = importGroupDLsMap.keySet();
        // The two containsAll checks together test set equality. Example: stored {A, B}, added {C}
        // and deactivated {B} give the expected set {A, C}. A tab of {A, D} fails; the one-sided
        // differences leave {C} and {D}, and the message lists C and D.
        if (!dbGroupNamesSet.containsAll(importGroupNamesSet)
                || !importGroupNamesSet.containsAll(dbGroupNamesSet)) {
            // The copy keeps the expected set before dbGroupNamesSet is reduced to the names
            // missing from the tab.
            Set<String> dbGroupNamesSetCopy = new HashSet<>();
            dbGroupNamesSetCopy.addAll(dbGroupNamesSet);
            dbGroupNamesSet.removeAll(importGroupNamesSet);
            importGroupNamesSet.removeAll(dbGroupNamesSetCopy); //removeAll on the key set also changes importGroupDLsMap

            dbGroupNamesSetCopy.clear();//we can reuse this set for impacted groups
            dbGroupNamesSetCopy.addAll(dbGroupNamesSet);
            dbGroupNamesSetCopy.addAll(importGroupNamesSet);

            throwImportValidationException("Group list shouldn't be changed on groups-DLs tab. Please check %s groups",
                    StringUtils.join(dbGroupNamesSetCopy, ", "));
        }

        //resolve which groups should be changed
        List<Group> updatedGroups = new ArrayList<>();
        List<String> updatedGroupNames = new ArrayList<>();
        EmailValidator emailValidator = new EmailValidator();
        // Each stored active group is looked up in the tab by its upper-cased name. Groups the
        // permission step deactivates may have no row; the null lookup they get is rejected first
        // by groupDlImportNeeded.
        for (Group group: allActiveGroups.values()) {
            String newDlValue = importGroupDLsMap.get(StringUtils.upperCase(group.getName()));
            if (!groupDlImportNeeded(group, importResponse, newDlValue))  {
                continue;
            }
            // An empty value is allowed and clears the group's DL; only non-empty values must pass
            // Hibernate Validator's EmailValidator, which is called with a null context.
            if (StringUtils.isNotEmpty(newDlValue)) {
                if (!emailValidator.isValid(newDlValue, null)) {
                    throwImportValidationException("DL Address %s is not a valid email", newDlValue);
                }
            }
            group.setDistributionList(newDlValue);
            group.getLstModInfo().setLstModUser(user);
            updatedGroups.add(group);
            updatedGroupNames.add(group.getName());
        }
        importResponse.setUpdatedDLs(updatedGroupNames);

        // Only the updated-group list is passed, with null in the new-group position, because this
        // step never creates groups.
        if (commit) {
            groupEntitlementService.importGroups(null, updatedGroups);
        }

    }

    /**
     * Example: stored null and new "" returns false because both count as empty. Stored "dl1" and
     * new "" returns true, which clears the address. Groups the permission step deactivates are
     * never touched.
     */
    private static boolean groupDlImportNeeded(Group group, ImportResponse importResponse, String newDl) {
        if (importResponse.getDeactivatedOmcRoles() != null && importResponse.getDeactivatedOmcRoles().contains(StringUtils.upperCase(group.getName()))) {
            return false;
        }
        if (StringUtils.isEmpty(group.getDistributionList()) && StringUtils.isEmpty(newDl)) {
            return false;
        }
        if (StringUtils.equals(group.getDistributionList(), newDl)) {
            return false;
        }
        return true;
    }

    /**
     * Diffs the uploaded grid against stored active groups and items. Rows map group names to
     * permission lists, and columns from index 1 on are permission names. It rejects duplicate
     * columns and any active item missing from the columns, fills the response with added,
     * deactivated and changed groups and added permissions, and applies them only under commit.
     */
    private void importRolesToPermissionsMapping(ImportResponse importResponse, final MapTab rolesToPermissionsMap, boolean commit, String user) {
        // At least two columns are required because column 0 is skipped when permission names are
        // read below.
        if (rolesToPermissionsMap == null || CollectionUtils.isEmpty(rolesToPermissionsMap.getColumns())
                || rolesToPermissionsMap.getColumns().size() < 2) {
            throwImportValidationException("Import data is empty", null);
        }
        if (rolesToPermissionsMap.getRows() == null || rolesToPermissionsMap.getRows().size() == 0) {
            throwImportValidationException("Import data is empty", null);
        }
        // group names are compared uppercased
        GroupEntity filter = new GroupEntity();
        filter.setActive(true);
        Map<String, Group> allActiveGroups = groupEntitlementService.listGroups(filter, null, null, true)
                .stream()
                .collect(Collectors.toMap(g -> StringUtils.upperCase(g.getName()), g -> g));
        // This is a live view of the map's keys, not a copy; it is only read below, never
        // modified.
        Set<String> dbGroupNamesSet = allActiveGroups.keySet();
        // imported group and permission names are uppercased
        Map<String, List<String>> importGroupsPermissionsMap = new HashMap<>();
        // Rows whose names match after upper-casing collapse into one key, and the entry visited
        // last wins, since put overwrites.
        for (Map.Entry<String, List<String>> group: rolesToPermissionsMap.getRows().entrySet()) {
            importGroupsPermissionsMap.put(StringUtils.upperCase(group.getKey()),
                    group.getValue()
                            .stream()
                            .map(p -> StringUtils.upperCase(p))
                            .collect(Collectors.toList()));
        }
        Set<String> importGroupNamesSet = importGroupsPermissionsMap.keySet();
        //resolve which group names should be added & deleted
        Set<String> groupsToAdd = new HashSet<>();
        groupsToAdd.addAll(importGroupNamesSet);
        groupsToAdd.removeAll(dbGroupNamesSet);
        Set<String> groupsToDeactivate = new HashSet<>();
        groupsToDeactivate.addAll(dbGroupNamesSet);
        groupsToDeactivate.removeAll(importGroupNamesSet);
        Set<String> groupsToUpdateCandidates = new HashSet<>();
        groupsToUpdateCandidates.addAll(dbGroupNamesSet);
        groupsToUpdateCandidates.retainAll(importGroupNamesSet);
        //resolve which groups should be changed
        List<String> groupsToUpdate = new ArrayList<>();
        for (String updatedGroup: groupsToUpdateCandidates) {
            Group updateCandidate = allActiveGroups.get(updatedGroup);
            Set<String> updateCandidateItemsSet = updateCandidate.getItems()
                    .stream()
                    .map(item -> StringUtils.upperCase(item.getName()))
                    .collect(Collectors.toSet());
            // A candidate counts as unchanged when its stored item names, upper-cased into a set,
            // match the uploaded list in size and contain every uploaded name; order is ignored.
            if (updateCandidateItemsSet.size() == importGroupsPermissionsMap.get(updatedGroup).size()
                    && updateCandidateItemsSet.containsAll(importGroupsPermissionsMap.get(updatedGroup))) {
                continue;
            }
            groupsToUpdate.add(updatedGroup);
        }

        // item names are compared uppercased; a name that two apps share (LOGIN) keeps its first item
        Map<String, Item> allActiveItemsMap = itemEntitlementService.listAllActiveItems()
                .stream()
                .collect(Collectors.toMap(item -> StringUtils.upperCase(item.getName()), item -> item, (first, second) -> first));
        Set<String> dbItemNamesSet = allActiveItemsMap.keySet();
        Set<String> importItemNamesSet = new HashSet<>();
        // Index 0 is skipped. Set.add returns false on a repeat, so two columns that are equal
        // after upper-casing, such as read and READ, are rejected.
        for (int i = 1; i < rolesToPermissionsMap.getColumns().size(); i++) {
            if (!importItemNamesSet.add(StringUtils.upperCase(rolesToPermissionsMap.getColumns().get(i)))) {
                throwImportValidationException("permission %s is duplicated", rolesToPermissionsMap.getColumns().get(i));
            }
        }
        //resolve which items names should be added & deleted (deleted is restricted operation)
        Set<String> itemsToAdd = new HashSet<>();
        itemsToAdd.addAll(importItemNamesSet);
        itemsToAdd.removeAll(dbItemNamesSet);
        Set<String> itemsToDeactivate = new HashSet<>();
        itemsToDeactivate.addAll(dbItemNamesSet);
        itemsToDeactivate.removeAll(importItemNamesSet);

        //resolve "common" groups
        Set<String> commonGroupNames = new HashSet<>();
        commonGroupNames.addAll(dbGroupNamesSet);
        commonGroupNames.retainAll(importGroupNamesSet);

        // Every active item must appear as a column. The check runs before anything in this method
        // is saved, so an incomplete column list stops the import.
        if (!itemsToDeactivate.isEmpty()) {
            // item deletion is not supported, report the items instead
            throwImportValidationException("Item(s) %s couldn't be deleted", StringUtils.join(itemsToDeactivate, ","));
        }
        // These four sets are what the DL step and applyGroupsToPermissionsMapping read, and they
        // are reported even when commit is false.
        importResponse.setAddedPermissions(itemsToAdd);
        importResponse.setDeactivatedOmcRoles(groupsToDeactivate);
        importResponse.setAddedOmcRoles(groupsToAdd);
        importResponse.setUpdatedOmcRoles(groupsToUpdate);

        if (commit) {
            applyGroupsToPermissionsMapping(importResponse, allActiveItemsMap, allActiveGroups,
                    importGroupsPermissionsMap, user);
        }
    }

    /**
     * Resolves added names into reactivated or new entities, rebuilds the item lists of new,
     * reactivated and changed groups, marks removed groups inactive, and passes items to
     * importItems before groups to importGroups. Every map key here is an upper-cased name,
     * matching the upper-cased permission lists.
     */
    private void applyGroupsToPermissionsMapping(ImportResponse importResponse,
                                                 Map<String, Item> allActiveItemsMap,
                                                 Map<String, Group> allActiveGroups,
                                                 Map<String, List<String>> groupsToPermissionsMap,
                                                 String user) {
        Map<String, Item> newItemsMap = new HashMap<>();
        Map<String, Item> updatedItemsMap = new HashMap<>();
        for (String newItemName: importResponse.getAddedPermissions()) {
            Item newOrDeletedItem = findDeletedItemOrCreateNew(newItemName, user, importResponse.getAppName());
            // A non-null, non-zero id means findDeletedItemOrCreateNew found a stored item, so it
            // is saved as an update; otherwise it is saved as new.
            if (newOrDeletedItem.getId() != null && newOrDeletedItem.getId() != 0) {
                updatedItemsMap.put(newItemName, newOrDeletedItem);
            } else {
                newItemsMap.put(newItemName, newOrDeletedItem);
            }
        }
        List<Group> newGroups = new ArrayList<>();
        List<Group> updatedGroups = new ArrayList<>();
        for (String newGroupName: importResponse.getAddedOmcRoles()) {
            Group newOrDeletedGroup = findDeletedGroupOrCreateNew(newGroupName, user, importResponse.getAppName());
            if (newOrDeletedGroup.getId() != null && newOrDeletedGroup.getId() != 0) {
                updatedGroups.add(newOrDeletedGroup);
            } else {
                newGroups.add(newOrDeletedGroup);
            }
        }

        // Changed existing groups join the reactivated ones, so both get their item lists rebuilt
        // from the upload.
        updatedGroups.addAll(importResponse.getUpdatedOmcRoles()
                .stream()
                .map(allActiveGroups::get)
                .collect(Collectors.toList()));

        mergeGroupsPermissions(newGroups, allActiveItemsMap, newItemsMap, updatedItemsMap, groupsToPermissionsMap);
        mergeGroupsPermissions(updatedGroups, allActiveItemsMap, newItemsMap, updatedItemsMap, groupsToPermissionsMap);
        // Deactivated groups are added after the merge, so their item lists stay as stored and
        // only the active flag changes.
        for (String groupName: importResponse.getDeactivatedOmcRoles()) {
            allActiveGroups.get(groupName).setActive(false); //mark as deleted
            updatedGroups.add(allActiveGroups.get(groupName));
        }
        //save items - new & updated

        itemEntitlementService.importItems(newItemsMap.values(), updatedItemsMap.values());
        //save groups - new & updated & deactivated
        groupEntitlementService.importGroups(newGroups, updatedGroups);
    }

    /**
     * Replaces each group's items with the uploaded list for its upper-cased name. Each name is
     * resolved from stored active items first, then from new items, then from reactivated ones,
     * and a name found in none of them is skipped. A group with no uploaded permissions is left
     * with its items cleared.
     */
    private static void mergeGroupsPermissions(Collection<Group> groupsToUpdate,
                                               Map<String, Item> existingItems,
                                               Map<String, Item> newItems,
                                               Map<String, Item> updatedItems,
                                               Map<String, List<String>> groupsToPermissionsMap) {
        for (Group group: groupsToUpdate) {
            if (CollectionUtils.isNotEmpty(group.getItems())) {
                group.getItems().clear();
            }
            // Upper-casing is needed because new groups carry lower-case names while the map keys
            // are upper-case.
            List<String> itemNames = groupsToPermissionsMap.get(StringUtils.upperCase(group.getName()));
            if (CollectionUtils.isEmpty(itemNames)) {
                continue;
            }
            for (String groupItemName: itemNames) {
                if (existingItems.containsKey(groupItemName)) {
                    group.getItems().add(existingItems.get(groupItemName));
                }
                else if (newItems.containsKey(groupItemName)) {
                    group.getItems().add(newItems.get(groupItemName));
                }
                else if (updatedItems.containsKey(groupItemName)) {
                    group.getItems().add(updatedItems.get(groupItemName));
                }
            }
        }
    }

    private Group findDeletedGroupOrCreateNew(String groupName, String user, String appName) {
        // Any stored group with this name is reused and reactivated, so its id and history are
        // kept instead of creating a duplicate name.
        // getObjectByName throws NOTFOUND, so the entity lookup (null if none) decides.
        Group existingGroup = groupEntitlementService.getEntityByName(groupName) != null
                ? groupEntitlementService.getObjectByName(groupName) : null;
        // The caller tells the two outcomes apart by a non-null, non-zero id.
        if (existingGroup != null) {
            existingGroup.setActive(true);
            return existingGroup;
        } else {
            Group newGroup = new Group();
            newGroup.setActive(true);
            // The description keeps the upper-cased name as uploaded.
            newGroup.setDescription(groupName);
            newGroup.setName(StringUtils.lowerCase(groupName)); // the create name rule takes lower case; stored upper-cased
            newGroup.setAppName(appName);
            newGroup.setLstModInfo(new LastModificationInfo());
            newGroup.getLstModInfo().setLstModUser(user);
            return newGroup;
        }
    }

    private Item findDeletedItemOrCreateNew(String itemName, String user, String appName) {
        // Same lookup as for groups: the entity check comes first, and a stored item found by name
        // is reactivated and keeps its id.
        Item existingItem = itemEntitlementService.getEntityByName(itemName) != null
                ? itemEntitlementService.getObjectByName(itemName) : null;
        if (existingItem != null) {
            existingItem.setActive(true);
            return existingItem;
        } else {
            Item newItem = new Item();
            newItem.setActive(true);
            newItem.setDescription(itemName);
            newItem.setName(StringUtils.lowerCase(itemName)); // as for groups
            newItem.setAppName(appName);
            newItem.setLstModInfo(new LastModificationInfo());
            newItem.getLstModInfo().setLstModUser(user);
            return newItem;
        }
    }

    /**
     * Builds the three tabs; the grid and the DL tab use the same MapTab and GroupDLTab types that
     * importMap reads back.
     */
    private static EntitlementMap getEntitlementMap(List<UserUserGroup> users, List<Group> omcGroups, List<Item> items) {
        EntitlementMap map = new EntitlementMap();
        map.setUserGroupPermissionMap(getUserGroupPermissionMap(omcGroups, items));
        map.setUserUserGroups(users);
        map.setGroupDL(getGroupDL(omcGroups));
        return map;
    }

    private static GroupDLTab getGroupDL(List<Group> omcGroups) {
        // Each row carries the group's id, name and current distribution list, in the order of the
        // given group list.
        return new GroupDLTab(omcGroups.stream().map(g -> new GroupDLItem(
                g.getId(), g.getName(), g.getDistributionList())).collect(Collectors.toList()));

    }

    private static MapTab getUserGroupPermissionMap(List<Group> omcGroups, List<Item> items) {
        return getMapTab(omcGroups, items, Group::getItems);
    }

    /**
     * Builds a generic grid with one column per distinct column-owner name and one row per row
     * owner. Each row is keyed by the owner's name and lists the names rowValuesProvider returns
     * for it. Two row owners with the same name make toMap throw IllegalStateException.
     */
    private static <R extends Named, C extends Named> MapTab getMapTab(List<R> rowOwners, List<C> colOwners,
                                                                     Function<R, List<C>> rowValuesProvider) {
        // a name that two apps share is one column
        List<String> columns = getNames(colOwners).stream().distinct().collect(Collectors.toList());
        Map<String, List<String>> rows = rowOwners.stream().collect(Collectors.toMap(Named::getName,
                rowOwner -> getNames(rowValuesProvider.apply(rowOwner))));
        return new MapTab(columns, rows);
    }

    private static List<String> getNames(List<? extends Named> items) {
        return items.stream().map(Named::getName).collect(Collectors.toList());
    }

    /**
     * Always throws, so code after a call runs only when the check passed. With an empty param the
     * message is used as is, unformatted; otherwise param fills its single %s. Both cases carry
     * code common_0004 and ErrorType.VALIDATION.
     */
    private static void throwImportValidationException(String errorMessage, String param) {
        if (StringUtils.isEmpty(param)) {
            throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS).
                    error("common_0004", errorMessage, ErrorType.VALIDATION).
                    message(errorMessage).
                    build();
        }
        throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS).
                error("common_0004", String.format(errorMessage, param), ErrorType.VALIDATION).
                message(String.format(errorMessage, param)).
                build();
    }
}
