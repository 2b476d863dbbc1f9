/*
 * Callback contract for Ajax submit components, with one path for success and one for failure.
 */
package com.bellator.identity.common.ui.web.application.base.ui.button;

import wicket.ajax.AjaxRequestTarget;
import wicket.markup.html.form.Form;

public interface AjaxSubmitHandler {
	public void onSubmit(AjaxRequestTarget target, Form form);
	public void onError(AjaxRequestTarget target, Form form);
}
