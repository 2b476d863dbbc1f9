/*
 * Checks IPListConverter in both directions: a comma-separated string of addresses, ranges and
 * CIDR blocks becomes a list and back, and one invalid entry gets the whole string refused.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.List;

import org.junit.Test;

import wicket.util.convert.ConversionException;

public class IPListConverterTest {

	@Test
	public void parsesAddressesRangesAndBlocksDroppingRepeats() {
		List<?> ranges = (List<?>) IPListConverter.INSTANCE.convert(
				"10.0.0.1, 10.0.0.5-10.0.0.9,192.168.1.77/24, 10.0.0.1", List.class);

		assertEquals(3, ranges.size());
		assertEquals("10.0.0.1, 10.0.0.5-10.0.0.9, 192.168.1.0/24",
				IPListConverter.INSTANCE.convert(ranges, String.class));
	}

	@Test
	public void oneBadEntryRejectsTheWholeList() {
		try {
			IPListConverter.INSTANCE.convert("10.0.0.1, 10.0.0.300", List.class);
			fail("an invalid address must be refused");
		} catch (ConversionException expected) {
			assertEquals("'10.0.0.1, 10.0.0.300' is not a valid list of IP addresses", expected.getMessage());
		}
	}
}
