/*
 * Contract for finding licenses by BIN; LookupConfig exposes it as a bean.
 */
package kz.mellavia.lookup.client;

import java.util.List;

import kz.mellavia.webservice.stubs.egov.data.UniversalLicense;

public interface IEgovLicenseSearchClient {
    List<UniversalLicense> findLicensesByBin(String bin);
}
