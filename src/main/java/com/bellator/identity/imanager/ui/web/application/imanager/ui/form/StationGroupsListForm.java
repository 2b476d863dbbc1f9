/*
 * Station group list form that configures its generated base with the trusted network workflow
 * state name and the default button ids. It also passes the new and edit page classes, a null
 * third page class, and localized singular and plural type names. It then replaces the edit
 * handler, so that the workflow state is imported from the request before forwarding to the edit
 * page.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseStationGroupsListForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerStationGroupEditPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerStationGroupNewPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.util.IManagerPageUtil;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.TrustedNetworkWorkflowState;

import wicket.markup.html.WebPage;
import wicket.model.IModel;

/**
 * Represents the custom form for handling all aspects of a TrustedNetwork.
 * 
 * @see     BaseStationGroupsListForm
 */
public class StationGroupsListForm extends BaseStationGroupsListForm {

	public StationGroupsListForm(String componentName, IModel model) {
		super(componentName, model, true, TrustedNetworkWorkflowState.NAME, DataViewForm.DEFAULT_BUTTON_IDS, new Class[]{IManagerStationGroupNewPage.class, IManagerStationGroupEditPage.class, null}, new String[]{"applicationDomain.siteDomainRoot.constants.trustedNetworkUI.typeName", "applicationDomain.siteDomainRoot.constants.trustedNetworkUI.typeName.plural"});
		
		tableListSelectedActionEditProperties.setSubmitHandler(new SubmitHandler() {
            @Override
            public void onSubmit()
            {
                // import the workflow state of this form from the request
                IManagerApplication.getRequestDomain((StationGroupsListForm)StationGroupsListForm.this).importWorkflowStateFromRequest((WebPage) getPage());
                // The forward runs after the import, so the workflow state taken from this request
                // is already in the request domain when the edit page is requested.
                IManagerPageUtil.forwardRequest(getPage(), IManagerStationGroupEditPage.class);
            }
		});        
	}
}
