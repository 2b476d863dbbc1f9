/*
 * Callback that TNTDropDownChoice invokes with the newly selected object.
 */
package com.bellator.identity.common.ui.web.application.base.ui.form.dropdown;

public abstract class SelectionChangeHandler
{
    public abstract void onSelectionChanged(Object selection);
}
