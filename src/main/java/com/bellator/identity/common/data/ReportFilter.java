package com.bellator.identity.common.data;

/**
 * A named, stored report filter: the filter string the reporting layer parses into report
 * parameters, and its description.
 */
public interface ReportFilter extends AuditableDataObject {

	public String getName();

	public void setName(String name);

	public String getDescription();

	public void setDescription(String description);

	public String getFilter();

	public void setFilter(String filter);
}
