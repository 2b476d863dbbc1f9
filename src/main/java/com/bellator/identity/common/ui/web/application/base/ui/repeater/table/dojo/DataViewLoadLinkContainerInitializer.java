package com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo;

import com.bellator.identity.common.ui.web.framework.initializer.container.IContainerInitializer;

import java.lang.reflect.Field;

import wicket.Component;
import wicket.MarkupContainer;

/**
 * Wires the load link to its query targets using the submit-button target annotation, not
 * DataViewLinkTarget.
 */
public class DataViewLoadLinkContainerInitializer implements IContainerInitializer {
	@Override
	public void initializeContainer(Field fieldDeclaringTheComponent, Component curComponent,
			MarkupContainer componentParent) {
		// Get the query target annotation of the field.
		DataViewNavigationSubmitButtonTarget dataViewNavigationSubmitButtonTarget = 
			fieldDeclaringTheComponent.getAnnotation(DataViewNavigationSubmitButtonTarget.class);
		
		// Get the load link.
		DataViewLoadLink dataViewLoadButton = (DataViewLoadLink) curComponent;

		
		// An empty id list leaves the link with no targets. A field missing the annotation fails
		// earlier with a null dereference.
		if(dataViewNavigationSubmitButtonTarget.targetIds().length == 0) return;
		
		// Populate the query targets for this link.	
		String[] targetIds = dataViewNavigationSubmitButtonTarget.targetIds();
		// Ids are not trimmed, so "a, b" looks up " b". Each id must name a QueryTarget child of
		// componentParent, and target order follows id order.
		for (String targetId : targetIds) {
			// Get the target uniquely identified by the control id.
			QueryTarget queryTarget = (QueryTarget) componentParent.get(targetId);
			dataViewLoadButton.addQueryTarget(queryTarget);
		}
	}
}
