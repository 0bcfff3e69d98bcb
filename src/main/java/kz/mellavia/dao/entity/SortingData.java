package kz.mellavia.dao.entity;

/**
 * Sort order of a query: an attribute name of the queried entity and its direction.
 */
public class SortingData {

    private final String propertyName;
    private final boolean ascending;

    public SortingData(String propertyName, boolean ascending) {
        this.propertyName = propertyName;
        this.ascending = ascending;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public boolean isAscending() {
        return ascending;
    }
}
