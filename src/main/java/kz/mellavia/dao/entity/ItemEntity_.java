/*
 * Static metamodel for ItemEntity, filled at startup. It names the item's scalar columns, its app,
 * and the groupItems set of GroupItemEntity join rows that connect it to groups.
 */
package kz.mellavia.dao.entity;

import java.sql.Date;

import javax.persistence.metamodel.SetAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ItemEntity.class)
public abstract class ItemEntity_ {
    public static volatile SingularAttribute<ItemEntity, String> lstModChgCd;
    public static volatile SingularAttribute<ItemEntity, String> data;
    public static volatile SingularAttribute<ItemEntity, String> lstModUser;
    public static volatile SingularAttribute<ItemEntity, String> name;
    public static volatile SingularAttribute<ItemEntity, String> description;
    public static volatile SingularAttribute<ItemEntity, Boolean> active;
    public static volatile SingularAttribute<ItemEntity, Date> lstModTs;
    public static volatile SetAttribute<ItemEntity, GroupItemEntity> groupItems;
    public static volatile SingularAttribute<ItemEntity, Integer> id;
    /**
     * This is the attribute that AppEntity.items names in mappedBy, so setting it is what links an
     * item to its application.
     */
    public static volatile SingularAttribute<ItemEntity, AppEntity> app;
}
