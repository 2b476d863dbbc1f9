package com.bellator.identity.common.data;

/**
 * A local user account of a machine: its name and security identifier.
 */
public class UserAccount extends AbstractDataObject {

	private static final long serialVersionUID = 1L;

	private String name = null;

	private String sid = null;

	/**
	 * Default constructor
	 */
	public UserAccount() {
		super();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	@Override
	public void setLocalValues(DataObject obj, boolean clone) {
		super.setLocalValues(obj, clone);
		if (obj instanceof UserAccount && obj != this) {
			UserAccount other = (UserAccount) obj;
			this.name = other.getName();
			this.sid = other.getSid();
		}
	}

	public String toString() {
		return "UserAccount[id=" + getId() + ", name=" + name + "]";
	}
}
