package com.bellator.common.util;

import java.io.IOException;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.text.ParseException;
import java.util.List;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVPrinter;
import org.apache.commons.csv.CSVRecord;

/**
 * Reads and writes single lines of comma separated values (RFC 4180 quoting).
 */
public final class CSVUtil {

	private CSVUtil() {
	}

	/**
	 * @return the values of the line (none for an empty line)
	 * @throws ParseException if the line is not valid CSV or holds more than one record
	 */
	public static String[] parseCsvLine(String line) throws ParseException {
		try (CSVParser parser = CSVParser.parse(new StringReader(line), CSVFormat.DEFAULT)) {
			List<CSVRecord> records = parser.getRecords();
			// An empty line gives no record and so no values.
			if (records.isEmpty()) {
				return new String[0];
			}
			if (records.size() > 1) {
				// Text after a line break outside quotes forms a second record. A line break
				// inside quotes stays in the value.
				throw new ParseException("More than one CSV line: " + line, 0);
			}
			CSVRecord record = records.get(0);
			String[] values = new String[record.size()];
			for (int i = 0; i < values.length; i++) {
				values[i] = record.get(i);
			}
			return values;
		} catch (IOException | IllegalStateException | UncheckedIOException e) {
			ParseException pe = new ParseException("Invalid CSV line: " + line, 0);
			pe.initCause(e);
			throw pe;
		}
	}

	/**
	 * @return the values as one CSV line, quoted where needed
	 */
	public static String createCsvLine(String[] values) {
		StringBuilder line = new StringBuilder();
		// The record separator is empty, so no line break follows the values. For example, a and
		// b,c give a,"b,c".
		try (CSVPrinter printer = new CSVPrinter(line, CSVFormat.DEFAULT.builder().setRecordSeparator("").build())) {
			printer.printRecord((Object[]) values);
		} catch (IOException e) {
			// a StringBuilder does not fail
			throw new UncheckedIOException(e);
		}
		return line.toString();
	}
}
