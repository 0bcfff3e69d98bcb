/*
 * Looks up a child's guardianship or adoption details over HTTP by appending the child iin to a
 * configured base URL, then copies the response map into an RbdsPerson. Request failures are
 * swallowed, so a caller always gets an RbdsPerson back for a non-empty iin, with every field null
 * when the call fails or returns nothing. The adopter's name parts are joined into one string;
 * other values are copied raw into renamed fields.
 */
package kz.mellavia.lookup.service;

import java.util.Map;

import org.springframework.web.client.RestTemplate;

public class RbdsESBSearchService {

    private final RestTemplate restTemplate;
    /**
     * Not final, but only assigned by the constructor in this class.
     */
    private String serviceURL;

    public RbdsESBSearchService(String serviceURL, RestTemplate restTemplate) {
        this.serviceURL = serviceURL;
        this.restTemplate = restTemplate;
    }

    /**
     * Throws IllegalArgumentException for null or empty input; request problems end in an empty
     * RbdsPerson rather than an exception.
     */
    public RbdsPerson getRbdsPersonByChildIin(String childIin) {
        if (childIin == null || childIin.isEmpty()) {
            throw new IllegalArgumentException("Iin must not be null or empty");
        }

        // Created before the request so an empty person can still be returned when the call fails.
        RbdsPerson rbdsPerson = new RbdsPerson();
        Map<String, Object> obj;
        try {
            obj = restTemplate.getForObject(serviceURL + "/" + childIin, Map.class);
        } catch (Exception ex) {
            obj = null;
        }
        if (obj != null) {
            rbdsPerson.setChildApplicationNumber(obj.get("childApplicationNumber"));
            // adopterIin fills the guard or trustee iin field.
            rbdsPerson.setIinGuardTrustee(obj.get("adopterIin"));

            // Builds the name from the last, first and middle parts in that order, skipping
            // missing ones; each of the first two adds a trailing space. Last 'A', first null and
            // middle 'C' give 'A C'; last 'A', first 'B' and middle null give 'A B ', keeping the
            // trailing space.
            StringBuilder adopterFio = new StringBuilder();
            Object adopterLastName = obj.get("adopterLastName");
            Object adopterFirstName = obj.get("adopterFirstName");
            Object adopterMiddleName = obj.get("adopterMiddleName");
            if (adopterLastName != null) {
                adopterFio.append(adopterLastName);
                adopterFio.append(" ");
            }

            if (adopterFirstName != null) {
                adopterFio.append(adopterFirstName);
                adopterFio.append(" ");
            }

            if (adopterMiddleName != null) {
                adopterFio.append(adopterMiddleName);
            }


            // When all three parts are missing, the name is null rather than an empty string.
            if (adopterFio.length() == 0) {
                rbdsPerson.setGuardTrusteeFio(null);
            } else {
                rbdsPerson.setGuardTrusteeFio(adopterFio.toString());
            }


            // The remaining values are copied as raw Objects. Response keys differ from the setter
            // names: placement goes to deviceFormCode and adoptionProcessType goes to
            // deviceTypeCode. A missing key leaves the field null.
            rbdsPerson.setBirthDateGuardTrustee(obj.get("adopterBirthDate"));
            rbdsPerson.setSexCodeGuardTrustee(obj.get("adopterSexCode"));
            rbdsPerson.setGuardTrusteeDecreeDate(obj.get("guardTrusteeDecreeDate"));
            rbdsPerson.setTerminationDateGuard(obj.get("guardTerminationDate"));
            rbdsPerson.setReasonTerminationCustody(obj.get("custodyTerminationReason"));
            rbdsPerson.setDeviceFormCode(obj.get("placement"));
            rbdsPerson.setDeviceTypeCode(obj.get("adoptionProcessType"));
            // The keys motherAbsenseReason and fatherAbsenseReason are read exactly as spelled;
            // changing the spelling here would stop these values being copied.
            rbdsPerson.setReasonAbsenceMother(obj.get("motherAbsenseReason"));
            rbdsPerson.setReasonAbsenceFather(obj.get("fatherAbsenseReason"));
            rbdsPerson.setGuardTrusteeDecreeNumber(obj.get("guardTrusteeDecreeNumber"));
            rbdsPerson.setAgreementDateFosterCare(obj.get("fosterCareAgreementDate"));
            rbdsPerson.setBinOrgOrphans(obj.get("orphansOrganizationBin"));
        }
        return rbdsPerson;
    }


    /**
     * Public non-static inner class, so creating one outside this service needs an enclosing
     * RbdsESBSearchService instance. Every field is typed Object and keeps whatever value the
     * response map held.
     */
    public class RbdsPerson {

        /**
         * All fields stay null when the request failed or returned no body.
         */
        private Object childApplicationNumber;
        private Object iinGuardTrustee;
        /**
         * getRbdsPersonByChildIin sets this to the joined name String, or to null when no name
         * part was present.
         */
        private Object guardTrusteeFio;
        private Object birthDateGuardTrustee;
        private Object sexCodeGuardTrustee;
        private Object guardTrusteeDecreeDate;
        private Object terminationDateGuard;
        private Object reasonTerminationCustody;
        private Object deviceFormCode;
        private Object deviceTypeCode;
        private Object reasonAbsenceMother;
        private Object reasonAbsenceFather;
        private Object guardTrusteeDecreeNumber;
        private Object agreementDateFosterCare;
        private Object binOrgOrphans;

        public Object getChildApplicationNumber() {
            return childApplicationNumber;
        }

        public void setChildApplicationNumber(Object childApplicationNumber) {
            this.childApplicationNumber = childApplicationNumber;
        }

        public Object getIinGuardTrustee() {
            return iinGuardTrustee;
        }

        public void setIinGuardTrustee(Object iinGuardTrustee) {
            this.iinGuardTrustee = iinGuardTrustee;
        }

        public Object getGuardTrusteeFio() {
            return guardTrusteeFio;
        }

        public void setGuardTrusteeFio(Object guardTrusteeFio) {
            this.guardTrusteeFio = guardTrusteeFio;
        }

        public Object getBirthDateGuardTrustee() {
            return birthDateGuardTrustee;
        }

        public void setBirthDateGuardTrustee(Object birthDateGuardTrustee) {
            this.birthDateGuardTrustee = birthDateGuardTrustee;
        }

        public Object getSexCodeGuardTrustee() {
            return sexCodeGuardTrustee;
        }

        public void setSexCodeGuardTrustee(Object sexCodeGuardTrustee) {
            this.sexCodeGuardTrustee = sexCodeGuardTrustee;
        }

        public Object getGuardTrusteeDecreeDate() {
            return guardTrusteeDecreeDate;
        }

        public void setGuardTrusteeDecreeDate(Object guardTrusteeDecreeDate) {
            this.guardTrusteeDecreeDate = guardTrusteeDecreeDate;
        }

        public Object getTerminationDateGuard() {
            return terminationDateGuard;
        }

        public void setTerminationDateGuard(Object terminationDateGuard) {
            this.terminationDateGuard = terminationDateGuard;
        }

        public Object getReasonTerminationCustody() {
            return reasonTerminationCustody;
        }

        public void setReasonTerminationCustody(Object reasonTerminationCustody) {
            this.reasonTerminationCustody = reasonTerminationCustody;
        }

        public Object getDeviceFormCode() {
            return deviceFormCode;
        }

        public void setDeviceFormCode(Object deviceFormCode) {
            this.deviceFormCode = deviceFormCode;
        }

        public Object getDeviceTypeCode() {
            return deviceTypeCode;
        }

        public void setDeviceTypeCode(Object deviceTypeCode) {
            this.deviceTypeCode = deviceTypeCode;
        }

        public Object getReasonAbsenceMother() {
            return reasonAbsenceMother;
        }

        public void setReasonAbsenceMother(Object reasonAbsenceMother) {
            this.reasonAbsenceMother = reasonAbsenceMother;
        }

        public Object getReasonAbsenceFather() {
            return reasonAbsenceFather;
        }

        public void setReasonAbsenceFather(Object reasonAbsenceFather) {
            this.reasonAbsenceFather = reasonAbsenceFather;
        }

        public Object getGuardTrusteeDecreeNumber() {
            return guardTrusteeDecreeNumber;
        }

        public void setGuardTrusteeDecreeNumber(Object guardTrusteeDecreeNumber) {
            this.guardTrusteeDecreeNumber = guardTrusteeDecreeNumber;
        }

        public Object getAgreementDateFosterCare() {
            return agreementDateFosterCare;
        }

        public void setAgreementDateFosterCare(Object agreementDateFosterCare) {
            this.agreementDateFosterCare = agreementDateFosterCare;
        }

        public Object getBinOrgOrphans() {
            return binOrgOrphans;
        }

        public void setBinOrgOrphans(Object binOrgOrphans) {
            this.binOrgOrphans = binOrgOrphans;
        }
    }
}
