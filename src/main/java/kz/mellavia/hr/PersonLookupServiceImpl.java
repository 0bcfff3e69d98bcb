/*
 * Looks up persons by sending a serialized PersonFilter to a remote JSON search endpoint and
 * returning the matches as a list. getPersonByFilter wraps the filter as a single parameter named
 * filter and passes it, with the path, to the generic call helper. The helper builds the full URL,
 * describes the expected body as a ViewObjectTyped holding a List of Person, and sends the
 * request. It then lets validateResponse turn any non-200 status into a
 * NedbPortalBusinessException and copies the returned people into a fresh list.
 */
package kz.mellavia.hr;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.Response;

import kz.mellavia.common.CommonClientService;
import kz.mellavia.helper.TransformationHelper;
import kz.mellavia.hr.model.Person;
import kz.mellavia.hr.model.PersonFilter;
import kz.mellavia.model.AppEnum;
import kz.mellavia.model.ErrorCodes;
import kz.mellavia.model.NameValueString;
import kz.mellavia.model.ViewObjectTyped;
import kz.mellavia.model.error.ErrorType;
import kz.mellavia.rest.exception.NedbPortalBusinessException;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PersonLookupServiceImpl implements PersonLookupService {

    private static final Logger LOG = LoggerFactory.getLogger(PersonLookupServiceImpl.class);

    private static final String PERSONAL_DATA_PATH = "/api/public/info/search/personal_data";

    /**
     * Prefix for the search path, joined by plain concatenation; the path begins with a slash.
     */
    private final String personalLookupBaseUrl;

    private final CommonClientService nedbRuntimeClient;

    public PersonLookupServiceImpl(CommonClientService nedbRuntimeClient, String nedbRuntimeBaseUrl) {

        this.nedbRuntimeClient = nedbRuntimeClient;
        this.personalLookupBaseUrl = nedbRuntimeBaseUrl;
    }

    @Override
    public List<Person> getPersonByFilter(PersonFilter personFilter) {

        // PersonFilter is turned into JSON, so the remote side receives it as one string value.
        final NameValueString filter = new NameValueString("filter", TransformationHelper.javaToJson(personFilter));

        return callPersonLookupService(Collections.singletonList(filter), PERSONAL_DATA_PATH, Person.class);
    }

    private <T> List<T> callPersonLookupService(final Collection<NameValueString> params,
                                                final String relativePath,
                                                final Class<T> resultType) {
        // Returned even when the service sends nothing, so callers get an empty list rather than
        // null.
        final List<T> extractedResultsList = new ArrayList<>();
        final String serviceUrl = personalLookupBaseUrl + relativePath;
        // Copies the parameters into a new modifiable list, so the client does not receive the
        // caller's collection, which here is an immutable singleton list.
        final Collection<NameValueString> clientParams = new ArrayList<>(params);

        // Runtime type ViewObjectTyped<List<Person>> for reading the response body
        final ParameterizedType parameterizedGenericType = new ParameterizedType() {
            @Override
            public Type[] getActualTypeArguments() {
                // The single type argument is itself a ParameterizedType for List with Person as
                // its element, which nests the list inside the wrapper.
                return new Type[]{
                        new ParameterizedType() {
                            @Override
                            public Type[] getActualTypeArguments() {
                                return new Type[]{Person.class};
                            }

                            @Override
                            public Type getRawType() {
                                return List.class;
                            }

                            @Override
                            public Type getOwnerType() {
                                return List.class;
                            }
                        }
                };
            }

            @Override
            public Type getRawType() {
                return ViewObjectTyped.class;
            }

            @Override
            public Type getOwnerType() {
                return ViewObjectTyped.class;
            }
        };

        // The Type object fixes the element as Person whatever T is given, so the body is always
        // read as a list of Person.
        final GenericType<ViewObjectTyped<List<T>>> genericType = new GenericType<ViewObjectTyped<List<T>>>(parameterizedGenericType) {
        };

        final Response nedbRuntimeResponse = nedbRuntimeClient.callJsonClient(serviceUrl, clientParams);
        validateResponse(nedbRuntimeResponse);

        final ViewObjectTyped<List<T>> cloudResponseEntity = nedbRuntimeResponse.readEntity(genericType);
        // isNotEmpty is false for both a null and an empty result, so either case leaves the list
        // empty; a result of two people yields a new list holding those two.
        if (CollectionUtils.isNotEmpty(cloudResponseEntity.getResult())) {
            extractedResultsList.addAll(cloudResponseEntity.getResult());
        }
        return extractedResultsList;
    }

    private int getMaxResultsIntValue(final Collection<NameValueString> params) {
        try {
            final Optional<NameValueString> limitParam = params.stream()
                    .filter(param -> "limit".equalsIgnoreCase(param.getName()))
                    .findFirst();

            if (!limitParam.isPresent()) {
                return Integer.MAX_VALUE;
            }

            return Integer.parseInt(limitParam.get().getValue());
        } catch (final NumberFormatException e) {
            // Return max in case exception happens
            return Integer.MAX_VALUE;
        }
    }

    /**
     * Protected, so subclasses can reuse or replace it. Status 404 yields a NOTFOUND error coded
     * common_0002, and any other non-200 status keeps its code and gets common_0003; both are
     * raised under AppEnum.ENTITLEMENTS and carry the raw body as text.
     */
    protected void validateResponse(final Response response) {
        if (response.getStatus() != Response.Status.OK.getStatusCode()) {
            if (response.getStatus() == Response.Status.NOT_FOUND.getStatusCode()) {
                throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS)
                        .error("common_0002", ErrorCodes.getMessage("common_0002"), ErrorType.NOTFOUND)
                        .status(Response.Status.NOT_FOUND)
                        .thirdPartyResponse(response.readEntity(String.class))
                        .build();
            }

            throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS)
                    .status(Response.Status.fromStatusCode(response.getStatus()))
                    .message(ErrorCodes.getMessage("common_0003"))
                    .error("common_0003", ErrorCodes.getMessage("common_0003", new Object[]{AppEnum.PORTAL.toString()}))
                    .thirdPartyResponse(response.readEntity(String.class))
                    .build();
        }
    }
}
