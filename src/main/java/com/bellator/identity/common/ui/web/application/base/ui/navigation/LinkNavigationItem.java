package com.bellator.identity.common.ui.web.application.base.ui.navigation;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import wicket.Component;
import wicket.markup.ComponentTag;
import wicket.markup.MarkupElement;
import wicket.markup.MarkupStream;
import wicket.markup.html.WebMarkupContainer;
import wicket.model.IModel;

/**
 * This class represents a set of links connected together in an arbitrary
 * hierarchy.
 * 
 */
public class LinkNavigationItem extends WebMarkupContainer implements
    Serializable {
  /**
   * Flag indicating if this component is active or not.
   */
  private boolean active = false;

  /**
   * Creates a new LinkNavigationItem.
   * 
   * @param componentId The name of this component.
   * @param model A model object of any type.
   */
  public LinkNavigationItem(String componentId, IModel model) {
    super(componentId, model);
  }

  /**
   * Called to customize the tag for this component.
   * 
   * @param tag The ComponentTag to be rendered.
   */
  protected void onComponentTag(ComponentTag tag) {
    if (active) {
      // The "active" class is added only after activate has run during the bar's render.
      tag.getAttributes().add("class", "active");
      tag.setModified(true);
   }
  }

  /**
   * Method that is called as part of the activate process. The parameters on
   * this call are dependent on the parent LinkNavigationBar control.
   * 
   * @param pageClass The Class (page type) of the page being activated.
   * @param markupStream The current markup stream. The position of the
   *        MarkupStream at this call must be at the opening tag for this
   *        component.
   */
  public void activate(Class pageClass, MarkupStream markupStream) {
    MarkupElement curMarkupElement = null;
    ComponentTag curComponentTag = null;
    ComponentTag openTag = markupStream.getTag();
    // The model must be a LinkNavigationStructure; ids are looked up for the current page, and the
    // pageClass parameter is only passed down.
    LinkNavigationStructure linkNavigationStructure = (LinkNavigationStructure) getModelObject();
    List<String> linkNodeIds = linkNavigationStructure
        .getLinkNodeIdsForPage(getPage().getClass());
    // This item is marked active before its children are scanned, so it stays highlighted even if
    // no child matches.
    active = true;
    while (true) {
      // This consumes the shared stream up to this item's closing tag, so the caller resumes right
      // after it.
      curMarkupElement = markupStream.next();
      if (curMarkupElement instanceof ComponentTag) {
        curComponentTag = (ComponentTag) curMarkupElement;
        // For now, we'll assume that only items of type navigation-link follow
        // the link-navigation-item.
        String controlType = curComponentTag.getAttributes().getString(
            "tnt:control-type");
        // Only listed navigation links are highlighted; the rest are left as they are.
        if (controlType != null && controlType.equals("navigation-link")) {
          // Need to locate the Wicket component (NavigationLink) object
          // associated with this markup.
          Iterator componentItr = iterator();
          while (componentItr.hasNext()) {
            Component curComponent = (Component) componentItr.next();
            if (curComponent.getId().equals(curComponentTag.getId())) {
              if (linkNodeIds != null
                  && linkNodeIds.contains(curComponent.getId())) {
                NavigationLink navigationLink = (NavigationLink) curComponent;
                navigationLink.highlight();
                break;
              }
            }
          }
        }
        // Nested link-navigation-items are activated recursively.
        if (controlType != null && controlType.equals("link-navigation-item")) {
          // Need to locate the Wicket component (LinkNavigationItem) object
          // associated with this markup.
          Iterator componentItr = iterator();
          while (componentItr.hasNext()) {
            Component curComponent = (Component) componentItr.next();
            if (curComponent.getId().equals(curComponentTag.getId())) {
              if (linkNodeIds != null
                  && linkNodeIds.contains(curComponent.getId())) {
                LinkNavigationItem linkNavigationItem = (LinkNavigationItem) curComponent;
                // The nested call advances the same stream past the child's closing tag before
                // this loop continues.
                linkNavigationItem.activate(pageClass, markupStream);
                break;
              }
            }
          }
        }
      }
      // Markup that does not close this item's tag runs the stream past its end.
      if (curMarkupElement.closes(openTag)) {
        break;
      }
    }
  }
}
