package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.site;

import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.DateProvider;

/**
 * A named relative ("smart") report date range such as the last 24 hours. Like its parent it
 * works out its dates on every call. The date type constant is the text stored with a custom
 * report's filters to find the range again.
 */
public class ReportDateRange extends DateRange {

	private static final long serialVersionUID = 1L;

	private int id = 0;
	private String name = null;
	private String dateTypeConstants = null;

	public ReportDateRange(int id, String name, String dateTypeConstants,
			DateProvider startDateProvider, DateProvider endDateProvider) {
		// The dates come only from the two providers; id, name and the date type are labels.
		super(startDateProvider, endDateProvider);
		this.id = id;
		this.name = name;
		this.dateTypeConstants = dateTypeConstants;
	}

	public int getId() {
		return this.id;
	}

	public String getName() {
		return this.name;
	}

	public String getDateTypeConstants() {
		return this.dateTypeConstants;
	}

	@Override
	public String toString() {
		// Returns the display name, so a choice list that renders ranges with toString shows the
		// localized name.
		return this.name;
	}
}
