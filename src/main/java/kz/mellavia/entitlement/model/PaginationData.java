package kz.mellavia.entitlement.model;

import java.io.Serializable;
import java.util.Objects;

/**
 * A 1-based page number and a page size. Without input it is the first page of 25, the size used
 * when no pagination is given at all.
 */
public class PaginationData implements Serializable {

    private static final int DEFAULT_PAGE_NUMBER = 1;
    private static final int DEFAULT_PAGE_SIZE = 25;

    private int pageNumber = DEFAULT_PAGE_NUMBER;
    private int pageSize = DEFAULT_PAGE_SIZE;

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PaginationData)) return false;
        PaginationData that = (PaginationData) o;
        return pageNumber == that.pageNumber && pageSize == that.pageSize;
    }

    @Override
    public int hashCode() {
        return Objects.hash(pageNumber, pageSize);
    }

    @Override
    public String toString() {
        return "PaginationData [pageNumber=" + pageNumber + ", pageSize=" + pageSize + "]";
    }
}
