/*
 * Field- or getter-level Bean Validation constraint, checked by ConditionalMandatoryValidator;
 * ValidationToErrorResponseConverter reports its violations under the mandatory code.
 */
package kz.mellavia.validation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * Like Mandatory, but checked only while the request context holds Boolean.TRUE under
 * requestContextConditionKey.
 */
@Constraint(validatedBy = ConditionalMandatoryValidator.class)
@Documented
@Target({ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ConditionalMandatory {

    // Required, with no default; ConditionHelper looks this key up in the request context's custom
    // params.
    String requestContextConditionKey();

    String message() default "is mandatory";

    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};
}
