/*
 * Runtime-retained field annotation whose name ties a link field to the ReportToggleGraphs
 * container with the same id.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.container;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface ReportToggleGraphAttribute {

	public String name();
}
