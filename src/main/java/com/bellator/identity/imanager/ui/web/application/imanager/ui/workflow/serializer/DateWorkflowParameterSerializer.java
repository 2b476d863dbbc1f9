/*
 * Converts a date request parameter to and from a MutableDateProvider. It writes epoch
 * milliseconds and reads either milliseconds or text in a long-date, full-time format. Parse
 * failures are logged and rethrown as unchecked exceptions. Equality and hash code depend only on
 * the parameter name, so two instances with the same name count as equal.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.serializer;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.ui.web.framework.workflow.serializer.WorkflowParameterSerializer;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.MutableDateProvider;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

public class DateWorkflowParameterSerializer implements WorkflowParameterSerializer, Cloneable
{

	private String parameterName = null;
	/**
	 * Long date with full time, in the default locale. It is used only when the value is not a
	 * plain number.
	 */
	private DateFormat dateFormatter = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.FULL);
	private MutableDateProvider dateProvider = null;

	private LoggingObject log = null;

	public DateWorkflowParameterSerializer(String parameterName, MutableDateProvider dateProvider)
	{
		this.parameterName = parameterName;
		this.dateProvider = dateProvider;
	}

	public void deSerializeValue(String value)
	{
		if ( value == null )
		{
			return;
		}

		// The literal text null, in any letter case, is ignored just like a missing value.
		if ( value.equalsIgnoreCase( "null" ) )
		{
			return;
		}

		try
		{
			// Tried first as epoch milliseconds. For example, 1000 gives a date one second after
			// the epoch.
			Date date =  new Date( Long.parseLong( value ) );
			this.setDate(date);
		}
		catch( NumberFormatException e )
		{
			// Reached only when the value is not a valid long. If the formatter also fails,
			// handleError logs the error and throws.
			try
			{
				this.setDate( dateFormatter.parse( value ) );
			}
			catch( ParseException pe )
			{
				handleError( pe );
			}
		}
	}

	public String serializeValue()
	{
		if ( this.getDate() == null )
		{
			return null;
		}

		// Written as milliseconds, so the first branch of deSerializeValue reads it back to the
		// same instant.
		return this.getDate().getTime() + "";
	}

	public String getParameterName()
	{
		return parameterName;
	}

	public boolean supportsArrays()
	{
		return false;
	}

	public Object clone() throws CloneNotSupportedException
	{
		DateWorkflowParameterSerializer dateWorkflowParameterSerializer = null;
		try
		{
			dateWorkflowParameterSerializer = (DateWorkflowParameterSerializer) super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			handleError( e );
		}

		// Writes a copy of the provider's current date back through setDate, so the clone does not
		// hand out the same Date object.
		dateWorkflowParameterSerializer.setDate( new Date( dateProvider.getDate().getTime() ) );
		return dateWorkflowParameterSerializer;
	}

	public Date getDate()
	{
		return dateProvider.getDate();
	}

	public void setDate(Date date)
	{
		dateProvider.setDate(date);
	}

	public void setDateProvider(MutableDateProvider dateProvider)
	{
		this.dateProvider = dateProvider;
	}

	/**
	 * Logs with the lazily created log, then throws RuntimeException wrapping the cause, so
	 * callers never continue past a failure.
	 */
	private void handleError(Throwable t)
	{
		if (log == null)
		{
			log = LoggingObject.createLog(this.getClass());
		}
		log.error(t.getMessage(), t);
		throw new RuntimeException(t);
	}

	public boolean equals(Object obj)
	{
		// Equality depends only on the parameter name, which keeps it consistent with hashCode
		// below.
		return ((WorkflowParameterSerializer) obj).getParameterName().equals(this.getParameterName());
	}

	public int hashCode()
	{
		return getParameterName().hashCode();

	}


}
