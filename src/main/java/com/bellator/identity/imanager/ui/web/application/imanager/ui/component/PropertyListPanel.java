/*
 * Renders a map as label/value rows, ordered by key.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.component;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import wicket.MarkupContainer;
import wicket.markup.html.WebMarkupContainer;
import wicket.markup.html.basic.Label;
import wicket.markup.html.list.ListItem;
import wicket.markup.html.list.ListView;
import wicket.markup.html.panel.Panel;

public class PropertyListPanel extends Panel {
	@SuppressWarnings({ "serial", "rawtypes" })
	public PropertyListPanel(String panelMarkupId, final Map<String,String> properties) {
		super(panelMarkupId);
		
		// Keys are copied and sorted once at construction in case-sensitive natural order, so
		// "Zeta" comes before "alpha". The map must not be null.
		List<String> sortedKeys = new ArrayList<String>(properties.keySet());
		Collections.sort(sortedKeys);
		ListView props = new ListView("propertyList", sortedKeys) {

			@SuppressWarnings("unchecked")
			@Override
			protected void populateItem(ListItem item) {
				MarkupContainer property = new WebMarkupContainer("propertyItem");
				item.add(property);
				item.setRenderBodyOnly(true);
				Label label = new Label("label", item.getModelObject().toString());
				// The value is looked up in the same map when the item is populated, and the key's
				// text is its label.
				Label value = new Label("value", properties.get(item.getModelObject().toString()));
				property.add(label);
				property.add(value);
			}
			
		};
		add(props);
	}
	
}
