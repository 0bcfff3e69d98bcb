/*
 * Static metamodel for GroupItemEntity, filled by the JPA provider at startup. Criteria queries
 * reach the linked item and group by going through pk and then the GroupItemEntityKey_ attributes.
 */
package kz.mellavia.dao.entity;

import java.sql.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(GroupItemEntity.class)
public abstract class GroupItemEntity_ {

    public static volatile SingularAttribute<GroupItemEntity, String> lstModChgCd;
    public static volatile SingularAttribute<GroupItemEntity, String> lstModUser;
    public static volatile SingularAttribute<GroupItemEntity, Date> lstModTs;
    public static volatile SingularAttribute<GroupItemEntity, GroupItemEntityKey> pk;
}
