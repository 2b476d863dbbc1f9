package com.bellator.identity.common.data;

/**
 * Bean implementation of {@link Role}.
 */
public class DefaultRole extends AbstractDataObject implements Role {

	private static final long serialVersionUID = 1L;

	private String name = null;

	/**
	 * Default constructor
	 */
	public DefaultRole() {
		super();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAuditMessage() {
		return "Role '" + name + "'";
	}

	/**
	 * Copies the values of obj, except its id.
	 */
	@Override
	public void setLocalValues(DataObject obj, boolean clone) {
		super.setLocalValues(obj, clone);
		// Copying from itself is skipped, and an obj that is not a Role leaves the name unchanged.
		if (obj instanceof Role && obj != this) {
			this.name = ((Role) obj).getName();
		}
	}
}
