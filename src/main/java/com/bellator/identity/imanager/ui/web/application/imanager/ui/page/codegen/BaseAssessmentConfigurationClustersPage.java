/*
 * Declares an abstract page base that the role annotation limits to admins, holding a clusters
 * configuration form and a page message panel as bound controls. The constructor passes this class
 * and the initialize flag to IManagerTemplatePage. initializePage requests container setup for the
 * same class. Its form binds to the same workflow entry as the inspector home and machine
 * configuration pages.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.InspectorConfigurationClustersForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

@PageName(name = "AssessmentConfigurationClustersPage")
@RoleAuthorization(roles = "ROLE_ADMIN")
public abstract class BaseAssessmentConfigurationClustersPage extends IManagerTemplatePage {
    
    /**
     * The binding expression selects the workflows entry keyed machineinspector under
     * requestDomainRoot.
     */
    @BoundControl(ctrlId = "inspectorConfigurationClustersForm", bindingExpression = "requestDomainRoot.workflows[machineinspector]", containerBound = false)
    public InspectorConfigurationClustersForm inspectorConfigurationClustersForm;
    
    public BaseAssessmentConfigurationClustersPage(boolean doInitializeContainer, PageParameters pageParameters) {
        // The class handed up is this base class, not the concrete subclass.
        super(BaseAssessmentConfigurationClustersPage.class, doInitializeContainer, pageParameters);
    }
    
    @Override
    public void initializePage(PageParameters pageParameters) {
        // Uses the constructor's class literal.
        super.initializeContainer(BaseAssessmentConfigurationClustersPage.class, pageParameters);
    }

    /**
     * Message panel bound by control id, not container bound.
     */
    @BoundControl(ctrlId = "pageMsg", containerBound = false)
    public TNTFeedbackPanel pageMsg;
}
