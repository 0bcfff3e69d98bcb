/*
 * Defines the async send envelope: message info plus message data, both bound through their fields
 * by JAXB. The @XmlSeeAlso list makes a context built from this class also know the queue and
 * enrollment request and response classes. This lets them be bound even though no field names
 * them.
 */
package kz.melvetro.bip.asyncchannel.v10.itypes;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

import kz.melvetro.bip.common.v10.types.MessageData;
import kz.lorvelix.async.EnrollmentServiceRequest;
import kz.lorvelix.async.EnrollmentServiceResponse;
import kz.priderex.webservices.neweonedbsb.schema.SendQueueRequest;
import kz.priderex.webservices.neweonedbsb.schema.SendQueueResponse;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AsyncSendMessageRequest", propOrder = {
        "messageInfo",
        "messageData"
})
@XmlSeeAlso({
        // These four classes are added to any JAXBContext created from this class. Removing one
        // means that context no longer recognises the type. The same list appears on
        // AsyncSendMessageResponse.
        SendQueueRequest.class,
        SendQueueResponse.class,
        EnrollmentServiceRequest.class,
        EnrollmentServiceResponse.class
})
public class AsyncSendMessageRequest {

    // Both envelope parts are required in the schema; nothing in the setters rejects null.
    @XmlElement(required = true)
    protected AsyncMessageInfo messageInfo;
    @XmlElement(required = true)
    protected MessageData messageData;

    public AsyncMessageInfo getMessageInfo() {
        return messageInfo;
    }

    public void setMessageInfo(AsyncMessageInfo value) {
        this.messageInfo = value;
    }

    public MessageData getMessageData() {
        return messageData;
    }

    public void setMessageData(MessageData value) {
        this.messageData = value;
    }

}
