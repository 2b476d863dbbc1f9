package com.bellator.identity.common.ui.web.application.base.ui.form.text;

import com.bellator.common.logging.LoggingObject;

import java.io.Serializable;

import wicket.markup.html.form.FormComponent;
import wicket.markup.html.form.validation.IValidator;
import wicket.model.Model;

/** 
 * Validates a minutes value between 0 and 59.
 */
public class MinutesFieldValidator implements IValidator
{
	private transient LoggingObject log = null;
	
	/**
	 * Validation property.
	 */
	private static String VALIDATION_PROPERTY = "minutesFieldValidator.invalid";
	
	/**
	 * Validation property.
	 */
	private String validationProperty = VALIDATION_PROPERTY;

	
	public void validate(FormComponent component)
	{
		String value = component.getInput();
		try
		{
			// A null input throws NullPointerException here, which is not caught below.
			int intValue = Integer.parseInt(value.trim());
			// Accepts 0 to 59 inclusive; spaces around the number are trimmed first, so " 7 "
			// passes.
			if(intValue < 0  || intValue > 59)
				doError(component, value);
		}
		catch(NumberFormatException e)
		{
			getLog().error("Error", e);
			doError(component, value);
		}
	}
		
	/**
	 * Serves as the model for the message, so the localized text can show the entered input and
	 * the field label.
	 */
	private class ValidationData implements Serializable
	{
		/**
		 * Holds the value entered into the invalid field.
		 */
		private String input = null;
		private String label = null;

		public ValidationData(String input, String label)
		{	
			this.input = input;
			this.label = label;
		}

		public String getInput()
		{
			return input;
		}

		public String getLabel()
		{
			return label;
		}
	}
	
	/**
	 * The log is transient and rebuilt on first use after deserialization.
	 */
	private LoggingObject getLog()
	{
		if(log == null)
			log = LoggingObject.createLog(getClass());
		return log;
	}
	
	private void doError(FormComponent component, String value)
	{
		try
		{

			// A missing label makes this throw, and the catch then reports the message without
			// input and label.
			component.error(	component.getLocalizer().getString(validationProperty, null,
					new Model(new ValidationData(value, component.getLabel().getObject(null).toString()))));
		}
		catch (Exception e)
		{
			// Fall back to the message without input and label.
			component.error(	component.getLocalizer().getString(validationProperty, null));
		}
	}

	
	/**
	 * Returns the validationProperty.
	 * @return the validationProperty
	 */
	public String getValidationProperty()
	{
		return validationProperty;
	}

	/**
	 * Sets the validationProperty.
	 * @param validationProperty the validationProperty to set
	 */
	public void setValidationProperty(String validationProperty)
	{
		this.validationProperty = validationProperty;
	}

} // end class MinutesFieldValidator
