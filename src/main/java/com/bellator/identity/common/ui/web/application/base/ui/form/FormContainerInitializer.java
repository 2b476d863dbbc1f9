/*
 * Container initializer for forms: it casts the component to BaseForm and calls its
 * initializeForm, so each form subclass builds its own children at this point.
 */
package com.bellator.identity.common.ui.web.application.base.ui.form;

import com.bellator.identity.common.ui.web.framework.initializer.container.IContainerInitializer;

import java.lang.reflect.Field;

import wicket.Component;
import wicket.MarkupContainer;

/**
 * Handles correctly initializing {@link BaseForm} instances.
 * 
 *
 */
public class FormContainerInitializer implements IContainerInitializer {

    public void initializeContainer(Field fieldDeclaringTheComponent, Component curComponent, MarkupContainer componentParent) {
        // The cast fails with a ClassCastException if this initializer is applied to a component
        // that is not a BaseForm.
        BaseForm form = (BaseForm)curComponent;
        form.initializeForm();
    }

}
