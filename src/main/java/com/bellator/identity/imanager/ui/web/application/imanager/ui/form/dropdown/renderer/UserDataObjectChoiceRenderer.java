/*
 * Presents User objects as dropdown choices: the shown text is the user name and domain name
 * joined by @, and the key is the id read through the DataObject type. getType names User as the
 * handled class, and a lazily made logger traces display lookups.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.renderer;

import com.bellator.identity.common.data.DataObject;
import com.bellator.identity.common.data.User;
import com.bellator.identity.common.ui.web.application.base.ui.form.TNTChoiceRenderer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UserDataObjectChoiceRenderer implements TNTChoiceRenderer {
	protected transient Logger log = null;
	public static String NAME = UserDataObjectChoiceRenderer.class
			.getSimpleName();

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
						"Determining display name for DataObject "
								+ dataObjectStr);
			}
		}

		String displayName = null;

		User userDataObject = (User) dataObject;
		// Example: user admin in domain corp shows as "admin@corp"; a user whose getDomain()
		// returns null throws a NullPointerException here.
		displayName = userDataObject.getName() + "@"
				+ userDataObject.getDomain().getName();

		return displayName;
	}

	public String getIdValue(Object dataObject, int index) {
		DataObject theDataObject = (DataObject) dataObject;
		// Only getId is needed, so any DataObject works here, not just a User.
		return Integer.toString(theDataObject.getId());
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
		return User.class;
	}

}
