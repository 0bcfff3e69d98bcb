/*
 * Turns business exceptions from the entitlements source into JSON REST responses. isAbleFor
 * selects those exceptions, and decorate fills a ViewObject using the base class helpers. decorate
 * then changes the HTTP status stored on the exception itself and, for the two password cases,
 * clears every detail field so only the status is returned.
 */
package kz.mellavia.rest.exception.mapper;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import kz.mellavia.helper.ExceptionHelper;
import kz.mellavia.model.AppEnum;
import kz.mellavia.model.RestStatus;
import kz.mellavia.model.ViewObject;
import kz.mellavia.rest.exception.NedbPortalBusinessException;

import org.springframework.stereotype.Component;

/**
 * Декоратор бизнес-исключений для Entitlements-service.
 * Дополнительно выставляет код 404 для исключений «не найдено» и особые статусы для ошибок смены пароля.
 *
 */
@Component
public class EntitlementsBusinessExceptionDecorator extends BusinessExceptionDecorator {

  /**
   * Конструктор. 
   * 
   * @param businessExceptionResolver - разрешитель бизнес-исключений.
   * @param errorStackTraceProvider - провайдер стеков ошибок.
   */
  public EntitlementsBusinessExceptionDecorator(
      BusinessExceptionResolver businessExceptionResolver, 
      ErrorStackTraceProvider errorStackTraceProvider) {
    super(businessExceptionResolver, errorStackTraceProvider);
  }
  
  @Override
  public boolean isAbleFor(NedbPortalBusinessException exception) {
    return exception.getSource() == AppEnum.ENTITLEMENTS;
  }

  @Override
  public Response decorate(NedbPortalBusinessException exception) {
    ViewObject response = new ViewObject();
    response.setStatus(getRestStatusByResponseCode(exception));
    response.setErrors(getErrors(exception));
    response.setServicesDebugInfo(getServicesDebugInfo(exception));
    response.setThirdPartyDebugInfo(getThirdPartyDebugInfo(exception));
    response.setMessage(exception.getMessage());
    
    // Not-found exceptions get HTTP 404 but keep the full body; a later password branch can still
    // override the status.
    if (ExceptionHelper.isNotFoundBusinessException(exception)) {
      exception.setStatus(Status.NOT_FOUND);
    }
    // For a reused password, both the HTTP status and the body status come from the same
    // RestStatus code.
    if (ExceptionHelper.isNewPasswordIsEqualsToPrevious(exception)) {
      RestStatus status = RestStatus.NEW_PASSWORD_IS_EQUALS_TO_PREVIOUS;
      exception.setStatus(Status.fromStatusCode(status.getCode()));
      response.setStatus(status);
      response.setErrors(null);
      response.setServicesDebugInfo(null);
      response.setThirdPartyDebugInfo(null);
      response.setMessage(null);
    } else if (ExceptionHelper.isEntitlementPasswordAttemptsExceeded(exception)) {
      RestStatus status = RestStatus.PASSWORD_ATTEMPTS_EXCEEDED;
      response.setStatus(status);
      response.setErrors(null);
      response.setServicesDebugInfo(null);
      response.setThirdPartyDebugInfo(null);
      response.setMessage(null);
    }

    // The status is read from the exception after the adjustments above, so they must run before
    // this line.
    return Response.status(exception.getStatus())
        .entity(response)
        .type(MediaType.APPLICATION_JSON)
        .build();
  }

}
