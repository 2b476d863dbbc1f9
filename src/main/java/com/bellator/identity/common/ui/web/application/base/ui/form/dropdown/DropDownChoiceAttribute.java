/*
 * Field annotation, kept at runtime, from which DropDownChoiceComponentConstructor takes the
 * renderer names and the null-choice flag.
 */
package com.bellator.identity.common.ui.web.application.base.ui.form.dropdown;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Inherited
public @interface DropDownChoiceAttribute
{
    public String renderer() default "";

    /**
     * Read with Boolean.parseBoolean, so only "true" in any letter case enables it.
     */
    public String nullValid() default "false";

    public String defaultChoiceRenderer() default "";

    public String sortField() default "";

    public String sortDirection() default "";
}
