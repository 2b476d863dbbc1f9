package com.bellator.identity.common.ui.web.application.base.ui.navigation;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.ui.web.framework.component.exception.ComponentInitializationException;
import com.bellator.identity.common.ui.web.framework.initializer.container.IContainerInitializer;

import java.lang.reflect.Field;

import wicket.Component;
import wicket.MarkupContainer;

/**
 * This class is responsible for the initialization of the LinkNavigationBar components.
 * 
 * A component of this type needs to have an inner component to be of much use, usually
 * consisting of LinkNavigationItem components.
 * 
 * In order for this initializer to work properly the parent of this component must contain
 * a (Java) field with an annotation of type LinkNavigationBarAttribute.
 * 
 */
public class LinkNavigationBarContainerInitializer implements
    IContainerInitializer {

  /**
   * For generating messages to the log.
   */
  protected LoggingObject log = null;

  /**
   * Default constructor. Just initializes the logging object to be used with
   * this object.
   */
  public LinkNavigationBarContainerInitializer() {
    // The log is created eagerly here, unlike the converters, because this field is not transient.
    this.log = LoggingObject.createLog(getClass());
  }

  /**
   * Method used to add the LinkNavigationItem components to the HTML
   * rendered container. This will require the use of reflection and introspection.
   * 
   * @param fieldDeclaringTheComponent The field (MBean property) that defines
   *        this component.
   * @param curComponent LinkNavigationBar to be used as a container of
   *        LinkNavigationItem components.
   * @param componentParent This is the parent component (MarkupContainer) of
   *        the field that was found.
   * @throws ComponentInitializationException If any problems were encountered
   *         trying to read the LinkNavigationItem fields.
   */
  public void initializeContainer(Field fieldDeclaringTheComponent,
      Component curComponent, MarkupContainer componentParent) {
    // getFields returns only public fields, including inherited ones, so non-public annotated
    // fields are ignored.
    Field[] pageFields = componentParent.getClass().getFields();
    LinkNavigationBar linkNavigationBar = (LinkNavigationBar) curComponent;

    if (log.isDebugEnabled()) {
      log.debug("Initializing LinkNavigationBar" + curComponent.getId());
    }

    // Set up array of items for the container.
    for (Field curPageField : pageFields) {
      LinkNavigationBarAttribute linkNavigationBarAttribute = curPageField
          .getAnnotation(LinkNavigationBarAttribute.class);
      if (linkNavigationBarAttribute != null) {
        Class boundComponentType = curPageField.getType();
        // The field type must be exactly LinkNavigationItem, and the name in the annotation must
        // equal this bar's id.
        if (boundComponentType.equals(LinkNavigationItem.class)
            && linkNavigationBarAttribute.linkNavigationBarName().equals(
                linkNavigationBar.getId())) {
          try {
            // A null field value throws NullPointerException in the debug call or at add, not a
            // ComponentInitializationException.
            LinkNavigationItem linkNavigationItem = (LinkNavigationItem) curPageField
                .get(componentParent);
            if (log.isDebugEnabled()) {
              log.debug("Adding component " + linkNavigationItem.getId()
                  + " with bar name "
                  + linkNavigationBarAttribute.linkNavigationBarName()
                  + " to " + linkNavigationBar.getId());
            }
            // Adding an item whose id is already present in the bar fails inside Wicket.
            linkNavigationBar.add(linkNavigationItem);
          } catch (IllegalArgumentException e) {
            throw new ComponentInitializationException(
                "Could not initialize component container "
                    + curComponent.getId() + " in parent "
                    + componentParent.getId(), e, curComponent);
          } catch (IllegalAccessException e) {
            throw new ComponentInitializationException(
                "Could not initialize component container "
                    + curComponent.getId() + " in parent "
                    + componentParent.getId(), e, curComponent);
          }
        }
      }
    }
  }
}
