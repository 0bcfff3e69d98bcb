/*
 * Carries one request's state as a serializable Jackson bean: queue, owner, status, two
 * timestamps, last modifier and comment, plus an optional nested MamsAsyncPortalResponse. Every
 * field moves in and out only through plain getters and setters, and the two Date getters are
 * written by Jackson as epoch-millisecond numbers rather than formatted strings. getType reports
 * the nested status when one is present and otherwise falls back to this object's own
 * currentStatus, and it is kept out of JSON.
 */
package kz.mellavia.async.mams.model;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.Date;

import kz.mellavia.async.HasType;

public class MamsAsyncPortalExtendedResponse implements Serializable, HasType {
    /**
     * Fixed serialization version, so serialized forms stay readable across builds while the field
     * set still matches.
     */
    private static final long serialVersionUID = -8324440255106831176L;
    private String mamsRequestId;
    private String currentQueue;
    private String currentOwner;
    private String currentStatus;
    private Date createdTimestamp;
    private Date lastUpdatedTimeStamp;
    private String lastModifiedBy;
    private String creditGFCID;
    private String lastComment;
    /**
     * Nested response; when it is non-null, its currentStatus takes the place of this object's own
     * in getType.
     */
    private MamsAsyncPortalResponse status;

    public MamsAsyncPortalExtendedResponse() {
    }

    public String getMamsRequestId() {
        return this.mamsRequestId;
    }

    public void setMamsRequestId(String mamsRequestId) {
        this.mamsRequestId = mamsRequestId;
    }

    public String getCurrentQueue() {
        return this.currentQueue;
    }

    public void setCurrentQueue(String currentQueue) {
        this.currentQueue = currentQueue;
    }

    public String getCurrentOwner() {
        return this.currentOwner;
    }

    public void setCurrentOwner(String currentOwner) {
        this.currentOwner = currentOwner;
    }

    public String getCurrentStatus() {
        return this.currentStatus;
    }

    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }

    /**
     * Shape NUMBER makes Jackson write this Date as epoch milliseconds; a Date one second after
     * the epoch becomes 1000.
     */
    @JsonFormat(
            shape = JsonFormat.Shape.NUMBER
    )
    public Date getCreatedTimestamp() {
        return this.createdTimestamp;
    }

    public void setCreatedTimestamp(Date createdTimestamp) {
        this.createdTimestamp = createdTimestamp;
    }

    @JsonFormat(
            shape = JsonFormat.Shape.NUMBER
    )
    public Date getLastUpdatedTimeStamp() {
        return this.lastUpdatedTimeStamp;
    }

    public void setLastUpdatedTimeStamp(Date lastUpdatedTimeStamp) {
        this.lastUpdatedTimeStamp = lastUpdatedTimeStamp;
    }

    public String getLastModifiedBy() {
        return this.lastModifiedBy;
    }

    public void setLastModifiedBy(String lastModifiedBy) {
        this.lastModifiedBy = lastModifiedBy;
    }

    public String getCreditGFCID() {
        return this.creditGFCID;
    }

    public void setCreditGFCID(String creditGFCID) {
        this.creditGFCID = creditGFCID;
    }

    public String getLastComment() {
        return this.lastComment;
    }

    public void setLastComment(String lastComment) {
        this.lastComment = lastComment;
    }

    public MamsAsyncPortalResponse getStatus() {
        return this.status;
    }

    public void setStatus(MamsAsyncPortalResponse status) {
        this.status = status;
    }

    /**
     * JsonIgnore keeps this derived value out of JSON. Example: a nested status whose
     * currentStatus is B, with an own currentStatus of A, gives B. A null nested status gives A. A
     * non-null nested status whose currentStatus is null gives null, with no fallback to A.
     */
    @Override
    @JsonIgnore
    public String getType() {
        return this.getStatus() != null ? this.getStatus().getCurrentStatus() : this.getCurrentStatus();
    }
}
