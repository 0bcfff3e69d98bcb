// Stand-in for the outside government services that 009 LookupConfig calls (test classpath, not part of the
// service): AIS-Social, CBDI and RBDS (JSON over HTTP) and the e-gov SHEP synchronous channel (SOAP, ISyncChannel),
// answering real lookups in stubs/src/test/resources/standin/gov-services.json. Port 8091 by default, where the
// local settings (lookup.esb.*.url, lookup.egov.shep.host) point.
package kz.mellavia.standin;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import javax.jws.WebService;
import javax.xml.ws.Endpoint;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import kz.melvetro.bip.common.v10.types.SenderInfo;
import kz.melvetro.bip.syncchannel.v10.types.request.SyncSendMessageRequest;
import kz.melvetro.bip.syncchannel.v10.types.response.ResponseData;
import kz.melvetro.bip.syncchannel.v10.types.response.SyncSendMessageResponse;
import kz.mellavia.util.CalendarUtils;
import kz.mellavia.webservice.stubs.egov.ErrorInfo;
import kz.mellavia.webservice.stubs.egov.ISyncChannel;
import kz.mellavia.webservice.stubs.egov.SendMessageSendMessageFaultMsg;
import kz.mellavia.webservice.stubs.egov.SyncMessageInfo;
import kz.mellavia.webservice.stubs.egov.data.DigitalSignatureType;
import kz.mellavia.webservice.stubs.egov.data.MessageType;
import kz.mellavia.webservice.stubs.egov.data.SystemInfo;
import kz.mellavia.webservice.stubs.egov.data.UniversalLicense;
import kz.mellavia.webservice.stubs.egov.data.UniversalLicenseRequest;
import kz.mellavia.webservice.stubs.egov.data.UniversalLicenseResponse;

/**
 * GET /ais_social?sender={iin}&amp;initiator=..., GET /cbdi/{iin}, GET /rbds/{childIin} and the SOAP endpoint /shep.
 */
public final class GovServices {

    public static final int DEFAULT_PORT = 8091;
    public static final String DATA_FILE = "stubs/src/test/resources/standin/gov-services.json";
    static final String LICENSE_SEARCH_SERVICE_ID = "Gbdel_EgovLicenseSearchService";
    static final String FOUND = "OK";
    static final String NOT_FOUND = "NOT_FOUND";

    private static final ObjectMapper JSON = new ObjectMapper();
    private static final Map<Integer, HttpServer> STARTED = new HashMap<>();

    private GovServices() {
    }

    /** Starts the four services on localhost:port, once per port in this JVM. */
    public static synchronized HttpServer start(int port) throws IOException {
        HttpServer server = STARTED.get(port);
        if (server == null) {
            JsonNode data = JSON.readTree(new File(DATA_FILE));
            server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
            server.createContext("/ais_social", exchange -> aisSocial(exchange, data.path("aisSocial")));
            server.createContext("/cbdi/", exchange -> cbdi(exchange, data.path("cbdi")));
            server.createContext("/rbds/", exchange -> rbds(exchange, data.path("rbds")));
            Endpoint.create(new SyncChannel(data)).publish(server.createContext("/shep"));
            server.start();
            STARTED.put(port, server);
        }
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("Government services stand-in on http://localhost:" + port
                + " : /ais_social, /cbdi/{iin}, /rbds/{iin}, SOAP /shep (data: " + DATA_FILE + ")");
    }

    /** Social assistance of the IIN in "sender"; aspType only when the IIN is known. */
    private static void aisSocial(HttpExchange exchange, JsonNode rows) throws IOException {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String iin = query.get("sender");
        if (iin == null || iin.isEmpty() || query.get("initiator") == null || query.get("initiator").isEmpty()) {
            answer(exchange, 400, JSON.createObjectNode().put("message", "sender and initiator are required"));
            return;
        }
        JsonNode row = rows.get(iin);
        ObjectNode body = JSON.createObjectNode().put("responseStatusCode", row == null ? NOT_FOUND : FOUND);
        if (row != null) {
            body.set("aspType", row.get("aspType"));
        }
        answer(exchange, 200, body);
    }

    /** Disability status of the IIN; cbdiStatus only when the IIN is known. */
    private static void cbdi(HttpExchange exchange, JsonNode rows) throws IOException {
        JsonNode row = rows.get(lastSegment(exchange));
        ObjectNode body = JSON.createObjectNode().put("responseStatusCode", row == null ? NOT_FOUND : FOUND);
        if (row != null) {
            body.set("cbdiStatus", row);
        }
        answer(exchange, 200, body);
    }

    /** Guardian or adopter of the child; 404 when the child is unknown. */
    private static void rbds(HttpExchange exchange, JsonNode rows) throws IOException {
        String iin = lastSegment(exchange);
        JsonNode row = rows.get(iin);
        if (row == null) {
            answer(exchange, 404, JSON.createObjectNode().put("message", "no record of child " + iin));
        } else {
            answer(exchange, 200, row);
        }
    }

    private static String lastSegment(HttpExchange exchange) {
        String path = exchange.getRequestURI().getPath();
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static Map<String, String> query(String rawQuery) throws IOException {
        Map<String, String> result = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    result.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return result;
    }

    private static void answer(HttpExchange exchange, int status, JsonNode body) throws IOException {
        System.out.println("[gov-services] " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + status);
        byte[] bytes = JSON.writeValueAsBytes(body);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The SHEP synchronous channel: only the licence search service, for the senders of the data file. */
    @WebService(endpointInterface = "kz.mellavia.webservice.stubs.egov.ISyncChannel", targetNamespace = ISyncChannel.NAMESPACE,
            serviceName = "ISyncChannelHttpService", portName = "ISyncChannelHttpPort")
    public static class SyncChannel implements ISyncChannel {

        private final JsonNode senders;
        private final List<UniversalLicense> licenses;

        SyncChannel(JsonNode data) {
            senders = data.path("shepSenders");
            licenses = StreamSupport.stream(data.path("licenses").spliterator(), false)
                    .map(row -> JSON.convertValue(row, UniversalLicense.class)).collect(Collectors.toList());
        }

        @Override
        public SyncSendMessageResponse sendMessage(SyncSendMessageRequest request) throws SendMessageSendMessageFaultMsg {
            SyncMessageInfo info = request.getRequestInfo();
            if (info == null || !LICENSE_SEARCH_SERVICE_ID.equals(info.getServiceId())) {
                throw fault("SERVICE_NOT_FOUND", "unknown service " + (info == null ? null : info.getServiceId()));
            }
            SenderInfo sender = info.getSender();
            if (sender == null || !senders.path(String.valueOf(sender.getSenderId())).asText("").equals(sender.getPassword())) {
                throw fault("SENDER_NOT_AUTHORISED", "sender not authorised: " + (sender == null ? null : sender.getSenderId()));
            }
            Object data = request.getRequestData() == null ? null : request.getRequestData().getData();
            if (!(data instanceof UniversalLicenseRequest)) {
                throw fault("WRONG_REQUEST", "a UniversalLicenseRequest is expected");
            }
            UniversalLicenseRequest search = (UniversalLicenseRequest) data;
            List<UniversalLicense> page = licenses.stream().filter(l -> l.getIinBin().equals(search.getIinBin()))
                    .skip((long) search.getPageIndex() * search.getPageSize()).limit(Math.max(search.getPageSize(), 0))
                    .collect(Collectors.toList());
            System.out.println("[gov-services] SOAP SendMessage " + LICENSE_SEARCH_SERVICE_ID + " iinBin=" + search.getIinBin()
                    + " -> " + page.size() + " licence(s)");

            UniversalLicenseResponse answer = new UniversalLicenseResponse();
            answer.setSystemInfo(new SystemInfo());
            answer.getSystemInfo().setMessageId(UUID.randomUUID().toString());
            answer.getSystemInfo().setChainId(search.getSystemInfo() == null ? null : search.getSystemInfo().getChainId());
            answer.getSystemInfo().setMessageDate(CalendarUtils.currentXMLGregorianCalendar());
            answer.getSystemInfo().setMessageType(MessageType.RESPONSE);
            answer.getSystemInfo().setSignatureType(DigitalSignatureType.NONE);
            answer.getLicenses().getUniversalLicense().addAll(page);

            SyncSendMessageResponse response = new SyncSendMessageResponse();
            response.setResponseData(new ResponseData());
            response.getResponseData().setData(answer);
            return response;
        }

        private static SendMessageSendMessageFaultMsg fault(String code, String message) {
            ErrorInfo info = new ErrorInfo();
            info.setErrorCode(code);
            info.setErrorMessage(message);
            return new SendMessageSendMessageFaultMsg(message, info);
        }
    }
}
