/*
 * Reflection helpers that set up a Wicket container: initializeContainer picks a ComponentBinder
 * routine based on the class-level BoundContainer annotation and the domain taken from the request
 * cycle, while addChildComponentToContainer reads the container's Component fields and adds them
 * as children.
 */
package com.bellator.identity.common.ui.web.application.base.ui;

import com.bellator.identity.common.ui.web.application.base.domain.ApplicationDomain;
import com.bellator.identity.common.ui.web.application.base.domain.DomainAwareWebRequestCycle;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.binding.ComponentBinder;
import com.bellator.identity.common.ui.web.framework.component.exception.ComponentBindingException;

import java.lang.reflect.Field;

import wicket.Component;
import wicket.MarkupContainer;
import wicket.model.BoundCompoundPropertyModel;
import wicket.model.IModel;

public class MarkupContainerInitializerUtil {

	public static void initializeContainer(Class containerClass,
			MarkupContainer containerInstance) {
		// Passes a null model, which reaches the bound path as a null BoundCompoundPropertyModel.
		initializeContainer(containerClass,containerInstance,null);
	}

	public static void initializeContainer(Class containerClass,
			MarkupContainer containerInstance, IModel containerModel) {
		BoundContainer boundContainerAnnotation = (BoundContainer) containerClass.getAnnotation(BoundContainer.class);
		// The request cycle must be a DomainAwareWebRequestCycle, otherwise this cast throws
		// ClassCastException.
		ApplicationDomain domain = ((DomainAwareWebRequestCycle)containerInstance.getRequestCycle()).getDomainModel();
		// The annotation is read from containerClass, not from the instance's runtime class, so
		// callers choose which level of a hierarchy is bound; a non-null model must be a
		// BoundCompoundPropertyModel.
		if (boundContainerAnnotation != null) {
			ComponentBinder.boundContainerInitialization(containerClass, containerInstance, domain, (BoundCompoundPropertyModel)containerModel);
		}
		else {
			ComponentBinder.containerInitialization(containerClass, containerInstance, domain);
		}		
	}

	/**
	 * Adds every non-null declared Component field of containerClass, annotated or not; superclass fields
	 * are not included.
	 */
	public static void addChildComponentToContainer(Class containerClass,
			MarkupContainer container) {
		Field[] pageFields = containerClass.getDeclaredFields();
		for(Field curPageField: pageFields) {
			// Only fields whose declared type is Component or a subclass are considered; a
			// Component stored in an Object field is skipped.
			if(!Component.class.isAssignableFrom(curPageField.getType())) {
				continue;
			}
			// Lets private fields be read.
			curPageField.setAccessible(true);
			BoundControl boundComponentAttribute = (BoundControl) curPageField.getAnnotation(BoundControl.class);
			Component comp = getFieldValue(container, curPageField);
			if(comp != null) {
				container.add(comp);
			}
		}
	}

	private static Component getFieldValue(
			MarkupContainer wicketCompomentContainer, Field curPageField) {
		// Both reflection failures become a ComponentBindingException naming the field and
		// container id, with the container attached.
		Component component = null;
		try {
			component = (Component)curPageField.get(wicketCompomentContainer);
		} catch (IllegalArgumentException e) {
			throw new ComponentBindingException("Error while getting field " + curPageField.getName() + " on container "+ wicketCompomentContainer.getId(),e,wicketCompomentContainer);
		} catch (IllegalAccessException e) {
			throw new ComponentBindingException("Error while getting field " + curPageField.getName() + " on container "+ wicketCompomentContainer.getId(),e,wicketCompomentContainer);			
		}
		return component;
	}
	
}
