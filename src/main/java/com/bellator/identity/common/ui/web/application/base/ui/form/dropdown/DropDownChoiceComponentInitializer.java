/*
 * Fills a DropDownChoice's choice list, either from a property expression evaluated against a
 * model object or from the model object itself.
 */
package com.bellator.identity.common.ui.web.application.base.ui.form.dropdown;

import com.bellator.identity.common.ui.web.framework.initializer.component.IComponentInitializer;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import wicket.Component;
import wicket.markup.html.form.DropDownChoice;
import wicket.util.lang.PropertyResolver;

public class DropDownChoiceComponentInitializer implements IComponentInitializer
{
    public void initalizeComponent(Component curComponent, String initializationExpression,
                                   Serializable modelObject)
    {
        List modelList = null;
        DropDownChoice dropDownChoiceComponent = (DropDownChoice) curComponent;
        // PropertyResolver evaluates the expression, for example "roles", as a property path on
        // modelObject.
        Object tempModelList = PropertyResolver.getValue(initializationExpression, modelObject);
        // Arrays are wrapped with Arrays.asList, a fixed-size view backed by the array; any other
        // value that is not a List fails the cast with ClassCastException.
        if (tempModelList instanceof Object[])
        {
            modelList = Arrays.asList((Object[]) tempModelList);
        } else
        {
            modelList = (List) tempModelList;
        }
        dropDownChoiceComponent.setChoices(modelList);
    }

    public void initalizeComponent(Component curComponent, Serializable modelObject)
    {
        List modelList = null;
        DropDownChoice dropDownChoiceComponent = (DropDownChoice) curComponent;
        // Here modelObject must itself be a List.
        modelList = (List) modelObject;
        dropDownChoiceComponent.setChoices(modelList);
    }
}
