/*
 * Configures the report category list by passing fixed settings to its generated base form: the
 * report category workflow state name, the default button ids, the new and edit category page
 * classes with a null third entry, and localization keys for the singular and plural type name.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseReportCategoryListForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerReportCategoryEditPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerReportCategoryNewPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.ReportCategoryWorkflowState;

import wicket.model.IModel;

public class ReportCategoryListForm extends BaseReportCategoryListForm
{
    public ReportCategoryListForm(String id, IModel model)
    {
        super( id, model, true, ReportCategoryWorkflowState.NAME, DEFAULT_BUTTON_IDS,
                	new Class[] { IManagerReportCategoryNewPage.class, IManagerReportCategoryEditPage.class, null } ,
                	new String[] { "applicationDomain.siteDomainRoot.constants.reportCategoryUI.typeName",
                				   "applicationDomain.siteDomainRoot.constants.reportCategoryUI.typeName.plural" });
    }
}
