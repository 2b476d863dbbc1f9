package com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Specifies the query targets.
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DataViewNavigationSubmitButtonTarget {
	/**
	 * Control ids, each with no spaces; the empty default means no targets.
	 */
	public String[] targetIds() default {};
}
