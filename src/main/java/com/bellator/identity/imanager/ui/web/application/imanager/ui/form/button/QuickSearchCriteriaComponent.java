/*
 * Runtime-retained field annotation giving the control id of the text field whose value a quick
 * search button reads.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(value={ElementType.FIELD})
public @interface QuickSearchCriteriaComponent {
	public String ctrlId();
}
