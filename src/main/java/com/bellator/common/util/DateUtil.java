package com.bellator.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Date helpers. The timestamp text form is <code>yyyy-MM-dd HH:mm:ss.SSS</code>
 * in the local time zone, as database timestamp columns take it.
 */
public final class DateUtil {

	/**
	 * Formatting and parsing share this pattern, so text from createTimestampString parses back
	 * with parseTimestampString. SimpleDateFormat is not thread-safe, so each call builds its own
	 * instance.
	 */
	private static final String TIMESTAMP_PATTERN = "yyyy-MM-dd HH:mm:ss.SSS";

	private static final DatatypeFactory DATATYPE_FACTORY;
	static {
		try {
			// Built once for all calls. If no factory can be created, the class cannot be used,
			// and the first use fails with ExceptionInInitializerError.
			DATATYPE_FACTORY = DatatypeFactory.newInstance();
		} catch (DatatypeConfigurationException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	private DateUtil() {
	}

	/**
	 * @return a calendar of the default time zone set to the date
	 */
	public static Calendar getCalendar(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar;
	}

	/**
	 * @param fields {@link Calendar} field numbers, e.g. Calendar.SECOND
	 * @return the date with each of the fields set to its lowest value
	 */
	public static Date clearDateFields(Date date, Integer[] fields) {
		Calendar calendar = getCalendar(date);
		for (Integer field : fields) {
			// Fields are set in array order to their actual minimum, e.g. 0 for SECOND and 1 for
			// DAY_OF_MONTH.
			calendar.set(field, calendar.getActualMinimum(field));
		}
		return calendar.getTime();
	}

	/**
	 * Shifts a date so that, shown in the target zone, it reads the wall clock
	 * time it has in the source zone.
	 *
	 * @param fromZone zone the date's wall clock time is taken in (null: default zone)
	 * @param toZone zone the result is meant to be shown in (null: default zone)
	 */
	public static Date convertTimeZone(Date date, TimeZone fromZone, TimeZone toZone) throws ParseException {
		SimpleDateFormat from = new SimpleDateFormat(TIMESTAMP_PATTERN);
		from.setTimeZone(fromZone != null ? fromZone : TimeZone.getDefault());
		SimpleDateFormat to = new SimpleDateFormat(TIMESTAMP_PATTERN);
		to.setTimeZone(toZone != null ? toZone : TimeZone.getDefault());
		// Example: 12:00 UTC formatted in UTC reads "12:00:00.000". Parsed in a UTC+2 zone, that
		// text gives 10:00 UTC, which reads 12:00 in that zone.
		return to.parse(from.format(date));
	}

	/**
	 * @return the time in timestamp text form
	 */
	public static String createTimestampString(long timeMs) {
		// No zone is set, so the text is in the default zone.
		return new SimpleDateFormat(TIMESTAMP_PATTERN).format(new Date(timeMs));
	}

	/**
	 * @return the date in timestamp text form
	 */
	public static String createTimestampString(Date date) {
		return createTimestampString(date.getTime());
	}

	/**
	 * @return the date given in timestamp text form
	 */
	public static Date parseTimestampString(String timestamp) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat(TIMESTAMP_PATTERN);
		// Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling them
		// over. Text after the pattern is ignored.
		format.setLenient(false);
		return format.parse(timestamp);
	}

	/**
	 * @param dateTime XML Schema dateTime text, e.g. 2009-12-12T15:22:00 (without
	 *            a zone it is taken in the default zone)
	 * @throws IllegalArgumentException if the text is not an XML Schema dateTime
	 */
	public static Date parseXsdDateTimeType(String dateTime) {
		if (dateTime == null) {
			throw new IllegalArgumentException("dateTime not defined");
		}
		// Trimmed so white space around XML text content does not fail the lexical parse. An
		// invalid lexical form throws IllegalArgumentException.
		XMLGregorianCalendar calendar = DATATYPE_FACTORY.newXMLGregorianCalendar(dateTime.trim());
		// The factory also accepts date, time and gYear forms. Only a full date and time passes.
		if (!DatatypeConstants.DATETIME.equals(calendar.getXMLSchemaType())) {
			throw new IllegalArgumentException("Not an XML Schema dateTime: " + dateTime);
		}
		// Without a zone in the text, the default zone applies here.
		return calendar.toGregorianCalendar().getTime();
	}
}
