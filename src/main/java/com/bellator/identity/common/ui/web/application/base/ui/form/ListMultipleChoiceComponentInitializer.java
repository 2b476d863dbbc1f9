/*
 * Fills the choice list of a ListMultipleChoice, either from a property expression evaluated
 * against a model object or from a model that is itself the list.
 */
package com.bellator.identity.common.ui.web.application.base.ui.form;

import com.bellator.identity.common.ui.web.framework.initializer.component.IComponentInitializer;

import java.io.Serializable;
import java.util.List;

import wicket.Component;
import wicket.markup.html.form.ListMultipleChoice;
import wicket.util.lang.PropertyResolver;

/**
 * Handles initialization of {@link ListMultipleChoice} controls.
 * 
 *
 */
public class ListMultipleChoiceComponentInitializer implements IComponentInitializer {

    public void initalizeComponent(Component curComponent, String initializationExpression, Serializable model) {
        ListMultipleChoice listMultipleChoiceComponent = (ListMultipleChoice) curComponent;
        // PropertyResolver evaluates the expression against the model. For example, "roles" reads
        // model.getRoles(). The result must be a List, or the cast fails.
        List modelList = (List)PropertyResolver.getValue(initializationExpression, model);
        listMultipleChoiceComponent.setChoices(modelList);
    }

    public void initalizeComponent(Component curComponent, Serializable model) {
        ListMultipleChoice listMultipleChoiceComponent = (ListMultipleChoice) curComponent;
        // In this variant no expression is used, so the model passed in must itself be the List of
        // choices.
        List modelList = (List)model;
        listMultipleChoiceComponent.setChoices(modelList);
    }

}
