/*
 * Declares the annotated controls of a form for entering a new trusted network, bound under
 * identitySystemDomainRoot.trustedNetworks.new rather than under a workflow selection. It carries
 * the same name, description, message panel and buttons as the edit form but has no header label.
 * Subclasses either construct with initialization on or call initializeForm later.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.form.text.TNTTextArea;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.validation.Validation;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.StationGroupNewEditForm;

import wicket.markup.html.form.TextField;
import wicket.model.IModel;

@BoundContainer(bindingExpression="identitySystemDomainRoot.trustedNetworks.new")
public abstract class BaseStationGroupNewForm extends StationGroupNewEditForm {
@BoundControl(ctrlId="pageMsg",containerBound=false) public TNTFeedbackPanel pageMsg;
/**
 * Name is the only required input here, while description is optional.
 */
@BoundControl(ctrlId="name",bindingExpression="name") @Validation(required=true,label="*Name:") public TextField name;
@BoundControl(ctrlId="description",bindingExpression="description") @Validation(required=false,label="Description:") public TNTTextArea description;
@BoundControl(ctrlId="saveButton",containerBound=false) public SubmitButton saveButton;
@BoundControl(ctrlId="cancelButton",containerBound=false) public SubmitButton cancelButton;

/**
	 * Generated constructor.
	 */
public BaseStationGroupNewForm(String componentName,IModel model) {
	// Passing true sets the controls up during construction, so no separate initializeForm call is
	// needed on this path.
	this(componentName,model,true);
}

/**
	 * Generated constructor, invoke initializeForm() method externally or pass in true to this method
	 */
public BaseStationGroupNewForm(String componentName,IModel model,boolean initialize) {
	// Names this abstract class, the one that declares the annotated fields, rather than the
	// concrete subclass.
	super(componentName,model,BaseStationGroupNewForm.class,initialize);
}

/**
	 * Initializes the bound controls of this form.
	 */
public void initializeForm() {
	// Uses the same class literal as the constructor, so deferred initialization covers the same
	// annotated fields.
	initializeContainer(BaseStationGroupNewForm.class);
}

}
