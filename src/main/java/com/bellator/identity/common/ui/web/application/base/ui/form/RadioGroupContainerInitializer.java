/*
 * Attaches radio components to a RadioGroup by matching annotations on the parent's fields. It
 * reads the RadioGroupAttribute name on the group's own field, then scans the parent class's
 * public fields for those marked BoundControl. For each such field it reads the component the
 * field currently holds and adds it to the group when its RadioGroupAttribute carries the same
 * name. Those fields must already hold their components when this runs, since their current values
 * are what get added.
 */
package com.bellator.identity.common.ui.web.application.base.ui.form;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.component.exception.ComponentInitializationException;
import com.bellator.identity.common.ui.web.framework.initializer.container.IContainerInitializer;

import java.lang.reflect.Field;

import wicket.Component;
import wicket.MarkupContainer;
import wicket.markup.html.form.RadioGroup;

/**
 * Initialize all radio buttons control that are part of the radio group with the
 * name attribute.
 * 
 *
 */
public class RadioGroupContainerInitializer implements IContainerInitializer {

    /**
     * This logger is created in the constructor and is only used for debug output.
     */
    protected LoggingObject log = null;
    
    /**
     * Constructs the initializer.
     */
    public RadioGroupContainerInitializer() {
        log = LoggingObject.createLog(getClass());
    }
    
    /**
     * Initializes the Radio Group. The components added to the Radio Group are identified by the 
     * name attribute.
     */
    public void initializeContainer(Field fieldDeclaringTheComponent, Component curComponent, MarkupContainer componentParent) {
        // getFields returns only public fields, including inherited ones, so radios held in
        // non-public fields are never found.
        Field[] pageFields = componentParent.getClass().getFields();
        RadioGroup curRadioGroup = (RadioGroup)curComponent;
        
        // This annotation sits on the group's own declaring field, and its name is the key the
        // radios must share.
        RadioGroupAttribute radioGroupAttrForRadioGroup = fieldDeclaringTheComponent.getAnnotation(RadioGroupAttribute.class);
        
        if (log.isDebugEnabled()) {
            // The empty name is used only in the log message, for the case where the group's field
            // carries no annotation.
            String groupName = "";
            if (radioGroupAttrForRadioGroup != null) {
                groupName = radioGroupAttrForRadioGroup.name();
            }
            log.debug("Initializing RadioGroup" + curComponent.getId() + " with group name " + groupName);
        }
        
        for (Field curPageField : pageFields) {
            //Check for all pageFields that have a BoundControl attribute.
            BoundControl boundComponentAttribute = curPageField.getAnnotation(BoundControl.class);
            if (boundComponentAttribute != null) {
                curPageField.getType();
                
                try {
                    // This reads the component instance that the parent object currently holds in
                    // this field.
                    Component curChildComponent = (Component)curPageField.get(componentParent);
                    if (curRadioGroup == curChildComponent) {
                        //Skip the radio group itself. Its own group name
                        //would always match.
                        continue;
                    }
                    
                    RadioGroupAttribute radioGroupAttrForRadio = curPageField.getAnnotation(RadioGroupAttribute.class);
                    // Names are compared with equals, so case matters: a radio annotated "Gender"
                    // is not added to a group named "gender".
                    if (radioGroupAttrForRadio != null && radioGroupAttrForRadio.name().equals(radioGroupAttrForRadioGroup.name())) {
                        if (log.isDebugEnabled()) {
                            log.debug("Adding component " + curChildComponent.getId() + " with group name " + radioGroupAttrForRadio.name() + " to " + curComponent.getId());
                        }
                        // Adding the radio makes the group its parent, so it is looked up and
                        // rendered inside the group's markup.
                        curRadioGroup.add(curChildComponent);
                    }
                }
                catch (IllegalArgumentException e) {
                    // Reflection failures are wrapped together with the group and parent ids, so
                    // the container that failed can be located.
                    throw new ComponentInitializationException("Could not initialize component container " + curComponent.getId() + " in parent " + componentParent.getId(), e, curComponent);
                }
                catch (IllegalAccessException e) {
                    throw new ComponentInitializationException("Could not initialize component container " + curComponent.getId() + " in parent " + componentParent.getId(), e, curComponent);
                }
            }
        }
    }

}
