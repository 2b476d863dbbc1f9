/*
 * Sets the value a Radio component stands for by wrapping it in a new Model. The value comes
 * either from a property expression on a model object or from an object given directly.
 */
package com.bellator.identity.common.ui.web.application.base.ui.form;

import com.bellator.identity.common.ui.web.framework.initializer.component.IComponentInitializer;

import java.io.Serializable;

import wicket.Component;
import wicket.markup.html.form.Radio;
import wicket.model.Model;
import wicket.util.lang.PropertyResolver;

/**
 * Handles initialization of {@link Radio} controls.
 * 
 *
 */
public class RadioComponentInitializer implements IComponentInitializer {

    public void initalizeComponent(Component curComponent, String initializationExpression, Serializable model) {
        Radio radioComponent = (Radio)curComponent;
        Serializable modelObject = (Serializable)PropertyResolver.getValue(initializationExpression, model);
        // Any earlier model on the radio is replaced. The radio holds the value resolved at this
        // moment, not a link back to the property.
        radioComponent.setModel(new Model(modelObject));
    }

    public void initalizeComponent(Component curComponent, Serializable modelObject) {
        Radio radioComponent = (Radio)curComponent;
        radioComponent.setModel(new Model(modelObject));
    }

}
