/*
 * Form for the unhealthy desktop discovery report that forwards its name and model to the base
 * form. Its two workflow-state fields start as null and are not set in this class.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseUnhealthyDesktopDiscoveryForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.ReportWorkflowState;

import wicket.model.IModel;

public class UnhealthyDesktopDiscoveryForm extends BaseUnhealthyDesktopDiscoveryForm
{
    private ReportWorkflowState boundReportWorkflowState = null;
    private ReportWorkflowState pageReportWorkflowState = null;
    

    /**
     * Callers must handle CloneNotSupportedException, which this constructor declares.
     */
    public UnhealthyDesktopDiscoveryForm(String componentName, IModel model) throws CloneNotSupportedException
    {
        super(componentName, model);
    }

}
