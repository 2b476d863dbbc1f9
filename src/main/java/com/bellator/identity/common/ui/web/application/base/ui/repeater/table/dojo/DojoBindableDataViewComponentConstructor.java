/*
 * Builds the table component reflectively for a page field, turning the field's RenderOnLoad
 * annotation into the boolean passed to the (String, IModel, boolean) constructor of
 * componentType, the same shape DojoBindableDataView declares.
 */
package com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo;

import com.bellator.identity.common.ui.web.application.base.domain.ApplicationDomain;
import com.bellator.identity.common.ui.web.application.base.ui.RenderOnLoad;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.constructor.ComponentConstructor;
import com.bellator.identity.common.ui.web.framework.constructor.ComponentConstructorUtil;
import com.bellator.identity.common.ui.web.framework.constructor.ConstructorParameters;

import java.lang.reflect.Field;

import wicket.Component;
import wicket.MarkupContainer;
import wicket.model.IModel;

public class DojoBindableDataViewComponentConstructor implements ComponentConstructor {
    public Component createComponent(
            String ctrlId,
            Field curPageField, 
            Class componentType, 
            BoundControl boundControlAttribute, 
            IModel model, 
            ApplicationDomain appDomain, 
            MarkupContainer wicketCompomentContainer
    ){
    	// The field is expected to carry RenderOnLoad, and its renderOnLoad value is compared as
    	// text.
    	RenderOnLoad renderOnLoad = curPageField.getAnnotation(RenderOnLoad.class);
        boolean doRenderOnLoad = true;

        // Only the exact lowercase string false turns render-on-load off; any other value,
        // including FALSE, keeps it on.
        if(renderOnLoad.renderOnLoad().equals("false")) doRenderOnLoad = false;
    	
        return ComponentConstructorUtil.createComponent(
            componentType,
            new ConstructorParameters(
                    new Class[] {String.class, IModel.class, boolean.class},
                    new Object[] {ctrlId, model, doRenderOnLoad}
            )
        );
   }
}
