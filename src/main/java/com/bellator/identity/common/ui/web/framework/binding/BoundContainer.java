/*
 * Runtime-visible annotation for types, inherited by subclasses, carrying an optional binding
 * expression that defaults to the empty string.
 */
package com.bellator.identity.common.ui.web.framework.binding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(value=RetentionPolicy.RUNTIME)
@Target(value={ElementType.TYPE})
@Inherited
public @interface BoundContainer
{
    public String bindingExpression () default "";
}
