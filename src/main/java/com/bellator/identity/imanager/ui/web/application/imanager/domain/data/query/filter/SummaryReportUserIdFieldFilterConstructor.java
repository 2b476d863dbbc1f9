/*
 * Filters summary reports by a user found through the user manager, on a report field given at
 * construction. It uses the user's id, not the uid, as the one filter value, and the user's name
 * as its display text.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.filter;

import com.bellator.identity.common.data.User;
import com.bellator.identity.common.reporting.ReportField;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.UserManager;

import java.io.Serializable;

public class SummaryReportUserIdFieldFilterConstructor
        extends AbstractDataObjectIdFieldFilterConstructor
{
    public SummaryReportUserIdFieldFilterConstructor(
            UserManager userManager, ReportField reportField)
    {
        super(userManager, reportField);
    }

    @Override
    protected Serializable[] getDataObjectFilterValue(Object dataObject) {
        return new Serializable[] {((User)dataObject).getId()};
    }

    @Override
    protected String getDataObjectFilterDisplayValue(Object dataObject) {
        return ((User)dataObject).getName();
    }
}
