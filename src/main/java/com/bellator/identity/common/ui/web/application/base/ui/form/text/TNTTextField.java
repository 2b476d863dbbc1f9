package com.bellator.identity.common.ui.web.application.base.ui.form.text;

import com.bellator.identity.common.ui.web.application.base.ui.ConvertibleComponent;
import com.bellator.identity.common.ui.web.framework.validation.ConditionalValidation;
import com.bellator.identity.common.ui.web.framework.validation.ConditionalValidator;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import wicket.markup.html.form.FormComponent;
import wicket.markup.html.form.TextField;
import wicket.markup.html.form.validation.IValidator;
import wicket.model.IModel;
import wicket.util.convert.ConversionException;
import wicket.util.convert.IConverter;

/** 
 * Extension of Wicket TextField adds conditional validation.
 */
public class TNTTextField extends TextField implements ConditionalValidation, ConvertibleComponent
{

	/**
	 * Log instance. 
	 */
	private transient Logger log;
	
	/**
	 * Conditional validation flag. 
	 */
	private ConditionalValidator conditionalValidator;

	/**
	 * Converter to use. If this value is null,
	 * we should just call the super's converter.
	 */
	private IConverter converter = null;

	/**
	 * Creates a text field with the given id and model.
	 * @param id
	 * @param model
	 */
	public TNTTextField(String id, IModel model)
	{
		super(id, model);
		// The logger is transient and made only here, so after deserialization getLog returns
		// null.
		this.log = LoggerFactory.getLogger( getClass() );
	}
	
	/**
	 * Returns the log instance.
	 * @return the log instance
	 */
	protected Logger getLog()
	{
		return this.log;
	}
	/**
	 * By default, this will return true or false depending on
	 * the conditional validation flag. However, the flag
	 * also has a setting which will allow the required
	 * attribute to be ignored.
	 * <p />
	 * If no conditional validator is set, this will
	 * return the default super command (i.e. the required attribute).
	 * @return True if the component is required; false otherwise.
	 */
	public boolean isRequired()
	{
		// When a conditional validator is set but its condition is false, the field is never
		// required.
		boolean required = false;
		
		if ( conditionalValidator != null )
		{
			if ( conditionalValidator.executeValidationCondition() )
			{
				// If the conditional validation is a setting which allows
				// the regular calculation of whether field is required
				// to be checked, this command will suffice.
				required = conditionalValidator.isRequired();
			}
		}
		else
		{
			// If conditional validation is off, use default
			// wicket settings.
			required = super.isRequired();
		}
		
		return required;
	}
	
	/**
	 * Converts the input.
	 * <p>
	 * If the validation condition is not met, returns the unsaved model value.
	 * Otherwise passes to parent method.
	 * </p>
	 *
	 * @see wicket.markup.html.form.TextField#convertValue(java.lang.String[])
	 */
	protected Object convertValue(String[] value) throws ConversionException
	{
		Object convertedObject = null;

		if ( conditionalValidator != null )
		{
			// When the condition is false the submitted text is ignored and the current model
			// object is kept, so a hidden or inactive part of the form cannot change the model.
			if ( conditionalValidator.executeValidationCondition() )
			{
				// Use converter provided with basic wicket object.
				convertedObject = super.convertValue(value);
			}
			else
			{
				// If part of unrequired form, use model object.
				convertedObject = getModelObject();
			}
		}
		else
		{
			// Use converter provided with basic wicket object.
			convertedObject = super.convertValue(value);
		}


		return convertedObject;
	}
	
	
	public ConditionalValidator getConditionalValidator()
	{
		return conditionalValidator;
	}

	public void setConditionalValidator( ConditionalValidator conditionalValidator )
	{
		this.conditionalValidator = conditionalValidator;

		// Propogate the condition to conditional validators.
		List validatorObjs = getValidators();
		// Only validators added through addConditionalValidator are updated; those added with
		// add() keep running no matter what the condition says.
		if(validatorObjs != null)
		{
			Iterator it = validatorObjs.iterator();
			while(it.hasNext())
			{
    			Object validatorObj = it.next();
    			if(validatorObj instanceof NoOpValidator)
    			{
    				NoOpValidator noOpValidator = (NoOpValidator) validatorObj;
    				noOpValidator.setConditionalValidator(conditionalValidator);
    			}
			}
		}
	}

	
	/**
	 * Returns a new converter.
	 * <p>
	 * If the validation condition is not met, returns a no-op converter instead
	 * of the inner converter.
	 * </p>
	 * @return A new IConverter.
	 */
	public final IConverter getConverter()
	{
		// This is final so subclasses supply converters through setConverter, and the condition
		// wrapping cannot be bypassed.
		if ( conditionalValidator != null )
		{
			if ( conditionalValidator.executeValidationCondition() )
			{
				return getInnerConverter();
			}
			else
			{
				// A new wrapper is built on each call, holding the model object as it is at that
				// moment.
				return new NoOpConverter( getModelObject(), getInnerConverter() );
			}
		}
		else
		{
			return getInnerConverter();
		}
	}
	
	public IConverter getInnerConverter()
	{
		if ( this.converter == null )
		{
			return super.getConverter();
		}
		else
		{
			return this.converter;
		}
	} 
	
	/**
	 * Sets the internal converter. If this value is null
	 * the super's converter is used.
	 * @param converter
	 */
	public void setConverter( IConverter converter )
	{
		this.converter = converter;
	}
	
	/** 
	 * A converter that returns the model object, except when converting
	 * to a String from another type, which is passed through the inner converter.
	 */
	private class NoOpConverter implements IConverter
	{
		/**
		 * Holds the value to be returned.
		 */
		private Object modelObject = null;
		private IConverter innerConverter = null;
		
		public NoOpConverter( Object modelObject, IConverter innerConverter )
		{
			this.modelObject = modelObject;
			this.innerConverter = innerConverter;
		}

		/**
		 * Returns the model object unless the target type is String and the
		 * value is not already a String; then the inner converter is used.
		 * @see wicket.util.convert.IConverter#convert(java.lang.Object, java.lang.Class)
		 */
		public Object convert(Object value, Class c)
		{
			// This also covers the case where the value already has the target type, such as
			// String to String, which gives back the model object and not the value.
			if ( c.isInstance( value ) )
			{
				return this.modelObject;
			}
			else 
			{
				// Rendering to text still goes through the real converter, so the field shows the
				// model value the usual way.
				if ( c.equals( String.class) )
				{
					return this.innerConverter.convert( value, c );
				}
				else 
				{
					return this.modelObject;
				}
			}
		}

		public Locale getLocale()
		{
			return null;
		}

		public void setLocale(Locale locale)
		{
			// Do nothing.
		}
	}
	

	public void addConditionalValidator(IValidator validator)
	{
		// This takes the conditional validator current at call time; setConditionalValidator later
		// updates the wrappers made before it.
		add(new NoOpValidator(validator, conditionalValidator));
	}
	
	/**
	 * Validator subclass to add conditional validation logic.
	 */
	private class NoOpValidator implements IValidator
	{
		private IValidator validator = null;
		private ConditionalValidator conditionalValidator = null;
		
		public NoOpValidator(IValidator validator, ConditionalValidator conditionalValidator)
		{
			this.validator = validator;
			this.conditionalValidator = conditionalValidator;
		}

		/**
		 * Execute validator only if not a no-op.
		 */
		public void validate(FormComponent component)
		{
			// With no conditional validator the wrapped validator always runs.
			if(conditionalValidator != null)
			{	
				if(conditionalValidator.executeValidationCondition())
					validator.validate(component);
			}
			else
				validator.validate(component);
		}

		public ConditionalValidator getConditionalValidator()
		{
			return conditionalValidator;
		}

		public void setConditionalValidator(ConditionalValidator conditionalValidator)
		{
			this.conditionalValidator = conditionalValidator;
		}
	}
} // end class TNTTextField
