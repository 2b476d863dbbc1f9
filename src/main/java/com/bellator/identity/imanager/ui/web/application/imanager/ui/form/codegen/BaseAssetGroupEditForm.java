/*
 * Declares the controls of an asset group edit form as public fields. Their annotations carry all
 * of the wiring: the container path to a workflow's selected asset group, each control's markup
 * id, its property path, any fixed starting value and any validation rule. The class has no logic
 * of its own. Its constructors forward to BaseForm, and initializeForm hands this class literal to
 * initializeContainer, so reading the annotations is left to the inherited code. Being abstract,
 * it needs a subclass to supply behaviour.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.application.base.ui.form.text.TNTTextArea;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.binding.ConstantModelInitialization;
import com.bellator.identity.common.ui.web.framework.validation.Validation;

import wicket.markup.html.WebMarkupContainer;
import wicket.markup.html.basic.Label;
import wicket.markup.html.form.CheckBox;
import wicket.markup.html.form.HiddenField;
import wicket.markup.html.form.ListMultipleChoice;
import wicket.markup.html.form.TextField;
import wicket.model.IModel;

/**
 * The container binds to the selected asset group under the assetgroup key of the request root's
 * workflows. The bindingExpression values on header, name and description are property paths
 * within that object.
 */
@BoundContainer(bindingExpression = "requestDomainRoot.workflows[assetgroup].selectedAssetGroup")
public abstract class BaseAssetGroupEditForm extends BaseForm {
	/**
	 * Marked containerBound = false, as are the warning, the hidden flag, every criterion value
	 * control and both buttons, so none of them takes a path into the asset group.
	 */
	@BoundControl(ctrlId = "pageMsg", containerBound = false)
	public TNTFeedbackPanel pageMsg;
	/**
	 * The bound name is passed through StringFormatter with %s as its data, so the header shows
	 * the name unchanged; a group named Lab gives the header Lab. A different pattern in
	 * bindingData would wrap the name in extra text.
	 */
	@BoundControl(ctrlId = "header", bindingExpression = "name", bindingResultsProcessor = "StringFormatter", bindingData = "%s")
	public Label header;
	@BoundControl(ctrlId = "directoryWarning", containerBound = false)
	public WebMarkupContainer directoryWarning;
	/**
	 * This is the only required control in the form, which is why it is the only label that starts
	 * with an asterisk.
	 */
	@BoundControl(ctrlId = "name", bindingExpression = "name")
	@Validation(required = true, label = "*Name:")
	public TextField name;
	@BoundControl(ctrlId = "description", bindingExpression = "description")
	@Validation(required = false, label = "Description:")
	public TNTTextArea description;
	/**
	 * Starts from a constant boolean false instead of a value read from the asset group.
	 */
	@BoundControl(ctrlId = "imported", containerBound = false)
	@ConstantModelInitialization(modelValue = "false", modelValueType = "boolean")
	public HiddenField imported;
	/**
	 * From here to serverRole, each criterion is a pair: an On check box seeded with boolean true,
	 * followed by the control that holds that criterion's values.
	 */
	@BoundControl(ctrlId = "machineTypeOn")
	@ConstantModelInitialization(modelValue = "true", modelValueType = "boolean")
	public CheckBox machineTypeOn;
	@BoundControl(ctrlId = "machineType", containerBound = false)
	public ListMultipleChoice machineType;
	@BoundControl(ctrlId = "chassisTypeOn")
	@ConstantModelInitialization(modelValue = "true", modelValueType = "boolean")
	public CheckBox chassisTypeOn;
	@BoundControl(ctrlId = "chassisType", containerBound = false)
	public ListMultipleChoice chassisType;
	@BoundControl(ctrlId = "machineNameOn")
	@ConstantModelInitialization(modelValue = "true", modelValueType = "boolean")
	public CheckBox machineNameOn;
	/**
	 * Machine name, machine model, IP address and remote IP address are free-text fields with
	 * optional validation. The other criteria are multiple-choice lists and carry no Validation
	 * annotation.
	 */
	@BoundControl(ctrlId = "machineName", containerBound = false)
	@Validation(required = false, label = "Machine Name:")
	public TextField machineName;
	@BoundControl(ctrlId = "machineModelOn")
	@ConstantModelInitialization(modelValue = "true", modelValueType = "boolean")
	public CheckBox machineModelOn;
	@BoundControl(ctrlId = "machineModel", containerBound = false)
	@Validation(required = false, label = "Machine Model:")
	public TextField machineModel;
	@BoundControl(ctrlId = "machineMakeOn")
	@ConstantModelInitialization(modelValue = "true", modelValueType = "boolean")
	public CheckBox machineMakeOn;
	@BoundControl(ctrlId = "machineMake", containerBound = false)
	public ListMultipleChoice machineMake;
	@BoundControl(ctrlId = "operatingSystemTypeOn")
	@ConstantModelInitialization(modelValue = "true", modelValueType = "boolean")
	public CheckBox operatingSystemTypeOn;
	@BoundControl(ctrlId = "operatingSystemType", containerBound = false)
	public ListMultipleChoice operatingSystemType;
	@BoundControl(ctrlId = "operatingSystemPlatformOn")
	@ConstantModelInitialization(modelValue = "true", modelValueType = "boolean")
	public CheckBox operatingSystemPlatformOn;
	@BoundControl(ctrlId = "operatingSystemPlatform", containerBound = false)
	public ListMultipleChoice operatingSystemPlatform;
	@BoundControl(ctrlId = "operatingSystemOn")
	@ConstantModelInitialization(modelValue = "true", modelValueType = "boolean")
	public CheckBox operatingSystemOn;
	@BoundControl(ctrlId = "operatingSystem", containerBound = false)
	public ListMultipleChoice operatingSystem;
	@BoundControl(ctrlId = "operatingSystemBuildOn")
	@ConstantModelInitialization(modelValue = "true", modelValueType = "boolean")
	public CheckBox operatingSystemBuildOn;
	@BoundControl(ctrlId = "operatingSystemBuild", containerBound = false)
	public ListMultipleChoice operatingSystemBuild;
	@BoundControl(ctrlId = "cidVersionOn")
	@ConstantModelInitialization(modelValue = "true", modelValueType = "boolean")
	public CheckBox cidVersionOn;
	@BoundControl(ctrlId = "cidVersion", containerBound = false)
	public ListMultipleChoice cidVersion;
	@BoundControl(ctrlId = "vmDirOn")
	@ConstantModelInitialization(modelValue = "true", modelValueType = "boolean")
	public CheckBox vmDirOn;
	@BoundControl(ctrlId = "vmDir", containerBound = false)
	public ListMultipleChoice vmDir;
	@BoundControl(ctrlId = "ipAddressOn")
	@ConstantModelInitialization(modelValue = "true", modelValueType = "boolean")
	public CheckBox ipAddressOn;
	@BoundControl(ctrlId = "ipAddress", containerBound = false)
	@Validation(required = false, label = "IP Address:")
	public TextField ipAddress;
	@BoundControl(ctrlId = "remoteIpAddressOn")
	@ConstantModelInitialization(modelValue = "true", modelValueType = "boolean")
	public CheckBox remoteIpAddressOn;
	@BoundControl(ctrlId = "remoteIpAddress", containerBound = false)
	@Validation(required = false, label = "Remote IP Address:")
	public TextField remoteIpAddress;
	@BoundControl(ctrlId = "serverRoleOn")
	@ConstantModelInitialization(modelValue = "true", modelValueType = "boolean")
	public CheckBox serverRoleOn;
	@BoundControl(ctrlId = "serverRole", containerBound = false)
	public ListMultipleChoice serverRole;
	/**
	 * Save and cancel are both SubmitButton instances outside the asset group binding. Nothing
	 * here tells them apart except their control ids.
	 */
	@BoundControl(ctrlId = "saveButton", containerBound = false)
	public SubmitButton saveButton;
	@BoundControl(ctrlId = "submitCancel", containerBound = false)
	public SubmitButton submitCancel;

	/**
	 * Constructor
	 * 
	 */
	public BaseAssetGroupEditForm(String componentName, IModel model) {
		// Convenience form that always asks for initialization by passing true.
		this(componentName, model, true);
	}

	/**
	 * Constructor
	 * 
	 */
	public BaseAssetGroupEditForm(String componentName, IModel model, boolean initialize) {
		// Passes this abstract class's literal rather than the runtime subclass, which points
		// BaseForm at the class whose fields carry the annotations. The initialize flag is
		// forwarded unchanged.
		super(componentName, model, BaseAssetGroupEditForm.class, initialize);
	}

	/** {@inheritDoc} */
	@Override
	public void initializeForm() {
		// initialize the container
		initializeContainer(BaseAssetGroupEditForm.class);
	}
}
