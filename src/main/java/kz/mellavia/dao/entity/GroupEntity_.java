/*
 * Static JPA metamodel for GroupEntity, filled by the provider at startup. It lists the group's
 * scalar columns, the app it belongs to, and three sets that link it to UserGroupEntity,
 * GroupItemEntity and GroupPropertyEntity rows.
 */
package kz.mellavia.dao.entity;

import java.sql.Date;

import javax.persistence.metamodel.SetAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(GroupEntity.class)
public abstract class GroupEntity_ {

    public static volatile SetAttribute<GroupEntity, UserGroupEntity> userGroups;
    public static volatile SingularAttribute<GroupEntity, String> name;
    public static volatile SingularAttribute<GroupEntity, String> description;
    public static volatile SingularAttribute<GroupEntity, Boolean> active;
    public static volatile SingularAttribute<GroupEntity, Date> lstModTs;
    public static volatile SetAttribute<GroupEntity, GroupItemEntity> groupItems;
    public static volatile SingularAttribute<GroupEntity, Integer> id;
    public static volatile SingularAttribute<GroupEntity, String> distributionList;
    public static volatile SingularAttribute<GroupEntity, String> lstModChgCd;
    public static volatile SetAttribute<GroupEntity, GroupPropertyEntity> properties;
    public static volatile SingularAttribute<GroupEntity, String> lstModUser;
    /**
     * This is the attribute that AppEntity.groups names in mappedBy, so it is the side that stores
     * the link to the application.
     */
    public static volatile SingularAttribute<GroupEntity, AppEntity> app;


}
