package com.bellator.identity.common.ui.web.application.base.ui.navigation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Component annotation that defines the named location of the
 * LinkNavigationItem component on the page.
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface LinkNavigationItemAttribute {
  /**
   * The name of the default LinkNavigationItem to use if it cannot be
   * otherwise determined what the item (node) to use is from the
   * LinkNavigation structure.
   */
  String linkNavigationItem();
}
