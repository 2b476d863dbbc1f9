/*
 * Keeps the state of a desktop application list view, plus the name of the chosen action. It
 * extends ListViewWorkflowState directly, so it has no data-object loader and no id-based
 * selection serializer.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow;

import com.bellator.identity.common.data.DesktopApplication;
import com.bellator.identity.common.ui.web.framework.domain.query.DefaultQueryParametersImpl;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryParameters;
import com.bellator.identity.common.ui.web.framework.workflow.ListViewWorkflowState;

public class DesktopApplicationWorkflowState extends ListViewWorkflowState<DesktopApplication,QueryParameters> {
		
	public static String NAME = "desktopApplication";

	private String selectedAction = null;


	public String getSelectedAction() {
		return selectedAction;
	}

	public void setSelectedAction(String selectedAction) {
		this.selectedAction = selectedAction;
	}
	 

	/**
	 * Uses a new DefaultQueryParametersImpl but declares the wider QueryParameters type, and
	 * selectedAction starts as null.
	 */
	public DesktopApplicationWorkflowState(int maxRecordsPerPage) {
        super(NAME,new DefaultQueryParametersImpl(),maxRecordsPerPage);
    }
	
}
