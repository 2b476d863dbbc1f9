/*
 * Builds an Ajax submit button through reflection for the binding framework. It passes the control
 * id, the enclosing container as the form, and the model to a (String, Form, IModel) constructor
 * of the requested type.
 */
package com.bellator.identity.common.ui.web.application.base.ui.button;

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

public class TNTAjaxSubmitButtonConstructor implements ComponentConstructor {

	public Component createComponent(String ctrlId, Field curPageField,
			 Class componentType, BoundControl boundControlAttribute,
			 IModel model, ApplicationDomain appDomain,MarkupContainer wicketCompomentContainer) {
		// The container is cast to Form, so a non-form container throws ClassCastException. The
		// field, bound-control and domain arguments are not used.
		return ComponentConstructorUtil.createComponent(componentType,
				new ConstructorParameters(
						new Class []{String.class, Form.class, IModel.class}, 
						new Object[]{ctrlId,
						(Form) wicketCompomentContainer, model}));
	}

}
