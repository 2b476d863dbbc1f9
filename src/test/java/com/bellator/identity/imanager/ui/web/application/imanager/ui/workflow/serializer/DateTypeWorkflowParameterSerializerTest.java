/*
 * Checks how the workflow parameter serializer turns a text value into the report's date choice
 * and back. One ReportDates object serves as both the date-type and the relative-range provider,
 * so the serializer's writes can be read straight from its two fields. Two ranges are offered: a
 * value equal to a range's name selects that range. Any other value switches the report to custom
 * dates.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.serializer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.ReportDateTypeProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.ReportSmartDateProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.site.ReportDateRange;

import java.util.Arrays;
import java.util.Date;

import org.junit.Test;

public class DateTypeWorkflowParameterSerializerTest {

	/** Holds the report's date type and chosen relative range, as the report pages do. */
	private static class ReportDates implements ReportDateTypeProvider, ReportSmartDateProvider {
		/**
		 * Both fields start null. Each test sees only what the serializer wrote, or what the test
		 * preset itself.
		 */
		String dateType = null;
		ReportDateRange smartDate = null;

		public String getDateType() {
			return dateType;
		}

		public void setDateType(String dateType) {
			this.dateType = dateType;
		}

		public ReportDateRange getSmartDate() {
			return smartDate;
		}

		public void setSmartDate(ReportDateRange smartDate) {
			this.smartDate = smartDate;
		}
	}

	private final ReportDateRange lastDay = range(1, "Last 24 hours");
	private final ReportDateRange lastWeek = range(2, "Last 7 days");
	private final ReportDates dates = new ReportDates();
	/**
	 * The same object is passed as both providers, and the ranges are offered in the order
	 * lastDay, lastWeek.
	 */
	private final DateTypeWorkflowParameterSerializer serializer =
			new DateTypeWorkflowParameterSerializer(dates, dates, Arrays.asList(lastDay, lastWeek));

	private static ReportDateRange range(int id, String name) {
		// Each range gets type "type" + id and fixed start and end dates. Only the names and
		// object identity matter to these tests.
		return new ReportDateRange(id, name, "type" + id, () -> new Date(0L), () -> new Date(1L));
	}

	@Test
	public void knownRangeNameSelectsThatSmartRange() {
		// "Last 7 days" is lastWeek's name. The date type becomes "smart", that exact range object
		// is chosen, and serializing returns the name again.
		serializer.deSerializeValue("Last 7 days");

		assertEquals("smart", dates.dateType);
		assertSame(lastWeek, dates.smartDate);
		assertEquals("Last 7 days", serializer.serializeValue());
	}

	@Test
	public void unknownValueFallsBackToCustomDates() {
		// A range is preset so the test shows that a non-matching value yields "custom" even when
		// a relative range was chosen before.
		dates.smartDate = lastDay;

		serializer.deSerializeValue("1262304000000");

		assertEquals("custom", dates.dateType);
		assertEquals("custom", serializer.serializeValue());
	}
}
