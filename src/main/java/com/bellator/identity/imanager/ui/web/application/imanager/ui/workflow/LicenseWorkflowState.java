/*
 * Defines a workflow state named "license" with no data of its own; it supplies license request
 * details by asking the application's identity system domain each time they are needed.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow;

import com.bellator.identity.common.data.LicenseRequestInfo;
import com.bellator.identity.common.ui.web.framework.workflow.AbstractWorkflowState;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;

public class LicenseWorkflowState extends AbstractWorkflowState {
    /**
     * The serial version.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The name of this state.
     */
    public static String NAME = "license";
    
    /**
     * The default constructor.
     */
    public LicenseWorkflowState() {
        super(NAME);
    }
    
    public LicenseRequestInfo getLicenseRequestInfo() {
        // Not cached; each call goes through the static domain accessor again.
        return IManagerApplication.getIdentitySystemDomain().getIManager().getLicenseRequestInfo();
    }
}
