package com.bellator.identity.common.ui.web.application.base.ui.navigation;

import java.util.List;

/**
 * The interface for any object that can add a link to the navigation pane that
 * points to a given page type.
 */
public interface NavigationLinker {

	/**
	 * Create a new link in the navigation pane.
	 * 
	 * @param linkNodeIds
	 *            The node Ids to associate with this link.
	 * @param pageClass
	 *            The page class for which to add a link to the navigation pane.
	 */
	public void addLink(List<String> linkNodeIds, Class pageClass);

}
