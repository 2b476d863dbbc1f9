/*
 * Links a PageableDropDownChoice to its pager label after the parent container is built. It scans
 * the parent's public fields, including inherited ones, and reads each one marked @BoundControl.
 * The component whose @PagerResults tableId equals the drop-down's id is passed to
 * addPagerResults. Reflection errors become a ComponentInitializationException that names the
 * component and the parent.
 */
package com.bellator.identity.common.ui.web.application.base.ui.form.dropdown;

import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.PagerResults;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.component.exception.ComponentInitializationException;
import com.bellator.identity.common.ui.web.framework.initializer.container.IContainerInitializer;

import java.lang.reflect.Field;

import wicket.Component;
import wicket.MarkupContainer;
import wicket.markup.html.basic.Label;

public class PageableDropDownChoiceContainerInitializer implements IContainerInitializer
{
    public void initializeContainer(Field fieldDeclaringTheComponent, Component curComponent,
                                    MarkupContainer componentParent)
    {
        // getFields returns only public fields, so a label held in a non-public field is never
        // found.
        Field[] pageFields = componentParent.getClass().getFields();
        PageableDropDownChoice pageableDropDownChoice = (PageableDropDownChoice) curComponent;
        for (Field curPageField : pageFields)
        {
            BoundControl boundComponentAttribute =
                    curPageField.getAnnotation(BoundControl.class);
            if (boundComponentAttribute != null)
            {
                try
                {
                    Component curChildComponent = (Component) curPageField.get(componentParent);
                    // The drop-down's own field is skipped by identity.
                    if (pageableDropDownChoice != curChildComponent)
                    {
                        PagerResults pagerResultsAttribute =
                                curPageField.getAnnotation(PagerResults.class);                    
                        // If several fields match, each call to addPagerResults replaces the
                        // label, so the last one found wins; a matching component that is not a
                        // Label fails the cast.
                        if (pagerResultsAttribute != null &&
                            pagerResultsAttribute.tableId().equals(pageableDropDownChoice.getId()))
                        {
                            pageableDropDownChoice.addPagerResults((Label) curChildComponent);
                        }
                    }
                } catch (IllegalArgumentException e)
                {
                    // Both reflection failures from Field.get are wrapped with the same message,
                    // with the drop-down as the failing component.
                    throw new ComponentInitializationException(
                            "Could not initialize component container " + curComponent.getId() +
                            " in parent " + componentParent.getId(), e, curComponent);
                } catch (IllegalAccessException e)
                {
                    throw new ComponentInitializationException(
                            "Could not initialize component container " + curComponent.getId() +
                            " in parent " + componentParent.getId(), e, curComponent);
                }
            }
        }
    }
}
