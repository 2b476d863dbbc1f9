/*
 * Wraps BaseNetworkDashboardDestinationForm and adds nothing; the constructor only forwards the
 * component name and model to it.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseNetworkDashboardDestinationForm;

import wicket.model.IModel;

public class NetworkDashboardDestinationForm extends BaseNetworkDashboardDestinationForm
{
    public NetworkDashboardDestinationForm(String componentName, IModel model)
    {
        super(componentName, model);
    }
}
