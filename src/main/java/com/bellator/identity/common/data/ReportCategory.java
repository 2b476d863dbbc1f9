package com.bellator.identity.common.data;

/**
 * A named category archived reports are filed under.
 */
public interface ReportCategory extends AuditableDataObject {

	public String getName();

	public void setName(String name);

	public String getDescription();

	public void setDescription(String description);
}
