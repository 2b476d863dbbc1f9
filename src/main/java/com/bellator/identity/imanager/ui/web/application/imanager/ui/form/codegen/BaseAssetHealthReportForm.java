/*
 * Declares a form whose single label shows the name of the asset selected in the "asset" workflow,
 * with that selected asset as the container binding.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;

import wicket.markup.html.basic.Label;
import wicket.model.IModel;

@BoundContainer(bindingExpression = "requestDomainRoot.workflows[asset].selectedAsset")
public abstract class BaseAssetHealthReportForm extends BaseForm {
    /**
     * The expression is rooted at requestDomainRoot with containerBound false, although it names a
     * property of the container's own object.
     */
    @BoundControl(ctrlId = "assetName", bindingExpression = "requestDomainRoot.workflows[asset].selectedAsset.name", containerBound = false)
    public Label assetName;


    public BaseAssetHealthReportForm(String componentName, IModel model)
    {
        // Delegates with initialize set to true.
        this(componentName, model, true);
    }

    public BaseAssetHealthReportForm(String componentName, IModel model, boolean initialize)
    {
        super(componentName, model, BaseAssetHealthReportForm.class, initialize);
    }

    /**
     * Passes the literal base class to initializeContainer, not getClass().
     */
    public void initializeForm() {
        initializeContainer(BaseAssetHealthReportForm.class);
    }
}
