/*
 * Workflow state for the paged report-category list, built on the default list-view base with
 * default query parameters. Its accessors only forward single and multiple selection to the base
 * class under report-category names.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow;

import com.bellator.identity.common.data.ReportCategory;
import com.bellator.identity.common.ui.web.framework.domain.DataObjectLoaderProvider;
import com.bellator.identity.common.ui.web.framework.domain.query.DefaultQueryParametersImpl;

public class ReportCategoryWorkflowState extends DefaultDataObjectListViewWorkflowStateImpl<ReportCategory> {

    private static final long serialVersionUID = 1L;

    public ReportCategoryWorkflowState(DataObjectLoaderProvider<ReportCategory, DefaultQueryParametersImpl> dataObjectLoaderProvider, int maxRecordsPerPage) {
        super(NAME, ReportCategory.class, dataObjectLoaderProvider, maxRecordsPerPage);
    }

    public ReportCategory[] getSelectedReportCategorys() {
        return getSelectedObjects();
    }

    public void setSelectedReportCategorys(ReportCategory[] selectedReportCategorys) {
        setSelectedObjects(selectedReportCategorys);
    }

    public ReportCategory getSelectedReportCategory() {
        return getSelectedObject();
    }

    /**
     * Takes one category but shares the plural name with the array setter; Java picks between them
     * by argument type, and both write the base class selection.
     */
    public void setSelectedReportCategorys(ReportCategory selectedReportCategory) {
        setSelectedObject(selectedReportCategory);
    }


    public static String NAME = "reportcategory";
}
