package com.bellator.identity.common.ui.web.application.base.domain;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.data.AuditableDataObject;
import com.bellator.identity.common.data.DataObject;
import com.bellator.identity.common.ui.web.framework.domain.AuditableDataObjectLoaderProvider;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryException;
import com.bellator.identity.common.ui.web.framework.validation.ValidationResult;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Date;

/**
 * Domain Objects in a web framework need to be detatchable from the Http
 * Saessions and then rebuild any internal references when re-attatched.
 *
 */
public abstract class DetachableDomainObject<T extends AuditableDataObject>
		implements Serializable {

	/**
	 * Default constructor
	 */
	public DetachableDomainObject() {
		super();
	}

	/**
	 * Constructor initialising with an inner data object and a loader
	 * 
	 * @param auditableDataObject inner data object
	 * @param auditableDataObjectLoaderProvider
	 */
	public DetachableDomainObject(T auditableDataObject,
			AuditableDataObjectLoaderProvider<T> auditableDataObjectLoaderProvider) {

		this.auditableDataObject = auditableDataObject;
		this.auditableDataObjectLoaderProvider = auditableDataObjectLoaderProvider;

		// Requires a non-null data object; the id is captured at once so a later detach has a key
		// to reload by.
		this.id = this.auditableDataObject.getId();
	}

	private int id = 0;

	private Date updateTime = null;

	private Integer version = 0;

	private AuditableDataObjectLoaderProvider<T> auditableDataObjectLoaderProvider = null;

	private boolean detached = false;

	/**
	 * Transient, so it is lost on serialization and must be rebuilt by attach.
	 */
	private transient T auditableDataObject = null;

	/**
	 * Only filled for objects with no id greater than zero, which cannot be reloaded and so travel
	 * whole with the session.
	 */
	private T serializableDataObject = null;

	/**
	 * getter of auditable data object loader provider object
	 * 
	 * @return loader object
	 */
	public AuditableDataObjectLoaderProvider<T> getAuditableDataObjectLoaderProvider() {
		return auditableDataObjectLoaderProvider;
	}

	/**
	 * setter of data object loader provider object
	 * 
	 * @param auditableDataObjectLoaderProvider loader object
	 */
	public void setAuditableDataObjectLoaderProvider(
			AuditableDataObjectLoaderProvider<T> auditableDataObjectLoaderProvider) {
		this.auditableDataObjectLoaderProvider = auditableDataObjectLoaderProvider;
	}

	/**
	 * Runs attach after default deserialization so the transient data object is rebuilt before
	 * use; a query failure becomes an IOException because readObject cannot throw QueryException.
	 */
	private void readObject(ObjectInputStream in) throws IOException,
			ClassNotFoundException {
		in.defaultReadObject();
		try {
			attach();
		} catch (QueryException e) {
			this.getLog().error("Error", e);
			throw new IOException(e.getMessage());
		}
	}

	/**
	 * Attach object, of it has been detatched. This is carried out on any
	 * de-serialization event, which reset all of the transient objects.
	 */
	public void attach() throws QueryException {
		// Does nothing unless detached, so repeated calls are harmless.
		if (this.detached) {

			// Reloads by id only when the id is positive and a loader exists; the saved update
			// time and version are put back so the reloaded copy matches what was detached.
			if (this.id > 0
					&& this.auditableDataObjectLoaderProvider != null) {
				this.auditableDataObject = (T) this.auditableDataObjectLoaderProvider.getDataObjectLoader()
						.unwrapInnerDataObject(this.auditableDataObjectLoaderProvider.getDataObjectLoader().get(
								this.id, false));
				if (this.auditableDataObject != null) {
					this.auditableDataObject.setUpdateTime(updateTime);
					this.auditableDataObject.setVersion(version);
				}
			}
			
			// Falls back to the serialized copy when reload was skipped or found nothing; this
			// stays null if neither was available.
			if (this.auditableDataObject == null) {
				this.auditableDataObject = serializableDataObject;
			}
			
			this.setInnerObject(this.auditableDataObject);

			// Cleared before onAttach so subclass hooks see an attached object.
			this.detached = false;

			this.onAttach();
		}
	}

	/**
	 * Detach this object removing transient objects.
	 */
	public void detach() {
		if (!detached) {
			
			// Throws if the data object is null. A positive id means the object can be reloaded,
			// so only id, update time and version are kept; otherwise the whole object is kept for
			// serialization.
			if (this.auditableDataObject.getId() > 0) {
			
				this.id = this.auditableDataObject.getId();
				this.updateTime = this.auditableDataObject.getUpdateTime();
				this.version = this.auditableDataObject.getVersion();
			} else {
				this.serializableDataObject = this.auditableDataObject;
				
			}
			
			detached = true;

			this.onDetach();
		}
	}

	/**
	 * Override for equals for audit data objects
	 */
	public boolean equals(Object obj) {

		// Delegates to the inner data object while one is present, so equality and hash can change
		// as the object is detached and attached.
		if (this.auditableDataObject != null) {
			if (obj instanceof DetachableDomainObject) {
				return this.auditableDataObject.equals(((DetachableDomainObject<?>) obj).getInnerDataObject());
			}
			return this.auditableDataObject.equals(obj);
		} else {
			return super.equals(obj);
		}
	}

	/**
	 * Override for hash code for audit data objects
	 */
	public int hashCode() {

		if (this.auditableDataObject != null) {
			return this.auditableDataObject.hashCode();
		} else {
			return super.hashCode();
		}
	}

	/**
	 * Event which is raised at the end of the attachment of an object.
	 */
	protected void onAttach() {

	}

	/**
	 * Event which is raised at the end of the detachment of an object.
	 */
	protected void onDetach() {

	}

	/**
	 * method to validation object
	 * 
	 * @return validation result
	 */
	public ValidationResult isValid() {
		return new ValidationResult();
	}

	/**
	 * setter for internal data object
	 * 
	 * @param auditableDataObject internal data object
	 */
	public void setInnerObject(T auditableDataObject) {
		this.auditableDataObject = auditableDataObject;
	}

	/**
	 * getter for internal data object
	 * 
	 * @return internal data object
	 */
	public T getInnerDataObject() {

		return this.auditableDataObject;
	}

	/**
	 * Logging object for child classes
	 */
	private LoggingObject log = null;

	/**
	 * Get log instance
	 */
	protected LoggingObject getLog() {

		if (log == null) {
			this.log = LoggingObject.createLog(this.getClass());
		}

		return this.log;
	}

	/**
	 * Setter of values of domain object to values of another
	 * 
	 * @param obj
	 *            object to copy values from
	 */
	public void setValues(DataObject obj) {
		// Throws if no inner data object is present.
		this.auditableDataObject.setValues(obj);
	}

	/**
	 * Setter of values of domain object to values of another. Perfrom clone of
	 * local object
	 * 
	 * @param obj
	 *            objet to copy
	 * @param clone
	 *            if object should be cloned
	 */
	public void setLocalValues(DataObject obj, boolean clone) {
		this.auditableDataObject.setLocalValues(obj, clone);
	}

}
