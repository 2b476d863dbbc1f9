package com.bellator.identity.common.data;

/**
 * A virtualization datastore (storage of virtual machine disks).
 */
public class Datastore extends AbstractDataObject {

	private static final long serialVersionUID = 1L;

	private String name = null;

	/**
	 * Default constructor
	 */
	public Datastore() {
		super();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setLocalValues(DataObject obj, boolean clone) {
		super.setLocalValues(obj, clone);
		if (obj instanceof Datastore && obj != this) {
			setName(((Datastore) obj).getName());
		}
	}
}
