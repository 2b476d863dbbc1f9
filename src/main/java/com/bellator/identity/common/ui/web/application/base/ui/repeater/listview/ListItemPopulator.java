package com.bellator.identity.common.ui.web.application.base.ui.repeater.listview;

import wicket.markup.html.list.ListItem;

/**
 * Callback that fills one row of a TNTListView; the list view delegates each item to it.
 */
public interface ListItemPopulator {
	/**
	 * Populate the item of a list view.
	 * @param item Item to populate.
	 */
	public void populateItem(ListItem item);
}
