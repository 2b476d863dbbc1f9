/*
 * Fills one repeater Item; BindableDataView calls it for each item it populates.
 */
package com.bellator.identity.common.ui.web.application.base.ui.repeater;

import java.io.Serializable;

import wicket.extensions.markup.html.repeater.refreshing.Item;

public interface ItemPopulator extends Serializable {

	public void populateItem(Item item);

}
