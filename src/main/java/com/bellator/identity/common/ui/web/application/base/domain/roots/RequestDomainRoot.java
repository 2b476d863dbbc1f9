/*
 * Per-request domain state: the logged-in user, the current page and request, and a map of named
 * workflow states. Workflow state travels through page parameters: exportWorkflowState writes each
 * state plus a "workflows" key listing their names joined by "_", and the import methods read that
 * key back, split it and let each named state import the same parameter map. Each import path is
 * guarded by a flag so it runs at most once per instance. Request, page, user and context are
 * transient, so after deserialization they are null until set again.
 */
package com.bellator.identity.common.ui.web.application.base.domain.roots;

import com.bellator.identity.common.data.ServiceContext;
import com.bellator.identity.common.data.ServiceContextHolder;
import com.bellator.identity.common.data.User;
import com.bellator.identity.common.ui.web.application.base.domain.data.provider.LocalizerProvider;
import com.bellator.identity.common.ui.web.framework.error.PageMessage;
import com.bellator.identity.common.ui.web.framework.workflow.ProcessableWorkflowState;
import com.bellator.identity.common.ui.web.framework.workflow.WorkflowState;
import com.bellator.identity.common.ui.web.framework.workflow.WorkflowStateMap;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;

import wicket.Application;
import wicket.Component;
import wicket.Localizer;
import wicket.PageParameters;
import wicket.markup.html.WebPage;
import wicket.protocol.http.WebRequest;

public class RequestDomainRoot implements Serializable, LocalizerProvider {

	private PageMessage curError = null;
	private transient WebRequest request = null;
	private transient WebPage curPage = null;
	/**
	 * Cached after the first successful lookup.
	 */
	private transient User authenticatedUser = null;
	private WorkflowStateMap workflows = null;

	private static String WORKFLOWN_NAMES_KEY = "workflows";
	private static String WORKFLOW_NAME_SEPARATOR="_";
	private boolean workflowsImported = false;
	private boolean workflowsImportedFromRequestCycle = false;
	/**
	 * Needed by getAuthenticatedUser; set only by the two-argument constructor.
	 */
	private transient ServiceContextHolder authenticationContext = null;
	
	public RequestDomainRoot() {
		
	}
	
	public RequestDomainRoot(ServiceContextHolder authenticationContext, WorkflowStateMap workflowStateMap) {
		this.authenticationContext = authenticationContext;
		this.workflows = workflowStateMap;
	}
	
	public User getAuthenticatedUser() {
		
		// Lazily resolved from the service context on first access
		if(authenticatedUser == null){
			// If the service context is null the method returns null and tries again on the next
			// call.
			ServiceContext serviceContext = authenticationContext.getServiceContext();
			if(serviceContext != null){
				authenticatedUser= serviceContext.getUser();
			}
		}
		return authenticatedUser;
	}

	public String getUsername() {
		return "TempUser";
	}

	public void setRequest(WebRequest request) {
		this.request = request;
	}
	
	public WebPage getPage() {
		return curPage;
	}

	public void setPage(WebPage newPage) {
		this.curPage = newPage;
	}
	
	
	public Map<String, WorkflowState> getWorkflows() {
		return this.workflows;
	}
	
	public void setWorkflowStateMap(WorkflowStateMap workflowStateMap) {
		this.workflows = workflowStateMap;
	}

	/**
	 * Requires setRequest to have been called, since it reads this.request's parameters.
	 */
	public void importWorkflowStateFromRequest(WebPage curPage) {
		if (this.workflowsImported) {
			return;
		}
		
		this.setPage(curPage);
		this.importWorkflowState(this.request.getParameterMap());
		this.workflowsImported = true;
	}

	public void importWorkflowStateFromRequestCycle(WebPage curPage) {
		if(this.workflowsImportedFromRequestCycle) {
			return;
		}
		
		this.setPage(curPage);
		this.importWorkflowState(curPage.getRequestCycle().getRequest().getParameterMap());
		this.workflowsImportedFromRequestCycle = true;
	}

	/**
	 * Shares the request-cycle flag, so a call here blocks a later
	 * importWorkflowStateFromRequestCycle and the reverse; unlike the other two it leaves the
	 * current page unchanged.
	 */
	public void importWorkflowStateFromWebComponent(Component webComponent) {
		if(this.workflowsImportedFromRequestCycle) {
			return;
		}
		
		this.importWorkflowState(webComponent.getRequestCycle().getRequest().getParameterMap());
		this.workflowsImportedFromRequestCycle = true;
	}

	public void importWorkflowState(Map pageParametersMap) {
		// Only the presence of "mergeState" matters; its value is ignored and passed to the map
		// lookup as a flag.
		boolean mergePrev = pageParametersMap.containsKey("mergeState");
		String[] workflowStateNameParts = this.getWorkflowNamesFromMap(pageParametersMap);

		for(String workflowStateName: workflowStateNameParts) {
			WorkflowState workflowState = this.workflows.get(workflowStateName, mergePrev);
			// Names the map does not resolve are skipped; a state that can process itself does so
			// right after importing.
			if(workflowState != null) {
				workflowState.importState(pageParametersMap);
				
				if(workflowState instanceof ProcessableWorkflowState) {
					((ProcessableWorkflowState)workflowState).processWorkflowState();
				}
			}
		}
	}

	public PageParameters exportWorkflowState() {
		PageParameters pageParameters = new PageParameters();
		// With no map the result has no "workflows" key at all, so a later import finds no names.
		if(this.workflows == null) {
			return pageParameters;
		}
		
		// For states named "search" and "detail" this builds "search_detail" under the "workflows"
		// key.
		String workflowStateNames="";
		for(Iterator workflowStates = this.workflows.values().iterator(); workflowStates.hasNext();) {
			WorkflowState workflowState = (WorkflowState)workflowStates.next();
			workflowState.exportState(pageParameters);
			workflowStateNames += workflowState.getName();
			if(workflowStates.hasNext()) {
				workflowStateNames += WORKFLOW_NAME_SEPARATOR;
			}
		}
		pageParameters.put(WORKFLOWN_NAMES_KEY,workflowStateNames);
		return pageParameters;
				
	}

	public String[] getWorkflowNamesFromRequest() {
		return getWorkflowNamesFromMap(request.getParameterMap());
	}
	
	private String[] getWorkflowNamesFromMap(Map pageParametersMap) {
		String workflowStateNames = null;
		if(pageParametersMap.get(WORKFLOWN_NAMES_KEY) != null) {
			// Servlet-style maps hold String[] values; only the first value is used.
			if(pageParametersMap.get(WORKFLOWN_NAMES_KEY).getClass().isArray()) {
				String[] workflowStateNamesArr = (String[])pageParametersMap.get(WORKFLOWN_NAMES_KEY);
				workflowStateNames = workflowStateNamesArr[0];
			}
			else {
				workflowStateNames = (String)pageParametersMap.get(WORKFLOWN_NAMES_KEY);					
			}
		}
		if(workflowStateNames == null) {
			return new String[0];
		}
		// A name that contains "_" comes back as separate names; an empty value splits to one
		// empty name.
		String[] workflowStateNameParts = workflowStateNames.split(WORKFLOW_NAME_SEPARATOR);
		return workflowStateNameParts;
		
	}

	public Localizer getLocalizer() {
		// Without a current page the application-wide localizer from the resource settings is
		// used.
		if(this.getPage() == null) {
			return Application.get().getResourceSettings().getLocalizer();
		}
		else
		{
			return this.getPage().getLocalizer();
		}
	}

	
}
