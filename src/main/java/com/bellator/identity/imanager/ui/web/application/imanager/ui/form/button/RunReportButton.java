/*
 * Submit button that processes its workflow state, checks its date range, saves it in the session
 * and then runs the base submit. The state comes from the constructor model, which is cleared
 * afterwards. A separate handler copies the state into the request's workflow of the same name and
 * reloads the current page class.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button;

import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.common.ui.web.framework.workflow.ProcessableWorkflowState;
import com.bellator.identity.common.ui.web.framework.workflow.WorkflowState;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.util.IManagerPageUtil;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.InspectorWorkflowState;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.MachineInspectorWorkflowState;

import wicket.Session;
import wicket.model.IModel;

@SuppressWarnings({ "unchecked" })
public class RunReportButton extends SubmitButton {

	// The stored state must also be an InspectorWorkflowState, because onSubmit casts it to that
	// type when saving.
	ProcessableWorkflowState workflowStateModel = null;
	
	public RunReportButton(String id, IModel model) {
		super(id, model);
		workflowStateModel = (ProcessableWorkflowState) model.getObject(null);
		setModel(null);
		initializeSumbitHandler();
	}

	public RunReportButton(String id) {
		super(id);
		initializeSumbitHandler();
	}

	protected void onSubmit() {
		if(workflowStateModel != null) {
			workflowStateModel.processWorkflowState();
		}
		if(workflowStateModel instanceof MachineInspectorWorkflowState) {
			MachineInspectorWorkflowState wfs = (MachineInspectorWorkflowState) workflowStateModel;
			// Only machine inspector states get this check. A start later than the end, compared
			// in milliseconds, queues a session error, but saving and the base submit still
			// follow.
			if (wfs.getStartDate().getTime() > wfs.getEndDate().getTime()) {
				Session.get().error(getLocalizer().getString("applicationDomain.siteDomainRoot.constants.customReportUI.error.list.dateRange", null));
			}
		}
		IManagerApplication.getSessionDomain().getIManagerSession().saveInspectorWorkflowState((InspectorWorkflowState) workflowStateModel);
		// The base submit runs last, after the state has been processed and saved.
		super.onSubmit();
	}
	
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
