/*
 * Navigates between inspector and assessment report pages. The target page comes from a hidden
 * form field named reportPageName, looked up in a fixed map from short names to page classes.
 * Before forwarding, onSubmit processes the held workflow state when it can be processed, checks
 * its date range, saves it in the session and publishes it for the current request, using a
 * different request-domain slot per state type. A separate submit handler only copies the held
 * state into the request's workflow of the same name and reloads the current page.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button;

import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.framework.workflow.ProcessableWorkflowState;
import com.bellator.identity.common.ui.web.framework.workflow.WorkflowState;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.AssessmentApplicationDetailsPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.AssessmentConfigurationClustersPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.AssessmentMachineActivityPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.AssessmentMachineConfigurationPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.AssessmentReportsActivityPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.AssessmentResourceUtilizationPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.AssessmentTrendAnalysisPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.AssessmentUserDetailsPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.AssessmentVDIFitPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.AssessmentVDIUXPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerApplicationReportPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerDatastoreInspectorPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerDesktop360Page;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerDetailAuditPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerMachineInspectorActivityPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerMachineInspectorApplicationTrendsPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerMachineInspectorDisplayProtocolPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerMachineInspectorTopConsumersPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerMachineInspectorTrendAnalysisPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerNetworkMapPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.InspectionReportsActivityPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.InspectorApplicationDetailsPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.InspectorHostActivityPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.InspectorUserDetailsPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.util.IManagerPageUtil;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.DatastoreInspectorWorkflowState;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.InspectorWorkflowState;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.MachineInspectorWorkflowState;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.ReportWorkflowState;

import java.util.HashMap;

import wicket.Session;
import wicket.model.IModel;

@SuppressWarnings({ "unchecked" })
public class InspectorNavButton extends SubmitButton {
	// The workflow state read from the constructor model. It stays null with the one-argument
	// constructor, and every state step in onSubmit and in the handler is then skipped.
	InspectorWorkflowState workflowStateModel = null;
	// Maps the values the reportPageName hidden field may carry to page classes; for example,
	// "byHost" maps to InspectorHostActivityPage. Only the two-argument constructor fills it, so
	// with the one-argument constructor every lookup misses and onSubmit reloads the current page.
	private HashMap<String, Class> linkPages = new HashMap<String, Class>();
	public InspectorNavButton(String id, IModel model) {
		super(id, model);
		// The state is read once through the model with a null component argument, and the
		// button's model is then cleared. From then on, the state is reached only through
		// workflowStateModel.
		workflowStateModel = (InspectorWorkflowState) model.getObject(null);
		setModel(null);
		
		linkPages.put("vdiFit", AssessmentVDIFitPage.class);
		linkPages.put("configClus", AssessmentConfigurationClustersPage.class);
		linkPages.put("machineConf", AssessmentMachineConfigurationPage.class);
		linkPages.put("resUtil", AssessmentResourceUtilizationPage.class);
		linkPages.put("vdiFitTrends", AssessmentTrendAnalysisPage.class);
		linkPages.put("byMachine",AssessmentMachineActivityPage.class);
		linkPages.put("byApp",AssessmentApplicationDetailsPage.class);
		linkPages.put("byUser", AssessmentUserDetailsPage.class);
		linkPages.put("inspReports", AssessmentReportsActivityPage.class);
		linkPages.put("vdiUXScatter", AssessmentVDIUXPage.class);
		linkPages.put("vdiUXTrends", IManagerMachineInspectorTrendAnalysisPage.class);
		linkPages.put("topConsumers", IManagerMachineInspectorTopConsumersPage.class);
		linkPages.put("appTrends", IManagerMachineInspectorApplicationTrendsPage.class);
		linkPages.put("byMachineDiag", IManagerMachineInspectorActivityPage.class);
		linkPages.put("byDeskAppDiag", InspectorApplicationDetailsPage.class);
		linkPages.put("byUserDiag", InspectorUserDetailsPage.class);
		linkPages.put("byMachineDetails", InspectionReportsActivityPage.class);
		linkPages.put("byHost", InspectorHostActivityPage.class);
		linkPages.put("byNetworkApp",IManagerApplicationReportPage.class);
		linkPages.put("byNetworkDetails",IManagerDetailAuditPage.class);
		linkPages.put("byDatastore", IManagerDatastoreInspectorPage.class);
		linkPages.put("networkMap", IManagerNetworkMapPage.class);
		linkPages.put("desktop360", IManagerDesktop360Page.class);
		linkPages.put("byDisplayProtocol", IManagerMachineInspectorDisplayProtocolPage.class);
		
		// The handler is registered after the map is filled. The anonymous handler reads
		// workflowStateModel when it runs, not when it is created.
		initializeSumbitHandler();
	}

	public InspectorNavButton(String id) {
		super(id);
		initializeSumbitHandler();
	}

	protected void onSubmit() {
		BaseForm f = (BaseForm) this.getForm();
		// A name that is not a key of linkPages yields null here, and the end of this method turns
		// that into a reload of the current page. The hidden field must hold a non-null model
		// object, because toString is called on it.
		Class reportPageClass  = linkPages.get(f.getHiddenField("reportPageName").getModelObject().toString());
		 
		// Processing runs before the type-specific branches below, so the dates that are checked
		// and the state that is saved are the processed values.
		if( workflowStateModel != null && workflowStateModel instanceof  ProcessableWorkflowState ){
			ProcessableWorkflowState pws = (ProcessableWorkflowState ) workflowStateModel;
			pws.processWorkflowState();
		} 
		if( workflowStateModel != null && workflowStateModel instanceof  MachineInspectorWorkflowState ){
			MachineInspectorWorkflowState wfs = (MachineInspectorWorkflowState ) workflowStateModel;
			// Dates are compared in milliseconds, so equal start and end pass. A start of 2000
			// against an end of 1000 queues a localized error on the session, yet the state is
			// still saved and the request still forwarded.
			if (wfs.getStartDate().getTime() > wfs.getEndDate().getTime()) {
				Session.get().error(getLocalizer().getString("applicationDomain.siteDomainRoot.constants.customReportUI.error.list.dateRange", null));
			}
			
			IManagerApplication.getSessionDomain().getIManagerSession().saveInspectorWorkflowState(workflowStateModel);
			// A machine inspector state is copied into the request's existing instance. The two
			// branches below instead put this same object into the request workflows map under the
			// state type's NAME.
			IManagerApplication.getRequestDomain().getMachineInspectorWorkflowState().copyState(workflowStateModel);
		} else if (workflowStateModel != null && workflowStateModel instanceof DatastoreInspectorWorkflowState) {
			DatastoreInspectorWorkflowState wfs = (DatastoreInspectorWorkflowState ) workflowStateModel;
			if (wfs.getStartDate().getTime() > wfs.getEndDate().getTime()) {
				Session.get().error(getLocalizer().getString("applicationDomain.siteDomainRoot.constants.customReportUI.error.list.dateRange", null));
			}
			
			IManagerApplication.getSessionDomain().getIManagerSession().saveInspectorWorkflowState(workflowStateModel);
			IManagerApplication.getRequestDomain().getWorkflows().put(DatastoreInspectorWorkflowState.NAME, wfs);
		} else if (workflowStateModel != null && workflowStateModel instanceof ReportWorkflowState) {
			ReportWorkflowState wfs = (ReportWorkflowState ) workflowStateModel;
			if (wfs.getStartDate().getTime() > wfs.getEndDate().getTime()) {
				Session.get().error(getLocalizer().getString("applicationDomain.siteDomainRoot.constants.customReportUI.error.list.dateRange", null));
			}
			IManagerApplication.getSessionDomain().getIManagerSession().saveInspectorWorkflowState(workflowStateModel);
			IManagerApplication.getRequestDomain().getWorkflows().put(ReportWorkflowState.NAME, wfs);
		}
		
		// Falling back to the page's own class covers both an unknown page name and a button built
		// without the page map.
		if(reportPageClass != null){
			IManagerPageUtil.forwardRequest(this.getPage(), reportPageClass );
		}
		else {
			IManagerPageUtil.forwardRequest(this.getPage(), (Class)getPage().getClass() );
		}
	}

	// Installs a handler that copies the held state into the request-domain workflow registered
	// under the state's name, then reloads the current page class. The workflows map must hold a
	// WorkflowState for that name, since the lookup result is cast and used directly.
	public void initializeSumbitHandler() {
		setSubmitHandler(new SubmitHandler() {
			public void onSubmit() {
				if(workflowStateModel != null) {
					((WorkflowState)IManagerApplication.getRequestDomain().getWorkflows().get(workflowStateModel.getName())).copyState(workflowStateModel);
				}
				
				IManagerPageUtil.forwardRequest(getPage(), (Class)getPage().getClass());
			}
		});
	}
}
