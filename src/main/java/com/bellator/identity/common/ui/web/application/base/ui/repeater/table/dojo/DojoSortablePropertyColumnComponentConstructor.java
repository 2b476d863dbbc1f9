/*
 * Builds a DojoSortablePropertyColumn for a page field from its @PropertyColumn and @BoundControl
 * annotations. Empty annotation strings become null so the column applies its own defaults. The
 * column is then created reflectively through ComponentConstructorUtil with its eight-argument
 * constructor.
 */
package com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo;

import com.bellator.identity.common.ui.web.application.base.domain.ApplicationDomain;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.binding.ComponentBinder;
import com.bellator.identity.common.ui.web.framework.constructor.ComponentConstructor;
import com.bellator.identity.common.ui.web.framework.constructor.ComponentConstructorUtil;
import com.bellator.identity.common.ui.web.framework.constructor.ConstructorParameters;

import java.lang.reflect.Field;

import wicket.Component;
import wicket.MarkupContainer;
import wicket.model.IModel;

public class DojoSortablePropertyColumnComponentConstructor implements
		ComponentConstructor {
	public Component createComponent(String ctrlId, Field curPageField, Class componentType,
			BoundControl boundControlAttribute, IModel model,
			ApplicationDomain appDomain, MarkupContainer wicketCompomentContainer) {

		// The field must carry @PropertyColumn; without it this is null and the first attribute
		// read below fails.
		PropertyColumn columnPropertyExpressionAttribute = (PropertyColumn)curPageField.getAnnotation(PropertyColumn.class);

		BindingResultsProcessor processor = null;
		String bindingData = null;
		String fieldName = null;
		String sortField = null;
		String sortDefault = null;
		String sortDefaultDirection = null;
		
		// A processor is looked up only when one is named, and bindingData is passed only
		// alongside it.
		if (!boundControlAttribute.bindingResultsProcessor().equals("")) {
			processor = ComponentBinder.findBindingResultsProcessor(boundControlAttribute.bindingResultsProcessor());
			bindingData = boundControlAttribute.bindingData();
		}

		if (!columnPropertyExpressionAttribute.fieldName().equals(""))
			fieldName = columnPropertyExpressionAttribute.fieldName();

		if (!columnPropertyExpressionAttribute.sortField().equals(""))
			sortField = columnPropertyExpressionAttribute.sortField();

		// An explicitly empty defaultSortField is treated as "false", the same as the annotation
		// default.
		if (!columnPropertyExpressionAttribute.defaultSortField().equals(""))
			sortDefault = columnPropertyExpressionAttribute.defaultSortField();
		else
			sortDefault = "false";

		if (!columnPropertyExpressionAttribute.defaultSortDirection().equals(""))
			sortDefaultDirection = columnPropertyExpressionAttribute.defaultSortDirection();

		// componentType must offer a constructor with exactly these parameter types in this order,
		// as DojoSortablePropertyColumn does.
		DojoSortablePropertyColumn dojoSortablePropertyColumn = (DojoSortablePropertyColumn)
			ComponentConstructorUtil.createComponent(componentType, new ConstructorParameters (new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, BindingResultsProcessor.class, String.class},
					new Object[] {ctrlId, fieldName, sortField, sortDefault, sortDefaultDirection, columnPropertyExpressionAttribute.expression(), processor, bindingData}));
		
		// Only the exact lowercase string "true" hides the column; "TRUE" leaves it visible.
		if (columnPropertyExpressionAttribute.hidden().equals("true"))
			dojoSortablePropertyColumn.setVisible(false);
		
		return dojoSortablePropertyColumn;
	}
}
