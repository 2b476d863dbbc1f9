/*
 * Abstract form for starting an import, with checkboxes for VM stats, groups and policy push, a
 * radio group choosing where groups come from, a submit button, a status label and an importing
 * icon. Controls bind to properties through their bindingExpression; the two-argument constructor
 * defaults init to true, and initializeForm passes this class to initializeContainer.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.button.TNTAjaxSubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.application.base.ui.form.RadioGroupAttribute;
import com.bellator.identity.common.ui.web.application.base.ui.form.TNTRadioGroup;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.binding.ConstantModelInitialization;

import wicket.markup.html.WebMarkupContainer;
import wicket.markup.html.basic.Label;
import wicket.markup.html.form.CheckBox;
import wicket.markup.html.form.Radio;
import wicket.model.IModel;

@BoundContainer(bindingExpression = "")
public abstract class BaseVMDirectoryImportForm extends BaseForm
{

	@BoundControl(ctrlId = "includeVMStats", bindingExpression = "includeVMStats")
	public CheckBox includeVMStats;

	@BoundControl(ctrlId = "groupOptions")
	public WebMarkupContainer groupOptions;

	@BoundControl(ctrlId = "includeGroups", bindingExpression = "includeGroups")
	public CheckBox includeGroups;

	/**
	 * Group holding the two radios below, bound to "groupSourceFolder".
	 */
	@BoundControl(ctrlId = "groupSource", bindingExpression = "groupSourceFolder")
	@RadioGroupAttribute(name = "groupSource")
	public TNTRadioGroup groupSource;

	/**
	 * Each radio carries a fixed boolean model: picking useFolders sets groupSourceFolder to true,
	 * picking useResourcePools sets it to false.
	 */
	@BoundControl(ctrlId = "useFolders")
	@ConstantModelInitialization(modelValue = "true", modelValueType = "boolean")
	@RadioGroupAttribute(name = "groupSource")
	public Radio useFolders;

	@BoundControl(ctrlId = "useResourcePools")
	@ConstantModelInitialization(modelValue = "false", modelValueType = "boolean")
	@RadioGroupAttribute(name = "groupSource")
	public Radio useResourcePools;

	@BoundControl(ctrlId = "pushPolicies", bindingExpression = "pushPolicies")
	public CheckBox pushPolicies;

	/**
	 * importSubmit and dirImportStatus are the only controls here marked containerBound = false.
	 */
	@BoundControl(ctrlId = "importSubmit", containerBound = false)
	public TNTAjaxSubmitButton importSubmit;

	@BoundControl(ctrlId = "dirImportStatus", containerBound = false)
	public Label dirImportStatus;

	/**
	 * Markup id "ImportingIcon" starts with a capital letter while the field does not.
	 */
	@BoundControl(ctrlId = "ImportingIcon")
	public WebMarkupContainer importingIcon;

	/**
	 * Defaults init to true.
	 */
	public BaseVMDirectoryImportForm(String id, IModel model)
	{
		this(id, model, true);
	}

	public BaseVMDirectoryImportForm(String id, IModel model, boolean init)
	{
		super(id, model, BaseVMDirectoryImportForm.class, init);
	}

	public void initializeForm()
	{
		this.initializeContainer(BaseVMDirectoryImportForm.class);
	}

}
