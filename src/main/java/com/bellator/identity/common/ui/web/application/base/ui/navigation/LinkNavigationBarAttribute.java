package com.bellator.identity.common.ui.web.application.base.ui.navigation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation that defines the name of the link navigation bar that items will 
 * be used on for the page. The actual position of the LinkNavigationItems will
 * come from the structure of the model object associated with the PageControlContainer.
 * 
 * Controls for the navigation will be loaded only if the name of the navigation bar
 * listed in this annotation matches the name of the navbar in the Component's ID.
 * (Which one of the components in the HTML code are represented by the MBean).
 * 
 * All LinkNavigationItem components in the ControlContainer need not belong to a
 * specific LinkNavigationBarComponent.
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface LinkNavigationBarAttribute {
  /**
   * The name of the LinkNavigationBar (aka 'navigation bar' or 'navbar') to
   * associate the management bean intrinsic component field with.
   */
  String linkNavigationBarName() default "";
}
