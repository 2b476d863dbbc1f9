/*
 * Builds a suggestion-list component of the requested type for an annotated page field. A static
 * registry maps names to choice renderers. createComponent reads the renderer name and sort
 * settings from the field's DropDownChoiceAttribute, and the workflow name and a criteria-provider
 * expression from its SuggestionListAttribute. That expression is resolved against the application
 * domain. It then reflectively calls the seven-argument constructor with a renderer when one is
 * found, otherwise the six-argument one, matching the two constructors of DojoSuggestionList.
 */
package com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.dojo;

import com.bellator.identity.common.ui.web.application.base.domain.ApplicationDomain;
import com.bellator.identity.common.ui.web.application.base.ui.form.TNTChoiceRenderer;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.DropDownChoiceAttribute;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.constructor.ComponentConstructor;
import com.bellator.identity.common.ui.web.framework.constructor.ComponentConstructorUtil;
import com.bellator.identity.common.ui.web.framework.constructor.ConstructorParameters;
import com.bellator.identity.common.ui.web.framework.domain.CriteriaProvider;

import java.lang.reflect.Field;
import java.util.HashMap;

import wicket.Component;
import wicket.MarkupContainer;
import wicket.model.IModel;
import wicket.model.PropertyModel;

/**
 * Finds and constructs a DojoSuggestionList based on whether the field is a TNT dropdown list or
 * TNT suggestion list.
 * 
 *
 */
public class DojoSuggestionListComponentConstructor implements ComponentConstructor {

	/**
	 * Static map shared by all instances; renderers must be registered before fields that use them
	 * are built, and a repeated name replaces the earlier renderer.
	 */
	private static HashMap<String, TNTChoiceRenderer> choiceRenderers = new HashMap<String, TNTChoiceRenderer>();
	
	public static void registerChoiceRenderer(String name, TNTChoiceRenderer choiceRenderer)
	{
		choiceRenderers.put(name,choiceRenderer);
	}
	
	/**
	 * The suffix is added on lookup, so annotation renderer "status" finds the renderer registered
	 * as "statusChoiceRenderer".
	 */
	public static TNTChoiceRenderer findChoiceRenderer(String name)
	{
		// By convention we add "ChoiceRenderer" to the end of the named used to reference a
		// a particular enumerated list of values
		return choiceRenderers.get(name+"ChoiceRenderer");
	}
	
	/**
	 * Create an instance of a suggestion list
	 */
	public Component createComponent(String ctrlId, Field curPageField,
			Class componentType, BoundControl boundControlAttribute,
			IModel model, ApplicationDomain appDomain, MarkupContainer wicketCompomentContainer) {

		DropDownChoiceAttribute dropDownChoiceAttribute =
			curPageField.getAnnotation(DropDownChoiceAttribute.class);
		SuggestionListAttribute suggestionListAttribute =
			curPageField.getAnnotation(SuggestionListAttribute.class);

		TNTChoiceRenderer renderer = null;
		String sortField = null;
		String sortDirection = null;		
		
		// Without the dropdown annotation, renderer and sort settings stay null and the component
		// keeps its default renderer and sort values.
		if (dropDownChoiceAttribute != null) {
			renderer = 
				findChoiceRenderer(dropDownChoiceAttribute.renderer());
			sortField = dropDownChoiceAttribute.sortField();
			sortDirection = dropDownChoiceAttribute.sortDirection();
		}
		
		// Without the suggestion annotation, the workflow name is null and appears as "null" in
		// the component's callback URL.
		String workflowName = 
			suggestionListAttribute != null ? suggestionListAttribute.workflowName() : null;
		
		CriteriaProvider criteriaProvider = null;
		// An empty expression leaves the provider null, so the component's handler has no criteria
		// and queries unfiltered.
		if (suggestionListAttribute != null && !suggestionListAttribute.criteriaProviderExp().equals("")) {		
			PropertyModel propModel = new PropertyModel(appDomain, 
				suggestionListAttribute.criteriaProviderExp());
			// The expression is a property path evaluated on the application domain; the result
			// must be a CriteriaProvider or the cast fails.
			criteriaProvider = (CriteriaProvider)propModel.getObject(null);
		}
		
		// The renderer is also null when the annotation names a renderer that was never
		// registered, which silently selects the constructor without a renderer.
		if (renderer != null)
			// Use constructor with a renderer
			return ComponentConstructorUtil.createComponent(componentType, 
				new ConstructorParameters(new Class[]{String.class, IModel.class, 
						TNTChoiceRenderer.class, String.class, String.class, String.class, CriteriaProvider.class}, 
						new Object[]{ctrlId, model, renderer, sortField, sortDirection, workflowName, criteriaProvider}));
		else
			// Use constructor without a renderer
			return ComponentConstructorUtil.createComponent(componentType, 
				new ConstructorParameters(new Class[]{String.class, IModel.class, 
						String.class, String.class, String.class, CriteriaProvider.class},
						new Object[]{ctrlId, model, sortField, sortDirection, workflowName, criteriaProvider}));
	}	
}
