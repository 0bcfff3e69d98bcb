/*
 * Maps one row of NEDB_USER_GROUP, the link of a user to a group, where the user and group live
 * inside an embedded composite key whose join columns the association overrides rename to USER_ID
 * and GROUP_ID. The user and group getters and setters only pass through to that key, so setting
 * them fills in the primary key. Equality and hash code come from the key alone, and the three
 * LST_MOD columns play no part in identity.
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
 * Link of a user to a group.
 */
@Entity
@Table(name = "NEDB_USER_GROUP", schema = "NEDB")
@AssociationOverrides({
        // The paths pk.user and pk.group name the fields of the embedded key, so renaming those
        // fields or the pk field means changing these paths too.
        @AssociationOverride(name = "pk.user", joinColumns = @JoinColumn(name = "USER_ID")),
        @AssociationOverride(name = "pk.group", joinColumns = @JoinColumn(name = "GROUP_ID"))
})
public class UserGroupEntity implements Serializable {

    // Created with the entity, so setUser and setGroup work on a new instance.
    @EmbeddedId
    private UserGroupEntityKey pk = new UserGroupEntityKey();

    @Column(name = "LST_MOD_TS")
    private Date lstModTs;

    @Column(name = "LST_MOD_CHG_CD")
    private String lstModChgCd;

    @Column(name = "LST_MOD_USER")
    private String lstModUser;

    public UserGroupEntityKey getPk() {
        return pk;
    }

    public void setPk(UserGroupEntityKey pk) {
        this.pk = pk;
    }

    // Reads through the key, so after setPk(null) this and the other pass-through methods throw
    // NullPointerException.
    @Transient
    public UserEntity getUser() {
        return getPk().getUser();
    }

    public void setUser(UserEntity user) {
        getPk().setUser(user);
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

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof UserGroupEntity) {
            UserGroupEntity other = (UserGroupEntity) obj;
            // A null key on either side gives false, even when an instance is compared with
            // itself, because there is no identity check first.
            if (pk != null && other.pk != null)
                return pk.equals(other.pk);
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Kept in step with equals: equal keys hash alike, and a null key hashes to 0.
        return pk != null ? pk.hashCode() : 0;
    }
}
