package kz.mellavia.validation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * The pattern describes forbidden text: the value is invalid when the pattern is found in it
 * (FIND) or matches all of it (MATCHES). Checked only while the request context holds
 * Boolean.TRUE under requestContextConditionKey. Null is valid.
 */
@Constraint(validatedBy = ConditionalPatternValidator.class)
@Documented
@Target({ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ConditionalPattern {

    String requestContextConditionKey();

    String pattern();

    ConditionalPatternValidator.MatchType matchType() default ConditionalPatternValidator.MatchType.MATCHES;

    String message() default "contains characters that are not allowed";

    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};
}
