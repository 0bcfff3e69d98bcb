/*
 * Embeddable composite key joining a group to an item. Two keys are equal when both references are
 * equal under GroupEntity and ItemEntity equality, which goes by id, then name.
 */
package kz.mellavia.dao.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Embeddable;
import javax.persistence.FetchType;
import javax.persistence.ManyToOne;

/**
 * Composite key of GroupItemEntity: the group and the item. The join columns are set by the
 * association overrides in GroupItemEntity.
 */
@Embeddable
public class GroupItemEntityKey implements Serializable {

    @ManyToOne(fetch = FetchType.LAZY)
    private GroupEntity group;

    @ManyToOne(fetch = FetchType.LAZY)
    private ItemEntity item;

    /**
     * No-argument constructor needed by JPA to build the key when loading.
     */
    public GroupItemEntityKey() {
    }

    public GroupItemEntityKey(GroupEntity group, ItemEntity item) {
        this.group = group;
        this.item = item;
    }

    public GroupEntity getGroup() {
        return group;
    }

    public void setGroup(GroupEntity group) {
        this.group = group;
    }

    public ItemEntity getItem() {
        return item;
    }

    public void setItem(ItemEntity item) {
        this.item = item;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof GroupItemEntityKey) {
            GroupItemEntityKey other = (GroupItemEntityKey) obj;
            return Objects.equals(group, other.group) && Objects.equals(item, other.item);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same two references that equals compares, so the two stay consistent.
        return Objects.hash(group, item);
    }
}
