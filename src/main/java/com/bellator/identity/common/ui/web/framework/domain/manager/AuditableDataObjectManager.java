/*
 * Adds auditable-object handling on top of the generic data object manager. Objects it creates,
 * loads by id or returns from a query can be registered with the shared
 * AuditableDataObjectFactory. Objects passed to delete, and detachable objects passed to save, are
 * first unwrapped through that factory, so the superclass only stores inner data objects. Saving a
 * detachable object validates it first. If the store then rejects it, the code restores a new
 * object's id and timestamps and calls an overridable rewrap hook before rethrowing.
 */
package com.bellator.identity.common.ui.web.framework.domain.manager;

import com.bellator.identity.common.data.AuditableDataObject;
import com.bellator.identity.common.data.DataObject;
import com.bellator.identity.common.ui.web.application.base.domain.DetachableDomainObject;
import com.bellator.identity.common.ui.web.framework.domain.AuditableDataObjectFactory;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryParameters;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryResult;
import com.bellator.identity.common.ui.web.framework.validation.ValidationException;
import com.bellator.identity.common.ui.web.framework.validation.ValidationResult;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public abstract class AuditableDataObjectManager<T extends AuditableDataObject, Q extends QueryParameters> extends
										DataObjectManager<T, Q> implements
																		AuditableDataObjectLoader<T> {

	/**
	 * Must be non-null, because each register and unwrap call uses it without a check.
	 */
	private AuditableDataObjectFactory auditableDataObjectFactory = null;
	
	
	public AuditableDataObjectManager(AuditableDataObjectFactory auditableDataObjectFactory) {
    	this.auditableDataObjectFactory = auditableDataObjectFactory;
    }
	
	
	@Override
	@SuppressWarnings("unchecked")
	public T getNew() {
		T auditableDataObject = (T)super.getNew();
		auditableDataObjectFactory.registerDomainObject(auditableDataObject);
		return auditableDataObject;
	}
	
	public T get(int id) throws ManagerException {
		// Loads through getDataObject(id) in the base class and registers the result; the throws
		// clause can narrow QueryException because ManagerException extends it.
		T auditableDataObject = (T)super.get(id);
		auditableDataObjectFactory.registerDomainObject(auditableDataObject);
		return auditableDataObject;
	}
	
	public T get(int id, boolean registerDataObjects) throws ManagerException {
		T auditableDataObject = null;
    	// True goes through get(id) and so registers the object; false loads through the
    	// superclass and skips registration.
    	if (registerDataObjects) {
    		auditableDataObject = get(id);
    	} else {
    		auditableDataObject = (T)super.get(id);
    	}
    	return auditableDataObject;
	}
	
	public abstract boolean isLoaded(T dataObject) throws ManagerException;
	
    
    @Override
    public QueryResult<T> executeQuery(Q queryParameters) throws ManagerException {
        QueryResult<T> result = super.executeQuery(queryParameters);
        
        // Registration is opt-in per query; with the flag off, results are returned unregistered.
        if (queryParameters.isRegisterDomainObjects()) {
        	for (T domainObject : result.getData()) {
    			auditableDataObjectFactory.registerDomainObject(domainObject);
    		}
        }
        
        return result;
    }
	
	@Override
	public void save(T auditableDataObject) throws ManagerException {
		// Taken before the save runs, because the rollback below needs the earlier state; id 0
		// with a null creation time counts as new, while id 0 with a creation time does not.
		boolean newObject = false;
        if (auditableDataObject.getCreationTime() == null && auditableDataObject.getId() <= 0) {
            newObject = true;
        }
		
		if (auditableDataObject instanceof DetachableDomainObject<?>) {
        	DetachableDomainObject<T> domainObject = (DetachableDomainObject<T>)auditableDataObject;
            ValidationResult validationResult = domainObject.isValid();
            // A failed validation stops before anything is unwrapped or stored, and the
            // ValidationResult travels as the exception's cause.
            if (!validationResult.hasPassed()) {
                throw new ManagerException(new ValidationException(validationResult));
            } else {
                auditableDataObject = unwrapInnerDataObject(auditableDataObject);

                try {
                    super.save(auditableDataObject);
                } catch (ManagerException e) {
                    // Resetting the id and both timestamps on the unwrapped object puts it back in
                    // the state the new-object test accepts, so a repeated save treats it as new
                    // again.
                    if (newObject) {
                        auditableDataObject.setId(0);
                        auditableDataObject.setUpdateTime(null);
                        auditableDataObject.setCreationTime(null);
                    }

                    // Runs for new and existing objects alike, after any reset and before
                    // rethrowing; only ManagerException is caught here.
                    rewrapInnerDataObject(domainObject);

                    throw e;
                }
            }
        } else {
            // Objects that are not detachable are stored as given, with no validation or
            // unwrapping.
            super.save(auditableDataObject);
        }
    }
	
	@Override
	public void delete(T auditableDataObject) throws ManagerException {
		auditableDataObject = unwrapInnerDataObject(auditableDataObject);
		super.delete(auditableDataObject);
	}
	
	
	@SuppressWarnings("unchecked")
	@Override
	public void delete(T[] auditableDataObjects) throws ManagerException {
		// An empty array deletes nothing. Otherwise the first element's unwrapped runtime class
		// becomes the component type of the array passed on, so every unwrapped element must be
		// assignable to it.
		if (auditableDataObjects.length > 0) {
			DataObject tempDataObject = unwrapInnerDataObject(auditableDataObjects[0]);
			Class dataObjectClass = tempDataObject.getClass();
			
			List<T> newDataObjects = new ArrayList<T>(auditableDataObjects.length);
			
            for (T dataObject : auditableDataObjects) {
            	newDataObjects.add(unwrapInnerDataObject(dataObject));
            }
            
            super.delete((T[])newDataObjects.toArray((AuditableDataObject[])Array.newInstance(dataObjectClass, 0)));
        }
	}
	
	
	@Override
	public void delete(List<T> auditableDataObjects) throws ManagerException {
		// An empty list deletes nothing; the unwrapped elements go into a new list, so the
		// caller's list is left unchanged.
		if (auditableDataObjects.size() > 0) {
			DataObject tempDataObject = unwrapInnerDataObject(auditableDataObjects.get(0));
			Class<? extends DataObject> dataObjectClass = tempDataObject.getClass();
			
			List<T> newDataObjects = new ArrayList<T>(auditableDataObjects.size());
			
            for (T dataObject : auditableDataObjects) {
            	newDataObjects.add(unwrapInnerDataObject(dataObject));
            }
            
            super.delete(newDataObjects);
        }
		
	}
	
	
	/**
	 * Default impl does not do anything.
	 */
	protected void rewrapInnerDataObject(DetachableDomainObject<T> detachableDomainObject) {
		
	}
	
	
	@Override
    public T unwrapInnerDataObject(T proxiedDataObject) {
        return (T)auditableDataObjectFactory.unwrapInnerDataObject(proxiedDataObject);
    }

}
