/*
 * Declares an abstract Wicket form whose controls are described only by annotations on public
 * fields, for editing the custom report selected in the customreport workflow. Each field names a
 * control id and, where it has a bindingExpression, a property path such as name or
 * reportSchedule.daysMon. Radios are grouped by RadioGroupAttribute name into four sets:
 * reportSource, exportFormat, applicationTag and reportSchedule. Each radio also carries a
 * constant string or boolean model. No field is assigned anywhere in this class. Both constructors
 * pass this class literal to the superclass, and initializeForm passes the same literal to
 * initializeContainer, so whatever populates the fields receives this class.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.form.RadioGroupAttribute;
import com.bellator.identity.common.ui.web.application.base.ui.form.TNTRadioGroup;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.DropDownChoiceAttribute;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.TNTDropDownChoice;
import com.bellator.identity.common.ui.web.application.base.ui.form.text.MinutesField;
import com.bellator.identity.common.ui.web.application.base.ui.form.text.TNTTextArea;
import com.bellator.identity.common.ui.web.application.base.ui.form.text.TimeOfDayField;
import com.bellator.identity.common.ui.web.application.base.ui.link.ClickableLink;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.binding.BoundModelInitialization;
import com.bellator.identity.common.ui.web.framework.binding.ConstantModelInitialization;
import com.bellator.identity.common.ui.web.framework.validation.Validation;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.CustomReportNewEditForm;

import wicket.markup.html.basic.Label;
import wicket.markup.html.form.Button;
import wicket.markup.html.form.CheckBox;
import wicket.markup.html.form.Radio;
import wicket.markup.html.form.TextField;
import wicket.markup.html.form.upload.FileUploadField;
import wicket.model.IModel;

/**
 * Base Markup Container to generate {@link CustomReportNewEditForm}
 */
@BoundContainer(bindingExpression="requestDomainRoot.workflows[customreport].selectedCustomReport")
public abstract class BaseCustomReportEditForm
    extends CustomReportNewEditForm
{
/**
 *  Constructor for BaseCustomReportEditForm
 * @param componentName
 * @param model
 */
    public BaseCustomReportEditForm(String componentName,IModel model)
    {
        // Forwards to the three-argument constructor with initialize set to true, so this form of
        // construction always passes true to the superclass. A caller that needs to hold back
        // initialization must use the other constructor and pass false.
        this(componentName,model,true);
    }

    /**
     * Passes componentName, model and the initialize flag to the superclass unchanged. This
     * constructor adds nothing of its own; any difference between true and false comes only from
     * CustomReportNewEditForm. When false is passed, initializeForm below is a separate public
     * call that reaches initializeContainer with the same class literal. Calling it with the flag
     * left at true may run that step twice, so a caller should pick one path.
     */
    public BaseCustomReportEditForm(String componentName,IModel model,boolean initialize)
    {
        // The literal BaseCustomReportEditForm.class is written out rather than taken from
        // getClass(). A concrete subclass instance therefore still hands the superclass this base
        // class, where the annotated fields are declared, and not its own class. A subclass that
        // declares extra annotated fields should not expect them to be reached through this
        // argument.
        super(componentName,model,
            BaseCustomReportEditForm.class,
            initialize);
    }

    /**
     * Public hook that repeats the class-literal handoff outside the constructor. It fits the case
     * where the three-argument constructor was called with initialize false and the caller wants
     * to finish setup later. It returns nothing and reports no result, so the caller cannot tell
     * from this method whether the controls were set up.
     */
    public void initializeForm() {
        // Uses the same fixed class literal as the constructor, for the same reason: the call
        // names the class that declares the annotated fields, even when this runs on a subclass
        // instance. The annotations it can find include constant radio models such as
        // exportFormatCSV with the string csv, and reportScheduledYes with the boolean true. The
        // last of these sits in the reportSchedule group, whose selector is bound to
        // reportSchedule.scheduleActive.
        initializeContainer(BaseCustomReportEditForm.class);
    }


/**
 *  pageMsg BaseCustomReportEditForm
 */
    @BoundControl(ctrlId="pageMsg",containerBound=false)
    public TNTFeedbackPanel pageMsg;
/**
 *  reportCategories BaseCustomReportEditForm
 */
    @BoundControl(ctrlId="reportCategories",bindingExpression="category")
    @BoundModelInitialization(initializationExpression="identitySystemDomainRoot.reportCategories.all",containerBound=false)
    @DropDownChoiceAttribute(nullValid = "false",renderer = "DataObject")
    public TNTDropDownChoice reportCategories;

/**
 *  name BaseCustomReportEditForm
 */
    @BoundControl(ctrlId="name",bindingExpression="name")
    @Validation(required=true,label="")
    public TextField name;
/**
 *  description BaseCustomReportEditForm
 */
    @BoundControl(ctrlId="description",bindingExpression="description")
    @Validation(required=false,label="")
    public TNTTextArea description;

/**
 *  sourceSelector BaseCustomReportEditForm
 */
    @BoundControl(ctrlId="sourceSelector",containerBound=false)
    @RadioGroupAttribute(name="reportSource")
    public TNTRadioGroup sourceSelector;
/**
 *  reportSourceTemplate BaseCustomReportEditForm
 */
    @BoundControl(ctrlId="reportSourceTemplate",containerBound=false)
    @ConstantModelInitialization(modelValue="template",modelValueType="string")
    @RadioGroupAttribute(name="reportSource")
    public Radio reportSourceTemplate;
/**
 *  templateDownloadLink BaseCustomReportEditForm
 */
    @BoundControl(ctrlId="templateDownloadLink",containerBound=false)
    public ClickableLink templateDownloadLink;
/**
 *  templateFilename BaseCustomReportEditForm
 */
    @BoundControl(ctrlId="templateFilename",bindingExpression="templateFilename")
    public Label templateFilename;
/**
 *  reportTemplateChange BaseCustomReportEditForm
 */
    @BoundControl(ctrlId="reportTemplateChange",containerBound=false)
    public Button reportTemplateChange;
/**
 *  reportTemplateFile BaseCustomReportEditForm
 */
    @BoundControl(ctrlId="reportTemplateFile",containerBound=false)
    public FileUploadField reportTemplateFile;
/**
 *  reportSourceApi BaseCustomReportEditForm
 */
    @BoundControl(ctrlId="reportSourceApi",containerBound=false)
    @ConstantModelInitialization(modelValue="api",modelValueType="string")
    @RadioGroupAttribute(name="reportSource")
    public Radio reportSourceApi;
/**
 *  apiQuery BaseCustomReportEditForm
 */
    @BoundControl(ctrlId="apiQuery",containerBound=false)
    @Validation(required=false,label="")
    @RadioGroupAttribute(name="reportSource")
    public TNTTextArea apiQuery;
/**
 *  formatSelector BaseCustomReportEditForm
 */
    @BoundControl(ctrlId="formatSelector",containerBound=false)
    @RadioGroupAttribute(name="exportFormat")
    public TNTRadioGroup formatSelector;
/**
 *  exportFormatPDF BaseCustomReportEditForm
 */
    @BoundControl(ctrlId="exportFormatPDF",containerBound=false)
    @ConstantModelInitialization(modelValue="pdf",modelValueType="string")
    @RadioGroupAttribute(name="exportFormat")
    public Radio exportFormatPDF;
/**
 *  exportFormatPPT BaseCustomReportEditForm
 */
    @BoundControl(ctrlId="exportFormatPPT",containerBound=false)
    @ConstantModelInitialization(modelValue="ppt",modelValueType="string")
    @RadioGroupAttribute(name="exportFormat")
    public Radio exportFormatPPT;
/**
 *  exportFormatXLS BaseCustomReportEditForm
 */
    @BoundControl(ctrlId="exportFormatXLS",containerBound=false)
    @ConstantModelInitialization(modelValue="xls",modelValueType="string")
    @RadioGroupAttribute(name="exportFormat")
    public Radio exportFormatXLS;
/**
 *  exportFormatDOCX BaseCustomReportEditForm
 */
    @BoundControl(ctrlId="exportFormatDOCX",containerBound=false)
    @ConstantModelInitialization(modelValue="docx",modelValueType="string")
    @RadioGroupAttribute(name="exportFormat")
    public Radio exportFormatDOCX;
/**
 *  exportFormatCSV BaseCustomReportEditForm
 */
    @BoundControl(ctrlId="exportFormatCSV",containerBound=false)
    @ConstantModelInitialization(modelValue="csv",modelValueType="string")
    @RadioGroupAttribute(name="exportFormat")
    public Radio exportFormatCSV;
/**
 *  exportFormatHTML BaseCustomReportEditForm
 */
    @BoundControl(ctrlId="exportFormatHTML",containerBound=false)
    @ConstantModelInitialization(modelValue="html",modelValueType="string")
    @RadioGroupAttribute(name="exportFormat")
    public Radio exportFormatHTML;


/**
 *  applicationTagGroup BaseCustomReportEditForm
 */
    @BoundControl(ctrlId="applicationTagGroup",containerBound=false)
    @RadioGroupAttribute(name="applicationTag")
    public TNTRadioGroup applicationTagGroup;
/**
 *  applicationTagNone BaseCustomReportEditForm
 */
    @BoundControl(ctrlId="applicationTagNone",containerBound=false)
    @ConstantModelInitialization(modelValue="all",modelValueType="string")
    @RadioGroupAttribute(name="applicationTag")
    public Radio applicationTagNone;
/**
 *  applicationTagVirtualizable BaseCustomReportEditForm
 */
    @BoundControl(ctrlId="applicationTagVirtualizable",containerBound=false)
    @ConstantModelInitialization(modelValue="virtualizable",modelValueType="string")
    @RadioGroupAttribute(name="applicationTag")
    public Radio applicationTagVirtualizable;
/**
 *  applicationTagNotSystem BaseCustomReportEditForm
 */
    @BoundControl(ctrlId="applicationTagNotSystem",containerBound=false)
    @ConstantModelInitialization(modelValue="notSystem",modelValueType="string")
    @RadioGroupAttribute(name="applicationTag")
    public Radio applicationTagNotSystem;
/**
 *  trustedNetworks BaseCustomReportEditForm
 */
    @BoundControl(ctrlId="trustedNetworks",bindingExpression="trustedNetwork",containerBound=true)
    @BoundModelInitialization(initializationExpression="identitySystemDomainRoot.trustedNetworks.allWithWildcard",containerBound=false)
    @DropDownChoiceAttribute(renderer = "DataObject")
    public TNTDropDownChoice trustedNetworks;
/**
 *  reportDateSmart BaseCustomReportEditForm
 */
    @BoundControl(ctrlId="reportDateSmart",bindingExpression="smartDate",containerBound=true)
    @BoundModelInitialization(initializationExpression="siteDomainRoot.constants.report.smartDates",containerBound=false)
    @DropDownChoiceAttribute(nullValid = "false",renderer = "ReportDateRange")
    public TNTDropDownChoice reportDateSmart;
/**
 *  reportDateCompare BaseCustomReportEditForm
 */
    @BoundControl(ctrlId="reportDateCompare",bindingExpression="compareSmartDate",containerBound=true)
    @BoundModelInitialization(initializationExpression="siteDomainRoot.constants.report.smartDates",containerBound=false)
    @DropDownChoiceAttribute(nullValid = "false",renderer = "ReportDateRange")
    public TNTDropDownChoice reportDateCompare;
/**
 *  thresholdValue BaseCustomReportEditForm
 */
    @BoundControl(ctrlId="thresholdValue",containerBound=false)
    @Validation(required=false,label="")
    public TextField thresholdValue;

/**
 *  scheduledSelector BaseCustomReportEditForm
 */
    @BoundControl(ctrlId="scheduledSelector",bindingExpression="reportSchedule.scheduleActive")
    @RadioGroupAttribute(name="reportSchedule")
    public TNTRadioGroup scheduledSelector;
/**
 *  reportScheduledYes BaseCustomReportEditForm
 */
    @BoundControl(ctrlId="reportScheduledYes")
    @ConstantModelInitialization(modelValue="true",modelValueType="boolean")
    @RadioGroupAttribute(name="reportSchedule")
    public Radio reportScheduledYes;
/**
 *  reportScheduledNo BaseCustomReportEditForm
 */
    @BoundControl(ctrlId="reportScheduledNo")
    @ConstantModelInitialization(modelValue="false",modelValueType="boolean")
    @RadioGroupAttribute(name="reportSchedule")
    public Radio reportScheduledNo;
/**
 *  scheduleFrequency BaseCustomReportEditForm
 */
    @BoundControl(ctrlId="scheduleFrequency",bindingExpression="reportSchedule.reportScheduleFrequency")
    @BoundModelInitialization(initializationExpression="siteDomainRoot.constants.customReport.scheduleFrequencies",containerBound=false)
    @DropDownChoiceAttribute(nullValid = "false",renderer = "ScheduleFrequency")
    public TNTDropDownChoice scheduleFrequency;
/**
 *  scheduleMinutes BaseCustomReportEditForm
 */
    @BoundControl(ctrlId="scheduleMinutes",bindingExpression="reportSchedule.scheduleStartMinute",containerBound=true)
    @Validation(required=false,label="*Start at:")
    public MinutesField scheduleMinutes;
/**
 *  scheduleStartTime BaseCustomReportEditForm
 */
    @BoundControl(ctrlId="scheduleStartTime",bindingExpression="reportSchedule.scheduleStartTime",containerBound=true)
    @Validation(required=false,label="*Start time:")
    public TimeOfDayField scheduleStartTime;
/**
 *  daysMon BaseCustomReportEditForm
 */
    @BoundControl(ctrlId="daysMon",bindingExpression="reportSchedule.daysMon")
    public CheckBox daysMon;
/**
 *  daysTue BaseCustomReportEditForm
 */
    @BoundControl(ctrlId="daysTue",bindingExpression="reportSchedule.daysTue")
    public CheckBox daysTue;
/**
 *  daysWed BaseCustomReportEditForm
 */
    @BoundControl(ctrlId="daysWed",bindingExpression="reportSchedule.daysWed")
    public CheckBox daysWed;
/**
 *  daysThu BaseCustomReportEditForm
 */
    @BoundControl(ctrlId="daysThu",bindingExpression="reportSchedule.daysThu")
    public CheckBox daysThu;
/**
 *  daysFri BaseCustomReportEditForm
 */
    @BoundControl(ctrlId="daysFri",bindingExpression="reportSchedule.daysFri")
    public CheckBox daysFri;
/**
 *  daysSat BaseCustomReportEditForm
 */
    @BoundControl(ctrlId="daysSat",bindingExpression="reportSchedule.daysSat")
    public CheckBox daysSat;
/**
 *  daysSun BaseCustomReportEditForm
 */
    @BoundControl(ctrlId="daysSun",bindingExpression="reportSchedule.daysSun")
    public CheckBox daysSun;
/**
 *  scheduleDayNumber BaseCustomReportEditForm
 */
    @BoundControl(ctrlId="scheduleDayNumber",bindingExpression="reportSchedule.scheduleDayNumber")
    @BoundModelInitialization(initializationExpression="siteDomainRoot.constants.customReport.scheduleDayNumbers",containerBound=false)
    @DropDownChoiceAttribute(nullValid = "false",renderer = "DayOfMonth")
    public TNTDropDownChoice scheduleDayNumber;
/**
 *  discardIfEmpty BaseCustomReportEditForm
 */
    @BoundControl(ctrlId="discardIfEmpty",bindingExpression="discardIfEmpty")
    public CheckBox discardIfEmpty;

/**
 *  reportAlert BaseCustomReportEditForm
 */
    @BoundControl(ctrlId="reportAlert",bindingExpression="alertIfNotEmpty")
    public CheckBox reportAlert;
/**
 *  alertMessage BaseCustomReportEditForm
 */
    @BoundControl(ctrlId="alertMessage",bindingExpression="alertMessage")
    @Validation(required=false,label="")
    public TNTTextArea alertMessage;
/**
 *  reportEmail BaseCustomReportEditForm
 */
    @BoundControl(ctrlId="reportEmail")
    @ConstantModelInitialization(modelValue="false",modelValueType="boolean")
    public CheckBox reportEmail;
/**
 *  toAddresses BaseCustomReportEditForm
 */
    @BoundControl(ctrlId="toAddresses",bindingExpression="emailAddresses")
    @Validation(required=false,label="")
    public TNTTextArea toAddresses;
/**
 *  reportReplyTo BaseCustomReportEditForm
 */
    @BoundControl(ctrlId="reportReplyTo",bindingExpression="replyToAddress")
    @Validation(required=false,label="*Reply-to address:")
    public TextField reportReplyTo;


/**
 *  saveButton BaseCustomReportEditForm
 */
    @BoundControl(ctrlId="saveButton",containerBound=false)
    public SubmitButton saveButton;
/**
 *  cancelButton BaseCustomReportEditForm
 */
    @BoundControl(ctrlId="cancelButton",containerBound=false)
    public SubmitButton cancelButton;


}
