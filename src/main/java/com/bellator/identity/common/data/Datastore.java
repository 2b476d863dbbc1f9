package com.bellator.identity.common.data;

import java.util.Collection;

/**
 * A virtualization datastore (storage of virtual machine disks).
 */
public class Datastore extends AbstractDataObject {

	private static final long serialVersionUID = 1L;

	private String name = null;

	/** The names of the disks on the datastore, when a caller supplies them (not stored). */
	private Collection<String> diskNames = null;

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

	public Collection<String> getDiskNames() {
		return diskNames;
	}

	public void setDiskNames(Collection<String> diskNames) {
		this.diskNames = diskNames;
	}

	/**
	 * Only the name is copied; diskNames, which is not stored, keeps this object's own value.
	 */
	public void setLocalValues(DataObject obj, boolean clone) {
		super.setLocalValues(obj, clone);
		if (obj instanceof Datastore && obj != this) {
			setName(((Datastore) obj).getName());
		}
	}
}
