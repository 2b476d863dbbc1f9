/*
 * Looks up a WorkflowState by its String id through a single method.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider;

import com.bellator.identity.common.ui.web.framework.workflow.WorkflowState;

public interface WorkflowProvider {
	WorkflowState getWorkflow(final String id);
}
