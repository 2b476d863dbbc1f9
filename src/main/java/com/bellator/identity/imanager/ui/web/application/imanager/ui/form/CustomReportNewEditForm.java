package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.google.common.collect.Sets;
import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.CustomReportParameter;
import com.bellator.identity.common.data.DomainMember;
import com.bellator.identity.common.data.Portal;
import com.bellator.identity.common.data.ReportApprover;
import com.bellator.identity.common.data.SortDirection;
import com.bellator.identity.common.export.ExportFormat;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.common.ui.web.application.base.ui.dojo.DojoConstants;
import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.dojo.DojoSuggestionList;
import com.bellator.identity.common.ui.web.framework.domain.CriteriaProvider;
import com.bellator.identity.common.ui.web.framework.domain.PageableList;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryException;
import com.bellator.identity.common.ui.web.framework.domain.query.RuntimeQueryExceptionWrapper;
import com.bellator.identity.common.ui.web.framework.validation.ValidationException;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerCustomReport;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.ScheduleFrequencyConstants;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.ScheduleFrequencyConstantsProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.renderer.AssetGroupDataObjectChoiceRenderer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.renderer.UserDataObjectChoiceRenderer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.renderer.UserGroupDataObjectChoiceRenderer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerCustomReportListPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.util.IManagerPageUtil;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.validation.ScheduleValidator;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.MachineInspectorWorkflowState;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;

import wicket.Component;
import wicket.Page;
import wicket.RequestCycle;
import wicket.behavior.AbstractAjaxBehavior;
import wicket.behavior.StringHeaderContributor;
import wicket.markup.html.WebMarkupContainer;
import wicket.markup.html.WebPage;
import wicket.markup.html.form.CheckBox;
import wicket.markup.html.form.Form;
import wicket.markup.html.form.FormComponent;
import wicket.markup.html.form.RadioGroup;
import wicket.markup.html.form.upload.FileUpload;
import wicket.markup.html.form.upload.FileUploadField;
import wicket.markup.html.form.validation.IFormValidator;
import wicket.markup.html.form.validation.NumberValidator;
import wicket.model.IModel;
import wicket.model.PropertyModel;
import wicket.request.target.basic.StringRequestTarget;
import wicket.util.file.Folder;

/**
 * <b>
 * Form base class for the custom report panels.
 * </b>
 */
public abstract class CustomReportNewEditForm extends BaseForm
	implements CriteriaProvider
{
    /**
     * Initializes the form object and its components.
     *
     * @param name Name of the form
     * @param model Model bound to this form
     * @param formClass Class passed to the base form
     * @param initialize Initialization flag passed to the base form
     */
    public CustomReportNewEditForm(
        String name,
        IModel model,
        Class formClass,
        boolean initialize)
    {
        super(name, model, formClass, initialize);

        // Add Javascript to object.
        PropertyModel propertyModel = new PropertyModel(this, "onLoadJS");
        // The header script is read through the onLoadJS property, so it calls getOnLoadJS on
        // every render.
        add(new StringHeaderContributor(propertyModel));

        // Custom Validator for the schedule section.
        add(new ScheduleValidator(new ScheduleFrequencyConstantsProvider()
        {
            // The frequency constants are looked up from the domain each time the validator asks
            // for them, not once when the form is built.
            public ScheduleFrequencyConstants getConstants()
            {
                return IManagerApplication.getIdentitySystemDomain(
                        CustomReportNewEditForm.this)
                    .getConstants()
                    .getScheduleFrequencyConstants();
            }
        },
            getDropDownChoice("scheduleFrequency"), getTextField("scheduleMinutes"),
            getTextField("scheduleStartTime"), new CheckBox[]
            {
                getCheckbox("daysMon"), getCheckbox("daysTue"),
                getCheckbox("daysWed"), getCheckbox("daysThu"),
                getCheckbox("daysFri"), getCheckbox("daysSat"),
                getCheckbox("daysSun")
            }, getDropDownChoice("scheduleDayNumber")));

        // Populate Export Format.
        IManagerCustomReport report = (IManagerCustomReport)getModelObject();
        RadioGroup rg = getRadioGroup("formatSelector");
        if (rg != null)
        {
            // Each radio carries an ExportFormat as its value. saveCustomReport reads that value
            // back as a string and passes it to ExportFormat.valueOf.
            rg.get("exportFormatCSV").setModelObject(ExportFormat.CSV);
            rg.get("exportFormatDOCX").setModelObject(ExportFormat.DOC);
            rg.get("exportFormatHTML").setModelObject(ExportFormat.HTML);
            rg.get("exportFormatPDF").setModelObject(ExportFormat.PDF);
            rg.get("exportFormatPPT").setModelObject(ExportFormat.PPT);
            rg.get("exportFormatXLS").setModelObject(ExportFormat.XLS);
            // A new report has no format preselected.
            if (report != null) rg.setModelObject(report.getExportFormat());
        }

        // Populate report source radio buttons.
        rg = getRadioGroup("sourceSelector");
        if (rg != null)
        {
            rg.get("reportSourceTemplate").setModelObject(REPORT_SOURCE_TEMPLATE);
            rg.get("reportSourceApi").setModelObject(REPORT_SOURCE_API);
            // A report that has an API query opens with the API source selected. A new report, or
            // one without a query, opens with the template source selected.
            rg.setModelObject(report == null || report.getApiQuery() == null
                ? REPORT_SOURCE_TEMPLATE
                : REPORT_SOURCE_API);
        }
        // Escape HTML content for API query
        rg.get("apiQuery").setEscapeModelStrings(true);
        get("discardIfEmpty").setEnabled(
            report == null || report.getApiQuery() == null);

        // Form Validator
        add(new CustomReportNewEditFormValidator());

        // Cancel button press
        getSubmitButton("cancelButton").setDefaultFormProcessing(false);
        // Default form processing is off, so cancelling skips validation and model updates and
        // goes straight back to the list.
        getSubmitButton("cancelButton").setSubmitHandler(new SubmitHandler()
        {
            public void onSubmit()
            {
                IManagerApplication.getRequestDomain(
                    CustomReportNewEditForm.this).importWorkflowStateFromRequest(
                        CustomReportNewEditForm.this.getWebPage());

                IManagerPageUtil.forwardRequest(
                    CustomReportNewEditForm.this.getPage(),
                    IManagerCustomReportListPage.class);
            }
        });

        // Save button press
        getSubmitButton("saveButton").setSubmitHandler(new SubmitHandler()
        {
            public void onSubmit()
            {
                saveCustomReport();
            }
        });

        // Template file download link
        get("templateFilename").setRenderBodyOnly(true);
        // The file name is rendered without its own tag, as the body of the download link.
        getLink("templateDownloadLink").add(get("templateFilename"));

        // Hidden approver list ajax request behavior
        approverListBehavior = new ApproverListBehavior();
        add(approverListBehavior);

        // Error message for MailRelay
        WebMarkupContainer mailRelayErrorPanel =
            new WebMarkupContainer("mailRelayError");
        add(mailRelayErrorPanel);
        try
        {
            Portal portal = IManagerApplication
                .getIdentitySystemDomain(this)
                .getDataObjectConfigurationService()
                .getPortal();

            String mailRelay = portal.getSmtpServer();
            // The warning is shown when no SMTP server is set or when it equals the literal
            // smtp.your.provider. If the settings cannot be read, an error message is added
            // instead.
            mailRelayErrorPanel.setVisible(
                StringUtils.isEmpty(mailRelay) ||
                mailRelay.equals("smtp.your.provider"));
        }
        catch (ServiceException e)
        {
            error("Could not read information about mail settings");
        }


        // Machine and User filters
        PageableList machineGroups = null;
        PageableList userGroups = null;
        try
        {
            machineGroups =
                IManagerApplication.getIdentitySystemDomain()
                    .getAssetGroupManager().getPaged();
            userGroups =
                IManagerApplication.getIdentitySystemDomain()
                    .getUserGroupManager().getPaged();
        }
        catch (ManagerException e)
        {
        }
        DojoSuggestionList filterSourceAsset = new DojoSuggestionList(
            "filterSourceAsset", new PropertyModel(getModelObject(), "nodeGroup"),
            new AssetGroupDataObjectChoiceRenderer(),
            "name",
            "asc",
            MachineInspectorWorkflowState.NAME,
            this);
        filterSourceAsset.setChoices(machineGroups);
        // The machine group filter can be used only when the report requires MACHINE_GROUP.
        filterSourceAsset.setEnabled(report.getRequiredParameters() != null && report.getRequiredParameters().contains(
            CustomReportParameter.MACHINE_GROUP));
        add(filterSourceAsset);
        DojoSuggestionList filterUser = new DojoSuggestionList(
            "filterUser",
            new PropertyModel(getModelObject(), "userGroup"),
            new UserGroupDataObjectChoiceRenderer(),
            "name",
            "asc",
            MachineInspectorWorkflowState.NAME,
            this);
        filterUser.setChoices(userGroups);
        // The user group filter can be used only when the report requires USER_GROUP.
        filterUser.setEnabled(report.getRequiredParameters() != null && report.getRequiredParameters().contains(
            CustomReportParameter.USER_GROUP));
        add(filterUser);

        // The threshold is converted to an Integer and must be positive. It is bound straight to
        // the report's thresholdValue.
        getTextField("thresholdValue")
            .setType(Integer.class)
            .add(NumberValidator.POSITIVE).setModel(new PropertyModel(getModelObject(), "thresholdValue"));
    }

    /**
     * Allows a custom report child class to set which component is used as
     * check for the compare date value.
     * @param compareDateComponent Component providing the value for the
     * custom report compare date.
     */
    protected void setCompareDateComponent(Component compareDateComponent)
    {
        this.compareDateComponent = compareDateComponent;
    }

    /**
     * Returns the component used as check for the compare date value.
     * @return Component providing the value for the compare date.
     */
    protected Component getCompareDateComponent()
    {
        return this.compareDateComponent;
    }

    /**
     * Returns the criteria applied to a query.
     *
     * @return Criteria applied to a query.
     */
    public String getCriteria()
    {
        // Return the criteria.
        return IManagerApplication.getRequestDomain(
            this).getMachineInspectorWorkflowState().getCriteria();
    }

    /**
     * Sets the criteria applied to a query.
     *
     * @param criteria Criteria applied to a query.
     */
    public void setCriteria(String criteria)
    {
    }


    /**
     * Save the custom report
     */
    protected void saveCustomReport()
    {
        // Import the workflow state.
        IManagerApplication.getRequestDomain(
            this).importWorkflowStateFromRequestCycle(getWebPage());

        // Initialize the custom report.
        IManagerCustomReport customReport =
            (IManagerCustomReport)getModelObject();
        // ExportFormat.valueOf needs the group's value string to match a constant name exactly. A
        // value with no matching constant throws here, before the try block.
        customReport.setExportFormat(
            ExportFormat.valueOf(getRadioGroup("formatSelector")
                .getModelObjectAsString()));

        // Attempt to save the custom report.
        try
        {
            // Update the model.
            updateModel(customReport);

            // updateModel reports problems through error() and returns early. This check is what
            // keeps an incomplete report from being parsed and saved.
            if (!hasError())
            {
                customReport.parseSchedule();

                // Save the custom report.
                IManagerApplication.getIdentitySystemDomain(
                    this).getCustomReportManager().save(
                        customReport);

                // Return to the custom report list.
                IManagerPageUtil.forwardRequest(
                    getPage(), IManagerCustomReportListPage.class);
            }
        }

        // Handle domain exceptions that may occur.
        catch (ManagerException e)
        {
            // Handle duplicate custom report name specifically.
            if ((e.getCause() instanceof ServiceException) && (((ServiceException)e.getCause())
                    .getErrorCode() == 1009))

            {
                // Error code 1009 from the service is the only cause reported as a duplicate name.
                error(getLocalizer().getString("applicationDomain.siteDomainRoot.constants.customReportUI.error.save.duplicate", null));
            }
            else if (e.getCause() instanceof ValidationException)
            {
                ValidationException validationException =
                    (ValidationException) e.getCause();
                String errMsg = getLocalizer().getString(
                    "applicationDomain.identitySystemDomainRoot.customreport.create.error", null);
                errMsg += " " +  validationException.getValidationResult().
                    getValidationErrorMessage(getLocalizer());
                error(errMsg);
            }
            // Handle all other exceptions generically.
            else
            {
                error(getLocalizer().getString("applicationDomain.siteDomainRoot.constants.customReportUI.error.save", null));
            }

            // Log the exception.
            getLog().error("Error occured saving the custom report", e.getCause());
        }
    }

    /**
     * Strips everything up to the last '/' or '\', so names sent from either kind of client path
     * work. For example, "C:\dir\a.jrxml" gives "a.jrxml", a name with no separator is returned
     * whole, and "dir/" gives "".
     */
    private static String getBaseFileName(final String fileName)
    {
        int index = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
        return fileName.substring(index + 1);
    }

    /**
     * The query is valid only if it parses into a map whose "inspector" entry is present and not
     * empty. Any failure, including a parse error, is logged and gives false.
     */
    private boolean isValidApiQuery(final String apiQuery)
    {
        try
        {
            Map<String, ?> queryMap = FROM_JSON.toMap(apiQuery);
            Object inspector = queryMap.get("inspector");
            if (inspector == null || StringUtils.isEmpty(inspector.toString()))
            {
                throw new IllegalArgumentException(
                    "API inspector value missing");
            }
            return true;
        }
        catch (Exception e)
        {
            getLog().warn("Invalid API query", e);
            return false;
        }
    }

    /**
     * Update the model object with new form data
     * @param customReport Model object to be updated
     */
    protected void updateModel(IManagerCustomReport customReport)
    {
        RadioGroup selectedSource = getRadioGroup("sourceSelector");
        String reportSource = selectedSource.getModelObjectAsString();

        if (reportSource == null)
        {
            error("Report source not selected");
            return;
        }

        // Set custom report template file if one is uploaded.
        if (reportSource.equals(REPORT_SOURCE_TEMPLATE))
        {
            FileUpload upload = ((FileUploadField)selectedSource.get("reportTemplateFile"))
                .getFileUpload();
            if (upload != null && upload.getClientFileName() != null)
            {
                String templateName = getBaseFileName(upload.getClientFileName());
                // An empty name, "." or ".." would point at the upload directory or its parent
                // instead of a new file, so these names are refused.
                if (templateName.length() == 0 || templateName.equals(".")
                    || templateName.equals(".."))
                {
                    getLog().error("Invalid template file name");
                    error("File upload failed. Could not write file.");
                    return;
                }
                File templateFile;

                try
                {
                    // Each upload gets its own new temporary directory, so two uploads with the
                    // same client file name do not overwrite each other.
                    File templateDir = Files.createTempDirectory(
                        UPLOAD_FOLDER.toPath(), "template").toFile();
                    templateFile = new File(templateDir, templateName);
                    templateFile.createNewFile();
                    upload.writeTo(templateFile);
                }
                catch (IOException e)
                {
                    getLog().error("Error", e);
                    error("File upload failed. Could not write file.");
                    return;
                }

                customReport.setNewTemplateFile(
                    new File(templateFile.getAbsolutePath()));
                customReport.setTemplateSize(templateFile.length());
                // Choosing a template drops any API query the report had.
                customReport.setApiQuery(null);
            }
            else if (customReport.getId() == 0)
            {
                getLog().error("Template file not provided");
                error("Template file not provided");
                return;
            }
        }
        else if (reportSource.equals(REPORT_SOURCE_API))
        {
            String apiQuery = selectedSource.get("apiQuery")
                .getModelObjectAsString();
            if (StringUtils.isEmpty(apiQuery))
            {
                getLog().error("API query not provided");
                error("API query must be defined");
                return;
            }
            if (!isValidApiQuery(apiQuery))
            {
                error("API query is not valid");
                return;
            }
            // An API report is always CSV only, requires just the start and end time, and has
            // every template field cleared.
            customReport.setApiQuery(apiQuery);
            customReport.setExportFormat(ExportFormat.CSV);
            customReport.setSupportedFormats(Sets.newHashSet(ExportFormat.CSV));
            customReport.setRequiredParameters(Sets.newHashSet(
                CustomReportParameter.START_TIME,
                CustomReportParameter.END_TIME));
            customReport.setNewTemplateFile(null);
            customReport.setTemplateFilename(null);
            customReport.setTemplateSize(0L);
        }
        else
        {
            getLog().error("Invalid report source selection: " + reportSource);
            error("Invalid report source selection");
            return;
        }

        // Clear email information if email is not enabled.
        if (getCheckbox("reportEmail").getModelObject().equals(false))
        {
            customReport.setEmailAddresses(null);
        }

        // Approvers, wait interval and reminders are reset on every save, whatever the form held.
        customReport.setReportApprovers(null);
        customReport.setApprovalWaitInterval(0);
        customReport.setSendReminders(false);

        customReport.setApprovalWaitInterval(0);
        customReport.setSendReminders(false);

        // APP tag
        final String appTag = getApplicationTag();
        getLog().trace("Read APP tag: " + appTag);
        // A null tag leaves the report's status bits unchanged. "all" writes 0 to both.
        if (appTag != null)
        {
            int applicationStatusOnBits = 0;
            if (appTag.equals("virtualizable"))
            {
                // Same bit (0x10) that CustomReportEditForm reads to select "virtualizable".
                applicationStatusOnBits = 16;
            }
            customReport.setApplicationStatusOnBits(applicationStatusOnBits);
            int applicationStatusOffBits = 0;
            if (appTag.equals("notSystem"))
            {
                applicationStatusOffBits = 2;
            }
            customReport.setApplicationStatusOffBits(applicationStatusOffBits);
            getLog().trace("Set APP on bits " + applicationStatusOnBits +
                ", off bits " +
                applicationStatusOffBits);
        }
    }

    /**
     * Gets the Java Script used to invoke the User selection drop-down.
     *
     * @return Java Script used to invoke the user selection drop-down.
     */
    public String getOnLoadJS()
    {
        // The script is built once per form instance. The form validator may replace it after a
        // failed submit.
        if (onLoadJS != null)
        {
            return onLoadJS;
        }
        // Return the initialization Java Script.
        IManagerCustomReport customReport =
            (IManagerCustomReport)getModelObject();

        // The report must not be null here, because its approvers are read.
        onLoadJS = makeOnLoadJS(customReport.getReportApprovers());
        return onLoadJS;
    }

    /**
     * Form ajax response
     * @return AJAX response
     */
    public String getAjaxResponse()
    {
        // AJAX response attributes.
        ArrayList<String> keyValueData = new ArrayList<String>(2);
        JSONArray suggestions = new JSONArray();

        // Initialize the paged list query parameters.
        PageableList data = null;
        UserDataObjectChoiceRenderer userDataObjectChoiceRenderer = new UserDataObjectChoiceRenderer();
        try
        {
            data = IManagerApplication.getIdentitySystemDomain(
                this).getUserManager().getPaged();
        }
        catch (ManagerException e1)
        {
            getLog().error("Error getting pageable list object");
            // If the user list cannot be obtained, the response is an empty string rather than a
            // JSON array.
            return "";
        }
        IManagerApplication.getRequestDomain(this).importWorkflowStateFromRequest(
            (WebPage)getPage());
        String criteria =
            IManagerApplication.getRequestDomain(
                this).getCustomReportWorkflowState().getCriteria();
        // With criteria, matching is combined and filtered by them. Without criteria, all users
        // are listed. Both branches sort by name ascending and return at most the first 20.
        if (criteria != null && criteria != null && !criteria.equals(""))
        {
            data.getQueryParameters().reset();
            data.getQueryParameters().setOrderByColumnNames(
                new String[] {"name"});
            data.getQueryParameters().setOrderByDirections(new SortDirection[] {SortDirection.ASCENDING});
            data.getQueryParameters().setCombinedMatch(true);
            data.getQueryParameters().setCriteria(criteria);
            data.getQueryParameters().setStartAt(0);
            data.getQueryParameters().setMaxRecordsPerPage(20);
        }
        else
        {
            data.getQueryParameters().reset();
            data.getQueryParameters().setCombinedMatch(false);
            data.getQueryParameters().setOrderByColumnNames(
                new String[] {"name"});
            data.getQueryParameters().setOrderByDirections(new SortDirection[] {SortDirection.ASCENDING});
            data.getQueryParameters().setCriteria(null);
            data.getQueryParameters().setStartAt(0);
            data.getQueryParameters().setMaxRecordsPerPage(20);
        }

        // Get the data from the paged list.
        try
        {
            data.getData();
        }
        catch (QueryException e)
        {
            throw new RuntimeQueryExceptionWrapper(e);
        }

        // Build the suggestion JSON array.
        int dataIndex = 0;
        for(Object dataObject : data)
        {
            DomainMember domainMember = (DomainMember)dataObject;
            // Each suggestion is a two-element array: the display value first, then the id value.
            keyValueData.add(
                (String)userDataObjectChoiceRenderer.getDisplayValue(
                    domainMember));
            keyValueData.add(
                userDataObjectChoiceRenderer.getIdValue(
                    domainMember, dataIndex));
            suggestions.put(keyValueData);
            keyValueData.clear();
            dataIndex++;
        }
        return suggestions.toString();
    }

    /**
     * Make initialization Java Script.
     *
     * @param reportApprovers List of report approvers
     * @return generated JavaScript, currently always empty
     */
    private String makeOnLoadJS(
        Collection<ReportApprover> reportApprovers)
    {
        int dataIndex = 0;
        boolean hasDelegate = false;
        String dropDownJS = "";
        // The approvers and the locals above are not used, so the result is always the empty
        // string.
        return dropDownJS;
    }

    /**
     * Ajax suggestion behavior to display user autocompletion
     */
    private class ApproverListBehavior
        extends AbstractAjaxBehavior
    {
        /** Created lazily, not serialized */
        private transient LoggingObject log = null;

        /**
         * Gets the implementation ID of the component to be used in the
         * JavaScript which should be returned. This ID is used to find the
         * JavaScript template which contains the rest of the JavaScript to be
         * included in the header of the page.
         *
         * @return String of the JavaScript component
         */
        protected String getImplementationId()
        {
            return DojoConstants.DOJO_IMPLEMENTATION_ID + ".widget.Select";
        }

        /**
         * Renders an Ajax response
         */
        public void onRequest()
        {
            boolean isPageVersioned = true;

            Page page = getComponent().getPage();
            try
            {
                // Versioning is switched off so that this AJAX call does not add a page version.
                // The finally block restores the earlier setting even if building the response
                // throws.
                isPageVersioned = page.isVersioned();

                page.setVersioned(false);

                // Create a text response from our generated JavaScript.
                String response =
                    ((CustomReportNewEditForm)getComponent()).getAjaxResponse();

                // Send the response to the client.
                StringRequestTarget target = new StringRequestTarget(response);
                RequestCycle.get().setRequestTarget(target);
            }
            finally
            {
                page.setVersioned(isPageVersioned);
            }
        }

        /**
         * Return Log
         * @return Log
         */
        private LoggingObject getLog()
        {
            if (log == null)
            {
                // The log is transient, so it is created again after the behavior is deserialized.
                log = LoggingObject.createLog(this.getClass());
            }
            return log;
        }
    }

    /**
     * Form validator for report new and edit forms
     */
    private class CustomReportNewEditFormValidator
        implements IFormValidator
    {
        /**
         * Gets the form components which this validator cross-validates.
         *
         * @return Form Components which this validator cross-validates.
         */
        public FormComponent[] getDependentFormComponents()
        {
            // Only the category drop-down is listed as a dependency. The email and reply-to fields
            // are read through getConvertedInput.
            return new FormComponent[]{getDropDownChoice("reportCategories")};
        }

        /**
         * Validate that the custom report category is set.
         *
         * @param form Form to be checked.
         */
        public void validate(Form form)
        {
            // Import the workflow state.
            IManagerApplication.getRequestDomain(
                CustomReportNewEditForm.this).importWorkflowStateFromRequestCycle(getWebPage());

            // Validate that the report category has been set.
            if (getDropDownChoice("reportCategories").getConvertedInput() == null)
            {
                error(getLocalizer().getString("applicationDomain.siteDomainRoot.constants.customReportUI.reportCategories.validation.error.select", null));
            }

            // Ensure reply to is specified when email is enabled.
            if ((getCheckbox("reportEmail").getConvertedInput()).equals(true))
            {
                String replyToAddress =
                    (String)getTextField("reportReplyTo").getConvertedInput();
                if (replyToAddress == null || replyToAddress.equals(""))
                {
                    error(getLocalizer().getString("applicationDomain.siteDomainRoot.constants.customReportUI.replyToAddress.validation.error", null));
                }
            }

            // If error was generated, regenerate the User selection Java Script.
            if (hasErrorMessage())
            {
                // After a validation error, the script is rebuilt from the approvers held in the
                // workflow state instead of from the report.
                onLoadJS = makeOnLoadJS(Arrays.asList(IManagerApplication.getRequestDomain(
                    CustomReportNewEditForm.this).getCustomReportWorkflowState().getSelectedApprovers()));

            }
        }
    }

    /**
     * Return ApplicationTag indicates which machine the report is applicable to
     * @return ApplicationTag indicates which machine the report is applicable to
     */
    public String getApplicationTag()
    {
        return applicationTag;
    }

    /**
     * Set ApplicationTag indicates which machine the report is applicable to
     * @param applicationTag ApplicationTag indicates which machine the report is applicable to
     */
    public void setApplicationTag(final String applicationTag)
    {
        this.applicationTag = applicationTag;
    }

    /** Get the file folder to upload template file */
    final static Folder UPLOAD_FOLDER =
        new Folder(System.getProperty("java.io.tmpdir"));

    /** Compare date component */
    private Component compareDateComponent = null;

    /** Javascript */
    private String onLoadJS = null;

    /** Hidden approver list ajax request behavior */
    private ApproverListBehavior approverListBehavior = null;

    /** APP tag indicates which machines the report is applicable to */
    private String applicationTag;

    /** For json conversion */
    private static final GsonMapJsonProviderImpl FROM_JSON = new GsonMapJsonProviderImpl();

    /**
     * These strings are the values of the source radios. updateModel compares the group's value
     * against them.
     */
    private static final String REPORT_SOURCE_API = "api";

    private static final String REPORT_SOURCE_TEMPLATE = "template";
}
