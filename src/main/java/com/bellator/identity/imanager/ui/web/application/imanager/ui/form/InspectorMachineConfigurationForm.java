/*
 * Builds a machine-configuration report form whose single chart is switched between eight report
 * views (OS, CPU, memory, monitor, screen resolution, NIC, printer, age) by Ajax links. The
 * constructor reads the last chosen view link from the shared MachineInspectorWorkflowState model.
 * It either points the chart at that report and selects the matching tab once the page loads, or
 * lets the chart render its OS default. Each link's click handler writes its own markup id back
 * into that state, so a later construction of the form restores the same view. The handler then
 * swaps the chart's report through switchView.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.application.base.ui.link.AjaxClickable;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.charting.FusionChart;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseInspectorMachineConfigurationForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.MachineInspectorWorkflowState;

import wicket.ajax.AjaxRequestTarget;
import wicket.ajax.markup.html.AjaxLink;
import wicket.behavior.StringHeaderContributor;
import wicket.model.IModel;

public class InspectorMachineConfigurationForm extends BaseInspectorMachineConfigurationForm {
	
	/**
	 * Holds the link most recently clicked; the handlers only read its markup id back from it.
	 */
	private AjaxLink selectedViewLink = null;
	
	/**
	 * Each report name is this prefix plus one view suffix, e.g. "mi_mach_config_by" + "_cpu"
	 * gives "mi_mach_config_by_cpu".
	 */
	static String MACHINE_CONFIG_REPORT_PREFIX = "mi_mach_config_by"; 
	 
	static String OS_VIEW_SUFFIX = "_os";
	static String CPU_VIEW_SUFFIX = "_cpu";
	static String MEM_VIEW_SUFFIX = "_mem";
	static String MONITOR_VIEW_SUFFIX = "_mon";
	static String RES_VIEW_SUFFIX = "_screenres";
	static String NIC_VIEW_SUFFIX = "_nic";
	static String PRINTER_VIEW_SUFFIX = "_pri";
	static String AGE_VIEW_SUFFIX = "_age";
	
	/**
	 * Prefix of the link ids the constructor compares against, e.g. MACHINECONFFORM + "_nicLink".
	 */
	static String MACHINECONFFORM = "inspectorMachineConfigurationForm";

	/**
	 * Overwritten in the constructor from the workflow state before any handler reads it.
	 */
	private String viewLink = MACHINECONFFORM + "_cpuLink";
	
	public InspectorMachineConfigurationForm(String id, IModel model) {
		super(id, model);
		
		// Rendering on load is off until the constructor knows whether a non-default view must be
		// set first; only the default OS path turns it back on.
		mi_mach_config_by_osChart.setRenderOnLoad(false);
		
		// Check if a selected view from the portal is provided
		MachineInspectorWorkflowState workflowState = (MachineInspectorWorkflowState)getModelObject();
		viewLink = workflowState.getViewLink();
		// Default selected report occurs when the form is first loaded.
		if (viewLink == null)
			viewLink = MACHINECONFFORM + "_osLink";
		
		// String.matches tests the whole string as a regular expression, and these patterns have
		// no metacharacters, so this is an exact comparison. The OS link and any unrecognised
		// value skip this branch and get the chart's own default report rendered on load.
		if (viewLink.matches(MACHINECONFFORM + "_cpuLink") || 
			viewLink.matches(MACHINECONFFORM + "_memoryLink") ||
			viewLink.matches(MACHINECONFFORM + "_monitorLink") ||
			viewLink.matches(MACHINECONFFORM + "_nicLink") ||
			viewLink.matches(MACHINECONFFORM + "_printerLink") ||
			viewLink.matches(MACHINECONFFORM + "_ageLink") ||
			viewLink.matches(MACHINECONFFORM + "_screenresLink") )
		{
			// Only one of these tests can match. For example
			// "inspectorMachineConfigurationForm_memoryLink" calls initializeView with
			// "mi_mach_config_by_mem" for both arguments.
			if (viewLink.matches(MACHINECONFFORM + "_cpuLink"))
				mi_mach_config_by_osChart.initializeView(MACHINE_CONFIG_REPORT_PREFIX + CPU_VIEW_SUFFIX, MACHINE_CONFIG_REPORT_PREFIX + CPU_VIEW_SUFFIX);
			if (viewLink.matches(MACHINECONFFORM + "_memoryLink"))
				mi_mach_config_by_osChart.initializeView(MACHINE_CONFIG_REPORT_PREFIX + MEM_VIEW_SUFFIX, MACHINE_CONFIG_REPORT_PREFIX + MEM_VIEW_SUFFIX);
			if (viewLink.matches(MACHINECONFFORM + "_monitorLink"))
				mi_mach_config_by_osChart.initializeView(MACHINE_CONFIG_REPORT_PREFIX + MONITOR_VIEW_SUFFIX, MACHINE_CONFIG_REPORT_PREFIX + MONITOR_VIEW_SUFFIX);
			if (viewLink.matches(MACHINECONFFORM + "_screenresLink"))
				mi_mach_config_by_osChart.initializeView(MACHINE_CONFIG_REPORT_PREFIX + RES_VIEW_SUFFIX, MACHINE_CONFIG_REPORT_PREFIX + RES_VIEW_SUFFIX);
			if (viewLink.matches(MACHINECONFFORM + "_nicLink"))
				mi_mach_config_by_osChart.initializeView(MACHINE_CONFIG_REPORT_PREFIX + NIC_VIEW_SUFFIX, MACHINE_CONFIG_REPORT_PREFIX + NIC_VIEW_SUFFIX);
			if (viewLink.matches(MACHINECONFFORM + "_printerLink"))
				mi_mach_config_by_osChart.initializeView(MACHINE_CONFIG_REPORT_PREFIX + PRINTER_VIEW_SUFFIX, MACHINE_CONFIG_REPORT_PREFIX + PRINTER_VIEW_SUFFIX);
			if (viewLink.matches(MACHINECONFFORM + "_ageLink"))
				mi_mach_config_by_osChart.initializeView(MACHINE_CONFIG_REPORT_PREFIX + AGE_VIEW_SUFFIX, MACHINE_CONFIG_REPORT_PREFIX + AGE_VIEW_SUFFIX);
			
			// Adds a page-head script that, once dojo has loaded, selects the entry with this link
			// id in the widget "view", so the visible tab agrees with the report chosen above. The
			// CDATA comment wrapping keeps the inline script valid inside XHTML markup.
			add(new StringHeaderContributor(new StringBuilder().
					append("<script type=\"text/javascript\" version=\"1.0\"><!--/*--><![CDATA[/*><!--*/\n").
					append("dojo.addOnLoad(function() { dojo.widget.byId('view').setSelection('").append(viewLink).append("'); });").
					append("\n/*-->]]>*/</script>\n").toString()));
		}
		else
			mi_mach_config_by_osChart.setRenderOnLoad(true);
		
		// All eight handlers follow the same three steps and differ only in the link and the
		// report suffix.
		osLink.setClickable(new AjaxClickable() {
			public void onClick(AjaxRequestTarget target) {
				selectedViewLink = osLink;
				// The constructor compares this id against MACHINECONFFORM + "_xxLink", so the
				// view is restored only when the markup ids take that form.
				viewLink = selectedViewLink.getMarkupId();
				// Sets the selected view link in the parent portlet
				MachineInspectorWorkflowState workflowState = (MachineInspectorWorkflowState)getModelObject();
				// Recording the choice in the shared model is what lets the next construction of
				// the form reopen this view.
				workflowState.setViewLink(viewLink);
				
				// The OS handler goes through switchView like the others, even though the OS view
				// needs no initializeView call at construction.
				switchView(mi_mach_config_by_osChart, MACHINE_CONFIG_REPORT_PREFIX + OS_VIEW_SUFFIX, target);
			}
		});

		cpuLink.setClickable(new AjaxClickable() {
			public void onClick(AjaxRequestTarget target) {
				selectedViewLink = cpuLink;
				viewLink = selectedViewLink.getMarkupId();
				
				// Sets the selected view link in the parent portlet
				MachineInspectorWorkflowState workflowState = (MachineInspectorWorkflowState)getModelObject();
				workflowState.setViewLink(viewLink);
				
				switchView(mi_mach_config_by_osChart, MACHINE_CONFIG_REPORT_PREFIX + CPU_VIEW_SUFFIX, target);
			}
		});

		memoryLink.setClickable(new AjaxClickable() {
			public void onClick(AjaxRequestTarget target) {
				selectedViewLink = memoryLink;
				viewLink = selectedViewLink.getMarkupId();
				
				// Sets the selected view link in the parent portlet
				MachineInspectorWorkflowState workflowState = (MachineInspectorWorkflowState)getModelObject();
				workflowState.setViewLink(viewLink);
				
				switchView(mi_mach_config_by_osChart, MACHINE_CONFIG_REPORT_PREFIX + MEM_VIEW_SUFFIX, target);
			}
		});

		monitorLink.setClickable(new AjaxClickable() {
			public void onClick(AjaxRequestTarget target) {
				selectedViewLink = monitorLink;
				viewLink = selectedViewLink.getMarkupId();
				
				// Sets the selected view link in the parent portlet
				MachineInspectorWorkflowState workflowState = (MachineInspectorWorkflowState)getModelObject();
				workflowState.setViewLink(viewLink);
				
				switchView(mi_mach_config_by_osChart, MACHINE_CONFIG_REPORT_PREFIX + MONITOR_VIEW_SUFFIX, target);
			}
		});

		nicLink.setClickable(new AjaxClickable() {
			public void onClick(AjaxRequestTarget target) {
				selectedViewLink = nicLink;				
				viewLink = selectedViewLink.getMarkupId();
				
				// Sets the selected view link in the parent portlet
				MachineInspectorWorkflowState workflowState = (MachineInspectorWorkflowState)getModelObject();
				workflowState.setViewLink(viewLink);
				
				switchView(mi_mach_config_by_osChart, MACHINE_CONFIG_REPORT_PREFIX + NIC_VIEW_SUFFIX, target);
			}
		});

		printerLink.setClickable(new AjaxClickable() {
			public void onClick(AjaxRequestTarget target) {
				selectedViewLink = printerLink;
				viewLink = selectedViewLink.getMarkupId();
				
				// Sets the selected view link in the parent portlet
				MachineInspectorWorkflowState workflowState = (MachineInspectorWorkflowState)getModelObject();
				workflowState.setViewLink(viewLink);
				
				switchView(mi_mach_config_by_osChart, MACHINE_CONFIG_REPORT_PREFIX + PRINTER_VIEW_SUFFIX, target);
			}
		});

		ageLink.setClickable(new AjaxClickable() {
			public void onClick(AjaxRequestTarget target) {
				selectedViewLink = ageLink;
				viewLink = selectedViewLink.getMarkupId();
				
				// Sets the selected view link in the parent portlet
				MachineInspectorWorkflowState workflowState = (MachineInspectorWorkflowState)getModelObject();
				workflowState.setViewLink(viewLink);
				
				switchView(mi_mach_config_by_osChart, MACHINE_CONFIG_REPORT_PREFIX + AGE_VIEW_SUFFIX, target);
			}
		});

		screenresLink.setClickable(new AjaxClickable() {
			public void onClick(AjaxRequestTarget target) {
				selectedViewLink = screenresLink;
				viewLink = selectedViewLink.getMarkupId();
				
				// Sets the selected view link in the parent portlet
				MachineInspectorWorkflowState workflowState = (MachineInspectorWorkflowState)getModelObject();
				workflowState.setViewLink(viewLink);
				
				switchView(mi_mach_config_by_osChart, MACHINE_CONFIG_REPORT_PREFIX + RES_VIEW_SUFFIX, target);
			}
		});
	}
	
	/**
	 * Swaps the chart's report inside the current Ajax request and reports failure through the
	 * feedback panel instead of letting the exception escape the request.
	 */
	private void switchView(FusionChart chart, String newReportName, AjaxRequestTarget target) {
		// The clear script is appended before the switch, so a message left by an earlier failed
		// click is removed whether or not this switch succeeds.
		target.appendJavascript(TNTFeedbackPanel.clearFeedBackPanelJS());
		try {
			// The report name is passed as both of the first two arguments, the same way the
			// constructor calls initializeView.
			chart.switchView(newReportName, newReportName, target);
		} catch (Exception e) {
			// Any exception is turned into the localized "ERROR_GETTING_DATA" message shown by
			// client-side script.
			target.appendJavascript(TNTFeedbackPanel.getFeedbackPanelErrorJS(
					getLocalizedString("ERROR_GETTING_DATA", null)));					   
		}
	}
}
