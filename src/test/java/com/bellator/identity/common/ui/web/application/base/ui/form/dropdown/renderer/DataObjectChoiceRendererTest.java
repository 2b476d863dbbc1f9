/*
 * Checks the choice renderer for data objects using three small AbstractDataObject subclasses: one
 * whose getName answers Finance, one with no getName at all, and one whose getName throws. The
 * missing getter is expected to give a null label rather than an error, and the throwing getter to
 * surface as ChoiceRenderException.
 */
package com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.renderer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bellator.identity.common.data.AbstractDataObject;
import com.bellator.identity.common.ui.web.framework.component.exception.ChoiceRenderException;

import org.junit.Test;

/**
 * Data object choices show their "name" property and submit their id.
 */
public class DataObjectChoiceRendererTest {

	private final DataObjectChoiceRenderer renderer = new DataObjectChoiceRenderer();

	public static class Named extends AbstractDataObject {
		private static final long serialVersionUID = 1L;

		public String getName() {
			return "Finance";
		}
	}

	public static class Unnamed extends AbstractDataObject {
		private static final long serialVersionUID = 1L;
	}

	public static class BrokenName extends AbstractDataObject {
		private static final long serialVersionUID = 1L;

		public String getName() {
			throw new IllegalStateException("not loaded");
		}
	}

	@Test
	public void showsNameAndSubmitsId() {
		Named named = new Named();
		named.setId(17);
		assertEquals("Finance", renderer.getDisplayValue(named));
		// The index argument plays no part here, and id 17 is written as the text 17.
		assertEquals("17", renderer.getIdValue(named, 0));
	}

	@Test
	public void objectWithoutNameShowsNothing() {
		assertNull(renderer.getDisplayValue(new Unnamed()));
	}

	@Test(expected = ChoiceRenderException.class)
	public void failingNameGetterIsReportedAsRenderFailure() {
		renderer.getDisplayValue(new BrokenName());
	}
}
