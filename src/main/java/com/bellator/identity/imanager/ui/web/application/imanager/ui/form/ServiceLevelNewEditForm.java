/*
 * Abstract base for a service-level create/edit form. The constructor fetches two metric
 * checkboxes and two text fields from the base form, makes both text fields required integers, and
 * installs a cross-field validator. The validator needs at least one metric checked and a positive
 * value for each checked metric. On save, updateServiceLevel zeroes each unchecked metric on the
 * model object, the service level manager persists it, and success forwards to the service-level
 * list page. Failures stay on the form as error messages. setupSaveButton and setupCancelButton
 * attach the handlers to whatever buttons a subclass passes in.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.ServiceLevel;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.common.ui.web.framework.validation.ValidationException;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerServiceLevelListPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.util.IManagerPageUtil;

import wicket.markup.html.form.CheckBox;
import wicket.markup.html.form.Form;
import wicket.markup.html.form.FormComponent;
import wicket.markup.html.form.TextField;
import wicket.markup.html.form.validation.IFormValidator;
import wicket.markup.html.form.validation.RequiredValidator;
import wicket.model.IModel;

/**
 * The constructor fetches its fields through getCheckbox and getTextField using the ID constants
 * below, so each constant must name a component the base form provides.
 */
public abstract class ServiceLevelNewEditForm extends
		BaseForm 
{
	// IDs
	public static final String DEFAULT_NETWORK_ROUNDTRIP_TIME_CHECKBOX_ID = "useRoundtripTransitTime";
	public static final String DEFAULT_APPLICATION_RESPONSE_TIME_CHECKBOX_ID = "useApplicationResponseTime";
	public static final String DEFAULT_NETWORK_ROUNDTRIP_TIME_TEXTFIELD_ID = "roundtripTransitTime";
	public static final String DEFAULT_APPLICATION_RESPONSE_TIME_TEXTFIELD_ID = "applicationResponseTime";

	
	
	// Form fields
	private CheckBox	useRoundtripTransitTime							= null;
	private CheckBox	useApplicationResponseTime						= null;

	private TextField	roundtripTransitTime							= null;
	private TextField	applicationResponseTime							= null;
	
	
	/**
	 * isNew and formClass go straight to BaseForm. The four components must exist once super
	 * returns, because they are fetched right after.
	 */
	public ServiceLevelNewEditForm(
			final String componentName,
			final IModel model,
			final Class<? extends Form> formClass,
			final boolean isNew)
	{
		super(	componentName,
				model,
				formClass,
				isNew);

		// The components are cached in fields so that the inner validator and updateServiceLevel
		// can read them directly.
		this.useRoundtripTransitTime=					getCheckbox(DEFAULT_NETWORK_ROUNDTRIP_TIME_CHECKBOX_ID);
		this.useApplicationResponseTime=				getCheckbox(DEFAULT_APPLICATION_RESPONSE_TIME_CHECKBOX_ID);
		this.roundtripTransitTime= 						getTextField(DEFAULT_NETWORK_ROUNDTRIP_TIME_TEXTFIELD_ID);
		this.applicationResponseTime= 					getTextField(DEFAULT_APPLICATION_RESPONSE_TIME_TEXTFIELD_ID);
		

		// Add the form validators
		this.add(new ServiceLevelFormValidator());
		
		// Add any field validators.
		this.roundtripTransitTime.setType(Integer.class);
		// Integer conversion makes getConvertedInput return an Integer, which the validator casts
		// and compares with zero. Non-numeric text fails conversion and marks the field invalid.
		this.applicationResponseTime.setType(Integer.class);
		
		// Both fields are required even when their checkbox is off, so a disabled metric still
		// needs some value to submit. updateServiceLevel then overwrites that value with 0.
		this.roundtripTransitTime.add(RequiredValidator.getInstance());
		this.applicationResponseTime.add(RequiredValidator.getInstance());

	}
	
	
	/**
	 * The list page is reached only when saveServiceLevel reports success. On failure the request
	 * stays here, so the errors recorded on the form are rendered.
	 */
	protected void setupSaveButton(SubmitButton saveButton) {
		saveButton.setSubmitHandler(new SubmitHandler()
		{
			public void onSubmit()
			{
				final boolean saved=saveServiceLevel();
				if (saved)
				{
					IManagerPageUtil.forwardRequest(getPage(), IManagerServiceLevelListPage.class);
				}
			}
		});
	}

	protected void setupCancelButton(SubmitButton cancelButton) {
		// With default processing off, cancel skips conversion and validation, so nothing from the
		// inputs is written to the model before leaving for the list page.
		cancelButton.setDefaultFormProcessing(false);
		cancelButton.setSubmitHandler(new SubmitHandler()
		{
			public void onSubmit()
			{
				IManagerPageUtil.forwardRequest(getPage(), IManagerServiceLevelListPage.class);
				
			}
		});

	}

	
	

	/**
	 * Reads the checkbox model values, so it must run after form processing has pushed input into
	 * the models. Example: roundtrip unchecked with 250 typed saves roundtripTransitTime as 0,
	 * while applicationResponseTime keeps its entered value.
	 */
	protected void updateServiceLevel()
	{
		final ServiceLevel serviceLevel=(ServiceLevel)this.getModelObject();
		
		// Requires each checkbox model to hold a non-null Boolean, which is compared with the
		// autoboxed false.
		if (this.useRoundtripTransitTime.getModelObject().equals(false))
		{
			serviceLevel.setRoundtripTransitTime(0);
		}
		if (this.useApplicationResponseTime.getModelObject().equals(false))
		{
			serviceLevel.setApplicationResponseTime(0);
		}
	}
	
	
	/**
	 * Save the service level attributes.
	 */
	protected boolean saveServiceLevel()
	{
		// Returns true only when the manager's save completes without a ManagerException. Other
		// exceptions are not caught here.
		try 
		{
			// Apply the checkbox selections to the model before saving.
			updateServiceLevel();
			
			// Get the service level attributes from the form.
			final ServiceLevel serviceLevel= (ServiceLevel)getModelObject();
			
			// Save the service level attributes.
			IManagerApplication.getIdentitySystemDomain().getServiceLevelManager().save(serviceLevel);
			
			
			return true;
		} catch (ManagerException e) {
			// Report the failure on the form.
			if (e.getCause() instanceof ServiceException && ((ServiceException)e.getCause()).getErrorCode() == 1009)
			{
				// A ServiceException cause with error code 1009 selects the duplicate-save
				// message. Other codes fall through to the generic save message.
				this.error(getLocalizedString("applicationDomain.siteDomainRoot.constants.serviceLevelUI.error.save.duplicate", null));
			}
			else if (e.getCause() instanceof ValidationException)
			{
				// A validation failure adds two messages: the generic save error, then a prefix
				// string followed by the validation result's text rendered through this
				// component's localizer.
				this.error(getLocalizedString("applicationDomain.siteDomainRoot.constants.serviceLevelUI.error.save", null));
				
				final ValidationException validationException=(ValidationException)e.getCause();
				String errMsg=getLocalizer().getString("applicationDomain.identitySystemDomainRoot.servicelevel.invalid.error",null);
				errMsg=errMsg+" "+ validationException.getValidationResult().getValidationErrorMessage(getLocalizer());
				this.error(errMsg);
			}
			else
			{
				this.error(getLocalizedString("applicationDomain.siteDomainRoot.constants.serviceLevelUI.error.save", null));				
			}
		}
		return false;
	}
	
	

	/**
	 * As a non-static inner class it reads the outer form's fields, and its error calls go to the
	 * outer form.
	 */
	public class ServiceLevelFormValidator implements IFormValidator
	{
		/**
		 * With both text fields listed, Wicket calls validate only after both have converted and
		 * passed their own validators, so the Integer casts below see values. The checkboxes are
		 * not listed.
		 */
		public FormComponent[] getDependentFormComponents() {
			// What form components does this validator depend on?
			return new FormComponent[] { roundtripTransitTime, applicationResponseTime };
		}
	
		/**
		 * Validates the form.
		 */
		public void validate(Form form) {
			final ServiceLevel serviceLevel=(ServiceLevel)form.getModelObject();
			
			
			//
			// Validate the check boxes -at least one metric checkbox
			// must be checked.
			//
			if (useRoundtripTransitTime.getConvertedInput().equals(false) &&
					useApplicationResponseTime.getConvertedInput().equals(false))
			{
				// Checks do not return early, so one submit can report several messages. For
				// example, roundtrip checked with 0 and response time checked with -5 gives two
				// errors.
				error(form.getLocalizer().getString("applicationDomain.siteDomainRoot.constants.serviceLevelUI.error.value.invalid.noMetricsSelected",null));
			}

			
			//
			// Validate the roundtrip transit time
			//
			if (useRoundtripTransitTime.getConvertedInput().equals(true) &&
					(Integer)roundtripTransitTime.getConvertedInput() <= 0)
			{
				// Zero fails as well as negatives. The value is ignored when its checkbox is off.
				error(form.getLocalizer().getString("applicationDomain.siteDomainRoot.constants.serviceLevelUI.error.value.invalid.networkTransitTime",null));
			}

			
			//
			// Validate the application response time
			//
			if (useApplicationResponseTime.getConvertedInput().equals(true) &&
					(Integer)applicationResponseTime.getConvertedInput() <= 0)
			{
				error(form.getLocalizer().getString("applicationDomain.siteDomainRoot.constants.serviceLevelUI.error.value.invalid.applicationResponseTime",null));
			}
			
		}
	
	}

}
