/*
 * Read-write holder of a date type kept as a plain String.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider;

public interface ReportDateTypeProvider
{
	public String getDateType();
	public void setDateType(String pDateType);
}
