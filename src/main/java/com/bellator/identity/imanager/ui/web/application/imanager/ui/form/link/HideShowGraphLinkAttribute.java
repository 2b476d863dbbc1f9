/*
 * Marks a field with a required type string; runtime retention lets reflection read it while the
 * program runs.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.link;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface HideShowGraphLinkAttribute {
	
	String type();

}
