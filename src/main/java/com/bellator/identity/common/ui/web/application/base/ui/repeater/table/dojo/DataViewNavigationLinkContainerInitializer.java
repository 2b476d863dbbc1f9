package com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo;

import com.bellator.identity.common.ui.web.framework.initializer.container.IContainerInitializer;

import java.lang.reflect.Field;

import wicket.Component;
import wicket.MarkupContainer;

/**
 * Fills a navigation link's targets from the DataViewLinkTarget annotation on its field.
 */
public class DataViewNavigationLinkContainerInitializer implements IContainerInitializer {
	@Override
	public void initializeContainer(Field fieldDeclaringTheComponent, Component curComponent,
			MarkupContainer componentParent) {
		// Get the link target annotation of the field.
		DataViewLinkTarget dataViewLinkTarget = 
			fieldDeclaringTheComponent.getAnnotation(DataViewLinkTarget.class);
		
		// Get the navigation link.
		DataViewNavigationLink dataViewNavigationLink = (DataViewNavigationLink) curComponent;

		
		// Empty targetIds means no targets. The annotation must be present.
		if(dataViewLinkTarget.targetIds().length == 0) return;
		
		// Populate the query targets for this link.	
		String[] targetIds = dataViewLinkTarget.targetIds();
		// Each id must name a QueryTarget child of componentParent; no whitespace
		// is trimmed.
		for (String targetId : targetIds) {
			// Get the target uniquely identified by the control id.
			QueryTarget queryTarget = (QueryTarget) componentParent.get(targetId);
			dataViewNavigationLink.addQueryTarget(queryTarget);
		}
	}
}
