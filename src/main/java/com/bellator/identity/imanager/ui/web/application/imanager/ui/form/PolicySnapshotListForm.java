package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.data.PolicySnapshot;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BasePolicySnapshotListForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerPolicySnapshotDeletePage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerPolicySnapshotListPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.util.IManagerPageUtil;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.PolicySnapshotWorkflowState;

import wicket.Session;
import wicket.model.IModel;

/**
 * FormComponent for listing the policySnapshots for a given trustedNetwork
 */
public class PolicySnapshotListForm extends BasePolicySnapshotListForm {


    /**
     * This is a copy of the PolicySnapshotWorkflowState initially bound to the table.  It is copied here so that
     * it can be restore after a restore operation is done.  The restore operation generates a new policySnapshot workflowstate
     * and destroys the prior state.
     */
    private PolicySnapshotWorkflowState pagePolicySnapshotWorkflowStateCopy = null;

    /**
     * This is the live request-scoped state, not a copy. The trusted network dialog copies it over
     * the request's current state.
     */
    private PolicySnapshotWorkflowState boundPolicySnapshotWorkflowState = null;

    /***************************************************************************************************
     * Constructor.
     *
     *
     **************************************************************************************************/
    public PolicySnapshotListForm(String componentName, IModel model) {
        // The class array matches DataViewForm.DEFAULT_BUTTON_IDS by position. Only the third
        // button, delete, has a target page.
        super(componentName, model, true, PolicySnapshotWorkflowState.NAME, DataViewForm.DEFAULT_BUTTON_IDS,
              new Class[] {null, null, IManagerPolicySnapshotDeletePage.class},
              new String[] {"applicationDomain.siteDomainRoot.constants.policySnapshotUI.typeName", "applicationDomain.siteDomainRoot.constants.policySnapshotUI.typeName.plural"});

        // Get a reference to the bound PolicySnapshotWorkflowState so that pagePolicySnapshotWorkflowStateCopy can be
        // initialized to a copy and used to cleanup the bound state after a restore.
        this.boundPolicySnapshotWorkflowState  = IManagerApplication.getRequestDomain(this).getPolicySnapshotWorkflowState();

        try {
            // The clone keeps the selected trusted network after restorePolicy has discarded the
            // bound state. If cloning is unsupported, the form cannot be built.
            pagePolicySnapshotWorkflowStateCopy = (PolicySnapshotWorkflowState)this.boundPolicySnapshotWorkflowState.clone();
        } catch (CloneNotSupportedException e) {
            getLog().error("Error", e);
            throw new RuntimeException(e);
        }


        tnSelectorDialogOK.setSubmitHandler(new SubmitHandler() {
            public void onSubmit() {
                IManagerApplication.getRequestDomain(PolicySnapshotListForm.this).importWorkflowStateFromRequest(PolicySnapshotListForm.this.getWebPage());

                // Sync the bound state and keep the selected trusted network in the page preferences.
                IManagerApplication.getRequestDomain(PolicySnapshotListForm.this).getPolicySnapshotWorkflowState().copyState(boundPolicySnapshotWorkflowState);
                // The network is also stored in the session page preferences, so it outlives this
                // request's workflow state.
                IManagerApplication.getSessionDomain(tnSelectorDialogOK).getPagePreferences().setSelectedTrustedNetwork(boundPolicySnapshotWorkflowState.getSelectedTrustedNetwork());

                IManagerPageUtil.forwardRequest(PolicySnapshotListForm.this.getPage(), IManagerPolicySnapshotListPage.class);
            }
        });

        tableListSelectedActionRestore.setSubmitHandler(new SubmitHandler() {
            public void onSubmit() {

                IManagerApplication.getRequestDomain(PolicySnapshotListForm.this).importWorkflowStateFromRequest(PolicySnapshotListForm.this.getWebPage());
                // Get the selected policySnapshot.
                PolicySnapshot policySnapshot = IManagerApplication.getRequestDomain(PolicySnapshotListForm.this).getPolicySnapshotWorkflowState().getSelectedPolicySnapshot();

                // Restore the policy config.
                try {
                    IManagerApplication.getIdentitySystemDomain(PolicySnapshotListForm.this).getIManager().restorePolicy(policySnapshot);
                } catch (ManagerException e) {
                    error(PolicySnapshotListForm.this.getLocalizer().getString("applicationDomain.siteDomainRoot.constants.policyRestoreUI.error", null));
                    // Only the cause is logged, not the ManagerException itself. Returning here
                    // leaves the user on the current page with the error shown.
                    getLog().error("Error", e.getCause());
                    return;
                }

                // We have to reset the PolicySnapshotWorkflowState because it gets cleaned up on restore.
                IManagerApplication.getRequestDomain(PolicySnapshotListForm.this).getPolicySnapshotWorkflowState().setSelectedTrustedNetwork(pagePolicySnapshotWorkflowStateCopy.getSelectedTrustedNetwork());

                // The message goes on the Session rather than the form, so it still shows after
                // the forward to a new page.
                Session.get().info(PolicySnapshotListForm.this.getLocalizer().getString("applicationDomain.siteDomainRoot.constants.policyRestoreUI.success", null));

                IManagerPageUtil.forwardRequest(PolicySnapshotListForm.this.getPage(), IManagerPolicySnapshotListPage.class);
            }
        });
    }


}
