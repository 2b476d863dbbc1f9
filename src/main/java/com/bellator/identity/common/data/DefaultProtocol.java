/*
 * Holds a protocol record: a name on top of the id kept by the base data object, copied by
 * setLocalValues and shown in the audit message and toString.
 */
package com.bellator.identity.common.data;

/**
 * Bean implementation of {@link Protocol}.
 */
public class DefaultProtocol extends AbstractDataObject implements Protocol {

	private static final long serialVersionUID = 1L;

	private String name = null;

	public DefaultProtocol() {
		super();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAuditMessage() {
		return "Protocol '" + name + "'";
	}

	/**
	 * Copies the values of obj, except its id.
	 */
	@Override
	public void setLocalValues(DataObject obj, boolean clone) {
		super.setLocalValues(obj, clone);
		// For an object that is not a Protocol, only the base copy takes effect and the name stays
		// as it was.
		if (obj instanceof Protocol && obj != this) {
			this.name = ((Protocol) obj).getName();
		}
	}

	public String toString() {
		return "DefaultProtocol[id=" + getId() + ", name=" + name + "]";
	}
}
