package kz.mellavia.validation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * No two elements may share a name, compared case-insensitively. Null elements and null names are skipped.
 */
@Constraint(validatedBy = UniqueNamesValidator.class)
@Documented
@Target({ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface UniqueNames {

    String message() default "must not contain repeated names";

    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};
}
