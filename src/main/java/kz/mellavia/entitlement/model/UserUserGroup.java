/*
 * Mutable carrier of a user id, a username and a group name. It can be filled field by field
 * through the no-argument constructor and setters, or in one call through the three-argument
 * constructor.
 */
package kz.mellavia.entitlement.model;

/**
 * One (user, group) row of the entitlement map.
 */
public class UserUserGroup {

    private Integer id;
    private String username;
    private String groupname;

    public UserUserGroup() {
    }

    /**
     * Stores the arguments as given, without checks, so any of them may be null.
     */
    public UserUserGroup(Integer id, String username, String groupname) {
        this.id = id;
        this.username = username;
        this.groupname = groupname;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }
}
