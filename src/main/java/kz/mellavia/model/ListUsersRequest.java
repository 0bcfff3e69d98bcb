/*
 * Holds the filters of a user search. equals first requires ServiceRequest.equals to hold, then
 * compares the group name, item name and attribute list, and hashCode mixes the same values. Two
 * requests with equal filters therefore land on one cache entry.
 */
package kz.mellavia.model;

import java.util.List;
import java.util.Objects;

import kz.mellavia.entitlement.model.FilteringData;
import kz.mellavia.entitlement.model.ServiceRequest;

/**
 * User search request. It is a cache key, so equals and hashCode cover the fields of
 * ServiceRequest as well as the group name, item name and attributes.
 */
public class ListUsersRequest extends ServiceRequest {

    private String groupName;
    private String itemName;
    /**
     * This list is compared with List.equals, element by element and in order, so the same filters
     * in another order make a different key; a null list and an empty list also differ.
     */
    private List<FilteringData> attributes;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public List<FilteringData> getAttributes() {
        return attributes;
    }

    public void setAttributes(List<FilteringData> attributes) {
        this.attributes = attributes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ListUsersRequest)) return false;
        if (!super.equals(o)) return false;
        ListUsersRequest that = (ListUsersRequest) o;
        return Objects.equals(groupName, that.groupName) && Objects.equals(itemName, that.itemName)
                && Objects.equals(attributes, that.attributes);
    }

    @Override
    public int hashCode() {
        // Changing any field after the request has been used as a hash key changes this value, so
        // set every field before caching.
        return Objects.hash(super.hashCode(), groupName, itemName, attributes);
    }
}
