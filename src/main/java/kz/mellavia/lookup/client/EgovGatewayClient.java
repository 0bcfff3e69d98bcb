/*
 * Sends a payload to the eGov synchronous channel and returns the response data cast to R.
 * sendRequest builds a SyncSendMessageRequest carrying a message id from the generateId supplier,
 * the current timestamp, the service id and the sender credentials. It then runs the call through
 * callService, which obtains the port lazily via getWsPort and turns connection failures and
 * web-service faults into business exceptions. The port is built from the classpath WSDL, while
 * requests are sent to the address returned by getServiceLocation. The id supplier is mutable
 * state: whatever setGenerateId last installed is used by every later call on this instance.
 */
package kz.mellavia.lookup.client;

import java.net.URL;
import java.util.UUID;
import java.util.function.Supplier;

import kz.melvetro.bip.common.v10.types.SenderInfo;
import kz.melvetro.bip.syncchannel.v10.types.request.RequestData;
import kz.melvetro.bip.syncchannel.v10.types.request.SyncSendMessageRequest;
import kz.melvetro.bip.syncchannel.v10.types.response.SyncSendMessageResponse;
import kz.mellavia.model.AppEnum;
import kz.mellavia.util.CalendarUtils;
import kz.mellavia.webservice.stubs.egov.ISyncChannel;
import kz.mellavia.webservice.stubs.egov.ISyncChannelHttpService;
import kz.mellavia.webservice.stubs.egov.SendMessageSendMessageFaultMsg;
import kz.mellavia.webservice.stubs.egov.SyncMessageInfo;

public class EgovGatewayClient<T, R> extends JaxWsClient<ISyncChannel, ISyncChannelHttpService> {

    private final String serviceLocation;
    private final String senderId;
    private final String password;
    /**
     * Not final so callers can replace it; the default yields a fresh random UUID for each
     * request.
     */
    private Supplier<String> generateId;

    public EgovGatewayClient(String serviceLocation, String senderId, String password) {
        super(ISyncChannelHttpService.class, ISyncChannel.class);

        this.serviceLocation = serviceLocation;
        this.senderId = senderId;
        this.password = password;
        this.generateId = () -> UUID.randomUUID().toString();
    }

    public R sendRequest(String serviceId, T data) {
        SyncSendMessageRequest request = new SyncSendMessageRequest();
        request.setRequestData(new RequestData());

        request.setRequestInfo(new SyncMessageInfo());
        // The id comes from the current supplier, so after setGenerateId it can be a caller-chosen
        // value rather than a random one.
        request.getRequestInfo().setMessageId(getMessageId());
        request.getRequestInfo().setMessageDate(CalendarUtils.currentXMLGregorianCalendar());
        request.getRequestInfo().setServiceId(serviceId);

        request.getRequestInfo().setSender(new SenderInfo());
        request.getRequestInfo().getSender().setSenderId(senderId);
        request.getRequestInfo().getSender().setPassword(password);

        request.setRequestData(new RequestData());
        request.getRequestData().setData(data);

        // The port is fetched inside the supplier, so a failure while building the port also
        // passes through callService's error mapping.
        return callService(() -> {
            try {
                ISyncChannel port = getWsPort();
                SyncSendMessageResponse response = port.sendMessage(request);
                return (R) response.getResponseData().getData();
            } catch (SendMessageSendMessageFaultMsg sendMessageSendMessageFaultMsg) {
                // The checked fault is wrapped so it can leave the Supplier; callService then
                // checks whether the cause's class carries the WebFault annotation and, if so,
                // reports it as error common_0003.
                throw new RuntimeException(sendMessageSendMessageFaultMsg);
            }
        });
    }

    private String getMessageId() {
        return generateId.get();
    }

    public Supplier<String> getGenerateId() {
        return generateId;
    }

    public void setGenerateId(Supplier<String> generateId) {
        this.generateId = generateId;
    }

    @Override
    protected URL getWsdlLocation() {
        // The WSDL is resolved from the classpath through the stub class's loader; only its
        // service description is used, not its endpoint address.
        return ISyncChannelHttpService.class.getClassLoader().getResource(
                "egovGateway/SyncChannel/v10/Interfaces/SyncChannelHttp_Service.wsdl");
    }

    @Override
    protected String getServiceLocation() {
        // initPort writes this value into the request context as the endpoint address, overriding
        // the address declared in the WSDL.
        return serviceLocation;
    }

    @Override
    protected AppEnum getTargetApp() {
        // callService uses this value to build error messages and exceptions for failed calls.
        return AppEnum.EGOV;
    }
}
