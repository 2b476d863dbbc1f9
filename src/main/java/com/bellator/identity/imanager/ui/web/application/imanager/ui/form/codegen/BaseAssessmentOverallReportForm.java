/*
 * Declares a report-options form whose controls carry no binding expressions; only the smart-date
 * dropdown draws its choices from an expression. A radio group named reportDateType1 gathers smart
 * and custom radios, the smart-date dropdown and optional start and end date fields, and two
 * buttons submit the form, one of them by Ajax. Construction and initializeForm hand this class to
 * BaseForm, as in the landing form.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.button.TNTAjaxSubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.application.base.ui.form.RadioGroupAttribute;
import com.bellator.identity.common.ui.web.application.base.ui.form.TNTRadioGroup;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.DropDownChoiceAttribute;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.TNTDropDownChoice;
import com.bellator.identity.common.ui.web.application.base.ui.form.text.DateField;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.binding.BoundModelInitialization;
import com.bellator.identity.common.ui.web.framework.binding.ConstantModelInitialization;
import com.bellator.identity.common.ui.web.framework.validation.Validation;

import wicket.markup.html.form.Radio;
import wicket.model.IModel;

@BoundContainer(bindingExpression = "")
public abstract class BaseAssessmentOverallReportForm extends BaseForm {

	/**
	 * A TNTRadioGroup with no bindingExpression, unlike the landing form's DateTimeRadioGroup
	 * bound to dateType, so these annotations name no property for the chosen value.
	 */
	@BoundControl(ctrlId = "reportDateType1", containerBound = false)
	@RadioGroupAttribute(name = "reportDateType1")
	public TNTRadioGroup reportDateType1;

	@BoundControl(ctrlId = "reportDateTypeSmart1", containerBound = false)
	@ConstantModelInitialization(modelValue = "smart", modelValueType = "string")
	@RadioGroupAttribute(name = "reportDateType1")
	public Radio reportDateTypeSmart1;

	@BoundControl(ctrlId = "reportDateTypeCustom1", containerBound = false)
	@ConstantModelInitialization(modelValue = "custom", modelValueType = "string")
	@RadioGroupAttribute(name = "reportDateType1")
	public Radio reportDateTypeCustom1;

	/**
	 * Gets its choices from the same site constants as the landing form's smart-date dropdown,
	 * with null not allowed, but names no property to write the selection to.
	 */
	@BoundControl(ctrlId = "reportDateSmart1", containerBound = false)
	@BoundModelInitialization(initializationExpression = "siteDomainRoot.constants.report.smartDates", containerBound = false)
	@RadioGroupAttribute(name = "reportDateType1")
	@DropDownChoiceAttribute(nullValid = "false", renderer = "ReportDateRange")
	public TNTDropDownChoice reportDateSmart1;

	/**
	 * Both date fields are optional, with no conditional flag and no matching time fields, so only
	 * whole dates are collected here.
	 */
	@BoundControl(ctrlId = "reportStartDate1", containerBound = false)
	@Validation(required = false, label = "Start Date")
	@RadioGroupAttribute(name = "reportDateType1")
	public DateField reportStartDate1;

	@BoundControl(ctrlId = "reportEndDate1", containerBound = false)
	@Validation(required = false, label = "End Date")
	@RadioGroupAttribute(name = "reportDateType1")
	public DateField reportEndDate1;

	/**
	 * The OK button is an Ajax submit, while View is a plain SubmitButton.
	 */
	@BoundControl(ctrlId = "selectReportOptionsDialogOK", containerBound = false)
	public TNTAjaxSubmitButton selectReportOptionsDialogOK;

	@BoundControl(ctrlId = "selectReportOptionsDialogView", containerBound = false)
	public SubmitButton selectReportOptionsDialogView;

	public BaseAssessmentOverallReportForm(final String componentName,
			final IModel model) {
		this(componentName, model, true);
	}

	/**
	 * Passes the class literal so a concrete subclass still hands BaseForm this class.
	 */
	public BaseAssessmentOverallReportForm(final String componentName,
			final IModel model, final boolean initialize) {
		super(componentName, model, BaseAssessmentOverallReportForm.class,
				initialize);
	}

	/**
	 * Names this class, matching the class given in the constructor.
	 */
	@Override
	public void initializeForm() {
		initializeContainer(BaseAssessmentOverallReportForm.class);
	}
}
