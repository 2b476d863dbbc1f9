package com.bellator.identity.imanager.test;

import com.bellator.identity.imanager.backend.job.AbstractQuartzStorableJobExecutionAction;

import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.quartz.Job;
import org.quartz.JobBuilder;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.JobListener;
import org.quartz.Scheduler;
import org.quartz.TriggerBuilder;
import org.quartz.impl.StdSchedulerFactory;
import org.springframework.context.ApplicationContext;

/**
 * Runs a stored job once through Quartz, the way the scheduler runs it: the Quartz job is named
 * after the stored job, and the job finds the application context in the scheduler context.
 */
public final class TestScheduler {

	private TestScheduler() {
	}

	/**
	 * @param settings properties of the job that are no beans (set by Quartz's job factory)
	 * @return the exception the job ended with, or null
	 */
	public static JobExecutionException run(ApplicationContext context, Class<? extends Job> jobClass, String jobName,
			Map<String, ?> settings) throws Exception {
		Properties properties = new Properties();
		// StdSchedulerFactory hands back a live scheduler that has the same instance name, so each
		// job name gets its own scheduler.
		properties.setProperty(StdSchedulerFactory.PROP_SCHED_INSTANCE_NAME, "test-" + jobName);
		properties.setProperty("org.quartz.threadPool.threadCount", "1");
		// Jobs and triggers are kept in memory only, so nothing is left over from an earlier run.
		properties.setProperty("org.quartz.jobStore.class", "org.quartz.simpl.RAMJobStore");
		properties.setProperty("org.quartz.scheduler.skipUpdateCheck", "true");
		Scheduler scheduler = new StdSchedulerFactory(properties).getScheduler();
		final CompletableFuture<JobExecutionException> done = new CompletableFuture<JobExecutionException>();
		try {
			// This is set before the job is scheduled, because the job reads the application
			// context from the scheduler context when it runs.
			scheduler.getContext().put(AbstractQuartzStorableJobExecutionAction.APPLICATION_CONTEXT_KEY, context);
			// The listener is added before scheduleJob, so the job cannot finish before anything
			// is listening for it.
			scheduler.getListenerManager().addJobListener(new JobListener() {
				public String getName() {
					return "done";
				}

				public void jobToBeExecuted(JobExecutionContext c) {
				}

				public void jobExecutionVetoed(JobExecutionContext c) {
				}

				// e is null when the job ends normally, and run returns this value.
				public void jobWasExecuted(JobExecutionContext c, JobExecutionException e) {
					done.complete(e);
				}
			});
			scheduler.start();
			scheduler.scheduleJob(JobBuilder.newJob(jobClass).withIdentity(jobName).usingJobData(new JobDataMap(settings)).build(),
					TriggerBuilder.newTrigger().startNow().build());
			// After two minutes this throws a TimeoutException out of run, and the finally block
			// still shuts the scheduler down.
			return done.get(2, TimeUnit.MINUTES);
		} finally {
			// true waits for a running job to finish before shutting down.
			scheduler.shutdown(true);
		}
	}
}
