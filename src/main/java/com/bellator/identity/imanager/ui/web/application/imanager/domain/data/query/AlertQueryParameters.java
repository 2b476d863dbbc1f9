/*
 * Holds the filter values for an alert query on top of the base query parameters: a time window, a
 * date window and lists of alert types and categories. The type and category lists can be filled
 * in two ways. An array setter copies the elements into the held list, while a list setter makes
 * the given list the held list itself. The AsArray getters turn the lists back into arrays and
 * give null rather than an empty array when nothing is selected.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query;

import com.bellator.identity.common.data.AlertCategory;
import com.bellator.identity.common.data.AlertType;
import com.bellator.identity.common.ui.web.framework.domain.query.DefaultQueryParametersImpl;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AlertQueryParameters extends DefaultQueryParametersImpl {
    /**
     * All four Date fields start at the moment the object is built, so none is null until a setter
     * passes null.
     */
    private Date startTime = new Date();
    private Date endTime = new Date();
    private List<AlertType> alertTypes = new ArrayList<AlertType>();
    private List<AlertCategory> alertCategories = new ArrayList<AlertCategory>();
    private Date startDate = new Date();
    private Date endDate = new Date();
    
    public AlertQueryParameters() {
    }
    
    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endDate) {
        this.endTime = endDate;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startDate) {
        this.startTime = startDate;
    }
    
    public List<AlertCategory> getAlertCategories() {
        return alertCategories;
    }
    
    /**
     * Clears the held list first, so a null array leaves no category selected instead of keeping
     * the previous selection. Otherwise elements are appended in array order, null entries
     * included.
     */
    public void setAlertCategories(AlertCategory [] newAlertCategories) {
        alertCategories.clear();
        if (newAlertCategories == null) {
            return;
        }
        
        for (AlertCategory alertCategory : newAlertCategories) {
            alertCategories.add(alertCategory);
        }
    }
    
    public AlertCategory [] getAlertCategoriesAsArray() {
        // An empty selection yields null, not a zero-length array, so callers must null-check. For
        // example, after setAlertCategories((AlertCategory[]) null) this returns null.
        if (alertCategories.size() == 0) {
            return null;
        }
        
        AlertCategory [] alertCategoriesArray = new AlertCategory[alertCategories.size()];
        for (int alertCategoryIndex=0; alertCategoryIndex<alertCategories.size(); alertCategoryIndex++) {
            alertCategoriesArray[alertCategoryIndex] = alertCategories.get(alertCategoryIndex);
        }
        
        return alertCategoriesArray;
    }
    
    /**
     * Stores the given list object itself, so a later call to the array-form setter clears and
     * refills that same caller-supplied list.
     */
    public void setAlertCategories(List<AlertCategory> alertCategories) {
        this.alertCategories = alertCategories;
    }
    
    public List<AlertType> getAlertTypes() {
        return alertTypes;
    }
    
    public void setAlertTypes(AlertType [] newAlertTypes) {
        alertTypes.clear();
        if (newAlertTypes == null) {
            return;
        }
        
        for (AlertType alertType : newAlertTypes) {
            alertTypes.add(alertType);
        }
    }
    
    public AlertType [] getAlertTypesAsArray() {
        if (alertTypes.size() == 0) {
            return null;
        }
        
        AlertType [] alertTypesArray = new AlertType[alertTypes.size()];
        for (int alertTypeIndex=0; alertTypeIndex<alertTypes.size(); alertTypeIndex++) {
            alertTypesArray[alertTypeIndex] = alertTypes.get(alertTypeIndex);
        }
        
        return alertTypesArray;
    }
    
    /**
     * As with categories, the list becomes the held one, and setAlertTypes(AlertType[]) will then
     * clear and refill it in place.
     */
    public void setAlertTypes(List<AlertType> alertTypes) {
        this.alertTypes  = alertTypes;
    }
    
    public Date getEndDate() {
        return endDate;
    }
    
    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }
    
    public Date getStartDate() {
        return startDate;
    }
    
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }
    
}
