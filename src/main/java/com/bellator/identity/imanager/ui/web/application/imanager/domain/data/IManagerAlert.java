/*
 * Wraps a data-object Alert so the UI can use it. Nearly every method forwards unchanged to the
 * wrapped alert, either through the field or through getInnerDataObject, which returns that same
 * field. Two values are worked out here instead: a numeric report id taken from the end of the
 * report URL, and a display name for the alert type looked up through the AlertTypeConstants
 * passed in. Neither constructor argument is null-checked, so calls need a non-null wrapped alert.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.data.Alert;
import com.bellator.identity.common.data.AlertCategory;
import com.bellator.identity.common.data.AlertCondition;
import com.bellator.identity.common.data.AlertType;
import com.bellator.identity.common.data.DataObject;
import com.bellator.identity.common.data.DataObjectUpdateListener;

import java.net.URL;
import java.util.Date;
import java.util.Map;
import java.util.Set;

/**
 * iManager implementation of the Alert domain object
 *
 */
public class IManagerAlert implements Alert
{
    /**
     * Object to which method calls are delegated
     */
    private Alert innerAlert = null;

    /**
     * Constants used for localizing alert type names
     */
    private AlertTypeConstants alertTypeConstants = null;

    /**
     * Creates a new iManager Alert instance with the given inner Alert to which method calls are delegated
     *
     * @param alert The dataobject Alert to wrap
     */
    public IManagerAlert(Alert alert, AlertTypeConstants alertTypeConstants)
    {
        // Save inner alert
        this.innerAlert = alert;

        // Save the alert type constants for localizing
        this.alertTypeConstants = alertTypeConstants;
    }

    /**
     * Returns the wrapped alert itself, so the methods that go through it and the ones that read
     * innerAlert directly act on the same object.
     */
    public Alert getInnerDataObject()
    {
        return innerAlert;
    }

    public AlertCategory getCategory()
    {
        return (innerAlert.getCategory());
    }

    public Date getDate()
    {
        return (innerAlert.getDate());
    }

    public String getMessage()
    {
        return (innerAlert.getMessage());
    }

    public URL getReportUrl()
    {
        return (innerAlert.getReportUrl());
    }

    /**
     * Takes the text after the last '/' of the report URL as an integer id, e.g. ".../reports/42"
     * gives 42; a missing URL gives null before any parsing.
     */
    public Integer getReportId()
    {
        // Check if there is no report
        if (getReportUrl() == null) return null;

        String reportUrl = getReportUrl().toString();
        // With no '/' at all, lastIndexOf returns -1, so the substring below is the whole URL,
        // which then fails to parse.
        int index = reportUrl.lastIndexOf('/');
        String archivedReportIdStr = reportUrl.substring(index + 1);

        int archivedReportId;

        try
        {
            // A URL ending in '/' leaves an empty string and non-digits fail too; both reach the
            // catch, which logs and returns null instead of throwing.
            archivedReportId = Integer.parseInt(archivedReportIdStr);
        }
        catch (NumberFormatException e)
        {
            // Log
            LoggingObject.createLog(IManagerAlert.class).error("Error", e);

            // Return null
            return null;
        }

        return (new Integer(archivedReportId));

    }

    public String getTypeName()
    {
        // The lookup uses the raw type from the wrapped alert, so the displayed name changes
        // whenever setType changes the wrapped alert.
        return alertTypeConstants.getAlertTypeName(innerAlert.getType());
    }

    public AlertType getType()
    {
        return (innerAlert.getType());
    }

    public void setCategory(AlertCategory category)
    {
        innerAlert.setCategory(category);
    }

    public void setDate(Date date)
    {
        innerAlert.setDate(date);
    }

    public void setMessage(String message)
    {
        innerAlert.setMessage(message);
    }

    public void setReportUrl(URL reportUrl)
    {
        innerAlert.setReportUrl(reportUrl);
    }

    public void setType(AlertType type)
    {
        innerAlert.setType(type);
    }

    public void addDataObjectUpdateListener(DataObjectUpdateListener listener)
    {
        this.getInnerDataObject().addDataObjectUpdateListener(listener);
    }

    public void fireDataObjectUpdateEvent()
    {
        this.getInnerDataObject().fireDataObjectUpdateEvent();
    }

    public int getId()
    {
        return this.getInnerDataObject().getId();
    }

    public Map getTransientValues()
    {
        return this.getInnerDataObject().getTransientValues();
    }

    public boolean isSystemObject()
    {
        return this.getInnerDataObject().isSystemObject();
    }

    public void removeDataObjectUpdateListener(DataObjectUpdateListener listener)
    {
        this.getInnerDataObject().removeDataObjectUpdateListener(listener);
    }

    public void setId(int id)
    {
        this.getInnerDataObject().setId(id);
    }

    public void setSystemObject(boolean systemObject)
    {
        this.getInnerDataObject().setSystemObject(systemObject);
    }

    public void setTransientValues(Map transientValues)
    {
        this.getInnerDataObject().setTransientValues(transientValues);
    }

    public String toString(boolean showChildren)
    {
        // The showChildren flag is not used; the result is always the wrapped alert's plain
        // toString.
        return this.getInnerDataObject().toString();
    }

    public int compareTo(Object o)
    {
        // The argument is passed on as given, so comparing two wrappers hands the other wrapper,
        // not its wrapped alert, to the wrapped alert's compareTo.
        return this.getInnerDataObject().compareTo(o);
    }

    public void setLocalValues(DataObject obj, boolean clone) {
        innerAlert.setLocalValues(obj, clone);
    }

    public void setValues(DataObject obj) {
        innerAlert.setValues(obj);
    }

    /**
     * This overload and the two above it all forward the copy to the wrapped alert, so values land
     * there and not on this wrapper.
     */
    public void setValues(DataObject obj, boolean resetOwnedChildren)
    {
        this.getInnerDataObject().setValues(obj, resetOwnedChildren);
    }

    public Set<AlertCondition> getConditions() {
        return getInnerDataObject().getConditions();
    }

    public void setConditions(Set<AlertCondition> condition) {
        getInnerDataObject().setConditions(condition);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Not forwarded: Object.clone copies this wrapper shallowly, so a copy shares the same
        // wrapped alert and constants.
        return super.clone();
    }

    @Override
    public String getSource() {
        return getInnerDataObject().getSource();
    }

    @Override
    public void setSource(String source) {
        getInnerDataObject().setSource(source);
    }
}
