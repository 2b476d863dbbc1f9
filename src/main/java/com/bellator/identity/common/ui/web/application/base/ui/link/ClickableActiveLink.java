package com.bellator.identity.common.ui.web.application.base.ui.link;

import java.io.Serializable;

import wicket.markup.ComponentTag;
import wicket.markup.MarkupStream;
import wicket.markup.html.link.Link;
import wicket.model.IModel;

/**
 * This is a link control that has callback support attached through the
 * Clickable interface.
 * 
 */
public class ClickableActiveLink extends Link implements Serializable, Active {

  /**
   * The object that the a click callback will be sent to.
   */
  public Clickable clickableHandler = null;

  /**
   * true if active, false otherwise
   */
  public boolean enabled = true;

  /**
   * Default constructor. Creates a new ClickableActiveLink with the specified
   * id and model object.
   * 
   * @param id The id for this component.
   * @param model The component's model object.
   */
  public ClickableActiveLink(String id, IModel model) {
    super(id, model);
  }

  /**
   * This method is the handler method used to deliver clicks to the
   * clickableHandler object.
   */
  @Override
  public void onClick() {
    // With no handler set, a click is silently ignored.
    if (clickableHandler != null) {
      clickableHandler.onClick();
    }
  }

  /**
   * @see com.bellator.identity.common.ui.web.application.base.ui.link.Active#disable()
   */
  public void disable() {
    // This only changes how the link renders; it does not stop onClick from being invoked.
    enabled = false;
  }

  /**
   * @see com.bellator.identity.common.ui.web.application.base.ui.link.Active#enable()
   */
  public void enable() {
    enabled = true;
  }

  @Override
  protected void onRender(MarkupStream markupStream) {
    if (!enabled) {
      // A disabled link is rendered as a span without an href.
      ComponentTag immutableTag = markupStream.getTag();
      // The markup tag is shared and immutable, so a mutable copy is edited instead.
      ComponentTag tag = immutableTag.mutable();
      tag.setName("span");
      tag.getAttributes().remove("href");
      // The disabled link is given the class "active", the same class LinkNavigationItem uses for
      // highlighting.
      tag.getAttributes().add("class", "active");
      tag.setModified(true);
      // The edited open tag, the link's body and a matching closing span are written here.
      renderComponentTag(tag);
      markupStream.next();
      renderComponentTagBody(markupStream, tag);
      ComponentTag closeTag = markupStream.getTag().mutable();
      closeTag.setName("span");
      renderComponentTag(closeTag);
      markupStream.next();
    } else {
      // Only the enabled state renders a real anchor with its href.
      super.onRender(markupStream);
    }
  }

  /**
   * Setter method for the clickable handler object to be associated with this
   * link.
   * 
   * @param clickableHandler The Clickable object that will receive event
   *        callbacks.
   */
  public void setClickableHandler(Clickable clickableHandler) {
    this.clickableHandler = clickableHandler;
  }

  /**
   * Getter method for the Clickable handler object associated with this link
   * 
   * @return The Clickable handler object associated with this link, or null of
   *         none is associated.
   */
  public Clickable getClickableHandler() {
    return clickableHandler;
  }
}
