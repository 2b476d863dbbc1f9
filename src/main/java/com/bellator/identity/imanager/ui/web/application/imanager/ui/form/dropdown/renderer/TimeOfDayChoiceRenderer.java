/*
 * Presents wicket TimeOfDay values as dropdown choices, using the one
 * TwentyFourHourTimeFieldConverter made in the constructor for both the shown text and the
 * submitted key, so both come from the same conversion. getType names TimeOfDay as the handled
 * class, and a lazily made logger traces display lookups at debug level.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.renderer;

import com.bellator.identity.common.ui.web.application.base.ui.form.TNTChoiceRenderer;
import com.bellator.identity.common.ui.web.application.base.ui.form.text.converter.TwentyFourHourTimeFieldConverter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import wicket.util.time.TimeOfDay;

public class TimeOfDayChoiceRenderer implements TNTChoiceRenderer {
	protected transient Logger log = null;
	public static String NAME = TimeOfDayChoiceRenderer.class.getSimpleName();

	private TwentyFourHourTimeFieldConverter twentyFourHourTimeFieldConverter = null;	

	public TimeOfDayChoiceRenderer() {
		super();
		this.twentyFourHourTimeFieldConverter = new TwentyFourHourTimeFieldConverter();
	}


	public Object getDisplayValue(Object dataObject) {
		if (getLog().isDebugEnabled()) {
			String dataObjectStr = "";
			try {
				// A toString failure is logged as an error; the finally block still writes the
				// debug line.
				dataObjectStr = dataObject.toString();
			} catch (Throwable t) {
				if (getLog().isErrorEnabled()) {
					getLog().error("Exception while logging: ", t);
				}
			} finally {
				getLog().debug(
						"Determining display name for time unit "
								+ dataObjectStr);
			}
		}

		String displayName = null;

		TimeOfDay timeOfDay = (TimeOfDay) dataObject;
		// The cast fails with a ClassCastException for anything other than a TimeOfDay.
		return (String) twentyFourHourTimeFieldConverter.convert(timeOfDay, String.class);
		}

	public String getIdValue(Object dataObject, int index) {
		TimeOfDay timeOfDay = (TimeOfDay) dataObject;
		return (String) twentyFourHourTimeFieldConverter.convert(timeOfDay, String.class);
	}

	private Logger getLog() {
		if (log == null) {
			log = LoggerFactory.getLogger(getClass());
		}
		return log;
	}

	/**
	 * @return the type handled by this renderer.
	 */
	@SuppressWarnings("unchecked")
	public Class getType() {
		return TimeOfDay.class;
	}

}
