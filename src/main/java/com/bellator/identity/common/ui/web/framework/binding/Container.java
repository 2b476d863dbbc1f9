/*
 * Declares a runtime-retained marker annotation with no elements, applicable to class and other
 * type declarations.
 */
package com.bellator.identity.common.ui.web.framework.binding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(value=RetentionPolicy.RUNTIME)
@Target(value=ElementType.TYPE)
public @interface Container
{
}
