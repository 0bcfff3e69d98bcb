/*
 * Runs a fixed save sequence for named entitlement objects, with subclasses supplying lookup,
 * mapping and storage. The sequence is a null check, turning a register action into create for
 * anything but a User, Bean Validation of the object, a lookup by name, and an existence check
 * that depends on the action. It then maps onto a new or loaded entity, stores it, runs a
 * post-store hook and re-reads by name so callers get the stored state. Static helpers turn
 * request sorting, filtering and paging data into the DAO's types.
 */
package kz.mellavia.service;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.validation.ConstraintViolation;
import javax.validation.ValidationException;
import javax.ws.rs.core.Response;

import kz.mellavia.dao.entity.DbPagingInfo;
import kz.mellavia.entitlement.model.EntitlementActionType;
import kz.mellavia.entitlement.model.FilteringData;
import kz.mellavia.entitlement.model.NedbObject;
import kz.mellavia.entitlement.model.PaginationData;
import kz.mellavia.entitlement.model.ServiceRequest;
import kz.mellavia.entitlement.model.SortingData;
import kz.mellavia.entitlement.model.User;
import kz.mellavia.model.AppEnum;
import kz.mellavia.model.ErrorCodes;
import kz.mellavia.model.ErrorResponse;
import kz.mellavia.model.Named;
import kz.mellavia.model.error.ErrorType;
import kz.mellavia.rest.exception.NedbPortalBusinessException;
import kz.mellavia.validation.ValidationToErrorResponseConverter;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.beanvalidation.LocalValidatorFactoryBean;

public abstract class BaseEntitlementService<T extends NedbObject & Named, E> {

    @Autowired
    private LocalValidatorFactoryBean validatorFactoryBean;

    @Autowired
    private ValidationToErrorResponseConverter validationConverter;

    /**
     * Must return null if not exists
     */
    protected abstract E getEntityByName(String name);

    /**
     * Called last in save, so the returned object reflects whatever storeEntity and
     * postStoreEntity changed.
     */
    protected abstract T getObjectByName(String name);

    /**
     * Called by save only for create and register actions, after the name was confirmed free.
     */
    protected abstract E newEntity();

    /**
     * For update the entity is never null here; for create or register it is a fresh newEntity();
     * for any other action type it is whatever getEntityByName returned, which may be null.
     */
    protected abstract E mapObjectToEntity(E dbEntity, T object, EntitlementActionType actionType);

    protected abstract void storeEntity(E entity, EntitlementActionType actionType);

    /**
     * <p>This method executed after entity was saved.</p>
     *
     * <p>Base implementation does nothing.</p>
     *
     * @param object origin object
     * @param actionType action type
     */
    protected void postStoreEntity(T object, EntitlementActionType actionType) {
        // Implement if necessary
    }

    /**
     * save relies on this running first, because the later steps dereference the object, so an
     * override that skips the null check loses error common_0004 for a null input.
     */
    protected void preValidate(T object, EntitlementActionType actionType) {
        if (object == null) {
            throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS)
                .message("Object for save cannot be null")
                .error("common_0004",
                    "Object for save cannot be null", ErrorType.VALIDATION)
                .build();
        }
    }

    protected T createObject(T object) {
        return save(object, EntitlementActionType.CREATE);
    }

    protected T updateObject(T object) {
        return save(object, EntitlementActionType.UPDATE);
    }

    protected T save(T object, EntitlementActionType actionType) {
        preValidate(object, actionType);
        // Normalized before the checks below so a non-user object with a register type takes the
        // create path, and storeEntity and postStoreEntity see CREATE.
        actionType = changeRegisterToCreateActionTypeIfObjectIsNotUser(object, actionType);
        validateSaveRequest(object);

        E dbEntity = getEntityByName(object.getName());

        // Register types reach this only for User objects; an existing name rejects the save with
        // entitlement_0003 before anything is stored.
        if (actionType == EntitlementActionType.CREATE || actionType.isRegisterActionType()) {
            if (dbEntity != null) {
                throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS)
                    .message(ErrorCodes.getMessage("entitlement_0003", object.getName()))
                    .error("entitlement_0003",
                        ErrorCodes.getMessage("entitlement_0003", object.getName()), ErrorType.VALIDATION)
                    .build();
            }
            dbEntity = newEntity();
        }

        // Update never creates: a missing name ends in a NOT_FOUND error with code common_0002.
        if (actionType == EntitlementActionType.UPDATE) {
            throwIfEntityNotExists(object, dbEntity);
        }

        storeEntity(mapObjectToEntity(dbEntity, object, actionType), actionType);
        postStoreEntity(object, actionType);
        return getObjectByName(object.getName());
    }

    protected void throwIfEntityNotExists(T object, E dbEntity) {
        if (dbEntity == null) {
            throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS)
                .message(String.format("Object with name=%s not found", object.getName()))
                .error("common_0002",
                    String.format("Object with name=%s not found", object.getName()), ErrorType.NOTFOUND)
                .status(Response.Status.NOT_FOUND)
                .build();
        }
    }

    /**
     * Changes action type to {@link EntitlementActionType#CREATE} if save is invoked
     * for an object that is not a {@link User} with a register action type, as register
     * actions are valid only for {@link User} and in other entities behave as
     * {@link EntitlementActionType#CREATE}
     */
    private EntitlementActionType changeRegisterToCreateActionTypeIfObjectIsNotUser(T object, EntitlementActionType actionType) {
        // Example: a Group saved with a register type continues as CREATE, while a User keeps its
        // register type.
        if (!(object instanceof User) && actionType.isRegisterActionType()) {
            actionType = EntitlementActionType.CREATE;
        }
        return actionType;
    }

    protected static List<kz.mellavia.dao.entity.SortingData> convertSortingData(List<SortingData> reqSortingDatas) {
        // A null list means no sorting and yields an empty, immutable list.
        if (reqSortingDatas == null) {
            return Collections.emptyList();
        }

        return reqSortingDatas.stream()
            .map(BaseEntitlementService::toSortingData)
            .collect(Collectors.toList());
    }

    /**
     * @see BaseEntitlementService#getFilteringDatas(ServiceRequest, boolean)
     */
    protected static List<FilteringData> getFilteringDatas(ServiceRequest req) {
        return getFilteringDatas(req, true);
    }

    /**
     * Returns list of filters from request. Also returns active flag as
     * true (as default property search) only if no active flag was added
     * to filtering criteria. But it can be suppressed by setting
     * setDefaultActiveFlag argument to false.
     */
    protected static List<FilteringData> getFilteringDatas(ServiceRequest req, boolean setDefaultActiveFlag) {
        List<FilteringData> filteringDatas = new ArrayList<>();
        boolean hasActiveFilter = false;
        if (req.getFilteringDatas() != null) {
            for (FilteringData src : req.getFilteringDatas()) {
                // Matched ignoring case, so a filter named "ACTIVE" also suppresses the default.
                if ("active".equalsIgnoreCase(src.getFilterElement())) {
                    hasActiveFilter = true;
                }
                FilteringData target = new FilteringData();
                target.setFilterElement(src.getFilterElement());
                target.setFilterValue(src.getFilterValue());
                filteringDatas.add(target);
            }
        }

        // Example: filters [name=x] become [name=x, active=true]; [ACTIVE=false] is copied as is;
        // an empty or null request list becomes [active=true].
        if (!hasActiveFilter && setDefaultActiveFlag) {
            // by default always adding active flag if no other active flag exists
            FilteringData filteringData = new FilteringData();
            filteringData.setFilterElement("active");
            filteringData.setFilterValue("true");
            filteringDatas.add(filteringData);
        }

        return filteringDatas;
    }

    protected static kz.mellavia.dao.entity.SortingData toSortingData(SortingData sortingData) {
        // Only "asc" in any case sorts ascending; "desc", any other text or null sorts descending.
        boolean ascending = "asc".equalsIgnoreCase(sortingData.getSortType());
        return new kz.mellavia.dao.entity.SortingData(sortingData.getSortElement(), ascending);
    }

    protected static DbPagingInfo paginationInfoToDbPagingInfo(PaginationData paginationData) {
        // Without paging data the first 25 rows are requested.
        if (paginationData == null) {
            return new DbPagingInfo(0, 25);
        }

        // Page numbers start at 1: page 3 with size 10 gives offset (3-1)*10 = 20 and size 10.
        return new DbPagingInfo((paginationData.getPageNumber() - 1) * paginationData.getPageSize(), paginationData.getPageSize());
    }

    protected void validateSaveRequest(Object validationSubject) {
        try {
            // An object with no violations converts to no errors, and nothing is thrown.
            Set<ConstraintViolation<Object>> constraintViolations = validatorFactoryBean.getValidator().validate(validationSubject);
            List<ErrorResponse> errors = validationConverter.convert(constraintViolations);
            throwBusinessExForErrorResponse(errors);
        } catch (ValidationException e) { // rethrow runtime exceptions that caused the validation failure
            if (e.getCause() != null && e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw e;
        }
    }

    protected void throwBusinessExForErrorResponse(List<ErrorResponse> errorMessages) {
        // Null or empty lists are a no-op; otherwise one BAD_REQUEST exception carries all errors,
        // with the first error's message as its headline.
        if (errorMessages != null && !errorMessages.isEmpty()) {
            throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS)
                .status(Response.Status.BAD_REQUEST)
                .message(errorMessages.get(0).getMessage())
                .errors(errorMessages)
                .build();
        }
    }
}
