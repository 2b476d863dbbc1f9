package com.bellator.identity.common.ui.web.application.base.ui.form.text.converter;

import com.bellator.common.logging.LoggingObject;

import java.util.Locale;

import wicket.util.convert.ConversionException;
import wicket.util.convert.IConverter;

/**
 * This class converts minutes from an int to a String and vice-versa.
 * 
 */
public class MinutesFieldConverter implements IConverter {

  /**
   * The <code>Locale</code> of the converter
   */
  private Locale locale = null;

  /**
   * A logging object used for log messages
   */
  private transient LoggingObject log = null;

  /**
   * Converts the input object, which is assumed to either be a String or an
   * Integer, to the type specified by c
   * 
   * @param value Value to be converted
   * @param c Type to convert to
   * @return Converted value
   */
  public Object convert(Object value, Class c) {
    // A null value converts to null.
    if (value == null) {
      return null;
    }

    if (c.isAssignableFrom(String.class)) {
      // A String asked for as a String is passed through unchanged.
      if (value.getClass().isAssignableFrom(String.class)) {
        return value;

      } else if (value instanceof Integer) {
        Integer intValue = (Integer) value;
        // An Integer is rendered in plain decimal form, e.g. 30 becomes "30".
        return intValue.toString();
      }

    } else if (c.isAssignableFrom(Integer.class)) {
      if (value instanceof Integer) {
        return value;
      }

      // We begin by parsing the string to an integer first.
      try {
        value = Integer.parseInt((String) value);

        // If it could not parse then the error is logged and reported as a conversion failure.
      } catch (NumberFormatException e) {
        // The conversion failure is passed on so the form can report it.
        getLog().error("Error", e);
        throw new ConversionException("Could not convert value to minutes", e);
      }
    }
    // Values of other types, or for other target classes, come back unchanged.
    return value;
  }

  /**
   * Gets the Locale of the converter
   * 
   * @return Locale of the converter
   */
  public Locale getLocale() {
    return locale;
  }

  /**
   * Sets the Locale of the converter
   * 
   * @param locale Locale of the converter
   */
  public void setLocale(Locale locale) {
    this.locale = locale;
  }

  /**
   * Getter method for the LoggingObject associated with this converter. If one
   * is not already associated with this converter, then a new one will be
   * created and associated with the converter.
   * 
   * @return A LoggingObject associated with this converter.
   */
  public LoggingObject getLog() {
    // Created lazily because the transient field is null after deserialization.
    if (log == null) {
      log = LoggingObject.createLog(getClass());
    }
    return log;
  }
}
