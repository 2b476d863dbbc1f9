/*
 * Serves policy snapshots to the framework's generic object manager by turning its hooks into
 * PolicyConfigurationService calls. Snapshots are keyed by their snapshot time: getPolicies and
 * the delete path both pass getSnapshotTime().getTime() to the service instead of an id. Paged
 * queries and counts take the trusted network stored in the query parameters, unwrap it through
 * IManagerDataObjectFactory and cast it to DefaultTrustedNetwork, while newQueryParameters seeds
 * that network from DefaultTrustedNetworkProvider. Query hooks return the raw
 * PolicySnapshotContainer, and unwrapDataObjectList later pulls the snapshot list out of it.
 * Service failures go to handleServiceException; if that returns, the method falls back to its
 * initial null or zero.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.DefaultTrustedNetwork;
import com.bellator.identity.common.data.Policy;
import com.bellator.identity.common.data.PolicyContainer;
import com.bellator.identity.common.data.PolicySnapshot;
import com.bellator.identity.common.data.PolicySnapshotContainer;
import com.bellator.identity.common.data.TrustedNetwork;
import com.bellator.identity.common.ui.web.framework.domain.manager.DefaultObjectManagerImpl;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.imanager.backend.service.PolicyConfigurationService;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerDataObjectFactory;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.DefaultTrustedNetworkProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.PolicySnapshotQueryParameters;

import java.util.ArrayList;
import java.util.List;

public class PolicySnapshotManager extends DefaultObjectManagerImpl<PolicySnapshot, PolicySnapshotQueryParameters>    {

    /* begin: identity application transient data */

    private transient PolicyConfigurationService policyConfigurationService = null;
    private DefaultTrustedNetworkProvider defaultTrustedNetworkProvider = null;
    private IManagerDataObjectFactory dataObjectFactory = null;

    /* end: identity application transient data */

    /* constructors */

    public PolicySnapshotManager(PolicyConfigurationService policyConfigurationService,
                                 DefaultTrustedNetworkProvider defaultTrustedNetworkProvider,
                                 IManagerDataObjectFactory dataObjectFactory) {
        this.policyConfigurationService = policyConfigurationService;
        this.defaultTrustedNetworkProvider = defaultTrustedNetworkProvider;
        this.dataObjectFactory = dataObjectFactory;
    }

    /**
     * Looks up the policies that belong to one snapshot, matched on its snapshot time. A null
     * container or a null policy list yields a new empty list, so a failed lookup whose exception
     * handler returns reads as no policies rather than null.
     */
    public List<Policy> getPolicies(PolicySnapshot policySnapshot) throws ManagerException {
        PolicyContainer policyContainer = null;
        try {
            policyContainer = policyConfigurationService.getAllBySnapshot(policySnapshot.getSnapshotTime().getTime());
        }
        catch (ServiceException e) {
            handleServiceException(e);
        }

        if (policyContainer != null && policyContainer.getPolicies() != null) {
            return policyContainer.getPolicies();
        }
        else {
            return new ArrayList<Policy>(0);
        }
    }

    @Override
    protected void deleteDataObject(PolicySnapshot dataObject) throws ManagerException {
        // A single delete is routed through the list version so both paths make the same
        // per-snapshot service call.
        ArrayList<PolicySnapshot> policySnapshot = new ArrayList<PolicySnapshot>();
        policySnapshot.add(dataObject);
        deleteDataObjects(policySnapshot);
    }

    protected void deleteDataObjects(List<PolicySnapshot> dataObjects) throws ManagerException {
        // The try wraps the whole loop, so a ServiceException on one snapshot skips every snapshot
        // after it; with three snapshots and a failure on the second, the third is never sent to
        // the service.
        try {
            for (PolicySnapshot policySnapshot : dataObjects) {
                policyConfigurationService.deleteSnapshots(policySnapshot.getSnapshotTime().getTime());
            }
        }
        catch (ServiceException e) {
            handleServiceException(e);
        }
    }

    @Override
    protected PolicySnapshotQueryParameters newQueryParameters() {
        // New query parameters start with the provider's default trusted network, which the paged
        // query and the count later unwrap.
        return new PolicySnapshotQueryParameters(defaultTrustedNetworkProvider.getDefaultTrustedNetwork());
    }

    @Override
    protected Object queryDataObjects() throws ManagerException {
        PolicySnapshotContainer policySnapshotContainer = null;
        try {
            // The unpaged query passes null to getSnapshots instead of a trusted network taken
            // from query parameters.
            policySnapshotContainer = policyConfigurationService.getSnapshots(null);
        }
        catch (ServiceException e) {
            handleServiceException(e);
        }

        return policySnapshotContainer;
    }

    @Override
    protected Object queryDataObjects(PolicySnapshotQueryParameters queryParameters) throws ManagerException {
        PolicySnapshotContainer policySnapshotContainer = null;
        try {
            // The stored trusted network is unwrapped back to the service-level object, and the
            // cast requires it to be a DefaultTrustedNetwork; sort columns, directions, start
            // offset and page size pass through unchanged.
            policySnapshotContainer = policyConfigurationService.getSnapshots(
                                            (DefaultTrustedNetwork)dataObjectFactory.unwrapTrustedNetwork(
                                                queryParameters.getTrustedNetwork()),
                                                queryParameters.getOrderByColumnNames(),
                                                queryParameters.getOrderByDirections(),
                                                queryParameters.getStartAt(),
                                                queryParameters.getMaxRecordsPerPage()
                                        );
        }
        catch (ServiceException e) {
            handleServiceException(e);
        }
        return policySnapshotContainer;
    }

    protected List<PolicySnapshot> unwrapDataObjectList(Object containerObject) {
        // The container comes from either queryDataObjects overload; a null one, left when the
        // exception handler returns, still goes through guaranteeValidList like a real list.
        PolicySnapshotContainer policySnapshotContainer = (PolicySnapshotContainer)containerObject;

        List<PolicySnapshot> policySnapshots = null;
        if (policySnapshotContainer != null) {
            policySnapshots = guaranteeValidList(policySnapshotContainer.getPolicySnapshots());
        }
        else {
            policySnapshots = guaranteeValidList(null);
        }
        return policySnapshots;
    }

    @Override
    protected int getDataObjectCount(PolicySnapshotQueryParameters queryParameters) throws ManagerException {
        int policySnapshotCount = 0;

        // Unwrapping happens outside the try, so only the service call's ServiceException reaches
        // handleServiceException; the count uses the same network as the paged query but no sort
        // or paging values.
        TrustedNetwork queryTrustedNetwork = dataObjectFactory.unwrapTrustedNetwork(queryParameters.getTrustedNetwork());
        try {
            policySnapshotCount = policyConfigurationService.getSnapshotCount((DefaultTrustedNetwork)queryTrustedNetwork);
        }
        catch (ServiceException e) {
            handleServiceException(e);
        }
        return policySnapshotCount;
    }

    @Override
    protected PolicySnapshot getDataObject(int id) throws ManagerException {
        return null;
    }

    @Override
    protected void saveDataObject(PolicySnapshot dataObject) throws ManagerException {

    }

    @Override
    protected PolicySnapshot newDataObject() {
        return null;
    }
}
