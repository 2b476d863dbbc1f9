/*
 * Holds a network's description and its CIDR address blocks as a policy node of type NETWORK. It
 * supplies audit text, and a copy operation that gives this object its own list of address blocks.
 */
package com.bellator.identity.common.data;

import com.bellator.common.net.CidrBlock;
import java.util.ArrayList;
import java.util.List;

/**
 * Bean implementation of {@link Network}.
 */
public class DefaultNetwork extends AbstractPolicyNode implements Network {

	private static final long serialVersionUID = 1L;

	private String description = null;

	private List<CidrBlock> addressSpaces = new ArrayList<CidrBlock>();

	public DefaultNetwork() {
		super();
		setType(PolicyNodeType.NETWORK);
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public List<CidrBlock> getAddressSpaces() {
		return addressSpaces;
	}

	public void setAddressSpaces(List<CidrBlock> addressSpaces) {
		// Keeps the caller's list itself, not a copy.
		this.addressSpaces = addressSpaces;
	}

	public String getAuditMessage() {
		return "Subnet '" + getName() + "'";
	}

	/**
	 * Copies the values of obj, except its id.
	 */
	@Override
	public void setLocalValues(DataObject obj, boolean clone) {
		super.setLocalValues(obj, clone);
		if (obj instanceof Network && obj != this) {
			Network other = (Network) obj;
			this.description = other.getDescription();
			// A fresh list, so adding or removing blocks here leaves the source's list untouched,
			// though the CidrBlock elements themselves are shared.
			this.addressSpaces = other.getAddressSpaces() == null ? null
					: new ArrayList<CidrBlock>(other.getAddressSpaces());
		}
	}

	public String toString() {
		return "DefaultNetwork[id=" + getId() + ", name=" + getName() + ", addressSpaces=" + addressSpaces + "]";
	}
}
