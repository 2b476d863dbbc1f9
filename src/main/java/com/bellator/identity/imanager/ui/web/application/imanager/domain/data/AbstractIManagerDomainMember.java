/*
 * Wraps a domain-member data object so the web layer can keep it across detach and attach cycles
 * while its domain stays in step. The constructor chooses a domain and passes it to setDomain.
 * That domain is either the one already on the inner object or the manual domain from the domain
 * manager. setDomain records the domain id, keeps a wrapped copy for the UI and writes the
 * unwrapped form back into the inner object. onDetach drops the domain reference but keeps the id,
 * and onAttach reloads the domain by that id. The factory and manager are transient, so they are
 * fetched again from the application when needed.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data;

import com.bellator.identity.common.data.Domain;
import com.bellator.identity.common.data.DomainMember;
import com.bellator.identity.common.ui.web.application.base.domain.DetachableDomainObject;
import com.bellator.identity.common.ui.web.framework.domain.AuditableDataObjectLoaderProvider;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.DomainManager;

public abstract class AbstractIManagerDomainMember<T extends DomainMember> extends
		DetachableDomainObject<T> implements DomainMember {

	// As per Domain member
	private Integer domainId = null;
	/**
	 * Cleared by onDetach and rebuilt in onAttach from domainId, which is the only domain state
	 * kept across a detach.
	 */
	private transient Domain domain = null;
	private transient IManagerDataObjectFactory iManagerDataObjectFactory = null;
	private transient DomainManager domainManager;

	public AbstractIManagerDomainMember(T toCreate,
			AuditableDataObjectLoaderProvider<T> auditableDataObjectLoaderProvider,
			IManagerDataObjectFactory iManagerDataObjectFactory,
			DomainManager domainManager) {
		super(toCreate, auditableDataObjectLoaderProvider);
		this.iManagerDataObjectFactory = iManagerDataObjectFactory;
		this.domainManager = domainManager;
		
		// The check reads the field, not getDomainManager, so when a null manager is passed in the
		// fallback is skipped and setDomain gets the inner object's null domain. A failed lookup
		// of the manual domain is logged and then aborts construction as an unchecked exception.
		if (this.getInnerDataObject().getDomain() == null
				&& this.domainManager != null) {
			// No domain was set by the caller, so fall back to the manual domain.
			Domain defaultDomain = null;
			try {
				defaultDomain = getDomainManager().getManualDomain();
			} catch (ManagerException me) {
				this.getLog().error("Error", me);
				throw new RuntimeException(me);
			}
			this.setDomain(defaultDomain);
		} else {
			this.setDomain(this.getInnerDataObject().getDomain());
		}
	}
	
	/**
	 * Uses the instance given to the constructor, or, once the transient field is null after
	 * deserialization, fetches it from the application's identity system domain and keeps it.
	 */
	protected IManagerDataObjectFactory getIManagerDataObjectFactory() {
		if (this.iManagerDataObjectFactory == null) {
			this.iManagerDataObjectFactory = IManagerApplication
					.getIdentitySystemDomain()
					.getIManagerDataObjectFactory();
		}
		return iManagerDataObjectFactory;
	}

	private DomainManager getDomainManager() {
		if (this.domainManager == null)
			this.domainManager = IManagerApplication.getIdentitySystemDomain()
					.getDomainManager();
		return domainManager;
	}

	@Override
	public Domain getDomain() {
		return this.domain;
	}
	
    // ///////////////////////
    // Lifecycle Methods

    @Override
    public void onAttach() {
        if (this.getLog().isDebugEnabled())
            this.getLog().debug(
                    "onAttach: " + this.getClass() + ", id = " + this.getId()
                            + ", domainId =" + this.domainId);
        super.onAttach();

        // With no stored id nothing is reloaded, so a member that had no domain still has none
        // after reattach.
        if (this.domainId != null) {
            try {
                this.setDomain(this.getDomainManager().get(this.domainId));
            } catch (ManagerException me) {
                throw new RuntimeException("Failed to reattach domain", me);
            }
        }
    }

    @Override
    public void onDetach() {
        if (this.getLog().isDebugEnabled())
            this.getLog().debug(
                    "onDetach: " + this.getClass() + ", id = " + this.getId()
                            + ", domainId =" + this.domainId);
        super.onDetach();
        this.domain = null;
    }

    @Override
    public void setDomain(Domain d) {
        // Records the id first so that onDetach can drop the object and onAttach can look it up
        // again. The UI-facing field holds the wrapped form, while the inner data object receives
        // the unwrapped one.
        this.domainId = d != null ? d.getId() : null;
        this.domain = this.getIManagerDataObjectFactory().wrapDomain(d);
        this.getInnerDataObject().setDomain(
                this.getIManagerDataObjectFactory().unwrapDomain(d));
    }

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
