/*
 * Wraps a Domain so it can be handed around as a detachable object while behaving as the Domain it
 * holds. No fields are declared here: each call reaches the wrapped instance through
 * getInnerDataObject() from DetachableDomainObject, so reads and writes land on whatever object
 * the base class currently supplies. Four deprecated schedule methods are the only members that do
 * not forward: the two getters return fixed values and the two setters do nothing. All other
 * Domain and DataObject methods pass their arguments straight through and return the inner result
 * unchanged.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data;

import com.bellator.identity.common.data.DataObject;
import com.bellator.identity.common.data.DataObjectUpdateListener;
import com.bellator.identity.common.data.Domain;
import com.bellator.identity.common.data.DomainController;
import com.bellator.identity.common.data.DomainMember;
import com.bellator.identity.common.data.StorableJob;
import com.bellator.identity.common.ui.web.application.base.domain.DetachableDomainObject;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.DomainObjectLoaderProvider;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * A detachable {@link com.bellator.identity.common.data.Domain} object, which delegates to the wrapped domain.
 */
@SuppressWarnings({"serial", "deprecation" })
public class IManagerDomain extends DetachableDomainObject<Domain> implements Domain {

	// Both arguments go to the base class unchanged; this class adds no state, so the wrapped
	// domain and the loader provider are kept only by DetachableDomainObject.
	public IManagerDomain(Domain innerDomain, DomainObjectLoaderProvider domainObjectLoaderProvider) {
		super (innerDomain, domainObjectLoaderProvider);
	}

	@Override
	public void addController(DomainController controller) {
		// Controller changes are made on the wrapped domain, so they show through any other
		// reference to that same inner object.
		getInnerDataObject().addController(controller);
	}

	@Override
	public StorableJob getAuthEventImportJob() {
		return getInnerDataObject().getAuthEventImportJob();
	}

	@Override
	public List<DomainController> getControllers() {
		// The list comes straight from the wrapped domain; this method makes no copy of its own.
		return getInnerDataObject().getControllers();
	}

	@Override
	public String getDefaultDomain() {
		return getInnerDataObject().getDefaultDomain();
	}

	@Override
	public StorableJob getImportScheduleJob() {
		return getInnerDataObject().getImportScheduleJob();
	}

	@Override
	public int getInterval() {
		return getInnerDataObject().getInterval();
	}

	@Override
	public Date getLastAuthEventImportDate() {
		return getInnerDataObject().getLastAuthEventImportDate();
	}

	@Override
	public String getLastAuthEventImportStatus() {
		return getInnerDataObject().getLastAuthEventImportStatus();
	}

	@Override
	public Date getLastImportDate() {
		return getInnerDataObject().getLastImportDate();
	}

	@Override
	public String getLastImportStatus() {
		return getInnerDataObject().getLastImportStatus();
	}

	@Override
	public List<DomainMember> getMembers() {
		return getInnerDataObject().getMembers();
	}

	@Override
	public void setValues(DataObject obj, boolean resetOwnedChildren) {
		// Both the source object and the resetOwnedChildren flag are passed through, so how owned
		// children are handled is decided entirely by the wrapped domain.
		getInnerDataObject().setValues(obj, resetOwnedChildren);
	}

	@Override
	public String getName() {
		return getInnerDataObject().getName();
	}

	@Deprecated
	public Date getStartDate() {
		// Returns null whatever the wrapped domain holds, so callers must cope with a null start
		// date.
		return null;
	}

	@Deprecated
	public boolean isScheduleActive() {
		// Reports false without consulting the wrapped domain.
		return false;
	}

	@Override
	public void removeController(DomainController controller) {
		getInnerDataObject().removeController(controller);
	}

	@Override
	public void setAuthEventImportJob(StorableJob authEventImportJob) {
		getInnerDataObject().setAuthEventImportJob(authEventImportJob);
	}

	@Override
	public void setControllers(List<DomainController> controllers) {
		getInnerDataObject().setControllers(controllers);
	}

	@Override
	public void setDefaultDomain(String domainName) {
		getInnerDataObject().setDefaultDomain(domainName);
	}

	@Override
	public void setImportScheduleJob(StorableJob importScheduleJob) {
		getInnerDataObject().setImportScheduleJob(importScheduleJob);
	}

	@Override
	public void setInterval(int interval) {
		getInnerDataObject().setInterval(interval);
	}

	@Override
	public void setLastAuthEventImportDate(Date lastAuthEventImportDate) {
		getInnerDataObject().setLastAuthEventImportDate(lastAuthEventImportDate);
	}

	@Override
	public void setLastAuthEventImportStatus(String lastAuthEventImportStatus) {
		getInnerDataObject().setLastAuthEventImportStatus(lastAuthEventImportStatus);
	}

	@Override
	public void setLastImportDate(Date lastImportDate) {
		getInnerDataObject().setLastImportDate(lastImportDate);
	}

	@Override
	public void setLastImportStatus(String lastImportStatus) {
		getInnerDataObject().setLastImportStatus(lastImportStatus);
	}

	@Override
	public void setMembers(List<DomainMember> members) {
		getInnerDataObject().setMembers(members);
	}

	@Override
	public void setName(String name) {
		getInnerDataObject().setName(name);
	}

	// The value is dropped, so after setScheduleActive(true) a call to isScheduleActive() still
	// returns false.
	@Deprecated
	public void setScheduleActive(boolean scheduleActive) {
		// No-op
	}

	// The date is dropped; getStartDate() keeps returning null after any call here.
	@Deprecated
	public void setStartDate(Date startDate) {
		// No Op
	}

	@Override
	public Date getDeleteTime() {
		return getInnerDataObject().getDeleteTime();
	}

	@Override
	public void setDeleteTime(Date deleteTime) {
		getInnerDataObject().setDeleteTime(deleteTime);
	}

	@Override
	public String getAuditMessage() {
		return getInnerDataObject().getAuditMessage();
	}

	@Override
	public Date getCreationTime() {
		return getInnerDataObject().getCreationTime();
	}

	@Override
	public Date getUpdateTime() {
		return getInnerDataObject().getUpdateTime();
	}

	@Override
	public void setCreationTime(Date creationTime) {
		getInnerDataObject().setCreationTime(creationTime);
	}

	@Override
	public void setUpdateTime(Date updateTime) {
		getInnerDataObject().setUpdateTime(updateTime);
	}

	@Override
	public void addDataObjectUpdateListener(DataObjectUpdateListener listener) {
		// Listeners are registered on the wrapped domain, not on this wrapper.
		getInnerDataObject().addDataObjectUpdateListener(listener);
	}

	@Override
	public void fireDataObjectUpdateEvent() {
		// Because listeners were added to the inner object, the event fired there reaches every
		// listener registered through this wrapper as well.
		getInnerDataObject().fireDataObjectUpdateEvent();
	}

	@Override
	public int getId() {
		// The id, like the version and dirty status below, is read from the wrapped domain.
		return getInnerDataObject().getId();
	}

	@Override
	public Map getTransientValues() {
		// The raw Map from the wrapped domain is returned as is, with no generic typing added
		// here.
		return getInnerDataObject().getTransientValues();
	}

	@Override
	public boolean isSystemObject() {
		return getInnerDataObject().isSystemObject();
	}

	@Override
	public void removeDataObjectUpdateListener(DataObjectUpdateListener listener) {
		getInnerDataObject().removeDataObjectUpdateListener(listener);
	}

	@Override
	public void setId(int id) {
		getInnerDataObject().setId(id);
	}

	@Override
	public void setSystemObject(boolean systemObject) {
		getInnerDataObject().setSystemObject(systemObject);
	}

	@Override
	public void setTransientValues(Map transientValues) {
		getInnerDataObject().setTransientValues(transientValues);
	}

	@Override
	public void setValues(DataObject obj) {
		// Unlike the two-argument overload above, no resetOwnedChildren flag is given; the wrapped
		// domain's own overload decides that behaviour.
		getInnerDataObject().setValues(obj);
	}

	@Override
	public int compareTo(Object o) {
		// The argument is passed on as received and is not unwrapped, so when o is another
		// IManagerDomain the wrapped domain compares itself against that wrapper object.
		return getInnerDataObject().compareTo(o);
	}

	@Override
	public int getDirtyStatusId() {
		return getInnerDataObject().getDirtyStatusId();
	}

	@Override
	public void setDirtyStatusId(int dirtyStatusId) {
		getInnerDataObject().setDirtyStatusId(dirtyStatusId);
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// The clone is made by the wrapped domain and returned directly, so the result is not
		// wrapped in a new IManagerDomain; a CloneNotSupportedException thrown by the inner object
		// propagates to the caller.
		return getInnerDataObject().clone();
	}

	@Override
	public Integer getVersion() {
		return getInnerDataObject().getVersion();
	}

	@Override
	public void setVersion(Integer version) {
		getInnerDataObject().setVersion(version);
	}

	/**
	 * Retrieves the {@link com.bellator.identity.common.data.Domain} object which is being
	 * wrapped by this detachable object.
	 * 
	 * @return	the wrapped {@link com.bellator.identity.common.data.Domain} instance.
	 */
	public Domain getInnerDomain() {
		// Returns the same object every delegating method in this class uses, for code that needs
		// the Domain without the detachable wrapper.
		return getInnerDataObject();
	}

	@Override
	public boolean isMachineImportEnabled() {
		// The machine and user import flags are stored separately on the wrapped domain, and each
		// pair of methods touches only its own flag.
		return getInnerDataObject().isMachineImportEnabled();
	}

	@Override
	public void setMachineImportEnabled(boolean machineImportEnabled) {
		getInnerDataObject().setMachineImportEnabled(machineImportEnabled);
	}

	@Override
	public boolean isUserImportEnabled() {
		return getInnerDataObject().isUserImportEnabled();
	}

	@Override
	public void setUserImportEnabled(boolean userImportEnabled) {
		getInnerDataObject().setUserImportEnabled(userImportEnabled);
	}

	@Override
	public boolean isAvailableForLogins() {
		// The availability flag is read from and written to the wrapped domain alone.
		return getInnerDataObject().isAvailableForLogins();
	}

	@Override
	public void setAvailableForLogins(boolean availableForLogins) {
		getInnerDataObject().setAvailableForLogins(availableForLogins);
	}

	@Override
	public String getAdminRoleUserNames() {
		// Role holders come back as one String per role and kind; any separator or format inside
		// it is set by the wrapped domain, not by this class.
		return getInnerDataObject().getAdminRoleUserNames();
	}

	@Override
	public String getAdminRoleGroupNames() {
		return getInnerDataObject().getAdminRoleGroupNames();
	}

	@Override
	public String getDashboardRoleUserNames() {
		return getInnerDataObject().getDashboardRoleUserNames();
	}

	@Override
	public String getDashboardRoleGroupNames() {
		return getInnerDataObject().getDashboardRoleGroupNames();
	}

	@Override
	public void setAdminRoleUserNames(String adminRoleUserNames) {
		// The string is stored as given, with no parsing or checking here.
		getInnerDataObject().setAdminRoleUserNames(adminRoleUserNames);
	}

	@Override
	public void setAdminRoleGroupNames(String adminRoleGroupNames) {
		getInnerDataObject().setAdminRoleGroupNames(adminRoleGroupNames);
	}

	@Override
	public void setDashboardRoleUserNames(String dashboardRoleUserNames) {
		getInnerDataObject().setDashboardRoleUserNames(dashboardRoleUserNames);
	}

	@Override
	public void setDashboardRoleGroupNames(String dashboardRoleGroupNames) {
		// Like the other role setters, this writes through to the wrapped domain, so the change is
		// seen by every holder of that inner object.
		getInnerDataObject().setDashboardRoleGroupNames(dashboardRoleGroupNames);
	}
}
