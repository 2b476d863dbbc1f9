/*
 * Extends the generated landing form by giving its clearCriteria button a submit handler whose
 * only effect is to set hasSubmitted to true; nothing in this class resets it.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseMachineInspectorLandingForm;

import wicket.model.IModel;

public class MachineInspectorLandingForm extends BaseMachineInspectorLandingForm
{
  private boolean hasSubmitted = false; //Set once the clear criteria button has been submitted
    
  public MachineInspectorLandingForm(String id, IModel model)
  {
    super(id, model); 
    
    clearCriteria.setSubmitHandler(new SubmitHandler()
    {
      public void onSubmit()
      {
        hasSubmitted = true;
      }
    });
    
  }
}
