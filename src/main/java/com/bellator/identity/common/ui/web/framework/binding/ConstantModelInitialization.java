/*
 * Marks a field to receive a constant model, given as text plus a type name: "boolean", "string"
 * or "integer".
 */
package com.bellator.identity.common.ui.web.framework.binding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(value=RetentionPolicy.RUNTIME)
@Target(value=ElementType.FIELD)
public @interface ConstantModelInitialization
{
    String modelValue();
    String modelValueType();
}
