/*
 * Checks ConditionalMandatory: every value passes while the request flag is off, and once it is
 * on, text must be non-blank and any other value non-null.
 */
package kz.mellavia.validation;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

import kz.mellavia.rest.RequestContext;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class ConditionalMandatoryValidator implements ConstraintValidator<ConditionalMandatory, Object> {

    /**
     * required = false lets the validator be built without a RequestContext bean;
     * RequestContext.isInitialized then decides whether the condition applies.
     */
    @Autowired(required = false)
    private RequestContext requestContext;

    private String conditionKey;

    @Override
    public void initialize(ConditionalMandatory annotation) {
        this.conditionKey = annotation.requestContextConditionKey();
    }

    @Override
    public boolean isValid(Object value, ConstraintValidatorContext context) {
        if (!ConditionHelper.isConditionOn(requestContext, conditionKey)) {
            return true;
        }
        // Example: "  " fails and "a" passes, while an empty list passes because non-text values
        // are only checked for null.
        if (value instanceof CharSequence) {
            return StringUtils.isNotBlank((CharSequence) value);
        }
        return value != null;
    }
}
