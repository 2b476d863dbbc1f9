/*
 * Gives a text field whose converter maps text to an InetAddress and an InetAddress back to its
 * address text, with an IP validator that TNTTextField wraps so it runs only while the validation
 * condition holds.
 */
package com.bellator.identity.common.ui.web.application.base.ui.form.text;

import com.bellator.identity.common.ui.web.application.base.ui.validation.IPValidator;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Locale;

import wicket.model.IModel;
import wicket.util.convert.IConverter;

/**
 * Text field that takes IP Address input.
 */
public class IPAddressField extends TNTTextField
{
	private static IConverter IPCONVERTER = new IConverter()
	{
		public Locale getLocale()
		{
			return null;
		}

		public void setLocale(Locale locale)
		{
		}
		
		public Object convert(Object value, Class c)
		{
			if (String.class.equals(c) && value instanceof InetAddress)
				return ((InetAddress) value).getHostAddress();
			if (InetAddress.class.equals(c) && value instanceof String)
			{
				try
				{
					return InetAddress.getByName((String) value);
				}
				catch (UnknownHostException e)
				{
					// Text that cannot be resolved comes back as the same String instead of
					// failing conversion.
					return value;
				}
			}
			return value;
		}
	};

	public IPAddressField(String id, IModel model)
	{
		super(id, model);

		addConditionalValidator(new IPValidator());
		// Stored as the inner converter that TNTTextField.getConverter returns or wraps.
		setConverter(IPCONVERTER);
	}
} // end class IPAddressField
