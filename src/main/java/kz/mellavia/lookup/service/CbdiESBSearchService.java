/*
 * Fetches a person's status over HTTP by appending an iin to a configured base URL, then maps the
 * returned map into a CbdiPerson. A nested CbdiStatus is added only when the response has a
 * cbdiStatus entry. The RestTemplate and URL come from the constructor and never change, so one
 * instance can serve many lookups.
 */
package kz.mellavia.lookup.service;

import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.web.client.RestTemplate;

public class CbdiESBSearchService {
    private final String serviceURL;
    private final RestTemplate restTemplate;

    public CbdiESBSearchService(String serviceURL, RestTemplate restTemplate) {
        this.serviceURL = serviceURL;
        this.restTemplate = restTemplate;
    }

    /**
     * Rejects a null or empty iin before any request is made; otherwise issues one GET to
     * serviceURL plus a slash plus the iin, so a base of 'svc' and an iin of '123' request
     * 'svc/123'.
     */
    public CbdiPerson getCbdiPersonByIin(String iin){
        if(iin == null || iin.isEmpty()){
            throw new IllegalArgumentException("Iin must not be null or empty");
        }

        Map<String, Object> obj = restTemplate.getForObject(serviceURL + "/" +  iin, Map.class);
        // responseStatusCode is turned to text with toString, so a numeric code such as 200
        // becomes "200"; an absent key leaves the code null.
        String shepResponseCode = obj.get("responseStatusCode") == null ? null: obj.get("responseStatusCode").toString();
        CbdiPerson cbdiPerson = new CbdiPerson();
        cbdiPerson.setIin(iin);
        cbdiPerson.setShepResponseCode(shepResponseCode);

        // Without a cbdiStatus entry the person is returned with a null status, carrying only the
        // iin and the response code.
        if (obj.get("cbdiStatus") != null) {
            CbdiStatus cbdiStatus = new CbdiStatus();
            // The cast requires the nested value to be a LinkedHashMap; any other type throws
            // ClassCastException. The five source keys are copied as raw Objects into renamed
            // fields, and a missing key just leaves that field null.
            LinkedHashMap statusMap = (LinkedHashMap) obj.get("cbdiStatus");
            cbdiStatus.setAppointDate(statusMap.get("appointdate"));
            cbdiStatus.setPeriodId(statusMap.get("srokid"));
            cbdiStatus.setGroupId(statusMap.get("gruppaid"));
            cbdiStatus.setReasonId(statusMap.get("prid"));
            cbdiStatus.setStopDate(statusMap.get("stopdate"));
            cbdiPerson.setCbdiStatus(cbdiStatus);
        }
        return cbdiPerson;
    }

    private class CbdiPerson{

        private String iin;
        private CbdiStatus cbdiStatus;
        private String shepResponseCode;


        public String getIin() {
            return iin;
        }

        public void setIin(String iin) {
            this.iin = iin;
        }

        public CbdiStatus getCbdiStatus() {
            return cbdiStatus;
        }

        public void setCbdiStatus(CbdiStatus cbdiStatus) {
            this.cbdiStatus = cbdiStatus;
        }

        public String getShepResponseCode() {
            return shepResponseCode;
        }

        public void setShepResponseCode(String shepResponseCode) {
            this.shepResponseCode = shepResponseCode;
        }

    }

    private class CbdiStatus{
        private Object appointDate;
        private Object periodId;
        private Object groupId;
        private Object reasonId;
        private Object stopDate;


        public Object getAppointDate() {
            return appointDate;
        }

        public void setAppointDate(Object appointDate) {
            this.appointDate = appointDate;
        }

        public Object getPeriodId() {
            return periodId;
        }

        public void setPeriodId(Object periodId) {
            this.periodId = periodId;
        }

        public Object getGroupId() {
            return groupId;
        }

        public void setGroupId(Object groupId) {
            this.groupId = groupId;
        }

        public Object getReasonId() {
            return reasonId;
        }

        public void setReasonId(Object reasonId) {
            this.reasonId = reasonId;
        }

        public Object getStopDate() {
            return stopDate;
        }

        public void setStopDate(Object stopDate) {
            this.stopDate = stopDate;
        }

    }
}
