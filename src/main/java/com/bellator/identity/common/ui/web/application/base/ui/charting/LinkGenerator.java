package com.bellator.identity.common.ui.web.application.base.ui.charting;

import java.util.List;

/**
 * Interface for classes that generate links for category column(s)
 *
 */
public interface LinkGenerator {

	/**
	 * Generates a link from the row that corresponds to a category element
	 */
	public String generateLink(List rowData);
	
}
