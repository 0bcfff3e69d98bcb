package kz.mellavia.common.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime annotation for types carrying a required timeout value plus optional connect and read
 * values.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(value = {ElementType.TYPE})
public @interface Timeout {

    int value();

    // Connect and read default to -1 when not given.
    int connect() default -1;

    int read() default -1;

}
