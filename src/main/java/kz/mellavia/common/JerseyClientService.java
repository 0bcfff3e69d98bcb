/*
 * Client for the SERVICES application built on CommonClientService. Its JSON GET and POST
 * overrides only pass their arguments straight to the superclass. getTargetApp reports
 * AppEnum.SERVICES as this client's target. The extra verb-based call adds an empty header map
 * before delegating. The class is also usable wherever a HealthCheckClientService is expected.
 */
package kz.mellavia.common;

import java.util.Collection;
import java.util.List;

import javax.ws.rs.core.MultivaluedHashMap;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;

import kz.mellavia.healthcheck.HealthCheckClientService;
import kz.mellavia.model.AppEnum;
import kz.mellavia.model.NameValueString;
import kz.mellavia.util.HttpVerbsEnum;

/**
 * Сервис для общения с REST сервисами
 *
 */
public class JerseyClientService extends CommonClientService implements HealthCheckClientService {

    /**
     * The settings are handed unchanged to the superclass, which owns them from here on.
     */
    public JerseyClientService(RestClientSettings clientSettings) {
        super(clientSettings);
    }

    /**
     * Post со Стороны Клиента
     *
     * @param serviceUrl
     * @param postEntity
     * @return
     */
    @Override
    public Response callJsonPostClient(String serviceUrl, Object postEntity) {
        return super.callJsonPostClient(serviceUrl, postEntity);
    }

    /**
     * Get со Стороны Клиента
     *
     * @param serviceUrl
     * @return
     */
    @Override
    public Response callJsonClient(String serviceUrl) {
        return super.callJsonClient(serviceUrl);
    }

    /**
     * Get со Стороны Клиента
     *
     * @param serviceUrl
     * @return
     */
    @Override
    public Response callJsonClient(String serviceUrl, Collection<NameValueString> params) {
        return super.callJsonClient(serviceUrl, params);
    }

    @Override
    protected AppEnum getTargetApp() {
        return AppEnum.SERVICES;
    }

    public Response callJsonClient(String serviceUrl, Object payload, HttpVerbsEnum verb, List<NameValueString> params) {
        // A fresh empty header map is created per call, so no headers are carried over between
        // calls or added by this class.
        MultivaluedMap<String, Object> headers = new MultivaluedHashMap<>();

        return super.callJsonClient(serviceUrl, payload, verb, params, headers);
    }
}
