/*
 * Resets the report filters held in the session page preferences to their defaults and drops the
 * saved inspector workflow states. It then reloads the same kind of page that holds the button.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button;

import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.util.IManagerPageUtil;

import wicket.model.IModel;

@SuppressWarnings("serial")
public class ClearReportButton extends SubmitButton {

	public ClearReportButton(String id, IModel model) {
		super(id, model);
	}

	public ClearReportButton(String id) {
		super(id);
	}

	protected void onSubmit() {
		super.onSubmit();
		// The page class is read before the resets. Forwarding to it keeps the user on the same
		// kind of report after the default trusted network, the "smart" date type and the default
		// smart date name are applied.
		Class reportPageClass  = (Class) this.getPage().getClass();
		IManagerApplication.getSessionDomain().getIManagerSession().getPagePreferences().setSelectedTrustedNetwork(IManagerApplication.getIdentitySystemDomain().getConstants().getDefaultTrustedNetwork()); 
		IManagerApplication.getSessionDomain().getIManagerSession().getPagePreferences().setReportDateType("smart"); 
		IManagerApplication.getSessionDomain().getIManagerSession().getPagePreferences().setReportDateName(IManagerApplication.getSiteDomain().getConstants().getReport().getDefaultSmartDate().getName()); 
		
		// Clearing the saved inspector states means the defaults are not overlaid by earlier
		// inspector selections once the page is reached.
		IManagerApplication.getSessionDomain().getIManagerSession().clearInspectorWorkflowStates();
		IManagerPageUtil.forwardRequest(this.getPage(), reportPageClass , false);
	}
}
