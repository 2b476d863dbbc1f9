/*
 * Checks that DefaultQueryParametersImpl keeps its one-based page number and its zero-based row
 * offset in step, whichever of the two is set. It also checks that clone copies the ordering
 * arrays and the filter list rather than sharing them.
 */
package com.bellator.identity.common.ui.web.framework.domain.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.bellator.identity.common.data.SortDirection;
import com.bellator.identity.common.ui.web.framework.domain.query.filter.Filter;

import java.util.ArrayList;

import org.junit.Test;

/**
 * Paging arithmetic (page number and row offset kept in step) and the independence of clones.
 */
public class DefaultQueryParametersImplTest {

	@Test
	public void pageNumberSetsOffsetFromPageSize() {
		DefaultQueryParametersImpl<Filter> parameters = new DefaultQueryParametersImpl<Filter>();
		parameters.setMaxRecordsPerPage(20);
		parameters.setCurrentPageNumber(4);
		// Page 4 of 20 rows starts after three full pages: (4 - 1) * 20 = 60.
		assertEquals(60, parameters.getStartAt());

		parameters.setCurrentPageNumber(0);
		// Page 0 gives offset 0, the same as page 1, rather than a negative offset.
		assertEquals(0, parameters.getStartAt());
	}

	@Test
	public void offsetOnPageBoundarySetsPageNumber() {
		DefaultQueryParametersImpl<Filter> parameters = new DefaultQueryParametersImpl<Filter>(null, null, 20, 10);
		// Offset 20 with pages of 10 lies on a page boundary: 20 / 10 + 1 = 3.
		assertEquals(3, parameters.getCurrentPageNumber());

		parameters.setStartAt(0);
		assertEquals(1, parameters.getCurrentPageNumber());
	}

	@Test
	public void resetGoesBackToTheFirstPage() {
		DefaultQueryParametersImpl<Filter> parameters = new DefaultQueryParametersImpl<Filter>(null, null, 20, 10);

		// reset takes the parameters back to the first page, and setting the page size afterwards
		// leaves them at page 1 and offset 0.
		parameters.reset();
		parameters.setMaxRecordsPerPage(10);

		assertEquals(1, parameters.getCurrentPageNumber());
		assertEquals(0, parameters.getStartAt());
	}

	@Test
	public void cloneHasItsOwnFiltersAndSortArrays() throws Exception {
		DefaultQueryParametersImpl<Filter> parameters = new DefaultQueryParametersImpl<Filter>(
				new String[] { "name" }, new SortDirection[] { SortDirection.ASCENDING }, 0, 10);
		parameters.setFilters(new ArrayList<Filter>());

		DefaultQueryParametersImpl<Filter> copy = (DefaultQueryParametersImpl<Filter>) parameters.clone();
		// Changing the copy's arrays and list must leave the original's untouched.
		copy.getOrderByColumnNames()[0] = "id";
		copy.getFilters().add(null);

		assertEquals("name", parameters.getOrderByColumnNames()[0]);
		assertTrue(parameters.getFilters().isEmpty());
		assertNotSame(parameters.getOrderByDirections(), copy.getOrderByDirections());
	}
}
