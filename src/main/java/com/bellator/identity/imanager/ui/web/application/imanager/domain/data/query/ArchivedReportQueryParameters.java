package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query;

import com.bellator.identity.common.data.ReportCategory;

/**
 * Archived report filters: the custom date range of the archive run and an optional report
 * category; null, or a category without a positive id, means all categories.
 */
public class ArchivedReportQueryParameters
    extends DefaultCustomDateQueryParametersImpl {

    /**
     * Starts null, so a fresh instance selects all categories until a category is set; the setter
     * also accepts null.
     */
    private ReportCategory selectedCategory = null;

    public ArchivedReportQueryParameters() {
        super();
    }

    public ReportCategory getSelectedCategory() {
        return selectedCategory;
    }

    public void setSelectedCategory(ReportCategory selectedCategory) {
        this.selectedCategory = selectedCategory;
    }
}
