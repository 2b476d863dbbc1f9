/*
 * Initializer for PageableDropDownChoice that gets a PageableList, either through a property
 * expression on a model object or as the model object itself. It hands the list to the drop-down
 * twice: wrapped in PageableDropDownChoicesModel as its choices, and unwrapped through
 * initializeData for the pager label. Both steps are needed, because the component's attach logic
 * reads the unwrapped list.
 */
package com.bellator.identity.common.ui.web.application.base.ui.form.dropdown;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.ui.web.framework.domain.PageableList;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryException;
import com.bellator.identity.common.ui.web.framework.initializer.component.IComponentInitializer;

import java.io.Serializable;

import wicket.Component;
import wicket.util.lang.PropertyResolver;

public class PageableDropDownChoiceComponentInitializer implements IComponentInitializer
{
    public void initalizeComponent(Component curComponent, String initializationExpression,
                                   Serializable modelObject)
    {
        PageableList modelList = null;
        PageableDropDownChoice dropDownChoiceComponent = (PageableDropDownChoice) curComponent;
        Object tempModelList = PropertyResolver.getValue(initializationExpression, modelObject);        
        // A value that is not a PageableList fails this cast with ClassCastException.
        modelList = (PageableList) tempModelList;        
        try {
            modelList.getData();
        } catch (QueryException e) {
            LoggingObject.createLog(this.getClass()).error("Error", e);
        }
        dropDownChoiceComponent.setChoices(new PageableDropDownChoicesModel(modelList));
        dropDownChoiceComponent.initializeData(modelList);        
    }

    public void initalizeComponent(Component curComponent, Serializable modelObject)
    {
        PageableList modelList = null;
        PageableDropDownChoice dropDownChoiceComponent = (PageableDropDownChoice) curComponent;
        modelList = (PageableList) modelObject;
        try {
            modelList.getData();
        } catch (QueryException e) {
            LoggingObject.createLog(this.getClass()).error("Error", e);
        }
        dropDownChoiceComponent.setChoices(new PageableDropDownChoicesModel(modelList));
        dropDownChoiceComponent.initializeData(modelList);
    }
}
