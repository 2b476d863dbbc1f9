package com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.dojo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a page field as a suggestion list bound to a workflow.
 *
 */
@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = { ElementType.FIELD })
@Inherited
public @interface SuggestionListAttribute {

	// Appended to the suggestion request as the workflows parameter.
	String workflowName();
	
	// Property expression evaluated against the application domain; empty means no criteria
	// provider.
	String criteriaProviderExp() default "";
}
