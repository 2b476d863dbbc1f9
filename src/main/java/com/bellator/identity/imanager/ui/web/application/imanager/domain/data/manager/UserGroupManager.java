/*
 * Manages user groups for the web UI on top of the backend configuration service, supplying the
 * generic manager base class with group-specific query, save, delete, count and wrap steps.
 * Service results arrive as GroupContainer objects, and unwrapDataObjectList wraps each raw group
 * through the factory. Groups tied to the manual domain given at construction are found by
 * fetching every group and filtering by domain id in memory. The two dashboard groups are looked
 * up by name among those manual groups and kept in a short-lived cache that is read and filled
 * under the manager's own lock.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.Domain;
import com.bellator.identity.common.data.Group;
import com.bellator.identity.common.data.GroupContainer;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerDataObjectFactory;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.UserGroupQueryParameters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class UserGroupManager extends IManagerDataObjectManager<Group, UserGroupQueryParameters> {

    /**
     * Exact, case-sensitive names that getNamedManualUserGroup matches against the manual groups.
     */
    private static final String DASH_USER_GROUP_NAME = "dash_user";
    private static final String DASH_ADMIN_GROUP_NAME = "dash_admin";

    private transient DataObjectConfigurationService dataObjectConfigurationService = null;
    private transient IManagerDataObjectFactory dataObjectFactory = null;
    /**
     * Domain used as the filter for getManualGroups and as the default domain of groups created by
     * newDataObject.
     */
    private Domain manualDomain = null;

    /**
     * Entries expire ten minutes after being written. Weak values let an entry vanish earlier once
     * nothing else holds the group, so a lookup can miss at any time and must be able to reload.
     */
    Cache<String, Group> namedGroupCache = CacheBuilder.newBuilder()
            .expireAfterWrite(10, TimeUnit.MINUTES)
            .weakValues()
            .build();

    public UserGroupManager(IManagerDataObjectFactory dataObjectFactory, DataObjectConfigurationService dataObjectConfigurationService, Domain manualDomain) {
        super(dataObjectFactory, dataObjectConfigurationService, Group.class);
        this.dataObjectConfigurationService = dataObjectConfigurationService;
        this.dataObjectFactory = dataObjectFactory;
        this.manualDomain = manualDomain;
    }

    /**
     * Builds parameters through the base class, sets the manual domain as criteria and runs the
     * in-memory domain filter. Paging and ordering in the parameters are not applied on this path.
     */
    public List<Group> getManualGroups() throws ManagerException {
        UserGroupQueryParameters queryParameters = getQueryParameters();
        queryParameters.setDomainCriteria(this.manualDomain);
        return guaranteeValidList(unwrapDataObjectList(queryDataObjectsWithDomainCriteria(queryParameters)));
    }

    /**
     * Returns the first manual group whose name equals the argument exactly, or null if none
     * matches. A miss is not cached, so every call for an absent name queries the service again.
     */
    private Group getNamedManualUserGroup(String name) throws ManagerException {
        Group userGroup = null;
        // Locking this manager makes the check, reload and put a single step, so concurrent
        // callers on a cold cache reload one at a time.
        synchronized (this) {
            userGroup = this.namedGroupCache.getIfPresent(name);
            if (userGroup == null) {
                List<Group> groups = getManualGroups();
                for (Group group : groups) {
                    if (group.getName().equals(name)) {
                        namedGroupCache.put(name, group);
                        userGroup = group;
                        break;
                    }
                }
            }
        }
        // The group is wrapped outside the lock, so the cache only holds what getManualGroups
        // returned.
        if (userGroup != null) {
            userGroup = dataObjectFactory.wrapGroup(userGroup);
        }
        return userGroup;
    }

    public Group getDashboardUserGroup() throws ManagerException {
        return getNamedManualUserGroup(DASH_USER_GROUP_NAME);
    }

    public Group getDashboardAdminGroup() throws ManagerException {
        return getNamedManualUserGroup(DASH_ADMIN_GROUP_NAME);
    }

    @Override
    protected Object queryDataObjects(UserGroupQueryParameters queryParameters) throws ManagerException {
        GroupContainer userGroupContainer = null;
        try {
            userGroupContainer = dataObjectConfigurationService.getUserGroups(queryParameters.getOrderByColumnNames(), queryParameters.getOrderByDirections(), queryParameters.getStartAt(), queryParameters.getMaxRecordsPerPage());
        } catch (ServiceException e) {
            handleServiceException(e);
        }
        return userGroupContainer;
    }

    @Override
    protected Object queryDataObjectsWithCriteria(UserGroupQueryParameters queryParameters) throws ManagerException {
        GroupContainer userGroupContainer = null;
        try {
            userGroupContainer = dataObjectConfigurationService.getUserGroups(queryParameters.getCriteria(), queryParameters.getOrderByColumnNames(), queryParameters.getOrderByDirections(), queryParameters.getStartAt(), queryParameters.getMaxRecordsPerPage());
        } catch (ServiceException e) {
            handleServiceException(e);
        }
        return userGroupContainer;
    }

    @Override
    protected Object queryDataObjectsWithCombinedMatch(UserGroupQueryParameters queryParameters) throws ManagerException {
        GroupContainer userGroupContainer = null;
        try {
            userGroupContainer = dataObjectConfigurationService.getUserGroups(queryParameters.getCriteria(), queryParameters.getStartAt(), queryParameters.getMaxRecordsPerPage());
        } catch (ServiceException e) {
            handleServiceException(e);
        }
        return userGroupContainer;
    }

    /**
     * Ignores the order, paging and plain criteria in the parameters. It loads every group, wraps
     * them through unwrapDataObjectList and keeps those whose domain id equals the criteria
     * domain's id. With no domain criteria it returns null without calling the service.
     */
    protected Object queryDataObjectsWithDomainCriteria(UserGroupQueryParameters queryParameters) throws ManagerException {
        GroupContainer userGroupContainer = null;
        if (queryParameters.getDomainCriteria() != null) {
            try {
                userGroupContainer = dataObjectConfigurationService.getUserGroups();
                List<Group> groupList = guaranteeValidList(unwrapDataObjectList(userGroupContainer));
                ArrayList<Group> newUserGroupList = new ArrayList<Group>();
                for (Group group : groupList) {
                    // Groups without a domain never match, and the null check keeps getId from
                    // being called on a missing domain.
                    if ((group.getDomain() != null) && (group.getDomain().getId() == queryParameters.getDomainCriteria().getId())) {
                        newUserGroupList.add(group);
                    }
                }
                // The filtered groups are already wrapped, so a later pass through
                // unwrapDataObjectList wraps them again.
                userGroupContainer = new GroupContainer(newUserGroupList);
            } catch (ServiceException e) {
                handleServiceException(e);
            }
        }
        return userGroupContainer;
    }

    @Override
    protected void saveDataObject(Group dataObject) throws ManagerException {
        saveGenericDataObject(dataObject);
    }

    @Override
    protected List<Group> unwrapDataObjectList(Object containerObject) {
        // A null container, as returned by the domain query with no criteria, is handled by
        // passing null to guaranteeValidList.
        GroupContainer userGroupContainer = (GroupContainer) containerObject;
        List<Group> userGroups;
        if (userGroupContainer != null) {
            userGroups = guaranteeValidList(userGroupContainer.getGroups());
        } else {
            userGroups = guaranteeValidList(null);
        }
        ArrayList<Group> iManagerUserGroups = new ArrayList<Group>(userGroups.size());
        for (Group userGroup : userGroups) {
            iManagerUserGroups.add(dataObjectFactory.wrapGroup(userGroup));
        }
        return iManagerUserGroups;
    }

    @Override
    public Group unwrapInnerDataObject(Group dataObject) {
        return dataObjectFactory.unwrapUserGroup(dataObject);
    }

    @Override
    protected Group newDataObject() {
        Group newGroup = dataObjectFactory.createGroup();
        // A domain already set by the factory is kept; only a missing one falls back to the manual
        // domain.
        if (newGroup.getDomain() == null) {
            newGroup.setDomain(this.manualDomain);
        }
        return newGroup;
    }

    /**
     * Unpaged fetch of every group. This is not an override of the parameterised form.
     */
    protected Object queryDataObjects() throws ManagerException {
        GroupContainer userGroupContainer = null;
        try {
            userGroupContainer = dataObjectConfigurationService.getUserGroups();
        } catch (ServiceException e) {
            handleServiceException(e);
        }
        return userGroupContainer;
    }

    @Override
    protected void deleteDataObject(Group dataObject) throws ManagerException {
        deleteGenericDataObject(dataObject);
    }

    @Override
    protected Group getDataObject(int id) throws ManagerException {
        Group group = null;
        try {
            // A null raw group stays null instead of being wrapped.
            Group rawGroup = dataObjectConfigurationService.getUserGroup(id);
            if (rawGroup != null) {
                group = dataObjectFactory.wrapGroup(rawGroup);
            }
        } catch (ServiceException e) {
            handleServiceException(e);
        }
        return group;
    }

    protected void deleteDataObjects(List<Group> dataObjects) throws ManagerException {
        deleteGenericDataObjects(dataObjects);
    }

    @Override
    protected int getDataObjectCount(UserGroupQueryParameters queryParameters) throws ManagerException {
        // Stays -1 if handleServiceException returns instead of throwing. The parameters are
        // ignored, so the result is always the total number of groups.
        int count = -1;
        try {
            count = dataObjectConfigurationService.getCount(Group.class);
        } catch (ServiceException e) {
            handleServiceException(e);
        }
        return count;
    }

    @Override
    protected Object getSpecialDataObjects() throws ManagerException {
        // This manager supplies no special groups; callers receive null.
        return null;
    }

    @Override
    protected UserGroupQueryParameters newQueryParameters() {
        return new UserGroupQueryParameters();
    }
}
