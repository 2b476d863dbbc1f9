package com.bellator.identity.common.ui.web.application.base.ui.form.text;

import com.bellator.identity.common.ui.web.application.base.domain.ApplicationDomain;
import com.bellator.identity.common.ui.web.application.base.domain.data.provider.TimeZoneProvider;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.constructor.ComponentConstructor;
import com.bellator.identity.common.ui.web.framework.constructor.ComponentConstructorUtil;
import com.bellator.identity.common.ui.web.framework.constructor.ConstructorParameters;

import java.lang.reflect.Field;

import wicket.Component;
import wicket.MarkupContainer;
import wicket.model.IModel;

/**
 * Component constructor that injects time zone provider.
 */
public class DateFieldComponentConstructor implements ComponentConstructor
{
	/**
	 * Will create a new instance of the class, passing in the time zone provider
	 */
	public Component createComponent(
			final String ctrlId, 
			Field curPageField,
			Class componentType,
			final BoundControl boundControlAttribute, 
			final IModel model, 
			ApplicationDomain appDomain, 
			MarkupContainer wicketCompomentContainer)
	{
		// Create the Field
		return  ComponentConstructorUtil.createComponent(
				componentType, 
				new ConstructorParameters(
						new Class[]{String.class, IModel.class, TimeZoneProvider.class},
						new Object[]{ctrlId, model, appDomain.getSessionDomainRoot().getTimeZoneProvider()}));
	}

} // end class DateFieldComponentConstructor
