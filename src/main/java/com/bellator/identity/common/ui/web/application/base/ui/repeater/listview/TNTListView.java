/*
 * Extends PropertyListView and hands the filling of each row to a pluggable ListItemPopulator.
 * Until setItemPopulator is called with a non-null populator, populateItem adds nothing, so rows
 * render empty.
 */
package com.bellator.identity.common.ui.web.application.base.ui.repeater.listview;

import wicket.markup.html.list.ListItem;
import wicket.markup.html.list.PropertyListView;
import wicket.model.IModel;
import wicket.model.Model;

public class TNTListView extends PropertyListView {
	/**
	 * Item populator (if any) used to populate the item components.
	 */
	private ListItemPopulator itemPopulator = null;
	
	public TNTListView(String name, IModel childList) {
		// The super call gets a Model holding null as a placeholder, so a null childList keeps
		// that placeholder instead of setting a null model.
		super(name, new Model(null));
		if (childList != null)
			this.setModel(childList);
	}
	 
	protected void populateItem(ListItem item) {
		if (itemPopulator != null)
			itemPopulator.populateItem(item);
	}
	
	public ListItemPopulator getItemPopulator() {
		return itemPopulator;
	}
	
	public void setItemPopulator(ListItemPopulator itemPopulator) {
		this.itemPopulator = itemPopulator;
	}
	
}
