/*
 * Carries the rule order integer held by a RuleOrderProvider across workflow steps as the
 * parameter "ruleorder". It writes the value out as a decimal string and parses it back into the
 * same provider. The provider is the only state, and both directions read and write through it, so
 * it must be set before either method is called.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.serializer;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.ui.web.framework.workflow.serializer.WorkflowParameterSerializer;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.RuleOrderProvider;

/**
 * Implementation of the <code>WorkflowParameterSerializer</code>
 * for serializing the RuleOrder.
 */
public class RuleOrderWorkflowSerializer
implements WorkflowParameterSerializer
{

	/**
	 * Shared with any other holder of this provider, since serialize and deserialize both go
	 * through it.
	 */
	private RuleOrderProvider ruleOrderProvider = null;
	/**
	 * Transient, so it is null again after Java deserialization, and getLog recreates it on
	 * demand.
	 */
	private transient LoggingObject log = null;




	/**
	 * Constructor.
	 * 
	 * @param ruleOrderProvider
	 */
	public RuleOrderWorkflowSerializer(final RuleOrderProvider ruleOrderProvider)
    {
        super();

        this.ruleOrderProvider = ruleOrderProvider;
    }


	/**
	 * @see com.bellator.identity.common.ui.web.framework.workflow.serializer.WorkflowParameterSerializer#getParameterName()
	 */
	public String getParameterName()
	{
        return "ruleorder";
	}


	/**
	 * @see com.bellator.identity.common.ui.web.framework.workflow.serializer.WorkflowParameterSerializer#deSerializeValue(java.lang.String)
	 */
	public void deSerializeValue(String value)
    {
        // A missing parameter leaves the provider's current rule order unchanged.
        if(value == null) {
            return;
        }

        try {
        	// Accepts plain decimal text only: "12" sets 12, while "12a", " 12" or "2147483648"
        	// throw, are logged, and leave the old value in place.
        	ruleOrderProvider.setRuleOrder(Integer.parseInt(value));
        } catch (NumberFormatException e) {
        	getLog().error(e.getMessage(), e);
        }
    }


	/**
	 * @see com.bellator.identity.common.ui.web.framework.workflow.serializer.WorkflowParameterSerializer#serializeValue()
	 */
	public String serializeValue()
    {
        return Integer.toString(this.ruleOrderProvider.getRuleOrder());
    }


    /**
     * @see com.bellator.identity.common.ui.web.framework.workflow.serializer.WorkflowParameterSerializer#supportsArrays()
     */
    public boolean supportsArrays()
    {
        return false;
    }


    /**
     * @see com.bellator.identity.common.ui.web.framework.workflow.serializer.WorkflowParameterSerializer#clone()
     */
    public Object clone()
		throws CloneNotSupportedException
	{
	    // The direct superclass is Object, so this is a shallow copy and the copy shares the same
	    // provider and log.
	    return super.clone();
	}
    
    
	/**
	 * Returns the <code>Log</code> object of this class, creating it on first use. 
	 * @return The log.
	 */
	public LoggingObject getLog()
	{
	    if (log == null) {
	        log = LoggingObject.createLog( this.getClass() );
	    }
        return log;
	}

	
	public RuleOrderProvider getRuleOrderProvider()
	{
    	return this.ruleOrderProvider;
    }


    public void setRuleOrderProvider(RuleOrderProvider ruleOrderProvider) {
        this.ruleOrderProvider = ruleOrderProvider;
    }

}
