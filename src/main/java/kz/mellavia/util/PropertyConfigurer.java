package kz.mellavia.util;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.context.support.PropertySourcesPlaceholderConfigurer;
import org.springframework.core.env.ConfigurablePropertyResolver;

/**
 * Placeholder configurer that also gives static access to the resolved settings. Declare it as a
 * static bean so it runs before other beans are created.
 */
public class PropertyConfigurer extends PropertySourcesPlaceholderConfigurer {

    private static volatile ConfigurablePropertyResolver resolver;

    @Override
    protected void processProperties(ConfigurableListableBeanFactory beanFactoryToProcess,
                                     ConfigurablePropertyResolver propertyResolver) throws BeansException {
        super.processProperties(beanFactoryToProcess, propertyResolver);
        resolver = propertyResolver;
    }

    /**
     * The resolved value of the key (placeholders replaced), or null if the key is unknown or no
     * configurer has run yet.
     */
    public static String getProperty(String key) {
        ConfigurablePropertyResolver current = resolver;
        return current != null ? current.getProperty(key) : null;
    }
}
