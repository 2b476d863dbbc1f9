/*
 * Maps DexToastType constants to fixed English labels for choice components, and uses toString for
 * the id. A shared instance is available through getInstance.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.renderer;

import com.bellator.identity.common.data.stats.DexToastType;
import com.bellator.identity.common.ui.web.application.base.ui.form.TNTChoiceRenderer;

public class DexQuestionTypeChoiceRenderer implements TNTChoiceRenderer{

	private static final DexQuestionTypeChoiceRenderer INSTANCE = new DexQuestionTypeChoiceRenderer();
	
	public Object getDisplayValue(final Object dataObject)
	{
		String dispValue = null;
		
		// Constants are compared by identity, which is valid for enum constants.
		if (dataObject == DexToastType.LIST)
		{
			dispValue = "List Choices";
		}
		else if (dataObject == DexToastType.BUTTON)
		{
			dispValue = "Button Choices";
		}
		else if (dataObject == DexToastType.FREEFORM)
		{
			dispValue = "Freeform";
		}
		else
		{
			// Any other constant shows as "Unmapped enum: " plus its toString, while a null
			// argument throws NullPointerException here.
			dispValue = "Unmapped enum: " + dataObject.toString();
		}
		
		return dispValue;
	}

	public String getIdValue(final Object dataObject, int arg1)
	{
		// The id is the constant's toString.
		return dataObject.toString();
	}
	
	public Class getType()
	{
		return DexToastType.class;
	}
	
	public static final DexQuestionTypeChoiceRenderer getInstance()
	{
		return INSTANCE;
	}

		
}
