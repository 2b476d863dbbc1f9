/*
 * ComponentConstructor that builds the load link reflectively through ComponentConstructorUtil. It
 * passes along the control id, the surrounding container as a Form, and the model.
 */
package com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo;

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

/**
 * Constructs the DataViewLoadLink.
 *
 */
public class DataViewLoadLinkComponentConstructor implements ComponentConstructor {
	
	/**
	 * @see com.bellator.identity.common.ui.web.framework.constructor.ComponentConstructor#createComponent(java.lang.String,
	 *  java.lang.reflect.Field, java.lang.Class, com.bellator.identity.common.ui.web.framework.binding.BoundControl, 
	 *  wicket.model.IModel, com.bellator.identity.common.ui.web.application.base.domain.ApplicationDomain,
	 *  wicket.MarkupContainer)
	 */
	public Component createComponent(String ctrlId, Field curPageField, Class componentType, BoundControl boundControlAttribute, IModel model,
                                     ApplicationDomain appDomain, MarkupContainer wicketCompomentContainer) {
		// The Class array and the argument array line up by position to select a (String, Form,
		// IModel) constructor of componentType, matching DataViewLoadLink's. The container is cast
		// to Form, so a container that is not a Form throws ClassCastException here.
		return ComponentConstructorUtil.createComponent(componentType,
				new ConstructorParameters( new Class[] { String.class, Form.class, IModel.class },
						new Object[] { ctrlId, (Form) wicketCompomentContainer, model }));

	}
}
