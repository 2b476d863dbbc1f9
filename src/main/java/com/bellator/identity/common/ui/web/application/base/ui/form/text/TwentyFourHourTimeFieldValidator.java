package com.bellator.identity.common.ui.web.application.base.ui.form.text;

import com.bellator.common.logging.LoggingObject;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import wicket.markup.html.form.FormComponent;
import wicket.markup.html.form.validation.IValidator;
import wicket.model.Model;

/** 
 * Validates an hours and minutes time value with an AM/PM suffix.
 */
public class TwentyFourHourTimeFieldValidator implements IValidator
{
	private transient LoggingObject log = null;
	
	/**
	 * Hours 0-9 with an optional leading zero, or 10-12, then two minute digits and AM or PM.
	 * "9:05 pm" matches; "13:00 PM" and "9:5 AM" do not. Group 1 is the time and group 4 the
	 * suffix.
	 */
	public static final Pattern TIME_PATTERN = Pattern.compile("((([0-1][0-2])|[0]?[0-9]):[0-5][0-9])\\s*(AM|PM|am|pm)");
	
	/**
	 * Validation property.
	 */
	private static final String VALIDATION_PROPERTY = "twentyFourHourTimeConverter.invalid";
	
	/**
	 * Validation property.
	 */
	private String validationProperty = VALIDATION_PROPERTY;
	
	/**
	 * If this value is set to true, it will allow an empty field
	 * which is useful if the field is used to specify a time of day
	 * where no time is an appropriate entry.
	 */
	private boolean allowEmpty = false;

	/**
	 * Delegating constructor; empty values are not allowed.
	 */
	public TwentyFourHourTimeFieldValidator()
	{
		this( false );
	}

	
	/**
	 * @param allowEmpty Value determines if it will allow an empty string.
	 */
	public TwentyFourHourTimeFieldValidator( boolean allowEmpty )
	{
		this.allowEmpty = allowEmpty;
	}

	
	/** @see wicket.markup.html.form.validation.IValidator#validate(wicket.markup.html.form.FormComponent) */
	public void validate(FormComponent component)
	{
		// A null input is only valid when allowEmpty is set. Otherwise trim throws
		// NullPointerException, which the catch below does not handle.
		String value = component.getInput();
		
		// If the allow empty flag is set, return if field is empty.
		if ( value != null && value.length() != 0 || this.allowEmpty == false )
		{
			// Note, assumes 12-hour clock with AM/PM suffixes.
			DateFormat formatter = DateFormat.getTimeInstance(DateFormat.SHORT);
			try
			{
				// Leading and trailing spaces are trimmed before matching, so " 9:05 AM " passes.
				Matcher m = TIME_PATTERN.matcher(value.trim());
				
				if(m.matches() == false)
				{
					doError(component, value);
					if(getLog().isDebugEnabled())
						getLog().debug("Value did not match pattern " + TIME_PATTERN);
					return;
				}
				
    			// Groups are logged at debug level one by one, with no check that debug is enabled
    			// first.
    			for (int i = 1; i <= m.groupCount(); i++)
    				getLog().debug(i + ": " + m.group(i));
				
				// This rewrites the value to a single space before the suffix, e.g. "9:05PM"
				// becomes "9:05 PM", so the short time format can parse it.
				value = m.group(1) + " " + m.group(4);
				
				// The parse uses the default locale's short time format. Where that format lacks
				// AM/PM, matched input may still fail here and be reported as invalid.
				formatter.parse(value);
			}
			catch (ParseException e)
			{
				getLog().error("Date parsing error", e);
				// The reported value may be the rewritten form, such as "9:05 PM", and not the
				// text the user typed.
				doError(component, value);
			}
		}
	}
		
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

			// A missing label makes this throw, and the fallback reports the message without input
			// and label.
			component.error(	component.getLocalizer().getString(validationProperty, null,
					new Model(new ValidationData(value, component.getLabel().getObject(null).toString()))));
		}
		catch (Exception e)
		{
			// Fall back to the message without input and label.
			getLog().debug("Error in validation error message");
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

} // end class TwentyFourHourTimeFieldValidator
