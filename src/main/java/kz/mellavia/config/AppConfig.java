/*
 * Root Spring configuration: scans kz.mellavia for components, turns on @Async processing, and
 * registers a property configurer fed from security.properties plus a bean validator.
 */
package kz.mellavia.config;

import kz.mellavia.util.PropertyConfigurer;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.io.ClassPathResource;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.validation.beanvalidation.LocalValidatorFactoryBean;

/**
 * Корневая конфигурация приложения: находит все компоненты kz.mellavia и загружает настройки.
 */
@Configuration
@EnableAsync
@ComponentScan("kz.mellavia")
public class AppConfig {

    @Bean
    public static PropertyConfigurer propertyConfigurer() {
        PropertyConfigurer configurer = new PropertyConfigurer();
        configurer.setLocation(new ClassPathResource("security.properties"));
        return configurer;
    }

    @Bean
    public LocalValidatorFactoryBean validator() {
        return new LocalValidatorFactoryBean();
    }
}
