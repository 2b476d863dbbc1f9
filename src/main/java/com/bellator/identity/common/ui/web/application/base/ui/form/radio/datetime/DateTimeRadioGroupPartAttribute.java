/*
 * Field annotation, kept at runtime so it can be read by reflection, naming which date or time
 * part of a DateTimeRadioGroup a control fills.
 */
package com.bellator.identity.common.ui.web.application.base.ui.form.radio.datetime;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention( RetentionPolicy.RUNTIME )
@Target( { ElementType.FIELD } )
public @interface DateTimeRadioGroupPartAttribute {

	String name();
	
}
