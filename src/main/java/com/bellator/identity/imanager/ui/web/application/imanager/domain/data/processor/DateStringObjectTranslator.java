package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.common.util.ObjectTranslator;

import java.text.DateFormat;
import java.util.Date;

/**
 * Implementation of {@link ObjectTranslator} that translates a supplied date object
 * to the requested string based on selecting the type of date format requested
 * when creating an instance of the translator.
 *
 */
public class DateStringObjectTranslator
	implements ObjectTranslator
{

	/** Identifies the code for SHORT TIME FORMAT */
	public static final int SHORT_TIME = 0;

	/** Identifies the code for SHORT DAY FORMAT */
	public static final int SHORT_DAY = 1;

	/** Holds the formatType code for the translation  */
	private int formatType;

	/**
	 * Creates an instance of the object translator, that when queried uses the supplied format
	 * type as a default to format supplied dates.
	 *
	 * @param formatType the code of the date type for how supplied dates should be formatted
	 */
	public DateStringObjectTranslator(int formatType)
	{
		this.formatType = formatType;
	}

	/**
	 * Takes the supplied object and casts it to a date, and outputs it in the format using the default
	 * date format provided to this instance when constructed.
	 *
	 * @param object an instance of the object to be formatted as a date and subsequently represented as a string
	 * @return a string representation of the string-formatted data
	 */
    public Object translateObject(Object object)
    {
	    // The object must be a Date, or the cast throws a ClassCastException.
	    return getFormat(formatType).format((Date) object);
    }

    /**
     * Uses the given formatType to generate a formatter to be used to take a date and convert
     * it to a string
     *
     * @param formatType the type of format code for the formatter to be retrieved
     * @return a {@link DateFormat} defining the pattern that will be used to format the supplied date
     */
    private DateFormat getFormat(int formatType)
    {
    	// A new default-locale formatter is built on every call, so no DateFormat instance is
    	// shared between threads.
    	DateFormat format = null;

    	switch (formatType)
    	{
	    	case SHORT_TIME:
	    		format  = DateFormat.getTimeInstance(DateFormat.SHORT);
	    		break;

	    	case SHORT_DAY:
	    		format = DateFormat.getDateInstance(DateFormat.SHORT);
	    		break;

	    	// Any code other than SHORT_TIME or SHORT_DAY fails here, at the first translation,
	    	// not in the constructor.
	    	default: throw new IllegalArgumentException("Unknown format type: " + formatType);
    	}
    	return format;
    }

}
