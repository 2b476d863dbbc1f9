package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.ui.web.framework.domain.PageableList;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryException;
import com.bellator.identity.common.ui.web.framework.js.JSUtil;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.VmDetailsLinkGenerator;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.StringProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.DatastoreQueryParameters;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseDatastoreDetailsForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.DatastoreInspectorWorkflowState;

import java.util.Date;

import wicket.Response;
import wicket.ajax.AbstractDefaultAjaxBehavior;
import wicket.ajax.AjaxRequestTarget;
import wicket.behavior.StringHeaderContributor;
import wicket.markup.html.WebPage;
import wicket.model.IModel;
import wicket.model.PropertyModel;

/**
 * Turns on ajax time behavior and adds necessary javascript to the display.
 */
public class DatastoreDetailsForm extends BaseDatastoreDetailsForm {
	/**
	 * Resolved once in the constructor; both ajax behaviours write this same instance back into
	 * the request's workflows on each callback.
	 */
	private DatastoreInspectorWorkflowState boundDatastoreInspectorWorkflowState=null;
	private ViewDatastoreStatisticsBehavior viewDatastoreStatisticsBehavior=null;;
	private ViewVmDetailsStatisticsBehavior viewVmDetailsStatisticsBehavior=null;;
	
	
	/**
	 * Stays true unless a report is shown when the page loads; when true, the onload script closes
	 * the trend section.
	 */
	private boolean closeTrendSectionOnLoad = true; //stays true unless a report is displayed on page loading


	public DatastoreDetailsForm(String componentName, IModel model) {
		super(componentName, model);
		boundDatastoreInspectorWorkflowState = IManagerApplication.getRequestDomain().getDatastoreInspectorWorkflowState();
		
		/**
		 * Create the ajax behaviors here and perform setting up
		 */
		viewDatastoreStatisticsBehavior = new ViewDatastoreStatisticsBehavior();
		viewVmDetailsStatisticsBehavior = new ViewVmDetailsStatisticsBehavior();
		
		add(viewDatastoreStatisticsBehavior);
		add(viewVmDetailsStatisticsBehavior);
		
		// add the javascript text to the header
		add(new StringHeaderContributor(new PropertyModel(this, "onLoadJS")));
		
		//Initial VM List drop down menu is disabled.
		vmList.setEnabled(false);
		//Add markup output to the lists that are updated via AJAX
		storageName.setOutputMarkupId(true);
		// Components repainted through AjaxRequestTarget.addComponent need a markup id in the
		// output.
		vmDetailsStorageName.setOutputMarkupId(true);
		timePeriodStart.setOutputMarkupId(true);
		timePeriodEnd.setOutputMarkupId(true);
				
		//Report was produced and displayed in the web UI, display trend data
		if(boundDatastoreInspectorWorkflowState.isHasDatastore()){
			//Open trend section on page load is desirable in this case
			closeTrendSectionOnLoad = false;
			datastoreTrendContainer.setRenderOnLoad(true);
		}
		
		if(boundDatastoreInspectorWorkflowState.isShowVms()){
			vmList.setEnabled(true);
		}
		
		//Assign the built VmDetailsLinkGenerator to the workflow state
		boundDatastoreInspectorWorkflowState.setVmDetailsLinkGenerator(new VmDetailsLinkGenerator(new int[]{0, 2}, new StringProvider(){

			@Override
			public String getString() {
				// The URL is read on each call rather than stored, so it comes from the behaviour
				// as it is at render time.
				return viewVmDetailsStatisticsBehavior.getCallbackUrl().toString();
			}
		
		}, null));
	}

	// get the javascript code to be launched on body's onload event
	public String getOnLoadJS() {
		String onLoadJS = "";

		// This variable is also written by ViewDatastoreStatisticsBehavior's head contribution;
		// both point to the same callback.
		onLoadJS = "var viewLinkCallbackUrl = '" + viewDatastoreStatisticsBehavior.getCallbackUrl() + "';\n";
		// applied strategy here is add JS functions directly discarding any
		// kind of encapsulation.
		if (closeTrendSectionOnLoad) {
			onLoadJS += "dojo.addOnLoad(function() {\n"
					+ JSUtil.createFunctionCall("closeTrendSection",
							null) + "\n});";
		}

		// The detail section is always closed on load. It opens only through the VM drill-down
		// callback.
		onLoadJS += "dojo.addOnLoad(function() {\n"
				+ JSUtil.createFunctionCall("closeDetailSection", null) + "\n});";

		// The comment-wrapped CDATA markers keep the script valid whether it is parsed as HTML or
		// as XHTML.
		return "<script type=\"text/javascript\" version=\"1.0\"><!--/*--><![CDATA[/*><!--*/\n" + onLoadJS
				+ "\n/*-->]]>*/</script>\n";
	}

	/** Used for storage drill down */
	private class ViewDatastoreStatisticsBehavior extends AbstractDefaultAjaxBehavior {
		
		protected void onRenderHeadInitContribution(Response response) {
			String onLoadJS = "<script type=\"text/javascript\" version=\"1.0\"><!--/*--><![CDATA[/*><!--*/\n" +
			"var viewLinkCallbackUrl = '" + getCallbackUrl() + "';\n" +
			"\n/*-->]]>*/</script>\n";
			
			response.println(onLoadJS);				

			super.onRenderHeadInitContribution(response);
		}
		
		/**
		 * The bound state is put back before the import, so the import updates this page's
		 * instance and not a new one.
		 */
		protected void respond(AjaxRequestTarget target) {
			
			// Add the workflow state to the request's workflows
			IManagerApplication.getRequestDomain().getWorkflows().put(
			DatastoreInspectorWorkflowState.NAME,
			boundDatastoreInspectorWorkflowState);
			
			// Import the workflow state from the request cycle
			IManagerApplication.getRequestDomain().importWorkflowStateFromRequestCycle((WebPage) this.getComponent().getPage());

			target.appendJavascript(JSUtil.createFunctionCall("openTrendSection", null));
				
			try {
				datastoreTrendContainer.updateData(target, ((PageableList)datastoreTrendContainer.getModelObject()));
			} catch (QueryException e1) {
				// Log that the trend data could not be loaded
				LoggingObject.createLog(getClass()).error("Error", e1);
			}
				
			//need to add target for drop down after updating chart or the hidden drop down selections will not be rendered properly
			target.addComponent(storageName);

		}
	}
	
	/** ajax logic triggered for vm drilldown */
	private class ViewVmDetailsStatisticsBehavior extends AbstractDefaultAjaxBehavior {
		
		protected void onRenderHeadInitContribution(Response response) {
			
			super.onRenderHeadInitContribution(response);
		}

		
		protected void respond(AjaxRequestTarget target) {
			// Add the workflow state to the request's workflows
			IManagerApplication.getRequestDomain().getWorkflows().put(
			DatastoreInspectorWorkflowState.NAME,
			boundDatastoreInspectorWorkflowState);
			
			// Import the workflow state from the request cycle
			IManagerApplication.getRequestDomain().importWorkflowStateFromRequestCycle((WebPage) this.getComponent().getPage());
			
			DatastoreInspectorWorkflowState dwfs = (DatastoreInspectorWorkflowState)
				IManagerApplication.getRequestDomain().getWorkflows().get(
			DatastoreInspectorWorkflowState.NAME
			);

			// The drill-down window is switched to a custom date range, so the start and end dates
			// computed below are used.
			dwfs.setDateType("custom");
			DatastoreQueryParameters vmDetailsQP = ((DatastoreQueryParameters) dwfs.getPagedVMDetails().getQueryParameters());
			
			// Drill down over one hour when the report range is longer than an hour (3600000 ms),
			// otherwise over one minute (60000 ms)
			if ( ((DatastoreQueryParameters) boundDatastoreInspectorWorkflowState.getQueryParameters()).getEndDate().getTime()
					- ((DatastoreQueryParameters) boundDatastoreInspectorWorkflowState.getQueryParameters()).getStartDate().getTime() > 3600000L ){
				// The window ends 1 ms before the next boundary. For example, a start of
				// 10:00:00.000 gives an end of 10:59:59.999, so adjacent windows do not overlap.
				vmDetailsQP.setEndDate(new Date(vmDetailsQP.getStartDate().getTime()+3600000L - 1));
				
			} else {
				vmDetailsQP.setEndDate(new Date(vmDetailsQP.getStartDate().getTime()+60000L - 1));
			}
			
			try {
				vmList.setEnabled(true);
				vmList.updateData(target, ((PageableList) vmList.getModelObject()));
			} catch (QueryException e) {
				LoggingObject.createLog(getClass()).error("Error updating drilldown VM list", e);
			}
			
			target.addComponent(vmDetailsStorageName);
			target.addComponent(timePeriodStart);
			target.addComponent(timePeriodEnd);
			
			target.appendJavascript(JSUtil.createFunctionCall("openDetailSection", null));		
		}
	
	}
}
