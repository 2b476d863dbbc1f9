package com.bellator.identity.imanager.backend.server;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.StorableJob;
import com.bellator.identity.imanager.backend.dao.data.StorableJobDao;
import com.bellator.identity.imanager.backend.job.AbstractQuartzStorableJobExecutionAction;
import com.bellator.identity.imanager.backend.service.SchedulerService;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.SerializationUtils;
import org.quartz.Job;
import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.Trigger;
import org.quartz.spi.JobFactory;
import org.quartz.spi.TriggerFiredBundle;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * Runs the active stored jobs ({@link StorableJob}) on the Quartz scheduler, each under its own
 * name, by which the job reads itself back. A stored job's command is "bean:" and the name of a
 * job bean, a new one of which runs each time, or the class of a Quartz job, which then takes its
 * beans from the application context in the scheduler context
 * ({@link AbstractQuartzStorableJobExecutionAction}).
 * <p>
 * A reload schedules the stored jobs that are new or whose command or schedule changed, from the
 * next fire time of their schedule on (a run missed while a job was not scheduled is not made
 * up; a schedule that fires no more is not scheduled), and removes the inactive and deleted ones.
 */
public class QuartzSchedulerServiceImpl extends LoggingObject implements SchedulerService, JobFactory,
		ApplicationContextAware {

	private static final long serialVersionUID = 1L;

	private static final String BEAN_PREFIX = "bean:";

	private static final String GROUP = "storableJobs";

	/** Key of the job bean's name in the data of a Quartz job. */
	private static final String BEAN_KEY = "bean";

	private transient Scheduler scheduler;

	private StorableJobDao storableJobDao;

	private transient ApplicationContext applicationContext;

	/** The command and schedule each job was last scheduled with, by job name. */
	private final transient Map<String, List<Object>> scheduled = new HashMap<String, List<Object>>();

	/**
	 * Has the scheduler make its jobs through this factory and schedules the active stored jobs.
	 */
	public void init() throws SchedulerException, ServiceException {
		// Set before the first reload, so every job scheduled here is made through newJob.
		scheduler.setJobFactory(this);
		reloadJobs();
	}

	/**
	 * Synchronized because every reload changes the scheduled map, which is a plain HashMap.
	 */
	public synchronized void reloadJobs() throws ServiceException {
		Map<String, StorableJob> active = new HashMap<String, StorableJob>();
		for (StorableJob job : storableJobDao.getAll()) {
			// A job without a schedule is treated as inactive and is unscheduled.
			if (job.isActive() && job.getSchedule() != null) {
				active.put(job.getName(), job);
			}
		}
		try {
			// Removed through the iterator, since removing from the key set while looping over it
			// would throw ConcurrentModificationException.
			for (Iterator<String> names = scheduled.keySet().iterator(); names.hasNext();) {
				String name = names.next();
				if (!active.containsKey(name)) {
					scheduler.deleteJob(JobKey.jobKey(name, GROUP));
					names.remove();
				}
			}
			for (StorableJob job : active.values()) {
				// The schedule is compared by its serialized bytes. ByteBuffer and the list both
				// compare by content, so any change in command or schedule reschedules the job.
				List<Object> schedule = Arrays.<Object> asList(job.getCommand(),
						ByteBuffer.wrap(SerializationUtils.serialize(job.getSchedule())));
				if (!schedule.equals(scheduled.get(job.getName()))) {
					// Deleted first because Quartz refuses a job whose key already exists.
					// Dropping the record means a failed attempt is tried again on the next
					// reload.
					scheduler.deleteJob(JobKey.jobKey(job.getName(), GROUP));
					scheduled.remove(job.getName());
					try {
						schedule(job);
						// Also recorded when the schedule fires no more, so such a job is not
						// tried again until its command or schedule changes.
						scheduled.put(job.getName(), schedule);
					} catch (ClassNotFoundException | RuntimeException e) {
						error("Cannot schedule job " + job.getName() + " (" + job.getCommand() + ")", e);
					}
				}
			}
		} catch (SchedulerException e) {
			throw new ServiceException(1002, e);
		}
	}

	private void schedule(StorableJob job) throws SchedulerException, ClassNotFoundException {
		Trigger schedule = job.getSchedule();
		Date next = schedule.getFireTimeAfter(new Date());
		if (next == null) {
			warn("The schedule of job " + job.getName() + " fires no more");
			return;
		}
		JobBuilder builder;
		if (job.getCommand().startsWith(BEAN_PREFIX)) {
			String bean = job.getCommand().substring(BEAN_PREFIX.length());
			// The bean's name goes into the job data; newJob uses it to tell a bean job from a
			// class job.
			builder = JobBuilder.newJob(applicationContext.getType(bean).asSubclass(Job.class)).usingJobData(BEAN_KEY, bean);
		} else {
			builder = JobBuilder.newJob(Class.forName(job.getCommand()).asSubclass(Job.class));
		}
		JobKey key = JobKey.jobKey(job.getName(), GROUP);
		// The trigger carries the job's name and group, and deleting the job in Quartz also
		// removes its triggers.
		scheduler.scheduleJob(builder.withIdentity(key).build(),
				schedule.getTriggerBuilder().withIdentity(job.getName(), GROUP).forJob(key).startAt(next).build());
	}

	/**
	 * @return the job bean the job names, or a new instance of its class
	 */
	public Job newJob(TriggerFiredBundle bundle, Scheduler jobScheduler) throws SchedulerException {
		JobDetail detail = bundle.getJobDetail();
		String bean = detail.getJobDataMap().getString(BEAN_KEY);
		try {
			return bean != null ? (Job) applicationContext.getBean(bean)
					: detail.getJobClass().getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			// Any failure is wrapped, so Quartz sees a SchedulerException.
			throw new SchedulerException("Cannot make job " + detail.getKey(), e);
		}
	}

	public void setApplicationContext(ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
	}

	public void setScheduler(Scheduler scheduler) {
		this.scheduler = scheduler;
	}

	public void setStorableJobDao(StorableJobDao storableJobDao) {
		this.storableJobDao = storableJobDao;
	}
}
