/*
 * Landing form for the assessment inspector. Its only addition to the base form is a handler on
 * the clear-criteria button that marks the form as submitted.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseAssessmentInspectorLandingForm;

import wicket.model.IModel;

public class AssessmentInspectorLandingForm extends BaseAssessmentInspectorLandingForm
{
    // Track when page is generated after an event.
    private boolean hasSubmitted = false;
    
    public AssessmentInspectorLandingForm( String name, IModel model)
    {
        super( name, model);
        
        this.clearCriteria.setSubmitHandler(
            new SubmitHandler() {
                                  @Override
                                  public void onSubmit()
                                  {
                                	// The flag is set only here and never reset in this class.
                                	// Once a clear submit has happened, it stays true for the life
                                	// of this form instance.
                                	AssessmentInspectorLandingForm.this.hasSubmitted = true;
                                  }
                              });
    }
}
