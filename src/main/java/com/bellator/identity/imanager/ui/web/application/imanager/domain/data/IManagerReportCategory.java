/*
 * Wraps a ReportCategory so the web layer can handle it as one. Every method casts the object from
 * getInnerDataObject to ReportCategory and forwards the call unchanged. As a result, name,
 * description, timestamps, listeners, id and version are all read from and written to the inner
 * object.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data;

import com.bellator.identity.common.data.DataObject;
import com.bellator.identity.common.data.DataObjectUpdateListener;
import com.bellator.identity.common.data.ReportCategory;
import com.bellator.identity.common.ui.web.application.base.domain.DetachableDomainObject;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.ReportCategoryObjectLoaderProvider;

import java.util.Date;
import java.util.Map;

public class IManagerReportCategory extends DetachableDomainObject<ReportCategory> implements ReportCategory {

    private ReportCategory innerReportCategory = null;
    
    
    /**
     * Both arguments go straight to the superclass constructor; the methods below reach the
     * category only through getInnerDataObject.
     */
    public IManagerReportCategory(ReportCategory innerReportCategory, ReportCategoryObjectLoaderProvider reportCategoryObjecLoaderProvider) {
        super(innerReportCategory,reportCategoryObjecLoaderProvider);
    }
    
    public String getDescription() {
        return ((ReportCategory)getInnerDataObject()).getDescription();
    }
    /**
     * The flag is passed through as given; the one-argument setValues further down forwards on its
     * own and does not route through this overload.
     */
    @Override
    public void setValues(DataObject obj, boolean resetOwnedChildren) {
        ((ReportCategory)getInnerDataObject()).setValues(obj,resetOwnedChildren);
        
    }

    public String getName() {
        return ((ReportCategory)getInnerDataObject()).getName();
    }

    public void setDescription(String description) {
        ((ReportCategory)getInnerDataObject()).setDescription(description);
    }

    public void setName(String name) {
        ((ReportCategory)getInnerDataObject()).setName(name);
    }

    public String getAuditMessage() {
        return ((ReportCategory)getInnerDataObject()).getAuditMessage();
    }

    public Date getCreationTime() {
        return ((ReportCategory)getInnerDataObject()).getCreationTime();
    }

    public Date getUpdateTime() {
        return ((ReportCategory)getInnerDataObject()).getUpdateTime();
    }

    public void setCreationTime(Date creationTime) {
        ((ReportCategory)getInnerDataObject()).setCreationTime(creationTime);
    }

    public void setUpdateTime(Date updateTime) {
        ((ReportCategory)getInnerDataObject()).setUpdateTime(updateTime);
    }

    /**
     * Listeners added through this wrapper are registered on the inner category, the same object
     * whose update event fireDataObjectUpdateEvent triggers.
     */
    public void addDataObjectUpdateListener(DataObjectUpdateListener listener) {
        ((ReportCategory)getInnerDataObject()).addDataObjectUpdateListener(listener);
    }

    public void fireDataObjectUpdateEvent() {
        ((ReportCategory)getInnerDataObject()).fireDataObjectUpdateEvent();
    }

    public int getId() {
        return ((ReportCategory)getInnerDataObject()).getId();
    }

    public Map getTransientValues() {
        return ((ReportCategory)getInnerDataObject()).getTransientValues();
    }

    public boolean isSystemObject() {
        return ((ReportCategory)getInnerDataObject()).isSystemObject();
    }

    public void removeDataObjectUpdateListener(DataObjectUpdateListener listener) {
        ((ReportCategory)getInnerDataObject()).removeDataObjectUpdateListener(listener);
    }

    /**
     * The id is set on the inner category, so getId and compareTo both see the new value through
     * it.
     */
    public void setId(int id) {
        ((ReportCategory)getInnerDataObject()).setId(id);
    }

    public void setSystemObject(boolean systemObject) {
        ((ReportCategory)getInnerDataObject()).setSystemObject(systemObject);
    }

    public void setTransientValues(Map transientValues) {
        ((ReportCategory)getInnerDataObject()).setTransientValues(transientValues);
    }

    public void setValues(DataObject obj) {
        ((ReportCategory)getInnerDataObject()).setValues(obj);
    }

    /**
     * The argument is passed through unchanged, so comparing with another wrapper hands that
     * wrapper, not its inner category, to the inner compareTo.
     */
    public int compareTo(Object arg0) {
        return ((ReportCategory)getInnerDataObject()).compareTo(arg0);
    }

    public Integer getVersion() {
        return ((ReportCategory)getInnerDataObject()).getVersion();
    }

    public void setVersion(Integer version) {
        ((ReportCategory)getInnerDataObject()).setVersion(version);
    }

    /**
     * Returns the inner category's clone rather than a new IManagerReportCategory around it.
     */
    public Object clone() throws CloneNotSupportedException {
        return ((ReportCategory)getInnerDataObject()).clone();
    }
}
