/*
 * Binds the given model to the generated user-group activity form and adds no behaviour of its
 * own.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseUserGroupActivityForm;

import wicket.model.IModel;

public class UserGroupActivityForm extends BaseUserGroupActivityForm {

    public UserGroupActivityForm(String componentName, IModel model) {
        super(componentName, model);
    }

}
