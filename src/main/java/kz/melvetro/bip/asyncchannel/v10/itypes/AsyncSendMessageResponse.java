/*
 * Describes the reply to an async send: a message id, a correlation id, a response timestamp and
 * an optional session id. Fields are bound directly by JAXB. Like the request envelope, it
 * registers the queue and enrollment classes through @XmlSeeAlso.
 */
package kz.melvetro.bip.asyncchannel.v10.itypes;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

import kz.lorvelix.async.EnrollmentServiceRequest;
import kz.lorvelix.async.EnrollmentServiceResponse;
import kz.priderex.webservices.neweonedbsb.schema.SendQueueRequest;
import kz.priderex.webservices.neweonedbsb.schema.SendQueueResponse;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AsyncSendMessageResponse", propOrder = {
        "messageId",
        "correlationId",
        "responseDate",
        "sessionId"
})
@XmlSeeAlso({
        // Same four classes as on AsyncSendMessageRequest, so a context built from either envelope
        // knows all of them.
        SendQueueRequest.class,
        SendQueueResponse.class,
        EnrollmentServiceRequest.class,
        EnrollmentServiceResponse.class
})
public class AsyncSendMessageResponse {

    @XmlElement(required = true)
    protected String messageId;
    // The correlation id is only stored here; this class neither generates it nor matches it to a
    // request.
    @XmlElement(required = true)
    protected String correlationId;
    // xs:dateTime, so the response time is kept with time of day.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar responseDate;
    // No annotation, so it binds as an optional element named sessionId. It is the only element of
    // this type that may be absent.
    protected String sessionId;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String value) {
        this.messageId = value;
    }

    public String getCorrelationId() {
        return correlationId;
    }

    public void setCorrelationId(String value) {
        this.correlationId = value;
    }

    public XMLGregorianCalendar getResponseDate() {
        return responseDate;
    }

    public void setResponseDate(XMLGregorianCalendar value) {
        this.responseDate = value;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String value) {
        this.sessionId = value;
    }

}
