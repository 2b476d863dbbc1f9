package com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo;

import com.bellator.identity.common.ui.web.framework.initializer.container.IContainerInitializer;

import java.lang.reflect.Field;

import wicket.Component;
import wicket.MarkupContainer;

/**
 * Registers the submit button's targets from the DataViewNavigationSubmitButtonTarget annotation
 * on its field.
 */
public class DataViewNavigationSubmitButtonContainerInitializer implements IContainerInitializer {
	@Override
	public void initializeContainer(Field fieldDeclaringTheComponent, Component curComponent,
			MarkupContainer componentParent) {
		// Get the query target annotation of the field.
		DataViewNavigationSubmitButtonTarget dataViewNavigationSubmitButtonTarget = 
			fieldDeclaringTheComponent.getAnnotation(DataViewNavigationSubmitButtonTarget.class);
		
		// Get the navigation submit button.
		DataViewNavigationSubmitButton dataViewNavigationSubmitButton = (DataViewNavigationSubmitButton) curComponent;

		
		// No ids means no targets. A missing annotation causes a null dereference here.
		if(dataViewNavigationSubmitButtonTarget.targetIds().length == 0) return;
		
		// Populate the query targets for this button.	
		String[] targetIds = dataViewNavigationSubmitButtonTarget.targetIds();
		// Targets are added in the listed order; an id that does not name a QueryTarget child
		// fails the cast.
		for (String targetId : targetIds) {
			// Get the target uniquely identified by the control id.
			QueryTarget queryTarget = (QueryTarget) componentParent.get(targetId);
			dataViewNavigationSubmitButton.addQueryTarget(queryTarget);
		}
	}
}
