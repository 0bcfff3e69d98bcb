/*
 * Serializable page of records, carrying its pagination data and a total element count. When
 * Jackson writes it, the records go under the key "content" and the pagination fields are
 * flattened into the same JSON object instead of being nested.
 */
package kz.mellavia.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonUnwrapped;

import java.io.Serializable;
import java.util.Collection;

import kz.mellavia.entitlement.model.PaginationData;

public class EntitlementRecords<T extends Serializable> implements Serializable {

    @JsonProperty(value = "content")
    private Collection<T> records;
    @JsonUnwrapped
    private PaginationData paginationData;
    /**
     * Starts at 0, and the two-argument constructor does not set it. It therefore reads 0 until
     * setTotalElements is called.
     */
    private Long totalElements = 0L;

    public EntitlementRecords() {
    }

    public EntitlementRecords(Collection<T> records, PaginationData paginationData) {
        this.records = records;
        this.paginationData = paginationData;
    }

    public Collection<T> getRecords() {
        return records;
    }

    public void setRecords(Collection<T> records) {
        this.records = records;
    }

    public PaginationData getPaginationData() {
        return paginationData;
    }

    public void setPaginationData(PaginationData paginationData) {
        this.paginationData = paginationData;
    }

    public Long getTotalElements() {
        return totalElements;
    }

    public void setTotalElements(Long totalElements) {
        this.totalElements = totalElements;
    }
}
