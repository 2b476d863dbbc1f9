/*
 * Declares an abstract page base that the role annotation limits to admins, binding a machine
 * configuration form and a page message panel. The constructor passes this class and the
 * initialize flag to IManagerTemplatePage. initializePage asks for container setup on the same
 * class. The form binds to the machineinspector workflow also used by the clusters and inspector
 * home pages, so edits to that path affect all three.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.InspectorMachineConfigurationForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name = "AssessmentMachineConfigurationPage")
@RoleAuthorization(roles = "ROLE_ADMIN")
public abstract class BaseAssessmentMachineConfigurationPage extends IManagerTemplatePage {
    
    /**
     * The binding expression selects the workflows entry keyed machineinspector under
     * requestDomainRoot, with containerBound false.
     */
    @BoundControl(ctrlId = "inspectorMachineConfigurationForm", bindingExpression = "requestDomainRoot.workflows[machineinspector]", containerBound = false)
    public InspectorMachineConfigurationForm inspectorMachineConfigurationForm;
    
    public BaseAssessmentMachineConfigurationPage(boolean doInitializeContainer, PageParameters pageParameters) {
        // Passes this base class literal, not the concrete subclass.
        super(BaseAssessmentMachineConfigurationPage.class, doInitializeContainer, pageParameters);
    }
    
    @Override
    public void initializePage(PageParameters pageParameters) {
        // Uses the constructor's class literal.
        super.initializeContainer(BaseAssessmentMachineConfigurationPage.class, pageParameters);
    }

    /**
     * Message panel bound by control id, not container bound.
     */
    @BoundControl(ctrlId = "pageMsg", containerBound = false)
    public TNTFeedbackPanel pageMsg;
}
