package kz.mellavia.config;

import org.springframework.scheduling.quartz.SpringBeanJobFactory;

/**
 * A Quartz job factory whose jobs get their dependencies autowired from the Spring context. Since Spring 5.1
 * {@link SpringBeanJobFactory} does this itself once {@code setApplicationContext} was called: it creates each
 * job through the context's AutowireCapableBeanFactory.
 */
public class AutowiringSpringBeanJobFactory extends SpringBeanJobFactory {
}
