/*
 * Serializable Jackson bean for one negotiation entry inside MamsAsyncPortalResponse: its bucket
 * and request type, status, comment, entry, exit and update dates, who posted and resolved it, and
 * a void flag. Its three Date fields carry JsonFormat on the field itself, so they serialize as
 * epoch milliseconds, just like the getter-annotated dates in the sibling classes. All access goes
 * through plain getters and setters with no validation.
 */
package kz.mellavia.async.mams.model;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.util.Date;

/**
 * It declares no serialVersionUID, so the JVM derives one from the class shape, and changing its
 * members changes that value.
 */
public class NegotiationBucket implements Serializable {
   private String negotiationId;
   private String bucket;
   private String bucketRequestType;
   private String status;
   private String comment;
   /**
    * Jackson merges this field annotation with the getter and setter of the same property, so
    * writing uses the number shape.
    */
   @JsonFormat(
           shape = JsonFormat.Shape.NUMBER
   )
   private Date entryDate;
   @JsonFormat(
           shape = JsonFormat.Shape.NUMBER
   )
   private Date exitDate;
   @JsonFormat(
           shape = JsonFormat.Shape.NUMBER
   )
   private Date lastUpdateTimestamp;
   private String postedBy;
   private String postedBySoeid;
   private String resolvedBy;
   private String resolvedBySoeid;
   /**
    * Boxed Boolean, so null means the flag was absent, which is distinct from false.
    */
   private Boolean isVoid;

   public NegotiationBucket() {
   }

   public String getNegotiationId() {
      return this.negotiationId;
   }

   public void setNegotiationId(String negotiationId) {
      this.negotiationId = negotiationId;
   }

   public String getBucket() {
      return this.bucket;
   }

   public void setBucket(String bucket) {
      this.bucket = bucket;
   }

   public String getBucketRequestType() {
      return this.bucketRequestType;
   }

   public void setBucketRequestType(String bucketRequestType) {
      this.bucketRequestType = bucketRequestType;
   }

   public String getStatus() {
      return this.status;
   }

   public void setStatus(String status) {
      this.status = status;
   }

   public String getComment() {
      return this.comment;
   }

   public void setComment(String comment) {
      this.comment = comment;
   }

   public Date getEntryDate() {
      return this.entryDate;
   }

   public void setEntryDate(Date entryDate) {
      this.entryDate = entryDate;
   }

   public Date getExitDate() {
      return this.exitDate;
   }

   public void setExitDate(Date exitDate) {
      this.exitDate = exitDate;
   }

   public Date getLastUpdateTimestamp() {
      return this.lastUpdateTimestamp;
   }

   public void setLastUpdateTimestamp(Date lastUpdateTimestamp) {
      this.lastUpdateTimestamp = lastUpdateTimestamp;
   }

   public String getPostedBy() {
      return this.postedBy;
   }

   public void setPostedBy(String postedBy) {
      this.postedBy = postedBy;
   }

   public String getResolvedBy() {
      return this.resolvedBy;
   }

   public void setResolvedBy(String resolvedBy) {
      this.resolvedBy = resolvedBy;
   }

   /**
    * The names getIsVoid and setIsVoid give Jackson the property name isVoid, which matches the
    * field.
    */
   public Boolean getIsVoid() {
      return this.isVoid;
   }

   public void setIsVoid(Boolean aVoid) {
      this.isVoid = aVoid;
   }

   public String getPostedBySoeid() {
      return this.postedBySoeid;
   }

   public void setPostedBySoeid(String postedBySoeid) {
      this.postedBySoeid = postedBySoeid;
   }

   public String getResolvedBySoeid() {
      return this.resolvedBySoeid;
   }

   public void setResolvedBySoeid(String resolvedBySoeid) {
      this.resolvedBySoeid = resolvedBySoeid;
   }
}
