/*
 * Declares a form listing assets chosen for adding from discovery, with a reverse-DNS lookup link
 * and OK and Cancel submit buttons. Its container expression is empty, and its one bound control,
 * the list view, spells out the full path
 * requestDomainRoot.workflows[report].selectedAssetsForAdd. Construction forwards to BaseForm with
 * this class literal.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.application.base.ui.link.ClickableAjaxLink;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.listview.TNTListView;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;

import wicket.model.IModel;

@BoundContainer(bindingExpression = "")
public abstract class BaseAssetDiscoveryAddForm extends BaseForm {
    @BoundControl(ctrlId = "rdnsLookup", containerBound = false)
    public ClickableAjaxLink rdnsLookup;
    /**
     * Reads its rows from the report workflow's selectedAssetsForAdd, not from an asset workflow.
     */
    @BoundControl(ctrlId = "assetDiscoveryAddList", bindingExpression = "requestDomainRoot.workflows[report].selectedAssetsForAdd", containerBound = false)
    public TNTListView assetDiscoveryAddList;
    @BoundControl(ctrlId = "discoverySubmitOk", containerBound = false)
    public SubmitButton discoverySubmitOk;
    @BoundControl(ctrlId = "discoverySubmitCancel", containerBound = false)
    public SubmitButton discoverySubmitCancel;

    /**
     * Fills in true for initializeForm.
     */
    public BaseAssetDiscoveryAddForm(String p_strId, IModel rootDomainModel) {
        this(p_strId, rootDomainModel, true);
    }

    /**
     * Passing false defers setup until initializeForm() is called.
     */
    public BaseAssetDiscoveryAddForm(String p_strId, IModel rootDomainModel, boolean initializeForm) {
        super(p_strId, rootDomainModel, BaseAssetDiscoveryAddForm.class, initializeForm);
    }

    /**
     * Passes this base class literal to initializeContainer, whatever the runtime subclass.
     */
    public void initializeForm() {
        this.initializeContainer(BaseAssetDiscoveryAddForm.class);
    }
}
