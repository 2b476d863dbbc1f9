/*
 * Builds a resource-utilization report form whose one chart switches between CPU, memory and
 * network reports through Ajax links. On construction it reads the saved view link from the
 * MachineInspectorWorkflowState model. A recognised link gets its report initialized and its tab
 * selected by a head script. A missing or unknown link leaves the chart to render its default on
 * load. Each click handler saves its link's markup id in that state and swaps the chart's report,
 * and failures are reported in the feedback panel.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.application.base.ui.link.AjaxClickable;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.charting.FusionChart;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseInspectorResourceUtilizationForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.MachineInspectorWorkflowState;

import wicket.ajax.AjaxRequestTarget;
import wicket.ajax.markup.html.AjaxLink;
import wicket.behavior.StringHeaderContributor;
import wicket.model.IModel;

public class InspectorResourceUtilizationForm  						extends BaseInspectorResourceUtilizationForm {
	
	/**
	 * Last link clicked; used only to obtain its markup id.
	 */
	private AjaxLink selectedViewLink = null;
	
	static String TOP_USER_REPORT_PREFIX = "mi_resource_utilization_by"; 
	
	static String CPU_VIEW_SUFFIX = "_cpu";
	static String MEMORY_VIEW_SUFFIX = "_mem";
	static String NETWORK_VIEW_SUFFIX = "_network";
	
	static String RESUTILFORM = "inspectorResourceUtilizationForm";

	/**
	 * Set from the workflow state in the constructor and replaced on each click.
	 */
	private String viewLink;	
	
	public InspectorResourceUtilizationForm(String id, IModel model) {
		super(id, model);

		// Rendering on load is kept off while a saved view is applied; only the fallback path
		// below re-enables it.
		mi_resource_utilization_by_cpuChart.setRenderOnLoad(false);
		
		// Check if a selected view from the portal is provided
		MachineInspectorWorkflowState workflowState = (MachineInspectorWorkflowState)getModelObject();
		// The state can hold an id from a different form, such as
		// "inspectorMachineConfigurationForm_osLink". That value matches none of the three
		// patterns and takes the default path.
		viewLink = workflowState.getViewLink();
		// Default selected report occurs when the form is first loaded.
		if (viewLink == null ||
			(!viewLink.matches(RESUTILFORM + "_cpuLink") &&
			!viewLink.matches(RESUTILFORM + "_memoryLink") &&
			!viewLink.matches(RESUTILFORM + "_networkLink")))
		{
			// Unlike the machine-configuration form, a saved CPU link does not take this path; it
			// is initialized explicitly in the else branch.
			mi_resource_utilization_by_cpuChart.setRenderOnLoad(true);
		}
		else
		{
			// The three tests are exclusive. For example
			// "inspectorResourceUtilizationForm_networkLink" initializes
			// "mi_resource_utilization_by_network".
			if (viewLink.matches(RESUTILFORM + "_cpuLink"))
				mi_resource_utilization_by_cpuChart.initializeView(TOP_USER_REPORT_PREFIX + CPU_VIEW_SUFFIX, TOP_USER_REPORT_PREFIX + CPU_VIEW_SUFFIX);
			if (viewLink.matches(RESUTILFORM + "_memoryLink"))
				mi_resource_utilization_by_cpuChart.initializeView(TOP_USER_REPORT_PREFIX + MEMORY_VIEW_SUFFIX, TOP_USER_REPORT_PREFIX + MEMORY_VIEW_SUFFIX);
			if (viewLink.matches(RESUTILFORM + "_networkLink"))
				mi_resource_utilization_by_cpuChart.initializeView(TOP_USER_REPORT_PREFIX + NETWORK_VIEW_SUFFIX, TOP_USER_REPORT_PREFIX + NETWORK_VIEW_SUFFIX);
			
			// Selects the tab whose id equals viewLink in the dojo widget "view" after the page
			// loads, so the tab matches the initialized report.
			add(new StringHeaderContributor(new StringBuilder().
					append("<script type=\"text/javascript\" version=\"1.0\"><!--/*--><![CDATA[/*><!--*/\n").
					append("dojo.addOnLoad(function() { dojo.widget.byId('view').setSelection('").append(viewLink).append("'); });").
					append("\n/*-->]]>*/</script>\n").toString()));
		}
		
		cpuLink.setClickable(new AjaxClickable() {
			public void onClick(AjaxRequestTarget target) {
				selectedViewLink = cpuLink;				
				// The constructor can restore this view only if the markup id has the form
				// RESUTILFORM + "_xxLink".
				viewLink = selectedViewLink.getMarkupId();
				
				// Sets the selected view link in the parent portlet
				MachineInspectorWorkflowState workflowState = (MachineInspectorWorkflowState)getModelObject();
				// Saving the choice in the shared model is what lets the form reopen on this view
				// when it is built again.
				workflowState.setViewLink(viewLink);
				
				switchView(mi_resource_utilization_by_cpuChart, TOP_USER_REPORT_PREFIX + CPU_VIEW_SUFFIX, target);
			}
		});

		memoryLink.setClickable(new AjaxClickable() {
			public void onClick(AjaxRequestTarget target) {
				selectedViewLink = memoryLink;				
				viewLink = selectedViewLink.getMarkupId();
				
				// Sets the selected view link in the parent portlet
				MachineInspectorWorkflowState workflowState = (MachineInspectorWorkflowState)getModelObject();
				workflowState.setViewLink(viewLink);
				
				switchView(mi_resource_utilization_by_cpuChart, TOP_USER_REPORT_PREFIX + MEMORY_VIEW_SUFFIX, target);
			}
		});

		networkLink.setClickable(new AjaxClickable() {
			public void onClick(AjaxRequestTarget target) {
				selectedViewLink = networkLink;				
				viewLink = selectedViewLink.getMarkupId();
				
				// Sets the selected view link in the parent portlet
				MachineInspectorWorkflowState workflowState = (MachineInspectorWorkflowState)getModelObject();
				workflowState.setViewLink(viewLink);
				
				switchView(mi_resource_utilization_by_cpuChart, TOP_USER_REPORT_PREFIX + NETWORK_VIEW_SUFFIX, target);
			}
		});

	}
	
	/**
	 * Clears earlier feedback first and then switches the report. Any exception becomes the
	 * localized "ERROR_GETTING_DATA" message rather than failing the Ajax request.
	 */
	private void switchView(FusionChart chart, String newReportName, AjaxRequestTarget target) {
		target.appendJavascript(TNTFeedbackPanel.clearFeedBackPanelJS());
		try {
			chart.switchView(newReportName, newReportName, target);
		} catch (Exception e) {
			target.appendJavascript(TNTFeedbackPanel.getFeedbackPanelErrorJS(
			   getLocalizedString("ERROR_GETTING_DATA", null)));					   
		}
	}
	
}
