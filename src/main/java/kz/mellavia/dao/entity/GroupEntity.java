/*
 * JPA entity for a row of NEDB.NEDB_GROUP: a named group of one app, with an active flag, audit
 * columns and three sets of link rows for users, items and name/value properties. Each link is
 * mapped by its embedded key's group field, so a link row is written through that key. For
 * properties, addGroupProperty sets the key first. Items and properties are cascaded and removed
 * with the group; user links are not. Equality and hash go by id, then name, then identity.
 */
package kz.mellavia.dao.entity;

import java.io.Serializable;
import java.sql.Date;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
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
 * Group of users; its items give the users their permissions.
 */
@Entity
@Table(name = "NEDB_GROUP", schema = "NEDB")
public class GroupEntity implements Serializable {

    // Attribute names accepted as group filters.
    public static final List<String> FIELD_NAMES_ALL = Collections.unmodifiableList(Arrays.asList(
            "id", "name", "description", "active", "app", "distributionList", "userGroups", "groupItems"));

    /**
     * allocationSize 1 takes one sequence value per insert, so ids match the sequence with no
     * preallocated block.
     */
    @Id
    @Column(name = "GROUP_ID")
    @SequenceGenerator(name = "groupGenerator", sequenceName = "NEDB.NEDB_GROUP_SEQ", allocationSize = 1)
    @GeneratedValue(generator = "groupGenerator", strategy = GenerationType.SEQUENCE)
    private Integer id;

    @Column(name = "GROUP_NAME")
    private String name;

    @Column(name = "DESCRIPTION")
    private String description;

    @Column(name = "DISTRIBUTION_LIST")
    private String distributionList;

    // A new group (and so a search example) is active unless set otherwise.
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
     * Inverse side with no cascade. Adding a UserGroupEntity here writes nothing; the link must be
     * saved on its own.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "pk.group")
    private Set<UserGroupEntity> userGroups = new HashSet<>(0);

    // Links dropped from these sets are deleted.
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "pk.group", cascade = {CascadeType.PERSIST, CascadeType.MERGE,
            CascadeType.REMOVE}, orphanRemoval = true)
    private Set<GroupItemEntity> groupItems = new HashSet<>(0);

    /**
     * Properties follow the same cascade and orphan rules as items and are added through
     * addGroupProperty.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "pk.group", cascade = {CascadeType.PERSIST, CascadeType.MERGE,
            CascadeType.REMOVE}, orphanRemoval = true)
    private Set<GroupPropertyEntity> properties = new HashSet<>(0);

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

    public String getDistributionList() {
        return distributionList;
    }

    public void setDistributionList(String distributionList) {
        this.distributionList = distributionList;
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

    public Set<UserGroupEntity> getUserGroups() {
        return userGroups;
    }

    /**
     * Returns the live set, so removing an item link here deletes that row on flush.
     */
    public Set<GroupItemEntity> getGroupItems() {
        return groupItems;
    }

    public Set<GroupPropertyEntity> getProperties() {
        return properties;
    }

    // The key holds the owning side, so it is set before the property joins the set.
    public void addGroupProperty(GroupPropertyEntity groupProperty) {
        groupProperty.setGroup(this);
        this.properties.add(groupProperty);
    }

    // Same rule as UserEntity: id, then name, then identity. The collections are left out.
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof GroupEntity) {
            GroupEntity other = (GroupEntity) obj;
            // For example, two unsaved groups both named A are equal, while a saved group compares
            // by id alone, whatever its name.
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
        // The hash follows the same order, so a group's hash changes when its id is first
        // assigned.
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
