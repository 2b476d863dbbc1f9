/*
 * Declares an options form of six checkboxes and one Ajax submit button, each a public field whose
 * BoundControl annotation gives only a control id. The two-argument constructor delegates with
 * initialize set to true, and initializeForm passes this class to initializeContainer.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.button.TNTAjaxSubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;

import wicket.markup.html.form.CheckBox;
import wicket.model.IModel;

@BoundContainer(bindingExpression = "")
public abstract class BaseVcOpsOptionsForm extends BaseForm {
    @BoundControl(ctrlId = "enableConnector")
    public CheckBox enableConnector;
    
    @BoundControl(ctrlId = "enableInterface")
    public CheckBox enableInterface;
    
    @BoundControl(ctrlId = "exportApplications")
    public CheckBox exportApplications;
    
    @BoundControl(ctrlId = "exportUserGroups")
    public CheckBox exportUserGroups;
    
    @BoundControl(ctrlId = "exportMachineGroups")
    public CheckBox exportMachineGroups;
    
    @BoundControl(ctrlId = "exportUserMachineIntersection")
    public CheckBox exportUserMachineIntersection;
    
    /**
     * The submit button is the only control that sets containerBound, to false; none of the
     * checkboxes sets it or names a binding expression.
     */
    @BoundControl(ctrlId = "submitOK",containerBound=false)
    public TNTAjaxSubmitButton submitOK;
    
     public BaseVcOpsOptionsForm(String componentName, IModel model){
		 this(componentName, model, true);
    }

    public BaseVcOpsOptionsForm(String componentName, IModel model, boolean initialize) {
        super(componentName, model, BaseVcOpsOptionsForm.class, initialize);
    }

    @Override
    public void initializeForm() {
    	initializeContainer(BaseVcOpsOptionsForm.class);
    }
	
}
