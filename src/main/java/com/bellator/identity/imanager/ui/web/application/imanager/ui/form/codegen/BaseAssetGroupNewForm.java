/*
 * Declares the controls of a form for creating an asset group, using the same annotation-driven
 * wiring as the edit form. Here the container is a new entry in the identity system root's asset
 * groups. Compared with the edit form, it has the same criterion pairs and buttons but no header,
 * directory warning or imported flag. The constructors and initializeForm forward this class
 * literal to BaseForm, so annotations are read from the fields declared here.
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

import wicket.markup.html.form.CheckBox;
import wicket.markup.html.form.ListMultipleChoice;
import wicket.markup.html.form.TextField;
import wicket.model.IModel;

/**
 * Binds to a new entry under the identity system root's asset groups, so name and description fill
 * in the group being created rather than a workflow's selected one.
 */
@BoundContainer(bindingExpression = "identitySystemDomainRoot.assetGroups.new")
public abstract class BaseAssetGroupNewForm extends BaseForm {
	/**
	 * Not tied to the new asset group, like every control below marked containerBound = false.
	 */
	@BoundControl(ctrlId = "pageMsg", containerBound = false)
	public TNTFeedbackPanel pageMsg;
	/**
	 * The only required control here, so its label keeps the asterisk.
	 */
	@BoundControl(ctrlId = "name", bindingExpression = "name")
	@Validation(required = true, label = "*Name:")
	public TextField name;
	/**
	 * Optional, with a different label from the edit form's description.
	 */
	@BoundControl(ctrlId = "description", bindingExpression = "description")
	@Validation(required = false, label = "")
	public TNTTextArea description;
	/**
	 * Each criterion is a pair: an On check box that starts as boolean true, then the list or text
	 * field holding its values. The pairs run in the same order as in the edit form.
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
	 * Name, model and both address criteria are free-text fields with optional validation. The
	 * rest are multiple-choice lists without a Validation annotation.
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
	 * Both buttons sit outside the container binding and are told apart only by their control ids.
	 */
	@BoundControl(ctrlId = "saveButton", containerBound = false)
	public SubmitButton saveButton;
	@BoundControl(ctrlId = "submitCancel", containerBound = false)
	public SubmitButton submitCancel;

	/**
	 * Constructor
	 * 
	 */
	public BaseAssetGroupNewForm(String componentName, IModel model) {
		// Always requests initialization by passing true.
		this(componentName, model, true);
	}

	/**
	 * Constructor
	 * 
	 */
	public BaseAssetGroupNewForm(String componentName, IModel model, boolean initialize) {
		// The literal names this abstract class rather than the runtime subclass, so BaseForm is
		// pointed at the class whose fields carry the annotations. The initialize flag is
		// forwarded unchanged.
		super(componentName, model, BaseAssetGroupNewForm.class, initialize);
	}

	/** {@inheritDoc} */
	@Override
	public void initializeForm() {
		// initialize the container
		initializeContainer(BaseAssetGroupNewForm.class);
	}
}
