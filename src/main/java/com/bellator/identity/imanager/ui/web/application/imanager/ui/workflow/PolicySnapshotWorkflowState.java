/*
 * Builds the workflow state for a selectable list of policy snapshots filtered by trusted network.
 * The query parameters start with the default trusted network and are also given to the trusted
 * network serializer. The snapshot serializer reads and writes the base state's selected objects
 * through an anonymous provider, and a table list serializer wraps it again. All three serializers
 * are registered in the constructor. Clone rebuilds these links so that a copy reads and writes
 * its own selection and query parameters instead of the original's.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.data.PolicySnapshot;
import com.bellator.identity.common.data.TrustedNetwork;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryException;
import com.bellator.identity.common.ui.web.framework.domain.query.RuntimeQueryExceptionWrapper;
import com.bellator.identity.common.ui.web.framework.workflow.serializer.ObjectListViewWorkflowState;
import com.bellator.identity.common.ui.web.framework.workflow.serializer.TableListObjectSerializer;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.PolicySnapshotManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.PolicySnapshotProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.PolicySnapshotQueryParameters;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.TrustedNetworkLoaderProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.TrustedNetworkProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.serializer.PolicySnapshotWorflowParameterSerializer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.serializer.TrustedNetworkParameterSerializer;

import java.util.List;

public class PolicySnapshotWorkflowState
	extends ObjectListViewWorkflowState<PolicySnapshot, PolicySnapshotQueryParameters> {

	private PolicySnapshotWorflowParameterSerializer policySnapshotWorflowParameterSerializer = null;
	private TrustedNetworkParameterSerializer trustedNetworkParameterSerializer = null;
	private PolicySnapshotQueryParameters policySnapshotQueryParameters = null;

	public static String NAME = "policysnapshot";
	
	public PolicySnapshotWorkflowState(
			PolicySnapshotManagerProvider policySnapshotManagerProvider, 
			TrustedNetworkLoaderProvider trustedNetworkLoaderProvider,
			TrustedNetwork defaultTrustedNetwork,
			TrustedNetwork defaultSelectedTrustedNetwork) {
		
		
		super(NAME, PolicySnapshot.class, new PolicySnapshotQueryParameters(defaultTrustedNetwork), 
			20);
		 
		// Cached as the concrete type so it can be handed to the trusted network serializer below.
		this.policySnapshotQueryParameters = (PolicySnapshotQueryParameters) this.getQueryParameters();

		
		policySnapshotWorflowParameterSerializer = 
				new PolicySnapshotWorflowParameterSerializer(
				new PolicySnapshotProvider() {
			@Override
			public PolicySnapshot[] getPolicySnapshots() {
				return PolicySnapshotWorkflowState.this.getSelectedObjects();
			}

			@Override
			public void setPolicySnapshots(
					PolicySnapshot[] selectedPolicies) {
				PolicySnapshotWorkflowState.this.setSelectedObjects(selectedPolicies);
			}
			
		},trustedNetworkLoaderProvider);

		trustedNetworkParameterSerializer = 
				new TrustedNetworkParameterSerializer(
						trustedNetworkLoaderProvider, policySnapshotQueryParameters);
		
		// A failed load is logged and rethrown as an unchecked wrapper, so construction fails
		// rather than going on without a network list.
		List<TrustedNetwork> trustedNetworks = null;
		try {
			trustedNetworks = trustedNetworkLoaderProvider.getDataObjectsLoader().getAll();
		} catch (QueryException e) {
			
			getLog().error("Error", e);
			
			throw new RuntimeQueryExceptionWrapper(e);
		}
		// A non-null explicit default wins. Otherwise the first loaded network is chosen, and with
		// an empty list the selection is set to null.
		if (defaultSelectedTrustedNetwork != null) {
			trustedNetworkParameterSerializer.setSelectedTrustedNetwork(
					defaultSelectedTrustedNetwork);
		} else {
			TrustedNetwork tempTrustedNetwork = null;
			if (trustedNetworks.size() > 0) {
				tempTrustedNetwork = trustedNetworks.get(0);
			}
			trustedNetworkParameterSerializer.setSelectedTrustedNetwork(tempTrustedNetwork);
		}
		
		
		// Registered in this order: trusted network, snapshot selection, then the table wrapper
		// built on the snapshot serializer.
		this.registerSerializer(trustedNetworkParameterSerializer);
		this.registerSerializer(policySnapshotWorflowParameterSerializer);	
		this.registerSerializer(new TableListObjectSerializer(
				policySnapshotWorflowParameterSerializer));
	}

	/**
	 * Both trusted network accessors go through the serializer rather than the query parameters
	 * directly.
	 */
	public TrustedNetwork getSelectedTrustedNetwork() {
		
		return trustedNetworkParameterSerializer.getSelectedTrustedNetwork();
		
	}
	
	public void setSelectedTrustedNetwork(TrustedNetwork trustedNetwork) {
		trustedNetworkParameterSerializer.setSelectedTrustedNetwork(trustedNetwork);
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException {

		final PolicySnapshotWorkflowState clonedObj = (PolicySnapshotWorkflowState) super.clone();
		
		// Point the clone at its own registered serializer rather than the original's,
		// then give that serializer the clone's query parameters as provider
		clonedObj.trustedNetworkParameterSerializer = (TrustedNetworkParameterSerializer)
				clonedObj.findSerializer(this.trustedNetworkParameterSerializer.getParameterName());
				
		// The cast means the query parameters class must implement TrustedNetworkProvider, or
		// cloning fails with a ClassCastException.
		clonedObj.trustedNetworkParameterSerializer.setTrustedNetworkProvider(
				(TrustedNetworkProvider)clonedObj.getQueryParameters());
		
		// The snapshot serializer's provider, and the table serializer wrapping it, were made for
		// the original, so the clone gets its own, which read and write the clone's selection.
		clonedObj.policySnapshotWorflowParameterSerializer = (PolicySnapshotWorflowParameterSerializer)
				clonedObj.findSerializer(this.policySnapshotWorflowParameterSerializer.getParameterName());
		clonedObj.policySnapshotWorflowParameterSerializer.setPolicySnapshotProvider(new PolicySnapshotProvider() {
			public PolicySnapshot[] getPolicySnapshots() {
				return clonedObj.getSelectedObjects();
			}

			public void setPolicySnapshots(PolicySnapshot[] selectedPolicies) {
				clonedObj.setSelectedObjects(selectedPolicies);
			}
		});
		// The new table serializer wraps the clone's snapshot serializer, so its handling follows
		// the clone's selection.
		clonedObj.registerSerializer(new TableListObjectSerializer(
				clonedObj.policySnapshotWorflowParameterSerializer));
		
		return clonedObj;

	}
	

	/**
	 * Single and multiple selection both come from the base state; these methods only narrow the
	 * type.
	 */
	public PolicySnapshot getSelectedPolicySnapshot() {
		return (PolicySnapshot) this.getSelectedObject();
	}

	public void setSelectedPolicySnapshot(PolicySnapshot selectedPolicySnapshot) {
		this.setSelectedObject(selectedPolicySnapshot);
	}

	public PolicySnapshot[] getSelectedPolicySnapshots() {
		return (PolicySnapshot[]) this.getSelectedObjects();
	}

	public void setSelectedPolicySnapshots(PolicySnapshot[] selectedPolicySnapshots) {
		this.setSelectedObjects(selectedPolicySnapshots);
	}


    private transient LoggingObject log = null;

    private LoggingObject getLog() {
        if (log == null) {
                log = LoggingObject.createLog(this.getClass());
        }
        return log;
    }

}
