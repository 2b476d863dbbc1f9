package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.site;

import com.bellator.identity.common.export.ExportFormat;
import com.bellator.identity.common.ui.web.application.base.domain.data.provider.LocalizerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.CustomDomainAwareRequestCycleFactory;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.DateProvider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import wicket.Session;

/**
 * Holds the constants being used by the report UI: the smart date ranges and the export types.
 * Both are built once, with the locale current at that time; the ranges work out their dates on
 * every call, in the user's time zone when the session has one.
 */
public class ReportUIConstants implements Serializable {

	private static final long serialVersionUID = 1L;

	// Smart date kinds, also the ids of the ranges.
	private static final int LAST_HOUR = 0;
	private static final int LAST_24_HOURS = 1;
	private static final int TODAY = 2;
	private static final int YESTERDAY = 3;
	private static final int LAST_7_DAYS = 4;
	private static final int LAST_30_DAYS = 5;
	private static final int THIS_MONTH = 6;
	private static final int LAST_MONTH = 7;

	// Date type constants (stored with custom reports) and message keys, indexed by kind.
	private static final String[] DATE_TYPES = { "LAST_HOUR", "LAST_24_HOURS", "TODAY", "YESTERDAY",
			"LAST_7_DAYS", "LAST_30_DAYS", "THIS_MONTH", "LAST_MONTH" };
	/**
	 * Must keep the same order and length as DATE_TYPES, since the loop below reads both by kind.
	 */
	private static final String[] NAME_KEYS = { "lastHour", "last24Hours", "today", "yesterday",
			"last7Days", "last30Days", "thisMonth", "lastMonth" };

	private LocalizerProvider localizerProvider = null;
	private List<ReportDateRange> smartDates = null;
	private ReportExportTypes reportExportTypes = null;

	/**
	 * @param localizerProvider gives the localized range names
	 * @param appRootDir the application root directory; the report constants need nothing under it
	 */
	public ReportUIConstants(final LocalizerProvider localizerProvider, final String appRootDir) {
		this.localizerProvider = localizerProvider;
	}

	/**
	 * The smart date ranges in display order: last hour, last 24 hours, today, yesterday, last 7
	 * days, last 30 days, this month and last month.
	 */
	public List<ReportDateRange> getSmartDates() {
		if (this.smartDates == null) {
			List<ReportDateRange> dateRanges = new ArrayList<ReportDateRange>(DATE_TYPES.length);
			for (int kind = 0; kind < DATE_TYPES.length; kind++) {
				// The list index equals the kind, which getLast24Hours relies on when it reads
				// index LAST_24_HOURS.
				dateRanges.add(new ReportDateRange(kind, this.localizerProvider.getLocalizer().getString(
						"applicationDomain.siteDomainRoot.constants.reportUI.smartDate." + NAME_KEYS[kind], null),
						DATE_TYPES[kind], new SmartDateProvider(kind, true), new SmartDateProvider(kind, false)));
			}
			// Unmodifiable, so callers cannot reorder the list and break the lookup by index.
			this.smartDates = Collections.unmodifiableList(dateRanges);
		}
		return this.smartDates;
	}

	/**
	 * The range selected when nothing else is: the last 24 hours.
	 */
	public ReportDateRange getDefaultSmartDate() {
		return this.getLast24Hours();
	}

	public ReportDateRange getLast24Hours() {
		return this.getSmartDates().get(LAST_24_HOURS);
	}

	/**
	 * The range whose date type constant is given, or null when none has it.
	 */
	public ReportDateRange getSmartDateByType(String dateType) {
		for (ReportDateRange dateRange : this.getSmartDates()) {
			// A null dateType matches no range here, because equals returns false, and the method
			// returns null.
			if (dateRange.getDateTypeConstants().equals(dateType)) {
				return dateRange;
			}
		}
		return null;
	}

	/**
	 * The range with the given display name, or null when none has it.
	 */
	public ReportDateRange getSmartByName(String name) {
		for (ReportDateRange dateRange : this.getSmartDates()) {
			// Names are localized, so a name only matches in the locale the list was first built
			// with.
			if (dateRange.getName().equals(name)) {
				return dateRange;
			}
		}
		return null;
	}

	/**
	 * Display name of a custom (start and end date) range.
	 */
	public String getCustomDateName() {
		return this.localizerProvider.getLocalizer().getString(
				"applicationDomain.siteDomainRoot.constants.reportUI.smartDate.custom", null);
	}

	public ReportExportTypes getReportExportTypes() {
		if (this.reportExportTypes == null) {
			this.reportExportTypes = new ReportExportTypes();
		}
		return this.reportExportTypes;
	}

	/**
	 * The report download formats. The getter names make the property expressions
	 * "reportExportTypes.cSV", "reportExportTypes.pDF" and so on.
	 */
	public static class ReportExportTypes implements Serializable {

		private static final long serialVersionUID = 1L;

		private final ReportExportType csv = new ReportExportType(ExportFormat.CSV, "csv");
		private final ReportExportType docx = new ReportExportType(ExportFormat.DOC, "docx");
		private final ReportExportType html = new ReportExportType(ExportFormat.HTML, "html");
		private final ReportExportType pdf = new ReportExportType(ExportFormat.PDF, "pdf");
		private final ReportExportType ppt = new ReportExportType(ExportFormat.PPT, "ppt");
		private final ReportExportType xls = new ReportExportType(ExportFormat.XLS, "xls");

		public ReportExportType getCSV() {
			return this.csv;
		}

		public ReportExportType getDOCX() {
			return this.docx;
		}

		public ReportExportType getHTML() {
			return this.html;
		}

		public ReportExportType getPDF() {
			return this.pdf;
		}

		public ReportExportType getPPT() {
			return this.ppt;
		}

		public ReportExportType getXLS() {
			return this.xls;
		}
	}

	/**
	 * Works out the start or the end of one kind of smart date from the current time.
	 */
	private static class SmartDateProvider implements DateProvider, Serializable {

		private static final long serialVersionUID = 1L;

		private int kind = 0;
		private boolean start = false;

		SmartDateProvider(int kind, boolean start) {
			this.kind = kind;
			this.start = start;
		}

		public Date getDate() {
			TimeZone timezone = null;
			// Without a session, or when the session holds no time zone, the JVM default time zone
			// is used.
			if (Session.exists()) {
				timezone = (TimeZone) Session.get().getMetaData(CustomDomainAwareRequestCycleFactory.TIMEZONE_KEY);
			}
			Calendar calendar = (timezone != null) ? Calendar.getInstance(timezone) : Calendar.getInstance();
			switch (this.kind) {
				case LAST_HOUR:
					if (this.start) {
						// The end is always the current time, and only the start moves back. At
						// 14:30 the range is 13:30 to 14:30.
						calendar.add(Calendar.HOUR_OF_DAY, -1);
					}
					break;
				case LAST_24_HOURS:
					if (this.start) {
						// This adds -1 day, not -24 hours, so across a daylight-saving change the
						// range spans 23 or 25 hours.
						calendar.add(Calendar.DAY_OF_MONTH, -1);
					}
					break;
				case TODAY:
					if (this.start) {
						toMidnight(calendar);
					}
					break;
				case YESTERDAY:
					// Both ends move to today's midnight before the start steps back a day. At
					// 14:30 on the 10th, the range is the 9th 00:00 to the 10th 00:00.
					toMidnight(calendar);
					if (this.start) {
						calendar.add(Calendar.DAY_OF_MONTH, -1);
					}
					break;
				case LAST_7_DAYS:
					if (this.start) {
						calendar.add(Calendar.DAY_OF_MONTH, -7);
					}
					break;
				case LAST_30_DAYS:
					if (this.start) {
						// This is 30 days back, not one calendar month.
						calendar.add(Calendar.DAY_OF_MONTH, -30);
					}
					break;
				case THIS_MONTH:
					if (this.start) {
						toMidnight(calendar);
						// Midnight first, then day 1. At 14:30 on the 10th, the start is the 1st
						// at 00:00 and the end stays at 14:30 on the 10th.
						calendar.set(Calendar.DAY_OF_MONTH, 1);
					}
					break;
				case LAST_MONTH:
					toMidnight(calendar);
					// The end is the 1st of this month at midnight, and the start is one month
					// before it. On the 10th, the range runs from the 1st of the previous month to
					// the 1st of this month.
					calendar.set(Calendar.DAY_OF_MONTH, 1);
					if (this.start) {
						calendar.add(Calendar.MONTH, -1);
					}
					break;
				default:
					// An unknown kind leaves both ends at the current time.
					break;
			}
			return calendar.getTime();
		}

		private static void toMidnight(Calendar calendar) {
			// HOUR_OF_DAY, not HOUR, so the result is midnight whether the time was AM or PM.
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
		}
	}
}
