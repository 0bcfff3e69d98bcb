/*
 * Static metamodel for the embedded GroupItemEntityKey. Criteria queries reach its item and group
 * associations as paths below GroupItemEntity's pk.
 */
package kz.mellavia.dao.entity;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(GroupItemEntityKey.class)
public abstract class GroupItemEntityKey_ {
    public static volatile SingularAttribute<GroupItemEntityKey, ItemEntity> item;
    public static volatile SingularAttribute<GroupItemEntityKey, GroupEntity> group;
}
