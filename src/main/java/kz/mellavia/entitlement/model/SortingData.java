/*
 * Carries two request strings, the element to sort by and the sort type, and never checks or
 * interprets them. Equality and hash code compare both fields, nulls included, and toString prints
 * them for logs.
 */
package kz.mellavia.entitlement.model;

import java.util.Objects;

/**
 * A sort element and a sort type; "asc" (any case) sorts ascending, anything else descending.
 */
public class SortingData {

    private String sortElement;
    private String sortType;

    public String getSortElement() {
        return sortElement;
    }

    public void setSortElement(String sortElement) {
        this.sortElement = sortElement;
    }

    public String getSortType() {
        return sortType;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SortingData)) return false;
        SortingData that = (SortingData) o;
        // Two instances with both fields null are equal, and case counts, so "asc" and "ASC"
        // differ here.
        return Objects.equals(sortElement, that.sortElement) &&
                Objects.equals(sortType, that.sortType);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal instances hash alike.
        return Objects.hash(sortElement, sortType);
    }

    @Override
    public String toString() {
        // Null fields print as "null".
        return "SortingData [sortElement=" + sortElement + ", sortType=" + sortType + "]";
    }
}
