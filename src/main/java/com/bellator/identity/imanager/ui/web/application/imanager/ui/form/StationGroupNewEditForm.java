/*
 * Base for forms that create or edit a trusted network, with save and cancel buttons fetched from
 * the base form by id. Save first imports the workflow state from the request cycle for the page,
 * then persists the model object through the trusted network manager and forwards to the station
 * group list. Cancel forwards straight to the list. A ManagerException from the save becomes one
 * localized error on the form, chosen by its cause, and no forward happens.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.TrustedNetwork;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.common.ui.web.framework.validation.ValidationException;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerStationGroupListPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.util.IManagerPageUtil;

import wicket.model.IModel;

public abstract class StationGroupNewEditForm extends BaseForm {
	private SubmitButton saveButton = null;
	private SubmitButton cancelButton = null;
	
	/**
	 * 
	 * @param initialize true to check privledge and view definition, false not to if the triggering page has it such as a dialog
	 */
	public StationGroupNewEditForm(final String name, final IModel model, final Class formClass, final boolean initialize)
	{
		super(name, model, formClass, initialize);
		saveButton = getSubmitButton("saveButton");
		cancelButton = getSubmitButton("cancelButton");
		
		saveButton.setSubmitHandler(new SubmitHandler() {
			
			@Override
			public void onSubmit() {
				// The workflow state is imported before saveGateway runs, so the request domain
				// holds this request's workflow data by the time the save starts.
				IManagerApplication.getRequestDomain().importWorkflowStateFromRequestCycle(StationGroupNewEditForm.this.getWebPage());
				saveGateway();
				
			}
		});
		
		
		// With default processing off, cancel neither validates nor updates the model, so invalid
		// input cannot block leaving the form.
		cancelButton.setDefaultFormProcessing(false);
		cancelButton.setSubmitHandler(new SubmitHandler() {
		    @Override
		    public void onSubmit()
		    {
				IManagerPageUtil.forwardRequest(getPage(), IManagerStationGroupListPage.class);
		    }
		});
	}
	
	private void saveGateway()
	{
		TrustedNetwork trustedNetwork = (TrustedNetwork)getModelObject();
		
        try
        {		
			IManagerApplication.getIdentitySystemDomain().getTrustedNetworkManager().save(trustedNetwork);
			IManagerPageUtil.forwardRequest(getPage(), IManagerStationGroupListPage.class);
        }
        catch (ManagerException e)
        {
        	// A ServiceException cause with code 1009 selects the duplicate message. A
        	// ValidationException cause gets the generic invalid message, a space, then its own
        	// localized validation detail. Any other cause gets the generic save error.
        	if (e.getCause() instanceof ServiceException && ((ServiceException)e.getCause()).getErrorCode()  == 1009)
        	{
        		error(getLocalizer().getString("applicationDomain.siteDomainRoot.constants.trustedNetworkUI.error.save.duplicate", null));
        	}
        	else if (e.getCause() instanceof ValidationException)
        	{
        		ValidationException validationException = (ValidationException)e.getCause();
				String errMsg = getLocalizer().getString("applicationDomain.identitySystemDomainRoot.trustedNetworkUI.invalid.error", null);
				errMsg = errMsg + " " + validationException.getValidationResult().getValidationErrorMessage(getLocalizer());
				error(errMsg);
        	}
        	else {
	        	error(getLocalizer().getString("applicationDomain.siteDomainRoot.constants.trustedNetworkUI.error.save", null));
        	}
			// Only the cause is logged, not the wrapping ManagerException. This runs for every
			// branch above.
			getLog().error("Error occured saving the trusted network", e.getCause());
        }
	}
}
