/*
 * Composes a constraint from @NotBlank alone. Because validatedBy is empty, it has no validator of
 * its own, and @ReportAsSingleViolation turns a NotBlank failure into one violation that carries
 * this annotation's message.
 */
package kz.mellavia.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;
import javax.validation.ReportAsSingleViolation;
import javax.validation.constraints.NotBlank;

/**
 * The value must not be null or blank. Reported with the code common_0005.
 */
@NotBlank
@ReportAsSingleViolation
@Constraint(validatedBy = {})
@Documented
@Target({ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Mandatory {

    // Default text of that single violation.
    String message() default "is mandatory";

    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};
}
