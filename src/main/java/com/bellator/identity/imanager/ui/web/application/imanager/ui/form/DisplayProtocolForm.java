/*
 * Adds no behaviour to its generated base form; the constructor only passes the component id and
 * model on to it.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseDisplayProtocolForm;

import wicket.model.IModel;

public class DisplayProtocolForm extends BaseDisplayProtocolForm
{

	public DisplayProtocolForm(String componentId, IModel model)
	{
		super(componentId, model);
	}

}
