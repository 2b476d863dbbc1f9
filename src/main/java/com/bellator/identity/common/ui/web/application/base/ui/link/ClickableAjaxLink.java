package com.bellator.identity.common.ui.web.application.base.ui.link;

import wicket.ajax.AjaxRequestTarget;
import wicket.ajax.IAjaxCallDecorator;
import wicket.ajax.markup.html.AjaxLink;
import wicket.model.IModel;

/**
 * This is a link control that has callback support attached through the
 * AjaxClickable interface.
 * 
 */
public class ClickableAjaxLink extends AjaxLink {

  /**
   * The object that the a click callback will be sent to.
   */
  private AjaxClickable clickable = null;

  /**
   * Optionally used call decorator.
   */
  private IAjaxCallDecorator callDecorator = null;

  /**
   * Default constructor. Creates a new ClickableAjaxLink with the specified id
   * and model object.
   * 
   * @param id The id for this component.
   * @param model The component's model object.
   */
  public ClickableAjaxLink(String id, IModel model) {
    super(id, model);
  }

  /**
   * This method is the handler method used to deliver clicks to the
   * clickable object.
   * 
   * @param target The AjaxRequestTarget used to determine if a
   *        partial or full page refresh will be performed.
   */
  public void onClick(AjaxRequestTarget target) {
    // With no handler set, the Ajax request completes without doing anything.
    if (clickable != null) {
      clickable.onClick(target);
    }
  }

  /**
   * Getter method for the clickable handler object associated with this
   * control.
   * 
   * @return The clickable object associated with this link.
   */
  public AjaxClickable getClickable() {
    return clickable;
  }

  /**
   * Setter method for the clickable handler object to be associated with this
   * link.
   * 
   * @param clickable The AjaxClickable object that will receive event callbacks.
   */
  public void setClickable(AjaxClickable clickable) {
    this.clickable = clickable;
  }

  /**
   * @see wicket.ajax.markup.html.AjaxLink#getAjaxCallDecorator()
   */
  protected IAjaxCallDecorator getAjaxCallDecorator() {
    // A decorator set here replaces the one from AjaxLink; it does not wrap it.
    if (callDecorator != null) {
      return callDecorator;
    }
    // Without a custom decorator, the inherited AjaxLink behavior applies.
    return super.getAjaxCallDecorator();
  }

  /**
   * Gets the call decorator for this ClickableAjaxLink component.
   * 
   * @return The IAjaxCallDecorator for this component, or null if none has been
   *         defined.
   */
  public IAjaxCallDecorator getCallDecorator() {
    return callDecorator;
  }

  /**
   * Sets the call decorator for this ClickableAjaxLink component.
   * 
   * @param callDecorator The IAjaxCallDecorator to use for this component.
   */
  public void setCallDecorator(IAjaxCallDecorator callDecorator) {
    // Passing null restores the inherited decorator.
    this.callDecorator = callDecorator;
  }

}
