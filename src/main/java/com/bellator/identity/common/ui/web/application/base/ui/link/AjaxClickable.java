package com.bellator.identity.common.ui.web.application.base.ui.link;

import java.io.Serializable;

import wicket.ajax.AjaxRequestTarget;

/**
 * The AjaxClickable interface serves as the call back interface for the
 * ClickableAjaxLink control.
 * 
 */
public interface AjaxClickable extends Serializable {
	/**
	 * Event received when link is clicked. The onClick() code will be called
	 * for the Java Object that is the model of a Link component.
	 * @param target The AjaxRequestTarget for determining whether a full or 
	 * partial page refresh should occur.
	 */
	public void onClick(AjaxRequestTarget target);
}
