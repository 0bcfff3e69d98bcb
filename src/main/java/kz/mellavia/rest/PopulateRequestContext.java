package kz.mellavia.rest;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Says whether the request payload and headers belong in the request context; a method's
 * annotation overrides its class's. Nothing reads it.
 */
@Documented
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface PopulateRequestContext {

    boolean payload() default true;

    boolean headers() default true;
}
