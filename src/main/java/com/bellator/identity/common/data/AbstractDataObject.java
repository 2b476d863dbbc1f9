package com.bellator.identity.common.data;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base bean of the domain data objects. It holds the id, the system-object flag, the transient
 * values and the update listeners, and for auditable subclasses the creation/update times and
 * the version. Objects are equal when they have the same positive id and are of the same data
 * interface (so a wrapper of an object equals the object it wraps).
 */
public abstract class AbstractDataObject implements DataObject {

	private static final long serialVersionUID = 1L;

	private int id = 0;

	private boolean systemObject = false;

	private Map transientValues = new HashMap();

	private Date creationTime = null;

	private Date updateTime = null;

	private Integer version = null;

	/**
	 * Listeners are not kept in the session or sent over the wire.
	 */
	private transient List<DataObjectUpdateListener> dataObjectUpdateListeners = null;

	/**
	 * Default constructor
	 */
	public AbstractDataObject() {
		super();
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public boolean isSystemObject() {
		return systemObject;
	}

	public void setSystemObject(boolean systemObject) {
		this.systemObject = systemObject;
	}

	public Map getTransientValues() {
		return transientValues;
	}

	public void setTransientValues(Map transientValues) {
		this.transientValues = transientValues;
	}

	public Date getCreationTime() {
		return creationTime;
	}

	public void setCreationTime(Date creationTime) {
		this.creationTime = creationTime;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	/**
	 * Text naming this object in audit log entries; auditable subclasses override it with their
	 * own description. By default the class name and the id.
	 */
	public String getAuditMessage() {
		return getClass().getSimpleName() + " " + getId();
	}

	/**
	 * Copies all values of obj, its id included. Subclasses add their own values by overriding
	 * {@link #setLocalValues(DataObject, boolean)}, and their owned children by overriding this
	 * method.
	 */
	public void setValues(DataObject obj) {
		// Owned children are left as they are.
		setValues(obj, false);
	}

	public void setValues(DataObject obj, boolean resetOwnedChildren) {
		if (obj == null || obj == this) {
			return;
		}
		// The id is copied before the local values, which never touch the id themselves.
		setId(obj.getId());
		// clone is always false on this path.
		setLocalValues(obj, false);
	}

	/**
	 * Copies the values of obj held by this base class, except the id. Audit times and version
	 * are copied when obj is auditable.
	 */
	public void setLocalValues(DataObject obj, boolean clone) {
		if (obj == null || obj == this) {
			return;
		}
		setSystemObject(obj.isSystemObject());
		// A copy of the map, so later changes on one object do not show on the other; a null map
		// becomes an empty one.
		setTransientValues(obj.getTransientValues() == null ? new HashMap() : new HashMap(obj.getTransientValues()));
		// A source that is not auditable leaves this object's times and version unchanged.
		if (obj instanceof AuditableDataObject) {
			AuditableDataObject auditable = (AuditableDataObject) obj;
			setCreationTime(auditable.getCreationTime());
			setUpdateTime(auditable.getUpdateTime());
			setVersion(auditable.getVersion());
		}
	}

	public void addDataObjectUpdateListener(DataObjectUpdateListener listener) {
		if (listener == null) {
			return;
		}
		// Created on first use. It is also null after deserialization, because the field is
		// transient.
		if (dataObjectUpdateListeners == null) {
			dataObjectUpdateListeners = new ArrayList<DataObjectUpdateListener>();
		}
		// A listener is kept once, going by its equals(), however often it is added.
		if (!dataObjectUpdateListeners.contains(listener)) {
			dataObjectUpdateListeners.add(listener);
		}
	}

	public void removeDataObjectUpdateListener(DataObjectUpdateListener listener) {
		if (dataObjectUpdateListeners != null) {
			dataObjectUpdateListeners.remove(listener);
		}
	}

	public void fireDataObjectUpdateEvent() {
		if (dataObjectUpdateListeners == null) {
			return;
		}
		// A copy, so a listener may remove itself while being told.
		for (DataObjectUpdateListener listener : new ArrayList<DataObjectUpdateListener>(dataObjectUpdateListeners)) {
			listener.dataObjectUpdated(this);
		}
	}

	/**
	 * Shallow copy with its own transient values and no listeners.
	 */
	public Object clone() throws CloneNotSupportedException {
		AbstractDataObject copy = (AbstractDataObject) super.clone();
		// The listeners belong to the original; the copy starts with none.
		copy.dataObjectUpdateListeners = null;
		if (transientValues != null) {
			// Other values stay shared, e.g. the Date objects of the audit times.
			copy.transientValues = new HashMap(transientValues);
		}
		return copy;
	}

	/**
	 * Orders data objects by id.
	 */
	public int compareTo(Object o) {
		if (!(o instanceof DataObject)) {
			throw new ClassCastException("Not a DataObject: " + o);
		}
		// Integer.compare does not overflow the way subtracting ids would, e.g. for ids near
		// Integer.MAX_VALUE.
		return Integer.compare(getId(), ((DataObject) o).getId());
	}

	/**
	 * Equal when both have the same id greater than zero and obj implements every data interface
	 * this object's class implements (or, for a class implementing none, is of the same class).
	 * Unsaved objects (id 0) are only equal to themselves.
	 */
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof DataObject)) {
			return false;
		}
		int otherId = ((DataObject) obj).getId();
		// Also false for two distinct objects that share a negative id.
		if (getId() <= 0 || otherId != getId()) {
			return false;
		}
		boolean dataInterfaceFound = false;
		// The walk stops before AbstractDataObject, whose DataObject interface every candidate
		// matches. Example: for a class implementing Alert, any Alert with the same id is equal.
		for (Class<?> type = getClass(); type != null && type != AbstractDataObject.class; type = type.getSuperclass()) {
			for (Class<?> dataInterface : type.getInterfaces()) {
				if (DataObject.class.isAssignableFrom(dataInterface)) {
					dataInterfaceFound = true;
					if (!dataInterface.isInstance(obj)) {
						return false;
					}
				}
			}
		}
		// Reached only with equal positive ids.
		return dataInterfaceFound || obj.getClass() == getClass();
	}

	public int hashCode() {
		// Consistent with equals(), as equal objects share the id. Changing the id of an object
		// held in a hash set or map key loses it there.
		return getId();
	}

	public String toString() {
		return getClass().getSimpleName() + "[id=" + getId() + "]";
	}
}
