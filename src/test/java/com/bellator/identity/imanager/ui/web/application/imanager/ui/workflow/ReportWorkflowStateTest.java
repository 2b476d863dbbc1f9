/*
 * Checks that importing request values into a clone of ReportWorkflowState changes the clone's
 * date type and start date, while the original keeps the values it was built with. The state is
 * built with a stub that knows no trusted networks, one fixed date range and mostly null
 * collaborators, so only the date fields are exercised.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow;

import static org.junit.Assert.assertEquals;

import com.bellator.identity.common.data.DefaultReportFilter;
import com.bellator.identity.common.data.TrustedNetwork;
import com.bellator.identity.common.ui.web.framework.domain.manager.DataObjectsLoader;
import com.bellator.identity.common.ui.web.framework.domain.query.DefaultQueryParametersImpl;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryParametersProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.TrustedNetworkLoaderProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.site.ReportDateRange;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class ReportWorkflowStateTest {

	/** No trusted networks. */
	private static class Networks implements TrustedNetworkLoaderProvider, DataObjectsLoader<TrustedNetwork, DefaultQueryParametersImpl> {
		private static final long serialVersionUID = 1L;

		/**
		 * Both getters return the stub itself, so the state's lookups reach get and getAll below.
		 */
		public DataObjectsLoader<TrustedNetwork, DefaultQueryParametersImpl> getDataObjectLoader() {
			return this;
		}

		public DataObjectsLoader<TrustedNetwork, DefaultQueryParametersImpl> getDataObjectsLoader() {
			return this;
		}

		/**
		 * Every lookup misses: get answers null for any id and getAll gives an empty list, so no
		 * network can be selected.
		 */
		public TrustedNetwork get(int id) {
			return null;
		}

		public List<TrustedNetwork> getAll() {
			return Collections.emptyList();
		}

		public void setQueryParametetersProvider(QueryParametersProvider<DefaultQueryParametersImpl> provider) {
		}
	}

	@Test
	public void datesImportedIntoACloneChangeTheCloneOnly() throws Exception {
		// The suppliers give fixed instants of 0 ms and 1 ms, so the original's start date is
		// predictable.
		ReportDateRange lastDay = new ReportDateRange(1, "Last 24 hours", "type1", () -> new Date(0L), () -> new Date(1L));
		// The state starts with date type smart and the range labelled Last 24 hours, the label
		// lastDay carries, and the test expects its start to be lastDay's 0 ms.
		ReportWorkflowState state = new ReportWorkflowState(new Networks(), null, null, Arrays.asList(lastDay), "Custom",
				null, null, null, null, null, new DefaultReportFilter(), 20, null, null, null, "smart", "Last 24 hours", null);
		ReportWorkflowState copy = (ReportWorkflowState) state.clone();
		Map<String, String> request = new HashMap<String, String>();
		request.put("datename", "custom");
		// The start date is read as milliseconds, as the later check of the copy's start time
		// shows.
		request.put("startdate", "5000");

		copy.importState(request);

		// The original must still report smart and 0 ms after the copy's import.
		assertEquals("smart", state.getDateType());
		assertEquals(0L, state.getStartDate().getTime());
		assertEquals("custom", copy.getDateType());
		assertEquals(5000L, copy.getStartDate().getTime());
	}
}
