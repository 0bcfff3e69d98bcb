/*
 * Holds everything one REST call needs as a plain mutable bean: URL, payload, HTTP verb,
 * name-value parameters, accept and content media types, and headers. The nested
 * RestCallParamsBuilder collects these values through chained calls and build copies each one into
 * a new bean. The builder defaults the verb to GET and leaves every other field null until it is
 * set. The JSON and XML builder subclasses differ only in presetting both media types.
 */
package kz.mellavia.common;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedHashMap;
import javax.ws.rs.core.MultivaluedMap;

import kz.mellavia.model.NameValueString;
import kz.mellavia.util.HttpVerbsEnum;

public class RestCallParams {

    private String serviceUrl;
    private Object payloadEntity;
    private HttpVerbsEnum verb;
    private Collection<NameValueString> params;
    private MediaType acceptType;
    private MediaType contentType;
    /**
     * Each header name maps to a list of values; it stays null when no header was given to the
     * builder.
     */
    private MultivaluedMap<String, Object> headers;

    public String getServiceUrl() {
        return serviceUrl;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public Object getPayloadEntity() {
        return payloadEntity;
    }

    public void setPayloadEntity(Object payloadEntity) {
        this.payloadEntity = payloadEntity;
    }

    public HttpVerbsEnum getVerb() {
        return verb;
    }

    public void setVerb(HttpVerbsEnum verb) {
        this.verb = verb;
    }

    public Collection<NameValueString> getParams() {
        return params;
    }

    public void setParams(Collection<NameValueString> params) {
        this.params = params;
    }

    public MediaType getAcceptType() {
        return acceptType;
    }

    public void setAcceptType(MediaType acceptType) {
        this.acceptType = acceptType;
    }

    public MediaType getContentType() {
        return contentType;
    }

    public void setContentType(MediaType contentType) {
        this.contentType = contentType;
    }

    public MultivaluedMap<String, Object> getHeaders() {
        return headers;
    }

    public void setHeaders(MultivaluedMap<String, Object> headers) {
        this.headers = headers;
    }

    public static class RestCallParamsBuilder {

        protected String url;
        protected Object payloadEntity;
        /**
         * A builder given only a URL therefore produces a GET call with no payload, parameters,
         * media types or headers.
         */
        protected HttpVerbsEnum verb = HttpVerbsEnum.GET;
        protected Collection<NameValueString> params;
        protected MediaType acceptType;
        protected MediaType contentType;
        protected MultivaluedMap<String, Object> headers;

        public RestCallParamsBuilder(String url) {
            this.url = url;
        }

        public RestCallParamsBuilder payloadEntity(Object entity) {
            this.payloadEntity = entity;
            return this;
        }

        public RestCallParamsBuilder verb(HttpVerbsEnum verb) {
            this.verb = verb;
            return this;
        }

        public RestCallParamsBuilder params(Collection<NameValueString> params) {
            this.params = params;
            return this;
        }

        public RestCallParamsBuilder acceptType(MediaType acceptType) {
            this.acceptType = acceptType;
            return this;
        }

        public RestCallParamsBuilder contentType(MediaType contentType) {
            this.contentType = contentType;
            return this;
        }

        /**
         * Replaces the whole header map; later header calls then write into this same map, so the
         * caller's map changes too, and passing null makes the next header call start a new map.
         */
        public RestCallParamsBuilder headers(MultivaluedMap<String, Object> headers) {
            this.headers = headers;
            return this;
        }

        public RestCallParamsBuilder header(String name, Object value) {
            // The map is created lazily on the first header call, so a builder that never sets a
            // header builds a bean with null headers.
            if (headers == null) {
                headers = new MultivaluedHashMap<>();
            }
            // put replaces any earlier values for the name instead of appending: header("X", 1)
            // followed by header("X", 2) leaves only [2].
            headers.put(name, Collections.singletonList(value));
            return this;
        }

        public RestCallParamsBuilder header(String name, List<Object> values) {
            if (headers == null) {
                headers = new MultivaluedHashMap<>();
            }

            // The list is stored as given, not copied, so later changes the caller makes to it
            // show up in the headers.
            headers.put(name, values);
            return this;
        }

        /**
         * The bean receives the builder's own params collection and header map, not copies, so two
         * beans built from one builder share them.
         */
        public RestCallParams build() {
            RestCallParams restCallParams = new RestCallParams();
            restCallParams.setServiceUrl(url);
            restCallParams.setPayloadEntity(payloadEntity);
            restCallParams.setVerb(verb);
            restCallParams.setParams(params);
            restCallParams.setAcceptType(acceptType);
            restCallParams.setContentType(contentType);
            restCallParams.setHeaders(headers);
            return restCallParams;
        }

    }

    public static class RestJsonCallParamsBuilder extends RestCallParamsBuilder {
        public RestJsonCallParamsBuilder(String url) {
            super(url);
            // Both types are preset here, but acceptType and contentType calls on the builder can
            // still override either one.
            this.acceptType = MediaType.APPLICATION_JSON_TYPE;
            this.contentType = MediaType.APPLICATION_JSON_TYPE;
        }
    }

    public static class RestXmlCallParamsBuilder extends RestCallParamsBuilder {
        public RestXmlCallParamsBuilder(String url) {
            super(url);
            // Same presetting as the JSON builder, using XML for both the accept and content
            // types.
            this.acceptType = MediaType.APPLICATION_XML_TYPE;
            this.contentType = MediaType.APPLICATION_XML_TYPE;
        }
    }
}
