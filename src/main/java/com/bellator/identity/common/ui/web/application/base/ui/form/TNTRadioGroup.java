package com.bellator.identity.common.ui.web.application.base.ui.form;

import wicket.markup.html.form.RadioGroup;
import wicket.model.IModel;

/**
 * This is the same as a RadioGroup component except that it
 * doesn't render the body only.
 * 
 *
 */
public class TNTRadioGroup extends RadioGroup {

    /**
     * Creates a radio group using the passed in id.
     * 
     * @param id The Wicket object ID for the radio group.
     */
    public TNTRadioGroup(String id) {
        // RadioGroup renders only its body by default. Turning that off keeps the group's own tag
        // in the output.
        super(id);
        //Sets the render body only property to false.
        setRenderBodyOnly(false);
    }

    /**
     * Creates a RadioGroup component with the model passed in.
     * 
     * @param id - The Wicket object ID for the radio group.
     * @param model - A Wicket model object.
     */
    public TNTRadioGroup(String id, IModel model) {
        // Same as the one-argument constructor, so the group's tag is written whichever
        // constructor is used.
        super(id, model);
        //Sets the render body only property to false.
        setRenderBodyOnly(false);
    }

}
