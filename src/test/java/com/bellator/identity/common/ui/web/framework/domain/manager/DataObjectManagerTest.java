/*
 * Checks which path executeQuery and executeTotalCountQuery take for given query parameters.
 * Manager implements every hook so its results show which hook ran. The plain, combined-match and
 * criteria queries return objects with ids 1, 2, and 3 and 4. The plain and criteria counts answer
 * 100 and 7, and countQueries tallies each count call. A by-id query is expected to load just that
 * object, report a total of 1 and skip counting. Criteria text is expected to select the criteria
 * query and its count.
 */
package com.bellator.identity.common.ui.web.framework.domain.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.bellator.identity.common.data.AbstractDataObject;
import com.bellator.identity.common.data.DataObject;
import com.bellator.identity.common.ui.web.framework.domain.query.DefaultQueryParametersImpl;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryResult;
import com.bellator.identity.common.ui.web.framework.domain.query.filter.Filter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Which query path the manager takes (by id or criteria) and which count it reports.
 */
public class DataObjectManagerTest {

	/**
	 * An empty anonymous subclass of AbstractDataObject gives a bare object that carries only its
	 * id.
	 */
	private static DataObject object(int id) {
		DataObject dataObject = new AbstractDataObject() {
		};
		dataObject.setId(id);
		return dataObject;
	}

	/** Each query hook returns one object whose id tells which hook ran; counts likewise. */
	private static class Manager extends DataObjectManager<DataObject, DefaultQueryParametersImpl<Filter>> {
		/**
		 * Both count hooks increment this, so zero proves that no count was asked for.
		 */
		int countQueries = 0;

		protected DataObject getDataObject(int id) {
			return object(id);
		}

		protected Object queryDataObjects(DefaultQueryParametersImpl<Filter> parameters) {
			return Arrays.asList(object(1));
		}

		protected Object queryDataObjectsWithCombinedMatch(DefaultQueryParametersImpl<Filter> parameters) {
			return Arrays.asList(object(2));
		}

		protected Object queryDataObjectsWithCriteria(DefaultQueryParametersImpl<Filter> parameters) {
			return Arrays.asList(object(3), object(4));
		}

		protected int getDataObjectCount(DefaultQueryParametersImpl<Filter> parameters) {
			countQueries++;
			return 100;
		}

		protected int getDataObjectCountWithCriteria(DefaultQueryParametersImpl<Filter> parameters) {
			countQueries++;
			return 7;
		}

		@SuppressWarnings("unchecked")
		protected List<DataObject> unwrapDataObjectList(Object result) {
			return (List<DataObject>) result;
		}

		protected Object queryDataObjects() {
			return new ArrayList<DataObject>();
		}

		protected void saveDataObject(DataObject dataObject) {
		}

		protected void deleteDataObject(DataObject dataObject) {
		}

		protected void deleteDataObjects(List<DataObject> dataObjects) {
		}

		protected DefaultQueryParametersImpl<Filter> newQueryParameters() {
			return new DefaultQueryParametersImpl<Filter>();
		}

		protected DataObject newDataObject() {
			return object(0);
		}
	}

	@Test
	public void byIdLoadsOneObjectWithoutCountQuery() throws Exception {
		Manager manager = new Manager();
		DefaultQueryParametersImpl<Filter> parameters = new DefaultQueryParametersImpl<Filter>();
		parameters.setById(true);
		parameters.setId(42);
		// Criteria is set as well, to show that the by-id flag takes precedence over it.
		parameters.setCriteria("ignored");

		QueryResult<DataObject> result = manager.executeQuery(parameters);

		assertEquals(1, result.getData().size());
		assertEquals(42, result.getData().get(0).getId());
		// The total is the one loaded object, not 100 or 7 from a count hook.
		assertEquals(1, result.getTotalCount());
		assertEquals(0, manager.countQueries);
		// executeQuery is expected to switch wantTotalCount off on the caller's own parameters for
		// a by-id query.
		assertFalse(parameters.getWantTotalCount());
	}

	@Test
	public void criteriaSelectsTheCriteriaQuery() throws Exception {
		DefaultQueryParametersImpl<Filter> parameters = new DefaultQueryParametersImpl<Filter>();
		parameters.setCriteria("abc");
		// With counting off, only the returned data shows the path taken, and ids 3 and 4 come
		// from the criteria hook.
		parameters.setWantTotalCount(false);

		QueryResult<DataObject> result = new Manager().executeQuery(parameters);

		assertEquals(3, result.getData().get(0).getId());
		assertEquals(2, result.getData().size());
	}

	@Test
	public void totalCountQueryCountsMatchesOfTheCriteria() throws Exception {
		DefaultQueryParametersImpl<Filter> parameters = new DefaultQueryParametersImpl<Filter>();
		parameters.setCriteria("abc");

		// 7 rather than 100 shows that the criteria count hook was chosen.
		assertEquals(7, new Manager().executeTotalCountQuery(parameters).getTotalCount());
	}

	@Test
	public void criteriaQueryReportsTheCountOfItsMatches() throws Exception {
		DefaultQueryParametersImpl<Filter> parameters = new DefaultQueryParametersImpl<Filter>();
		parameters.setCriteria("abc");
		parameters.setWantTotalCount(true);

		// Counting is on here, so the total must also come from the criteria count, 7.
		assertEquals(7, new Manager().executeQuery(parameters).getTotalCount());
	}
}
