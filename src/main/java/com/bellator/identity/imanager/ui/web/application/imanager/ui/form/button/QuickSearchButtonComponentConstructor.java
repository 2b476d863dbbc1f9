/*
 * Builds a quick search button by reflection for an annotated page field. The field's
 * QuickSearchCriteriaComponent annotation supplies the id of the search text field, and
 * componentType is instantiated through a constructor taking String, Form and String.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button;

import com.bellator.identity.common.ui.web.application.base.domain.ApplicationDomain;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.constructor.ComponentConstructor;
import com.bellator.identity.common.ui.web.framework.constructor.ComponentConstructorUtil;
import com.bellator.identity.common.ui.web.framework.constructor.ConstructorParameters;

import java.lang.reflect.Field;

import wicket.Component;
import wicket.MarkupContainer;
import wicket.markup.html.form.Form;
import wicket.model.IModel;

public class QuickSearchButtonComponentConstructor implements ComponentConstructor {

	@Override
	public Component createComponent(String ctrlId, Field curPageField,
			Class componentType, BoundControl boundControlAttribute,
			IModel model, ApplicationDomain appDomain,
			MarkupContainer wicketCompomentContainer) {
		QuickSearchCriteriaComponent quickSearchCriteriaComponent = curPageField.getAnnotation(QuickSearchCriteriaComponent.class);
		
		// The field must carry the annotation and the container must be a Form. The argument types
		// match the QuickSearchButton constructor, so componentType needs that same constructor
		// signature.
		return ComponentConstructorUtil.createComponent(componentType, new ConstructorParameters(new Class[]{String.class, Form.class, String.class}, new Object[]{ctrlId, (Form)wicketCompomentContainer, quickSearchCriteriaComponent.ctrlId()}));
	}

}
