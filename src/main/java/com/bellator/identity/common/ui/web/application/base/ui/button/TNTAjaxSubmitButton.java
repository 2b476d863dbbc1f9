/*
 * Ajax submit button that forwards both form outcomes to an optional AjaxSubmitHandler and logs
 * each call at trace level. The constructor binds it to a form and a model, and the handler is set
 * afterwards. With no handler set, success and error both do nothing.
 */
package com.bellator.identity.common.ui.web.application.base.ui.button;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import wicket.ajax.AjaxRequestTarget;
import wicket.ajax.markup.html.form.AjaxSubmitButton;
import wicket.markup.html.form.Form;
import wicket.model.IModel;

public class TNTAjaxSubmitButton extends AjaxSubmitButton {

	private Logger log = null;
	

	protected Logger getLog() {
		return log;
	}

	public TNTAjaxSubmitButton(String id, Form form, IModel model) {
		
		super(id, form);
		
		this.setModel(model);
		
		// The logger is named after the runtime class, so subclasses log under their own name.
		this.log = LoggerFactory.getLogger(this.getClass());
	}

	private AjaxSubmitHandler submitHandler = null;

	/**
	 * set up a handler for this object
	 * 
	 * @param handler
	 */
	public void setSubmitHandler(AjaxSubmitHandler handler) {
		this.submitHandler = handler;
	}

	public AjaxSubmitHandler getSubmitHandler() {
		return submitHandler;
	}

	/**
	 * If set then send up the chain to the handler
	 */
	protected void onSubmit(AjaxRequestTarget target, Form form) {
		// The guard skips building the message string when trace is off.
		if (getLog().isTraceEnabled())
			getLog().trace("onSubmit: " + this.submitHandler);

		if (this.submitHandler != null)
			submitHandler.onSubmit(target, form);
	}

	/**
	 * This runs on failed validation and mirrors onSubmit, but calls the handler's error path.
	 */
	protected void onError(AjaxRequestTarget target, Form form) {
		if (getLog().isTraceEnabled())
			getLog().trace("onError: " + this.submitHandler);

		if (this.submitHandler != null)
			submitHandler.onError(target, form);
	}
}
