/*
 * Turns a priority request parameter into a preset list of asset priorities on the priority
 * provider. Deserialization only acts on one specific value, and serialization always yields an
 * empty string, so the parameter is effectively one-way.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.serializer;

import com.bellator.identity.common.ui.web.framework.workflow.serializer.WorkflowParameterSerializer;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.AssetPriority;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.AssetPriorityConstants;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.PriorityProvider;

public class AssetPriorityWorkflowParameterSerializer implements WorkflowParameterSerializer
{
	private PriorityProvider priorityProvider = null;
	private AssetPriorityConstants assetPriorities = null;

	public AssetPriorityWorkflowParameterSerializer(PriorityProvider priorityProvider, AssetPriorityConstants assetPriorities)
	{
		super();
		this.priorityProvider = priorityProvider;
		this.assetPriorities = assetPriorities;
	}

	public void deSerializeValue(String value)
	{
		// Only the exact string 1 acts. Null or any other value leaves the provider's priorities
		// unchanged. For example, priority=1 sets a two-element array: important first, then
		// critical.
		if (value != null && value.equals("1"))
		{
			priorityProvider.setPriorities(new AssetPriority[]{assetPriorities.getImportant(), assetPriorities.getCritical()});
		}
	}

	public String getParameterName()
	{
		return "priority";
	}

	public String serializeValue()
	{
		// Always empty, whatever priorities the provider currently holds.
		return "";
	}

	public boolean supportsArrays()
	{
		return false;
	}

	public Object clone() throws CloneNotSupportedException
	{
		AssetPriorityWorkflowParameterSerializer clone = null;
		// The clone shares the provider and the constants object with this instance.
		clone = (AssetPriorityWorkflowParameterSerializer) super.clone();
		return clone;
	}
}
