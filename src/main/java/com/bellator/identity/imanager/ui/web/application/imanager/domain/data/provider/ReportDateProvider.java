/*
 * Supplies a start Date and an end Date through two separate getters.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider;

import java.util.Date;

public interface ReportDateProvider
{
	public Date getStartDate();
	public Date getEndDate();
}
