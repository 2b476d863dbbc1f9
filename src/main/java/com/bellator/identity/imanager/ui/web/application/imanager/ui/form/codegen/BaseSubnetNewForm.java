/*
 * Declares the input form for a new subnet, bound to identitySystemDomainRoot.subnets.new. The
 * name and address spaces are required and the description is optional. The save and cancel
 * buttons are declared with containerBound=false, and initializeForm hands BaseSubnetNewForm.class
 * to initializeContainer.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.application.base.ui.form.text.TNTTextArea;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.validation.Validation;

import wicket.markup.html.form.TextField;
import wicket.model.IModel;

@BoundContainer(bindingExpression="identitySystemDomainRoot.subnets.new")
public abstract class BaseSubnetNewForm
	extends BaseForm {
	@BoundControl(ctrlId="pageMsg", containerBound=false)
	public TNTFeedbackPanel pageMsg;

	@BoundControl(ctrlId="name", bindingExpression="name")
	@Validation(required=true, label="*Subnet Name:")
	public TextField name;

	/**
	 * The field is named addressSpace but binds the plural addressSpaces property, the same
	 * property the subnet list shows through CidrSetFormatter.
	 */
	@BoundControl(ctrlId="addressSpace", containerBound=true, bindingExpression="addressSpaces")
	@Validation(required=true, label="Address Space(s)")
	public TNTTextArea addressSpace;

	@BoundControl(ctrlId="description", bindingExpression="description")
	@Validation(required=false, label="Description:")
	public TNTTextArea description;

	@BoundControl(ctrlId="saveButton", containerBound=false)
	public SubmitButton saveButton;

	@BoundControl(ctrlId="cancelButton", containerBound=false)
	public SubmitButton cancelButton;



	/**
	 * Defaults doInit to true.
	 */
	public BaseSubnetNewForm(String id, IModel model) {
		this(id, model, true);
	}



	public BaseSubnetNewForm(String id, IModel model, boolean doInit) {
		super(id, model, BaseSubnetNewForm.class, doInit);	
	}



	public void initializeForm(){
		this.initializeContainer(BaseSubnetNewForm.class);
    }

}
