/*
 * Contract for computing a default dropdown choice from a model object.
 */
package com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.renderer;

public interface DefaultChoiceHandler {
	
	public CharSequence getDefaultChoice(Object model);

}
