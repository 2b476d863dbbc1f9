package com.bellator.identity.common.ui.web.application.base.ui.button;

import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;

import wicket.ajax.AjaxRequestTarget;
import wicket.markup.html.form.Form;

/**
 * Abstract class to encapsulate common functionality between form AJAX buttons
 * 
 */
public abstract class TNTAjaxSubmitHandler implements AjaxSubmitHandler {

	/**
	 * Convenience method for using the feedback panel
	 */
	public void onError(AjaxRequestTarget target, Form form) {
		// Shows the form's current feedback message in the feedback panel through the JavaScript
		// added to the Ajax response.
		try {
			target.appendJavascript(TNTFeedbackPanel
					.getFeedbackPanelErrorJS(form.getFeedbackMessage().getMessage()));
					
		} catch (Exception e) {
			// A missing feedback message (null from getFeedbackMessage) or any other failure falls
			// back to a generic error key, so the user still sees an error.
			target.appendJavascript(TNTFeedbackPanel.getFeedbackPanelErrorJS( "ERROR_PROCESSING_SUBMIT"));
		}

	}
	
}
