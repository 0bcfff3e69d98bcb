/*
 * Serializable Jackson bean for one workflow activity on a request: its ids, current status and
 * comment, the acting user and queue, entry, exit and last-update times, and a list of
 * NegotiationBucket entries. It holds no logic, and each field is read and written only through
 * its matching getter and setter. It appears nested as the status of
 * MamsAsyncPortalExtendedResponse, whose getType prefers this object's currentStatus over its own.
 */
package kz.mellavia.async.mams.model;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class MamsAsyncPortalResponse implements Serializable {
    /**
     * Fixed serialization version, so serialized instances stay compatible while the field set is
     * unchanged.
     */
    private static final long serialVersionUID = -4114376448494784256L;
    private String requestId;
    private String currentStatus;
    private String lastComment;
    private Date lastUpdatedTimeStamp;
    /**
     * Primitive int, so when the value is missing from the JSON it stays 0 rather than null.
     */
    private int activityId;
    private String activityAction;
    private Date entryTimestamp;
    private Date exitTimestamp;
    private String workflowUser;
    private String workflowQueue;
    private String creditGFCID;
    /**
     * Stored and returned exactly as given: the list is not copied, and null is not turned into an
     * empty list.
     */
    private List<NegotiationBucket> negotiationBuckets;

    public MamsAsyncPortalResponse() {
    }

    public String getRequestId() {
        return this.requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getCurrentStatus() {
        return this.currentStatus;
    }

    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }

    public String getLastComment() {
        return this.lastComment;
    }

    public void setLastComment(String lastComment) {
        this.lastComment = lastComment;
    }

    /**
     * Like the entry and exit getters below, this writes the Date as epoch milliseconds instead of
     * a text date.
     */
    @JsonFormat(
            shape = JsonFormat.Shape.NUMBER
    )
    public Date getLastUpdatedTimeStamp() {
        return this.lastUpdatedTimeStamp;
    }

    public void setLastUpdatedTimeStamp(Date lastUpdatedTimeStamp) {
        this.lastUpdatedTimeStamp = lastUpdatedTimeStamp;
    }

    public int getActivityId() {
        return this.activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public String getActivityAction() {
        return this.activityAction;
    }

    public void setActivityAction(String activityAction) {
        this.activityAction = activityAction;
    }

    /**
     * Entry and exit times use the same numeric shape, so all three dates in this class serialize
     * alike.
     */
    @JsonFormat(
            shape = JsonFormat.Shape.NUMBER
    )
    public Date getEntryTimestamp() {
        return this.entryTimestamp;
    }

    public void setEntryTimestamp(Date entryTimestamp) {
        this.entryTimestamp = entryTimestamp;
    }

    @JsonFormat(
            shape = JsonFormat.Shape.NUMBER
    )
    public Date getExitTimestamp() {
        return this.exitTimestamp;
    }

    public void setExitTimestamp(Date exitTimestamp) {
        this.exitTimestamp = exitTimestamp;
    }

    public String getWorkflowUser() {
        return this.workflowUser;
    }

    public void setWorkflowUser(String workflowUser) {
        this.workflowUser = workflowUser;
    }

    public String getWorkflowQueue() {
        return this.workflowQueue;
    }

    public void setWorkflowQueue(String workflowQueue) {
        this.workflowQueue = workflowQueue;
    }

    public String getCreditGFCID() {
        return this.creditGFCID;
    }

    public void setCreditGFCID(String creditGFCID) {
        this.creditGFCID = creditGFCID;
    }

    /**
     * May return null when no buckets were set; callers must check before iterating.
     */
    public List<NegotiationBucket> getNegotiationBuckets() {
        return this.negotiationBuckets;
    }

    public void setNegotiationBuckets(List<NegotiationBucket> negotiationBuckets) {
        this.negotiationBuckets = negotiationBuckets;
    }
}
