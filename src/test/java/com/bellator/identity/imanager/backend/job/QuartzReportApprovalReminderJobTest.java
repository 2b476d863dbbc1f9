/*
 * Exercises QuartzReportApprovalReminderJob.execute entirely against dynamic-proxy fakes,
 * including the Spring ApplicationContext, the Quartz JobExecutionContext and the transaction
 * manager. Every call on a fake is recorded in calls as "Interface.method" and answered from the
 * answers map. A test therefore sets up behaviour by putting a lambda under that key, and checks
 * effects by looking for keys in calls. The stored job names archived report 8 and carries a
 * remaining-reminders count. After one run, the tests read back that count, the job's last status,
 * the approval statuses and the report's reminder schedule.
 */
package com.bellator.identity.imanager.backend.job;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.junit.Before;
import org.junit.Test;
import org.quartz.JobBuilder;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.context.ApplicationContext;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.SimpleTransactionStatus;

import com.bellator.identity.common.data.DefaultArchivedReport;
import com.bellator.identity.common.data.DefaultCustomReport;
import com.bellator.identity.common.data.DefaultGroup;
import com.bellator.identity.common.data.DefaultPortal;
import com.bellator.identity.common.data.DefaultReportApproval;
import com.bellator.identity.common.data.DefaultReportApprover;
import com.bellator.identity.common.data.DefaultStorableJob;
import com.bellator.identity.common.data.DefaultUser;
import com.bellator.identity.common.data.DomainMember;
import com.bellator.identity.common.data.ReportApproval;
import com.bellator.identity.common.data.ReportApprover;
import com.bellator.identity.imanager.backend.dao.data.ArchivedReportDao;
import com.bellator.identity.imanager.backend.dao.data.PortalDao;
import com.bellator.identity.imanager.backend.dao.data.StorableJobDao;
import com.bellator.identity.imanager.backend.dao.data.UserDao;
import com.bellator.identity.imanager.backend.dao.reporting.CustomReportEmailDao;
import com.bellator.identity.imanager.backend.dao.reporting.CustomReportStorageDao;

public class QuartzReportApprovalReminderJobTest {

	/**
	 * Keyed by the interface's simple name, a dot and the method name; each lambda receives the
	 * call's argument array.
	 */
	private final Map<String, Function<Object[], Object>> answers = new HashMap<String, Function<Object[], Object>>();
	private final List<String> calls = new ArrayList<String>();
	/**
	 * What the fake ApplicationContext returns from getBean by name; the job obtains its DAOs
	 * through these names.
	 */
	private final Map<String, Object> beans = new HashMap<String, Object>();
	private final DefaultStorableJob job = new DefaultStorableJob();
	private final DefaultArchivedReport report = new DefaultArchivedReport();
	private final DefaultCustomReport configuration = new DefaultCustomReport();
	private final QuartzReportApprovalReminderJob reminderJob = new QuartzReportApprovalReminderJob();

	/**
	 * Unanswered calls return the first argument for methods named save, so a saved object comes
	 * back as itself, and null otherwise. A method with a primitive return type therefore needs an
	 * answer, because the proxy cannot unbox null.
	 */
	private <T> T fake(Class<T> type) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			String key = type.getSimpleName() + "." + method.getName();
			calls.add(key);
			Function<Object[], Object> answer = answers.get(key);
			return answer != null ? answer.apply(args) : method.getName().equals("save") ? args[0] : null;
		}));
	}

	@Before
	public void setUp() {
		job.setName("reminder");
		job.setAttributes(new HashMap<String, String>());
		// Id 8 is the only id the ArchivedReportDao.getById answer resolves; any other id yields
		// null.
		job.getAttributes().put(QuartzReportApprovalReminderJob.ARCHIVED_REPORT_ID_ATTRIBUTE_KEY, "8");
		configuration.setReplyToAddress("reports@corp");
		configuration.setSendReminders(true);
		// A mutable empty set that approver() fills.
		configuration.setReportApprovers(new HashSet<ReportApprover>());
		report.setReportConfiguration(configuration);
		DefaultPortal portal = new DefaultPortal();
		portal.setInviteUrl("https://console");
		// Every lookup returns this same job object, so attribute and status changes made by the
		// reminder job are visible on job afterwards.
		answers.put("StorableJobDao.getByName", args -> job);
		answers.put("ArchivedReportDao.getById", args -> (Integer) args[0] == 8 ? report : null);
		answers.put("PortalDao.getPortal", args -> portal);
		// Returning a real SimpleTransactionStatus lets the job's transaction calls go through;
		// commit and rollback on the fake only get recorded.
		answers.put("PlatformTransactionManager.getTransaction", args -> new SimpleTransactionStatus());
		answers.put("ApplicationContext.getBean", args -> beans.get(args[0]));
		beans.put("archivedReportDao", fake(ArchivedReportDao.class));
		beans.put("reportEmailDao", fake(CustomReportEmailDao.class));
		beans.put("portalDao", fake(PortalDao.class));
		beans.put("userDao", fake(UserDao.class));
		beans.put("reportStorageDao", fake(CustomReportStorageDao.class));
		// The beans are registered before this point, but getBean reads the map at call time
		// anyway.
		reminderJob.setApplicationContext(fake(ApplicationContext.class));
		reminderJob.setStorableJobDao(fake(StorableJobDao.class));
		reminderJob.setTransactionManager(fake(PlatformTransactionManager.class));
	}

	/**
	 * The count is stored as a decimal string before each run. The job detail's name "reminder" is
	 * the same as the stored job's name.
	 */
	private void run(int remainingReminders) throws JobExecutionException {
		job.getAttributes().put(QuartzReportApprovalReminderJob.REMAINING_REMINDERS_ATTRIBUTE_KEY, Integer.toString(remainingReminders));
		JobExecutionContext context = fake(JobExecutionContext.class);
		answers.put("JobExecutionContext.getJobDetail", args -> JobBuilder.newJob(QuartzReportApprovalReminderJob.class).withIdentity("reminder").build());
		reminderJob.execute(context);
	}

	private static DefaultUser user(int id, String email) {
		DefaultUser user = new DefaultUser();
		user.setId(id);
		user.setEmail(email);
		return user;
	}

	/**
	 * Adds the approval to the report and returns it so its status can be checked after the run.
	 * In these tests 0 is unanswered, 1 is answered, and 3 is what the job sets on approvals it
	 * closes.
	 */
	private DefaultReportApproval approval(DefaultUser user, int level, int status) {
		DefaultReportApproval approval = new DefaultReportApproval();
		approval.setUser(user);
		approval.setLevel(level);
		approval.setApprovalStatus(status);
		report.getReportApprovals().add(approval);
		return approval;
	}

	private void approver(DomainMember member, int level) {
		DefaultReportApprover approver = new DefaultReportApprover();
		approver.setDomainMember(member);
		approver.setLevel(level);
		configuration.getReportApprovers().add(approver);
	}

	@Test
	public void aPendingApprovalGetsAReminderAndOneReminderLessIsLeft() throws Exception {
		approval(user(1, "a@corp"), 0, 0);

		run(2);

		assertTrue(calls.contains("CustomReportEmailDao.sendReminders"));
		assertEquals("1", job.getAttributes().get(QuartzReportApprovalReminderJob.REMAINING_REMINDERS_ATTRIBUTE_KEY));
		assertEquals("Successfully handled approval reminders for archived report", job.getLastStatus());
		assertFalse(calls.contains("StorableJobDao.delete"));
	}

	@Test
	public void afterTheLastReminderUnansweredApprovalsLapseAndLevelOneApproversAreAsked() throws Exception {
		DefaultReportApproval unanswered = approval(user(1, "a@corp"), 0, 0);
		DefaultReportApproval answered = approval(user(2, "b@corp"), 0, 1);
		DefaultGroup group = new DefaultGroup();
		final DefaultUser member1 = user(11, null), member2 = user(12, null), delegate = user(13, null);
		// The group expands to two users only when the exact group object is passed; any other
		// argument yields null.
		answers.put("UserDao.getByGroup", args -> args[0] == group ? Arrays.asList(member1, member2) : null);
		approver(group, 1);
		approver(delegate, 1);
		approver(user(14, null), 0);
		final List<Object> mailed = new ArrayList<Object>();
		answers.put("CustomReportEmailDao.sendApprovals", args -> { mailed.addAll(Arrays.asList(args)); return null; });
		report.setReminderSchedule(job);

		run(0);

		assertEquals(3, unanswered.getApprovalStatus());
		assertNotNull(unanswered.getApprovalTime());
		assertEquals(1, answered.getApprovalStatus());
		List<ReportApproval> delegates = new ArrayList<ReportApproval>();
		for (ReportApproval approval : report.getReportApprovals()) {
			if (approval.getLevel() == 1) {
				delegates.add(approval);
			}
		}
		// Three new level-1 approvals: the group's two members plus the directly named user. The
		// level-0 approver with id 14 adds none.
		assertEquals(3, delegates.size());
		assertEquals(new HashSet<Object>(Arrays.asList(member1, member2, delegate)),
				new HashSet<Object>(Arrays.asList(delegates.get(0).getUser(), delegates.get(1).getUser(), delegates.get(2).getUser())));
		assertSame(report, mailed.get(0));
		// sendApprovals gets the report, the new level 1 and the portal's invite URL, in that
		// order.
		assertEquals(1, mailed.get(1));
		assertEquals("https://console", mailed.get(2));
		assertNull(report.getReminderSchedule());
		assertTrue(calls.contains("StorableJobDao.delete"));
		// After deletion the job is not saved back, so its last status stays null.
		assertNull("a finished job is not written back", job.getLastStatus());
	}

	@Test
	public void approversWithoutAnEmailAddressEndTheRemindersAtOnce() throws Exception {
		DefaultReportApproval noEmail = approval(user(1, null), 0, 0);

		run(2);

		assertFalse(calls.contains("CustomReportEmailDao.sendReminders"));
		assertEquals(3, noEmail.getApprovalStatus());
		assertTrue(calls.contains("StorableJobDao.delete"));
	}

	@Test
	public void withoutAReplyToAddressTheRunFailsAndKeepsItsReminders() throws Exception {
		approval(user(1, "a@corp"), 0, 0);
		configuration.setReplyToAddress(null);
		try {
			run(2);
			// fail() throws an AssertionError, which the catch below does not take, so it fires
			// only if run returns normally.
			fail();
		} catch (JobExecutionException e) {
			assertTrue(e.getCause() instanceof IllegalArgumentException);
		}
		// The failed run leaves the count at 2 and writes a failure text as the last status.
		assertEquals("2", job.getAttributes().get(QuartzReportApprovalReminderJob.REMAINING_REMINDERS_ATTRIBUTE_KEY));
		assertEquals("Failed: Replyto address not specified for emailing report approval reminder", job.getLastStatus());
		assertFalse(calls.contains("CustomReportEmailDao.sendReminders"));
	}
}
