/*
 * Answers the two job-info checks by calling a remote JSON service over HTTP through the injected
 * client. Each public method builds a path under the base URL and hands it to a private call
 * helper. The helper sends the request, lets validateResponse reject any status other than 200,
 * and returns the result field of the ViewObjectTyped body. The check by iin and school id puts
 * both values into the path and expects a Boolean. The check by school alone sends a serialized
 * JobInfoFilter to a count endpoint and turns the returned Integer into a yes or no.
 */
package kz.mellavia.hr;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;

import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.Response;

import kz.mellavia.common.CommonClientService;
import kz.mellavia.helper.TransformationHelper;
import kz.mellavia.hr.model.JobInfoFilter;
import kz.mellavia.model.AppEnum;
import kz.mellavia.model.ErrorCodes;
import kz.mellavia.model.NameValueString;
import kz.mellavia.model.ViewObjectTyped;
import kz.mellavia.model.error.ErrorType;
import kz.mellavia.rest.exception.NedbPortalBusinessException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JobInfoLookupServiceImpl implements JobInfoLookupService {
    private static final Logger LOG = LoggerFactory.getLogger(JobInfoLookupServiceImpl.class);

    /**
     * Formatted with the school id first and the iin second, so schoolId 7 and iin abc give
     * /api/public/exist/school/7/teacher/abc.
     */
    private static final String EXISTS_TEACHER_BY_IIN_AND_SCHOOL_ID_PATH = "/api/public/exist/school/%s/teacher/%s";

    private static final String EXISTS_TEACHER_BY_SCHOOL_ID_PATH = "/api/public/info/count/job_info";

    /**
     * Joined to a path by plain concatenation, and every path here already starts with a slash.
     */
    private final String teacherLookupBaseUrl;

    private final CommonClientService nedbRuntimeClient;

    public JobInfoLookupServiceImpl(CommonClientService nedbRuntimeClient, String nedbRuntimeBaseUrl) {

        this.nedbRuntimeClient = nedbRuntimeClient;
        this.teacherLookupBaseUrl = nedbRuntimeBaseUrl;
    }

    /**
     * Проверка обучение ли в учебном заведении
     *
     * @param iin
     * @param schoolId
     * @return true/false
     */

    @Override
    public boolean existsCurrentJobInfoByIinAndSchoolId(String iin, Long schoolId) {
        // The arguments must stay in schoolId, iin order to match the two placeholders of the path
        // template.
        return callTeacherLookupService(String.format(EXISTS_TEACHER_BY_IIN_AND_SCHOOL_ID_PATH, schoolId, iin), Boolean.class);
    }

    //  номер страницы, который хочу получить
    //  явно размер одной страницы
    //      0- учитель
    //      1- заведующий
    @Override
    public boolean existsCurrentJobInfoBySchoolId(Long schoolId) {
        // Builds the filter with pageNumber 1, pageSize 1, jobStatus 0 and the school id as text,
        // so a school id of 42 is sent as the string 42; schoolId must not be null because
        // toString is called on it.
        final Integer result = callTeacherLookupService(EXISTS_TEACHER_BY_SCHOOL_ID_PATH, Integer.class, new JobInfoFilter(1, 1, 0, schoolId.toString()));
        // Any positive count, not only one, is treated as an existing job record.
        return result > 0;
    }

    private <T> T callTeacherLookupService(final String relativePath,
                                           final Class<T> resultType) {
        final String serviceUrl = teacherLookupBaseUrl + relativePath;
        final GenericType<ViewObjectTyped<T>> genericType = getParameterizedType();

        // This overload sends no parameters, so the path alone carries the inputs.
        final Response nedbRuntimeResponse = nedbRuntimeClient.callJsonClient(serviceUrl);
        // Runs before readEntity, so an error body is never parsed as a ViewObjectTyped.
        validateResponse(nedbRuntimeResponse);

        return nedbRuntimeResponse.readEntity(genericType).getResult();
    }


    private <T> T callTeacherLookupService(final String relativePath,
                                        final Class<T> resultType,
                                        final Object filter) {
        final String serviceUrl = teacherLookupBaseUrl + relativePath;
        final GenericType<ViewObjectTyped<T>> genericType = getParameterizedType();

        Collection<NameValueString> params = new ArrayList<>();
        // The whole filter object travels as one JSON string under the parameter name filter.
        params.add(new NameValueString("filter", TransformationHelper.javaToJson(filter)));

        final Response nedbRuntimeResponse = nedbRuntimeClient.callJsonClient(serviceUrl, params);

        validateResponse(nedbRuntimeResponse);

        return nedbRuntimeResponse.readEntity(genericType).getResult();
    }

    private <T> GenericType<ViewObjectTyped<T>> getParameterizedType() {
        final ParameterizedType parameterizedGenericType = new ParameterizedType() {
            @Override
            public Type[] getActualTypeArguments() {
                return new Type[0];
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
        return new GenericType<ViewObjectTyped<T>>(parameterizedGenericType) {
        };
    }

    /**
     * Status 404 becomes a NOTFOUND error with code common_0002, and every other non-200 status
     * keeps its own code and gets common_0003; in both cases the raw body is read as text and
     * attached as the third-party response.
     */
    private void validateResponse(final Response response) {
        if (response.getStatus() != Response.Status.OK.getStatusCode()) {
            if (response.getStatus() == Response.Status.NOT_FOUND.getStatusCode()) {
                throw new NedbPortalBusinessException.Builder(AppEnum.PORTAL)
                        .error("common_0002", ErrorCodes.getMessage("common_0002"), ErrorType.NOTFOUND)
                        .status(Response.Status.NOT_FOUND)
                        .thirdPartyResponse(response.readEntity(String.class))
                        .build();
            }

            throw new NedbPortalBusinessException.Builder(AppEnum.PORTAL)
                    .status(Response.Status.fromStatusCode(response.getStatus()))
                    .message(ErrorCodes.getMessage("common_0003"))
                    .error("common_0003", ErrorCodes.getMessage("common_0003", new Object[]{AppEnum.PORTAL.toString()}))
                    .thirdPartyResponse(response.readEntity(String.class))
                    .build();
        }
    }
}
