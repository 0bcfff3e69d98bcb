/*
 * Maps NEDB.NEDB_GROUP_PROFILE rows, each a property attached to one GroupEntity, with LST_MOD_*
 * columns. The identity is the embedded key; its group association is stored in GROUP_ID, and its
 * metamodel also lists name and value as key attributes. getGroup and setGroup read and write
 * through that key. No equals or hashCode is defined, so instances compare by object identity.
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
 * Хранит свойства группы получателей
 */
@Entity
@Table(name = "NEDB_GROUP_PROFILE", schema = "NEDB")
@AssociationOverrides({
        @AssociationOverride(name = "pk.group", joinColumns = @JoinColumn(name = "GROUP_ID")),
})
public class GroupPropertyEntity implements Serializable {
    public static final String FIELD_PK = "pk";
    // This matches the value attribute of GroupPropertyEntityKey, not a field of this class.
    public static final String FIELD_VALUE = "value";

    @EmbeddedId
    private GroupPropertyEntityKey pk = new GroupPropertyEntityKey();

    @Column(name = "LST_MOD_TS")
    private Date lstModTs;

    @Column(name = "LST_MOD_CHG_CD")
    private String lstModChgCd;

    @Column(name = "LST_MOD_USER")
    private String lstModUser;

    public GroupPropertyEntityKey getPk() {
        return pk;
    }

    public void setPk(GroupPropertyEntityKey pk) {
        this.pk = pk;
    }

    @Transient
    public GroupEntity getGroup() {
        return getPk().getGroup();
    }

    public void setGroup(GroupEntity group) {
        getPk().setGroup(group);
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

}
