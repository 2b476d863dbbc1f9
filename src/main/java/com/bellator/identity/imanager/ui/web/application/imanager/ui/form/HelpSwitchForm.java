/*
 * Sets up a help choice with three fixed options and preselects the first, "HELP_DOC". Each option
 * uses its own key as its id, and its label is the localized string for "HelpSwitchForm." plus
 * that key.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.google.common.collect.Lists;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseHelpSwitchForm;

import java.util.List;

import wicket.markup.html.form.IChoiceRenderer;
import wicket.model.IModel;
import wicket.model.Model;

public class HelpSwitchForm extends BaseHelpSwitchForm {

	static private final List<String> CHOICES = Lists.newArrayList("HELP_DOC", "HELP_SUP", "HELP_COM");
	
	public HelpSwitchForm(String componentName, IModel model) {

		super(componentName, model);

		
		help.setChoices(CHOICES);
		help.setModel(new Model(CHOICES.get(0)));
		help.setChoiceRenderer(new IChoiceRenderer() {
			
			public String getIdValue(Object object, int index) {
				return object.toString();
			}
			
			public Object getDisplayValue(Object object) {
				return getLocalizer().getString("HelpSwitchForm."+object.toString(),null);
			}
		});

	}
	
	@Override
	protected void onSubmit() {
		// Submitting does nothing beyond the base form's own handling.
		super.onSubmit();
	}

}
