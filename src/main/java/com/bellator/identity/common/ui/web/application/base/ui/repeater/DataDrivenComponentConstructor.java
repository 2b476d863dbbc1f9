/*
 * Creates a repeater component whose rows come from the bound model's pageable list.
 */
package com.bellator.identity.common.ui.web.application.base.ui.repeater;

import com.bellator.identity.common.ui.web.application.base.domain.ApplicationDomain;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.constructor.ComponentConstructor;
import com.bellator.identity.common.ui.web.framework.constructor.ComponentConstructorUtil;
import com.bellator.identity.common.ui.web.framework.constructor.ConstructorParameters;
import com.bellator.identity.common.ui.web.framework.domain.PageableList;
import com.bellator.identity.common.ui.web.framework.domain.PageableListDataProvider;

import java.lang.reflect.Field;

import wicket.Component;
import wicket.MarkupContainer;
import wicket.extensions.markup.html.repeater.data.IDataProvider;
import wicket.model.IModel;

public class DataDrivenComponentConstructor implements ComponentConstructor {

	public Component createComponent(String ctrlId, Field curPageField,
			Class componentType, BoundControl boundControlAttribute,
			IModel model, ApplicationDomain appDomain,
			MarkupContainer wicketCompomentContainer) {
		// The model's object must be a PageableList, or a ClassCastException is thrown; it is read
		// with a null component argument and wrapped as the data provider.
		PageableListDataProvider dataProvider = new PageableListDataProvider(
				(PageableList) model.getObject(null));
		// componentType needs a constructor taking (String, IDataProvider). Example: for
		// BindableDataView this amounts to new BindableDataView(ctrlId, dataProvider).
		return ComponentConstructorUtil.createComponent(componentType,
				new ConstructorParameters(new Class[] { String.class,
						IDataProvider.class }, new Object[] { ctrlId,
						dataProvider }));
	}

}
