package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.converter;

import com.bellator.common.logging.LoggingObject;
import com.bellator.common.util.ArrayUtil;

import wicket.util.convert.SimpleConverterAdapter;

@Deprecated
public class StringArrayConverter extends SimpleConverterAdapter
{
	private static final transient LoggingObject LOG = LoggingObject.createLog(StringArrayConverter.class);
	/**
	 * Whitespace around each comma is consumed, so "a , b" gives "a" and "b".
	 */
	private static final String CSV_SPLIT_REGEX = "\\s*\\,\\s*"; // commas 
	private static final String NEWLINE_SPLIT_REGEX = "\\s*\\n\\s*"; // newline
	
	private boolean splitOutputByNewline;
	
	
	/**
	 * 
	 * @param splitOutputByNewline when true, convert String output with newlines
	 *                             in each argument; when false, use comma-separated 
	 *                             objects 
	 */
	public StringArrayConverter(boolean splitOutputByNewline)
	{
		this.splitOutputByNewline = splitOutputByNewline;
	}
	
	
	/**
	 * into the form: <tt>String[]</tt>
	 */
	@Override
	public Object toObject(String value)
	{
		LOG.debug("StringArrayConverter: toObject " + value);
		if (value == null) { return null; }

		// array of Strings
		String[] pieces = null;
		// Any comma makes the whole value comma-separated; newlines are then left inside the
		// pieces.
		if (value.contains(","))
		{
			pieces = value.split(CSV_SPLIT_REGEX);
		}
		else
		{
			// With neither commas nor newlines this yields a one-element array holding the whole
			// value.
			pieces = value.split(NEWLINE_SPLIT_REGEX);
		}
		return pieces;
	}
	
	
	/**
	 * into newline-separated items when splitOutputByNewline is set,
	 * otherwise comma-separated items
	 */
	@Override
	public String toString(Object value)
	{
		LOG.debug("StringArrayConverter: toString " + value);
		if (value == null) { return null; }

		String[] strings = (String[]) value;
		// The comma join adds no spaces, so "a, b" read in comes back out as "a,b".
		return (this.splitOutputByNewline)
		  ? ArrayUtil.join(strings, "\n")
			: ArrayUtil.join(strings, ",");
	}
}
