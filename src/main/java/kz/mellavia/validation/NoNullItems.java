/*
 * Bean Validation constraint for a collection field or getter, checked by NoNullItemsValidator; an
 * empty collection passes, and a violation gets the general validation code.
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
 * The collection must not contain null elements. A null collection is valid.
 */
@Constraint(validatedBy = NoNullItemsValidator.class)
@Documented
@Target({ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface NoNullItems {

    String message() default "must not contain null items";

    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};
}
