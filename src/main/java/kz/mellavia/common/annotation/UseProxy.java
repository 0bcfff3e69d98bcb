package kz.mellavia.common.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime annotation for types carrying a proxy URI, username and password.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(value = {ElementType.TYPE})
public @interface UseProxy {

    // Every element has an empty-string default, so the annotation can be applied bare.
    String uri() default "";

    String username() default "";

    String password() default "";

}
