/*
 * Keeps a list of detachable domain objects and detaches or reattaches all of them in registration
 * order. Registration neither removes nor deduplicates, so an object registered twice is visited
 * twice. Attach and detach tolerate this because each checks its detached flag first.
 */
package com.bellator.identity.common.ui.web.application.base.domain;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DomainObjectLifeCycleManager implements Serializable {

	
	public void registerDomainObject(DetachableDomainObject domainObject){
		this.managedObjects.add(domainObject);
		if (this.getLog().isDebugEnabled()) {
			this.getLog().debug("New object registered");
			this.getLog().debug("Number of objects registered: " + this.managedObjects.size());
		}
	}
	public void detachDomainObjects() {
		for (int domainObjectIndex = 0; domainObjectIndex < this.managedObjects.size(); domainObjectIndex++) {
			this.managedObjects.get(domainObjectIndex).detach();
		}
	}

	/**
	 * Stops at the first QueryException and leaves the later objects detached.
	 */
	public void attachDomainObjects() throws QueryException {
		for (int domainObjectIndex = 0; domainObjectIndex < this.managedObjects.size(); domainObjectIndex++) {
			this.managedObjects.get(domainObjectIndex).attach();
		}
	}
	
	private List<DetachableDomainObject> managedObjects = new ArrayList<DetachableDomainObject>();
	
	private LoggingObject log = null;
	protected LoggingObject getLog() {
		if( log == null )
			log = LoggingObject.createLog( getClass() );
		
		return log;
	}
}
