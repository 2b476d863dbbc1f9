package com.bellator.identity.common.data;

/**
 * An administrator-defined field of machines; nodes hold one value per field.
 */
public class CustomField extends AbstractDataObject {

	private static final long serialVersionUID = 1L;

	private String name = null;

	/**
	 * Default constructor
	 */
	public CustomField() {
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
		// Skips copying from itself and from other types, which keep only the values the
		// superclass copies.
		if (obj instanceof CustomField && obj != this) {
			setName(((CustomField) obj).getName());
		}
	}
}
