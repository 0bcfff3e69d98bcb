/*
 * Static metamodel for ServiceLogEntity, filled at startup, covering gfcId, requestId, rowId,
 * source, destination, the action code, the message, the response status and createdOn. Every
 * attribute except the createdOn Timestamp is a String, so filters on them compare text.
 */
package kz.mellavia.dao.entity;

import java.sql.Timestamp;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ServiceLogEntity.class)
public abstract class ServiceLogEntity_ {
    public static volatile SingularAttribute<ServiceLogEntity, String> gfcId;
    public static volatile SingularAttribute<ServiceLogEntity, String> requestId;
    public static volatile SingularAttribute<ServiceLogEntity, String> destination;
    public static volatile SingularAttribute<ServiceLogEntity, String> actionCode;
    public static volatile SingularAttribute<ServiceLogEntity, String> source;
    public static volatile SingularAttribute<ServiceLogEntity, String> message;
    public static volatile SingularAttribute<ServiceLogEntity, String> responseStatus;
    public static volatile SingularAttribute<ServiceLogEntity, Timestamp> createdOn;
    public static volatile SingularAttribute<ServiceLogEntity, String> rowId;
}
