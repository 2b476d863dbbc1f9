/*
 * Declares the fields of the change-password form and binds the form as a whole to the selected
 * user of the user workflow through the BoundContainer expression. The fields are a feedback
 * panel, a username label, three password fields and two submit buttons. The two-argument
 * constructor chains to the three-argument one with initialize set to true. initializeForm passes
 * this class to initializeContainer.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;

import wicket.markup.html.basic.Label;
import wicket.markup.html.form.PasswordTextField;
import wicket.model.IModel;

/**
 * <code>BaseChangePasswordForm</code> is the abstract base extending <code>BaseForm</code>
 * for form <code>ChangePasswordForm</code>.
 *
 */
@BoundContainer(bindingExpression="requestDomainRoot.workflows[user].selectedUser")
public abstract class BaseChangePasswordForm extends BaseForm
{
	/**
	 * The feedback panel and both buttons are marked containerBound=false, which flags them as not
	 * tied to the selected-user expression; the four fields below carry no BoundControl annotation
	 * at all.
	 */
	@BoundControl(ctrlId="pageMsg", containerBound=false) public TNTFeedbackPanel pageMsg;
	public Label username;
	public PasswordTextField oldPassword;
	public PasswordTextField newPassword;
	public PasswordTextField newPassword2;
	@BoundControl(ctrlId="changePassword", containerBound=false) public SubmitButton changePassword;
	@BoundControl(ctrlId="cancel", containerBound=false) public SubmitButton cancel;


	/**
	 * Constructor.
	 * @param id
	 * @param model
	 */
	public BaseChangePasswordForm(final String id, final IModel model) {
		this(id, model, true);
	}

	/**
	 * Constructor.
	 * @param id
	 * @param model
	 * @param initialize
	 */
	public BaseChangePasswordForm(final String id, final IModel model, final boolean initialize) {
		super(id, model, BaseChangePasswordForm.class, initialize);
	}

	@Override
	public void initializeForm() {
		// The class literal is named rather than getClass(), so a subclass that inherits this
		// method still passes BaseChangePasswordForm.
		this.initializeContainer(BaseChangePasswordForm.class);
	}
}
