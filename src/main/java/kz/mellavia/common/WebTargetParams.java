package kz.mellavia.common;

import java.util.Collection;

import javax.ws.rs.client.WebTarget;

import kz.mellavia.model.NameValueString;

import org.apache.commons.lang3.StringUtils;
import org.glassfish.jersey.uri.UriComponent;
import org.springframework.util.CollectionUtils;

public class WebTargetParams {

    private Collection<NameValueString> params;

    public WebTargetParams(Collection<NameValueString> params) {
        this.params = params;
    }

    public static WebTargetParams addParams(Collection<NameValueString> params) {
        return new WebTargetParams(params);
    }

    /**
     * Returns target unchanged for a null or empty collection. WebTarget is immutable, so each
     * queryParam result must be reassigned.
     */
    public WebTarget to(WebTarget target) {
        if (CollectionUtils.isEmpty(params))
            return target;

        for (NameValueString param : params) {
            // Non-empty values are encoded first, with spaces as %20. Otherwise the name is passed
            // with an empty value: queryParam with no value would remove it.
            if (StringUtils.isNotEmpty(param.getValue()))
                target = target.queryParam(param.getName(), UriComponent.encode(param.getValue(), UriComponent.Type.QUERY_PARAM_SPACE_ENCODED));
            else
                target = target.queryParam(param.getName(), "");
        }
        return target;
    }

}
