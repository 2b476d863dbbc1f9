/*
 * Pairs two DateProviders as the start and end of a range. It stores the providers instead of
 * dates, so the bounds are evaluated each time they are read.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.site;

import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.DateProvider;

import java.io.Serializable;
import java.util.Date;

public class DateRange implements Serializable {

	private DateProvider startDateProvider = null;
	private DateProvider endDateProvider = null;

	public DateRange(DateProvider startDateProvider, DateProvider endDateProvider) {
		this.startDateProvider = startDateProvider;
		this.endDateProvider = endDateProvider;
	}

	/**
	 * Each call asks the provider again, so two reads can return different instants. Both
	 * providers must be non-null before either getter is used.
	 */
	public Date getEndDate() {
		return this.endDateProvider.getDate();
	}

	public Date getStartDate() {
		return this.startDateProvider.getDate();
	}
}
