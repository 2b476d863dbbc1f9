/*
 * Exercises PageableList over FakeQueryable, which serves numbered rows and counts its data
 * queries. The tests show four things. getData queries on every call unless the parameters reuse
 * previous results and are not dirty. getTotalCount leaves the loaded page in place. next moves
 * the offset by one page only while rows remain beyond it. The end and beginning flags follow the
 * offset.
 */
package com.bellator.identity.common.ui.web.framework.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bellator.identity.common.ui.web.framework.domain.query.DefaultQueryParametersImpl;
import com.bellator.identity.common.ui.web.framework.domain.query.DefaultQueryResultImpl;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryResult;
import com.bellator.identity.common.ui.web.framework.domain.query.Queryable;
import com.bellator.identity.common.ui.web.framework.domain.query.filter.Filter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * When the list queries again or reuses its rows, and how next and prev move the row offset.
 */
public class PageableListTest {

	/** Serves rows "0".."total-1" page by page and counts the calls. */
	private static class FakeQueryable implements Queryable<String, DefaultQueryParametersImpl<Filter>> {
		int total;
		/**
		 * Counts executeQuery calls only; executeTotalCountQuery leaves it unchanged.
		 */
		int dataQueries = 0;
		/**
		 * Offset of the latest data query, -1 before any; the paging tests read it to see where
		 * the list moved.
		 */
		int lastStartAt = -1;

		FakeQueryable(int total) {
			this.total = total;
		}

		public QueryResult<String> executeQuery(DefaultQueryParametersImpl<Filter> parameters) {
			dataQueries++;
			lastStartAt = parameters.getStartAt();
			List<String> rows = new ArrayList<String>();
			// Serves rows from startAt up to the smaller of total and startAt plus the page size:
			// with 35 rows, offset 30 and pages of 10 it returns "30" to "34".
			for (int row = parameters.getStartAt(); row < Math.min(total, parameters.getStartAt()
					+ parameters.getMaxRecordsPerPage()); row++) {
				rows.add(Integer.toString(row));
			}
			return new DefaultQueryResultImpl<String>(rows, total);
		}

		public QueryResult<String> executeTotalCountQuery(DefaultQueryParametersImpl<Filter> parameters) {
			// Carries no rows, only the total.
			return new DefaultQueryResultImpl<String>(null, total);
		}
	}

	private static DefaultQueryParametersImpl<Filter> parameters(int startAt, int pageSize) {
		// No ordering columns or directions, only the offset and the page size.
		return new DefaultQueryParametersImpl<Filter>(null, null, startAt, pageSize);
	}

	@Test
	public void queriesOnEveryCallUnlessReusingResults() throws Exception {
		FakeQueryable queryable = new FakeQueryable(35);
		PageableList<String, DefaultQueryParametersImpl<Filter>> list =
				new PageableList<String, DefaultQueryParametersImpl<Filter>>(queryable, parameters(0, 10));

		list.getData();
		list.getData();

		// Without reuse, two getData calls give two data queries.
		assertEquals(2, queryable.dataQueries);
		assertEquals(10, list.queriedLength());
		assertEquals("0", list.iterator().next());
	}

	@Test
	public void countingKeepsTheLoadedRows() throws Exception {
		PageableList<String, DefaultQueryParametersImpl<Filter>> list =
				new PageableList<String, DefaultQueryParametersImpl<Filter>>(new FakeQueryable(35), parameters(0, 10));

		list.getData();

		// The count comes from the queryable (35) while the first page of 10 rows stays loaded.
		assertEquals(35, list.getTotalCount());
		assertEquals(10, list.queriedLength());
		assertEquals("0", list.iterator().next());
	}

	@Test
	public void reusesCleanResultsAndQueriesAgainWhenDirty() throws Exception {
		FakeQueryable queryable = new FakeQueryable(35);
		DefaultQueryParametersImpl<Filter> parameters = parameters(0, 10);
		parameters.setUsingPreviousResults(true);
		PageableList<String, DefaultQueryParametersImpl<Filter>> list =
				new PageableList<String, DefaultQueryParametersImpl<Filter>>(queryable, parameters);

		list.getData();
		list.getData();
		assertEquals(1, queryable.dataQueries);

		// Marking the parameters dirty overrides reuse and forces a fresh query.
		parameters.setDirty(true);
		list.getData();
		assertEquals(2, queryable.dataQueries);
	}

	@Test
	public void nextMovesOnePageButNotPastTheLastRow() throws Exception {
		FakeQueryable queryable = new FakeQueryable(35);
		PageableList<String, DefaultQueryParametersImpl<Filter>> list =
				new PageableList<String, DefaultQueryParametersImpl<Filter>>(queryable, parameters(20, 10));

		list.next();
		// From offset 20 with pages of 10, next queries at 30.
		assertEquals(30, queryable.lastStartAt);

		// A further page would start at 40, past the 35 rows, so the offset stays at 30.
		list.next();
		assertEquals(30, queryable.lastStartAt);
	}

	@Test
	public void nextToTheLastPageMarksTheEnd() throws Exception {
		PageableList<String, DefaultQueryParametersImpl<Filter>> list =
				new PageableList<String, DefaultQueryParametersImpl<Filter>>(new FakeQueryable(35), parameters(20, 10));

		list.next();

		// Offset 30 plus a page of 10 reaches past row 35, so the list is at its end and not at
		// its beginning.
		assertTrue(list.isAtEnd());
		assertFalse(list.isAtBeginning());
	}
}
