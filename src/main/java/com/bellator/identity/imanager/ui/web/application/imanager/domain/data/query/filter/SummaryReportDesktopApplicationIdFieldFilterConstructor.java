/*
 * Filters summary reports by a desktop application found through its manager, on the report field
 * given at construction. The application's id is the single filter value and its name is the
 * display text.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.filter;

import com.bellator.identity.common.data.DesktopApplication;
import com.bellator.identity.common.reporting.ReportField;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.DesktopApplicationManager;

import java.io.Serializable;

public class SummaryReportDesktopApplicationIdFieldFilterConstructor
        extends AbstractDataObjectIdFieldFilterConstructor
{
    public SummaryReportDesktopApplicationIdFieldFilterConstructor(
            DesktopApplicationManager desktopApplicationManager,
            ReportField reportField)
    {
        super(desktopApplicationManager, reportField);
    }

    @Override
    protected Serializable[] getDataObjectFilterValue(Object dataObject) {
        // The cast throws ClassCastException if the id object does not implement Serializable.
        return new Serializable[] { (Serializable)((DesktopApplication)dataObject).getId() };
    }

    @Override
    protected String getDataObjectFilterDisplayValue(Object dataObject) {
        return ((DesktopApplication)dataObject).getName();
    }
}
