/*
 * Shared base form for creating or editing a time window. It attaches a form validator that
 * requires at least one weekday, and it wires the save and cancel buttons. On save, updateModel
 * folds the checkbox and radio input into the TimeWindow model object, the object goes to the time
 * window manager, and any failure becomes a form error message. A successful save and a cancel
 * both send the user to the time window list page. The class is abstract, so it is used only
 * through subclasses.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.TimeWindow;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.common.ui.web.framework.validation.ValidationException;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTimeWindowListPage;

import wicket.markup.html.form.Form;
import wicket.markup.html.form.FormComponent;
import wicket.markup.html.form.validation.AbstractFormValidator;
import wicket.model.IModel;

public abstract class TimeWindowNewEditForm extends BaseForm
{

    /**
     * Both buttons are looked up by id in the constructor. Their anonymous handlers read these
     * fields again to set the response page.
     */
    private SubmitButton saveButton = null;
    private SubmitButton cancelButton = null;

    
    /**
     * The base constructor must run before the buttons are fetched, because getSubmitButton looks
     * them up on the built form. The validator is added first, so it applies to every submit that
     * processes the form.
     */
    public TimeWindowNewEditForm(String name, IModel model, Class objectClass, boolean initialize)
    {
        super(name, model, objectClass, initialize);
        add(new TimeWindowFormValidator(this));
        this.saveButton = getSubmitButton("saveButton");
        this.cancelButton = getSubmitButton("cancelButton");


        // Add submit handler for the save button
        saveButton.setSubmitHandler(new SubmitHandler()
            {
                public void onSubmit()
                {
                    // updateModel runs before save, so the day bitmask and the time zone choice on
                    // the object match the checkboxes and the radio group.
                    TimeWindow theTimeWindow = (TimeWindow)getModelObject();
                    updateModel(theTimeWindow, TimeWindowNewEditForm.this);

                    try
                    {
                        IManagerApplication.getIdentitySystemDomain(TimeWindowNewEditForm.this.saveButton).getTimeWindowManager().save(theTimeWindow);
                    }
                    catch (ManagerException e)
                    {
                    	// A ServiceException cause carrying error code 1009 gets the
                    	// duplicate-window message. A ValidationException cause gets a localized
                    	// prefix followed by the validation result's own message. Any other cause
                    	// gets a generic message.
                    	if ( (e.getCause() instanceof ServiceException) && (((ServiceException)e.getCause()).getErrorCode() == 1009) )
                    	{
                            error("Error occured saving the time window since a duplicate time window already exists");
                    	}
                        else if(e.getCause() instanceof ValidationException)
                        {
                            ValidationException validationException = (ValidationException)e.getCause();
                            String errMsg = getLocalizer().getString("applicationDomain.identitySystemDomainRoot.timeWindow.create.error", null);
                            errMsg = errMsg + " " + validationException.getValidationResult().getValidationErrorMessage(getLocalizer());
                            error(errMsg);
                        }
                    	else
                	{
                    		error("Error occured saving the time window");
                    }
                        
                        // Every failure branch logs the cause. Returning here keeps the response
                        // on the form so the error messages can be shown, rather than moving on to
                        // the list page.
                        getLog().error("Error occured saving the time window", e.getCause());
                        return;
                    }
                    
                    // Reached only when save threw no ManagerException.
                    TimeWindowNewEditForm.this.saveButton.setResponsePage(new IManagerTimeWindowListPage());
                }

            });
        

        // With default form processing turned off, cancel skips validation and model updating. It
        // still leaves the page when no weekday is checked or other input is invalid.
        cancelButton.setDefaultFormProcessing(false);
        cancelButton.setSubmitHandler(new SubmitHandler()
            {
                public void onSubmit()
                {
                    TimeWindowNewEditForm.this.cancelButton.setResponsePage(new IManagerTimeWindowListPage());
                }
            });
    }

    public void initializeForm()
    {
    }

    /**
     * Builds the days-of-week bitmask from the seven checkboxes, with Sunday in bit 0 through
     * Saturday in bit 6. For example, Monday, Wednesday and Friday give 2|8|0x20 = 42, and all
     * seven days give 127. The mask overwrites whatever the object held before. The time zone is
     * set to null when the timeZoneFixed radio group holds false; otherwise it is left as bound.
     */
    public void updateModel(TimeWindow timeWindow, BaseForm timeWindowForm)
    {

        // Calculate the daysOfWeek bit mask (Sunday is the lowest bit)
        int daysOfWeek = 0;
        if(timeWindowForm.getCheckbox("daysMon").getModelObject().equals(true) )
        {
            daysOfWeek |=2;
        }
        if(timeWindowForm.getCheckbox("daysTue").getModelObject().equals(true) )
        {
            daysOfWeek |=4;
        }
        if(timeWindowForm.getCheckbox("daysWed").getModelObject().equals(true) )
        {
            daysOfWeek |=8;
        }
        if(timeWindowForm.getCheckbox("daysThu").getModelObject().equals(true) )
        {
            daysOfWeek |=0x10;
        }
        if(timeWindowForm.getCheckbox("daysFri").getModelObject().equals(true) )
        {
            daysOfWeek |=0x20;
        }
        if(timeWindowForm.getCheckbox("daysSat").getModelObject().equals(true) )
        {
            daysOfWeek |=0x40;
        }
        if(timeWindowForm.getCheckbox("daysSun").getModelObject().equals(true) )
        {
            daysOfWeek |=1;
        }
        
        timeWindow.setDaysOfWeek(daysOfWeek);
        
        
        if(timeWindowForm.getRadioGroup("timeZoneFixed").getModelObject().equals(false))
        {
            timeWindow.setTimeZone(null);
        }

    }
    

    /**
     * Form-level check that rejects a submit with no weekday checked, posting the error on the
     * owning form.
     */
    private class TimeWindowFormValidator extends AbstractFormValidator
    {
        private TimeWindowNewEditForm timeWindowNewEditForm = null; 


        
        public TimeWindowFormValidator(TimeWindowNewEditForm timeWindowNewEditForm)
        {
            this.timeWindowNewEditForm = timeWindowNewEditForm;
        }
        
        
        /**
         * Wicket runs this validator only after each of these seven checkboxes has passed its own
         * validation.
         */
        public FormComponent[] getDependentFormComponents()
        {
            return new FormComponent[]
            {
                this.timeWindowNewEditForm.getCheckbox("daysMon"),
                this.timeWindowNewEditForm.getCheckbox("daysTue"),
                this.timeWindowNewEditForm.getCheckbox("daysWed"),
                this.timeWindowNewEditForm.getCheckbox("daysThu"),
                this.timeWindowNewEditForm.getCheckbox("daysFri"),
                this.timeWindowNewEditForm.getCheckbox("daysSat"),
                this.timeWindowNewEditForm.getCheckbox("daysSun")
            };
        }

        /**
         * Reads converted input rather than model objects, because the model is not yet updated
         * while the form validates. The first checked day found returns with no error.
         */
        public void validate(Form form)
        {
            // If any of the days of the week are checked we have a valid model
            // so return
            if(this.timeWindowNewEditForm.getCheckbox("daysMon").getConvertedInput().equals(true))
            {
                return;
            }
            if(this.timeWindowNewEditForm.getCheckbox("daysTue").getConvertedInput().equals(true))
            {
                return;
            }
            if(this.timeWindowNewEditForm.getCheckbox("daysWed").getConvertedInput().equals(true))
            {
                return;
            }
            if(this.timeWindowNewEditForm.getCheckbox("daysThu").getConvertedInput().equals(true))
            {
                return;
            }
            if(this.timeWindowNewEditForm.getCheckbox("daysFri").getConvertedInput().equals(true))
            {
                return;
            }
            if(this.timeWindowNewEditForm.getCheckbox("daysSat").getConvertedInput().equals(true))
            {
                return;
            }
            if(this.timeWindowNewEditForm.getCheckbox("daysSun").getConvertedInput().equals(true))
            {
                return;
            }
            
            // If we didnt have any of the days of the week checked then create
            // an message and post it.

            IManagerApplication.getRequestDomain(this.timeWindowNewEditForm).importWorkflowStateFromRequest(this.timeWindowNewEditForm.getWebPage()); 
            
            String message = IManagerApplication.getSiteDomain(this.timeWindowNewEditForm).getConstants().getTimeWindow().getNoDaysOfWeekSelectedText();
            this.timeWindowNewEditForm.error(message);
        }
    }

}
