/*
 * Checks that NetworkPortStringListRegexConverter turns a comma list of ports, negated ports and
 * ranges into trimmed strings and back, and refuses a list that holds one bad entry.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import wicket.util.convert.ConversionException;

public class NetworkPortStringListRegexConverterTest {

	private final NetworkPortStringListRegexConverter converter = new NetworkPortStringListRegexConverter();

	@Test
	public void normalizesPortsNegationsAndRanges() {
		// Spaces around the commas and around the range's dash are dropped.
		assertEquals(Arrays.asList("80", "-443", "1000-2000"),
				converter.convert(" 80 ,-443,  1000 - 2000 ", List.class));
		// The entries are joined with bare commas.
		assertEquals("80,-443,1000-2000",
				converter.convert(Arrays.asList("80", "-443", "1000-2000"), String.class, true));
	}

	@Test
	public void refusesPortsAboveRangeAndReversedRanges() {
		// Each bad entry follows a valid 22, so the whole list is refused: 65536 is above 65535,
		// 9-3 runs backwards, and http is not a number.
		for (String bad : new String[] { "65536", "9-3", "http" }) {
			try {
				converter.convert("22, " + bad, List.class);
				fail(bad + " must be refused");
			} catch (ConversionException expected) {
				// refused
			}
		}
	}
}
