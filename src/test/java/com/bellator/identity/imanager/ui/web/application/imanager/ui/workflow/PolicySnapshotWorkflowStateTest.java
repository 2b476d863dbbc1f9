/*
 * Checks that a cloned PolicySnapshotWorkflowState keeps its own selection and paging. Request
 * values imported into the copy must show up there, while the original keeps no selected snapshot
 * and its starting page size of 20. A stub stands in for the trusted-network provider and supplies
 * the one network the state can resolve.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bellator.identity.common.data.DefaultTrustedNetwork;
import com.bellator.identity.common.data.TrustedNetwork;
import com.bellator.identity.common.ui.web.framework.domain.manager.DataObjectsLoader;
import com.bellator.identity.common.ui.web.framework.domain.query.DefaultQueryParametersImpl;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryParametersProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.TrustedNetworkLoaderProvider;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class PolicySnapshotWorkflowStateTest {

	/** Knows one trusted network, id 7. */
	private static class Networks implements TrustedNetworkLoaderProvider, DataObjectsLoader<TrustedNetwork, DefaultQueryParametersImpl> {
		private static final long serialVersionUID = 1L;
		/**
		 * Shared by get and getAll, so every lookup yields this one network with id 7, whatever id
		 * is asked for.
		 */
		final DefaultTrustedNetwork network = new DefaultTrustedNetwork();

		Networks() {
			network.setId(7);
		}

		/**
		 * Both loader getters return the stub itself, so whichever one the state calls ends at get
		 * and getAll below.
		 */
		public DataObjectsLoader<TrustedNetwork, DefaultQueryParametersImpl> getDataObjectLoader() {
			return this;
		}

		public DataObjectsLoader<TrustedNetwork, DefaultQueryParametersImpl> getDataObjectsLoader() {
			return this;
		}

		public TrustedNetwork get(int id) {
			return network;
		}

		public List<TrustedNetwork> getAll() {
			return Arrays.<TrustedNetwork>asList(network);
		}

		/**
		 * Query parameters are ignored, since the stub's answers never depend on them.
		 */
		public void setQueryParametetersProvider(QueryParametersProvider<DefaultQueryParametersImpl> provider) {
		}
	}

	@Test
	public void snapshotsTickedOnACloneAreSelectedInTheCloneOnly() throws Exception {
		PolicySnapshotWorkflowState state = new PolicySnapshotWorkflowState(null, new Networks(), null, null);
		// The clone is made before any import, so any later difference between the two objects
		// shows that the copy keeps separate state.
		PolicySnapshotWorkflowState copy = (PolicySnapshotWorkflowState) state.clone();
		Map<String, String> request = new HashMap<String, String>();
		// The checked box carries 1000, which the test later expects as the snapshot time in
		// milliseconds, joined to 7, the stub network's id.
		request.put("tableListCheckbox", "1000_7");
		request.put("itemsperpage", "50");

		copy.importState(request);

		// The original must stay untouched after the copy's import.
		assertNull(state.getSelectedPolicySnapshot());
		assertEquals(1000L, copy.getSelectedPolicySnapshot().getSnapshotTime().getTime());
		assertEquals(20, (int) state.getMaxRecordsPerPage());
		assertEquals(50, (int) copy.getMaxRecordsPerPage());
	}
}
