package com.bellator.identity.common.ui.web.application.base.ui.form;

import wicket.markup.html.form.IChoiceRenderer;

/**
 * This interface is added on top of a wicket provided IChoiceRenderer to provide type information
 *
 */
public interface TNTChoiceRenderer extends IChoiceRenderer {

    /** 
     * Returns the type that the renderer knows how to handle
     * @return the type this choice renderer knows how to handle.
     */
    public Class getType();
}
