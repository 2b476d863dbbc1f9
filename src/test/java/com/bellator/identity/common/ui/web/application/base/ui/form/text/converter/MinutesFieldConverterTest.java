package com.bellator.identity.common.ui.web.application.base.ui.form.text.converter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Minutes typed into a field become the whole number the model holds.
 */
public class MinutesFieldConverterTest {

	@Test
	public void readsTypedMinutesAsAnInteger() {
		assertEquals(Integer.valueOf(30), new MinutesFieldConverter().convert("30", Integer.class));
	}
}
