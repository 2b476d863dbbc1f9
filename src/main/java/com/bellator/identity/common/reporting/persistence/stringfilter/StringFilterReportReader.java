package com.bellator.identity.common.reporting.persistence.stringfilter;

import com.bellator.identity.common.reporting.DefaultReport;
import com.bellator.identity.common.reporting.Groupable;
import com.bellator.identity.common.reporting.Report;
import com.bellator.identity.common.reporting.ReportField;
import com.bellator.identity.common.reporting.ReportFieldOperator;
import com.bellator.identity.common.reporting.ReportParameter;
import com.bellator.identity.common.reporting.ReportParameterGroup;
import com.bellator.identity.common.reporting.ReportParameterGroupingOperator;
import com.bellator.identity.common.reporting.ReportParameterUtil;
import com.bellator.identity.common.reporting.persistence.ReportReadException;
import com.bellator.identity.common.reporting.persistence.ReportReader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.nio.charset.Charset;
import java.util.ArrayList;

/**
 * Reads the filter strings the console stores for report filters and custom reports into a report
 * whose parameters are one flat group.
 * <p>
 * A filter string is a comma separated list of entries "NAME[!][?]::value", where NAME is a
 * {@link NamedReportFieldFilter} name, "!" negates the entry and "?" marks a range written as
 * "lower|upper". For example "SOURCE_ASSET_ID!::5,TIME?::2024-01-02 10:00:00.000|2024-01-03 10:00:00.000"
 * gives SOURCE_ASSET_ID NOT_EQUALS 5 and TIME BETWEEN the two dates. The optional entry
 * "_grouping_::AND" or "_grouping_::OR" sets how the entries combine (AND when absent).
 * <p>
 * Values are converted to the native form of their field where possible. Values that are not in
 * that form, such as the name of a relative date range or a health level name, are kept as text.
 */
public class StringFilterReportReader implements ReportReader {

	/** The name of the entry holding the grouping operator */
	private static final String GROUPING_ENTRY = "_grouping_";

	private static final String NAME_VALUE_SEPARATOR = "::";

	private static final String RANGE_SEPARATOR = "|";

	@Override
	public Report readReport(InputStream in) throws ReportReadException {
		String filter;
		try {
			// Filter strings are stored through String.getBytes(), so the default charset applies.
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Reads until end of stream and leaves the stream open, as ReportReader requires.
			for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
				out.write(buffer, 0, n);
			}
			filter = new String(out.toByteArray(), Charset.defaultCharset());
		} catch (IOException e) {
			throw new ReportReadException("Failed to read filter string", e);
		}

		ReportParameterGroup group = new ReportParameterGroup();
		group.setGroupingOperator(ReportParameterGroupingOperator.AND);
		group.setParameters(new ArrayList<Groupable>());
		// A comma always splits entries, so a value cannot contain one. Blank entries are skipped;
		// an empty string gives a report with an empty AND group.
		for (String entry : filter.split(",")) {
			if (entry.trim().length() == 0) {
				continue;
			}
			// Splits at the first "::" only, so "SOURCE_IP_ADDRESS::fe80::1" keeps the value
			// "fe80::1".
			int separator = entry.indexOf(NAME_VALUE_SEPARATOR);
			if (separator < 0) {
				throw new ReportReadException("Filter entry without value: " + entry);
			}
			String name = entry.substring(0, separator).trim();
			// Not trimmed here; a value kept as text keeps its surrounding spaces.
			String value = entry.substring(separator + NAME_VALUE_SEPARATOR.length());
			// Matched case-sensitively, unlike filter names. It may appear anywhere among the
			// entries, and if it appears more than once the last one wins.
			if (name.equals(GROUPING_ENTRY)) {
				try {
					group.setGroupingOperator(ReportParameterGroupingOperator.valueOf(value.trim().toUpperCase()));
				} catch (IllegalArgumentException e) {
					throw new ReportReadException("Unknown grouping operator: " + value, e);
				}
			} else {
				group.getParameters().add(readParameter(name, value));
			}
		}

		DefaultReport report = new DefaultReport();
		report.setParameters(group);
		return report;
	}

	private ReportParameter readParameter(String name, String value) throws ReportReadException {
		// "?" must come last: "NAME!?" is read as a negated range and rejected, while "NAME?!"
		// leaves "NAME?" as an unknown filter name.
		boolean range = name.endsWith("?");
		if (range) {
			name = name.substring(0, name.length() - 1);
		}
		boolean negated = name.endsWith("!");
		if (negated) {
			name = name.substring(0, name.length() - 1);
		}
		NamedReportFieldFilter namedFilter = NamedReportFieldFilter.getByName(name);
		if (namedFilter == null) {
			throw new ReportReadException("Unknown filter: " + name);
		}
		// Checked after the name lookup, so an unknown name is reported first.
		if (negated && range) {
			throw new ReportReadException("A range filter cannot be negated: " + name);
		}

		ReportField field = namedFilter.getField();
		ReportParameter parameter = new ReportParameter();
		parameter.setField(field);
		if (range) {
			parameter.setOperator(ReportFieldOperator.BETWEEN);
			// The -1 limit keeps empty parts, so "5|" gives "5" and ""; for a number field the
			// empty bound fails to convert and the whole value stays text. More than one "|" also
			// leaves text.
			String[] parts = value.split("\\" + RANGE_SEPARATOR, -1);
			Serializable lower = parts.length == 2 ? toNativeValue(parts[0], field) : null;
			Serializable upper = parts.length == 2 ? toNativeValue(parts[1], field) : null;
			// Only a complete range of native values becomes a range (an array of the field's native
			// class, e.g. Date[]); anything else stays text.
			if (lower != null && upper != null) {
				Serializable[] bounds = (Serializable[]) Array.newInstance(field.getType().getNativeType(), 2);
				bounds[0] = lower;
				bounds[1] = upper;
				parameter.setValue(bounds);
			} else {
				parameter.setValue(value);
			}
		} else {
			parameter.setOperator(negated ? ReportFieldOperator.NOT_EQUALS : ReportFieldOperator.EQUALS);
			// When conversion fails the untrimmed original text is kept, with the same operator.
			Serializable nativeValue = toNativeValue(value, field);
			parameter.setValue(nativeValue != null ? nativeValue : value);
		}
		return parameter;
	}

	/**
	 * @return the value in the native form of the field, or null when it has no such form
	 */
	private Serializable toNativeValue(String value, ReportField field) {
		try {
			// Any IllegalArgumentException from conversion means no native form; other exceptions
			// propagate.
			return ReportParameterUtil.getNativeValueForField(value.trim(), field);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
