/*
 * Runtime field annotation listing control ids. The navigation link initializer resolves each id
 * to a QueryTarget, and the empty default adds none.
 */
package com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DataViewLinkTarget {
	public String[] targetIds() default {};
}
