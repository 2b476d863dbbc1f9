/*
 * Interface for reading and setting a maximum page size as an Integer.
 */
package com.bellator.identity.common.ui.web.framework.domain.provider;

public interface MaxRecordsPerPageProvider {
	public Integer getMaxRecordsPerPage();
	public void setMaxRecordsPerPage(Integer newMaxRecordsPerPage);
}
