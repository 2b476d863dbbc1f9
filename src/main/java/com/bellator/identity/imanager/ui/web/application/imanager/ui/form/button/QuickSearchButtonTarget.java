/*
 * Runtime-retained field annotation listing ids of sibling components a quick search button
 * refreshes; the empty default means none.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(value={ElementType.FIELD})
public @interface QuickSearchButtonTarget {
	public String[] targetIds() default {};
}
