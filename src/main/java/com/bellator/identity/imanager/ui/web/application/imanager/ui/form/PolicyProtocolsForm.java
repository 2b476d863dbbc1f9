/*
 * Edits, for one trusted network, whether each enforced protocol allows and logs inbound traffic.
 * The constructor reads the selected network from the protocol workflow state and loads its
 * enforced protocols from the policy configuration service. It sets aside the protocols with IDs
 * 6, 17 and 1, so the list view shows only the rest. onSubmit merges the set-aside protocols back
 * in before saving the full list, then removes them again so the displayed list keeps the same
 * rows.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.DefaultTrustedNetwork;
import com.bellator.identity.common.data.EnforcedProtocol;
import com.bellator.identity.common.data.EnforcedProtocolContainer;
import com.bellator.identity.common.data.TrustedNetwork;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.imanager.backend.service.PolicyConfigurationService;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BasePolicyProtocolsForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerPolicyListPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.PolicyProtocolsPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.util.IManagerPageUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import wicket.markup.html.basic.Label;
import wicket.markup.html.form.CheckBox;
import wicket.markup.html.list.ListItem;
import wicket.markup.html.list.ListView;
import wicket.model.IModel;
import wicket.model.Model;
import wicket.model.PropertyModel;

public class PolicyProtocolsForm extends BasePolicyProtocolsForm {

    /**
     * Protocols shown and edited in the list view; it is transient, so it is not serialized with
     * the page, and it briefly holds every protocol while a save runs.
     */
    private transient List<EnforcedProtocol> protocols;
    /**
     * Protocols with IDs 6, 17 or 1, kept out of the view but added back into every save, so this
     * form stores them as loaded.
     */
    private transient List<EnforcedProtocol> filteredProtocols = new ArrayList<EnforcedProtocol>();
    /**
     * Network whose protocols are loaded and saved; it is null when the workflow state holds none,
     * and the cancel handler passes it on to the policy workflow state.
     */
    private DefaultTrustedNetwork selectedTrustedNetwork = null;

    public PolicyProtocolsForm (String componentName, IModel model) {
        super(componentName, model);

        // Cancel skips validation and model updates, so checkbox changes are not pushed into the
        // protocol objects.
        submitCancel.setDefaultFormProcessing(false);
        submitCancel.setSubmitHandler(new SubmitHandler() {
            public void onSubmit() {
                IManagerApplication.getRequestDomain(PolicyProtocolsForm.this).importWorkflowStateFromRequest(PolicyProtocolsForm.this.getWebPage());
                // Hands the network used here to the policy workflow state, so the policy list
                // page opens on the same network.
                IManagerApplication.getRequestDomain(PolicyProtocolsForm.this).getPolicyWorkflowState().setSelectedTrustedNetwork(PolicyProtocolsForm.this.selectedTrustedNetwork);
                IManagerPageUtil.forwardRequest(PolicyProtocolsForm.this.getPage(), IManagerPolicyListPage.class);
            }
        });

        PolicyConfigurationService policyService = IManagerApplication.getIdentitySystemDomain(PolicyProtocolsForm.this).getPolicyConfigurationService();
        try {
            // The workflow state must hold a DefaultTrustedNetwork or null; any other
            // TrustedNetwork type makes this cast throw.
            this.selectedTrustedNetwork = (DefaultTrustedNetwork)IManagerApplication.getRequestDomain(this).getProtocolWorkflowState().getSelectedTrustedNetwork();
            if(getLog().isDebugEnabled())
                getLog().debug("Getting protocols for TN: "+ (this.selectedTrustedNetwork == null ? "NULL tn" : this.selectedTrustedNetwork.getName()));
            protocols = policyService.getEnforcedProtocols(this.selectedTrustedNetwork).getProtocols();
            Iterator it = this.protocols.iterator();
            while(it.hasNext()) {
                EnforcedProtocol aProto = (EnforcedProtocol)it.next();
                // Matching is by numeric ID only; a protocol with ID 6, for example, is set aside
                // whatever its name.
                if(aProto.getId() == 6 || aProto.getId() == 17 || aProto.getId() == 1) {
                    this.filteredProtocols.add(aProto);
                }
            }
            // Removing after the loop leaves the iteration untouched; elements are matched through
            // equals against the set-aside ones.
            this.protocols.removeAll(this.filteredProtocols);
            getLog().debug("Protocol count is "+this.protocols.size());

        }
        catch(ServiceException e) {
            // A failure is only logged, and the form goes on to build its components.
            getLog().error("Failed to read enforced protocols", e);
        }

        ListView protocolView = new ListView("protocol", protocols) {
            public void populateItem(final ListItem item) {
                EnforcedProtocol protocol = (EnforcedProtocol)item.getModelObject();
                item.add(new Label("name", new Model(protocol.getName())));
                // PropertyModel binds each checkbox straight to the protocol object's allowed and
                // loggingOn properties, so posted values change the same objects onSubmit saves.
                item.add(new CheckBox("allowInbound", new PropertyModel(protocol, "allowed")));
                item.add(new CheckBox("logInbound", new PropertyModel(protocol, "loggingOn")));
            }
        };
        // Reusing items keeps the same rows and checkboxes across requests, so posted checkbox
        // state is not lost when the list view renders again.
        protocolView.setReuseItems(true);

        tnSelectorDialogOK.setSubmitHandler(new SubmitHandler() {
            public void onSubmit() {
                IManagerApplication.getRequestDomain(PolicyProtocolsForm.this).importWorkflowStateFromRequest(PolicyProtocolsForm.this.getWebPage());
                // The chosen network goes into the protocol workflow state, which the constructor
                // reads when PolicyProtocolsPage builds a new form.
                IManagerApplication.getRequestDomain(PolicyProtocolsForm.this).getProtocolWorkflowState().setSelectedTrustedNetwork((TrustedNetwork)PolicyProtocolsForm.this.trustedNetworks.getModelObject());
                IManagerPageUtil.forwardRequest(PolicyProtocolsForm.this.getPage(), PolicyProtocolsPage.class);
            }
        });
        add(protocolView);

    }

    public void onSubmit() {
        try {
            IManagerApplication.getRequestDomain(this).importWorkflowStateFromRequest(getWebPage());
            PolicyConfigurationService policyService = IManagerApplication.getIdentitySystemDomain(this).getPolicyConfigurationService();
            // A fresh container is fetched and only its protocol list is replaced; everything else
            // in it comes from the service as stored.
            EnforcedProtocolContainer epc = policyService.getEnforcedProtocols(selectedTrustedNetwork);
            // Rejoins the set-aside protocols so the saved list is complete; for example, 10
            // loaded protocols shown as 7 are saved as 10 again.
            this.protocols.addAll(this.filteredProtocols);
            epc.setProtocols(this.protocols);
            policyService.saveEnforcedProtocols(this.selectedTrustedNetwork, epc);
            if(getLog().isDebugEnabled())
                getLog().debug("Saving protocols for "+selectedTrustedNetwork.getName()+" -- "+epc.getProtocols());
            // Strips them out again so that, after the save, the list view still shows only the
            // editable protocols.
            this.protocols.removeAll(this.filteredProtocols);
            info("Saved protocol policy for "+selectedTrustedNetwork.getName());
            warn("Please remember to update policies.  This change will take effect when policies are up to date");
        }
        catch(Exception e) {
            getLog().error("Failed to save protocols", e);
            // Any exception from loading, saving or building the messages ends here; it is logged
            // and the user sees one generic error.
            error("Failed to save protocol policy");
        }
    }



}
