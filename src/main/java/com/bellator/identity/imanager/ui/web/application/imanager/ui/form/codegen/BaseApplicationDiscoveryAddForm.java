/*
 * Declares an abstract form that lists the applications selected for adding during discovery, with
 * OK and cancel submit buttons, all wired through binding annotations. Its constructors pass the
 * initialize flag to BaseForm, defaulting it to true. initializeForm hands this class literal to
 * initializeContainer.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.listview.TNTListView;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;

import wicket.model.IModel;

/**
 * The container's binding expression is empty, while the list view below spells out its full path
 * from requestDomainRoot through the report workflow.
 */
@BoundContainer(bindingExpression = "")

public abstract class BaseApplicationDiscoveryAddForm
	extends BaseForm
{
	
	// Class Constructors
	public BaseApplicationDiscoveryAddForm(String componentName, IModel model) {		
		this(componentName, model, true);
	}
	
	public BaseApplicationDiscoveryAddForm(String componentName, IModel model, boolean initialize) {
		
		super(componentName, model, BaseApplicationDiscoveryAddForm.class, initialize);
	}
	
	// Initialization
	public void initializeForm() { 		
		// Passes the class literal rather than getClass(), so a subclass still initializes against
		// this base class.
		initializeContainer(BaseApplicationDiscoveryAddForm.class);		
	}
	
	// Element Declarations

	@BoundControl(ctrlId = "applicationDiscoveryAddList", bindingExpression = "requestDomainRoot.workflows[report].selectedApplicationsForAdd",
									containerBound = false)
	public TNTListView applicationDiscoveryAddList;
	
	/**
	 * Both buttons set containerBound = false and declare no binding expression.
	 */
	@BoundControl(ctrlId = "discoverySubmitOk", containerBound = false)
	public SubmitButton discoverySubmitOk;
	
	@BoundControl(ctrlId = "discoverySubmitCancel", containerBound = false)
	public SubmitButton discoverySubmitCancel;

}
