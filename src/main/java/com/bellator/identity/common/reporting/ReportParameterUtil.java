package com.bellator.identity.common.reporting;

import java.io.Serializable;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers to bring report parameter and result values into the native form of their field (see
 * {@link ReportFieldDataType#getNativeType()}) and to look parameters up in parameter groups.
 */
public final class ReportParameterUtil {

	/**
	 * A timestamp as written in filter strings: "yyyy-MM-dd[ HH:mm[:ss[.fraction]]]" with an
	 * optional zone ("Z", "+00", "+0100", "-05:00"); without a zone the local time zone applies.
	 */
	private static final Pattern TIMESTAMP = Pattern.compile(
			"(\\d{4})-(\\d{1,2})-(\\d{1,2})(?:[ T](\\d{1,2}):(\\d{2})(?::(\\d{2})(?:\\.(\\d+))?)?)?\\s*(Z|[+-]\\d{2}(?::?\\d{2})?)?");

	/** An IPv4 or IPv6 address literal (host names are not resolved) */
	private static final Pattern IP_LITERAL = Pattern.compile("\\d{1,3}(\\.\\d{1,3}){3}|[0-9a-fA-F:.]*:[0-9a-fA-F:.]*");

	/** Separators between the elements of an integer array written as text, e.g. "_6_80" */
	private static final String INT_ARRAY_SEPARATORS = "[_,;\\s]+";

	private ReportParameterUtil() {
	}

	/**
	 * @return the class the values of the field have
	 */
	public static Class getNativeTypeForField(ReportField field) {
		return field.getType().getNativeType();
	}

	/**
	 * Converts a value to the native form of the field: numbers to the field's number class
	 * (fractions are cut off for whole number types), text to the parsed value, epoch
	 * milliseconds to dates and lists of numbers to integer arrays. Values already in native form
	 * are returned as they are.
	 *
	 * @param value the value, may be null
	 * @param field the field the value is for
	 * @return the converted value, null for null
	 * @throws IllegalArgumentException when the value cannot be converted
	 */
	public static Serializable getNativeValueForField(Serializable value, ReportField field) {
		if (value == null || getNativeTypeForField(field).isInstance(value)) {
			return value;
		}
		switch (field.getType()) {
			case STRING:
				return value.toString();
			case INTEGER:
				return Integer.valueOf(toNumber(value, field).intValue());
			case LONG:
				return Long.valueOf(toNumber(value, field).longValue());
			case FLOAT:
				return Float.valueOf(toNumber(value, field).floatValue());
			case DOUBLE:
				return Double.valueOf(toNumber(value, field).doubleValue());
			case BOOLEAN:
				return toBoolean(value, field);
			case DATE:
				return toDate(value, field);
			case INET:
				return toInetAddress(value, field);
			case INTARRAY:
				return toIntArray(value, field);
			default:
				throw new IllegalArgumentException("Unsupported data type " + field.getType() + " of field " + field);
		}
	}

	/**
	 * Finds the value of the first parameter on the field, searching the group and its nested
	 * groups depth first.
	 *
	 * @return the value, or null when the group has no parameter on the field
	 */
	public static Serializable getParameterValue(ReportParameterGroup group, ReportField field) {
		ReportParameter parameter = findParameter(group, field);
		return parameter != null ? parameter.getValue() : null;
	}

	private static ReportParameter findParameter(ReportParameterGroup group, ReportField field) {
		if (group == null || group.getParameters() == null) {
			return null;
		}
		for (Groupable member : group.getParameters()) {
			if (member instanceof ReportParameter && ((ReportParameter) member).getField() == field) {
				return (ReportParameter) member;
			}
			if (member instanceof ReportParameterGroup) {
				ReportParameter nested = findParameter((ReportParameterGroup) member, field);
				if (nested != null) {
					return nested;
				}
			}
		}
		return null;
	}

	private static Number toNumber(Object value, ReportField field) {
		if (value instanceof Number) {
			return (Number) value;
		}
		if (value instanceof String) {
			try {
				return new BigDecimal(((String) value).trim());
			} catch (NumberFormatException e) {
				throw new IllegalArgumentException("Not a number for field " + field + ": " + value, e);
			}
		}
		throw new IllegalArgumentException("Cannot convert " + value.getClass().getName() + " to a number for field " + field);
	}

	private static Boolean toBoolean(Object value, ReportField field) {
		if (value instanceof Number) {
			return Boolean.valueOf(((Number) value).intValue() != 0);
		}
		String text = value.toString().trim();
		if (text.equalsIgnoreCase("true") || text.equalsIgnoreCase("yes") || text.equals("1")) {
			return Boolean.TRUE;
		}
		if (text.equalsIgnoreCase("false") || text.equalsIgnoreCase("no") || text.equals("0")) {
			return Boolean.FALSE;
		}
		throw new IllegalArgumentException("Not a boolean for field " + field + ": " + value);
	}

	private static Date toDate(Object value, ReportField field) {
		if (value instanceof Number) {
			return new Date(((Number) value).longValue());
		}
		String text = value.toString().trim();
		if (text.matches("\\d+")) {
			return new Date(Long.parseLong(text));
		}
		Matcher m = TIMESTAMP.matcher(text);
		if (!m.matches()) {
			throw new IllegalArgumentException("Not a timestamp for field " + field + ": " + value);
		}
		Calendar cal = new GregorianCalendar(m.group(8) != null ? toTimeZone(m.group(8)) : TimeZone.getDefault());
		cal.setLenient(false);
		cal.clear();
		cal.set(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)) - 1, Integer.parseInt(m.group(3)),
				m.group(4) != null ? Integer.parseInt(m.group(4)) : 0, m.group(5) != null ? Integer.parseInt(m.group(5)) : 0,
				m.group(6) != null ? Integer.parseInt(m.group(6)) : 0);
		if (m.group(7) != null) {
			// Fractions of a second are read as milliseconds, e.g. ".5" and ".5000" are 500 ms.
			cal.set(Calendar.MILLISECOND, (int) (Double.parseDouble("0." + m.group(7)) * 1000));
		}
		try {
			return cal.getTime();
		} catch (IllegalArgumentException e) {
			throw new IllegalArgumentException("Invalid timestamp for field " + field + ": " + value, e);
		}
	}

	private static TimeZone toTimeZone(String zone) {
		if (zone.equals("Z")) {
			return TimeZone.getTimeZone("UTC");
		}
		String digits = zone.substring(1).replace(":", "");
		String hours = digits.substring(0, 2);
		String minutes = digits.length() > 2 ? digits.substring(2) : "00";
		return TimeZone.getTimeZone("GMT" + zone.charAt(0) + hours + ":" + minutes);
	}

	private static InetAddress toInetAddress(Object value, ReportField field) {
		String text = value.toString().trim();
		if (!IP_LITERAL.matcher(text).matches()) {
			throw new IllegalArgumentException("Not an IP address for field " + field + ": " + value);
		}
		try {
			// A literal is parsed without any name service lookup.
			return InetAddress.getByName(text);
		} catch (UnknownHostException e) {
			throw new IllegalArgumentException("Invalid IP address for field " + field + ": " + value, e);
		}
	}

	private static Integer[] toIntArray(Object value, ReportField field) {
		List<Integer> ints = new ArrayList<Integer>();
		if (value instanceof int[]) {
			for (int i : (int[]) value) {
				ints.add(i);
			}
		} else if (value instanceof Object[] || value instanceof Collection) {
			Collection<?> elements = value instanceof Collection ? (Collection<?>) value : java.util.Arrays.asList((Object[]) value);
			for (Object element : elements) {
				ints.add(element == null ? null : Integer.valueOf(toNumber(element, field).intValue()));
			}
		} else {
			for (String part : value.toString().trim().split(INT_ARRAY_SEPARATORS)) {
				if (part.length() > 0) {
					ints.add(Integer.valueOf(toNumber(part, field).intValue()));
				}
			}
		}
		return ints.toArray(new Integer[ints.size()]);
	}
}
