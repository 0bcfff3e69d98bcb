package kz.mellavia.model;

import java.util.Objects;

import kz.mellavia.entitlement.model.ServiceRequest;

/**
 * Group search request. It is a cache key, so equals and hashCode cover the fields of
 * ServiceRequest as well as the username and item name.
 */
public class ListGroupsRequest extends ServiceRequest {

    private String username;
    private String itemName;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ListGroupsRequest)) return false;
        if (!super.equals(o)) return false;
        ListGroupsRequest that = (ListGroupsRequest) o;
        return Objects.equals(username, that.username) && Objects.equals(itemName, that.itemName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), username, itemName);
    }
}
