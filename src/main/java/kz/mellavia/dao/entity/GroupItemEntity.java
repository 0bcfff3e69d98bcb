/*
 * Maps NEDB.NEDB_GROUP_ITEM, a join row that ties one ItemEntity to one GroupEntity and carries
 * LST_MOD_* columns. Its identity is the embedded key holding both associations; the overrides
 * store the key's item in ITEM_ID and its group in GROUP_ID. The group and item accessors read and
 * write through that key, and equals and hashCode also delegate to it.
 */
package kz.mellavia.dao.entity;

import java.io.Serializable;
import java.sql.Date;

import javax.persistence.AssociationOverride;
import javax.persistence.AssociationOverrides;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * Хранит привязку собщения, к группам групп получаетелей
 */
@Entity
@Table(name = "NEDB_GROUP_ITEM", schema = "NEDB")
@AssociationOverrides({
        @AssociationOverride(name = "pk.item", joinColumns = @JoinColumn(name = "ITEM_ID")),
        @AssociationOverride(name = "pk.group", joinColumns = @JoinColumn(name = "GROUP_ID"))
})
public class GroupItemEntity implements Serializable {
    public static final String FIELD_PK = "pk";
    @EmbeddedId
    private GroupItemEntityKey pk = new GroupItemEntityKey();

    @Column(name = "LST_MOD_TS")
    private Date lstModTs;

    @Column(name = "LST_MOD_CHG_CD")
    private String lstModChgCd;

    @Column(name = "LST_MOD_USER")
    private String lstModUser;

    public GroupItemEntityKey getPk() {
        return pk;
    }

    public void setPk(GroupItemEntityKey pk) {
        this.pk = pk;
    }

    @Transient
    public GroupEntity getGroup() {
        return getPk().getGroup();
    }

    public void setGroup(GroupEntity group) {
        getPk().setGroup(group);
    }

    @Transient
    public ItemEntity getItem() {
        return getPk().getItem();
    }

    public void setItem(ItemEntity item) {
        getPk().setItem(item);
    }

    public Date getLstModTs() {
        return lstModTs;
    }

    public void setLstModTs(Date lstModTs) {
        this.lstModTs = lstModTs;
    }

    public String getLstModChgCd() {
        return lstModChgCd;
    }

    public void setLstModChgCd(String lstModChgCd) {
        this.lstModChgCd = lstModChgCd;
    }

    public String getLstModUser() {
        return lstModUser;
    }

    public void setLstModUser(String lstModUser) {
        this.lstModUser = lstModUser;
    }

    @Override
    public boolean equals(Object obj) {
        // Two instances are equal only when both keys are non-null and the key's own equals says
        // they match; otherwise the result is false.
        if (obj instanceof GroupItemEntity) {
            GroupItemEntity other = (GroupItemEntity) obj;
            if (pk != null && other.pk != null)
                return pk.equals(other.pk);
        }

        return false;
    }

    @Override
    public int hashCode() {
        // A null key hashes to 0; otherwise the key's hash is returned, in line with equals.
        return pk != null ? pk.hashCode() : 0;
    }
}
