/*
 * Embeddable composite key for a group property row. Name, value and group together make the
 * identity, so one group may hold the same name with several values.
 */
package kz.mellavia.dao.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.FetchType;
import javax.persistence.ManyToOne;

/**
 * Composite key of GroupPropertyEntity: the group, the property name and its value. GROUP_ID is
 * set by the association override in GroupPropertyEntity.
 */
@Embeddable
public class GroupPropertyEntityKey implements Serializable {

    @Column(name = "PROPERTY_NAME")
    private String name;

    @Column(name = "PROPERTY_VALUE")
    private String value;

    /**
     * Set by GroupEntity.addGroupProperty, which runs before the property enters the group's set.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    private GroupEntity group;

    /**
     * No-argument constructor needed by JPA.
     */
    public GroupPropertyEntityKey() {
    }

    public GroupPropertyEntityKey(String name, String value, GroupEntity group) {
        this.name = name;
        this.value = value;
        this.group = group;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public GroupEntity getGroup() {
        return group;
    }

    public void setGroup(GroupEntity group) {
        this.group = group;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof GroupPropertyEntityKey) {
            GroupPropertyEntityKey other = (GroupPropertyEntityKey) obj;
            // For example, (color, red, g) and (color, blue, g) are different keys. Changing the
            // name or value of a key already in a hash set changes its hash.
            return Objects.equals(name, other.name) && Objects.equals(value, other.value)
                    && Objects.equals(group, other.group);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, value, group);
    }
}
