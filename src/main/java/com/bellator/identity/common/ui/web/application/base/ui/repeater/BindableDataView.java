/*
 * Data view that hands each item's rendering to a settable ItemPopulator, so content can be
 * supplied without subclassing.
 */
package com.bellator.identity.common.ui.web.application.base.ui.repeater;

import wicket.extensions.markup.html.repeater.data.DataView;
import wicket.extensions.markup.html.repeater.data.IDataProvider;
import wicket.extensions.markup.html.repeater.refreshing.Item;

public class BindableDataView extends DataView {

	private ItemPopulator itemPopulator = null;

	public BindableDataView(String id, IDataProvider dataProvider) {
		super(id, dataProvider);
	}

	@Override
	protected void populateItem(Item item) {
		// Without a populator, each item is left with no child components.
		if (itemPopulator != null) {
			itemPopulator.populateItem(item);
		}
	}

	public void setItemPopulator(ItemPopulator itemPopulator) {
		this.itemPopulator = itemPopulator;
	}

}
