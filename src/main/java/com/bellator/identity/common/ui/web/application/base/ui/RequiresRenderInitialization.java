/*
 * Runtime marker annotation for classes with no members; @Inherited makes subclasses of a marked
 * class count as marked.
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
public @interface RequiresRenderInitialization {

	
}
