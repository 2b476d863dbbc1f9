/*
 * Serializable data object for a named host. setLocalValues copies the name from another VmHost
 * after the superclass copy, and toString shows the id and the name.
 */
package com.bellator.identity.common.data;

/**
 * A host virtual machines run on.
 */
public class VmHost extends AbstractDataObject {

	private static final long serialVersionUID = 1L;

	private String name = null;

	/**
	 * Default constructor
	 */
	public VmHost() {
		super();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public void setLocalValues(DataObject obj, boolean clone) {
		super.setLocalValues(obj, clone);
		// Any other DataObject type, or this same object, leaves the name unchanged.
		if (obj instanceof VmHost && obj != this) {
			VmHost other = (VmHost) obj;
			this.name = other.getName();
		}
	}

	public String toString() {
		return "VmHost[id=" + getId() + ", name=" + name + "]";
	}
}
