/*
 * Checks the paging arithmetic of ReportQueryParameters and its dirty flag, with direction labels
 * that are their own keys.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.DirectionConstants;

import java.util.Date;

import org.junit.Test;

import wicket.Component;
import wicket.Localizer;

public class ReportQueryParametersTest {

	private final DirectionConstants directions = new DirectionConstants(() -> new Localizer(null) {
		public String getString(String key, Component component) {
			return key;
		}
	});

	@Test
	public void offsetSelectsThePageHoldingItAndSnapsToItsStart() {
		ReportQueryParameters query = new ReportQueryParameters(null, null, 0, 20, directions);

		// With 20 records a page, offset 45 lies on page 45 / 20 + 1 = 3, and that page starts at
		// (3 - 1) × 20 = 40.
		query.setStartAt(45);

		assertEquals(3, query.getCurrentPageNumber());
		assertEquals(40, query.getStartAt());
	}

	@Test
	public void onlyRealChangesMarkTheQueryDirty() {
		ReportQueryParameters query = new ReportQueryParameters(directions);
		// A separate Date with the same time, so an equal value, not the same object, is set back.
		Date end = new Date(query.getEndDate().getTime());
		query.resetDirtyStatus();

		query.setEndDate(end);
		query.setDirection(directions.getBoth());
		query.setMaxRecordsPerPage(1);
		// The test holds that setting this end date, both directions and one record a page leaves
		// the query clean after the reset.
		assertFalse(query.isDirty());

		query.setEndDate(new Date(end.getTime() + 1000L));
		// One second later is a real change.
		assertTrue(query.isDirty());
	}
}
