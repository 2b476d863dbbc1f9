/*
 * Runtime-visible field annotation whose initialization expression must be given at each use,
 * while containerBound defaults to true.
 */
package com.bellator.identity.common.ui.web.framework.binding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(value=RetentionPolicy.RUNTIME)
@Target(value={ElementType.FIELD})
public @interface BoundModelInitialization
{
    // Functions
    public String initializationExpression ();
    public boolean containerBound () default true;
}
