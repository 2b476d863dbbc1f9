package com.bellator.identity.common.ui.web.application.base.ui.link;

import wicket.markup.html.link.Link;
import wicket.model.IModel;

/**
 * This is a link control that has callback support attached through the
 * Clickable interface.
 * 
 */
public class ClickableLink extends Link {

  /**
   * The object that the a click callback will be sent to.
   */
  private Clickable clickable = null;

  /**
   * Default constructor. Creates a new ClickableLink with the specified
   * id and model object.
   * 
   * @param id The id for this component.
   * @param object The component's model object.
   */
  public ClickableLink(String id, IModel object) {
    super(id, object);
  }

  /**
   * This method is the handler method used to deliver clicks to the
   * clickable object.
   */
  @Override
  public void onClick() {
    // With no handler set, a click is silently ignored.
    if (clickable != null) {
      clickable.onClick();
    }
  }

  /**
   * Setter method for the clickable handler object to be associated with this
   * link.
   * 
   * @param clickable The Clickable object that will receive event callbacks.
   */
  public void setClickableHandler(Clickable clickable) {
    // Passing null disables click handling without removing the link.
    this.clickable = clickable;
  }

  /**
   * Getter method for the clickable handler object associated with this link.
   * 
   * @return The clickable handler object for this control.
   */
  public Clickable getClickableHandler() {
    return clickable;
  }
}
