/*
 * Wires a quick search button to the components it refreshes. Ids listed in the field's
 * QuickSearchButtonTarget annotation are resolved in the parent container and added as query
 * targets.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button;

import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.QueryTarget;
import com.bellator.identity.common.ui.web.framework.initializer.container.IContainerInitializer;

import java.lang.reflect.Field;

import wicket.Component;
import wicket.MarkupContainer;

public class QuickSearchButtonContainerInitializer implements IContainerInitializer {

	@Override
	public void initializeContainer(Field fieldDeclaringTheComponent,
			Component curComponent, MarkupContainer componentParent) {
		QuickSearchButtonTarget quickSaerchButtonTarget = fieldDeclaringTheComponent.getAnnotation(QuickSearchButtonTarget.class);
		QuickSearchButton quickSearchButton = (QuickSearchButton)curComponent;
		// An empty id list, which is the annotation's default, leaves the button with no targets.
		if(quickSaerchButtonTarget.targetIds().length == 0) {
			return;
		}
		// Ids are used as given, so spaces around them stay part of the id.
		String[] targetIds = quickSaerchButtonTarget.targetIds();
		
		for(String targetId : targetIds) {
			// Each id must name a child of componentParent that implements QueryTarget. Targets
			// are added in array order.
			QueryTarget queryTarget = (QueryTarget)componentParent.get(targetId);
			quickSearchButton.addQueryTarget(queryTarget);
		}
	}

}
