package com.bellator.identity.imanager.ui.web.application.imanager.ui.control;

import com.bellator.identity.common.data.Domain;

/**
 * Tab container for domain directory editing.
 * 
 */
public class NewDirectoryEditTab extends DirectoryEditTab {
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor.
	 * 
	 * @param name
	 *          The name for the new tab.
	 * @param domain
	 *          The domain for which the edit panel is being created.
	 */
	public NewDirectoryEditTab(String name, Domain domain) {
		// All behaviour comes from DirectoryEditTab; this class adds nothing beyond its own type.
		super(name, domain);
	}
}
