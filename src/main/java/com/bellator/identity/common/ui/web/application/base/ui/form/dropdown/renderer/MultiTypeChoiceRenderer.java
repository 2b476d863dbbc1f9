/*
 * Base for choice renderers over mixed DataObject types: the option id joins the numeric id and a
 * subclass-supplied type name with a colon, so id 42 with type name user becomes "42:user".
 */
package com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.renderer;

import com.bellator.identity.common.data.DataObject;
import com.bellator.identity.common.ui.web.application.base.ui.form.TNTChoiceRenderer;

public abstract class MultiTypeChoiceRenderer implements TNTChoiceRenderer {

	public String getIdValue(final Object dataObject, final int index) {
		DataObject theDataObject = (DataObject) dataObject;
		return Integer.toString(theDataObject.getId()) + ":"
				+ getTypeName(dataObject);
	}
	
	protected abstract String getTypeName(final Object dataObject);

}
