/*
 * Adds child navigation components to a LinkNavigationItem by reading them from the public fields
 * of the item's parent container. For each field carrying a LinkNavigationItemAttribute whose
 * linkNavigationItem value equals the item's id, the field's value is read from the parent and
 * added to the item. This happens only if the field's declared type is exactly NavigationLink or
 * LinkNavigationItem. Links and items are grouped under an item purely by that id string, and a
 * LinkNavigationItem field is added as a child item the same way a link is.
 */
package com.bellator.identity.common.ui.web.application.base.ui.navigation;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.ui.web.framework.component.exception.ComponentInitializationException;
import com.bellator.identity.common.ui.web.framework.initializer.container.IContainerInitializer;

import java.lang.reflect.Field;

import wicket.Component;
import wicket.MarkupContainer;

public class LinkNavigationItemContainerInitializer
		implements
			IContainerInitializer {

	/**
	 * Created in the constructor with the runtime class, so subclasses log under their own class
	 * name.
	 */
	protected LoggingObject log = null;

	public LinkNavigationItemContainerInitializer() {
		log = LoggingObject.createLog(this.getClass());
	}

	public void initializeContainer(Field fieldDeclaringTheComponent,
			Component curComponent, MarkupContainer componentParent) {
		// getFields returns only public fields, inherited ones included, so private or protected
		// annotated fields of the parent are never considered.
		Field pageFields[] = componentParent.getClass().getFields();
		// The component handed in must be a LinkNavigationItem; otherwise this cast throws
		// ClassCastException.
		LinkNavigationItem linkNavigationItem = (LinkNavigationItem) curComponent;
		if (log.isDebugEnabled()) {
			log.debug("Initializing LinkNavigationItem" + curComponent.getId());
		}
		for (Field curPageField : pageFields) {
			LinkNavigationItemAttribute linkNavigationItemAttribute = curPageField
					.getAnnotation(LinkNavigationItemAttribute.class);
			if (linkNavigationItemAttribute != null) {
				Class boundComponentType = curPageField.getType();
				// Uses equals rather than isAssignableFrom, so a field declared as a subclass of
				// NavigationLink does not match. Example: an attribute value of "main" matches
				// only when the item's id is "main".
				if (boundComponentType.equals(NavigationLink.class)
						&& (linkNavigationItemAttribute.linkNavigationItem().equals(linkNavigationItem
								.getId()))) {
					try {
						NavigationLink navigationLink = (NavigationLink) curPageField
								.get(componentParent);
						if (log.isDebugEnabled()) {
							log.debug("Adding navigation link "
									+ navigationLink.getId()
									+ " with item name "
									+ linkNavigationItemAttribute
											.linkNavigationItem() + " to "
									+ linkNavigationItem.getId());
						}
						linkNavigationItem.add(navigationLink);
					} catch (IllegalArgumentException e) {
						// Reflection failures are rethrown as ComponentInitializationException,
						// naming the item and its parent's id and carrying the item itself.
						throw new ComponentInitializationException(
								"Could not initialize component container "
										+ curComponent.getId() + " in parent "
										+ componentParent.getId(), e,
								curComponent);
					} catch (IllegalAccessException e) {
						throw new ComponentInitializationException(
								"Could not initialize component container "
										+ curComponent.getId() + " in parent "
										+ componentParent.getId(), e,
								curComponent);
					}
				} else if (boundComponentType.equals(LinkNavigationItem.class)
						&& (linkNavigationItemAttribute.linkNavigationItem().equals(linkNavigationItem
								.getId()))) {
					try {
						LinkNavigationItem childLinkNavigationItem = (LinkNavigationItem) curPageField
								.get(componentParent);
						if (log.isDebugEnabled()) {
							log.debug("Adding navigation item "
									+ childLinkNavigationItem.getId()
									+ " with item name "
									+ linkNavigationItemAttribute
											.linkNavigationItem() + " to "
									+ linkNavigationItem.getId());
						}
						linkNavigationItem.add(childLinkNavigationItem);
					} catch (IllegalArgumentException e) {
						throw new ComponentInitializationException(
								"Could not initialize component container "
										+ curComponent.getId() + " in parent "
										+ componentParent.getId(), e,
								curComponent);
					} catch (IllegalAccessException e) {
						throw new ComponentInitializationException(
								"Could not initialize component container "
										+ curComponent.getId() + " in parent "
										+ componentParent.getId(), e,
								curComponent);
					}

				}
			}
		}
	}

}
