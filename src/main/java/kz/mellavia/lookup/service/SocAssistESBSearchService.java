/*
 * Looks up one person's social-assistance status by IIN through an HTTP GET to the configured
 * service URL and maps the response into an AisPerson. Arguments are checked first, then the query
 * parameters are built and the call is made. The result is always returned with the IIN set, even
 * when the response has no body.
 */
package kz.mellavia.lookup.service;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import kz.mellavia.lookup.model.AisPerson;

import org.springframework.web.client.RestTemplate;

public class SocAssistESBSearchService {

    private final String serviceURL;
    private final RestTemplate restTemplate;

    public SocAssistESBSearchService(String serviceURL, RestTemplate restTemplate) {
        this.serviceURL = serviceURL;
        this.restTemplate = restTemplate;
    }

    /**
     * Throws IllegalArgumentException before any network call if initiator or iin is null or
     * empty; initiator is checked first, so when both are empty the initiator error is reported.
     */
    public AisPerson getAisPersonByIin(String iin, String initiator) {
        if (initiator == null || initiator.isEmpty()) {
            throw new IllegalArgumentException("Initiator must not be null or empty");
        }

        if (iin == null || iin.isEmpty()) {
            throw new IllegalArgumentException("Iin must not be null or empty");
        }

        AisPerson aisPerson = new AisPerson();
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("beginPeriodDate", LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd")));
        parameters.put("request", false);
        // A fresh random UUID is used on every call, so no two requests share a request number.
        parameters.put("requestNumber", UUID.randomUUID().toString());
        parameters.put("sender", iin);
        parameters.put("initiator", initiator);

        // RestTemplate fills each {name} placeholder from the parameters map by key and encodes
        // it; the body is read as a raw Map, which is null when the response has no body.
        Map payload = restTemplate.getForObject(
                serviceURL + "?beginPeriodDate={beginPeriodDate}&request={request}&requestNumber={requestNumber}&sender={sender}&initiator={initiator}",
                Map.class, parameters);

        boolean isRecipient = false;
        aisPerson.setIin(iin);
        // Recipient is true only when aspType equals exactly "loPL". For example, payload
        // {aspType: "loPL", responseStatusCode: 200} gives recipient true and response code "200",
        // while a null payload leaves aspType unset, recipient false and code null.
        if (payload != null && payload.get("aspType") != null) {
            aisPerson.setAspType(payload.get("aspType"));
            isRecipient = payload.get("aspType").equals("loPL");
        }
        aisPerson.setRecipient_of_social_assist(isRecipient);

        String shepResponseCode = payload == null || payload.get("responseStatusCode") == null ? null : payload.get("responseStatusCode").toString();
        aisPerson.setShepResponseCode(shepResponseCode);


        return aisPerson;
    }

}
