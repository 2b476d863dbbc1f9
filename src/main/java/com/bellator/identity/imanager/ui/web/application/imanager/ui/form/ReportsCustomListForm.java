/*
 * Builds the custom report list form: it fills the category dropdown and the group suggestion
 * lists, decides when the date fields are validated, and runs the reports chosen in the options
 * dialog. The OK handler passes each selected report to runOneReport. That method copies the
 * dialog's dates, groups, threshold and application tag onto a clone of the report's inner object,
 * starts the run and, for a single or last report, fetches its status object. Page script then
 * polls CheckReportRunningBehavior through the callback URL that getOnLoadJS writes into the
 * header. The behavior loads the archived report, refreshes the list and tells the browser to open
 * the result, keep checking or stop. Fields such as reportStatus, counter, pagenumber and
 * checkBoxId carry state from the run request to the later polls, so a run has to come before the
 * polls for them to find anything.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.data.ArchivedReport;
import com.bellator.identity.common.data.CustomReport;
import com.bellator.identity.common.data.CustomReportParameter;
import com.bellator.identity.common.data.CustomReportStatus;
import com.bellator.identity.common.data.Group;
import com.bellator.identity.common.data.NodeGroup;
import com.bellator.identity.common.data.ReportCategory;
import com.bellator.identity.common.export.ExportFormat;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.common.ui.web.application.base.ui.button.TNTAjaxSubmitHandler;
import com.bellator.identity.common.ui.web.application.base.ui.button.TNTButton;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.SelectionChangeHandler;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.dojo.DojoSuggestionList;
import com.bellator.identity.common.ui.web.framework.component.util.ComponentUtil;
import com.bellator.identity.common.ui.web.framework.domain.CriteriaProvider;
import com.bellator.identity.common.ui.web.framework.domain.PageableList;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryException;
import com.bellator.identity.common.ui.web.framework.domain.query.RuntimeQueryExceptionWrapper;
import com.bellator.identity.common.ui.web.framework.js.JSUtil;
import com.bellator.identity.common.ui.web.framework.security.RoleAware;
import com.bellator.identity.common.ui.web.framework.validation.ValidationCondition;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerCustomReport;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.Product;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.converter.DateToStringConverter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.CustomReportManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.ReportCategoryManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.ArchivedReportQueryParameters;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.CustomReportQueryParameters;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseReportsCustomListForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.renderer.AssetGroupDataObjectChoiceRenderer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.renderer.UserGroupDataObjectChoiceRenderer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerArchivedReportListPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerCustomReportEditPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerCustomReportNewPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.util.IManagerPageUtil;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.CustomReportWorkflowState;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Set;

import javax.activation.DataHandler;

import wicket.Component;
import wicket.Session;
import wicket.ajax.AbstractDefaultAjaxBehavior;
import wicket.ajax.AjaxRequestTarget;
import wicket.authorization.Action;
import wicket.authorization.UnauthorizedActionException;
import wicket.behavior.StringHeaderContributor;
import wicket.feedback.FeedbackMessage;
import wicket.markup.html.basic.Label;
import wicket.markup.html.form.Button;
import wicket.markup.html.form.ChoiceRenderer;
import wicket.markup.html.form.Form;
import wicket.markup.html.form.validation.NumberValidator;
import wicket.model.IModel;
import wicket.model.PropertyModel;
import wicket.request.target.resource.ResourceStreamRequestTarget;
import wicket.util.resource.AbstractResourceStream;
import wicket.util.resource.ResourceStreamNotFoundException;
import wicket.util.time.Time;

public class ReportsCustomListForm extends BaseReportsCustomListForm implements CriteriaProvider {

    /**
     * Fetched once in the constructor from the request domain. The result labels, the category
     * handler and runOneReport all read this same object.
     */
    private CustomReportWorkflowState boundCustomReportWorkflowState = null;
    private NodeGroup machineGroup = null;
    private Group userGroup = null;
    /**
     * Raw threshold text. runOneReport parses it and falls back to 0 when the text is not a
     * number.
     */
    private String thresholdValue = "";

    /**
     * An unsaved category taken from the category manager and given the localized "any" name. It
     * is appended to the category choices for every product except one.
     */
    private ReportCategory showAll = null;

    // run report reference
    private CheckReportRunningBehavior checkReportRunningBehavior = null;
    /**
     * Set by the polling behavior from the status of the last run. The view button streams this
     * report's results file.
     */
    private ArchivedReport selectedArchiveReport = null;
    /**
     * Workflow state re-read when OK is submitted; the reports to run come from its selected
     * objects.
     */
    private CustomReportWorkflowState currentCustomReportWorkflowState = null;

    private Label reportName = null;
    private Label createTime = null;
    private Label completeTime = null;

    /**
     * Id returned by the last run; runOneReport passes it to getStatus.
     */
    private String reportId = null;
    /**
     * Set when runOneReport waits for status, and cleared by the behavior once the report
     * finishes. While it is non-null, each poll reloads the archived report it points to.
     */
    private CustomReportStatus reportStatus = null;
    /**
     * Archived report id taken from the status, then used to load selectedArchiveReport.
     */
    private int achivedReportId = -1;
    /**
     * Counts polls that saw a failed or unknown status. The fourth such poll stops checking. It is
     * reset to 0 at each run and when a report finishes.
     */
    private int counter = 0;
    /**
     * List page number recorded at run time; the list is restored to it when a finished report
     * refreshes the list.
     */
    private int pagenumber = -1;
    /**
     * Id of the most recently run report. After a multiple run it is the last one's id. It is
     * handed to page script so that checkbox can be cleared.
     */
    private int checkBoxId = -1;
    private Label runReportHint = null;

    /**
     * Possible values of applicationTag. Only the virtualizable and not-system values change the
     * status bits that runOneReport sets.
     */
    static final String APPTAG_ALL = "all";
    static final String APPTAG_VIRTUALIZABLE = "virtualizable";
    static final String APPTAG_NOTSYSTEM = "notSystem";

    /**
	* Bound to the application tag group
	*/
	private String applicationTag = APPTAG_ALL;

	/**
	 * True when OK ran more than one report. In that case runs get no export format, a missing
	 * archive is not reported, and a finished report forwards to the archive list.
	 */
	private boolean multipleRun = false;

	/**
	 * Export format read from the formatSelector radio group, both by the view-later button and by
	 * each run.
	 */
	ExportFormat format = null;

    public ReportsCustomListForm(String componentName, IModel model)
    {
        // Hands the generated base form the workflow state name, the default button ids, the new
        // and edit page classes, and the resource keys for the singular and plural type names.
        super(componentName, model, true, CustomReportWorkflowState.NAME, DataViewForm.DEFAULT_BUTTON_IDS,
        new Class[]{IManagerCustomReportNewPage.class, IManagerCustomReportEditPage.class, null},
        new String[]{"applicationDomain.siteDomainRoot.constants.customReportUI.typeName",
                "applicationDomain.siteDomainRoot.constants.customReportUI.typeName.plural"});


        // Binding the radio group to applicationTag lets runOneReport read the user's choice
        // directly from the field.
        applicationTagGroup.setModel(new PropertyModel(this, "applicationTag"));

        // Created before the header contributor is added, because getOnLoadJS reads this
        // behavior's callback URL on every render.
        checkReportRunningBehavior = new CheckReportRunningBehavior();

        // The replacement run button always allows ENABLE and RENDER and defers every other action
        // to the usual check. Its visibility is still set by the admin test at the end of the
        // constructor.
        tableListSelectedActionRun.replaceWith(new TNTButton(tableListSelectedActionRun.getId()) {
            @Override
            public boolean authorize(Action action, RoleAware.UserRole roles) {
                if (action.equals(Component.ENABLE) || action.equals(Component.RENDER)) {
                    return true;
                } else {
                    return super.authorize(action, roles);
                }
            }
        });
        // The behavior must be attached to a component to get a callback URL that the page script
        // can call.
        add(checkReportRunningBehavior);
        // The header contributor's model calls getOnLoadJS on each render, so the current callback
        // URL ends up in the page head.
        add(new StringHeaderContributor(new PropertyModel(this, "onLoadJS")));
        try {
            ReportCategoryManager rcm = IManagerApplication.getIdentitySystemDomain(this).getReportCategoryManager();
            showAll = (ReportCategory) rcm.getNew();
            // apply the internationlized display text;
            showAll.setName(getLocalizer().getString("applicationDomain.siteDomainRoot.constants.customReportUI.category.any", null));

            Product currentProduct = IManagerApplication.getSessionDomain().getProduct();
            // get the domain specific category list
            List categoryChoiceList = rcm.getCategoryForProduct(currentProduct);

            // add the "any" category, except for the FIT server product
            if (currentProduct != Product.STRATUSPHERE_FIT_SERVER) {
                // The manager's list is modified in place to add the "any" entry before it is used
                // as the choices.
                categoryChoiceList.add(showAll);
            }

            categoryList.setChoices(categoryChoiceList);
            // The initial selection is chosen by CustomReportManager from the same list, so it can
            // be the "any" entry.
            categoryList.setModelObject(CustomReportManager.getDefaultCategory(getLocalizer(), categoryChoiceList));
        } catch (ManagerException e) {
            // If loading fails, no choices or default are set here, but the renderer and change
            // handler below are still installed.
            getLog().error("Error", e);
        } catch (UnauthorizedActionException uae) {
            getLog().warn("action not authorized", uae);
        }
        categoryList.setChoiceRenderer(new ChoiceRenderer("name"));

        categoryList.setSelectChangeHandler(new CategorySelectionChangeHandler());

        // This same instance backs the labels below. The polling behavior writes report name and
        // times into it, and the labels show them on the next repaint.
        boundCustomReportWorkflowState =
                (CustomReportWorkflowState) IManagerApplication.getRequestDomain(this).
                        getCustomReportWorkflowState();
        // add hint text
        runReportHint = new Label("runReportHint",
                getLocalizer().getString("applicationDomain.siteDomainRoot.constants.customReportUI.runReportNote", null));
        add(runReportHint);

        // run report 
        reportName = new Label("reportName", new PropertyModel(boundCustomReportWorkflowState, "reportName"));
        createTime = new Label("createTime", new PropertyModel(boundCustomReportWorkflowState, "creationTime"));
        completeTime = new Label("completeTime", new PropertyModel(boundCustomReportWorkflowState, "completionTime"));

        // Markup ids are required so the polling response can add these labels to the ajax target
        // and repaint them.
        reportName.setOutputMarkupId(true);
        createTime.setOutputMarkupId(true);
        completeTime.setOutputMarkupId(true);

        add(reportName);
        add(createTime);
        add(completeTime);

        /***** VALIDATION CONDITIONS ****/
        ComponentUtil.setValidationConditionForComponent(reportStartDate,
                new ValidationCondition() {
                    public boolean execute() {
                        return shouldValidateDateField();
                    }
                });
        ComponentUtil.setValidationConditionForComponent(reportEndDate,
                new ValidationCondition() {
                    public boolean execute() {
                        return shouldValidateDateField();
                    }
                });
        ComponentUtil.setValidationConditionForComponent(reportStartTime,
                new ValidationCondition() {
                    public boolean execute() {
                        return shouldValidateDateField();
                    }
                });
        ComponentUtil.setValidationConditionForComponent(reportEndTime,
                new ValidationCondition() {
                    public boolean execute() {
                        return shouldValidateDateField();
                    }
                });

        // The compare range fields follow the same rule, driven by the compare selector instead of
        // the date selector.
        ComponentUtil.setValidationConditionForComponent(compareStartDate,
                new ValidationCondition() {
                    public boolean execute() {
                        return shouldValidateCompareField();
                    }
                });
        ComponentUtil.setValidationConditionForComponent(compareEndDate,
                new ValidationCondition() {
                    public boolean execute() {
                        return shouldValidateCompareField();
                    }
                });
        ComponentUtil.setValidationConditionForComponent(compareStartTime,
                new ValidationCondition() {
                    public boolean execute() {
                        return shouldValidateCompareField();
                    }
                });
        ComponentUtil.setValidationConditionForComponent(compareEndTime,
                new ValidationCondition() {
                    public boolean execute() {
                        return shouldValidateCompareField();
                    }
                });

        /******************** button actions *******************/

        actionButtonViewArchives.setSubmitHandler(new SubmitHandler() {
            public void onSubmit() {
                fowardToArchivedReportsListPage();
            }
        });
        // Ajax OK handler for the options dialog. It checks both date ranges, then runs every
        // selected report in order.
        selectReportOptionsDialogOK.setSubmitHandler(new TNTAjaxSubmitHandler() {

            public void onSubmit(AjaxRequestTarget target, Form form) {

                // Imports the submitted values into the workflow state first, so the date checks
                // below see what the user just entered.
                IManagerApplication.getRequestDomain(ReportsCustomListForm.this).importWorkflowStateFromRequest(getWebPage());
                // verify start/end date
                if (boundCustomReportWorkflowState.getStartDate().getTime() > boundCustomReportWorkflowState.getEndDate().getTime()) {
                    Session.get().error(getLocalizer().getString("applicationDomain.siteDomainRoot.constants.customReportUI.error.list.dateRange", null));
                    return;
                }

                // verify start/end comapre date
                if (boundCustomReportWorkflowState.getCompareStartDate().getTime() > boundCustomReportWorkflowState.getCompareEndDate().getTime()) {
                    Session.get().error(getLocalizer().getString("applicationDomain.siteDomainRoot.constants.customReportUI.error.list.dateRange", null));
                    return;
                }

                currentCustomReportWorkflowState =
                        (CustomReportWorkflowState) IManagerApplication.getRequestDomain(ReportsCustomListForm.this).
                                getCustomReportWorkflowState();
                CustomReport[] objects = (CustomReport[]) currentCustomReportWorkflowState.getSelectedObjects();
                // Set before the loop because runOneReport reads it to decide whether to pass an
                // export format.
                multipleRun = objects.length > 1;

                int index = 0;
                for (CustomReport aReport : objects) {
                    // With three reports, indexes 0 and 1 skip the status wait and index 2 waits.
                    // With a single report multipleRun is false, so it always waits.
                    runOneReport((IManagerCustomReport) aReport, index < objects.length - 1 && multipleRun);
                    index++;
                }
            }
        });
                // Streams the results file of the archived report found by the last poll as a
                // download.
                selectReportOptionsDialogView.setSubmitHandler( new SubmitHandler() {
                   public void onSubmit() {
                       IManagerApplication.getRequestDomain(ReportsCustomListForm.this).importWorkflowStateFromRequest(getWebPage());
                        IManagerApplication.getRequestDomain(ReportsCustomListForm.this).getCustomReportWorkflowState();
                        // Copied into a final local so the anonymous resource stream below can use
                        // it after the handler returns.
                        final ArchivedReport innerArchivedReport = selectedArchiveReport;
                        try {
                            DataHandler resultsFileDataHandler = IManagerApplication.getIdentitySystemDomain().getArchivedReportManager().loadResults(innerArchivedReport);
                            // Opens and closes a stream once to check that results exist. If it is
                            // null, no target is set and the page renders as usual.
                            InputStream probeStream = resultsFileDataHandler.getInputStream();
                            if (probeStream != null) {
                                probeStream.close();
                                // The served stream opens a fresh input stream from the same data
                                // handler, since the probe stream is already closed.
                                ResourceStreamRequestTarget target = new ResourceStreamRequestTarget(
                                        new AbstractResourceStream() {
                                             private InputStream servedStream;

                                             public Time lastModifiedTime() {
                                             return Time.valueOf(innerArchivedReport.getCompletionTime());
                                             }

                                             public long length() {
                                             return innerArchivedReport.getResultsSize();
                                             }

                                             public InputStream getInputStream() throws ResourceStreamNotFoundException {
                                             InputStream is = null;
                                                 try {
                                                     is = resultsFileDataHandler.getInputStream();
                                                     // Remembered so close can release the stream the
                                                     // framework actually read.
                                                     servedStream = is;
                                                 } catch (IOException e) {
                                                     throw new RuntimeException(e);
                                                 }
                                             return is;
                                             }

                                             public String getContentType() {
                                              return null;
                                             }


                                             public void close() throws IOException {
                                             // Closing twice is harmless: the reference is nulled
                                             // after the first close.
                                             if (servedStream != null) {
                                                 servedStream.close();
                                                 servedStream = null;
                                             }
                                             }
                                        }
                                );
                                target.setFileName(innerArchivedReport.getResultsFilename());
                                // Replacing the request target makes the response the file
                                // download instead of the page.
                                selectReportOptionsDialogView.getRequestCycle().setRequestTarget(target);
                            }
                              
                          } catch (IOException e) {
                           // An IOException is logged and also shown on the form as an error
                           // message.
                           getLog().error("Failed to download file", e);
                           error("Failed to download file");
                       } catch (ManagerException e) {
                       }
                   }
                });
                                
        // Replaces the view-later button with a SubmitButton that has the same id and carries a
        // role permission string.
        SubmitButton buttonWithPerms = new SubmitButton(selectReportOptionsDialogViewLater.getId(),
	            "{\"ROLE_ADMIN\":\"RUDX\", \"ROLE_USER\":\"RX\"}");

	    selectReportOptionsDialogViewLater.replaceWith(buttonWithPerms);
        buttonWithPerms.setSubmitHandler(new SubmitHandler() {


             // Only records the chosen export format and imports the workflow state; no report is
             // run here.
             public void onSubmit() {
                 String exportFormat = (String)getRadioGroup("formatSelector").getModelObject();
                 format = getExportFormat(exportFormat);
                 IManagerApplication.getRequestDomain(ReportsCustomListForm.this).importWorkflowStateFromRequest(getWebPage());
                 
             }

         });
        PageableList machineGroups = null;
        PageableList userGroups = null;

        try {
            machineGroups = IManagerApplication.getIdentitySystemDomain().getAssetGroupManager().getPaged();
            userGroups = IManagerApplication.getIdentitySystemDomain().getUserGroupManager().getPaged();
        } catch (ManagerException me) {
            // the group choices stay empty
        }
        // Sorted by name ascending and bound to machineGroup. The form is passed as the criteria
        // provider, so filtering uses the workflow state's criteria.
        DojoSuggestionList filterSourceAsset = new DojoSuggestionList("filterSourceAsset", new PropertyModel(this, "machineGroup"),
                new AssetGroupDataObjectChoiceRenderer(), "name", "asc", CustomReportWorkflowState.NAME, this);
        filterSourceAsset.setChoices(machineGroups);
        add(filterSourceAsset);

        DojoSuggestionList filterUser = new DojoSuggestionList("filterUser", new PropertyModel(this, "userGroup"),
                new UserGroupDataObjectChoiceRenderer(), "name", "asc", CustomReportWorkflowState.NAME, this);
        filterUser.setChoices(userGroups);
        add(filterUser);

        // The field converts its input as an Integer, rejects values that are not positive, and is
        // bound to thresholdValue, which runOneReport parses.
        getTextField("thresholdValue").setType(Integer.class).add(NumberValidator.POSITIVE).setModel(new PropertyModel(this, "thresholdValue"));


        // Non-administrators lose the delete, edit, new, view-archives and run actions;
        // administrators get all five shown explicitly.
        if (!isAdministrator()) {
            tableListSelectedActionDelete.setVisible(false);
            tableListSelectedActionEdit.setVisible(false);
            actionButtonNew.setVisible(false);
            actionButtonViewArchives.setVisible(false);
            tableListSelectedActionRun.setVisible(false);
        } else {
            tableListSelectedActionDelete.setVisible(true);
            tableListSelectedActionEdit.setVisible(true);
            actionButtonNew.setVisible(true);
            actionButtonViewArchives.setVisible(true);
            tableListSelectedActionRun.setVisible(true);

        }
    }

   /**
     * foward request to archived reports list page
     */
    public void fowardToArchivedReportsListPage() {
        // Imports the current request's values into the workflow state before forwarding, so the
        // archive page can see them.
        IManagerApplication.getRequestDomain(this).importWorkflowStateFromRequest(getWebPage());
        IManagerPageUtil.forwardRequest(
                getWebPage(),
		IManagerArchivedReportListPage.class, true);
    }

    /** When a request comes in, grab the criteria managed by the workflow state
     */
    public String getCriteria() {
        // The criteria are not stored on the form; each call reads them from the current request's
        // workflow state.
        CustomReportWorkflowState workflowState = (CustomReportWorkflowState)IManagerApplication.getRequestDomain(this).
                getCustomReportWorkflowState();
        return workflowState.getCriteria();
    }

    /** The criteria are managed by the workflow state, so nothing is stored here
     */
    public void setCriteria(String s) {
    }

    public String getApplicationTag() {
        return applicationTag;
    }

    public void setApplicationTag(String applicationTag) {
        this.applicationTag = applicationTag;
    }

    public NodeGroup getMachineGroup() {
        return machineGroup;
    }

    public void setMachineGroup(NodeGroup machineGroup) {
        this.machineGroup = machineGroup;
    }

    public Group getUserGroup() {
        return userGroup;
    }

    public void setUserGroup(Group userGroup) {
        this.userGroup = userGroup;
    }

    public String getThresholdValue() {
        return thresholdValue;
    }

    public void setThresholdValue(String thresholdValue) {
        this.thresholdValue = thresholdValue;
    }
    /**
     * Follows the code: returns false when the form was not submitted, and false when any
     * submitting button is found, including OK. It returns true only when no button is found and
     * the date selector's converted value is "custom".
     */
    public boolean shouldValidateDateField() {
        if(isSubmitted())
        {
          Button submitButton = findSubmittingButton();
              if (submitButton != null) {
                 if (!submitButton.equals(selectReportOptionsDialogOK)) {
                        return false;
                    }
                }
                else
                {
                    // processInput converts the selector's value early, so its converted input can
                    // be read while validation conditions are being evaluated.
                    dateSelectorDialogBody.processInput();
                    if(dateSelectorDialogBody.getConvertedInput()!=null && dateSelectorDialogBody.getConvertedInput().equals("custom"))
                    {
                        return true;
                    }
                            
                }
        }
        return false;
    }
    /**
     * Same decision as shouldValidateDateField, but driven by the compare selector.
     */
    public boolean shouldValidateCompareField() {
        if(isSubmitted())
        {
          Button submitButton = findSubmittingButton();
              if (submitButton != null) {
                 if (!submitButton.equals(selectReportOptionsDialogOK)) {
                        return false;
                    }
                }
                else
                {
                    compareSelectorDialogBody.processInput();
                    if(compareSelectorDialogBody.getConvertedInput()!=null && compareSelectorDialogBody.getConvertedInput().equals("custom"))
                    {
                        return true;
                    }

                }
        }
        return false;
    }

    /**
     * Categroy list selection change handler. 
     */
    private class CategorySelectionChangeHandler extends SelectionChangeHandler {


        /**
         * Set the category on selection change.
         * @param selection
         *
         */
        public void onSelectionChanged(Object selection) {

            // Workflow state is imported first so the resubmit below works with the current
            // request's values.
            IManagerApplication.getRequestDomain(categoryList).importWorkflowStateFromRequest(categoryList.getWebPage());
            ReportCategory savedCategory = (ReportCategory)categoryList.getModelObject();
            // Saves the chosen category on the session through the session domain.
            IManagerApplication.getSessionDomain().getIManagerSession().setSeletedCategory(savedCategory);

            ((CustomReportQueryParameters) boundCustomReportWorkflowState.getQueryParameters()).setCurrentPageNumber(1);

            ((CustomReportQueryParameters) boundCustomReportWorkflowState.getQueryParameters()).setCriteria(null);

            // clear quick search
            tableListQuickSearch.setModelValue("");
	        // refresh the page
            onSubmit();
        }
    }
    /**
     * Builds a script block that defines viewLinkCallbackUrl for the page's polling script. For
     * example, it yields var viewLinkCallbackUrl = '<callback url>'; inside a CDATA-guarded script
     * tag so the markup stays valid.
     */
    public String getOnLoadJS() {
        String onLoadJS = "";

        onLoadJS = "var viewLinkCallbackUrl = " + "'" + checkReportRunningBehavior.getCallbackUrl() +"'" + ";\n";

        return "<script type=\"text/javascript\" version=\"1.0\"><!--/*--><![CDATA[/*><!--*/\n"
            + onLoadJS + "\n"
            + "/*-->]]>*/</script>\n";
    }

    /**
     * check the status of a running report through ajax
     *
     */
    private class CheckReportRunningBehavior extends AbstractDefaultAjaxBehavior {

        protected void respond(AjaxRequestTarget target) {

            if (getLog().isDebugEnabled()) {
                getLog().debug("Free mem: " + Runtime.getRuntime().freeMemory());
            }
            IManagerApplication.getRequestDomain(ReportsCustomListForm.this).importWorkflowStateFromRequest(getWebPage());

            try {
                // Exceptions are only logged, so selectedArchiveReport keeps whatever an earlier
                // poll loaded.
                if (reportStatus != null) {
                    achivedReportId = reportStatus.getArchivedReport().getId();
                    selectedArchiveReport = (ArchivedReport) IManagerApplication.getIdentitySystemDomain().getArchivedReportManager().get(achivedReportId, false);
                } else {
                    getLog().debug("No report status object to check status");
                }
            } catch (Exception e) {
                getLog().error("Error", e);
            }

            // This can be a report from an earlier poll, since selectedArchiveReport is not
            // cleared when reportStatus is null.
            if (selectedArchiveReport != null) {

                // report finished
                if (reportStatus != null && (selectedArchiveReport.getReportStatus() == 1 || selectedArchiveReport.getReportStatus() == 5)) {

                    // refresh the report list
                    PageableList data = (PageableList) selectReportOptionsDialogOK.getModelObject();
                    data.getQueryParameters().setCriteria("");
                    data.getQueryParameters().setCurrentPageNumber(pagenumber);
                    try {
                        reportsCustomList.updateData(target, data);
                    } catch (QueryException e) {
                        throw new RuntimeQueryExceptionWrapper(e);
                    }

                    // uncheck report checkbox
                    target.appendJavascript("checkBoxId = " + checkBoxId);
                    target.appendJavascript(JSUtil.createFunctionCall("updateCheckBox", null));
                    String fileName = reportStatus.getArchivedReport().getResultsFilename();
                    String creationTime = DateToStringConverter.INSTANCE.convert(reportStatus.getArchivedReport().getCreationTime(), null).toString();
                    String completionTime = DateToStringConverter.INSTANCE.convert(reportStatus.getArchivedReport().getCompletionTime(), null).toString();

                    target.appendJavascript(JSUtil.createFunctionCall("openViewReport", null));

                    // pass the file info to page though work flow
                    boundCustomReportWorkflowState.setReportName(fileName);
                    boundCustomReportWorkflowState.setCreationTime(creationTime);
                    boundCustomReportWorkflowState.setCompletionTime(completionTime);
                    target.addComponent(reportName);
                    target.addComponent(createTime);
                    target.addComponent(completeTime);
                    // Clearing reportStatus stops later polls from reloading this archived report.
                    reportStatus = null;
                    counter = 0;

                    // With several reports the user is sent to the archive list rather than a
                    // single view dialog.
                    if (multipleRun) {
                        fowardToArchivedReportsListPage();
                    }
                }
                // report failed
                if(selectedArchiveReport.getReportStatus() == 2 ) {
                    // The counter is shared with the unknown case. Polls 1 to 3 ask to continue,
                    // and the fourth calls reportFailure.
                    counter++;
                    if (counter > 3) {
                        target.appendJavascript(JSUtil.createFunctionCall("reportFailure", null));
                    } else {
                        target.appendJavascript(JSUtil.createFunctionCall("continueCheck", null));
                    }
                }
                
                
                // report status unknown
                if (selectedArchiveReport.getReportStatus() == 0) {
                    // Same counting as the failed case: after more than three unknown results,
                    // reportUnknown is called.
                    counter++;
                    if (counter > 3) {
                        target.appendJavascript(JSUtil.createFunctionCall("reportUnknown", null));
                    } else {
                        target.appendJavascript(JSUtil.createFunctionCall("continueCheck", null));
                    }
                }
                // report still in progress
                if (selectedArchiveReport.getReportStatus() == 3 ||selectedArchiveReport.getReportStatus() == 4 ) {
                    // In-progress polls ask to continue without touching the counter, so a long
                    // run never reaches the limit.
                    target.appendJavascript(JSUtil.createFunctionCall("continueCheck", null));
                }

            } else {
                // A missing archive is reported only for single runs, since skipped runs in a
                // multiple run have no status.
                if (!multipleRun) {
                    target.appendJavascript(JSUtil.createFunctionCall("reportNotFound", null));
                }
            }

        }
    }

    /**
     * Append the page's feedback messages to the ajax response as error scripts.
     * @param target
     *
     */

    private void handleQueryError(AjaxRequestTarget target, Form form) {

        // Each page feedback message is turned into a feedback panel error script and appended to
        // the ajax response.
        for (Object feedBackMessage : getPage().getFeedbackMessages().messages(null)) {
            target.appendJavascript(TNTFeedbackPanel.getFeedbackPanelErrorJS(
            ((FeedbackMessage) feedBackMessage).getMessage()));
        }
    }

    /**
     * Validate user entered information start/end data
     * 
     * @param data
     */
    private boolean isQueryParametersValid(PageableList data) {
        boolean isValid = true;
        // For example, a start in June and an end in May queues the archived-report date range
        // error and returns false.
        if (((ArchivedReportQueryParameters) data.getQueryParameters()).getStartDate().getTime() >
                ((ArchivedReportQueryParameters) data.getQueryParameters()).getEndDate().getTime()) {
            error(getLocalizedString("applicationDomain.siteDomainRoot.constants.archivedReportUI.error.list.dateRange", null));
            isValid = false;
        }
        return isValid;
    }

    /**
     * Run one report
     * @param aUIReport
     * @param skipStatus
     */
    private void runOneReport(IManagerCustomReport aUIReport, boolean skipStatus) {

        if(getLog().isDebugEnabled())
            getLog().debug("Running report: " + aUIReport.getName());
        // run report
        checkBoxId = aUIReport.getId();
        try {
            // Works on a clone so the settings below change the copy, not the shared inner object.
            // If cloning fails, it continues with the original.
            aUIReport.setInnerObject((CustomReport) ((CustomReport) aUIReport.getInnerDataObject()).clone());
        } catch (CloneNotSupportedException e) {
            getLog().warn("Failed to clone inner object");//ignore
        }

        // set the trusted network
        aUIReport.setTrustedNetwork(boundCustomReportWorkflowState.getTrustedNetwork());
        // set dates
        if (boundCustomReportWorkflowState.isUsingCustomDate()) {
            aUIReport.setSmartDate(null);
            aUIReport.setStartDate(boundCustomReportWorkflowState.getStartDate());
            aUIReport.setEndDate(boundCustomReportWorkflowState.getEndDate());
        } else {
            aUIReport.setStartDate(null);
            aUIReport.setEndDate(null);
            aUIReport.setSmartDate(boundCustomReportWorkflowState.getSmartDate());
        }

        // set compare dates
        if (boundCustomReportWorkflowState.isUsingCustomCompareDate()) {
            aUIReport.setCompareSmartDate(null);
            aUIReport.setCompareStartDate(boundCustomReportWorkflowState.getCompareStartDate());
            aUIReport.setCompareEndDate(boundCustomReportWorkflowState.getCompareEndDate());
        } else {
            aUIReport.setCompareStartDate(null);
            aUIReport.setCompareEndDate(null);
            aUIReport.setCompareSmartDate(boundCustomReportWorkflowState.getCompareDate());
        }

        // set optional parameters
        Set reqParams = aUIReport.getRequiredParameters();
        // Only the parameters this report declares as required are set; the others are left
        // unchanged.
        if (reqParams != null && reqParams.size() > 0) {
            if (reqParams.contains(CustomReportParameter.MACHINE_GROUP)) {
                aUIReport.setNodeGroup(machineGroup);
            }
            if (reqParams.contains(CustomReportParameter.USER_GROUP)) {
                aUIReport.setUserGroup(userGroup);
            }
            if (reqParams.contains(CustomReportParameter.THRESHOLD_VALUE)) {
                Integer threshold = 0;
                try {
                    // For example, "25" gives 25, while "" or "abc" leaves the threshold at 0.
                    threshold = Integer.parseInt(thresholdValue);
                } catch (NumberFormatException nfe) {
                    // threshold stays 0
                }
                aUIReport.setThresholdValue(threshold);
            }
            if (reqParams.contains(CustomReportParameter.APPLICATION_STATUS_ON_BITS)) {
                int applicationStatusOnBits = 0;
                // The virtualizable tag sets the on-bits to 16; any other tag leaves them at 0.
                if (applicationTag.equals(APPTAG_VIRTUALIZABLE)) {
                    applicationStatusOnBits = 16;
                }
                aUIReport.setApplicationStatusOnBits(applicationStatusOnBits);
            }
            if (reqParams.contains(CustomReportParameter.APPLICATION_STATUS_OFF_BITS)) {
                int applicationStatusOffBits = 0;
                // The not-system tag sets the off-bits to 2; any other tag leaves them at 0.
                if(applicationTag.equals(APPTAG_NOTSYSTEM))
                   applicationStatusOffBits = 2;
                
                aUIReport.setApplicationStatusOffBits(applicationStatusOffBits);
            }

        }


        String exportFormat = (String)getRadioGroup("formatSelector").getModelObject();
        format = getExportFormat(exportFormat);


         // Multiple runs pass no export format; a single run passes the one read from the radio
         // group.
         reportId = aUIReport.run(null, multipleRun ? null : format);
        // remember the current page number
        pagenumber = ((CustomReportQueryParameters) boundCustomReportWorkflowState.getQueryParameters()).getCurrentPageNumber();

        //wait for report status object return
        if (!skipStatus) {
            // Calls getStatus repeatedly until it returns a status. No call is made if
            // reportStatus is still held from before.
            while (reportStatus == null) {
                reportStatus = aUIReport.getStatus(reportId);
            }
        }
        // reset counter
        counter = 0;
    }

    /**
     * Maps the radio value to an export format. For example, "xls" gives XLS and "docx" gives DOC,
     * while null or any unlisted value falls back to PDF.
     */
    private ExportFormat getExportFormat(String exportFormat) {
        ExportFormat format;
        if("pdf".equals(exportFormat)) {
            format = ExportFormat.PDF;
        }
        else if("xls".equals(exportFormat))  {
            format = ExportFormat.XLS;
        }
        else if("csv".equals(exportFormat))  {
            format = ExportFormat.CSV;
        }
         else if("ppt".equals(exportFormat))  {
            format = ExportFormat.PPT;
        }
         else if("docx".equals(exportFormat))  {
            format = ExportFormat.DOC;
        }
        else if("html".equals(exportFormat))  {
            format = ExportFormat.HTML;
        }
        else {
            format = ExportFormat.PDF;
        }
        return format;
    }
}
