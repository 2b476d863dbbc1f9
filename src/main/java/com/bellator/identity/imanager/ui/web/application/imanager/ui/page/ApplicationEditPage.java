/*
 * Wicket page for editing an application. The single-argument constructor, which the no-argument
 * one also reaches, shows the selected application's name in a "nameLabel" label. The
 * three-argument form skips that label and only initializes the container when asked.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.common.data.Application;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseApplicationEditPage;

import wicket.PageParameters;
import wicket.markup.html.basic.Label;
import wicket.model.Model;

/**
 * The main tap point to access the web page from Wicket. 
 *
 */
public class ApplicationEditPage extends BaseApplicationEditPage {
	
	/**
	 * Starts empty, so the label shows an empty string when no application is selected.
	 */
	private String applicationName = "";
    /**
     * Constructor supplied for the Wicket environment.
     */
	@SuppressWarnings("unchecked")
    public ApplicationEditPage() {
        this((PageParameters) null);
    }

	@SuppressWarnings("unchecked")
    public ApplicationEditPage(PageParameters pageParameters) {
        super(true, pageParameters);
        // The selected application comes from the application workflow state of the request domain
        // that IManagerApplication returns for this page.
        Application anApp = IManagerApplication.getRequestDomain(this).getApplicationWorkflowState().getSelectedApplication();
        if (anApp != null) {
        	 applicationName = anApp.getName();
        }
        // The label's model holds the name as it was at construction, so a later change of
        // selection is not reflected.
        add(new Label("nameLabel", new Model(applicationName)));
    }

	@SuppressWarnings("unchecked")
    public ApplicationEditPage(Class childContainerClass, final boolean initialize,
                               PageParameters pageParameters) {
        super(initialize, pageParameters);
        if (initialize) {
            initializeContainer(childContainerClass, pageParameters);
        }
    }

	@Override
	@SuppressWarnings("unchecked")
    public void initializeContainer(Class childContainerClass, PageParameters pageParameters) {
        // Page-level initialization runs before the child container is set up.
        super.initializePage(pageParameters);
        super.initializeContainer(childContainerClass, pageParameters);
        }

    /**
     * Returns true for the base page's feedback-panel hook.
     */
    protected boolean addFeedbackPanel() {
		return true;
	}
}
