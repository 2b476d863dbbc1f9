/*
 * Sets up the datastore inspection criteria form around the request's datastore inspector workflow
 * state, captured once at construction. The single source-asset filter gets a criteria provider
 * that re-imports workflow state from the page's request and then returns the report workflow
 * state's criteria. The refresh-report button gets a handler that flags a start date later than
 * the end date and then stores the bound state in the request's workflows under the inspector's
 * name.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.common.ui.web.framework.domain.CriteriaProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseDatastoreInspectionCriteriaForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.DatastoreInspectorWorkflowState;

import wicket.markup.html.WebPage;
import wicket.model.IModel;

public class DatastoreInspectionCriteriaForm extends BaseDatastoreInspectionCriteriaForm{
	
	private DatastoreInspectorWorkflowState boundDatastoreInspectorWorkflowState = null;


	public DatastoreInspectionCriteriaForm(String componentName, IModel model) {
		super(componentName, model);
		// Both anonymous classes below read this one captured instance rather than looking the
		// state up again.
		boundDatastoreInspectorWorkflowState = IManagerApplication.getRequestDomain().getDatastoreInspectorWorkflowState();

		//Inject the CriteriaProvider
		filterSourceAssetSingle.setCriteriaProvider(new CriteriaProvider() {
			public String getCriteria() {
				// Refresh the workflow state from the request before reading the report criteria
				IManagerApplication.getRequestDomain(filterSourceAssetSingle).importWorkflowStateFromRequest((WebPage) filterSourceAssetSingle.getPage());
				return IManagerApplication.getRequestDomain(filterSourceAssetSingle).getReportWorkflowState().getCriteria();
			}

			public void setCriteria(String crit) {
				// Intentionally empty
			}

		});
		
	
		refreshReport.setSubmitHandler(new SubmitHandler(){
			public void onSubmit() {
				if(getLog().isDebugEnabled()) {
					getLog().debug("start:"+boundDatastoreInspectorWorkflowState.getStartDate()+"-"+boundDatastoreInspectorWorkflowState.getStartTime()+" end:"+boundDatastoreInspectorWorkflowState.getEndDate()+"-"+boundDatastoreInspectorWorkflowState.getEndTime());
				}
				// Millisecond values are compared, so equal start and end dates pass without
				// error.
				if (boundDatastoreInspectorWorkflowState.getStartDate().getTime() > boundDatastoreInspectorWorkflowState.getEndDate().getTime() ) {
					error(getLocalizer().getString("applicationDomain.siteDomainRoot.constants.customReportUI.error.list.dateRange", null));
				}
				// This runs even when the date-range error was just recorded.
				IManagerApplication.getRequestDomain().getWorkflows().put(DatastoreInspectorWorkflowState.NAME, boundDatastoreInspectorWorkflowState);
			}
		});
	}
}
