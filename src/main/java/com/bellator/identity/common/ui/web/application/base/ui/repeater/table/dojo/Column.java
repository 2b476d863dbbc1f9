/*
 * Runtime-retained field annotation carrying one columnId string, which reflection can read from
 * the field at run time.
 */
package com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
	String columnId();
}
