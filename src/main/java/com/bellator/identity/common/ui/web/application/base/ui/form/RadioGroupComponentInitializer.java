/*
 * Sets the model of a RadioGroup, which holds the selected value, to a new Model. The value is
 * built either from a property expression on a model object or from an object given directly.
 */
package com.bellator.identity.common.ui.web.application.base.ui.form;

import com.bellator.identity.common.ui.web.framework.initializer.component.IComponentInitializer;

import java.io.Serializable;

import wicket.Component;
import wicket.markup.html.form.RadioGroup;
import wicket.model.Model;
import wicket.util.lang.PropertyResolver;

/**
 * Component initializer for RadioGroup controls.
 * 
 *
 */
public class RadioGroupComponentInitializer implements IComponentInitializer {

    public void initalizeComponent(Component curComponent, String initializationExpression, Serializable model) {
        RadioGroup radioGroupComponent = (RadioGroup)curComponent;
        Serializable modelObject = (Serializable)PropertyResolver.getValue(initializationExpression, model);
        // The resolved value is held in a new Model. Selections made later are therefore stored in
        // that Model rather than written back into the source property.
        radioGroupComponent.setModel(new Model(modelObject));
    }

    public void initalizeComponent(Component curComponent, Serializable modelObject) {
        RadioGroup radioGroupComponent = (RadioGroup)curComponent;
        radioGroupComponent.setModel(new Model(modelObject));
    }

}
