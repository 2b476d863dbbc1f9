/*
 * Builds a cluster chart of machine configurations from two attributes that the user picks, one
 * per axis, from a fixed list of resource keys. Each key maps to a summary-report field.
 * createReport selects both fields and a count of unique machine ids, limits the rows to the
 * workflow's date range and to rows where both fields are present, and sorts them by the x field.
 * createChartXml runs that report and turns the rows into chart XML through a strategy labelled
 * with the localized axis names. The constructor draws an OS-by-Memory chart, and the Ajax update
 * button redraws it after checking that the two axes differ.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.reporting.DefaultReport;
import com.bellator.identity.common.reporting.Report;
import com.bellator.identity.common.reporting.ReportField;
import com.bellator.identity.common.reporting.ReportFieldOperator;
import com.bellator.identity.common.reporting.ReportParameter;
import com.bellator.identity.common.reporting.ReportParameterFactory;
import com.bellator.identity.common.reporting.ReportParameterGroup;
import com.bellator.identity.common.reporting.ReportParameterGroupFactory;
import com.bellator.identity.common.reporting.ReportParameterGroupingOperator;
import com.bellator.identity.common.reporting.ReportResult;
import com.bellator.identity.common.reporting.ReportSortParameter;
import com.bellator.identity.common.reporting.ReportSortParameterFactory;
import com.bellator.identity.common.reporting.ReportType;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.application.base.ui.button.AjaxSubmitHandler;
import com.bellator.identity.common.ui.web.application.base.ui.charting.ChartXmlGenerationStrategy;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.ResourceStringChoiceRenderer;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.ReportQueryParameters;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.charting.InspectorClusterChartXmlGenerationStrategy;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseInspectorConfigurationClustersForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.MachineInspectorWorkflowState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wicket.ajax.AjaxRequestTarget;
import wicket.markup.html.form.Form;
import wicket.model.IModel;

public class InspectorConfigurationClustersForm extends
        BaseInspectorConfigurationClustersForm {

	public InspectorConfigurationClustersForm(String componentName, IModel model) {
		super(componentName, model);
		// Choices are resource keys, and the same strings are the lookup keys of
		// VIEW_OPTIONS_FIELD_MAP, so the selected model value can be passed straight to
		// getFieldForChoice.
		viewX.setChoices(VIEW_OPTIONS);
		viewX
		        .setChoiceRenderer(new ResourceStringChoiceRenderer(
		                getLocalizer(), this));
		// The default pair is OS on x and Memory on y, two distinct options, which matches the
		// rule the update handler enforces.
		viewX.setModelValue("AssessmentConfigurationClustersPage.ViewOption.OS");
		viewY.setChoices(VIEW_OPTIONS);
		viewY
		        .setChoiceRenderer(new ResourceStringChoiceRenderer(
		                getLocalizer(), this));
		viewY.setModelValue("AssessmentConfigurationClustersPage.ViewOption.Memory");

		updateView.setSubmitHandler(new AjaxSubmitHandler() {

			// A validation failure on submit is shown as the same generic data error as a failed
			// query.
			public void onError(AjaxRequestTarget target, Form form) {
				target.appendJavascript(TNTFeedbackPanel
				        .getFeedbackPanelErrorJS(getLocalizedString(
				                "ERROR_GETTING_DATA", null)));
			}

			public void onSubmit(AjaxRequestTarget target, Form form) {
				// Earlier feedback is cleared first so an old error does not stay on screen after
				// a successful redraw.
				target.appendJavascript(TNTFeedbackPanel.clearFeedBackPanelJS());
				try {
					InspectorConfigurationClustersForm myForm = ((InspectorConfigurationClustersForm) form);
					// Equal selections produce an error message and leave the current chart
					// unchanged; only distinct axes reach the report.
					if ((myForm.viewX.getInput())
					        .equals(myForm.viewY.getInput())) {
						target
						        .appendJavascript(TNTFeedbackPanel
						                .getFeedbackPanelErrorJS(getLocalizedString(
						                        "AssessmentConfigurationClustersPage.Error.ViewAxesMustBeDifferent",
						                        null)));
					} else {
						// The new XML is pushed to the existing chart through the Ajax target
						// rather than by re-rendering the page.
						mi_config_clustersChart
						        .updateData(target, createChartXml(
						                viewX.getModelValue(),
						                viewY.getModelValue()));
					}
				} catch (Exception e) {
					// Any exception raised while building the chart ends here and is shown as a
					// generic error. This includes the IllegalArgumentException from
					// getFieldForChoice for an unmapped key.
					target.appendJavascript(TNTFeedbackPanel
					        .getFeedbackPanelErrorJS(getLocalizedString(
					                "ERROR_GETTING_DATA", null)));
				}
			}

		});

		// The initial chart is built synchronously with the default axes, outside the handler's
		// try block.
		mi_config_clustersChart.setChartXML(createChartXml(
		        viewX.getModelValue(), viewY.getModelValue()));
	}

	// Static list of viewable fields for the x and y axes
	static final List VIEW_OPTIONS = Arrays
	        .asList(new String[] {
	                "AssessmentConfigurationClustersPage.ViewOption.Memory",
	                "AssessmentConfigurationClustersPage.ViewOption.OS",
	                "AssessmentConfigurationClustersPage.ViewOption.CPU",
	                "AssessmentConfigurationClustersPage.ViewOption.NIC",
	                "AssessmentConfigurationClustersPage.ViewOption.Monitor"});

	/**
	 * Maps each of the five VIEW_OPTIONS keys to the report field plotted for it. A key present in
	 * VIEW_OPTIONS but missing here makes getFieldForChoice throw.
	 */
	static final Map<String, ReportField> VIEW_OPTIONS_FIELD_MAP;
	static {		
		VIEW_OPTIONS_FIELD_MAP = new HashMap<String, ReportField>(VIEW_OPTIONS.size());
		VIEW_OPTIONS_FIELD_MAP.put("AssessmentConfigurationClustersPage.ViewOption.OS", ReportField.SUMMARY_REPORT_MACHINE_OS_DESCRIPTION);
		VIEW_OPTIONS_FIELD_MAP.put("AssessmentConfigurationClustersPage.ViewOption.Memory", ReportField.SUMMARY_REPORT_MEMORY_ALLOCATED_GB);
		VIEW_OPTIONS_FIELD_MAP.put("AssessmentConfigurationClustersPage.ViewOption.CPU", ReportField.SUMMARY_REPORT_MACHINE_CPU_SPEED_MHZ_ROUNDED);
		VIEW_OPTIONS_FIELD_MAP.put("AssessmentConfigurationClustersPage.ViewOption.Monitor", ReportField.SUMMARY_REPORT_MACHINE_DISPLAY_DIMENSION);
		VIEW_OPTIONS_FIELD_MAP.put("AssessmentConfigurationClustersPage.ViewOption.NIC", ReportField.SUMMARY_REPORT_MACHINE_NIC_SPEED);
	}

	/*
	 * Methods for getting chart data
	 */

	private ReportField getFieldForChoice(String choice) {
		ReportField field = VIEW_OPTIONS_FIELD_MAP.get(choice);
		// An unmapped choice fails immediately instead of producing a report with a null column.
		if(field == null) {
			throw new IllegalArgumentException("No ReportField defined for choice: " + choice);
		}
		return field;
	}
	
	private Report createReport(String xChoice, String yChoice) {
		ReportField xField = getFieldForChoice(xChoice);
		ReportField yField = getFieldForChoice(yChoice);
		
		// Create the report
		Report report = new DefaultReport();
		// The report has three columns in this order: the x field, the y field, and the count of
		// unique machine ids for each x and y pair.
		report.setType(ReportType.SUMMARY_REPORTS);

		// Add the report columns to select
		report.setColumns(new ReportField[] {xField, yField, ReportField.SUMMARY_REPORT_UNIQUE_MACHINE_ID_COUNT});

		// Get the workflow state so I can set the parameters
		MachineInspectorWorkflowState workflowState = IManagerApplication
		        .getRequestDomain(this).getMachineInspectorWorkflowState();
		// The workflow state is processed before its start date, end date and query parameters are
		// read below.
		workflowState.processWorkflowState();

		// Add a datetime clause to only return results from this period
		ReportParameterGroup rpg = new ReportParameterGroup();
		rpg
		        .setGroupingOperator(ReportParameterGroupingOperator.AND);
		rpg.setParameters(new ArrayList<>());
		// The two between-clauses form an OR group, so a row matches when either its start time or
		// its end time lies in the workflow's range. For example, a period that began before the
		// range but ended inside it is still counted.
		rpg.getParameters().add(
		        ReportParameterGroupFactory.createSimpleOrReportParameterGroup(
		                ReportParameterFactory
		                        .createBetweenReportParameter(
		                                ReportField.SUMMARY_REPORT_START_TIME,
		                                new Date[] {
		                                        workflowState.getStartDate(),
		                                        workflowState.getEndDate()}),
		                ReportParameterFactory
		                        .createBetweenReportParameter(
		                                ReportField.SUMMARY_REPORT_END_TIME,
		                                new Date[] {
		                                        workflowState.getStartDate(),
		                                        workflowState.getEndDate()})));
		// The top-level group uses AND, so every parameter added to its list later, including the
		// two IS_NOT_NULL clauses below, must also hold.
		report.setParameters(rpg);

		// Setup the other parameters
		IManagerApplication
		        .getIdentitySystemDomain().getReportManager()
		        .updateReportQueryParameters(
		                report,
		                (ReportQueryParameters) workflowState
		                        .getQueryParameters());

		// Restrict the results to those which contain both xChoice and yChoice
		ReportParameter param;
		// Rows with no value for either axis field are excluded, so every returned row has both
		// coordinates.
		param = new ReportParameter();
		param.setField(xField);
		param.setOperator(ReportFieldOperator.IS_NOT_NULL);
		report.getParameters().getParameters().add(param);

		param = new ReportParameter();
		param.setField(yField);
		param.setOperator(ReportFieldOperator.IS_NOT_NULL);
		report.getParameters().getParameters().add(param);

		// Rows come back in ascending order of the x field.
		report
		        .setSortParameters(new ReportSortParameter[] {ReportSortParameterFactory
		                .createAscendingReportSortParameter(xField)});

		return report;
	}

	private ChartXmlGenerationStrategy createChartXmlGenerationStrategy(
	        String xAxisChoice, String yAxisChoice) {
		// The axis labels are the localized text of the same resource keys that chose the fields.
		InspectorClusterChartXmlGenerationStrategy strategy = new InspectorClusterChartXmlGenerationStrategy(
		        getLocalizer().getString(xAxisChoice, this), getLocalizer()
		                .getString(yAxisChoice, this));
		return strategy;
	}

	private String createChartXml(String viewXChoice, String viewYChoice) {

		// An IllegalArgumentException from an unmapped choice is not caught here and propagates to
		// the caller.
		Report report = createReport(viewXChoice, viewYChoice);
		ReportResult result = null;

		// A ServiceException is logged and also recorded as a form error message through
		// error(...).
		try {
			result = IManagerApplication.getIdentitySystemDomain(this)
			        .getReportingService().runReport(report);
		} catch (ServiceException e) {
			getLog().error("Error getting cluster data", e);
			error("Error getting cluster data");
		}

		// The report result is cast to a raw List and handed to the strategy, which renders the
		// XML.
		return createChartXmlGenerationStrategy(viewXChoice, viewYChoice)
		        .generateXml((List) result.getResult());

	}
}
