/*
 * Presents TimeUnit objects as dropdown choices: the shown text is the unit's name and the
 * submitted key is its integer id as a decimal string. getType names TimeUnit as the handled
 * class, and a lazily made logger traces display lookups.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.renderer;

import com.bellator.identity.common.ui.web.application.base.ui.form.TNTChoiceRenderer;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TimeUnitChoiceRenderer implements TNTChoiceRenderer {
	protected transient Logger log = null;
	public static String NAME = TimeUnitChoiceRenderer.class.getSimpleName();

	public Object getDisplayValue(Object dataObject) {
		if (getLog().isDebugEnabled()) {
			String dataObjectStr = "";
			try {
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

		TimeUnit timeUnit = (TimeUnit) dataObject;
		displayName = timeUnit.getName();

		return displayName;
	}

	public String getIdValue(Object dataObject, int index) {
		TimeUnit timeUnit = (TimeUnit) dataObject;
		// Example: a unit with id 3 yields "3"; units with equal ids produce the same key.
		return Integer.toString(timeUnit.getId());
	}

	private Logger getLog() {
		// The transient logger is null again after deserialization, so it is recreated here on
		// first use.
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
		return TimeUnit.class;
	}

}
