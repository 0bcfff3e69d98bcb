/*
 * JPA entity for a row of NEDB.NEDB_ITEM: an item of one app, with a free-text data column, an
 * active flag stored through BooleanToCharacterConverter, audit columns and its links to groups.
 * The group links are mapped by GroupItemEntity's key; this side only reads them and cascades
 * removal. Equality and hash go by id, then name, then identity, as in GroupEntity.
 */
package kz.mellavia.dao.entity;

import java.io.Serializable;
import java.sql.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import kz.mellavia.dao.util.BooleanToCharacterConverter;

/**
 * Item (permission) of an app, given to users through groups.
 */
@Entity
@Table(name = "NEDB_ITEM", schema = "NEDB")
public class ItemEntity implements Serializable {

    /**
     * One sequence value per insert, as allocationSize is 1.
     */
    @Id
    @Column(name = "ITEM_ID")
    @SequenceGenerator(name = "itemGenerator", sequenceName = "NEDB.NEDB_ITEM_SEQ", allocationSize = 1)
    @GeneratedValue(generator = "itemGenerator", strategy = GenerationType.SEQUENCE)
    private Integer id;

    @Column(name = "ITEM_NAME")
    private String name;

    @Column(name = "DESCRIPTION")
    private String description;

    /**
     * Free text stored as is; nothing here parses it.
     */
    @Column(name = "DATA")
    private String data;

    // A new item (and so a search example) is active unless set otherwise.
    @Column(name = "IS_ACTIVE")
    @Convert(converter = BooleanToCharacterConverter.class)
    private Boolean active = Boolean.TRUE;

    /**
     * Lazy, so the app is fetched only when first accessed.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "APP_ID")
    private AppEntity app;

    @Column(name = "LST_MOD_TS")
    private Date lstModTs;

    @Column(name = "LST_MOD_CHG_CD")
    private String lstModChgCd;

    @Column(name = "LST_MOD_USER")
    private String lstModUser;

    /**
     * Only REMOVE cascades: deleting an item deletes its group links, while adding a link here
     * writes nothing.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "pk.item", cascade = CascadeType.REMOVE)
    private Set<GroupItemEntity> groupItems = new HashSet<>(0);

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public Boolean isActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public AppEntity getApp() {
        return app;
    }

    public void setApp(AppEntity app) {
        this.app = app;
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

    /**
     * Returns the live set. It is the inverse side with no orphan removal, so adding or removing
     * here alone writes nothing.
     */
    public Set<GroupItemEntity> getGroupItems() {
        return groupItems;
    }

    // Same rule as GroupEntity: id, then name, then identity. The collection is left out.
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ItemEntity) {
            ItemEntity other = (ItemEntity) obj;
            // For example, two unsaved items both named X are equal, while a saved item compares
            // by id alone.
            if (this.getId() != null) {
                return this.getId().equals(other.getId());
            }
            if (this.getName() != null) {
                return this.getName().equals(other.getName());
            }
            return this == other;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Same order as equals, so the hash changes when an id is first assigned.
        if (this.getId() != null) {
            return this.getId().hashCode();
        }
        if (this.getName() != null) {
            return this.getName().hashCode();
        }
        // With no id and no name, this is the identity hash, matching the identity check in
        // equals.
        return super.hashCode();
    }
}
