/*
 * Declares the Application delete confirmation form as an abstract DeleteForm whose controls are
 * described entirely by binding annotations on its fields rather than by code. The class
 * annotation ties the form to the application workflow. Two labels bind the selected applications
 * through a message formatter. A feedback panel and submit and cancel buttons carry no binding
 * expression. Construction passes a list page class and an initialize flag on to DeleteForm, and
 * initializeForm hands this class to initializeContainer.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.data.Application;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.DeleteForm;

import wicket.markup.html.basic.Label;
import wicket.model.IModel;

/**
 * Binds the whole form to the workflows entry keyed application under requestDomainRoot.
 */
@BoundContainer(bindingExpression = "requestDomainRoot.workflows[application]")

public abstract class BaseApplicationDeleteForm
	extends DeleteForm<Application>
{
	
	// Class Constructors
	public BaseApplicationDeleteForm(String componentName, IModel model, Class listPageClass) {		
		// Defaults initialize to true.
		this(componentName, model, true, listPageClass);
	}
	
	public BaseApplicationDeleteForm(String componentName, IModel model, boolean initialize, Class listPageClass) {
		
		// Passes the class literal rather than getClass(), so a subclass still names this base
		// class to DeleteForm.
		super(componentName, model, BaseApplicationDeleteForm.class, initialize, listPageClass);
	}
	
	// Initialization
	public void initializeForm() { 
		
		// Uses this base class literal for the same reason as the constructor, even when called on
		// a subclass.
		initializeContainer(BaseApplicationDeleteForm.class);
		
	}
	
	// Element Declarations

	@BoundControl(ctrlId = "deleteHeader", bindingExpression = "selectedApplications",
			bindingResultsProcessor = "DataObjectMessageFormatter", 
			bindingData = "upper"
					+ "," + "applicationDomain.siteDomainRoot.constants.genericUI.objectOperationMessage.delete"
					+ "," + "applicationDomain.siteDomainRoot.constants.genericUI.objectOperationMessage.delete"
					+ "," + "applicationDomain.siteDomainRoot.constants.applicationUI.typeName"
					+ "," + "applicationDomain.siteDomainRoot.constants.applicationUI.typeName.plural"
			)
	public Label deleteHeader;

    /**
     * The feedback panel and both buttons set containerBound = false and give no
     * bindingExpression, unlike the two labels.
     */
    @BoundControl(ctrlId="pageMsg", containerBound = false)
    public TNTFeedbackPanel pageMsg;	
    
	/**
	 * bindingData is one comma-joined string: the word lower, the single and multiple
	 * delete-message keys, then the singular and plural type names; the header above instead
	 * passes upper and the same delete operation key twice.
	 */
	@BoundControl(ctrlId = "deleteWarning", bindingExpression = "selectedApplications",
			bindingResultsProcessor = "DataObjectMessageFormatter", 
			bindingData = "lower"
					+ "," + "applicationDomain.siteDomainRoot.constants.genericUI.deleteMessage.single"
					+ "," + "applicationDomain.siteDomainRoot.constants.genericUI.deleteMessage.multiple"
					+ "," + "applicationDomain.siteDomainRoot.constants.applicationUI.typeName"
					+ "," + "applicationDomain.siteDomainRoot.constants.applicationUI.typeName.plural"
					)
	public Label deleteWarning;
	
	@BoundControl(ctrlId = "deleteSubmit", containerBound = false)
	public SubmitButton deleteSubmit;

	@BoundControl(ctrlId = "deleteCancel", containerBound = false)
	public SubmitButton deleteCancel;
	
}
