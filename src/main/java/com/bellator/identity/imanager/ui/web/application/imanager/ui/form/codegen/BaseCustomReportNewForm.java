/*
 * Declares, through annotations on public fields, every control of a form that creates a custom
 * report under the container expression identitySystemDomainRoot.customReports.new. Each field
 * names its markup control id and, when bound to the report, a property path relative to that
 * container. Radios join a TNTRadioGroup by sharing its RadioGroupAttribute name (reportSource,
 * exportFormat, applicationTag, reportSchedule), and each radio's constant model supplies the
 * value it stands for. Dropdown choice lists come from BoundModelInitialization expressions
 * written from a domain root. The constructors pass this class to the superclass, and
 * initializeForm passes it to initializeContainer, so both are given the class whose annotations
 * are declared here.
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

@BoundContainer(bindingExpression="identitySystemDomainRoot.customReports.new")
public abstract class BaseCustomReportNewForm extends CustomReportNewEditForm {

	/**
	 * Feedback panel for page messages. Like the other fields marked containerBound=false in this
	 * class, it has no bindingExpression.
	 */
	@BoundControl(ctrlId = "pageMsg",containerBound =false)
	public TNTFeedbackPanel pageMsg;
	/**
	 * Selects the report's category. The choices are every entry of
	 * identitySystemDomainRoot.reportCategories.all, and nullValid="false" is set on this
	 * dropdown.
	 */
	@BoundControl(ctrlId = "reportCategories",bindingExpression = "category")
	@BoundModelInitialization(initializationExpression = "identitySystemDomainRoot.reportCategories.all",containerBound =false)
	@DropDownChoiceAttribute(nullValid = "false",renderer = "DataObject")
	public TNTDropDownChoice reportCategories;
	/**
	 * Report name. It is the only control here whose Validation is marked required=true.
	 */
	@BoundControl(ctrlId = "name",bindingExpression = "name")
	@Validation(required = true,label="")
	public TextField name;
	@BoundControl(ctrlId = "description",bindingExpression = "description")
	@Validation(required = false,label="")
	public TNTTextArea description;
	/**
	 * Radio group named reportSource, which picks how the report content is defined. Its two
	 * radios contribute "template" or "api".
	 */
	@BoundControl(ctrlId = "sourceSelector",containerBound =false)
	@RadioGroupAttribute(name = "reportSource")
	public TNTRadioGroup sourceSelector;
	@BoundControl(ctrlId = "reportSourceTemplate",containerBound =false)
	@ConstantModelInitialization(modelValue = "template",modelValueType = "string")
	@RadioGroupAttribute(name = "reportSource")
	public Radio reportSourceTemplate;
	@BoundControl(ctrlId = "templateDownloadLink",containerBound =false)
	public ClickableLink templateDownloadLink;
	/**
	 * Shows the current template filename read-only, since a Label only displays the bound
	 * templateFilename property.
	 */
	@BoundControl(ctrlId = "templateFilename",bindingExpression = "templateFilename")
	public Label templateFilename;
	@BoundControl(ctrlId = "reportTemplateChange",containerBound =false)
	public Button reportTemplateChange;
	@BoundControl(ctrlId = "reportTemplateFile",containerBound =false)
	public FileUploadField reportTemplateFile;
	@BoundControl(ctrlId = "reportSourceApi",containerBound =false)
	@ConstantModelInitialization(modelValue = "api",modelValueType = "string")
	@RadioGroupAttribute(name = "reportSource")
	public Radio reportSourceApi;
	/**
	 * Query text for the api source. It is tagged with the reportSource group name even though it
	 * is a text area and not a radio.
	 */
	@BoundControl(ctrlId = "apiQuery",containerBound =false)
	@Validation(required = false,label="")
	@RadioGroupAttribute(name = "reportSource")
	public TNTTextArea apiQuery;
	/**
	 * Radio group named exportFormat. The six radios below give the string values pdf, ppt, xls,
	 * docx, csv and html.
	 */
	@BoundControl(ctrlId = "formatSelector",containerBound =false)
	@RadioGroupAttribute(name = "exportFormat")
	public TNTRadioGroup formatSelector;
	@BoundControl(ctrlId = "exportFormatPDF",containerBound =false)
	@ConstantModelInitialization(modelValue = "pdf",modelValueType = "string")
	@RadioGroupAttribute(name = "exportFormat")
	public Radio exportFormatPDF;
	@BoundControl(ctrlId = "exportFormatPPT",containerBound =false)
	@ConstantModelInitialization(modelValue = "ppt",modelValueType = "string")
	@RadioGroupAttribute(name = "exportFormat")
	public Radio exportFormatPPT;
	@BoundControl(ctrlId = "exportFormatXLS",containerBound =false)
	@ConstantModelInitialization(modelValue = "xls",modelValueType = "string")
	@RadioGroupAttribute(name = "exportFormat")
	public Radio exportFormatXLS;
	@BoundControl(ctrlId = "exportFormatDOCX",containerBound =false)
	@ConstantModelInitialization(modelValue = "docx",modelValueType = "string")
	@RadioGroupAttribute(name = "exportFormat")
	public Radio exportFormatDOCX;
	@BoundControl(ctrlId = "exportFormatCSV",containerBound =false)
	@ConstantModelInitialization(modelValue = "csv",modelValueType = "string")
	@RadioGroupAttribute(name = "exportFormat")
	public Radio exportFormatCSV;
	@BoundControl(ctrlId = "exportFormatHTML",containerBound =false)
	@ConstantModelInitialization(modelValue = "html",modelValueType = "string")
	@RadioGroupAttribute(name = "exportFormat")
	public Radio exportFormatHTML;
	/**
	 * Radio group named applicationTag. Its radios contribute "all", "virtualizable" or
	 * "notSystem".
	 */
	@BoundControl(ctrlId = "applicationTagGroup",containerBound =false)
	@RadioGroupAttribute(name = "applicationTag")
	public TNTRadioGroup applicationTagGroup;
	/**
	 * The field is named None, but its constant value is "all".
	 */
	@BoundControl(ctrlId = "applicationTagNone",containerBound =false)
	@ConstantModelInitialization(modelValue = "all",modelValueType = "string")
	@RadioGroupAttribute(name = "applicationTag")
	public Radio applicationTagNone;
	@BoundControl(ctrlId = "applicationTagVirtualizable",containerBound =false)
	@ConstantModelInitialization(modelValue = "virtualizable",modelValueType = "string")
	@RadioGroupAttribute(name = "applicationTag")
	public Radio applicationTagVirtualizable;
	@BoundControl(ctrlId = "applicationTagNotSystem",containerBound =false)
	@ConstantModelInitialization(modelValue = "notSystem",modelValueType = "string")
	@RadioGroupAttribute(name = "applicationTag")
	public Radio applicationTagNotSystem;
	/**
	 * Optional trusted network bound to trustedNetwork. Unlike the other dropdowns, it does not
	 * set nullValid, so that setting is left at its default.
	 */
	@BoundControl(ctrlId = "trustedNetworks",bindingExpression = "trustedNetwork",containerBound =true)
	@BoundModelInitialization(initializationExpression = "identitySystemDomainRoot.trustedNetworks.all",containerBound =false)
	@DropDownChoiceAttribute(renderer = "DataObject")
	public TNTDropDownChoice trustedNetworks;
	/**
	 * The report date range and the comparison range below both draw from
	 * siteDomainRoot.constants.report.smartDates. Both use the ReportDateRange renderer, so they
	 * offer the same options.
	 */
	@BoundControl(ctrlId = "reportDateSmart",bindingExpression = "smartDate",containerBound =true)
	@BoundModelInitialization(initializationExpression = "siteDomainRoot.constants.report.smartDates",containerBound =false)
	@DropDownChoiceAttribute(nullValid = "false",renderer = "ReportDateRange")
	public TNTDropDownChoice reportDateSmart;
	@BoundControl(ctrlId = "reportDateCompare",bindingExpression = "compareSmartDate",containerBound =true)
	@BoundModelInitialization(initializationExpression = "siteDomainRoot.constants.report.smartDates",containerBound =false)
	@DropDownChoiceAttribute(nullValid = "false",renderer = "ReportDateRange")
	public TNTDropDownChoice reportDateCompare;
	/**
	 * Threshold input with no bindingExpression, so the annotation ties it to no report property.
	 */
	@BoundControl(ctrlId = "thresholdValue",containerBound =false)
	@Validation(required = false,label="")
	public TextField thresholdValue;
	/**
	 * Schedule on/off group bound to reportSchedule.scheduleActive. Its radios hold the boolean
	 * constants true and false, so the group carries a boolean rather than a string.
	 */
	@BoundControl(ctrlId = "scheduledSelector",bindingExpression = "reportSchedule.scheduleActive")
	@RadioGroupAttribute(name = "reportSchedule")
	public TNTRadioGroup scheduledSelector;
	@BoundControl(ctrlId = "reportScheduledYes")
	@ConstantModelInitialization(modelValue = "true",modelValueType = "boolean")
	@RadioGroupAttribute(name = "reportSchedule")
	public Radio reportScheduledYes;
	@BoundControl(ctrlId = "reportScheduledNo")
	@ConstantModelInitialization(modelValue = "false",modelValueType = "boolean")
	@RadioGroupAttribute(name = "reportSchedule")
	public Radio reportScheduledNo;
	/**
	 * Frequency choices come from siteDomainRoot.constants.customReport.scheduleFrequencies and
	 * are shown with the ScheduleFrequency renderer.
	 */
	@BoundControl(ctrlId = "scheduleFrequency",bindingExpression = "reportSchedule.reportScheduleFrequency")
	@BoundModelInitialization(initializationExpression = "siteDomainRoot.constants.customReport.scheduleFrequencies",containerBound =false)
	@DropDownChoiceAttribute(nullValid = "false",renderer = "ScheduleFrequency")
	public TNTDropDownChoice scheduleFrequency;
	/**
	 * Start minute and start time are not required. Their labels still carry a leading asterisk,
	 * and the label text is what Validation is given.
	 */
	@BoundControl(ctrlId = "scheduleMinutes",bindingExpression = "reportSchedule.scheduleStartMinute",containerBound =true)
	@Validation(required = false,label="*Start at:")
	public MinutesField scheduleMinutes;
	@BoundControl(ctrlId = "scheduleStartTime",bindingExpression = "reportSchedule.scheduleStartTime",containerBound =true)
	@Validation(required = false,label="*Start time:")
	public TimeOfDayField scheduleStartTime;
	/**
	 * The seven day checkboxes each bind to their own boolean flag under reportSchedule, from
	 * daysMon through daysSun.
	 */
	@BoundControl(ctrlId = "daysMon",bindingExpression = "reportSchedule.daysMon")
	public CheckBox daysMon;
	@BoundControl(ctrlId = "daysTue",bindingExpression = "reportSchedule.daysTue")
	public CheckBox daysTue;
	@BoundControl(ctrlId = "daysWed",bindingExpression = "reportSchedule.daysWed")
	public CheckBox daysWed;
	@BoundControl(ctrlId = "daysThu",bindingExpression = "reportSchedule.daysThu")
	public CheckBox daysThu;
	@BoundControl(ctrlId = "daysFri",bindingExpression = "reportSchedule.daysFri")
	public CheckBox daysFri;
	@BoundControl(ctrlId = "daysSat",bindingExpression = "reportSchedule.daysSat")
	public CheckBox daysSat;
	@BoundControl(ctrlId = "daysSun",bindingExpression = "reportSchedule.daysSun")
	public CheckBox daysSun;
	/**
	 * Day of the month for the schedule, picked from
	 * siteDomainRoot.constants.customReport.scheduleDayNumbers.
	 */
	@BoundControl(ctrlId = "scheduleDayNumber",bindingExpression = "reportSchedule.scheduleDayNumber")
	@BoundModelInitialization(initializationExpression = "siteDomainRoot.constants.customReport.scheduleDayNumbers",containerBound =false)
	@DropDownChoiceAttribute(nullValid = "false",renderer = "DayOfMonth")
	public TNTDropDownChoice scheduleDayNumber;
	@BoundControl(ctrlId = "discardIfEmpty",bindingExpression = "discardIfEmpty")
	public CheckBox discardIfEmpty;
	@BoundControl(ctrlId = "reportAlert",bindingExpression = "alertIfNotEmpty")
	public CheckBox reportAlert;
	@BoundControl(ctrlId = "alertMessage",bindingExpression = "alertMessage")
	@Validation(required = false,label="")
	public TNTTextArea alertMessage;
	/**
	 * Email toggle whose model is the constant boolean false rather than a report property. It
	 * starts unchecked.
	 */
	@BoundControl(ctrlId = "reportEmail")
	@ConstantModelInitialization(modelValue = "false",modelValueType = "boolean")
	public CheckBox reportEmail;
	/**
	 * Recipient list bound to emailAddresses. Reply-to below binds to replyToAddress.
	 */
	@BoundControl(ctrlId = "toAddresses",bindingExpression = "emailAddresses")
	@Validation(required = false,label="")
	public TNTTextArea toAddresses;
	@BoundControl(ctrlId = "reportReplyTo",bindingExpression = "replyToAddress")
	@Validation(required = false,label="*Reply-to address:")
	public TextField reportReplyTo;
	/**
	 * Save and cancel are both SubmitButtons, so either one submits the form.
	 */
	@BoundControl(ctrlId = "saveButton",containerBound =false)
	public SubmitButton saveButton;
	@BoundControl(ctrlId = "cancelButton",containerBound =false)
	public SubmitButton cancelButton;

    /**
     * Two-argument form that delegates with initialize set to true.
     */
    public BaseCustomReportNewForm(String componentName, IModel model) {
            this(componentName, model, true);
    }

    /**
     * Passes BaseCustomReportNewForm.class so the superclass works from this class's declarations.
     * The initialize flag is forwarded unchanged.
     */
    public BaseCustomReportNewForm(String componentName, IModel model,
                                   boolean initialize) {
            super(componentName, model, BaseCustomReportNewForm.class, initialize);
    }

    /**
     * Initializes the container from this class's annotated fields.
     */
    @Override
    public void initializeForm() {
            initializeContainer(BaseCustomReportNewForm.class);
    }

}
