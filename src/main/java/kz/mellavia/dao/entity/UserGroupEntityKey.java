/*
 * Composite key of a user-group link, made of the two lazy references. Two keys are equal when
 * both references are equal under their own equals methods, and null references are allowed.
 */
package kz.mellavia.dao.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Embeddable;
import javax.persistence.FetchType;
import javax.persistence.ManyToOne;

/**
 * Composite key of UserGroupEntity: the user and the group. The join columns are set by the
 * association overrides in UserGroupEntity.
 */
@Embeddable
public class UserGroupEntityKey implements Serializable {

    /**
     * Lazy, so reading a link does not load the user row until the reference is used.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    private UserEntity user;

    @ManyToOne(fetch = FetchType.LAZY)
    private GroupEntity group;

    /**
     * Needed by JPA to instantiate the embeddable before filling its fields.
     */
    public UserGroupEntityKey() {
    }

    public UserGroupEntityKey(UserEntity user, GroupEntity group) {
        this.user = user;
        this.group = group;
    }

    public UserEntity getUser() {
        return user;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }

    public GroupEntity getGroup() {
        return group;
    }

    public void setGroup(GroupEntity group) {
        this.group = group;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof UserGroupEntityKey) {
            UserGroupEntityKey other = (UserGroupEntityKey) obj;
            // With Objects.equals, two keys that both hold a null user and the same group are
            // equal.
            return Objects.equals(user, other.user) && Objects.equals(group, other.group);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal keys give equal hashes.
        return Objects.hash(user, group);
    }
}
