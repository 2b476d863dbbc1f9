/*
 * Markup container for one navigation link that can be flagged as highlighted.
 */
package com.bellator.identity.common.ui.web.application.base.ui.navigation;

import java.io.Serializable;

import wicket.markup.ComponentTag;
import wicket.markup.html.WebMarkupContainer;
import wicket.model.IModel;

public class NavigationLink extends WebMarkupContainer implements Serializable {

	private boolean highlighted = false;

	public NavigationLink(String componentId, IModel model) {
		super(componentId, model);
	}

	public void highlight() {
		highlighted = true;
	}

	/**
	 * Empty override with no super call, so the inherited tag handling is not applied to this
	 * component's tag.
	 */
	@Override
	protected void onComponentTag(ComponentTag tag) {
	}

}
