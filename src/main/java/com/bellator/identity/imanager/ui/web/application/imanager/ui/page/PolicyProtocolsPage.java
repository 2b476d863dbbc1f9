/*
 * Adds a PolicyProtocolsForm to the generated protocols base page during page setup.
 * initializeContainer calls this class's own initializePage, so the container path also gets the
 * form, added before superclass container setup runs.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.PolicyProtocolsForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BasePolicyProtocolsPage;

import wicket.PageParameters;
import wicket.model.Model;

public class PolicyProtocolsPage extends BasePolicyProtocolsPage {

    public PolicyProtocolsPage() {
        this((PageParameters) null);
    }
    
    public PolicyProtocolsPage(PageParameters pageParameters) {
        super(true, pageParameters);
    }
    
	public PolicyProtocolsPage(Class childContainerClass, boolean initialize, PageParameters pageParameters) {
		super(initialize, pageParameters);
		if (initialize) {
			initializeContainer(childContainerClass, pageParameters);
		}
	}

	@Override
	public void initializeContainer(Class childContainerClass, PageParameters pageParameters) {
        // Deliberately not super.initializePage; calling the override here is what adds the form
        // on the container path.
        initializePage(pageParameters);
        super.initializeContainer(childContainerClass, pageParameters);        
	}

	@Override
	public void initializePage(PageParameters pageParameters) {
        super.initializePage(pageParameters);
        // The form gets an empty Model, so it starts with no bound object; its id must match a
        // wicket:id in the page markup.
        add(new PolicyProtocolsForm("policyProtocolsForm", new Model()));
	}
	
}
