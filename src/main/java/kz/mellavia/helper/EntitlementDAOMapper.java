/*
 * Maps the persistence entities for users, groups and items into the entitlement model objects. It
 * copies scalar fields and turns timestamps into XMLGregorianCalendar values through
 * CalendarUtils. Item mapping is the base step: group mapping reuses it for a group's items, and
 * user mapping builds each of the user's groups inline and reaches items through the group-item
 * links. The loadRelatedEntities flag decides whether nested groups, items and profile properties
 * are walked, which touches the entities' associations. The password-policy overload adds an
 * expiry-day count on top of the plain user mapping.
 */
package kz.mellavia.helper;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import kz.mellavia.dao.entity.GroupEntity;
import kz.mellavia.dao.entity.GroupItemEntity;
import kz.mellavia.dao.entity.GroupPropertyEntity;
import kz.mellavia.dao.entity.ItemEntity;
import kz.mellavia.dao.entity.UserEntity;
import kz.mellavia.dao.entity.UserGroupEntity;
import kz.mellavia.dao.entity.UserPropertyEntity;
import kz.mellavia.entitlement.model.Group;
import kz.mellavia.entitlement.model.Item;
import kz.mellavia.entitlement.model.User;
import kz.mellavia.entitlement.model.ValidatedNameValueString;
import kz.mellavia.entitlement.model.persistence.LastModificationChangeCode;
import kz.mellavia.entitlement.model.persistence.LastModificationInfo;
import kz.mellavia.util.CalendarUtils;

public class EntitlementDAOMapper {
    private EntitlementDAOMapper() {
    }

    //	User
    public static List<User> convertUserDAOListToUserBOList(List<UserEntity> userDAOList, boolean loadRelatedEntities) {
        // The list is presized to the input, and every entity is mapped with the same
        // loadRelatedEntities flag in input order; an empty input gives an empty list and a null
        // input fails on size().
        List<User> userList = new ArrayList<>(userDAOList.size());
        userList.addAll(userDAOList.stream().map(userDAO -> EntitlementDAOMapper.convertUserDAOToUserBO(userDAO, loadRelatedEntities)).collect(Collectors.toList()));
        return userList;
    }

//	Item

    public static List<Item> convertItemDAOListToItemBOList(Collection<ItemEntity> itemDAOList) {
        // Order follows the collection's iteration order, and each item is mapped on its own with
        // no related data.
        return itemDAOList.stream().map(EntitlementDAOMapper::convertItemDAOToItemBO).collect(Collectors.toList());
    }

    public static List<Item> convertGroupItemDAOListToItemBOList(Collection<GroupItemEntity> groupItemDAOList) {
        // Each group-item link is unwrapped to its item, so an item linked twice appears twice in
        // the result.
        return groupItemDAOList.stream().map(groupItemEntity -> convertItemDAOToItemBO(groupItemEntity.getItem())).collect(Collectors.toList());
    }

    public static Item convertItemDAOToItemBO(ItemEntity itemDAO) {
        Item item = new Item();

        item.setId(itemDAO.getId());
        // Requires the item's app to be set; a null app fails here with a NullPointerException.
        item.setAppName(itemDAO.getApp().getAppName());

        // Timestamp, change code and modifying user are bundled into one LastModificationInfo; the
        // stored change code goes through LastModificationChangeCode.create.
        item.setLstModInfo(new LastModificationInfo(CalendarUtils.toXMLGregorianCalendar(itemDAO.getLstModTs()),
                LastModificationChangeCode.create(itemDAO.getLstModChgCd()),
                itemDAO.getLstModUser()));

        item.setDescription(itemDAO.getDescription());
        item.setName(itemDAO.getName());
        item.setData(itemDAO.getData());
        item.setActive(itemDAO.isActive());

        return item;
    }

    /**
     * The user's own columns are always copied; groups and profile data are filled only when
     * loadRelatedEntities is true, and otherwise stay as a new User leaves them.
     */
    public static User convertUserDAOToUserBO(UserEntity userDAO, boolean loadRelatedEntities) {
        User user = new User();

        user.setActive(userDAO.isActive());
        user.setId(userDAO.getId());
        user.setEmailAddress(userDAO.getEmailAddress());
        user.setFirstName(userDAO.getFirstName());
        user.setLastName(userDAO.getLastName());
        user.setMiddleName(userDAO.getMiddleName());
        user.setUsername(userDAO.getUsername());
        user.setBin(userDAO.getBin());
        user.setIin(userDAO.getIin());
        user.setLastLoginDt(CalendarUtils.toXMLGregorianCalendar(userDAO.getLastLoginDt()));
        user.setLastFailedAttemp(CalendarUtils.toXMLGregorianCalendar(userDAO.getLastFailedAttemp()));
        user.setCreationDt(CalendarUtils.toXMLGregorianCalendar(userDAO.getCreationDt()));
        user.setExternal(userDAO.isExternal());
        user.setSignXml(userDAO.getSignXml());



        user.setLstModInfo(new LastModificationInfo(CalendarUtils.toXMLGregorianCalendar(userDAO.getLstModTs()),
                LastModificationChangeCode.create(userDAO.getLstModChgCd()),
                userDAO.getLstModUser()));

        user.setLastPasswordChange(CalendarUtils.toXMLGregorianCalendar(userDAO.getLastPasswordChange()));
        user.setMultisessionEnabled(userDAO.getMultisessionEnabled());
        user.setUserType(userDAO.getUserType());
        user.setNeedChangePassword(userDAO.isNeedChangePassword());

        if (loadRelatedEntities) {
            // Groups are built inline here, so each carries its items but neither a distribution
            // list nor group profile data, unlike convertGroupDAOToGroupBO.
            user.setGroups(new ArrayList<>());
            for (UserGroupEntity userGroupDAO : userDAO.getUserGroups()) {
                GroupEntity groupDAO = userGroupDAO.getGroup();
                Group group = new Group();
                group.setActive(groupDAO.isActive());
                group.setName(groupDAO.getName());
                group.setId(groupDAO.getId());
                group.setDescription(groupDAO.getDescription());
                group.setAppName(groupDAO.getApp().getAppName());
                group.setLstModInfo(new LastModificationInfo(CalendarUtils.toXMLGregorianCalendar(groupDAO.getLstModTs()),
                        LastModificationChangeCode.create(groupDAO.getLstModChgCd()),
                        groupDAO.getLstModUser()));
                group.setItems(convertGroupItemDAOListToItemBOList(groupDAO.getGroupItems()));
                user.getGroups().add(group);
            }
            // Each user property maps its name from the composite key and its value from its own
            // value field.
            user.setProfileData(convertUserProfileToNameValueList(userDAO.getProperties()));
        }
        return user;
    }

    /**
     * Adds the password-policy flag and a days-to-expiry count to the basic mapping; expiry is
     * counted from the last password change, or from the creation date when there is none.
     */
    public static User convertUserDAOToUserBO(UserEntity userDAO, boolean loadRelatedEntities, long passwordExpirationDays,
                                              boolean enablePasswordPolicy) {
        User user = convertUserDAOToUserBO(userDAO, loadRelatedEntities);
        user.setEnablePasswordPolicy(enablePasswordPolicy);

        LocalDateTime now = LocalDateTime.now();
        LocalDateTime expiredPasswordDate;

        if (user.getLastPasswordChange() != null) {
            expiredPasswordDate = CalendarUtils.toLocalDateTime(user.getLastPasswordChange());
        } else { // using user creation date
            expiredPasswordDate = CalendarUtils.toLocalDateTime(user.getCreationDt());
        }

        // When the chosen date converts to null, the day count stays unset.
        if (expiredPasswordDate != null) {
            // Example: a change 10 days ago with passwordExpirationDays 90 gives about 80; a
            // change 100 days ago gives about -10, meaning already expired; toDays truncates
            // toward zero, so 12 hours left gives 0.
            long days = Duration.between(now, expiredPasswordDate.plusDays(passwordExpirationDays)).toDays();
            user.setNumberOfDaysBeforePasswordExpires((int) days);
        }

        return user;
    }

//	Group

    public static Group convertGroupDAOToGroupBO(GroupEntity groupDAO, boolean loadRelatedEntities) {
        Group group = new Group();
        group.setActive(groupDAO.isActive());
        group.setAppName(groupDAO.getApp().getAppName());
        group.setDescription(groupDAO.getDescription());
        group.setId(groupDAO.getId());
        group.setName(groupDAO.getName());
        group.setLstModInfo(new LastModificationInfo(CalendarUtils.toXMLGregorianCalendar(groupDAO.getLstModTs()),
                LastModificationChangeCode.create(groupDAO.getLstModChgCd()),
                groupDAO.getLstModUser()));
        group.setDistributionList(groupDAO.getDistributionList());
        if (loadRelatedEntities) {
            group.setProfileData(convertGroupProfileToNameValueList(groupDAO.getProperties()));
            group.setItems(convertGroupItemDAOListToItemBOList(groupDAO.getGroupItems()));
        }
        return group;
    }

    /**
     * Defaults to loading profile data and items for every group.
     */
    public static List<Group> convertGroupDAOListToGroupBOList(Collection<GroupEntity> groupDAOList) {
        return convertGroupDAOListToGroupBOList(groupDAOList, true);
    }

    public static List<Group> convertGroupDAOListToGroupBOList(Collection<GroupEntity> groupDAOList, boolean loadRelatedEntities) {
        List<Group> groupList = new ArrayList<>(groupDAOList.size());
        groupList.addAll(groupDAOList.stream().map(groupEntity -> convertGroupDAOToGroupBO(groupEntity, loadRelatedEntities)).collect(Collectors.toList()));
        return groupList;
    }

    private static List<ValidatedNameValueString> convertUserProfileToNameValueList(Set<UserPropertyEntity> userProperties) {
        List<ValidatedNameValueString> nameValueStringList = new ArrayList<>(userProperties.size());

        nameValueStringList.addAll(userProperties.stream().map(userProperty ->
                new ValidatedNameValueString(userProperty.getPk().getName(), userProperty.getValue())).
                collect(Collectors.toList()));
        return nameValueStringList;
    }

    /**
     * Unlike user properties, both name and value are read from the group property's composite
     * key.
     */
    private static List<ValidatedNameValueString> convertGroupProfileToNameValueList(Set<GroupPropertyEntity> groupProperties) {
        List<ValidatedNameValueString> nameValueStringList = new ArrayList<>(groupProperties.size());

        nameValueStringList.addAll(groupProperties.stream().map(groupProperty ->
                new ValidatedNameValueString(groupProperty.getPk().getName(), groupProperty.getPk().getValue())).
                collect(Collectors.toList()));

        return nameValueStringList;
    }
}
