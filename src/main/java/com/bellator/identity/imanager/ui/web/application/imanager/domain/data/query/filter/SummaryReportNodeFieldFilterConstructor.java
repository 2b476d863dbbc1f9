/*
 * Filters summary reports by a node found through the asset manager, on the report field given at
 * construction; the node's id becomes the single filter value and its name the display text.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.filter;

import com.bellator.identity.common.data.Node;
import com.bellator.identity.common.reporting.ReportField;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.AssetManager;

import java.io.Serializable;

public class SummaryReportNodeFieldFilterConstructor
        extends AbstractDataObjectIdFieldFilterConstructor
{
    public SummaryReportNodeFieldFilterConstructor(
            AssetManager assetManager, ReportField reportField)
    {
        super(assetManager, reportField);
    }

    @Override
    protected Serializable[] getDataObjectFilterValue(Object dataObject) {
        return new Serializable[] {((Node)dataObject).getId()};
    }

    @Override
    protected String getDataObjectFilterDisplayValue(Object dataObject) {
        return ((Node)dataObject).getName();
    }
}
