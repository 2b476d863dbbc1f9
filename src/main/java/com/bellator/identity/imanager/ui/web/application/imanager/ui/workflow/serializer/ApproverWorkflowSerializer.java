/*
 * Wraps another user array serializer under a caller-chosen parameter name. It passes single and
 * array deserialization straight through to that serializer, while both serialize methods return
 * null. The wrapped serializer decides where the resulting users end up.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.serializer;

import com.bellator.identity.common.data.User;
import com.bellator.identity.common.ui.web.framework.workflow.serializer.ArrayWorkflowParameterSerializer;

public class ApproverWorkflowSerializer implements ArrayWorkflowParameterSerializer<User>
{
	/**
	 * Does the real id-to-user work for both deserialize methods.
	 */
	private ArrayWorkflowParameterSerializer<User> objectWorkflowParameterSerializer;
	/**
	 * Reported by getParameterName in place of the wrapped serializer's own name.
	 */
	private String parameterName = null;

	public ApproverWorkflowSerializer(ArrayWorkflowParameterSerializer<User> objectWorkflowParameterSerializer, String parameterName)
	{
		this.objectWorkflowParameterSerializer = objectWorkflowParameterSerializer;
		this.parameterName = parameterName;
	}

	public void deSerializeValue(String value)
	{
		objectWorkflowParameterSerializer.deSerializeValue(value);
	}

	public String serializeValue()
	{
		return null;
	}

	public String getParameterName()
	{
		return parameterName;
	}

	public boolean supportsArrays()
	{
		return true;
	}

	// Only deserialization is supported
	public String[] serializeValuesToArray()
	{
		return null;
	}

	public void deSerializeValues(String[] value)
	{
		objectWorkflowParameterSerializer.deSerializeValues(value);
	}

	public Object clone() throws CloneNotSupportedException
	{
		ApproverWorkflowSerializer clone = null;
		// Object.clone copies field references, so the clone shares the wrapped serializer and the
		// parameter name.
		clone = (ApproverWorkflowSerializer) super.clone();
		return clone;
	}

}
