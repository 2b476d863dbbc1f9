/*
 * Runtime field annotation that configures a sortable property column; members left as empty
 * strings let the column fall back to its defaults.
 */
package com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PropertyColumn {
	public String tableId();
	public String fieldName() default "";
	public String expression();
	public String sortField() default "";
	/**
	 * A boolean string despite its name: it becomes the column's sortByDefault.
	 */
	public String defaultSortField() default "false";
	public String defaultSortDirection() default "";
	public String hidden() default "false";
}
