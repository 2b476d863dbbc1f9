package com.bellator.identity.common.data;

/**
 * A console role a user holds. The ids are fixed: 100 user, 101 dashboard user, 160 reports
 * user and 600 administrator.
 */
public interface Role extends AuditableDataObject {

	public String getName();

	public void setName(String name);
}
