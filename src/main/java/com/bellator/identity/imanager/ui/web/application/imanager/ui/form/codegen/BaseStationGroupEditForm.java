/*
 * Declares the annotated controls of a form that edits the trusted network selected in the
 * trustednetwork workflow of the current request. Each public field pairs a markup id with a
 * property path that is read under the container's binding expression, so name and description
 * resolve against the selected network. A concrete subclass is constructed, and its controls are
 * set up either during construction or by a later initializeForm call.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.form.text.TNTTextArea;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.validation.Validation;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.StationGroupNewEditForm;

import wicket.markup.html.basic.Label;
import wicket.markup.html.form.TextField;
import wicket.model.IModel;

@BoundContainer(bindingExpression="requestDomainRoot.workflows[trustednetwork].selectedTrustedNetwork")
public abstract class BaseStationGroupEditForm extends StationGroupNewEditForm {
@BoundControl(ctrlId="pageMsg",containerBound=false) public TNTFeedbackPanel pageMsg;
/**
 * The heading runs the bound name through the StringFormatter with a bare %s pattern, so a network
 * named Lab shows as Lab.
 */
@BoundControl(ctrlId="header",bindingExpression="name",bindingResultsProcessor="StringFormatter",bindingData="%s") public Label header;
/**
 * Name is the only required input on this form, and its asterisked label marks that; description
 * below is optional.
 */
@BoundControl(ctrlId="name",bindingExpression="name") @Validation(required=true,label="*Name:") public TextField name;
@BoundControl(ctrlId="description",bindingExpression="description") @Validation(required=false,label="Description:") public TNTTextArea description;
@BoundControl(ctrlId="saveButton",containerBound=false) public SubmitButton saveButton;
@BoundControl(ctrlId="cancelButton",containerBound=false) public SubmitButton cancelButton;

/**
	 * Generated constructor.
	 */
public BaseStationGroupEditForm(String componentName,IModel model) {
	// Delegating with true sets the controls up during construction, so no separate initializeForm
	// call is needed on this path.
	this(componentName,model,true);
}

/**
	 * Generated constructor, invoke initializeForm() method externally or pass in true to this method
	 */
public BaseStationGroupEditForm(String componentName,IModel model,boolean initialize) {
	// Names this abstract class, the one that declares the annotated fields, rather than the
	// runtime subclass.
	super(componentName,model,BaseStationGroupEditForm.class,initialize);
}

/**
	 * Initializes the bound controls of this form.
	 */
public void initializeForm() {
	// Uses the same class literal as the constructor, so deferred initialization covers the same
	// annotated fields.
	initializeContainer(BaseStationGroupEditForm.class);
}

}
