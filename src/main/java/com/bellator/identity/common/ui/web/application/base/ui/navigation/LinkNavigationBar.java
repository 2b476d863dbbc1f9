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
 * A navigation control that allows users to perform navigation between pages.
 * Acts as a container of links to activate when rendered on a page. Requires
 * the following pieces from the container page: 1. The page must be backed by a
 * LinkNavigationStructure model object. The LinkNavigationStructure supplies
 * the link node ids for each page. 2. The page must declare a MBean property
 * (field) of type LinkNavigationItem and annotated by the
 * LinkNavigationBarAttribute class. This is the component that is used in the
 * actual activation of the link by name.
 * 
 */
public class LinkNavigationBar extends WebMarkupContainer implements
    Serializable {

  /**
   * Creates a new LinkNavigationBar.
   * 
   * @param componentId The name of this component.
   * @param model A model object.
   */
  public LinkNavigationBar(String componentId, IModel model) {
    super(componentId, model);
  }

  /**
   * Renders the contents of this component (all inner components).
   * 
   * @param markupStream Access to the markup to process.
   */
  protected void onRender(MarkupStream markupStream) {
    // First need to save the markup stream current index
    int linkNavigationBarIndex = markupStream.getCurrentIndex();

    // Then we need to activate each of the link navigation items
    activate(markupStream);

    // Finally we place the markup stream back in the original position
    // so that the Wicket renderer can continue normally.
    markupStream.setCurrentIndex(linkNavigationBarIndex);

    // Now do standard rendering process.
    super.onRender(markupStream);
  }

  /**
   * Called when the page represented by this component is navigated to and is
   * rendered. This method handles the processing required to "activate" the
   * various items contained within it.
   * 
   * @param markupStream The markup stream, positioned at this component's
   *        opening tag.
   */
  private void activate(MarkupStream markupStream) {
    MarkupElement curMarkupElement = null;
    ComponentTag curComponentTag = null;
    ComponentTag openTag = markupStream.getTag();
    boolean linkItemActivated = false;

    // The model object must be a LinkNavigationStructure, or this cast throws ClassCastException.
    LinkNavigationStructure linkNavigationStructure = (LinkNavigationStructure) getModelObject();
    List<String> linkNodeIds = linkNavigationStructure
        .getLinkNodeIdsForPage(getPage().getClass());

    // This loop walks the markup from the bar's open tag and stops at the first activated item or
    // at the bar's closing tag.
    while (true) {
      // Need to go through each line until we find the next the LinkNavigation
      // link item that we want to activate based on the link node id.
      curMarkupElement = markupStream.next();
      if (curMarkupElement instanceof ComponentTag) {
        curComponentTag = (ComponentTag) curMarkupElement;
        // For now we'll assume only items of type link-nav-item follow the
        // link_navigation_bar. Later we may add other types.
        String controlType = curComponentTag.getAttributes().getString(
            "tnt:control-type");
        String navigationBarReference = curComponentTag.getAttributes()
            .getString("tnt:link-navigation-bar");
        // Tags are matched only when they carry both the control-type and the bar-reference
        // attributes.
        if (controlType != null && navigationBarReference != null
            && controlType.equals("link-navigation-item")) {
          // Need to locate the Wicket component (LinkNavigationItem) object
          // associated
          // with this markup.
          Iterator componentItr = iterator();
          while (componentItr.hasNext()) {
            Component curComponent = (Component) componentItr.next();
            // A child component is found by matching its id to the markup tag's id.
            if (curComponent.getId().equals(curComponentTag.getId())) {
              // Only items whose ids the structure lists for the current page are activated; a
              // null list activates nothing.
              if (linkNodeIds != null &&
                  linkNodeIds.contains(curComponent.getId())) {
                LinkNavigationItem linkNavigationItem = (LinkNavigationItem) curComponent;
                // This will activate this component's link as well as all inner
                // links and subsequently call activate on each inner
                // LinkNavigationItem component.
                linkNavigationItem.activate(getPage().getClass(), markupStream);
                // We need to flag this so that if we don't find a 
                // component we will still bail out when
                // we see our own closing tag.
                linkItemActivated = true;
                // At most one top-level item is activated per render, since the outer loop also
                // ends once this flag is set.
                break;
              }
            }
          }
        }
      }
      // If the markup ended before the bar's close, next would fail; this check relies on the
      // bar's tag being balanced.
      if (linkItemActivated || curMarkupElement.closes(openTag)) {
        break;
      }
    }
  }
}
