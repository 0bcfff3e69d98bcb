/*
 * Bean Validation constraint for a collection field or getter whose Named elements must carry text
 * in their name; NamesNotEmptyValidator does the check, and a violation gets the general
 * validation code.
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
 * Every element must have a non-blank name. Null elements are skipped.
 */
@Constraint(validatedBy = NamesNotEmptyValidator.class)
@Documented
@Target({ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface NamesNotEmpty {

    String message() default "must not contain empty names";

    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};
}
