/*
 * Checks the English text that TriggerToStringConverter gives for Quartz cron triggers. Each test
 * runs inside a Wicket request set up by WicketTester, with the JVM's default time zone stored in
 * the session under the console's time zone key. at() formats the expected clock time in that same
 * zone and in the default locale's short time style, so the expected strings follow the machine's
 * settings.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.converter;

import static org.junit.Assert.assertEquals;

import com.bellator.identity.imanager.ui.web.application.imanager.domain.CustomDomainAwareRequestCycleFactory;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.quartz.impl.triggers.CronTriggerImpl;

import wicket.Session;
import wicket.util.tester.WicketTester;

public class TriggerToStringConverterTest {

	private final TimeZone userZone = TimeZone.getDefault();

	@Before
	public void setUp() {
		// Sets up a request and a response so that Session.get() has a session to work on.
		new WicketTester().setupRequestAndResponse();
		Session.get().setMetaData(CustomDomainAwareRequestCycleFactory.TIMEZONE_KEY, userZone);
	}

	@After
	public void tearDown() {
		// Clears the thread's session so that no later test inherits it.
		Session.unset();
	}

	private String describe(String cronExpression) throws Exception {
		CronTriggerImpl trigger = new CronTriggerImpl();
		trigger.setCronExpression(cronExpression);
		return (String) TriggerToStringConverter.INSTANCE.convert(trigger, String.class);
	}

	/**
	 * Only the hour and the minute are set; the seconds left over from now do not show in the
	 * short style.
	 */
	private String at(int hour, int minute) {
		Calendar time = Calendar.getInstance(userZone);
		time.set(Calendar.HOUR_OF_DAY, hour);
		time.set(Calendar.MINUTE, minute);
		DateFormat formatter = DateFormat.getTimeInstance(DateFormat.SHORT);
		formatter.setTimeZone(userZone);
		return " at " + formatter.format(time.getTime());
	}

	@Test
	public void describesHourlyAndWeeklySchedules() throws Exception {
		// A cron expression with only the minute fixed reads as hourly.
		assertEquals("Hourly at 15 after the hour", describe("0 15 * * * ?"));
		assertEquals("Every Monday, Wednesday" + at(9, 30), describe("0 30 9 ? * MON,WED"));
	}

	@Test
	public void describesMonthlyDaysWithOrdinalSuffixOrLastDay() throws Exception {
		// The 22nd takes "nd", while the 11th takes "th", not "st".
		assertEquals("22nd day of the month" + at(9, 30), describe("0 30 9 22 * ?"));
		assertEquals("11th day of the month" + at(6, 0), describe("0 0 6 11 * ?"));
		// L in the day-of-month field means the last day of each month.
		assertEquals("Last day of month" + at(23, 0), describe("0 0 23 L * ?"));
	}
}
