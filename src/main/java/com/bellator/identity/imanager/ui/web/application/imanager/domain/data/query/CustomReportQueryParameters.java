/*
 * Report query parameters that hold a selected report category and delegate all date handling to
 * an owned DefaultCustomDateQueryParametersImpl created in the constructor. Both the main
 * start/end dates and the comparison start/end dates are read and written through that inner
 * object. Its change checks and dirty marking therefore apply to the inner object, not to this
 * one.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query;

import com.bellator.identity.common.data.ReportCategory;
import com.bellator.identity.common.ui.web.framework.domain.query.DefaultQueryParametersImpl;

import java.util.Date;

public class CustomReportQueryParameters 
    extends DefaultQueryParametersImpl implements CustomDateQueryParameters {
    
    /**
     * Non-null after construction, and every date getter and setter goes through it, so it must
     * not be replaced with null.
     */
    private DefaultCustomDateQueryParametersImpl defaultCustomDateQueryParametersImpl = null;
    
    private ReportCategory selectedCategory;

    public ReportCategory getSelectedCategory() {
        return selectedCategory;
    }

    public void setSelectedCategory(ReportCategory selectedCategory) {
        this.selectedCategory = selectedCategory;
    }

    public CustomReportQueryParameters() {
        defaultCustomDateQueryParametersImpl = new DefaultCustomDateQueryParametersImpl(); 
    }
    
    public Date getEndDate() {
        return defaultCustomDateQueryParametersImpl.getEndDate();
    }

    public Date getStartDate() {
        return defaultCustomDateQueryParametersImpl.getStartDate();
    }

    public void setEndDate(Date endDate) {
        defaultCustomDateQueryParametersImpl.setEndDate(endDate);
    }

    public void setStartDate(Date startDate) {
        defaultCustomDateQueryParametersImpl.setStartDate(startDate);
    }
    
    /**
     * The comparison window is not part of CustomDateQueryParameters and exists only through this
     * class and its delegate.
     */
    public Date getCompareEndDate() {
        return defaultCustomDateQueryParametersImpl.getCompareEndDate();
    }

    public Date getCompareStartDate() {
        return defaultCustomDateQueryParametersImpl.getCompareStartDate();
    }

    public void setCompareEndDate(Date endDate) {
        defaultCustomDateQueryParametersImpl.setCompareEndDate(endDate);
    }

    public void setCompareStartDate(Date startDate) {
        defaultCustomDateQueryParametersImpl.setCompareStartDate(startDate);
    }
    

}
