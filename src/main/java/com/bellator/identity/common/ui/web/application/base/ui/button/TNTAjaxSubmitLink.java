package com.bellator.identity.common.ui.web.application.base.ui.button;

import wicket.ajax.AjaxRequestTarget;
import wicket.ajax.markup.html.form.AjaxSubmitLink;
import wicket.markup.html.form.Form;
import wicket.model.IModel;

/**
 * Ajax submit link that behaves like TNTAjaxSubmitButton but has no logging.
 */
public class TNTAjaxSubmitLink extends AjaxSubmitLink {

	private AjaxSubmitHandler submitHandler = null;
	
	/**
	 * set up a handler for this object
	 * @param handler
	 */
	public void setSubmitHandler(AjaxSubmitHandler handler)
	{
		this.submitHandler=handler;
	}
	/**
	 * @return Returns the submitHandler.
	 */
	public AjaxSubmitHandler getSubmitHandler() {
		return submitHandler;
	}

	/**
	 * If set then send up the chain to the handler
	 */
	protected void onSubmit(AjaxRequestTarget target,Form form) {
		// With no handler set, the submit is a no-op.
		if (this.submitHandler!=null)
			submitHandler.onSubmit(target,form);
		return;
	}
	
	
	protected void onError(AjaxRequestTarget target,Form form) {
		if (this.submitHandler!=null)
			submitHandler.onError(target,form);
		return;
	}
	
	/**
	 * The model is set after the super call because AjaxSubmitLink takes only the id and the form.
	 */
	public TNTAjaxSubmitLink(String id, Form form,IModel model) {
		super(id, form);

		this.setModel(model);

	}

}
