/*
 * Registers one Jackson ObjectMapper bean and an aspect bean built from it, and turns on AspectJ
 * auto-proxying so the aspect's advice can be applied to other Spring beans.
 */
package kz.mellavia.rest.config;

import com.fasterxml.jackson.databind.ObjectMapper;

import kz.mellavia.rest.aspect.UserActionLoggingAspect;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.EnableAspectJAutoProxy;

/**
 * Конфгирурация бинов для работы с entitlements-service.
 */
@Configuration
@EnableAspectJAutoProxy
public class RestEntitlementConfig {

    @Bean
    public ObjectMapper objectMapper() {
        return new ObjectMapper();
    }

    @Bean
    public UserActionLoggingAspect userActionLoggingAspect(ObjectMapper objectMapper) {
        // The aspect gets the container-managed ObjectMapper through the method parameter, not a
        // new instance.
        return new UserActionLoggingAspect(objectMapper);
    }
}
