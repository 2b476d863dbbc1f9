package com.bellator.identity.common.data;

import java.util.Date;

/**
 * A data object whose changes are audited: it carries creation and update times, an optimistic
 * locking version and the message written to the audit log.
 */
public interface AuditableDataObject extends DataObject {

	public Date getCreationTime();

	public void setCreationTime(Date creationTime);

	public Date getUpdateTime();

	public void setUpdateTime(Date updateTime);

	/**
	 * Optimistic locking version, a boxed Integer so it can be null where a primitive could not.
	 */
	public Integer getVersion();

	public void setVersion(Integer version);

	/**
	 * @return the text naming this object in audit log entries
	 */
	public String getAuditMessage();
}
