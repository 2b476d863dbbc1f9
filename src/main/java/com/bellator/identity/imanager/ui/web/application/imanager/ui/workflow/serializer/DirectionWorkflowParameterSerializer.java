/*
 * Converts a direction request parameter to and from a DirectionProvider, using the integer value
 * of each direction. Deserializing parses the value and looks it up in DirectionConstants.
 * Serializing writes the current direction's value as a decimal string, so a round trip keeps the
 * same direction.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.serializer;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.ui.web.framework.workflow.serializer.WorkflowParameterSerializer;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.DirectionConstants;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.DirectionProvider;

public class DirectionWorkflowParameterSerializer implements WorkflowParameterSerializer
{
	/**
	 * The single source and target for the direction. It can be swapped later through
	 * setDirectionProvider.
	 */
	private DirectionProvider directionProvider = null;
	private DirectionConstants directionConstants = null;

	/**
	 * Transient and created lazily by getLog, so it is rebuilt on first use after deserialization.
	 */
	private transient LoggingObject log = null;

	public DirectionWorkflowParameterSerializer(DirectionProvider directionProvider, DirectionConstants directionConstants)
	{
		this.directionProvider = directionProvider;
		this.directionConstants = directionConstants;
	}

	public void deSerializeValue(String value)
	{
		if ( value == null )
		{
			return;
		}

		try
		{
			// The text is parsed to an int, and findDirection maps it to a direction. A
			// non-numeric value is logged and ignored, and the provider keeps its previous
			// direction.
			directionProvider.setDirection( directionConstants.findDirection( Integer.parseInt( value ) ) );
		}
		catch( NumberFormatException e ){ getLog().error(e.getMessage(), e ); }
	}

	public String serializeValue()
	{
		// Writes the direction's getValue as decimal text, the same form that deSerializeValue
		// parses.
		return Integer.toString(directionProvider.getDirection().getValue());
	}

	public String getParameterName()
	{
		return "direction";
	}

	public boolean supportsArrays()
	{
		return false;
	}

	public Object clone() throws CloneNotSupportedException
	{
		DirectionWorkflowParameterSerializer clone = null;
		clone = (DirectionWorkflowParameterSerializer) super.clone();
		// Object.clone copies references, so the clone shares the direction provider and
		// constants.
		return clone;
	}

	public LoggingObject getLog()
	{
		if ( log == null )
		{
			log = LoggingObject.createLog( this.getClass() );
		}
		return log;
	}

	public DirectionProvider getDirectionProvider()
	{
		return directionProvider;
	}

	public void setDirectionProvider(DirectionProvider directionProvider)
	{
		this.directionProvider = directionProvider;
	}
}
