/*
 * Drop-down for choosing a page size; both constructors pass their arguments through to
 * TNTDropDownChoice and then turn on markup id output.
 */
package com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo;

import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.TNTDropDownChoice;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.renderer.DefaultChoiceHandler;

import wicket.markup.html.form.IChoiceRenderer;
import wicket.model.IModel;

public class PageSizeDropDownChoice extends TNTDropDownChoice {
	public PageSizeDropDownChoice(String id, IModel choices,
			IChoiceRenderer renderer, boolean nullValid, DefaultChoiceHandler defaultChoiceRenderer) {
		super(id, choices, renderer, nullValid, defaultChoiceRenderer);
		
		// Rendering the markup id lets an Ajax response find and replace this element in the page.
		setOutputMarkupId(true);
	}

	public PageSizeDropDownChoice(String id, IModel choices,
			boolean nullValid, DefaultChoiceHandler defaultChoiceRenderer) {
		super(id, choices, nullValid, defaultChoiceRenderer);
		
		setOutputMarkupId(true);
	}
}
