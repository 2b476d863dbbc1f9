/*
 * Wraps a ReportApprover for the web layer: almost every method casts the object from
 * getInnerDataObject to ReportApprover and forwards the call to it. The domain member is the
 * exception, because it is held twice. The inner approver keeps the unwrapped member, and a field
 * keeps a factory-wrapped User or Group; setDomainMember keeps the two in step. Equality and
 * hashing use only the member and the level, so id, version and timestamps play no part.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data;

import com.bellator.common.util.ObjectUtil;
import com.bellator.identity.common.data.DataObject;
import com.bellator.identity.common.data.DataObjectUpdateListener;
import com.bellator.identity.common.data.DomainMember;
import com.bellator.identity.common.data.Group;
import com.bellator.identity.common.data.ReportApprover;
import com.bellator.identity.common.data.User;
import com.bellator.identity.common.ui.web.application.base.domain.DetachableDomainObject;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.UserGroupManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.UserManagerProvider;

import java.util.Date;
import java.util.Map;

public class IManagerReportApprover extends DetachableDomainObject<ReportApprover> implements ReportApprover {
    
    private static final long serialVersionUID = 1L;
    
    /**
     * Wrapped copy returned by getDomainMember; stays null until setDomainMember receives a User
     * or a Group.
     */
    private DomainMember domainMember = null;
    /**
     * setDomainMember uses it to unwrap incoming members and wrap them again, so it must be
     * assigned before that method runs in the constructor.
     */
    private IManagerDataObjectFactory dataObjectFactory = null;
    private UserManagerProvider userManagerProvider = null;
    private UserGroupManagerProvider userGrouproupManagerProvider = null;
    
    public IManagerReportApprover(IManagerDataObjectFactory dataObjectFactory, ReportApprover reportApprover, UserManagerProvider userManagerProvider, UserGroupManagerProvider userGrouproupManagerProvider) {
        super(reportApprover,null);
        this.dataObjectFactory = dataObjectFactory;
        this.userManagerProvider = userManagerProvider;
        this.userGrouproupManagerProvider = userGrouproupManagerProvider;
        // Sends the inner approver's member through setDomainMember so the field is filled; as a
        // side effect the unwrapped member is written back to the inner approver.
        this.setDomainMember(reportApprover.getDomainMember());
    }

    @Override
    public void setValues(DataObject obj, boolean resetOwnedChildren) {
        ((ReportApprover)getInnerDataObject()).setValues(obj, resetOwnedChildren);
    }
    
    @Override
    public boolean equals(Object obj) {
        // Any ReportApprover can match, not only this wrapper, since the other side is read only
        // through interface getters.
        if(!(obj instanceof ReportApprover)) {
            return false;
        } 
        ReportApprover filter = (ReportApprover) obj;          
        // Members are compared with ObjectUtil.equals and levels with ==; two approvers with the
        // same member at level 2 are equal whatever their ids.
        return ObjectUtil.equals(this.getDomainMember(),filter.getDomainMember()) && this.getLevel() == filter.getLevel();
    }
    
    @Override
    public int hashCode() {        
        // A null member contributes 0, so the hash is then just the level; with member hash 6 and
        // level 3 the result is 6 ^ 3 = 5.
        return (this.getDomainMember() != null ? this.getDomainMember().hashCode():0) ^this.getLevel();
    }

    public DomainMember getDomainMember() {
        return this.domainMember;
    }

    public int getLevel() {
        return ((ReportApprover)getInnerDataObject()).getLevel();
    }

    /**
     * A User is unwrapped, stored on the inner approver, then wrapped again for the field; a Group
     * takes the same path through the group methods. Any other value, including null, leaves both
     * the inner member and the field unchanged.
     */
    public void setDomainMember(DomainMember domainMember) {
        if(domainMember instanceof User) {
            ((ReportApprover)getInnerDataObject()).setDomainMember(dataObjectFactory.unwrapUser((User)domainMember));
            this.domainMember = dataObjectFactory.wrapUser(dataObjectFactory.unwrapUser((User)domainMember));
        } else if (domainMember instanceof Group){
            ((ReportApprover)getInnerDataObject()).setDomainMember(dataObjectFactory.unwrapUserGroup((Group)domainMember));
            this.domainMember = dataObjectFactory.wrapGroup(dataObjectFactory.unwrapUserGroup((Group)domainMember));
        }
    }

    public void setLevel(int level) {
        ((ReportApprover)getInnerDataObject()).setLevel(level);
    }

    public String getAuditMessage() {
        return ((ReportApprover)getInnerDataObject()).getAuditMessage();
    }

    public Date getCreationTime() {
        return ((ReportApprover)getInnerDataObject()).getCreationTime();
    }

    public Date getUpdateTime() {
        return ((ReportApprover)getInnerDataObject()).getUpdateTime();
    }

    public void setCreationTime(Date creationTime) {
        ((ReportApprover)getInnerDataObject()).setCreationTime(creationTime);
    }

    public void setUpdateTime(Date updateTime) {
        ((ReportApprover)getInnerDataObject()).setUpdateTime(updateTime);
    }

    public void addDataObjectUpdateListener(DataObjectUpdateListener listener) {
        ((ReportApprover)getInnerDataObject()).addDataObjectUpdateListener(listener);
    }

    public void fireDataObjectUpdateEvent() {
        ((ReportApprover)getInnerDataObject()).fireDataObjectUpdateEvent();
    }

    public int getId() {
        return ((ReportApprover)getInnerDataObject()).getId();
    }

    public Map getTransientValues() {
        return ((ReportApprover)getInnerDataObject()).getTransientValues();
    }

    public boolean isSystemObject() {
        return ((ReportApprover)getInnerDataObject()).isSystemObject();
    }

    public void removeDataObjectUpdateListener(DataObjectUpdateListener listener) {
        ((ReportApprover)getInnerDataObject()).removeDataObjectUpdateListener(listener);
    }

    public void setId(int id) {
        ((ReportApprover)getInnerDataObject()).setId(id);
    }

    public void setSystemObject(boolean systemObject) {
        ((ReportApprover)getInnerDataObject()).setSystemObject(systemObject);
    }

    public void setTransientValues(Map transientValues) {
        ((ReportApprover)getInnerDataObject()).setTransientValues(transientValues);
    }

    public void setValues(DataObject obj) {
        ((ReportApprover)getInnerDataObject()).setValues(obj);
    }

    /**
     * The argument is passed on unchanged, so the ordering is whatever the inner approver defines.
     */
    public int compareTo(Object arg0) {
        return ((ReportApprover)getInnerDataObject()).compareTo(arg0);
    }

    public Integer getVersion() {
        return ((ReportApprover)getInnerDataObject()).getVersion();
    }

    public void setVersion(Integer version) {
        ((ReportApprover)getInnerDataObject()).setVersion(version);
    }

    /**
     * Returns the inner approver's clone, not a new wrapper around it.
     */
    public Object clone() throws CloneNotSupportedException {
        return ((ReportApprover)getInnerDataObject()).clone();
    }
    
    /**
     * Gives callers the wrapped approver itself, whose member is held in unwrapped form.
     */
    public ReportApprover getInnerReportApprover() {
        return (ReportApprover)getInnerDataObject();
    }
}
