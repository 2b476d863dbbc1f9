/*
 * Holds a saved report filter as three strings (a name, a description and the filter text) on top
 * of the id of the base data object; the audit message names the filter by its name.
 */
package com.bellator.identity.common.data;

/**
 * Bean implementation of {@link ReportFilter}.
 */
public class DefaultReportFilter extends AbstractDataObject implements ReportFilter {

	private static final long serialVersionUID = 1L;

	private String name = null;

	private String description = null;

	private String filter = null;

	/**
	 * Default constructor
	 */
	public DefaultReportFilter() {
		super();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getFilter() {
		return filter;
	}

	public void setFilter(String filter) {
		this.filter = filter;
	}

	public String getAuditMessage() {
		return "Report filter '" + name + "'";
	}

	/**
	 * Copies the values of obj, except its id.
	 */
	@Override
	public void setLocalValues(DataObject obj, boolean clone) {
		super.setLocalValues(obj, clone);
		// A non-ReportFilter argument, or this object itself, changes only what the base copy
		// sets.
		if (obj instanceof ReportFilter && obj != this) {
			ReportFilter other = (ReportFilter) obj;
			this.name = other.getName();
			this.description = other.getDescription();
			this.filter = other.getFilter();
		}
	}
}
