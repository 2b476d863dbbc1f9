package com.bellator.identity.common.data;

import java.io.Serializable;
import java.util.Map;

/**
 * Common interface of all domain data objects: an integer id, a system-object flag, a map of
 * transient (not persisted) values, value copying and update listeners.
 */
public interface DataObject extends Serializable, Cloneable, Comparable {

	/**
	 * Comparable is raw here, so compareTo accepts any Object.
	 */
	public int getId();

	public void setId(int id);

	/**
	 * @return true for objects the system itself provides (they may not be edited or deleted)
	 */
	public boolean isSystemObject();

	public void setSystemObject(boolean systemObject);

	/**
	 * @return values carried with the object but never persisted (hints for the services, for
	 *         example "cascadeDelete")
	 */
	public Map getTransientValues();

	/**
	 * A raw Map, so keys and values are unchecked and callers must cast what they read.
	 */
	public void setTransientValues(Map transientValues);

	/**
	 * Copies all values of the given object, its id included, onto this object.
	 */
	public void setValues(DataObject obj);

	/**
	 * Copies all values of the given object, its id included, onto this object.
	 *
	 * @param resetOwnedChildren true to replace the owned child objects by those of obj
	 */
	public void setValues(DataObject obj, boolean resetOwnedChildren);

	/**
	 * Copies the values of the given object onto this object, but not its identity (id).
	 *
	 * @param clone true to copy cloned child objects rather than share them
	 */
	public void setLocalValues(DataObject obj, boolean clone);

	/**
	 * Listeners are told only when fireDataObjectUpdateEvent is called, not by the setters.
	 */
	public void addDataObjectUpdateListener(DataObjectUpdateListener listener);

	public void removeDataObjectUpdateListener(DataObjectUpdateListener listener);

	/**
	 * Tells every registered listener that this object was updated.
	 */
	public void fireDataObjectUpdateEvent();

	/**
	 * Declared to throw CloneNotSupportedException, so callers must handle it even where cloning
	 * cannot fail.
	 */
	public Object clone() throws CloneNotSupportedException;
}
