package com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Control ID of the navigation control passed to the navigation submit button.
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DataViewNavigationSubmitButtonComponent {
	/**
	 * Id of the navigation control whose value the submit button's query uses.
	 */
	String ctrlId();
}
