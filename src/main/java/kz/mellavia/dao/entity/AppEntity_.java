/*
 * Static JPA metamodel for AppEntity, so Criteria queries can name its attributes with types
 * checked at compile time. The provider fills these fields when the persistence unit starts;
 * before that they are null, and each name must match an AppEntity attribute.
 */
package kz.mellavia.dao.entity;

import java.sql.Date;

import javax.persistence.metamodel.SetAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(AppEntity.class)
public abstract class AppEntity_ {
    public static volatile SingularAttribute<AppEntity, Boolean> authorization;
    public static volatile SingularAttribute<AppEntity, String> lstModChgCd;
    public static volatile SingularAttribute<AppEntity, String> lstModUser;
    public static volatile SingularAttribute<AppEntity, String> appName;
    public static volatile SetAttribute<AppEntity, GroupEntity> groups;
    public static volatile SingularAttribute<AppEntity, Date> lstModTs;
    public static volatile SingularAttribute<AppEntity, Integer> id;
    public static volatile SetAttribute<AppEntity, ItemEntity> items;
}
