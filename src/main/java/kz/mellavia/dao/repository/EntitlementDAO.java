/*
 * Reads and writes users, groups, items, apps, user properties and user history through one JPA
 * EntityManager, mostly with Criteria queries built from example entities. The single-purpose
 * lookups fill a filter entity and pass it to the findXByExample methods. Those methods turn the
 * filter into predicates through getUserExamplePredicate, getGroupExamplePredicate and
 * getItemExamplePredicate, which call each other across the user–group–item links and switch off
 * the back-link filtering at each step so the recursion ends. Sorting comes from SortingData and
 * paging from DbPagingInfo. Password and activation changes run as bulk Criteria updates keyed by
 * username, so they need an open transaction and do not touch entities already loaded in it.
 */
package kz.mellavia.dao.repository;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.CriteriaUpdate;
import javax.persistence.criteria.FetchParent;
import javax.persistence.criteria.From;
import javax.persistence.criteria.JoinType;
import javax.persistence.criteria.Order;
import javax.persistence.criteria.Path;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import kz.mellavia.dao.entity.AppEntity;
import kz.mellavia.dao.entity.DbPagingInfo;
import kz.mellavia.dao.entity.GroupEntity;
import kz.mellavia.dao.entity.GroupItemEntity;
import kz.mellavia.dao.entity.GroupItemEntityKey;
import kz.mellavia.dao.entity.ItemEntity;
import kz.mellavia.dao.entity.SortingData;
import kz.mellavia.dao.entity.UserEntity;
import kz.mellavia.dao.entity.UserGroupEntity;
import kz.mellavia.dao.entity.UserGroupEntityKey;
import kz.mellavia.dao.entity.UserHistoryEntity;
import kz.mellavia.dao.entity.UserPropertyEntity;
import kz.mellavia.dao.entity.UserUserGroupView;
import kz.mellavia.dao.util.CipherAes;
import kz.mellavia.model.AppEnum;
import kz.mellavia.rest.exception.NedbPortalBusinessException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring repository bean. Of its methods, only updateUserAtNewTx declares a transaction, so
 * persist, merge, remove and the bulk updates rely on the caller's transaction.
 */
@Repository
public class EntitlementDAO {

    /**
     * Shared EntityManager injected by the container and bound to the current transaction, so
     * entities loaded by one call stay managed for later calls in the same transaction.
     */
    @PersistenceContext
    private EntityManager entityManager;

    public UserEntity getUserById(int userId) {
        return entityManager.find(UserEntity.class, userId);
    }

    /**
     * Looks up a user by exact username whatever its active, external or password-change flags
     * are, and returns null when there is none.
     */
    public UserEntity getUserByName(String username, boolean fetchCollection) {
        UserEntity filter = new UserEntity();
        filter.setUsername(username);
        // A null flag adds no condition in getUserExamplePredicate, so users in every state match.
        filter.setActive(null);
        filter.setExternal(null);
        filter.setNeedChangePassword(null);
        // Group filtering is off and no order is given, so with several matches the first row the
        // database returns is used.
        List<UserEntity> users = findUsersByExample(filter, null, null, false, fetchCollection);
        if (!users.isEmpty()) {
            return users.get(0);
        }
        return null;
    }

	public List<UserEntity> getUsersByIin(String iin, boolean fetchCollection) {
		UserEntity filter = new UserEntity();
		// The stored iin is compared in encrypted form, so this lookup only finds rows whose
		// stored value matches CipherAes.cipherEncrypt of the given iin, compared with like.
		filter.setIin(CipherAes.cipherEncrypt(iin));
		filter.setActive(null);
		filter.setExternal(null);
		filter.setNeedChangePassword(null);
		return findUsersByExample(filter, null, null, false, fetchCollection);
	}

	/**
	 * Finds active users who own a PHONE_NUMBER property whose value matches the given number; the
	 * external and password-change flags are ignored.
	 */
	public List<UserEntity> getUsersByPhoneNumber(String phoneNumber, boolean fetchCollection) {
		UserEntity filter = new UserEntity();
		filter.setActive(true);
		filter.setExternal(null);
		filter.setNeedChangePassword(null);
        UserPropertyEntity userProperty = new UserPropertyEntity();
        UserPropertyEntity.PK pk = new UserPropertyEntity.PK();
        pk.setName("PHONE_NUMBER");
        userProperty.setPk(pk);
        userProperty.setValue(phoneNumber);

        // The property travels in the example's properties set, and the final true lets
        // getUserExamplePredicate turn it into a join on properties; with collection filtering off
        // it would be ignored.
        Set<UserPropertyEntity> set = new HashSet<>();
        set.add(userProperty);
        filter.setProperties(set);
		return findUsersByExample(filter, null, null, true, fetchCollection);
	}

    public List<UserEntity> getMobileAppUsersByEmailAddress(String emailAddress, boolean fetchCollection) {
        UserEntity filter = new UserEntity();
        filter.setActive(true);
        filter.setExternal(null);
        filter.setNeedChangePassword(null);
        // Only active users with exactly this email. Unlike getUserByEmailAddress, it returns
        // every match and turns on collection filtering, which changes nothing here because the
        // filter has no groups or properties.
        filter.setEmailAddress(emailAddress);
        return findUsersByExample(filter, null, null, true, fetchCollection);
    }

    /**
     * Works like getUserByName but keeps only active users and returns the whole match list.
     */
    public List<UserEntity> getActiveUserByUsername(String username, boolean fetchCollection) {
        UserEntity filter = new UserEntity();
        filter.setActive(true);
        filter.setExternal(null);
        filter.setNeedChangePassword(null);
        filter.setUsername(username);
        return findUsersByExample(filter, null, null, true, fetchCollection);
    }


    /**
     * Matches any user with this exact email regardless of flags, returning the first match or
     * null.
     */
    public UserEntity getUserByEmailAddress(String emailAddress, boolean fetchCollection) {
        UserEntity filter = new UserEntity();
        filter.setEmailAddress(emailAddress);
        filter.setActive(null);
        filter.setExternal(null);
        filter.setNeedChangePassword(null);
        List<UserEntity> users = findUsersByExample(filter, null, null, false, fetchCollection);
        if (!users.isEmpty()) {
            return users.get(0);
        }
        return null;
    }

    /**
     * Finds any user with this one-time password, active or not. The first match is returned; an
     * empty password matches nobody.
     */
    public UserEntity getUserByOneTimePassword(String oneTimePassword, boolean fetchCollection) {
        if (StringUtils.isEmpty(oneTimePassword)) {
            return null;
        }
        // The flags are cleared so that only the one-time password column is compared.
        UserEntity filter = new UserEntity();
        filter.setOneTimePassword(oneTimePassword);
        filter.setActive(null);
        filter.setExternal(null);
        filter.setNeedChangePassword(null);
        List<UserEntity> users = findUsersByExample(filter, null, null, false, fetchCollection);
        if (!users.isEmpty()) {
            return users.get(0);
        }
        return null;
    }

    /**
     * Finds a group by exact name, active or not, with item and user filtering off. With
     * fetchCollections it also loads groupItems with their items and apps, plus properties.
     */
    public GroupEntity getGroupByName(String groupName, boolean fetchCollections) {
        GroupEntity example = new GroupEntity();
        example.setActive(null);
        example.setName(groupName);
        List<GroupEntity> groups = findGroupsByExample(example, null, null, false, false, fetchCollections);
        if (!groups.isEmpty()) {
            return groups.get(0);
        }
        return null;
    }

    /**
     * Finds an item by name, active or not. The name is compared with like, so % or _ in itemName
     * act as wildcards.
     */
    public ItemEntity getItemByName(String itemName, boolean fetchCollections) {
        ItemEntity example = new ItemEntity();
        example.setActive(null);
        example.setName(itemName);
        List<ItemEntity> items = findItemsByExample(example, null, null, false, fetchCollections);
        if (!items.isEmpty()) {
            return items.get(0);
        }
        return null;
    }

    /**
     * Default search: collection filtering on, no extra fetching.
     */
    public List<UserEntity> findUsersByExample(UserEntity example, List<SortingData> sortingDatas, DbPagingInfo dbPagingInfo) {
        return findUsersByExample(example, sortingDatas, dbPagingInfo, true, false);
    }

    /**
     * Default search: both item and user filtering on, no collection fetching.
     */
    public List<GroupEntity> findGroupsByExample(GroupEntity example, List<SortingData> sortingDatas, DbPagingInfo dbPagingInfo) {
        return findGroupsByExample(example, sortingDatas, dbPagingInfo, true, true, false);
    }

    /**
     * Default search: group filtering on, no collection fetching.
     */
    public List<ItemEntity> findItemsByExample(ItemEntity example, List<SortingData> sortingDatas, DbPagingInfo dbPagingInfo) {
        return findItemsByExample(example, sortingDatas, dbPagingInfo, true, false);
    }

    /**
     * With fetchCollections this runs in two steps. The first query applies the example predicate,
     * sorting and paging without fetch joins, so firstResult and maxResults count users rather
     * than joined rows. For example, paging that starts at 20 with a limit of 10 returns at most
     * ten users. The second query reloads exactly those ids with their collections fetched and no
     * paging.
     */
    public List<UserEntity> findUsersByExample(UserEntity example, List<SortingData> sortingDatas, DbPagingInfo dbPagingInfo, boolean applyGroupsFiltering, boolean fetchCollections) {
        CriteriaBuilder cb = entityManager.getCriteriaBuilder();
        CriteriaQuery<UserEntity> userQuery = cb.createQuery(UserEntity.class);
        // distinct keeps one row per user when collection filters join userGroups or properties,
        // which would otherwise repeat a user once per matching row.
        userQuery.distinct(true);
        Root<UserEntity> fromUser = userQuery.from(UserEntity.class);
        userQuery.where(getUserExamplePredicate(example, fromUser, applyGroupsFiltering));
        if (CollectionUtils.isNotEmpty(sortingDatas)) {
            userQuery.orderBy(getOrderClause(sortingDatas, fromUser));
        }
        TypedQuery<UserEntity> query = entityManager.createQuery(userQuery);
        if (dbPagingInfo != null) {
            query.setFirstResult(dbPagingInfo.getFirstResult());
            query.setMaxResults(dbPagingInfo.getMaxResults());
        }
        List<UserEntity> foundUsers = query.getResultList();
        if (fetchCollections && (!foundUsers.isEmpty())) {
            userQuery = cb.createQuery(UserEntity.class);
            userQuery.distinct(true);
            fromUser = userQuery.from(UserEntity.class);
            // The IN clause on ids does not keep the first query's order, so the sorting is
            // applied again below.
            userQuery.where(fromUser.get("id").in(foundUsers.stream().map(UserEntity::getId).collect(Collectors.toList())));
            // Fetch path: user → userGroups → pk → group, then the group's app, and group →
            // groupItems → pk → item → app. All are left joins, so users without groups or
            // properties are kept.
            FetchParent<?, ?> groupFetch = fromUser.fetch("userGroups", JoinType.LEFT).fetch("pk", JoinType.LEFT).fetch("group", JoinType.LEFT);
            groupFetch.fetch("app", JoinType.LEFT);
            groupFetch.fetch("groupItems", JoinType.LEFT).fetch("pk", JoinType.LEFT).fetch("item", JoinType.LEFT).fetch("app", JoinType.LEFT);
            fromUser.fetch("properties", JoinType.LEFT);

            if (CollectionUtils.isNotEmpty(sortingDatas)) {
                userQuery.orderBy(getOrderClause(sortingDatas, fromUser));
            }
            query = entityManager.createQuery(userQuery);
            return query.getResultList();
        }
        // Without fetchCollections, or when nothing matched, the first list is returned as is; an
        // empty result skips the second query and its empty IN list.
        return foundUsers;
    }
   
	public List<UserEntity>  findUsersByUsernames(List<String> usernames) {
		  // JPQL select of users whose username is in the list. No flags are checked, and
		  // usernames without a user are simply absent from the result.
		  Query query = entityManager.createQuery("SELECT u from UserEntity u where u.username in (:usernames)");
	        query.setParameter("usernames", usernames);
	        return query.getResultList();
			
		}

    /**
     * Builds one predicate from the example, always fetches the app and, with fetchCollections,
     * also fetches groupItems → item → app and properties. Sorting and paging apply to this same
     * single query.
     */
    public List<GroupEntity> findGroupsByExample(GroupEntity example, List<SortingData> sortingDatas, DbPagingInfo dbPagingInfo, boolean applyItemsFiltering, boolean applyUsersFiltering, boolean fetchCollections) {
        CriteriaBuilder cb = entityManager.getCriteriaBuilder();
        CriteriaQuery<GroupEntity> groupQuery = cb.createQuery(GroupEntity.class);
        groupQuery.distinct(true);
        Root<GroupEntity> fromGroup = groupQuery.from(GroupEntity.class);
        List<Predicate> predicates = new ArrayList<>();
        predicates.add(getGroupExamplePredicate(example, fromGroup, applyItemsFiltering, applyUsersFiltering));
        groupQuery.where(cb.and(predicates.toArray(new Predicate[predicates.size()])));
        if (fetchCollections) {
            fromGroup.fetch("groupItems", JoinType.LEFT).fetch("pk", JoinType.LEFT).fetch("item", JoinType.LEFT).fetch("app", JoinType.LEFT);
            fromGroup.fetch("properties", JoinType.LEFT);
        }
        // Fetched on every call, so each returned group carries its app already loaded.
        fromGroup.fetch("app", JoinType.LEFT);
        if (CollectionUtils.isNotEmpty(sortingDatas)) {
            groupQuery.orderBy(getOrderClause(sortingDatas, fromGroup));
        }
        TypedQuery<GroupEntity> query = entityManager.createQuery(groupQuery);
        if (dbPagingInfo != null) {
            query.setFirstResult(dbPagingInfo.getFirstResult());
            query.setMaxResults(dbPagingInfo.getMaxResults());
        }

        return query.getResultList();
    }

    /**
     * Same shape for items: the app is always fetched, and fetchCollections adds groupItems → pk →
     * group.
     */
    public List<ItemEntity> findItemsByExample(ItemEntity example, List<SortingData> sortingDatas, DbPagingInfo dbPagingInfo, boolean applyGroupsFiltering, boolean fetchCollections) {
        CriteriaBuilder cb = entityManager.getCriteriaBuilder();
        CriteriaQuery<ItemEntity> itemQuery = cb.createQuery(ItemEntity.class);
        itemQuery.distinct(true);
        Root<ItemEntity> fromItem = itemQuery.from(ItemEntity.class);
        List<Predicate> predicates = new ArrayList<>();
        predicates.add(getItemExamplePredicate(example, fromItem, applyGroupsFiltering));
        itemQuery.where(cb.and(predicates.toArray(new Predicate[predicates.size()])));
        if (fetchCollections) {
            fromItem.fetch("groupItems", JoinType.LEFT).fetch("pk", JoinType.LEFT).fetch("group", JoinType.LEFT);
        }
        fromItem.fetch("app", JoinType.LEFT);
        if (CollectionUtils.isNotEmpty(sortingDatas)) {
            itemQuery.orderBy(getOrderClause(sortingDatas, fromItem));
        }
        TypedQuery<ItemEntity> query = entityManager.createQuery(itemQuery);
        if (dbPagingInfo != null) {
            query.setFirstResult(dbPagingInfo.getFirstResult());
            query.setMaxResults(dbPagingInfo.getMaxResults());
        }

        return query.getResultList();
    }

    /**
     * True when the named active item belongs to at least one active group that has an active user
     * with this username. All joins are inner, so an item in no group, or a group with no users,
     * never counts.
     */
    public boolean itemExists(String username, String itemName) {
        CriteriaBuilder cb = entityManager.getCriteriaBuilder();
        CriteriaQuery<ItemEntity> itemQuery = cb.createQuery(ItemEntity.class);
        List<Predicate> predicates = new ArrayList<>();
        Root<ItemEntity> fromItem = itemQuery.from(ItemEntity.class);
        predicates.add(cb.equal(fromItem.get("name"), itemName));
        predicates.add(cb.equal(fromItem.get("active"), true));
        From<?, ?> groupItemPkGroupPath = fromItem.joinSet("groupItems").join("pk").join("group");
        predicates.add(cb.equal(groupItemPkGroupPath.get("active"), true));
        From<?, ?> userGroupPkUserPath = groupItemPkGroupPath.joinSet("userGroups").join("pk").join("user");
        predicates.add(cb.equal(userGroupPkUserPath.get("username"), username));
        predicates.add(cb.equal(userGroupPkUserPath.get("active"), true));
        itemQuery.where(cb.and(predicates.toArray(new Predicate[predicates.size()])));
        TypedQuery<ItemEntity> query = entityManager.createQuery(itemQuery);
        // The whole result list is loaded only to test whether it is empty.
        return (!query.getResultList().isEmpty());
    }

    /**
     * Turns every filled field of the example into one condition and ANDs them. With no
     * conditions, cb.and() yields an always-true conjunction, so an empty example matches every
     * user. Names match case-insensitively by prefix: lastName "iv" becomes UPPER(lastName) LIKE
     * 'IV%', which matches "Ivanova". Email, password, one-time password and username must match
     * exactly. iin, bin and signXml use like with the value as given, so they match exactly unless
     * the value holds % or _.
     */
    private Predicate getUserExamplePredicate(UserEntity example, From fromUser, boolean applyCollectionsFiltering) {
        CriteriaBuilder cb = entityManager.getCriteriaBuilder();
        List<Predicate> predicates = new ArrayList<>();
        // An id that is null, zero or negative adds no condition.
        if (example.getId() != null && example.getId() > 0) {
            predicates.add(cb.equal(fromUser.get("id"), example.getId()));
        }
        if (StringUtils.isNotEmpty(example.getLastName())) {
            predicates.add(cb.like(cb.upper(fromUser.get("lastName")), example.getLastName().toUpperCase() + "%"));
        }
        if (StringUtils.isNotEmpty(example.getFirstName())) {
            predicates.add(cb.like(cb.upper(fromUser.get("firstName")), example.getFirstName().toUpperCase() + "%"));
        }
        if (StringUtils.isNotEmpty(example.getMiddleName())) {
            predicates.add(cb.like(cb.upper(fromUser.get("middleName")), example.getMiddleName().toUpperCase() + "%"));
        }
        if (StringUtils.isNotEmpty(example.getEmailAddress())) {
            predicates.add(cb.equal(fromUser.get("emailAddress"), example.getEmailAddress()));
        }
        if (StringUtils.isNotEmpty(example.getPassword())) {
            predicates.add(cb.equal(fromUser.get("password"), example.getPassword()));
        }
        if (StringUtils.isNotEmpty(example.getOneTimePassword())) {
            predicates.add(cb.equal(fromUser.get("oneTimePassword"), example.getOneTimePassword()));
        }
        if (StringUtils.isNotEmpty(example.getUsername())) {
            predicates.add(cb.equal(fromUser.get("username"), example.getUsername()));
        }
        if (StringUtils.isNotEmpty(example.getIin())) {
            predicates.add(cb.like(fromUser.get("iin"), example.getIin()));
        }
        if (StringUtils.isNotEmpty(example.getBin())) {
            predicates.add(cb.like(fromUser.get("bin"), example.getBin()));
        }
        // The flags are wrapper types, and null means any value; that is why the lookups above
        // clear them.
        if (example.isActive() != null) {
            predicates.add(cb.equal(fromUser.get("active"), example.isActive()));
        }
        if (example.isExternal() != null) {
            predicates.add(cb.equal(fromUser.get("external"), example.isExternal()));
        }
        if (example.isNeedChangePassword() != null) {
            predicates.add(cb.equal(fromUser.get("needChangePassword"), example.isNeedChangePassword()));
        }
        if (StringUtils.isNotEmpty(example.getSignXml())) {
            predicates.add(cb.like(fromUser.get("signXml"), example.getSignXml()));
        }
        // Group and property conditions need both a non-empty collection on the example and
        // applyCollectionsFiltering. Callers coming from the group side pass false so the filter
        // does not loop back into groups.
        if (CollectionUtils.isNotEmpty(example.getUserGroups()) && applyCollectionsFiltering) {
            Predicate userGroupsGroupPredicate = getUserGroupsGroupPredicate(example, fromUser, applyCollectionsFiltering);
            if (userGroupsGroupPredicate != null) {
                predicates.add(userGroupsGroupPredicate);
            }
        }
        if (CollectionUtils.isNotEmpty(example.getProperties()) && applyCollectionsFiltering) {
            Predicate userPropertiesPredicate = getUserPropertiesPredicate(example, fromUser);
            if (userPropertiesPredicate != null) {
                predicates.add(userPropertiesPredicate);
            }
        }
        return cb.and(predicates.toArray(new Predicate[predicates.size()]));
    }

    /**
     * Each named property in the example gets its own join on properties, and the per-property
     * conditions are ANDed, so a user must own a matching row for every listed name. For example,
     * PHONE_NUMBER=123 plus a second named entry gives two joins, and a user with only the phone
     * property drops out. A non-empty value is compared with like; an empty value checks the name
     * only. The method returns null when no entry has a name, so the caller adds no condition.
     */
    private Predicate getUserPropertiesPredicate(UserEntity example, From fromUser) {
        CriteriaBuilder cb = entityManager.getCriteriaBuilder();
        List<Predicate> predicates = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(example.getProperties())) {
            List<UserPropertyEntity> filteredUserProperties = example.getProperties().stream()
                    .filter(up -> up != null && up.getPk() != null && StringUtils.isNotEmpty(up.getPk().getName()))
                    .collect(Collectors.toList());
            if (!filteredUserProperties.isEmpty()) {
                filteredUserProperties.forEach(up -> {
                    From<?, ?> userPropertyPath = fromUser.joinSet("properties");
                    if (StringUtils.isNotEmpty(up.getValue())) {
                        predicates.add(
                                cb.and(
                                        cb.equal(userPropertyPath.get("pk").get("name"), up.getPk().getName()),
                                        cb.like(userPropertyPath.get("value"), up.getValue())
                                )
                        );
                    } else {
                        predicates.add(
                                cb.equal(userPropertyPath.get("pk").get("name"), up.getPk().getName())
                        );
                    }
                });
            }
        }
        if (!predicates.isEmpty()) {
            return cb.and(predicates.toArray(new Predicate[predicates.size()]));
        }
        return null;
    }

    /**
     * Splits the example's user-groups into those whose group has no items and those whose group
     * has items, skipping entries without a group. Each entry becomes a group example predicate
     * with user filtering off, and entries within one set are ORed. When both sets are non-empty,
     * the result is the AND of the two ORs, both applied to the same joined group row. When only
     * one set is present, its OR is returned; when neither is, the result is null.
     */
    private Predicate getUserGroupsGroupPredicate(UserEntity example, From fromUser, boolean applyCollectionsFiltering) {
        CriteriaBuilder cb = entityManager.getCriteriaBuilder();
        List<Predicate> predicates = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(example.getUserGroups())) {
            List<UserGroupEntity> userGroupsNoItems = example.getUserGroups().stream()
                    .filter(ug -> ug != null && ug.getGroup() != null && CollectionUtils.isEmpty(ug.getGroup().getGroupItems()))
                    .collect(Collectors.toList());
            List<UserGroupEntity> userGroupsWithItems = example.getUserGroups().stream()
                    .filter(ug -> ug != null && ug.getGroup() != null && CollectionUtils.isNotEmpty(ug.getGroup().getGroupItems()))
                    .collect(Collectors.toList());
            // The join is made once, before the two sets are checked, so every entry's predicate
            // refers to this same group row.
            From<?, ?> joinFrom = fromUser.joinSet("userGroups").join("pk").join("group");
            List<Predicate> noItemGroupsPredicates = new ArrayList<>();
            if (!userGroupsNoItems.isEmpty()) {
                noItemGroupsPredicates = userGroupsNoItems.stream()
                        .map(ug -> getGroupExamplePredicate(ug.getGroup(), joinFrom, applyCollectionsFiltering, false))
                        .collect(Collectors.toList());
            }
            List<Predicate> itemGroupsPredicates = new ArrayList<>();
            if (!userGroupsWithItems.isEmpty()) {
                itemGroupsPredicates = userGroupsWithItems.stream()
                        .map(ug -> getGroupExamplePredicate(ug.getGroup(), joinFrom, applyCollectionsFiltering, false))
                        .collect(Collectors.toList());
            }
            if ((!noItemGroupsPredicates.isEmpty()) && (!itemGroupsPredicates.isEmpty())) {
                return cb.and(
                        cb.or(noItemGroupsPredicates.toArray(new Predicate[predicates.size()])),
                        cb.or(itemGroupsPredicates.toArray(new Predicate[predicates.size()]))
                );
            }
            predicates.addAll(noItemGroupsPredicates);
            predicates.addAll(itemGroupsPredicates);
            if (!predicates.isEmpty()) {
                return cb.or(predicates.toArray(new Predicate[predicates.size()]));
            }
        }
        return null;
    }

    /**
     * From the group side, ORs a user example predicate for each non-null user in the example's
     * userGroups, all on one join group → userGroups → pk → user. A group therefore matches when
     * any of its members fits any example. Collection filtering is off for those users, which ends
     * the recursion, and the result is null when no entry has a user.
     */
    private Predicate getUserGroupsUserPredicate(GroupEntity example, From fromGroup) {
        CriteriaBuilder cb = entityManager.getCriteriaBuilder();
        List<Predicate> predicates = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(example.getUserGroups())) {
            List<UserGroupEntity> filteredUserGroups = example.getUserGroups().stream()
                    .filter(ug -> ug != null && ug.getUser() != null)
                    .collect(Collectors.toList());
            if (!filteredUserGroups.isEmpty()) {
                From<?, ?> userGroupPkUserPath = fromGroup.joinSet("userGroups").join("pk").join("user");
                filteredUserGroups.forEach(ug -> {
                    predicates.add(getUserExamplePredicate(ug.getUser(), userGroupPkUserPath, false));
                });
            }
        }
        if (!predicates.isEmpty()) {
            return cb.or(predicates.toArray(new Predicate[predicates.size()]));
        }
        return null;
    }

    /**
     * Same scheme for groups: an id above 0, exact name and description, app id and app name each
     * through a join on app with a one-value IN, and active when non-null. Item and user
     * conditions are added only when the example has them and the matching flag is on. An empty
     * list again gives an always-true conjunction.
     */
    private Predicate getGroupExamplePredicate(GroupEntity example, From fromGroup, boolean applyItemsFiltering, boolean applyUsersFiltering) {
        CriteriaBuilder cb = entityManager.getCriteriaBuilder();
        List<Predicate> predicates = new ArrayList<>();
        if (example.getId() != null && example.getId() > 0) {
            predicates.add(cb.equal(fromGroup.get("id"), example.getId()));
        }
        if (StringUtils.isNotEmpty(example.getName())) {
            predicates.add(cb.equal(fromGroup.get("name"), example.getName()));
        }
        if (StringUtils.isNotEmpty(example.getDescription())) {
            predicates.add(cb.equal(fromGroup.get("description"), example.getDescription()));
        }
        if (example.getApp() != null) {
            if (example.getApp().getId() != null) {
                // Each app condition calls join("app") on its own, so setting both id and appName
                // adds two joins to the app.
                predicates.add(cb.and(fromGroup.join("app").get("id").in(example.getApp().getId())));
            }
            if (example.getApp().getAppName() != null) {
                predicates.add(cb.and(fromGroup.join("app").get("appName").in(example.getApp().getAppName())));
            }
        }
        if (example.isActive() != null) {
            predicates.add(cb.equal(fromGroup.get("active"), example.isActive()));
        }
        if (CollectionUtils.isNotEmpty(example.getGroupItems()) && applyItemsFiltering) {
            Predicate groupItemsItemPredicate = getGroupItemsItemPredicate(example, fromGroup);
            if (groupItemsItemPredicate != null) {
                predicates.add(groupItemsItemPredicate);
            }
        }
        if (CollectionUtils.isNotEmpty(example.getUserGroups()) && applyUsersFiltering) {
            Predicate userGroupsUserPredicate = getUserGroupsUserPredicate(example, fromGroup);
            if (userGroupsUserPredicate != null) {
                predicates.add(userGroupsUserPredicate);
            }
        }
        return cb.and(predicates.toArray(new Predicate[predicates.size()]));
    }

    /**
     * ORs an item example predicate for each non-null item over one join group → groupItems → pk →
     * item. Group filtering is off for those items, so the recursion stops. The result is null
     * when no entry has an item.
     */
    private Predicate getGroupItemsItemPredicate(GroupEntity example, From fromGroup) {
        CriteriaBuilder cb = entityManager.getCriteriaBuilder();
        List<Predicate> predicates = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(example.getGroupItems())) {
            List<GroupItemEntity> filteredGroupItems = example.getGroupItems().stream()
                    .filter(gi -> gi != null && gi.getItem() != null)
                    .collect(Collectors.toList());
            if (!filteredGroupItems.isEmpty()) {
                From<?, ?> groupItemPkItemPath = fromGroup.joinSet("groupItems").join("pk").join("item");
                filteredGroupItems.forEach(gi -> {
                    predicates.add(getItemExamplePredicate(gi.getItem(), groupItemPkItemPath, false));
                });
            }
        }
        if (!predicates.isEmpty()) {
            return cb.or(predicates.toArray(new Predicate[predicates.size()]));
        }
        return null;
    }

    /**
     * From the item side, ORs a group example predicate for each non-null group on one join item →
     * groupItems → pk → group. Item filtering is off and user filtering is on, so items can be
     * filtered by the users of their groups. The result is null when no entry has a group.
     */
    private Predicate getGroupItemsGroupPredicate(ItemEntity example, From fromItem) {
        CriteriaBuilder cb = entityManager.getCriteriaBuilder();
        List<Predicate> predicates = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(example.getGroupItems())) {
            List<GroupItemEntity> filteredGroupItems = example.getGroupItems().stream()
                    .filter(gi -> gi != null && gi.getGroup() != null)
                    .collect(Collectors.toList());
            if (!filteredGroupItems.isEmpty()) {
                From<?, ?> groupItemPkGroupPath = fromItem.joinSet("groupItems").join("pk").join("group");
                filteredGroupItems.forEach(gi -> {
                    predicates.add(getGroupExamplePredicate(gi.getGroup(), groupItemPkGroupPath, false, true));
                });
            }
        }
        if (!predicates.isEmpty()) {
            return cb.or(predicates.toArray(new Predicate[predicates.size()]));
        }
        return null;
    }

    /**
     * Item counterpart of getGroupExamplePredicate, except that name and description use like with
     * the value as given, and the group condition depends on applyGroupsFiltering.
     */
    private Predicate getItemExamplePredicate(ItemEntity example, From fromItem, boolean applyGroupsFiltering) {
        CriteriaBuilder cb = entityManager.getCriteriaBuilder();
        List<Predicate> predicates = new ArrayList<>();
        if (example.getId() != null && example.getId() > 0) {
            predicates.add(cb.equal(fromItem.get("id"), example.getId()));
        }
        if (StringUtils.isNotEmpty(example.getName())) {
            predicates.add(cb.like(fromItem.get("name"), example.getName()));
        }
        if (StringUtils.isNotEmpty(example.getDescription())) {
            predicates.add(cb.like(fromItem.get("description"), example.getDescription()));
        }
        if (example.getApp() != null) {
            if (example.getApp().getId() != null) {
                predicates.add(cb.and(fromItem.join("app").get("id").in(example.getApp().getId())));
            }
            if (example.getApp().getAppName() != null) {
                predicates.add(cb.and(fromItem.join("app").get("appName").in(example.getApp().getAppName())));
            }
        }
        if (example.isActive() != null) {
            predicates.add(cb.equal(fromItem.get("active"), example.isActive()));
        }
        if (CollectionUtils.isNotEmpty(example.getGroupItems()) && applyGroupsFiltering) {
            Predicate groupItemsGroupPredicate = getGroupItemsGroupPredicate(example, fromItem);
            if (groupItemsGroupPredicate != null) {
                predicates.add(groupItemsGroupPredicate);
            }
        }
        return cb.and(predicates.toArray(new Predicate[predicates.size()]));
    }

    /**
     * Maps each SortingData to asc or desc on a direct attribute of the given root, in list order,
     * so the first entry is the primary sort key. propertyName must name an attribute of that
     * entity, because Path.get rejects unknown names with IllegalArgumentException. A null list
     * gives no ordering.
     */
    private List<Order> getOrderClause(List<SortingData> sortingList, Path entityRoot) {
        List<Order> orders = new ArrayList<>();
        if (sortingList != null) {
            CriteriaBuilder cb = entityManager.getCriteriaBuilder();
            for (SortingData sortingData : sortingList) {
                if (sortingData.isAscending()) {
                    orders.add(cb.asc(entityRoot.get(sortingData.getPropertyName())));
                } else {
                    orders.add(cb.desc(entityRoot.get(sortingData.getPropertyName())));
                }
            }
        }
        return orders;
    }

    /**
     * Activates or deactivates the user with the given username. Activation also resets
     * the failed attempts count.
     *
     * @param username
     * @param active
     * @return number of updated rows
     */
    public int activateUser(String username, boolean active) {
        // Activation sets active and zeroes failedAttemptsCount in one bulk update, while
        // deactivation changes only active. The return value is the number of rows updated, 0 when
        // no user has that username.
        if (active) {
            // Like every bulk update here, this bypasses the persistence context, so UserEntity
            // instances already loaded in the same transaction keep their old values.
            return updateAttributesByUsername(username, new HashMap<String, Object>() {{ put("active", true); put("failedAttemptsCount", 0); }});
        } else {
            return updateAttributeByUsername(username, "active", active);
        }
    }

    public int updateOneTimePasswordForUser(String username, String oneTimePassword) {
        // Bulk-sets the one-time password for the username, null included, and returns the rows
        // updated.
        return updateAttributeByUsername(username, "oneTimePassword", oneTimePassword);
    }

    public int changePassword(String username,  String password) {
        // The current password is copied into history first, so the list records the password
        // being replaced before the bulk update below overwrites it. The update then clears failed
        // attempts and the one-time password, stores the new password, lifts the change
        // requirement and stamps lastPasswordChange with the server's local time.
        currentPasswordCopyToPreviousPasswords(username);

        final int result = updateAttributesByUsername(username, new HashMap<String, Object>() {{
            put("failedAttemptsCount", 0);
            put("oneTimePassword", null);
            put("password", password);
            put("needChangePassword", false);
            put("lastPasswordChange", LocalDateTime.now());
        }});

        // Zero rows means no user has this username, and the method throws instead of returning
        // quietly.
        if (result == 0) {
            throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS).commonValidationErrorWithMessage("User's password was not changed").build();
        }

        return result;
    }

    private void currentPasswordCopyToPreviousPasswords(String username) {
        // Loads the user without collections, pushes its current password onto previousPasswords
        // and merges the entity back within the caller's transaction.
        UserEntity userEntity = getUserByName(username, false);
        // An unknown username has no history; the update that follows reports it.
        if (userEntity == null) {
            return;
        }

        currentPasswordCopyToPreviousPasswords(userEntity);
        updateUser(userEntity);
    }

    public void currentPasswordCopyToPreviousPasswords(UserEntity userEntity) {

        // Changes only the in-memory entity and leaves saving to the caller, as the private
        // overload does through updateUser. Example: with a limit of two and history [a, b],
        // current password c gives [c, a, b], which is cut to [c, a].
        if (userEntity.getPreviousPasswords() == null) {
            userEntity.setPreviousPasswords(new LinkedList<>());
        }

        // keep only the two most recent passwords
        userEntity.getPreviousPasswords().add(0, userEntity.getPassword());
        if (userEntity.getPreviousPasswords().size() > UserEntity.PREVIOUS_PASSWORDS_ARRAY_SIZE) {
            // subList returns a view backed by the longer list, and that view is stored as the new
            // history.
            userEntity.setPreviousPasswords(userEntity.getPreviousPasswords().subList(0, UserEntity.PREVIOUS_PASSWORDS_ARRAY_SIZE));
        }

    }

    private int updateAttributeByUsername(String username, String key, Object value) {
        // Single-attribute bulk update matched on exact username. executeUpdate needs an active
        // transaction, which this method does not open itself.
        CriteriaBuilder cb = entityManager.getCriteriaBuilder();
        CriteriaUpdate<UserEntity> userQuery = cb.createCriteriaUpdate(UserEntity.class);
        Root<UserEntity> fromUser = userQuery.from(UserEntity.class);
        userQuery.set(key, value);
        userQuery.where(cb.equal(fromUser.get("username"), username));
        Query query = entityManager.createQuery(userQuery);
        return query.executeUpdate();
    }

    private int updateAttributesByUsername(String username, Map<String, Object> attributeToValueMap) {
        // Adds one SET clause per map entry, so all attributes change in a single UPDATE statement
        // and the map's iteration order does not matter.
        CriteriaBuilder cb = entityManager.getCriteriaBuilder();
        CriteriaUpdate<UserEntity> userQuery = cb.createCriteriaUpdate(UserEntity.class);
        Root<UserEntity> fromUser = userQuery.from(UserEntity.class);
        
        for (Map.Entry<String, Object> entry : attributeToValueMap.entrySet()) {
            userQuery.set(entry.getKey(), entry.getValue());
        }

        userQuery.where(cb.equal(fromUser.get("username"), username));
        Query query = entityManager.createQuery(userQuery);
        return query.executeUpdate();
    }

    public UserEntity updateUser(UserEntity user) {
        // merge returns the managed instance and leaves a detached argument detached, so callers
        // should keep using the returned object.
        return entityManager.merge(user);
    }

    /**
     * This method aims to merge user at new transaction.
     *
     * @param user
     * @return UserEntity
     */
   	@Transactional(propagation = Propagation.REQUIRES_NEW)
    public UserEntity updateUserAtNewTx(UserEntity user) {
        // Runs in its own transaction, which commits when this method returns, independent of the
        // caller's. The annotation takes effect only when the method is called through the Spring
        // proxy, not from inside this class.
        return entityManager.merge(user);
    }

    public GroupEntity updateGroup(GroupEntity group) {
        // Returns the managed copy of the group; the same detached-argument rule as updateUser
        // applies.
        return entityManager.merge(group);
    }

    public ItemEntity updateItem(ItemEntity item) {
        return entityManager.merge(item);
    }

    public GroupEntity getGroupById(int groupId) {
        // find returns null when no group has that id.
        return entityManager.find(GroupEntity.class, groupId);
    }

    public ItemEntity getItemById(int itemId) {
        return entityManager.find(ItemEntity.class, itemId);
    }

    public int addUser(UserEntity user) {
        // persist makes the user managed, and the id read back is the one the provider assigned to
        // it.
        entityManager.persist(user);
        return user.getId();
    }

    public int addGroup(GroupEntity group) {
        entityManager.persist(group);
        return group.getId();
    }

    public int addItem(ItemEntity item) {
        entityManager.persist(item);
        return item.getId();
    }

    public void deleteUser(UserEntity user) {
        // remove works on a managed instance; a detached user must be loaded or merged first.
        entityManager.remove(user);
    }

    public void deleteGroup(GroupEntity group) {
        entityManager.remove(group);
    }

    public void deleteItem(ItemEntity item) {
        entityManager.remove(item);
    }

    public GroupItemEntity getGroupItem(GroupEntity group, ItemEntity item) {
        // Loads the link row by the composite key built from both entities. It returns null
        // without querying when either entity or its id is null, and null when no link exists.
        if (item != null && item.getId() != null) {
            if (group != null && group.getId() != null) {
                return entityManager.find(GroupItemEntity.class, new GroupItemEntityKey(group, item));
            }
        }
        return null;
    }
    
    public UserGroupEntity getUserGroup(UserEntity user, GroupEntity group) {
        // Same rule as getGroupItem for the user–group link: both ids must be set, otherwise null
        // with no query.
        if (user != null && user.getId() != null) {
            if (group != null && group.getId() != null) {
                return entityManager.find(UserGroupEntity.class, new UserGroupEntityKey(user, group));
            }
        }
        return null;
    }

    public UserPropertyEntity getUserProperty(UserEntity user, String propertyName) {
        // Finds a property by owner and name; a null user or user id skips the query.
        if (user != null && user.getId() != null) {
            return entityManager.find(UserPropertyEntity.class, new UserPropertyEntity.PK(user, propertyName));
        }
        return null;
    }

    public List<UserUserGroupView> listActiveUsersAndGroupNames() {
        // Runs the named query "UserEntity.findUsernameGroupname" and maps its rows into
        // UserUserGroupView objects.
        return entityManager.createNamedQuery("UserEntity.findUsernameGroupname", UserUserGroupView.class).getResultList();
    }

    public Long getUsersTotalCount(UserEntity example, boolean applyGroupsFiltering) {
        // Counts rows under the same predicate findUsersByExample builds, so applyGroupsFiltering
        // should match the search being paged.
        CriteriaBuilder cb = entityManager.getCriteriaBuilder();
        CriteriaQuery cq = cb.createQuery(Long.class);
        Root from = cq.from(UserEntity.class);
        cq.select(cb.count(cb.literal(1)));
        cq.where(getUserExamplePredicate(example, from, applyGroupsFiltering));
        return (Long) entityManager.createQuery(cq).getSingleResult();
    }

    public boolean existsCurrentUserBySchoolId(String schoolId) {
        // True when any user property named school_field has exactly this value; it does not
        // matter which user owns it.
        CriteriaBuilder cb = entityManager.getCriteriaBuilder();
        CriteriaQuery cq = cb.createQuery(Long.class);
        Root from = cq.from(UserPropertyEntity.class);
        cq.select(cb.count(from));
        cq.where(new Predicate[]{cb.equal(from.get("value"), schoolId),
                cb.equal(from.get("pk").get("name"), "school_field")});
        Long count = (Long) entityManager.createQuery(cq).getSingleResult();
        return count > 0;
    }

    public boolean existsByUsername(String username) {
        // Exact username match, regardless of flags.
        CriteriaBuilder cb = entityManager.getCriteriaBuilder();
        CriteriaQuery cq = cb.createQuery(Long.class);
        Root from = cq.from(UserEntity.class);
        cq.select(cb.count(from));
        cq.where(cb.equal(from.get("username"), username));
        Long count = (Long) entityManager.createQuery(cq).getSingleResult();
        return count > 0;
    }

    public boolean isUserLoggedInAtLeastOnce(String username) {
        // True only when the user exists and lastLoginDt has been set.
        CriteriaBuilder cb = entityManager.getCriteriaBuilder();
        CriteriaQuery cq = cb.createQuery(Long.class);
        Root from = cq.from(UserEntity.class);
        cq.select(cb.count(from));
        cq.where(new Predicate[]{cb.equal(from.get("username"), username),
                cb.isNotNull(from.get("lastLoginDt"))});
        Long count = (Long) entityManager.createQuery(cq).getSingleResult();
        return count > 0;
    }

    public AppEntity getAppById(Integer appId) {
        // An id that is null, zero or negative adds no condition, so the first app of the
        // unfiltered list comes back.
        AppEntity filter = new AppEntity();
        filter.setId(appId);
        List<AppEntity> apps = findAppsByExample(filter);
        if (!apps.isEmpty()) {
            return apps.get(0);
        }
        return null;
    }

    public AppEntity getAppByName(String appName) {
        // The name is compared with like, and an empty name adds no condition.
        AppEntity filter = new AppEntity();
        filter.setAppName(appName);
        List<AppEntity> apps = findAppsByExample(filter);
        if (!apps.isEmpty()) {
            return apps.get(0);
        }
        return null;
    }

    public boolean existAppByName(String appName) {
        // A null name returns false without querying.
        return  appName!=null && getAppByName(appName)!=null;
    }

    public List<AppEntity> findAppsByExample(AppEntity example) {
        // Applies distinct and the example predicate, with no sorting or paging.
        CriteriaBuilder cb = entityManager.getCriteriaBuilder();
        CriteriaQuery<AppEntity> appQuery = cb.createQuery(AppEntity.class);
        appQuery.distinct(true);
        Root<AppEntity> fromApp = appQuery.from(AppEntity.class);
        List<Predicate> predicates = new ArrayList<>();
        predicates.add(getAppExamplePredicate(example, fromApp));
        appQuery.where(cb.and(predicates.toArray(new Predicate[predicates.size()])));
        TypedQuery<AppEntity> query = entityManager.createQuery(appQuery);
        return query.getResultList();
    }

    private Predicate getAppExamplePredicate(AppEntity example, From fromApp) {
        // A filled appName is matched with like as given, so % or _ in it act as wildcards.
        CriteriaBuilder cb = entityManager.getCriteriaBuilder();
        List<Predicate> predicates = new ArrayList<>();
        if (example.getId() != null && example.getId() > 0) {
            predicates.add(cb.equal(fromApp.get("id"), example.getId()));
        }
        if (StringUtils.isNotEmpty(example.getAppName())) {
            predicates.add(cb.like(fromApp.get("appName"), example.getAppName()));
        }

        return cb.and(predicates.toArray(new Predicate[predicates.size()]));
    }

    public void saveHistory(UserHistoryEntity userHistory) {
    	// Persists a history row within the caller's transaction.
    	entityManager.persist(userHistory);
    	
    }

	public List<Integer> findAllUsers() {
	    // Returns the ids of all users regardless of flags; the 1=1 clause filters nothing.
	    Query query = entityManager.createQuery("SELECT u.id from UserEntity u where 1=1");
		return query.getResultList();
	}
}
