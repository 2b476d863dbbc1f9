package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query;

import com.bellator.identity.common.data.ReportCategory;

/**
 * Archived report filters: the custom date range of the archive run and an optional report
 * category; null, or a category without a positive id, means all categories.
 */
public class ArchivedReportQueryParameters
    extends DefaultCustomDateQueryParametersImpl {

    private ReportCategory selectedCategory = null;

    public ArchivedReportQueryParameters() {
        super();
    }

    public ReportCategory getSelectedCategory() {
        return selectedCategory;
    }

    /**
     * Marks the query dirty when the category changes, so the list is read again.
     */
    public void setSelectedCategory(ReportCategory selectedCategory) {
        if (this.selectedCategory == selectedCategory
                || (this.selectedCategory != null && this.selectedCategory.equals(selectedCategory))) {
            return;
        }
        setDirty(true);
        this.selectedCategory = selectedCategory;
    }
}
