/*
 * Submit button that jumps the table to the page number typed into a form text field. It reports
 * errors through a feedback panel script.
 */
package com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo;

import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.application.base.ui.form.text.TNTTextField;
import com.bellator.identity.common.ui.web.framework.domain.PageableList;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryException;

import wicket.ajax.AjaxRequestTarget;
import wicket.markup.html.form.Form;
import wicket.model.IModel;

public class PageNumberSubmitButton extends DataViewNavigationSubmitButton {
	public PageNumberSubmitButton(String id, Form form, String navigationControlId, IModel dataModel) {
		super (id, form, navigationControlId, dataModel);
	}

	protected void doDataQuery(PageableList data, Form form, String navigationControlId) throws QueryException
	{
		// The control named navigationControlId must be a TNTTextField whose model holds an
		// Integer; the page is set before getData reloads.
		Integer pageNumber = (Integer)((TNTTextField)form.get(navigationControlId)).getModelObject();
		
		data.getQueryParameters().setCurrentPageNumber(pageNumber);
		
		data.getData();
	}
	
	@Override
	protected void onError(AjaxRequestTarget target, Form form) {
	      // Shows the form's feedback message, or "Invalid page number" when the form or its
	      // message is absent.
	      target.appendJavascript(
					TNTFeedbackPanel.getFeedbackPanelErrorJS(form != null && form.getFeedbackMessage() != null ? form.getFeedbackMessage().getMessage() : "Invalid page number")
			   );
	}
	
}
