/*
 * Holds one setting as group, name and string value on top of the values kept by the base data
 * object, and can copy these from another property.
 */
package com.bellator.identity.common.data;

/**
 * A named system setting, stored as a string value within a group of settings.
 */
public class SystemProperty extends AbstractDataObject {

	private static final long serialVersionUID = 1L;

	private String group = null;

	private String name = null;

	private String value = null;

	/**
	 * Default constructor
	 */
	public SystemProperty() {
		super();
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Copies the base values first, then group, name and value only when obj is another
	 * SystemProperty; for any other data object, or obj being this one, the three fields keep
	 * their values.
	 */
	@Override
	public void setLocalValues(DataObject obj, boolean clone) {
		super.setLocalValues(obj, clone);
		if (obj instanceof SystemProperty && obj != this) {
			SystemProperty other = (SystemProperty) obj;
			this.group = other.getGroup();
			this.name = other.getName();
			this.value = other.getValue();
		}
	}

	/**
	 * Only id and group appear; name and value are left out of the text.
	 */
	public String toString() {
		return "SystemProperty[id=" + getId() + ", group=" + group + "]";
	}
}
