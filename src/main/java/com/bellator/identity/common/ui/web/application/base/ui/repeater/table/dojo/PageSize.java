/*
 * Field annotation, readable at runtime, that carries a tableId string naming a table.
 */
package com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PageSize {
	String tableId();
}
