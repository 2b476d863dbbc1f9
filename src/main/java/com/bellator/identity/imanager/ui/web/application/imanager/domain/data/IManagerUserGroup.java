/*
 * Presents an inner Group as a domain member of the web layer: almost all Group methods forward
 * straight to the object returned by getInnerDataObject, so state such as name, DN, timestamps,
 * listeners and flags lives in that inner group. Membership calls differ: addUser and setUsers
 * first pass users through the data object factory's unwrapUser, so the inner group holds
 * unwrapped users. The user count is not read from the inner group but asked of the user manager,
 * which is looked up from its provider at each call. The constructor hands the inner group, loader
 * provider and factory to the superclass and resolves the domain manager once, at construction.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data;

import com.bellator.identity.common.data.DataObject;
import com.bellator.identity.common.data.DataObjectUpdateListener;
import com.bellator.identity.common.data.Group;
import com.bellator.identity.common.data.User;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.DomainManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.UserGroupObjectLoaderProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.UserManagerProvider;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class IManagerUserGroup extends AbstractIManagerDomainMember<Group> implements Group {

    /**
     * Used only by getUserCount; the provider rather than a manager is stored, so the manager used
     * is whatever the provider returns at the time of the call.
     */
    private UserManagerProvider userManagerProvider = null;

    public IManagerUserGroup(Group innerGroup, UserGroupObjectLoaderProvider userGroupObjecLoaderProvider, UserManagerProvider userManagerProvider, IManagerDataObjectFactory iManagerDataObjectFactory, DomainManagerProvider domainManagerProvider) {
        // getDomainManager is called here once, so the superclass receives the domain manager that
        // the provider gives at construction time, not at later calls.
        super(innerGroup,
                userGroupObjecLoaderProvider,
                iManagerDataObjectFactory,
                domainManagerProvider.getDomainManager());
        this.userManagerProvider = userManagerProvider;
    }

    public Group getInnerUserGroup() {
        // Gives the inner group typed as Group, the same object getInnerDataObject returns.
        return getInnerDataObject();
    }

    public int getUserCount() throws ManagerException {
        // Counts through the user manager with this wrapper, not the inner group, as the argument;
        // a ManagerException from the lookup or the count passes to the caller.
        return userManagerProvider.getUserManager().getUserCountForGroup(this);
    }

    public void setValues(com.bellator.identity.common.data.DataObject obj, boolean resetOwnedChildren) {
        // resetOwnedChildren is passed on unchanged; the one-argument overload further down leaves
        // that choice to the inner group.
        getInnerDataObject().setValues(obj, resetOwnedChildren);
    }

    public void addUser(User user) {
        // The user is unwrapped before it is stored, so the inner group's set holds the factory's
        // unwrapped form, the same form setUsers stores.
        user = getIManagerDataObjectFactory().unwrapUser(user);
        getInnerDataObject().addUser(user);
    }

    public Set<User> getUsers() {
        Set<User> unwrappedUsers = getInnerDataObject().getUsers();
        ArrayList<User> wrappedUsers = new ArrayList<User>(unwrappedUsers.size());
        for (User user : unwrappedUsers) {
            wrappedUsers.add(getIManagerDataObjectFactory().wrapUser(user));
        }
        return unwrappedUsers;
    }

    public int getUsersHashCode() {
        return getInnerDataObject().getUsersHashCode();
    }

    public void removeAllUsers() {
        getInnerDataObject().removeAllUsers();
    }

    public void removeUsers(User[] users) {
        // Each user goes through removeUser in array order; a null array throws
        // NullPointerException before any removal, and a failure midway leaves the earlier
        // removals in place.
        for (User user : users) {
            removeUser(user);
        }
    }

    public void removeUser(User user) {
        getInnerDataObject().removeUser(user);
    }

    public void setUsers(Set<User> users) {
        // A new set is built instead of changing the caller's; users.size() is read first, so a
        // null set throws NullPointerException before the inner group is touched.
        Set<User> unwrappedUsers = new HashSet<User>(users.size());
        for (User user : users) {
            // If two entries unwrap to equal users the HashSet keeps one, so three users passed in
            // can end as two stored.
            unwrappedUsers.add(getIManagerDataObjectFactory().unwrapUser(user));
        }
        // The inner group receives the new unwrapped set; the caller's set is not handed on.
        getInnerDataObject().setUsers(unwrappedUsers);
    }

    public String getDN() {
        return getInnerDataObject().getDN();
    }

    public String getIdentifier() {
        return getInnerDataObject().getIdentifier();
    }

    public Date getImportTime() {
        return getInnerDataObject().getImportTime();
    }

    public String getName() {
        return getInnerDataObject().getName();
    }

    public int getDomainObjectType() {
        return getInnerDataObject().getDomainObjectType();
    }

    public void setDN(String dn) {
        getInnerDataObject().setDN(dn);
    }

    public void setIdentifier(String identifier) {
        getInnerDataObject().setIdentifier(identifier);
    }

    public void setImportTime(Date importTime) {
        getInnerDataObject().setImportTime(importTime);
    }

    public void setName(String name) {
        getInnerDataObject().setName(name);
    }

    public void setDomainObjectType(int type) {
        getInnerDataObject().setDomainObjectType(type);
    }

    public Date getDeleteTime() {
        return getInnerDataObject().getDeleteTime();
    }

    public void setDeleteTime(Date deleteTime) {
        getInnerDataObject().setDeleteTime(deleteTime);
    }

    public String getAuditMessage() {
        return getInnerDataObject().getAuditMessage();
    }

    public Date getCreationTime() {
        return getInnerDataObject().getCreationTime();
    }

    public Date getUpdateTime() {
        return getInnerDataObject().getUpdateTime();
    }

    public void setCreationTime(Date creationTime) {
        getInnerDataObject().setCreationTime(creationTime);
    }

    public void setUpdateTime(Date updateTime) {
        getInnerDataObject().setUpdateTime(updateTime);
    }

    public void addDataObjectUpdateListener(DataObjectUpdateListener listener) {
        // The listener is registered on the inner group, so it sits with the inner group's other
        // listeners and not with this wrapper.
        getInnerDataObject().addDataObjectUpdateListener(listener);
    }

    public void fireDataObjectUpdateEvent() {
        getInnerDataObject().fireDataObjectUpdateEvent();
    }

    public int getId() {
        return getInnerDataObject().getId();
    }

    public Map getTransientValues() {
        return getInnerDataObject().getTransientValues();
    }

    public boolean isSystemObject() {
        return getInnerDataObject().isSystemObject();
    }

    public void removeDataObjectUpdateListener(DataObjectUpdateListener listener) {
        getInnerDataObject().removeDataObjectUpdateListener(listener);
    }

    public void setId(int id) {
        getInnerDataObject().setId(id);
    }

    public void setSystemObject(boolean systemObject) {
        getInnerDataObject().setSystemObject(systemObject);
    }

    public void setTransientValues(Map transientValues) {
        getInnerDataObject().setTransientValues(transientValues);
    }

    public void setValues(com.bellator.identity.common.data.DataObject obj) {
        getInnerDataObject().setValues(obj);
    }

    public int compareTo(Object o) {
        // Delegates with o as given, so the ordering is the inner group's own.
        return getInnerDataObject().compareTo(o);
    }

    public int getDirtyStatusId() {
        return getInnerDataObject().getDirtyStatusId();
    }

    public void setDirtyStatusId(int dirtyStatusId) {
        getInnerDataObject().setDirtyStatusId(dirtyStatusId);
    }

    public Object clone() throws CloneNotSupportedException {
        // The copy is made by the inner group and returned as it comes back.
        return getInnerDataObject().clone();
    }

    public boolean isUserRoleModifyProtected() {
        return getInnerDataObject().isUserRoleModifyProtected();
    }

    public void setUserRoleModifyProtected(boolean userModifyProtected) {
        getInnerDataObject().setUserRoleModifyProtected(userModifyProtected);
    }

    public boolean isUserRoleDeleteProtected() {
        return getInnerDataObject().isUserRoleDeleteProtected();
    }

    /**
     * Forwards to setUserRoleDeleteProtected, so this call changes the value read by
     * isUserRoleDeleteProtected.
     */
    public void setUserRoleDeleteProtected(boolean userDeleteProtected) {
        getInnerDataObject().setUserRoleDeleteProtected(userDeleteProtected);
    }

    public Integer getVersion() {
        return getInnerDataObject().getVersion();
    }

    public void setVersion(Integer version) {
        getInnerDataObject().setVersion(version);
    }

    public String getUniqueOsIdentifier() {
        return getInnerDataObject().getUniqueOsIdentifier();
    }

    public void setUniqueOsIdentifier(String uniqueOsIdentifier) {
        getInnerDataObject().setUniqueOsIdentifier(uniqueOsIdentifier);
    }

    public boolean isVcopsMonitoringEnabled() {
        return getInnerDataObject().isVcopsMonitoringEnabled();
    }

    public void setVcopsMonitoringEnabled(boolean vcopsMonitoringEnabled) {
        getInnerDataObject().setVcopsMonitoringEnabled(vcopsMonitoringEnabled);
    }

    public String getAutoMemberCriteria() {
        return getInnerDataObject().getAutoMemberCriteria();
    }

    public void setAutoMemberCriteria(String autoMemberCriteria) {
        getInnerDataObject().setAutoMemberCriteria(autoMemberCriteria);
    }

    public String getFQName() {
        // There is no setter for this value in this class, so it changes only through the inner
        // group.
        return getInnerDataObject().getFQName();
    }

    public int getCount() {
        return getInnerDataObject().getCount();
    }

    public void setCount(int count) {
        getInnerDataObject().setCount(count);
    }

    public User getCreatedBy() {
        return getInnerDataObject().getCreatedBy();
    }

    public User getLastModifiedBy() {
        return getInnerDataObject().getLastModifiedBy();
    }

    public User getDeletedBy() {
        return getInnerDataObject().getDeletedBy();
    }
}
