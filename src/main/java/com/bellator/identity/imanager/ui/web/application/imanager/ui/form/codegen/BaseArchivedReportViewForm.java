/*
 * Declares the annotated controls of a form that shows the selected report of the archivedreport
 * workflow. It covers the report's title, download link, runtime, approval status and due date,
 * primary and delegate approver lists, the current approval's email and notes, and approve and
 * reject buttons. Each field's BoundControl gives its markup id and, where present, a model path
 * and a result processor. Both constructors pass this base class to BaseForm, and initializeForm
 * passes it to initializeContainer.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.application.base.ui.form.text.TNTTextArea;
import com.bellator.identity.common.ui.web.application.base.ui.link.ClickableActiveLink;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.listview.TNTListView;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.validation.Validation;

import wicket.markup.html.WebMarkupContainer;
import wicket.markup.html.basic.Label;
import wicket.model.IModel;

@BoundContainer(bindingExpression="requestDomainRoot.workflows[archivedreport].selectedArchivedReport")
public abstract class BaseArchivedReportViewForm
    extends BaseForm
{

    @BoundControl(ctrlId="pageMsg",containerBound = false)
    public TNTFeedbackPanel pageMsg;


    /**
     * The two paths, reportConfiguration.name and creationTime, are marked containerBound and line
     * up with the two %s slots in the pattern given to ArchivedReportTitleFormatter.
     */
    @BoundControl(ctrlId="reportTitle",bindingExpression="reportConfiguration.name,creationTime",bindingResultsProcessor="ArchivedReportTitleFormatter",bindingData="%s (%s)",containerBound = true)
    public Label reportTitle;


    @BoundControl(ctrlId="reportDownloadLink",containerBound = false)
    public ClickableActiveLink reportDownloadLink;


    /**
     * The pattern given to ReportRuntimeFormatter has two %s slots, hours then minutes, for the
     * single runtime expression. containerBound is left unset here.
     */
    @BoundControl(ctrlId="reportRuntime",bindingExpression="runtime",bindingResultsProcessor="ReportRuntimeFormatter",bindingData="This report took %s hours and %s minutes to run.")
    public Label reportRuntime;


    @BoundControl(ctrlId="reportApprovalStatus")
    public WebMarkupContainer reportApprovalStatus;


    @BoundControl(ctrlId="reportApprovalDueDate",bindingExpression="dueDate",bindingResultsProcessor="ArchivedReportDueDateFormatter")
    public Label reportApprovalDueDate;


    @BoundControl(ctrlId="reportApprovalDueOverdue",containerBound = false)
    public Label reportApprovalDueOverdue;


    @BoundControl(ctrlId="primaryApproverHeader")
    public WebMarkupContainer primaryApproverHeader;


    /**
     * Primary and delegate approvals are separate container-bound lists, each preceded by its own
     * header container.
     */
    @BoundControl(ctrlId="primaryApproverList",bindingExpression="primaryApprovals",containerBound = true)
    public TNTListView primaryApproverList;


    @BoundControl(ctrlId="delegateApproverHeader")
    public WebMarkupContainer delegateApproverHeader;


    @BoundControl(ctrlId="delegateApproverList",bindingExpression="delegateApprovals",containerBound = true)
    public TNTListView delegateApproverList;


    @BoundControl(ctrlId="approverEmailTitle")
    public WebMarkupContainer approverEmailTitle;


    /**
     * Not container-bound: reads the email of currentReportApproval's user from the workflow
     * rather than from the selected report. The notes area below edits the same approval's note.
     */
    @BoundControl(ctrlId="approverEmail",bindingExpression="requestDomainRoot.workflows[archivedreport].currentReportApproval.user.email",containerBound = false)
    public Label approverEmail;


    @BoundControl(ctrlId="reportApprovalNotesContainer")
    public WebMarkupContainer reportApprovalNotesContainer;


    /**
     * Optional, with an empty validation label, so the note may be left blank.
     */
    @BoundControl(ctrlId="reportApprovalNotes",bindingExpression="requestDomainRoot.workflows[archivedreport].currentReportApproval.note",containerBound = false)
    @Validation(required=false,label="")
    public TNTTextArea reportApprovalNotes;


    @BoundControl(ctrlId="buttonContainer")
    public WebMarkupContainer buttonContainer;


    @BoundControl(ctrlId="approveButton",containerBound = false)
    public SubmitButton approveButton;


    @BoundControl(ctrlId="rejectButton",containerBound = false)
    public SubmitButton rejectButton;


    public BaseArchivedReportViewForm(String name, IModel model) {
        // Binds control fields by default.
        this(name, model, true);
    }

    public BaseArchivedReportViewForm(String name, IModel model, boolean bindControlFields)
    {
        super(name, model, BaseArchivedReportViewForm.class, bindControlFields);
    }

    public void initializeForm()
    {
        initializeContainer(BaseArchivedReportViewForm.class);
    }
}
