/*
 * Drop-down that adds role-based authorization, a pluggable selection-change callback and
 * pluggable default-choice text to Wicket's DropDownChoice. RoleUtil parses the permissions from a
 * string in setPermission, and authorize checks them; with none set, every role is allowed.
 */
package com.bellator.identity.common.ui.web.application.base.ui.form.dropdown;

import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.renderer.DefaultChoiceHandler;
import com.bellator.identity.common.ui.web.framework.security.RoleAware;
import com.bellator.identity.common.ui.web.framework.security.RoleUtil;

import java.util.Map;

import wicket.authorization.Action;
import wicket.markup.html.form.DropDownChoice;
import wicket.markup.html.form.IChoiceRenderer;
import wicket.model.IModel;

public class TNTDropDownChoice extends DropDownChoice implements RoleAware
{
    private DefaultChoiceHandler defaultChoiceHandler = null;
    private SelectionChangeHandler selectChangeHandler = null;
    Map<RoleAware.UserRole, String> permissions = null;

    public TNTDropDownChoice(String id, IModel choices, IChoiceRenderer renderer, boolean nullValid,
                             DefaultChoiceHandler defaultChoiceRenderer)
    {
        super(id, choices, renderer);
        this.setNullValid(nullValid);
    }

    public TNTDropDownChoice(String id, IModel choices, boolean nullValid,
                             DefaultChoiceHandler defaultChoiceRenderer)
    {
        super(id, choices);
        this.setNullValid(nullValid);
    }


    public void setPermission(String jsonPerms)
    {
        this.permissions = RoleUtil.parsePermission(jsonPerms);
    }

    public SelectionChangeHandler getSelectChangeHandler()
    {
        return selectChangeHandler;
    }

    public void setSelectChangeHandler(SelectionChangeHandler selectChangeHandler)
    {
        this.selectChangeHandler = selectChangeHandler;
    }

    /**
     * A set handler replaces the base class behaviour entirely; the base is called only when there
     * is no handler.
     */
    protected void onSelectionChanged(Object selection)
    {
        if (selectChangeHandler != null)
        {
            selectChangeHandler.onSelectionChanged(selection);
        } else
        {
            super.onSelectionChanged(selection);
        }
    }

    /**
     * Change notifications are requested only when a handler is set, so without one a selection
     * change triggers no server round trip.
     */
    protected boolean wantOnSelectionChangedNotifications()
    {
        return selectChangeHandler != null;
    }

    @Override
    protected CharSequence getDefaultChoice(Object selected)
    {
        // With no handler the base class supplies the default choice text; otherwise the handler
        // receives the current selection and returns the text.
        if (defaultChoiceHandler == null)
        {
            return super.getDefaultChoice(selected);
        } else
        {
            return defaultChoiceHandler.getDefaultChoice(selected);
        }
    }

    public DefaultChoiceHandler getDefaultChoiceHandler()
    {
        return defaultChoiceHandler;
    }

    public void setDefaultChoiceHandler(DefaultChoiceHandler defaultChoiceHandler)
    {
        this.defaultChoiceHandler = defaultChoiceHandler;
    }

    public boolean authorize(Action action, RoleAware.UserRole role)
    {
        // With no permissions there is no restriction; otherwise the result depends only on the
        // role, and the action argument is never consulted.
        if (permissions == null)
        {
            return true;
        }
        return RoleUtil.authorize(permissions, role);
    }
}
