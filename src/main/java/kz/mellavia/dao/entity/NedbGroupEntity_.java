/*
 * Static metamodel for NedbGroupEntity, a group mapping with its own groupId and groupName, and
 * LST_MOD_* columns typed as Timestamp. isActive is a String attribute, so Criteria predicates on
 * it compare text, not a Boolean.
 */
package kz.mellavia.dao.entity;

import java.sql.Timestamp;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(NedbGroupEntity.class)
public abstract class NedbGroupEntity_ {

    public static volatile SingularAttribute<NedbGroupEntity, String> lstModChgCd;
    public static volatile SingularAttribute<NedbGroupEntity, String> lstModUser;
    public static volatile SingularAttribute<NedbGroupEntity, Timestamp> lstModTs;
    public static volatile SingularAttribute<NedbGroupEntity, Integer> groupId;
    public static volatile SingularAttribute<NedbGroupEntity, String> groupName;
    public static volatile SingularAttribute<NedbGroupEntity, String> description;
    public static volatile SingularAttribute<NedbGroupEntity, String> isActive;

}
