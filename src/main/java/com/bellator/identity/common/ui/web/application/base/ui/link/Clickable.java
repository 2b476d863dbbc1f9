package com.bellator.identity.common.ui.web.application.base.ui.link;

import java.io.Serializable;

/**
 * The Clickable interface serves as the call back interface for the
 * ClickableLink control.
 * 
 */
public interface Clickable extends Serializable {

  /**
   * Event received when link is clicked. The onClick() code will be called for
   * the Java Object that is the model of a Link component.
   */
  public void onClick();
}
