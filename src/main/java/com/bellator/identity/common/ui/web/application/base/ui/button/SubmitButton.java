package com.bellator.identity.common.ui.web.application.base.ui.button;

import wicket.model.IModel;

/**
 * Plain (non-Ajax) submit button whose submit can be redirected to a SubmitHandler while keeping
 * the role checks of TNTButton.
 */
public class SubmitButton extends TNTButton {

	private SubmitHandler submitHandler = null;

	/**
	 * Uses the model constructor of TNTButton, so this button gets the default permission string.
	 */
	public SubmitButton(String id, IModel model) {
		super(id, model);
	}

	public SubmitButton(String id) {
		super(id);
	}

	public SubmitButton(String id, String perm) {
		super(id, perm);
	}
	
	/**
	 * set up a handler for this object
	 * 
	 * @param handler
	 */
	public void setSubmitHandler(SubmitHandler handler) {
		submitHandler = handler;
	}

	/**
	 * If set then send up the chain to the handler otherwise execute default behavior
	 */
	protected void onSubmit() {
		// With no handler set, the default Button submit runs, so a handler replaces the default
		// behaviour rather than adding to it.
		if (this.submitHandler != null)
			submitHandler.onSubmit();
		else
			super.onSubmit();
	}
	
	public SubmitHandler getSubmitHandler() {
		return this.submitHandler;
	}
}
