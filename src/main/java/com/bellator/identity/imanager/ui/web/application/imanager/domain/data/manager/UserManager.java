/*
 * Manages users for the web UI on top of the backend configuration service, supplying the generic
 * manager base class with user-specific query, count, save, delete and wrap steps. Query
 * parameters may carry a group. When they do, queries and counts are narrowed to that group by
 * unwrapping it to the inner DefaultGroup the service takes. Service results come back as
 * UserContainer objects, which unwrapDataObjectList turns into lists of factory-wrapped users.
 * Passwords are read and written apart from users, as USER-type Password records keyed by the
 * user's id.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.DefaultGroup;
import com.bellator.identity.common.data.Group;
import com.bellator.identity.common.data.Password;
import com.bellator.identity.common.data.PasswordType;
import com.bellator.identity.common.data.User;
import com.bellator.identity.common.data.UserContainer;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerDataObjectFactory;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerUserGroup;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.GroupableQueryParameters;

import java.util.ArrayList;
import java.util.List;

public class UserManager extends IManagerDataObjectManager<User, GroupableQueryParameters> {

    private transient DataObjectConfigurationService dataObjectConfigurationService = null;
    private transient IManagerDataObjectFactory dataObjectFactory = null;

    public UserManager(IManagerDataObjectFactory dataObjectFactory, DataObjectConfigurationService dataObjectConfigurationService) {
        super(dataObjectFactory, dataObjectConfigurationService, User.class);
        this.dataObjectConfigurationService = dataObjectConfigurationService;
        this.dataObjectFactory = dataObjectFactory;
    }

    /**
     * Looks up the USER-type password by the user's id. Returns null when handleServiceException
     * returns without throwing.
     */
    public Password getPassword(User user) throws ManagerException {
        Password pass = null;
        try {
            pass = dataObjectConfigurationService.getPassword(PasswordType.USER, user.getId());
        } catch (ServiceException e) {
            handleServiceException(e);
        }
        return pass;
    }

    /**
     * Builds a new Password record rather than loading the existing one, and hands the given
     * string to the service unchanged. The user must already have an id for the record to point
     * at.
     */
    public void setPassword(User user, String password) throws ManagerException {
        Password pass = new Password();
        pass.setAssociatedObjectId(user.getId());
        pass.setType(PasswordType.USER);
        pass.setPassword(password);
        try {
            dataObjectConfigurationService.savePassword(pass);
        } catch (ServiceException e) {
            handleServiceException(e);
        }
    }

    /**
     * Uses fresh parameters rather than the manager's current ones, so only the group is set and
     * getDataObjectCount takes its group branch. A null group gives the total user count instead.
     */
    public int getUserCountForGroup(Group group) throws ManagerException {
        int count = 0;
        GroupableQueryParameters groupableQueryParameters = new GroupableQueryParameters();
        groupableQueryParameters.setGroupable(group);
        count = getDataObjectCount(groupableQueryParameters);
        return count;
    }

    @Override
    protected Object queryDataObjects(GroupableQueryParameters queryParameters) throws ManagerException {
        UserContainer users = null;
        if (queryParameters.getGroupable() != null) {
            // The groupable must be an IManagerUserGroup whose inner group is a DefaultGroup; any
            // other type fails with ClassCastException.
            IManagerUserGroup iManagerUserGroup = (IManagerUserGroup) queryParameters.getGroupable();
            try {
                users = dataObjectConfigurationService.getUsers((DefaultGroup) iManagerUserGroup.getInnerUserGroup(), queryParameters.getOrderByColumnNames(), queryParameters.getOrderByDirections(), queryParameters.getStartAt(), queryParameters.getMaxRecordsPerPage());
            } catch (ServiceException e) {
                handleServiceException(e);
            }
        } else {
            try {
                users = dataObjectConfigurationService.getUsers(queryParameters.getOrderByColumnNames(), queryParameters.getOrderByDirections(), queryParameters.getStartAt(), queryParameters.getMaxRecordsPerPage());
            } catch (ServiceException e) {
                handleServiceException(e);
            }
        }
        return users;
    }

    @Override
    protected Object queryDataObjectsWithCriteria(GroupableQueryParameters queryParameters) throws ManagerException {
        UserContainer users = null;
        if (queryParameters.getGroupable() != null) {
            IManagerUserGroup iManagerUserGroup = (IManagerUserGroup) queryParameters.getGroupable();
            // With a group but no criteria this returns null without querying, and
            // unwrapDataObjectList then passes null to guaranteeValidList. Without a group, the
            // criteria are passed on even when null.
            if (queryParameters.getCriteria() != null) {
                try {
                    users = dataObjectConfigurationService.getUsers((DefaultGroup) iManagerUserGroup.getInnerUserGroup(), queryParameters.getCriteria(), queryParameters.getOrderByColumnNames(), queryParameters.getOrderByDirections(), queryParameters.getStartAt(), queryParameters.getMaxRecordsPerPage());
                } catch (ServiceException e) {
                    handleServiceException(e);
                }
            }
        } else {
            try {
                users = dataObjectConfigurationService.getUsers(queryParameters.getCriteria(), queryParameters.getOrderByColumnNames(), queryParameters.getOrderByDirections(), queryParameters.getStartAt(), queryParameters.getMaxRecordsPerPage());
            } catch (ServiceException e) {
                handleServiceException(e);
            }
        }
        return users;
    }

    @Override
    protected Object queryDataObjectsWithCombinedMatch(GroupableQueryParameters queryParameters) throws ManagerException {
        UserContainer users = null;
        try {
            // Combined matching ignores both the group and the ordering in the parameters and
            // searches all users.
            users = dataObjectConfigurationService.getUsers(queryParameters.getCriteria(), queryParameters.getStartAt(), queryParameters.getMaxRecordsPerPage());
        } catch (ServiceException e) {
            handleServiceException(e);
        }
        return users;
    }

    @Override
    protected void saveDataObject(User dataObject) throws ManagerException {
        saveGenericDataObject(dataObject);
    }

    @Override
    protected List<User> unwrapDataObjectList(Object containerObject) {
        // Each user in the container is wrapped through the factory, and the result list is sized
        // to the source list.
        UserContainer userContainer = (UserContainer) containerObject;
        List<User> users;
        if (userContainer != null) {
            users = guaranteeValidList(userContainer.getUsers());
        } else {
            users = guaranteeValidList(null);
        }
        ArrayList<User> iManagerUsers = new ArrayList<User>(users.size());
        for (User user : users) {
            iManagerUsers.add(dataObjectFactory.wrapUser(user));
        }
        return iManagerUsers;
    }

    @Override
    public User unwrapInnerDataObject(User dataObject) {
        return dataObjectFactory.unwrapUser(dataObject);
    }

    @Override
    protected User newDataObject() {
        return dataObjectFactory.createUser();
    }

    /**
     * Unpaged fetch of every user, separate from the parameterised override.
     */
    protected Object queryDataObjects() throws ManagerException {
        UserContainer users = null;
        try {
            users = dataObjectConfigurationService.getUsers();
        } catch (ServiceException e) {
            handleServiceException(e);
        }
        return users;
    }

    @Override
    protected void deleteDataObject(User dataObject) throws ManagerException {
        deleteGenericDataObject(dataObject);
    }

    @Override
    protected User getDataObject(int id) throws ManagerException {
        User user = null;
        try {
            User rawUser = dataObjectConfigurationService.getUser(id);
            // A missing user comes back as null rather than as a wrapped object.
            if (rawUser != null) {
                user = dataObjectFactory.wrapUser(rawUser);
            }
        } catch (ServiceException e) {
            handleServiceException(e);
        }
        return user;
    }

    protected void deleteDataObjects(List<User> dataObjects) throws ManagerException {
        deleteGenericDataObjects(dataObjects);
    }

    @Override
    protected int getDataObjectCount(GroupableQueryParameters queryParameters) throws ManagerException {
        // Stays -1 if handleServiceException returns instead of throwing. Unlike the queries, the
        // count ignores criteria. It is the group's user count when a group is set, otherwise the
        // total number of users.
        int count = -1;
        try {
            if (queryParameters.getGroupable() != null) {
                IManagerUserGroup iManagerUserGroup = (IManagerUserGroup) queryParameters.getGroupable();
                count = dataObjectConfigurationService.getUserCount((DefaultGroup) iManagerUserGroup.getInnerUserGroup());
            } else {
                count = dataObjectConfigurationService.getCount(User.class);
            }
        } catch (ServiceException e) {
            handleServiceException(e);
        }
        return count;
    }

    @Override
    protected Object getSpecialDataObjects() throws ManagerException {
        UserContainer userContainer = null;
        try {
            // Special users come from a dedicated service call that takes no query parameters.
            userContainer = dataObjectConfigurationService.getSpecialUsers();
        } catch (ServiceException e) {
            handleServiceException(e);
        }
        return userContainer;
    }

    @Override
    protected GroupableQueryParameters newQueryParameters() {
        return new GroupableQueryParameters();
    }
}
