/*
 * Runtime-visible field annotation that ties a field to a control id; every other element is
 * optional, with empty strings and true flags as defaults.
 */
package com.bellator.identity.common.ui.web.framework.binding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(value=RetentionPolicy.RUNTIME)
@Target(value={ElementType.FIELD})
public @interface BoundControl
{
    // The only element without a default, so each use must supply it.
    public String ctrlId();
    public String bindingExpression () default "";
    public String converter () default "";
    public String bindingData () default "";
    public boolean containerBound () default true;
    public String bindingResultsProcessor() default "";
    public boolean initializeModel() default true;
}
