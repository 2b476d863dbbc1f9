package com.bellator.identity.common.ui.web.application.base.ui.link;

/**
 * The Active interface should implemented by link components that have to
 * support active and inactive events.
 * 
 */
public interface Active {
  /**
   * Disable this component
   */
  public void disable();

  /**
   * Enable this component
   */
  public void enable();
}
