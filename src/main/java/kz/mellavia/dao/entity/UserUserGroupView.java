package kz.mellavia.dao.entity;

/**
 * Row of the named query UserEntity.findUsernameGroupname: an active user and the name of one of
 * its active groups (null when the user has no group).
 */
public class UserUserGroupView {

    private final Integer id;
    private final String username;
    private final String groupname;

    public UserUserGroupView(Integer id, String username, String groupname) {
        this.id = id;
        this.username = username;
        this.groupname = groupname;
    }

    public Integer getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getGroupname() {
        return groupname;
    }
}
