/*
 * Connects the asset (node) group pages to DataObjectConfigurationService through the
 * IManagerDataObjectManager lifecycle. Query hooks return a NodeGroupContainer,
 * unwrapDataObjectList wraps each NodeGroup through the data object factory, and
 * unwrapInnerDataObject reverses that wrapping. Save and delete use the base class's generic
 * helpers; lookups, counts and searches call the service directly and send ServiceException to
 * handleServiceException. Criteria and combined-match queries use the quick search when the
 * parameters ask for it and a full paged search otherwise. getAllLocal and the no-argument query
 * build their own parameters, sorted by name ascending with a very large page size.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.NodeGroup;
import com.bellator.identity.common.data.NodeGroupContainer;
import com.bellator.identity.common.data.SortDirection;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerDataObjectFactory;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.AssetManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.AssetGroupQueryParameters;

import java.util.ArrayList;
import java.util.List;

public class AssetGroupManager extends
    IManagerDataObjectManager<NodeGroup, AssetGroupQueryParameters> {

  /**
   * Transient, so a deserialized manager has these collaborators null, since no constructor runs
   * to set them.
   */
  private transient DataObjectConfigurationService dataObjectConfigurationService = null;

  private transient IManagerDataObjectFactory dataObjectFactory = null;

  private transient AssetManagerProvider assetManagerProvider = null;


  /**
   * Instantiates a new asset group manager.
   * 
   * @param dataObjectFactory the data object factory
   * @param dataObjectConfigurationService the data object configuration service
   * @param assetManagerProvider the asset manager provider
   */
  public AssetGroupManager(IManagerDataObjectFactory dataObjectFactory,
      DataObjectConfigurationService dataObjectConfigurationService,
      AssetManagerProvider assetManagerProvider) {

    // NodeGroup.class tells the base class which type its generic save and delete helpers handle.
    super(dataObjectFactory, dataObjectConfigurationService, NodeGroup.class);

    this.dataObjectConfigurationService = dataObjectConfigurationService;
    this.dataObjectFactory = dataObjectFactory;
    this.assetManagerProvider = assetManagerProvider;
  }


  /**
   * Gets all local only asset groups.
   * 
   * @return the asset groups
   * 
   * @throws ManagerException
   */
  public List<NodeGroup> getAllLocal() throws ManagerException {

    // Built locally instead of taken from the page, so the page's own filters and paging are not
    // affected.
    AssetGroupQueryParameters assetGroupQueryParameters = new AssetGroupQueryParameters();

    assetGroupQueryParameters.setOrderByColumnNames(new String[] {"name"});
    assetGroupQueryParameters.setOrderByDirections(new SortDirection[] {SortDirection.ASCENDING});
    // One billion records per page puts every local group into a single page.
    assetGroupQueryParameters.setMaxRecordsPerPage(1000000000);
    assetGroupQueryParameters.setLocalOnly(true);

    // Goes through the base class's executeQuery, so the query hooks below do the actual fetch.
    return executeQuery(assetGroupQueryParameters).getData();
  }


  protected Object queryDataObjects() throws ManagerException {

    AssetGroupQueryParameters assetGroupQueryParameters = new AssetGroupQueryParameters();

    assetGroupQueryParameters.setOrderByColumnNames(new String[] {"name"});
    assetGroupQueryParameters.setOrderByDirections(new SortDirection[] {SortDirection.ASCENDING});
    // Same sort as getAllLocal, but with Integer.MAX_VALUE as the page size and local-only left
    // unset.
    assetGroupQueryParameters.setMaxRecordsPerPage(Integer.MAX_VALUE);

    return queryDataObjects(assetGroupQueryParameters);
  }


  @Override
  protected Object queryDataObjects(AssetGroupQueryParameters queryParameters)
      throws ManagerException {

    NodeGroupContainer nodeGroupContainer = null;

    try {

      // Both the second argument and the criteria argument are null, so only local-only, ordering
      // and paging narrow the result.
      nodeGroupContainer =
          dataObjectConfigurationService.getNodeGroups(queryParameters.isLocalOnly(), null, null,
              queryParameters.getOrderByColumnNames(), queryParameters.getOrderByDirections(),
              queryParameters.getStartAt(), queryParameters.getMaxRecordsPerPage());
    }
    catch (ServiceException e) {

      handleServiceException(e);
    }

    return nodeGroupContainer;
  }


  @Override
  protected Object queryDataObjectsWithCriteria(AssetGroupQueryParameters queryParameters)
      throws ManagerException {

    NodeGroupContainer nodeGroupContainer = null;

    try {

      // The quick search passes only the criteria and the page size; ordering, startAt and
      // local-only are ignored.
      if (queryParameters.isQuickSearch())
        nodeGroupContainer =
            dataObjectConfigurationService.quickSearchNodeGroups(queryParameters.getCriteria(),
                queryParameters.getMaxRecordsPerPage());
      else
        nodeGroupContainer =
            dataObjectConfigurationService.getNodeGroups(queryParameters.isLocalOnly(), null,
                queryParameters.getCriteria(), queryParameters.getOrderByColumnNames(),
                queryParameters.getOrderByDirections(), queryParameters.getStartAt(),
                queryParameters.getMaxRecordsPerPage());
    }
    catch (ServiceException e) {

      handleServiceException(e);
    }

    return nodeGroupContainer;
  }


  @Override
  protected Object queryDataObjectsWithCombinedMatch(AssetGroupQueryParameters queryParameters)
      throws ManagerException {

    NodeGroupContainer nodeGroupContainer = null;

    try {

      // The non-quick branch matches queryDataObjectsWithCriteria except that ordering is passed
      // as null.
      if (queryParameters.isQuickSearch())
        nodeGroupContainer =
            dataObjectConfigurationService.quickSearchNodeGroups(queryParameters.getCriteria(),
                queryParameters.getMaxRecordsPerPage());
      else
        nodeGroupContainer =
            dataObjectConfigurationService.getNodeGroups(queryParameters.isLocalOnly(), null,
                queryParameters.getCriteria(), null, null, queryParameters.getStartAt(),
                queryParameters.getMaxRecordsPerPage());
    }
    catch (ServiceException e) {

      handleServiceException(e);
    }

    return nodeGroupContainer;
  }


  @Override
  protected void saveDataObject(NodeGroup dataObject) throws ManagerException {

    saveGenericDataObject(dataObject);
  }


  @SuppressWarnings("unchecked")
  @Override
  protected List<NodeGroup> unwrapDataObjectList(Object containerObject) {

    NodeGroupContainer nodeGroupContainer = (NodeGroupContainer) containerObject;

    List<NodeGroup> nodeGroups = null;

    /* Protect against null */
    if (nodeGroupContainer != null)
      nodeGroups = guaranteeValidList(nodeGroupContainer.getNodeGroups());
    else
      nodeGroups = guaranteeValidList(null);

    // Presized to the source list, which guaranteeValidList has already made non-null.
    ArrayList<NodeGroup> iManagerNodeGroups = new ArrayList<NodeGroup>(nodeGroups.size());

    for (NodeGroup nodeGroup : nodeGroups)
      iManagerNodeGroups.add(dataObjectFactory.wrapNodeGroup(nodeGroup));

    return iManagerNodeGroups;
  }


  @Override
  protected NodeGroup newDataObject() {

    return dataObjectFactory.createNodeGroup();
  }


  @Override
  protected void deleteDataObject(NodeGroup dataObject) throws ManagerException {

    deleteGenericDataObject(dataObject);
  }


  @Override
  protected NodeGroup getDataObject(int id) throws ManagerException {

    NodeGroup nodeGroup = null;

    try {

      NodeGroup rawNodeGroup = dataObjectConfigurationService.getNodeGroup(id);

      // A null from the service is returned as null rather than wrapped.
      if (rawNodeGroup != null)
        nodeGroup = dataObjectFactory.wrapNodeGroup(rawNodeGroup);
    }
    catch (ServiceException e) {

      handleServiceException(e);
    }

    return nodeGroup;
  }


  protected void deleteDataObjects(List<NodeGroup> dataObjects) throws ManagerException {

    deleteGenericDataObjects(dataObjects);
  }


  @Override
  protected int getDataObjectCount(AssetGroupQueryParameters queryParameters)
      throws ManagerException {

    // -1 is returned if the service fails and handleServiceException does not throw.
    int count = -1;

    try {

      // The count depends on the class alone; no value from queryParameters, such as local-only,
      // is passed.
      count = dataObjectConfigurationService.getCount(NodeGroup.class);
    }
    catch (ServiceException e) {

      handleServiceException(e);
    }

    return count;
  }


  @Override
  protected Object getSpecialDataObjects() throws ManagerException {

    // Asset groups have no special objects, so null is returned.
    return null;
  }


  @Override
  protected AssetGroupQueryParameters newQueryParameters() {

    return new AssetGroupQueryParameters();
  }


  @Override
  public NodeGroup unwrapInnerDataObject(NodeGroup nodeGroup) {

    // Reverses the factory's wrapNodeGroup, giving back the service-level NodeGroup.
    return dataObjectFactory.unwrapNodeGroup(nodeGroup);
  }

}
