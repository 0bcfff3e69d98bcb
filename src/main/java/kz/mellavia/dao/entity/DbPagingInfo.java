package kz.mellavia.dao.entity;

/**
 * Page of a query: index of the first row and the number of rows.
 */
public class DbPagingInfo {

    private final int firstResult;
    private final int maxResults;

    public DbPagingInfo(int firstResult, int maxResults) {
        this.firstResult = firstResult;
        this.maxResults = maxResults;
    }

    public int getFirstResult() {
        return firstResult;
    }

    public int getMaxResults() {
        return maxResults;
    }
}
