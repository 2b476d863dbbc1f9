package com.bellator.identity.common.ui.web.application.base.ui.form;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This is an annotation used to identify the radio group a field belongs to
 * when used with the WicketUtil initialization framework.
 * 
 *
 */
@Retention(RetentionPolicy.RUNTIME)

@Target(ElementType.FIELD)

public @interface RadioGroupAttribute {
    
    /**
     * The name of the radio group. The same name should be used on
     * each radio component that is part of this radio group.
     */
    String name();

}
