/*
 * Maps one request parameter to the criteria string held by a CriteriaProvider. Deserializing
 * stores the raw value, and serializing returns the provider's current criteria, so a round trip
 * gives back the same string. The parameter name defaults to criteria and can be replaced through
 * the second constructor.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.serializer;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.ui.web.framework.domain.CriteriaProvider;
import com.bellator.identity.common.ui.web.framework.workflow.serializer.WorkflowParameterSerializer;

public class CriteriaWorkflowParameterSerializer implements WorkflowParameterSerializer
{
	/**
	 * The single source and target for the criteria value. It can be swapped later through
	 * setCriteriaProvider.
	 */
	private CriteriaProvider criteriaProvider = null;

	/**
	 * Transient and created lazily by getLog, so it is rebuilt on first use after deserialization.
	 */
	private transient LoggingObject log = null;

	/**
	 * Default name, used by the one-argument constructor.
	 */
	private String workflowParameterName = "criteria";

	public CriteriaWorkflowParameterSerializer(CriteriaProvider criteriaProvider)
	{
		super();
		this.criteriaProvider = criteriaProvider;
	}

	public CriteriaWorkflowParameterSerializer(String workflowParameterName, CriteriaProvider criteriaProvider)
	{
		super();
		this.criteriaProvider = criteriaProvider;
		this.workflowParameterName = workflowParameterName;
	}

	public void deSerializeValue(String value)
	{
		// Passed through unchanged, so a null value clears the criteria to null as far as this
		// code is concerned.
		criteriaProvider.setCriteria(value);
	}

	public String serializeValue()
	{
		return criteriaProvider.getCriteria();
	}

	public String getParameterName()
	{
		return workflowParameterName;
	}

	public boolean supportsArrays()
	{
		return false;
	}

	public Object clone() throws CloneNotSupportedException
	{
		CriteriaWorkflowParameterSerializer clone = null;
		// Object.clone copies references, so the clone shares the criteria provider and the
		// parameter name.
		clone = (CriteriaWorkflowParameterSerializer) super.clone();
		return clone;
	}

	public LoggingObject getLog()
	{
		if (log == null)
		{
			log = LoggingObject.createLog(this.getClass());
		}
		return log;
	}

	public CriteriaProvider getCriteriaProvider()
	{
		return criteriaProvider;
	}

	public void setCriteriaProvider(CriteriaProvider criteriaProvider)
	{
		this.criteriaProvider = criteriaProvider;
	}
}
