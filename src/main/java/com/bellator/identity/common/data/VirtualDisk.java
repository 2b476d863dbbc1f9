package com.bellator.identity.common.data;

/**
 * A disk of a virtual machine and the datastore it is stored on.
 */
public class VirtualDisk extends AbstractDataObject {

	private static final long serialVersionUID = 1L;

	private Datastore datastore = null;

	/**
	 * Default constructor
	 */
	public VirtualDisk() {
		super();
	}

	public Datastore getDatastore() {
		return datastore;
	}

	public void setDatastore(Datastore datastore) {
		this.datastore = datastore;
	}

	@Override
	public void setLocalValues(DataObject obj, boolean clone) {
		super.setLocalValues(obj, clone);
		if (obj instanceof VirtualDisk && obj != this) {
			// Copies the datastore reference, so both disks share one Datastore. The clone flag is
			// passed only to the base.
			this.datastore = ((VirtualDisk) obj).getDatastore();
		}
	}

	public String toString() {
		return "VirtualDisk[id=" + getId() + ", datastore=" + datastore + "]";
	}
}
