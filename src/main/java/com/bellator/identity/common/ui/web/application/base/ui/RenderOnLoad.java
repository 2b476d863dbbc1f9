/*
 * Runtime field annotation whose renderOnLoad value is a String, defaulting to "true", rather than
 * a boolean.
 */
package com.bellator.identity.common.ui.web.application.base.ui;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface RenderOnLoad {

	String renderOnLoad() default "true";
	
}
