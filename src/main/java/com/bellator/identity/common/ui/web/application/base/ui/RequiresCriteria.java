/*
 * Runtime field annotation carrying a required criteria provider expression string with no
 * default.
 */
package com.bellator.identity.common.ui.web.application.base.ui;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Inherited
public @interface RequiresCriteria {

	String criteriaProviderExpression();
}
