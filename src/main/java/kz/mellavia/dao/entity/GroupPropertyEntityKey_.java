/*
 * Static metamodel for GroupPropertyEntityKey. The identity it describes combines a name, a value
 * and the owning group, and Criteria queries reach these below GroupPropertyEntity's pk.
 */
package kz.mellavia.dao.entity;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(GroupPropertyEntityKey.class)
public abstract class GroupPropertyEntityKey_ {

    public static volatile SingularAttribute<GroupPropertyEntityKey, String> name;
    public static volatile SingularAttribute<GroupPropertyEntityKey, String> value;
    public static volatile SingularAttribute<GroupPropertyEntityKey, GroupEntity> group;
}
