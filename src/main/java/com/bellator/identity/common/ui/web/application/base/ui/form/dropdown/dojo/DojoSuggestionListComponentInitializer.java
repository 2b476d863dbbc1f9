package com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.dojo;

import com.bellator.identity.common.ui.web.framework.domain.PageableList;
import com.bellator.identity.common.ui.web.framework.initializer.component.IComponentInitializer;

import java.io.Serializable;

import wicket.Component;
import wicket.util.lang.PropertyResolver;

/**
 * Binds a list of values to a Dojo suggestion list.
 * 
 *
 */
public class DojoSuggestionListComponentInitializer implements IComponentInitializer {

	/**
	 * Initialize a component by getting the collection property from an arbitrary model and setting
	 * the collection as a list of choices
	 */
	// TODO: use our own property resolver
	public void initalizeComponent(Component curComponent, String initializationExpression, Serializable modelObject) {
		PageableList modelList = null;
	
		DojoSuggestionList dojoSuggestionList = (DojoSuggestionList)curComponent;
		
		// NOTE: If initializing a control via an EL expression against another model, 
		//		 assume that its some type of arbitrary model with the property specified by 
		//		 the EL expression
		Object tempModelList = PropertyResolver.getValue(initializationExpression, modelObject);
		modelList = (PageableList)tempModelList;	

		// setChoices also passes the list to the current response handler.
		dojoSuggestionList.setChoices(modelList);	
	}

	/**
	 * Initialize with a pageable list directly
	 */
	public void initalizeComponent(Component curComponent, Serializable modelObject) {
		PageableList modelList = null;
		
		DojoSuggestionList dojoSuggestionList = (DojoSuggestionList)curComponent;
		
		// NOTE: Assume data model passed in is already a pageable list that can be directly
		// assigned.
		modelList = (PageableList)modelObject;
		
		dojoSuggestionList.setChoices(modelList);			
	}	
	
}
