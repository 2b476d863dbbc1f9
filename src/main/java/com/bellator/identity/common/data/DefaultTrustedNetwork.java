/*
 * Holds the settings of a trusted network as plain fields: name and description, connection
 * tracking, inline mode, policy state and last policy update, logging of rejected inbound and
 * outbound traffic, a logging switch, a delete time and a dirty status id. Getters and setters
 * read and write the fields. setLocalValues copies every one of them from another TrustedNetwork
 * after the superclass has copied its own part.
 */
package com.bellator.identity.common.data;

import java.util.Date;

/**
 * Bean implementation of {@link TrustedNetwork}.
 */
public class DefaultTrustedNetwork extends AbstractDataObject implements TrustedNetwork {

	private static final long serialVersionUID = 1L;

	private String name = null;

	private String description = null;

	private boolean connectionsTracked = false;

	private boolean inline = false;

	private boolean policyActive = false;

	private Date policyLastUpdate = null;

	private boolean rejectsLoggedInbound = false;

	private boolean rejectsLoggedOutbound = false;

	private boolean loggingOn = false;

	private Date deleteTime = null;

	private int dirtyStatusId = 0;

	/**
	 * Default constructor
	 */
	public DefaultTrustedNetwork() {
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

	public boolean isConnectionsTracked() {
		return connectionsTracked;
	}

	public void setConnectionsTracked(boolean connectionsTracked) {
		this.connectionsTracked = connectionsTracked;
	}

	public boolean isInline() {
		return inline;
	}

	public void setInline(boolean inline) {
		this.inline = inline;
	}

	public boolean isPolicyActive() {
		return policyActive;
	}

	public void setPolicyActive(boolean policyActive) {
		this.policyActive = policyActive;
	}

	public Date getPolicyLastUpdate() {
		return policyLastUpdate;
	}

	public void setPolicyLastUpdate(Date policyLastUpdate) {
		this.policyLastUpdate = policyLastUpdate;
	}

	public boolean isRejectsLoggedInbound() {
		return rejectsLoggedInbound;
	}

	public void setRejectsLoggedInbound(boolean rejectsLoggedInbound) {
		this.rejectsLoggedInbound = rejectsLoggedInbound;
	}

	public boolean isRejectsLoggedOutbound() {
		return rejectsLoggedOutbound;
	}

	public void setRejectsLoggedOutbound(boolean rejectsLoggedOutbound) {
		this.rejectsLoggedOutbound = rejectsLoggedOutbound;
	}

	public boolean isLoggingOn() {
		return loggingOn;
	}

	public void setLoggingOn(boolean loggingOn) {
		this.loggingOn = loggingOn;
	}

	public Date getDeleteTime() {
		return deleteTime;
	}

	public void setDeleteTime(Date deleteTime) {
		this.deleteTime = deleteTime;
	}

	public int getDirtyStatusId() {
		return dirtyStatusId;
	}

	public void setDirtyStatusId(int dirtyStatusId) {
		this.dirtyStatusId = dirtyStatusId;
	}

	public String getAuditMessage() {
		// String concatenation turns a null name into the text null, so an unnamed network reads
		// Trusted network 'null', while a network named lab reads Trusted network 'lab'.
		return "Trusted network '" + name + "'";
	}

	/**
	 * Copies the values of obj, except its id.
	 */
	@Override
	public void setLocalValues(DataObject obj, boolean clone) {
		// The superclass copy runs first and is applied whatever obj is, even when obj is not a
		// TrustedNetwork and the block below is skipped.
		super.setLocalValues(obj, clone);
		// When obj is this same instance, or is not a TrustedNetwork, the fields of this class
		// keep their current values.
		if (obj instanceof TrustedNetwork && obj != this) {
			TrustedNetwork other = (TrustedNetwork) obj;
			this.name = other.getName();
			this.description = other.getDescription();
			this.connectionsTracked = other.isConnectionsTracked();
			this.inline = other.isInline();
			this.policyActive = other.isPolicyActive();
			// This Date and the delete time below are assigned as the getters return them; this
			// method makes no copy of them.
			this.policyLastUpdate = other.getPolicyLastUpdate();
			this.rejectsLoggedInbound = other.isRejectsLoggedInbound();
			this.rejectsLoggedOutbound = other.isRejectsLoggedOutbound();
			this.loggingOn = other.isLoggingOn();
			this.deleteTime = other.getDeleteTime();
			this.dirtyStatusId = other.getDirtyStatusId();
		}
	}
}
