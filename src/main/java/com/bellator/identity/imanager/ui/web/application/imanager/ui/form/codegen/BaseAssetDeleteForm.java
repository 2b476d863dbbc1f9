/*
 * Declares the confirmation form for deleting selected assets: a header and a warning built from
 * the selected assets, a feedback panel, and submit and cancel buttons. The container binds to
 * requestDomainRoot.workflows[asset]. The two labels use the short path selectedAssets, while the
 * other controls set containerBound = false. Both constructors reach DeleteForm with this class
 * literal and a postProcess class.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.data.Node;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.DeleteForm;

import wicket.markup.html.basic.Label;
import wicket.model.IModel;

/**
 * Form controller for deleting assets.
 */

@BoundContainer(bindingExpression = "requestDomainRoot.workflows[asset]")

public abstract class BaseAssetDeleteForm extends DeleteForm<Node> {
    /**
     * The bindingData list gives a case flag, then two message paths and two type-name paths; both
     * message paths here are the same delete text, so only the type-name pair can differ.
     */
    @BoundControl(ctrlId = "deleteHeader", bindingExpression = "selectedAssets", bindingResultsProcessor = "DataObjectMessageFormatter", bindingData = "upper,applicationDomain.siteDomainRoot.constants.genericUI.objectOperationMessage.delete,applicationDomain.siteDomainRoot.constants.genericUI.objectOperationMessage.delete,applicationDomain.siteDomainRoot.constants.assetUI.typeName,applicationDomain.siteDomainRoot.constants.assetUI.typeName.plural")
    public Label deleteHeader;
    @BoundControl(ctrlId = "pageMsg", containerBound = false)
    public TNTFeedbackPanel pageMsg;
    /**
     * Uses a lower-case flag, with distinct single and multiple delete messages and the singular
     * and plural asset type names.
     */
    @BoundControl(ctrlId = "deleteWarning", bindingExpression = "selectedAssets", bindingResultsProcessor = "DataObjectMessageFormatter", bindingData = "lower,applicationDomain.siteDomainRoot.constants.genericUI.deleteMessage.single,applicationDomain.siteDomainRoot.constants.genericUI.deleteMessage.multiple,applicationDomain.siteDomainRoot.constants.assetUI.typeName,applicationDomain.siteDomainRoot.constants.assetUI.typeName.plural")
    public Label deleteWarning;
    @BoundControl(ctrlId = "deleteSubmit", containerBound = false)
    public SubmitButton deleteSubmit;
    @BoundControl(ctrlId = "deleteCancel", containerBound = false)
    public SubmitButton deleteCancel;

    /**
     * Fills in true for initializeForm and passes postProcess through unchanged.
     */
    public BaseAssetDeleteForm(String p_strId, IModel rootDomainModel, Class postProcess) {
        this(p_strId, rootDomainModel, true, postProcess);
    }

    /**
     * A caller passing false can run initializeForm() later; postProcess goes on to DeleteForm
     * with this class literal.
     */
    public BaseAssetDeleteForm(String p_strId, IModel rootDomainModel, boolean initializeForm, Class postProcess) {
        super(p_strId, rootDomainModel, BaseAssetDeleteForm.class, initializeForm, postProcess);
    }

    /**
     * Names BaseAssetDeleteForm explicitly, whichever subclass is being built.
     */
    public void initializeForm() {
        this.initializeContainer(BaseAssetDeleteForm.class);
    }
}
