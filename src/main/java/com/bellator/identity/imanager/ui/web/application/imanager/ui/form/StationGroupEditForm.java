/*
 * Adds input validation and a save action to the generated edit form for a station group, which is
 * held as a TrustedNetwork model object. The constructor makes the name required and limits it to
 * 50 characters, and limits the description to 255. It then replaces the save button's handler. On
 * submit, the handler saves the model object through the data object configuration service, queues
 * a localized success message and moves to the station group list page. A ServiceException leaves
 * the user on the form with a localized error.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.DefaultTrustedNetwork;
import com.bellator.identity.common.data.TrustedNetwork;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseStationGroupEditForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerStationGroupListPage;

import wicket.markup.html.form.validation.StringValidator;
import wicket.model.IModel;

/**
 * Represents the form for editing a TrustedNetwork
 */
public class StationGroupEditForm extends BaseStationGroupEditForm {

	public StationGroupEditForm(String componentName, IModel model) {
		super(componentName, model);

		// Input validation
		name.setRequired(true);
		name.add(StringValidator.maximumLength(50));

		description.add(StringValidator.maximumLength(255));

		saveButton.setSubmitHandler(new SubmitHandler() {

			@Override
			public void onSubmit() {
				TrustedNetwork tn = (TrustedNetwork) StationGroupEditForm.this.getModelObject();
				try {
					getLog().debug("Saving TN: " + tn.getName());
					// The model object goes through unwrapTrustedNetwork and is cast to
					// DefaultTrustedNetwork before saving, so the service receives the concrete
					// default type rather than the object the form holds.
					IManagerApplication.getIdentitySystemDomain(StationGroupEditForm.this)
					.getDataObjectConfigurationService()
					.save(((DefaultTrustedNetwork) IManagerApplication.getIdentitySystemDomain().getIManagerDataObjectFactory()
							.unwrapTrustedNetwork(tn)));


					StationGroupEditForm.this.info(StationGroupEditForm.this.getLocalizedString("TrustedNetworkPage.TN_SAVE_SUCCESS", new Object[] {tn.getName()}));
					// The redirect happens only after a successful save. On failure the page
					// stays, so the user can correct the input and resubmit.
					StationGroupEditForm.this.setResponsePage(IManagerStationGroupListPage.class);
				} catch (ServiceException e) {
					// Check for duplicate name error
					if (e.getErrorCode() == 1009) {
						StationGroupEditForm.this.error(StationGroupEditForm.this.getLocalizedString("TrustedNetworkPage.TN_SAVE_FAILURE_DUPLICATE_NAME", new Object[] {tn.getName()}));
					} else {
						StationGroupEditForm.this.error(StationGroupEditForm.this.getLocalizedString("TrustedNetworkPage.TN_SAVE_FAILURE", new Object[] {tn.getName()}));
					}
					getLog().error("Error occured saving the station group", e);
				}
			}
		});
	}
}
