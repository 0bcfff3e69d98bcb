/*
 * Maps one named property of a user in NEDB_USER_PROFILE, keyed by the user and the property name
 * together. USER_ID is mapped twice: it is written through the key's user, renamed by the
 * override, and read through the separate user field, which is neither inserted nor updated.
 * setUser fills both references so they agree. Equality and hash code come from the key alone.
 */
package kz.mellavia.dao.entity;

import java.io.Serializable;
import java.sql.Date;
import java.util.Objects;

import javax.persistence.AssociationOverride;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * One named property of a user. USER_ID is written through pk.user; the read-only user attribute
 * is the side UserEntity.properties maps by.
 */
@Entity
@Table(name = "NEDB_USER_PROFILE", schema = "NEDB")
@AssociationOverride(name = "pk.user", joinColumns = @JoinColumn(name = "USER_ID"))
public class UserPropertyEntity implements Serializable {

    /**
     * Created with the entity, so setUser and getPk().setName work on a new instance.
     */
    @EmbeddedId
    private PK pk = new PK();

    /**
     * Not insertable or updatable, so USER_ID has one writable mapping, the key's user, and the
     * value set here is never what gets stored.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "USER_ID", insertable = false, updatable = false)
    private UserEntity user;

    @Column(name = "PROPERTY_VALUE")
    private String value;

    @Column(name = "LST_MOD_TS")
    private Date lstModTs;

    @Column(name = "LST_MOD_CHG_CD")
    private String lstModChgCd;

    @Column(name = "LST_MOD_USER")
    private String lstModUser;

    public PK getPk() {
        return pk;
    }

    /**
     * Replaces the key without touching the user field, so the two user references can differ
     * until setUser is called.
     */
    public void setPk(PK pk) {
        this.pk = pk;
    }

    /**
     * On a new instance this stays null until setUser is called, even if the key already holds a
     * user.
     */
    public UserEntity getUser() {
        return user;
    }

    // Also sets the key's user, which is the one that is stored.
    public void setUser(UserEntity user) {
        this.user = user;
        getPk().setUser(user);
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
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
        if (obj instanceof UserPropertyEntity) {
            UserPropertyEntity other = (UserPropertyEntity) obj;
            // A null key on either side gives false, even for the same instance.
            if (pk != null && other.pk != null)
                return pk.equals(other.pk);
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Kept in step with equals. A null key hashes to 0.
        return pk != null ? pk.hashCode() : 0;
    }

    /**
     * Key of a user property: the user and the property name.
     */
    @Embeddable
    public static class PK implements Serializable {

        /**
         * Lazy reference whose join column is named by the override on the entity, not here.
         */
        @ManyToOne(fetch = FetchType.LAZY)
        private UserEntity user;

        /**
         * Together with the user, this forms the key, so in this mapping a user has at most one
         * property of a given name.
         */
        @Column(name = "PROPERTY_NAME")
        private String name;

        public PK() {
        }

        public PK(UserEntity user, String name) {
            this.user = user;
            this.name = name;
        }

        public UserEntity getUser() {
            return user;
        }

        public void setUser(UserEntity user) {
            this.user = user;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof PK) {
                PK other = (PK) obj;
                // Example: keys (u, "lang") and (u, "lang") are equal, while (u, "lang") and (u,
                // "tz") are not. Null fields match only other nulls.
                return Objects.equals(user, other.user) && Objects.equals(name, other.name);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Uses the same fields as equals, so equal keys hash alike.
            return Objects.hash(user, name);
        }
    }
}
