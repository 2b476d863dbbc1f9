package com.bellator.identity.common.data;

import java.util.Date;

/**
 * An object imported from (or belonging to) a domain: a user, a user group, a machine or a
 * machine group.
 */
public interface DomainMember extends AuditableDataObject {

	public String getName();

	public void setName(String name);

	/**
	 * @return the distinguished name in the directory, null when not imported from one
	 */
	public String getDN();

	public void setDN(String dn);

	public String getIdentifier();

	public void setIdentifier(String identifier);

	/**
	 * @return the fully qualified name (name qualified by its domain)
	 */
	public String getFQName();

	public String getUniqueOsIdentifier();

	public void setUniqueOsIdentifier(String uniqueOsIdentifier);

	public Date getImportTime();

	public void setImportTime(Date importTime);

	/**
	 * @return the kind of directory object this member was imported as
	 */
	public int getDomainObjectType();

	/**
	 * The parameter named type sets the value getDomainObjectType returns.
	 */
	public void setDomainObjectType(int type);

	public Domain getDomain();

	public void setDomain(Domain domain);

	public Date getDeleteTime();

	public void setDeleteTime(Date deleteTime);

	public int getDirtyStatusId();

	public void setDirtyStatusId(int dirtyStatusId);

	/**
	 * Only getters exist for who created, changed or deleted the member; setting them is not part
	 * of this interface.
	 */
	public User getCreatedBy();

	public User getLastModifiedBy();

	public User getDeletedBy();
}
