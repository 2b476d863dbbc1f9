/*
 * Contract for a trusted network record: paired getters and setters for its name, description,
 * connection tracking, inline, policy and logging flags, two timestamps and a status number, with
 * auditing inherited from AuditableDataObject. Implementations hold the state, and this interface
 * adds no behavior of its own.
 */
package com.bellator.identity.common.data;

import java.util.Date;

/**
 * A trusted network: the protected network behind one or more gateways, with the settings of
 * its policy enforcement and logging.
 */
public interface TrustedNetwork extends AuditableDataObject {

	public String getName();

	public void setName(String name);

	public String getDescription();

	public void setDescription(String description);

	public boolean isConnectionsTracked();

	public void setConnectionsTracked(boolean connectionsTracked);

	public boolean isInline();

	public void setInline(boolean inline);

	public boolean isPolicyActive();

	public void setPolicyActive(boolean policyActive);

	public Date getPolicyLastUpdate();

	public void setPolicyLastUpdate(Date policyLastUpdate);

	/**
	 * Rejections are logged per direction, so the inbound and outbound flags are set independently
	 * of each other.
	 */
	public boolean isRejectsLoggedInbound();

	public void setRejectsLoggedInbound(boolean rejectsLoggedInbound);

	public boolean isRejectsLoggedOutbound();

	public void setRejectsLoggedOutbound(boolean rejectsLoggedOutbound);

	public boolean isLoggingOn();

	public void setLoggingOn(boolean loggingOn);

	public Date getDeleteTime();

	public void setDeleteTime(Date deleteTime);

	public int getDirtyStatusId();

	public void setDirtyStatusId(int dirtyStatusId);
}
