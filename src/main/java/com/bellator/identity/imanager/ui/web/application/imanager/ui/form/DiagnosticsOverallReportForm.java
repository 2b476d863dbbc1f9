/*
 * Runs a diagnostic custom report for a chosen date range and optional machine and user groups,
 * then lets the user download the result. The AJAX OK handler looks up the report definition by
 * its localized name and category, applies the form's criteria, starts a run and stores its run id
 * in reportRunId. It then activates statusBehavior, which polls the status of that run every 15
 * seconds. Each poll records archivedReportId, and the poll suspends itself with a feedback
 * message once the status reaches one of the handled codes. The View handler streams the archived
 * report named by archivedReportId, so it needs a run whose status has already been read by the
 * timer.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.data.ArchivedReport;
import com.bellator.identity.common.data.CustomReport;
import com.bellator.identity.common.data.CustomReportStatus;
import com.bellator.identity.common.data.Group;
import com.bellator.identity.common.data.NodeGroup;
import com.bellator.identity.common.ui.web.application.base.ui.button.AjaxSubmitHandler;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.dojo.DojoSuggestionList;
import com.bellator.identity.common.ui.web.framework.domain.CriteriaProvider;
import com.bellator.identity.common.ui.web.framework.domain.PageableList;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerCustomReport;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.CustomReportManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.site.ReportDateRange;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.component.AbstractDormantTimerBehavior;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseDiagnosticsOverallReportForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.renderer.AssetGroupDataObjectChoiceRenderer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.renderer.UserGroupDataObjectChoiceRenderer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.MachineInspectorWorkflowState;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import javax.activation.DataHandler;

import wicket.ajax.AjaxRequestTarget;
import wicket.markup.html.form.Form;
import wicket.model.IModel;
import wicket.model.PropertyModel;
import wicket.request.target.resource.ResourceStreamRequestTarget;
import wicket.util.resource.AbstractResourceStream;
import wicket.util.resource.ResourceStreamNotFoundException;
import wicket.util.time.Duration;
import wicket.util.time.Time;

public class DiagnosticsOverallReportForm extends
		BaseDiagnosticsOverallReportForm implements CriteriaProvider {

	private static final String POWERPOINT_FILE_EXTENSION = "ppt";
	private static final String APPLICATION_VND_MS_POWERPOINT = "application/vnd.ms-powerpoint";

	/**
	 * Bound to the date components through PropertyModel in initializeForm; when the smart option
	 * is chosen, the OK handler overwrites startDate and endDate with the preset range.
	 */
	private Date startDate;
	private Date endDate;
	private ReportDateRange selectedSmartDate;

	/**
	 * Bound by property name to the suggestion lists, so these fields must keep the getter and
	 * setter names machineGroup and userGroup.
	 */
	private NodeGroup machineGroup = null;
	private Group userGroup = null;
	/**
	 * Set by the OK handler and read by the timer, so the timer depends on a submit having run
	 * first.
	 */
	private IManagerCustomReport customReport;

	/**
	 * This form is passed as the CriteriaProvider to both suggestion lists, and it supplies the
	 * criteria held in the request domain's machine inspector workflow state.
	 */
	@Override
	public String getCriteria() {
		return IManagerApplication.getRequestDomain(this)
				.getMachineInspectorWorkflowState().getCriteria();
	}

	@Override
	public void setCriteria(String criteriaOne) {
	}

	/**
	 * Written by every status poll and read by the View handler, so a download always uses the
	 * archive from the most recent poll.
	 */
	private int archivedReportId;
	private String reportRunId;

	/**
	 * Kept in a field so the submit handlers can activate and suspend the same timer that is added
	 * to this form.
	 */
	private AbstractDormantTimerBehavior statusBehavior;

	public DiagnosticsOverallReportForm(String componentId, IModel model) {
		super(componentId, model);

		// Runs before the handlers below are attached, so the date and group components are
		// already bound to this form's properties.
		initializeForm();

		this.add(statusBehavior = new AbstractDormantTimerBehavior(Duration
				.seconds(15)) {
			@SuppressWarnings("unused")
			@Override
			protected void onTimer(AjaxRequestTarget target) {
				try {
					CustomReportStatus reportRunStatus = null;
					// A null status means nothing is known about the run yet; no branch runs and
					// the timer fires again on the next tick.
					reportRunStatus = DiagnosticsOverallReportForm.this.customReport
							.getStatus(reportRunId);
					if (reportRunStatus != null) {

						archivedReportId = reportRunStatus.getArchivedReport()
								.getId();

						ArchivedReport archivedReport = (ArchivedReport) IManagerApplication
								.getIdentitySystemDomain()
								.getArchivedReportManager().get(
										archivedReportId, false);

						// Codes other than the four cases below match no case, so polling keeps
						// going.
						int status = archivedReport.getReportStatus();

						// report status codes: 1 completed, 2 failed, 5 empty, 6 cancelled
						switch (status) {
						case 1: {

							done(
									target,
									getLocalizedString("AssessmentOverallReportForm.ReportCompleted", null),
									true);

							break;
						}
						case 2: {

							done(
									target,
									getLocalizedString("AssessmentOverallReportForm.ReportFailed", null),
									false);

							break;
						}
						// Empty and cancelled runs use the success style just as completed runs
						// do; only code 2 and exceptions use the plain error style.
						case 5: {

							done(
									target,
									getLocalizedString("AssessmentOverallReportForm.ReportEmpty", null),
									true);

							break;
						}
						case 6: {

							done(
									target,
									getLocalizedString("AssessmentOverallReportForm.ReportCancelled", null),
									true);

							break;
						}
						}
					}
				} catch (Exception me) {
					// Any exception while reading the status, including a failed archive lookup,
					// stops polling and shows the status failure message.
					getLog().warn("Failed to get report run status", me);
					done(
							target,
							getLocalizedString("AssessmentOverallReportForm.ReportStatusFailed", null),
							false);
				}

			}

			// Suspends the timer so that no further ticks follow, then calls the page's
			// setFeedbackMsg; for message X with success true it appends setFeedbackMsg('X',
			// true);, and with false it appends setFeedbackMsg('X');.
			private void done(AjaxRequestTarget target, String msg,
					boolean success) {
				this.suspend();
				target.appendJavascript("setFeedbackMsg('" + msg + "'"
						+ (success ? ", true" : "") + ");");
			}

		});

		selectReportOptionsDialogOK.setSubmitHandler(new AjaxSubmitHandler() {
			// When the dialog input fails validation, polling stops and only the input error
			// message is shown.
			public void onError(AjaxRequestTarget target, Form form) {
				statusBehavior.suspend();
				target
						.appendJavascript("setFeedbackMsg('"
								+ getLocalizedString("AssessmentOverallReportForm.ErrorProcessingInput", null)
								+ "');");
			}

			public void onSubmit(AjaxRequestTarget target, Form form) {

				try {

					CustomReportManager crm = IManagerApplication
							.getIdentitySystemDomain(form)
							.getCustomReportManager();

					// Takes the first definition that matches the localized name and category; if
					// the list is empty, get(0) throws and the outer catch reports an error.
					customReport = (IManagerCustomReport) crm
							.getCustomReportsByName(
									getLocalizedString("applicationDomain.siteDomainRoot.constants.customReportUI.OverallDiagnosticReport.name", null),
									getLocalizedString("applicationDomain.siteDomainRoot.constants.customReportUI.category.ux", null))
							.get(0);

					// Swaps in a clone of the inner report before the settings below are applied;
					// if cloning is not supported, a warning is logged and the original inner
					// object stays in place.
					try {
						customReport
								.setInnerObject((CustomReport) ((CustomReport) customReport
										.getInnerDataObject()).clone());
					} catch (CloneNotSupportedException e) {
						getLog().warn("Failed to clone inner object");
					}

					// The smart date is cleared, so the run uses the concrete start and end dates
					// set below.
					customReport.setSmartDate(null);
					
					// When the date type is smart, the preset range's dates replace any typed
					// dates; otherwise the dates bound from reportStartDate1 and reportEndDate1
					// are used as they are.
					if (reportDateType1.getConvertedInput().toString().equals(
							"smart")) {
						startDate = selectedSmartDate.getStartDate();
						endDate = selectedSmartDate.getEndDate();
					}

					customReport.setStartDate(startDate);
					customReport.setEndDate(endDate);
					customReport.setNodeGroup((NodeGroup)getMachineGroup());
					customReport.setUserGroup(getUserGroup());
					
					// The returned id is the one the timer passes to getStatus on each tick.
					reportRunId = customReport.run(null, null);

					target.appendJavascript("setFeedbackMsg('Running....');");

				} catch (Exception me) {
					getLog().warn("Error running report", me);
					statusBehavior.suspend();
					target
							.appendJavascript("setFeedbackMsg('Error generating report');");
				}

				// Starts the 15-second polling of reportRunId.
				statusBehavior.activate(target);
			}
		});

		// A plain form submit, not AJAX, so the response can be replaced by a file download.
		selectReportOptionsDialogView.setSubmitHandler(new SubmitHandler() {
			public void onSubmit() {
				try {
					final ArchivedReport archivedReport = (ArchivedReport) IManagerApplication
							.getIdentitySystemDomain()
							.getArchivedReportManager().get(archivedReportId);

					final DataHandler resultsFileDataHandler = IManagerApplication
							.getIdentitySystemDomain()
							.getArchivedReportManager().loadResults(
									archivedReport);
					// Opens a stream only to check that results exist and closes it at once; a
					// fresh stream is opened when the response is written. If the stream is null,
					// no target is set and the page renders normally.
					InputStream probeStream = resultsFileDataHandler.getInputStream();
					if (probeStream != null) {
						probeStream.close();
						ResourceStreamRequestTarget target = new ResourceStreamRequestTarget(
								new AbstractResourceStream() {
									// Holds the last stream handed out so that close can release
									// it.
									private InputStream servedStream;

									public Time lastModifiedTime() {
										return Time.valueOf(archivedReport
												.getCompletionTime());
									}

									public long length() {
										return ((long) archivedReport
												.getResultsSize());
									}

									public InputStream getInputStream()
											throws ResourceStreamNotFoundException {
										InputStream is = null;
										try {
											is = resultsFileDataHandler
													.getInputStream();
											servedStream = is;
											return is;
										} catch (IOException e) {
											// getInputStream may only throw
											// ResourceStreamNotFoundException, so an IOException
											// is wrapped in an unchecked exception.
											throw new RuntimeException(e);
										}
									}

									public String getContentType() {
										// The file name is lowercased before the check, so a file
										// named Report.PPT gets the PowerPoint type; other files
										// get a null content type.
										return archivedReport
												.getResultsFilename()
												.toLowerCase()
												.endsWith(
														POWERPOINT_FILE_EXTENSION) ? APPLICATION_VND_MS_POWERPOINT
												: null;
									}

									// Closes the stream handed out above.
									public void close() throws IOException {
										if (servedStream != null) {
											servedStream.close();
											servedStream = null;
										}
									}
								});

						target
								.setFileName(archivedReport.getResultsFilename());
						// Replacing the request target makes the response the report file instead
						// of the page.
						selectReportOptionsDialogView.getRequestCycle()
								.setRequestTarget(target);
					}
				} catch (IOException e) {

					getLog().error("Failed to download file", e);

					error("Failed to download file");
				} catch (ManagerException me) {
					getLog().warn("Failed to download report", me);

					warn(getLocalizedString("FAILED_TO_DOWNLOAD_REPORT", null));
				}
			}
		});
	}

	/**
	 * Loads the paged machine and user groups, builds the two suggestion lists, then runs the base
	 * initialization. A ManagerException is ignored, which leaves both choice lists null. The date
	 * rebinding comes after super.initializeForm because it reads the choices of reportDateSmart1
	 * and sets models on the date fields.
	 */
	@Override
	public void initializeForm() {

		PageableList machineGroups = null;
		PageableList userGroups = null;

		try {
			machineGroups = IManagerApplication.getIdentitySystemDomain()
					.getAssetGroupManager().getPaged();

			userGroups = IManagerApplication.getIdentitySystemDomain()
					.getUserGroupManager().getPaged();

		} catch (ManagerException e) {
		}

		filterMachineGroup = new DojoSuggestionList("filterMachineGroup",
				new PropertyModel(this, "machineGroup"),
				new AssetGroupDataObjectChoiceRenderer(), "name", "asc",
				MachineInspectorWorkflowState.NAME, this);

		filterMachineGroup.setChoices(machineGroups);
		add(filterMachineGroup);

		filterUserGroup = new DojoSuggestionList("filterUserGroup",
				new PropertyModel(this, "userGroup"),
				new UserGroupDataObjectChoiceRenderer(), "name", "asc",
				MachineInspectorWorkflowState.NAME, this);

		filterUserGroup.setChoices(userGroups);
		add(filterUserGroup);

		super.initializeForm();

		// The first preset range is the default, so reportDateSmart1 needs at least one choice or
		// get(0) throws.
		selectedSmartDate = ((ReportDateRange) reportDateSmart1.getChoices()
				.get(0));

		reportStartDate1.setModel(new PropertyModel(this, "startDate"));
		reportEndDate1.setModel(new PropertyModel(this, "endDate"));
		reportDateSmart1.setModel(new PropertyModel(this, "selectedSmartDate"));

	}

	/**
	 * These accessors are the targets that the PropertyModels reach by reflection, so renaming any
	 * of them breaks the binding.
	 */
	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public ReportDateRange getSelectedSmartDate() {
		return selectedSmartDate;
	}

	public void setSelectedSmartDate(ReportDateRange selectedSmartDate) {
		this.selectedSmartDate = selectedSmartDate;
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
}
