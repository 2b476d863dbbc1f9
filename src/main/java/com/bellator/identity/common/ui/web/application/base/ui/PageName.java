/*
 * Runtime annotation that attaches a name to a page class; @Inherited makes subclasses report
 * their superclass's annotation, and the name defaults to empty.
 */
package com.bellator.identity.common.ui.web.application.base.ui;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Inherited
public @interface PageName {

	String name() default "";
	
}
