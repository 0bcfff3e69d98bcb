/*
 * Spring configuration that sets up a Quartz scheduler to run ClearingExpiredTokensJob at a fixed
 * interval. The job detail bean is injected into the trigger bean, and both go to the scheduler
 * factory. The scheduler also gets a job factory built over the application context, so Quartz
 * creates job instances through that factory. Scheduler settings are read from a properties file
 * on the classpath.
 */
package kz.mellavia.job;

import java.util.concurrent.TimeUnit;

import kz.mellavia.config.AutowiringSpringBeanJobFactory;

import org.quartz.JobDetail;
import org.quartz.SimpleTrigger;
import org.quartz.Trigger;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.io.ClassPathResource;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.quartz.JobDetailFactoryBean;
import org.springframework.scheduling.quartz.SchedulerFactoryBean;
import org.springframework.scheduling.quartz.SimpleTriggerFactoryBean;
import org.springframework.scheduling.quartz.SpringBeanJobFactory;

@Configuration
@EnableScheduling
public class ClearingExpiredTokensSchedulerConfig {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    private ApplicationContext applicationContext;

    @Bean
    public SpringBeanJobFactory springBeanJobFactory() {
        AutowiringSpringBeanJobFactory jobFactory = new AutowiringSpringBeanJobFactory();
        logger.info("Configuring SpringBeanJobFactory");

        // SpringBeanJobFactory is ApplicationContextAware, so the context is set here by hand
        // because the factory is created with new rather than obtained from the container.
        jobFactory.setApplicationContext(applicationContext);
        return jobFactory;
    }

    @Bean
    public SchedulerFactoryBean clearingExpiredTokensScheduler(@Qualifier("clearingExpiredTokensTrigger") Trigger trigger,
                                                      @Qualifier("clearingExpiredTokensJobDetail") JobDetail job) {
        SchedulerFactoryBean schedulerFactory = new SchedulerFactoryBean();
        // The scheduler's own Quartz settings come from this classpath file. Job and trigger are
        // not defined in it; they are set on the factory below.
        schedulerFactory.setConfigLocation(new ClassPathResource("config/clearingExpiredTokensJobQuartz.properties"));

        logger.debug("Setting the Scheduler up");
        // Inside a @Configuration class this call goes through the Spring proxy, so it returns the
        // singleton springBeanJobFactory bean rather than building a second factory.
        schedulerFactory.setJobFactory(springBeanJobFactory());
        // The job is registered explicitly even though the trigger already points at it. It is
        // durable, so it can sit in the scheduler with or without a trigger.
        schedulerFactory.setJobDetails(job);
        schedulerFactory.setTriggers(trigger);

        return schedulerFactory;
    }

    @Bean
    public JobDetailFactoryBean clearingExpiredTokensJobDetail() {
        JobDetailFactoryBean jobDetailFactory = new JobDetailFactoryBean();
        jobDetailFactory.setJobClass(ClearingExpiredTokensJob.class);
        jobDetailFactory.setName("ClearingExpiredTokens_Job_Detail");
        jobDetailFactory.setDescription("Invoke ClearingExpiredTokensJob ...");
        // A durable job stays stored in the scheduler when no trigger references it, so removing
        // or finishing the trigger does not delete the job.
        jobDetailFactory.setDurability(true);

        return jobDetailFactory;
    }

    @Bean
    public SimpleTriggerFactoryBean clearingExpiredTokensTrigger(@Qualifier("clearingExpiredTokensJobDetail") JobDetail job) {
        SimpleTriggerFactoryBean trigger = new SimpleTriggerFactoryBean();
        trigger.setJobDetail(job);

        // The interval is written in minutes and converted for Quartz, which wants milliseconds: 1
        // minute becomes 60,000 ms.
        int frequencyInMinutes = 1;
        long frequencyInMillis = TimeUnit.MINUTES.toMillis(frequencyInMinutes);

        logger.info("Configuring ClearingExpiredTokens_Trigger to fire every {} minutes", frequencyInMinutes);
        trigger.setRepeatInterval(frequencyInMillis);
        // REPEAT_INDEFINITELY is -1 in Quartz, so the trigger keeps firing every interval for as
        // long as the scheduler runs.
        trigger.setRepeatCount(SimpleTrigger.REPEAT_INDEFINITELY);
        trigger.setName("ClearingExpiredTokens_Trigger");
        return trigger;
    }
}
