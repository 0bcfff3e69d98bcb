/*
 * Quartz job that, on each firing of its trigger, asks the shared SingletonTokenMap instance to
 * drop expired tokens, logging a line before and after the call so each run can be traced.
 */
package kz.mellavia.job;

import kz.mellavia.helper.SingletonTokenMap;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class ClearingExpiredTokensJob implements Job {
    private static final Logger logger = LoggerFactory.getLogger(ClearingExpiredTokensJob.class);

    @Override
    public void execute(JobExecutionContext context) throws JobExecutionException {
        logger.info("Start ClearingExpiredTokensJob");
        SingletonTokenMap.getInstance().clearExpiredTokens();
        logger.info("End ClearingExpiredTokensJob");
    }

}
