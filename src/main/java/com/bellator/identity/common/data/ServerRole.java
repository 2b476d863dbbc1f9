package com.bellator.identity.common.data;

/**
 * A server role (such as a file, DNS or web server role) installed on a machine.
 */
public class ServerRole extends AbstractDataObject {

	private static final long serialVersionUID = 1L;

	private String name = null;

	/**
	 * Default constructor
	 */
	public ServerRole() {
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
		if (obj instanceof ServerRole && obj != this) {
			ServerRole other = (ServerRole) obj;
			this.name = other.getName();
		}
	}

	public String toString() {
		return "ServerRole[id=" + getId() + ", name=" + name + "]";
	}
}
