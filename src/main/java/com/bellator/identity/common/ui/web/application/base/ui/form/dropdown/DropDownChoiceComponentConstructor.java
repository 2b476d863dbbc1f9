/*
 * Builds drop-down components for annotated page fields, choosing a renderer and a default-choice
 * handler from two static, name-keyed registries that every instance shares. The registries are
 * filled through the register methods, which must run before createComponent or its lookups return
 * null. createComponent reads the field's DropDownChoiceAttribute, resolves the names, builds the
 * component reflectively with a null choices model, and then attaches the bound model. The choices
 * are left for a later setChoices call, as the initializers in this package make.
 */
package com.bellator.identity.common.ui.web.application.base.ui.form.dropdown;

import com.bellator.identity.common.ui.web.application.base.domain.ApplicationDomain;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.renderer.DefaultChoiceHandler;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.constructor.ComponentConstructor;
import com.bellator.identity.common.ui.web.framework.constructor.ComponentConstructorUtil;
import com.bellator.identity.common.ui.web.framework.constructor.ConstructorParameters;

import java.lang.reflect.Field;
import java.util.HashMap;

import wicket.Component;
import wicket.MarkupContainer;
import wicket.markup.html.form.IChoiceRenderer;
import wicket.model.IModel;

public class DropDownChoiceComponentConstructor implements ComponentConstructor
{
    private static HashMap<String, IChoiceRenderer> choiceRenderers = new HashMap<String, IChoiceRenderer>();
    private static HashMap<String, DefaultChoiceHandler> defaultChoiceRenderers = new HashMap<String,
            DefaultChoiceHandler>();

    public static void registerChoiceRenderer(String name, IChoiceRenderer choiceRenderer)
    {
        choiceRenderers.put(name, choiceRenderer);
    }

    /**
     * Lookup appends the suffix "ChoiceRenderer" while registration stores the name unchanged, so
     * a renderer registered as "stateChoiceRenderer" is found by findChoiceRenderer("state").
     */
    public static IChoiceRenderer findChoiceRenderer(String name)
    {
        return choiceRenderers.get(name + "ChoiceRenderer");
    }

    public static void registerDefaultChoiceRenderer(String name, DefaultChoiceHandler choiceRenderer)
    {
        defaultChoiceRenderers.put(name, choiceRenderer);
    }

    /**
     * Same suffix rule as findChoiceRenderer; an unknown name yields null.
     */
    public static DefaultChoiceHandler findDefaultChoiceRenderer(String name)
    {
        return defaultChoiceRenderers.get(name + "ChoiceRenderer");
    }

    public Component createComponent(String ctrlId, Field curPageField, Class componentType,
                                    BoundControl boundControlAttribute, IModel model, ApplicationDomain appDomain,
                                    MarkupContainer wicketCompomentContainer)
    {
        DropDownChoiceAttribute dropDownChoiceAttribute =
                curPageField.getAnnotation(DropDownChoiceAttribute.class);
        IChoiceRenderer renderer = null;
        DefaultChoiceHandler defaultRenderer = null;
        boolean isNullValid = false;
        // Without the annotation there is no renderer and no default handler, and null is not a
        // valid choice.
        if (dropDownChoiceAttribute != null)
        {
            renderer = findChoiceRenderer(dropDownChoiceAttribute.renderer());
            // The default handler is looked up only when a name is given; otherwise it stays null.
            if (!dropDownChoiceAttribute.defaultChoiceRenderer().equals(""))
            {
                defaultRenderer =
                        findDefaultChoiceRenderer(dropDownChoiceAttribute.defaultChoiceRenderer());
            }
            isNullValid = Boolean.parseBoolean(dropDownChoiceAttribute.nullValid());
        }
        Component newComponent = null;
        // The renderer decides the constructor signature: with one, componentType must declare
        // (String, IModel, IChoiceRenderer, boolean, DefaultChoiceHandler); without one, it must
        // declare (String, IModel, boolean, DefaultChoiceHandler), as both TNTDropDownChoice and
        // PageableDropDownChoice do.
        if (renderer != null)
        {
            newComponent = ComponentConstructorUtil.createComponent(
                    componentType,
                    new ConstructorParameters(
                            new Class[]{String.class, IModel.class, IChoiceRenderer.class, boolean.class,
                                        DefaultChoiceHandler.class},
                            new Object[]{ctrlId, null, renderer, isNullValid, defaultRenderer}
                    )
            );
        } else
        {
            newComponent = ComponentConstructorUtil.createComponent(
                    componentType,
                    new ConstructorParameters(
                            new Class[]{String.class, IModel.class, boolean.class, DefaultChoiceHandler.class},
                            new Object[]{ctrlId, null, isNullValid, defaultRenderer}
                    )
            );
        }
        // The choices model passed to the constructor is null; the selection model is set here
        // instead.
        newComponent.setModel(model);
        return newComponent;
    }
}
