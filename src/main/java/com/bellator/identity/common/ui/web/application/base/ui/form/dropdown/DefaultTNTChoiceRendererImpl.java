/*
 * Choice renderer that keeps the base ChoiceRenderer's display and id behaviour and reports String
 * as its value type.
 */
package com.bellator.identity.common.ui.web.application.base.ui.form.dropdown;

import com.bellator.identity.common.ui.web.application.base.ui.form.TNTChoiceRenderer;

import wicket.markup.html.form.ChoiceRenderer;

public class DefaultTNTChoiceRendererImpl extends ChoiceRenderer implements TNTChoiceRenderer
{
    public Class getType()
    {
        return String.class;
    }
}
