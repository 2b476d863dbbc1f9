/*
 * Declares the annotated controls of a dashboard form for picking a report date range. The range
 * is either a preset from a drop-down or a custom start and end date and time, selected through
 * radios in one DateTimeRadioGroup, with refresh and clear buttons and descriptive labels
 * alongside. The container binding expression is empty, and every bound input gives a full
 * machineinspector workflow path with containerBound false. The group, its two radios, the
 * drop-down and the four date and time parts all share the RadioGroupAttribute name
 * reportDateType.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.application.base.ui.form.RadioGroupAttribute;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.DropDownChoiceAttribute;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.TNTDropDownChoice;
import com.bellator.identity.common.ui.web.application.base.ui.form.radio.datetime.DateTimeRadioGroup;
import com.bellator.identity.common.ui.web.application.base.ui.form.radio.datetime.DateTimeRadioGroupPartAttribute;
import com.bellator.identity.common.ui.web.application.base.ui.form.text.DateField;
import com.bellator.identity.common.ui.web.application.base.ui.form.text.TwentyFourHourTimeField;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.binding.BoundModelInitialization;
import com.bellator.identity.common.ui.web.framework.binding.ConstantModelInitialization;
import com.bellator.identity.common.ui.web.framework.validation.Validation;

import wicket.markup.html.basic.Label;
import wicket.markup.html.form.Radio;
import wicket.model.IModel;

@BoundContainer(bindingExpression="")
public abstract class BaseAssessmentDashboardForm
    extends BaseForm
{

    @BoundControl(ctrlId="reportDateDescription",containerBound = false)
    public Label reportDateDescription;


    @BoundControl(ctrlId="reportDateActual",containerBound = false)
    public Label reportDateActual;


    @BoundControl(ctrlId="tableListFilterDescription",containerBound = false)
    public Label tableListFilterDescription;


    @BoundControl(ctrlId="refreshReport",containerBound = false)
    public SubmitButton refreshReport;


    @BoundControl(ctrlId="clearCriteria",containerBound = false)
    public SubmitButton clearCriteria;


    /**
     * The group's model is the workflow's dateType. In Wicket the chosen Radio's model object
     * becomes the group's value, so dateType takes the constant smart or custom supplied by the
     * two radios below.
     */
    @BoundControl(ctrlId="dateSelectorDialogBody",bindingExpression="requestDomainRoot.workflows[machineinspector].dateType",containerBound = false)
    @RadioGroupAttribute(name="reportDateType")
    public DateTimeRadioGroup dateSelectorDialogBody;


    /**
     * ConstantModelInitialization fixes this radio's value to the string smart. The custom radio
     * does the same with custom.
     */
    @BoundControl(ctrlId="reportDateTypeSmart",containerBound = false)
    @ConstantModelInitialization(modelValue="smart",modelValueType="string")
    @RadioGroupAttribute(name="reportDateType")
    public Radio reportDateTypeSmart;


    @BoundControl(ctrlId="reportDateTypeCustom",containerBound = false)
    @ConstantModelInitialization(modelValue="custom",modelValueType="string")
    @RadioGroupAttribute(name="reportDateType")
    public Radio reportDateTypeCustom;


    /**
     * Bound to smartDate, with nullValid false and the ReportDateRange renderer.
     * BoundModelInitialization draws on the siteDomainRoot.constants.report.smartDates constant.
     */
    @BoundControl(ctrlId="reportDateSmart",bindingExpression="requestDomainRoot.workflows[machineinspector].smartDate",containerBound = false)
    @BoundModelInitialization(initializationExpression="siteDomainRoot.constants.report.smartDates",containerBound = false)
    @RadioGroupAttribute(name="reportDateType")
    @DropDownChoiceAttribute(nullValid="false",renderer="ReportDateRange")
    public TNTDropDownChoice reportDateSmart;


    /**
     * Each of the four date and time parts is marked required with conditional set.
     * DateTimeRadioGroupPartAttribute names which part of the group it fills: startDate,
     * startTime, endDate or endTime.
     */
    @BoundControl(ctrlId="reportStartDate",bindingExpression="requestDomainRoot.workflows[machineinspector].startDate",containerBound = false)
    @Validation(required=true,label="Start Date",conditional=true)
    @RadioGroupAttribute(name="reportDateType")
    @DateTimeRadioGroupPartAttribute(name="startDate")
    public DateField reportStartDate;


    @BoundControl(ctrlId="reportStartTime",bindingExpression="requestDomainRoot.workflows[machineinspector].startTime",containerBound = false)
    @Validation(required=true,label="Start Time",conditional=true)
    @RadioGroupAttribute(name="reportDateType")
    @DateTimeRadioGroupPartAttribute(name="startTime")
    public TwentyFourHourTimeField reportStartTime;


    /**
     * End date and time mirror the start pair, each bound to its own workflow property.
     */
    @BoundControl(ctrlId="reportEndDate",bindingExpression="requestDomainRoot.workflows[machineinspector].endDate",containerBound = false)
    @Validation(required=true,label="End Date",conditional=true)
    @RadioGroupAttribute(name="reportDateType")
    @DateTimeRadioGroupPartAttribute(name="endDate")
    public DateField reportEndDate;


    @BoundControl(ctrlId="reportEndTime",bindingExpression="requestDomainRoot.workflows[machineinspector].endTime",containerBound = false)
    @Validation(required=true,label="End Time",conditional=true)
    @RadioGroupAttribute(name="reportDateType")
    @DateTimeRadioGroupPartAttribute(name="endTime")
    public TwentyFourHourTimeField reportEndTime;


    public BaseAssessmentDashboardForm(String name, IModel model) {
        // Binds control fields by default.
        this(name, model, true);
    }

    public BaseAssessmentDashboardForm(String name, IModel model, boolean bindControlFields)
    {
        super(name, model, BaseAssessmentDashboardForm.class, bindControlFields);
    }

    public void initializeForm()
    {
        // Passes the base class literal, the same class the constructor hands to BaseForm.
        initializeContainer(BaseAssessmentDashboardForm.class);
    }
}
