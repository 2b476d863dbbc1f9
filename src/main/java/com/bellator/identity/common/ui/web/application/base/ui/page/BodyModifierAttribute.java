/*
 * Marker annotation for classes and interfaces with no members; runtime retention lets reflection
 * detect it.
 */
package com.bellator.identity.common.ui.web.application.base.ui.page;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(value = { ElementType.TYPE })
public @interface BodyModifierAttribute {

}
