/*
 * Holds a main and a comparison date window, each bound initialised to the construction time, and
 * marks the base parameters dirty whenever a setter actually changes a value.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query;

import com.bellator.identity.common.ui.web.framework.domain.query.DefaultQueryParametersImpl;

import java.util.Date;

public class DefaultCustomDateQueryParametersImpl
    extends DefaultQueryParametersImpl
    implements CustomDateQueryParameters {
   
    private Date startDate = new Date();
    private Date endDate = new Date();
    private Date compareStartDate = new Date();
    private Date compareEndDate = new Date();
    
    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        // Compares using equals on the stored date, which therefore has to be non-null. A date
        // equal in time to the stored one returns early, leaving the dirty flag untouched and
        // keeping the old Date object.
        if (this.endDate.equals(endDate)) {
            return;
        }
        
        // The dirty flag is set before the assignment and is never cleared by this class, so it
        // stays set after any changed date.
        setDirty(true);
        this.endDate = endDate;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        if (this.startDate.equals(startDate)) {
            return;
        }
        
        setDirty(true);
        this.startDate = startDate;
    }

    public Date getCompareEndDate() {
        return compareEndDate;
    }

    public void setCompareEndDate(Date compareEndDate) {
        if (this.compareEndDate.equals(compareEndDate)) {
            return;
        }
        
        setDirty(true);
        this.compareEndDate = compareEndDate;
    }

    public Date getCompareStartDate() {
        return compareStartDate;
    }

    public void setCompareStartDate(Date compareStartDate) {
        if (this.compareStartDate.equals(compareStartDate)) {
            return;
        }
        
        setDirty(true);
        this.compareStartDate = compareStartDate;
    }

    
    
}
