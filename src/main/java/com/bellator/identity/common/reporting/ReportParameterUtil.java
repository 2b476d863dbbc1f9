package com.bellator.identity.common.reporting;

import com.bellator.common.util.DateUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Helpers to bring report parameter and result values into the native form of their field (see
 * {@link ReportFieldDataType#getNativeType()}) and to look parameters up in parameter groups.
 */
public final class ReportParameterUtil {

	/** An IPv4 or IPv6 address literal (host names are not resolved) */
	private static final Pattern IP_LITERAL = Pattern.compile("\\d{1,3}(\\.\\d{1,3}){3}|[0-9a-fA-F:.]*:[0-9a-fA-F:.]*");

	/** Separator of the elements of an integer array written as text, e.g. "_6_80" */
	private static final String INT_ARRAY_SEPARATOR = "_";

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
	 * (fractions are cut off for whole number types), text to the parsed value: "true" or "false" for
	 * booleans, the form of {@link DateUtil#createTimestampString(Date)} for dates (text after
	 * the milliseconds, such as a zone, is ignored) and
	 * "_"-separated numbers (e.g. "_6_80") for integer arrays. Values already in native form
	 * are returned as they are.
	 *
	 * @param value the value, may be null
	 * @param field the field the value is for
	 * @return the converted value, null for null
	 * @throws IllegalArgumentException when the value cannot be converted
	 */
	public static Serializable getNativeValueForField(Serializable value, ReportField field) {
		// A value already of the native class is returned untouched, so an Integer for an INTEGER
		// field is never re-parsed.
		if (value == null || getNativeTypeForField(field).isInstance(value)) {
			return value;
		}
		switch (field.getType()) {
			case STRING:
				return value.toString();
			case INTEGER:
				// intValue cuts fractions, so "12.9" gives 12; text beyond the int range becomes a
				// BigDecimal and keeps only its low 32 bits.
				return Integer.valueOf(toNumber(value, field).intValue());
			case LONG:
				return Long.valueOf(toNumber(value, field).longValue());
			case DOUBLE:
				return Double.valueOf(toNumber(value, field).doubleValue());
			case FLOAT:
				return Float.valueOf(toNumber(value, field).floatValue());
			case DECIMAL:
				// Goes through toString, so a Double 0.1 becomes BigDecimal 0.1 rather than the
				// exact binary value of the double.
				return new BigDecimal(toNumber(value, field).toString());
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
			// Fields are compared by reference. A matching member is returned before any later
			// nested group is searched, and a nested group is searched before its later siblings.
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
				// BigDecimal text accepts forms such as "-5" and "1e3" but not "1,000" or hex.
				return new BigDecimal(((String) value).trim());
			} catch (NumberFormatException e) {
				throw new IllegalArgumentException("Not a number for field " + field + ": " + value, e);
			}
		}
		throw new IllegalArgumentException("Cannot convert " + value.getClass().getName() + " to a number for field " + field);
	}

	private static Boolean toBoolean(Object value, ReportField field) {
		String text = value.toString().trim();
		// Only "true" or "false", in any case, pass; Boolean.valueOf alone would turn "yes" or "1"
		// into false.
		if (text.equalsIgnoreCase("true") || text.equalsIgnoreCase("false")) {
			return Boolean.valueOf(text);
		}
		throw new IllegalArgumentException("Not a boolean for field " + field + ": " + value);
	}

	private static Date toDate(Object value, ReportField field) {
		try {
			return DateUtil.parseTimestampString(value.toString().trim());
		} catch (ParseException e) {
			throw new IllegalArgumentException("Not a timestamp for field " + field + ": " + value, e);
		}
	}

	private static InetAddress toInetAddress(Object value, ReportField field) {
		String text = value.toString().trim();
		// Text not shaped like an address is rejected here, before getByName, which would
		// otherwise try to resolve it as a host name.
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
		// "_6_80" splits into "", "6" and "80"; empty parts are skipped, so leading or doubled
		// separators are ignored and "" gives an empty array. Each part is cut to a whole number,
		// so "6.7" gives 6.
		for (String part : value.toString().trim().split(INT_ARRAY_SEPARATOR)) {
			if (part.length() > 0) {
				ints.add(Integer.valueOf(toNumber(part, field).intValue()));
			}
		}
		return ints.toArray(new Integer[ints.size()]);
	}
}
