/*
 * Looks up licenses for a BIN through the eGov gateway, asking only for the first page of at most
 * 100 entries. findLicensesByBin fills a UniversalLicenseRequest and its SystemInfo, then sends it
 * through its own EgovGatewayClient under a fixed service id. The response is unwrapped to the
 * plain license list.
 */
package kz.mellavia.lookup.client;

import java.util.List;
import java.util.UUID;

import kz.mellavia.util.CalendarUtils;
import kz.mellavia.webservice.stubs.egov.data.DigitalSignatureType;
import kz.mellavia.webservice.stubs.egov.data.MessageType;
import kz.mellavia.webservice.stubs.egov.data.SystemInfo;
import kz.mellavia.webservice.stubs.egov.data.UniversalLicense;
import kz.mellavia.webservice.stubs.egov.data.UniversalLicenseRequest;
import kz.mellavia.webservice.stubs.egov.data.UniversalLicenseResponse;

public class EgovLicenseSearchClient implements IEgovLicenseSearchClient {

    private static final String ELICENSE_SEARCH_SERVICE_ID = "Gbdel_EgovLicenseSearchService";

    private final EgovGatewayClient<UniversalLicenseRequest, UniversalLicenseResponse> egovSyncClient;

    public EgovLicenseSearchClient(String serviceLocation, String senderId, String password) {
        egovSyncClient = new EgovGatewayClient<>(serviceLocation, senderId, password);
    }

    @Override
    public List<UniversalLicense> findLicensesByBin(String bin) {
        UniversalLicenseRequest licenseRequest = new UniversalLicenseRequest();
        // One UUID serves as the payload's message id and chain id and, through the supplier set
        // below, as the gateway envelope's message id.
        String uuid = UUID.randomUUID().toString();
        licenseRequest.setIinBin(bin);
        // Page 0 with size 100: no further pages are requested, so only the first 100 matches come
        // back.
        licenseRequest.setPageIndex(0);
        licenseRequest.setPageSize(100);

        licenseRequest.setSystemInfo(new SystemInfo());
        licenseRequest.getSystemInfo().setMessageId(uuid);
        licenseRequest.getSystemInfo().setChainId(uuid);
        licenseRequest.getSystemInfo().setMessageDate(CalendarUtils.currentXMLGregorianCalendar());
        licenseRequest.getSystemInfo().setMessageType(MessageType.REQUEST);
        licenseRequest.getSystemInfo().setSignatureType(DigitalSignatureType.NONE);

        // Replaces the gateway client's id supplier so the envelope id matches the payload id; the
        // supplier stays installed after this call returns.
        egovSyncClient.setGenerateId(() -> uuid);
        UniversalLicenseResponse response = egovSyncClient.sendRequest(ELICENSE_SEARCH_SERVICE_ID, licenseRequest);

        return response.getLicenses().getUniversalLicense();
    }
}
