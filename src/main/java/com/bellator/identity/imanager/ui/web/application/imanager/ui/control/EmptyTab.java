/*
 * A blank panel that fills a container id which the markup expects but which has nothing to show.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.control;

import wicket.markup.html.panel.Panel;
import wicket.model.IModel;

/**
 * A tab with nothing in it.
 *
 */
public class EmptyTab extends Panel
{
	public EmptyTab(String id)
	{
		super(id);
	}

	public EmptyTab(String id, IModel model)
	{
		super(id, model);
	}
}
