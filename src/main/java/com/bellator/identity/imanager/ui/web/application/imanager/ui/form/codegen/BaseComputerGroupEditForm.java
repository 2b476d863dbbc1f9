/*
 * Declares the edit form for the asset group selected in the assetgroup workflow: a header label,
 * optional name and description fields, and OK and cancel buttons. The two-argument constructor
 * chains with initialize true. initializeForm passes this class to initializeContainer.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.validation.Validation;

import wicket.markup.html.basic.Label;
import wicket.markup.html.form.TextField;
import wicket.model.IModel;

/**
 * <code>BaseComputerGroupEditForm</code> is the abstract base extending <code>BaseForm</code>
 * for form <code>ComputerGroupEditForm</code>.
 *
 */
@BoundContainer(bindingExpression="requestDomainRoot.workflows[assetgroup].selectedAssetGroup")
public abstract class BaseComputerGroupEditForm extends BaseForm
{
	/**
	 * The header and the name field both bind "name". The header formats it, so a group named Lab
	 * shows "Edit Computer Group: Lab".
	 */
	@BoundControl(ctrlId="header",
			      bindingExpression="name",
			      bindingResultsProcessor="StringFormatter",
			      bindingData="Edit Computer Group: %s")
                                        		public Label header;
	/**
	 * Both text fields are optional, and neither Validation gives a label.
	 */
	@BoundControl(ctrlId="name", bindingExpression="name")
	@Validation(required=false)
        						            	public TextField name;
	@BoundControl(ctrlId="description", bindingExpression="description")
	@Validation(required=false)
        						            	public TextField description;
	/**
	 * Both buttons are containerBound=false, marked apart from the selected-group expression.
	 */
	@BoundControl(ctrlId="submitOk", containerBound=false)
        										public SubmitButton submitOk;
	@BoundControl(ctrlId="submitCancel", containerBound=false)
        										public SubmitButton submitCancel;


	/**
	 * Constructor.
	 * @param id
	 * @param model
	 */
	public BaseComputerGroupEditForm(final String id, final IModel model) {
		this(id, model, true);
	}

	/**
	 * Constructor.
	 * @param id
	 * @param model
	 * @param initialize
	 */
	public BaseComputerGroupEditForm(final String id, final IModel model, final boolean initialize) {
		super(id, model, BaseComputerGroupEditForm.class, initialize);
	}

	@Override
	public void initializeForm() {
		// The class literal is named rather than getClass(), so subclasses still pass
		// BaseComputerGroupEditForm.
		this.initializeContainer(BaseComputerGroupEditForm.class);
	}
}
