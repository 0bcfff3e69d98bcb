/*
 * Forwards license lookups by bin to an injected client and returns the client's list unchanged,
 * with no caching, validation or error handling of its own.
 */
package kz.mellavia.lookup.service;

import java.util.List;

import kz.mellavia.lookup.client.IEgovLicenseSearchClient;
import kz.mellavia.webservice.stubs.egov.data.UniversalLicense;

public class EgovLicenseSearchService {
    private final IEgovLicenseSearchClient egovLicenseSearchClient;
    public EgovLicenseSearchService(IEgovLicenseSearchClient egovLicenseSearchClient) {
        this.egovLicenseSearchClient = egovLicenseSearchClient;
    }

    public List<UniversalLicense> findLicensesByBin(String bin) {
        return egovLicenseSearchClient.findLicensesByBin(bin);
    }
}
