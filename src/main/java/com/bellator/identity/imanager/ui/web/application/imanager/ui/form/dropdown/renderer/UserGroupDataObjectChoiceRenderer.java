/*
 * Presents Group objects as dropdown choices: the shown text is the group name and its domain name
 * joined by @, and the key is the integer id read through DataObject. getType names Group as the
 * handled class, and a lazily made logger traces display lookups.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.renderer;

import com.bellator.identity.common.data.DataObject;
import com.bellator.identity.common.data.Group;
import com.bellator.identity.common.ui.web.application.base.ui.form.TNTChoiceRenderer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UserGroupDataObjectChoiceRenderer implements TNTChoiceRenderer {
	protected transient Logger log = null;
	public static String NAME = UserGroupDataObjectChoiceRenderer.class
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

		Group userGroupDataObject = (Group) dataObject;
		// Example: group admins in domain corp shows as "admins@corp"; a group with no domain
		// throws a NullPointerException here.
		displayName = userGroupDataObject.getName() + "@"
				+ userGroupDataObject.getDomain().getName();

		return displayName;
	}

	public String getIdValue(Object dataObject, int index) {
		// Example: id 12 becomes the key "12".
		DataObject theDataObject = (DataObject) dataObject;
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
		return Group.class;
	}

}
