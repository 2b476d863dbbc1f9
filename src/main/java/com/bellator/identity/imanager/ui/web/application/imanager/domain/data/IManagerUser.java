/*
 * Wraps a stored User so the web layer can use it as a User while related objects come back as
 * web-layer wrappers. Nearly every property call forwards to the inner user held by the
 * superclass, so reads and writes act on that one instance. The data-object factory wraps related
 * objects: getGroups wraps each group on every call, while the last-login and last-seen nodes are
 * wrapped once and cached in fields. Their setters then keep the cached wrapper and the inner
 * user's unwrapped node in step. Role, network and the created/modified/deleted-by users are
 * returned exactly as the inner user holds them.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data;

import com.bellator.identity.common.data.DataObject;
import com.bellator.identity.common.data.DataObjectUpdateListener;
import com.bellator.identity.common.data.Group;
import com.bellator.identity.common.data.Network;
import com.bellator.identity.common.data.Node;
import com.bellator.identity.common.data.Role;
import com.bellator.identity.common.data.User;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.DomainManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.UserGroupManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.UserObjectLoaderProvider;

import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The type argument User ties the superclass's inner data object to the cast made in getInnerUser.
 */
public class IManagerUser extends AbstractIManagerDomainMember<User> implements User {

	/**
	 * Cached wrapper of the inner user's last-login node. It stays null when the inner user had
	 * none at construction, and only setLastLoginNode changes it later.
	 */
	private Node lastLoginNode=null;
	private Node lastSeenNode=null;
    /**
     * Being transient, this field is not serialized, so it is null in any copy restored by Java
     * deserialization.
     */
    private transient UserGroupManagerProvider groupManagerProvider=null;
	
    public IManagerUser(User innerUser, UserObjectLoaderProvider userObjecLoaderProvider, UserGroupManagerProvider groupManagerProvider, IManagerDataObjectFactory iManagerDataObjectFactory, DomainManagerProvider domainManagerProvider) {
        // The domain manager is fetched from its provider once, here, and handed to the
        // superclass, so later changes in what the provider returns do not reach this instance.
        super(innerUser, userObjecLoaderProvider, iManagerDataObjectFactory, domainManagerProvider.getDomainManager());
        this.groupManagerProvider=groupManagerProvider;
        // The null checks mean wrapNode is only called for nodes that exist. A user with no
        // recorded login or sighting keeps null fields.
        if (getInnerUser().getLastLoginNode()!=null) {
        	lastLoginNode=iManagerDataObjectFactory.wrapNode(getInnerUser().getLastLoginNode());
        }
        if (getInnerUser().getLastSeenNode()!=null) {
        	lastSeenNode=iManagerDataObjectFactory.wrapNode(getInnerUser().getLastSeenNode());
        }
    }


	public boolean isApiAllowed() {
		return getInnerUser().isApiAllowed();
	}


	public void setApiAllowed(boolean apiAllowed) {
		getInnerUser().setApiAllowed(apiAllowed);
	}


	/**
	 * Copies values into the inner user, not into this wrapper. The cached node fields are not
	 * refreshed, so getLastLoginNode and getLastSeenNode may then differ from the inner user's
	 * nodes.
	 */
	public void setValues(DataObject obj, boolean resetOwnedChildren) {
		getInnerUser().setValues(obj,resetOwnedChildren);
	}


	/**
     * @return Returns the innerUser.
     */
    public User getInnerUser() {
        // Every delegating method goes through this cast on the superclass's inner data object,
        // which the constructor set to the given User.
        return (User)getInnerDataObject();
    }

    
    /**
     * @return Returns the dN.
     */
    public String getDN() {
        return getInnerUser().getDN();
    }

    /**
     * @return Returns the identifier.
     */
    public String getIdentifier() {
        return getInnerUser().getIdentifier();
    }

    /**
     * @return Returns the importTime.
     */
    public Date getImportTime() {
        return getInnerUser().getImportTime();
    }

    /**
     * @return Returns the name.
     */
    public String getName() {
        return getInnerUser().getName();
    }

    /**
     * @return Returns the fQName.
     */
    public String getFQName() {
        return getInnerUser().getFQName();
    }

    /**
     * @return Returns the domainObjectType.
     */
    public int getDomainObjectType() {
        return getInnerUser().getDomainObjectType();
    }

    /**
     * @param dn The dN to set.
     */
    public void setDN(String dn) {
        getInnerUser().setDN(dn);
    }

    /**
     * @param identifier The identifier to set.
     */
    public void setIdentifier(String identifier) {
        getInnerUser().setIdentifier(identifier);
    }

    /**
     * @param importTime The importTime to set.
     */
    public void setImportTime(Date importTime) {
        getInnerUser().setImportTime(importTime);
    }

    /**
     * @param name The name to set.
     */
    public void setName(String name) {
        getInnerUser().setName(name);
    }

    /**
     * @param type The domainObjectType to set.
     */
    public void setDomainObjectType(int type) {
        getInnerUser().setDomainObjectType(type);
    }
    
	/* (non-Javadoc)
     * @see com.bellator.identity.common.data.DataObject#getAuditMessage()
     */
    public String getAuditMessage() {
        return getInnerUser().getAuditMessage();
    }

	/* (non-Javadoc)
	 * @see com.bellator.identity.common.data.DataObject#getCreationTime()
	 */
	public Date getCreationTime() {
		return getInnerUser().getCreationTime();
	}

	/* (non-Javadoc)
	 * @see com.bellator.identity.common.data.DataObject#getUpdateTime()
	 */
	public Date getUpdateTime() {
		return getInnerUser().getUpdateTime();
	}

	/* (non-Javadoc)
	 * @see com.bellator.identity.common.data.DataObject#setCreationTime(java.util.Date)
	 */
	public void setCreationTime(Date creationTime) {
		getInnerUser().setCreationTime(creationTime);
	}

	/* (non-Javadoc)
	 * @see com.bellator.identity.common.data.DataObject#setUpdateTime(java.util.Date)
	 */
	public void setUpdateTime(Date updateTime) {
		getInnerUser().setUpdateTime(updateTime);
	}
	
	/* (non-Javadoc)
     * @see java.lang.Object#clone()
     */
    public Object clone() throws CloneNotSupportedException {
        // The copy comes from the inner user's clone, so it does not hold this wrapper's cached
        // nodes or providers.
        return getInnerUser().clone();
    }

	/* (non-Javadoc)
     * @see com.bellator.identity.common.data.User#getEmail()
     */
    public String getEmail() {
        return getInnerUser().getEmail();
    }

	/* (non-Javadoc)
     * @see com.bellator.identity.common.data.User#getGroups()
     */
    public Set<Group> getGroups() {
        // The inner set is only read. Adding to or removing from the returned set leaves the inner
        // user's groups untouched.
        Set<Group> groups=getInnerUser().getGroups();
    	// A fresh set is built on each call, so two calls return different set objects holding
    	// newly made wrappers.
    	Set<Group> wrappedGroups=new HashSet<Group>();
    	for (Group group:groups) {
    		wrappedGroups.add(getIManagerDataObjectFactory().wrapGroup(group));
    	}
    	// For example, an inner user in two groups yields a new set of two wrapped groups,
    	// provided the wrappers are not equal to each other.
    	return wrappedGroups;
     }

    /* (non-Javadoc)
     * @see com.bellator.identity.common.data.User#getRole()
     */
    public Role getRole() {
        // Unlike groups, the role is passed through unwrapped.
        return getInnerUser().getRole();
    }

	/* (non-Javadoc)
     * @see com.bellator.identity.common.data.User#getStatus()
     */
    public int getStatus() {
        return getInnerUser().getStatus();
    }

	/* (non-Javadoc)
     * @see com.bellator.identity.common.data.User#getUid()
     */
    public Integer getUid() {
        return getInnerUser().getUid();
    }

	/* (non-Javadoc)
     * @see com.bellator.identity.common.data.User#isActive()
     */
    public boolean isActive() {
        return getInnerUser().isActive();
    }

	/* (non-Javadoc)
     * @see com.bellator.identity.common.data.User#isRegistered()
     */
    public boolean isRegistered() {
        return getInnerUser().isRegistered();
    }

	/* (non-Javadoc)
     * @see com.bellator.identity.common.data.User#setActive(boolean)
     */
    public void setActive(boolean active) {
        getInnerUser().setActive(active);
    }

	/* (non-Javadoc)
     * @see com.bellator.identity.common.data.User#setEmail(java.lang.String)
     */
    public void setEmail(String email) {
        getInnerUser().setEmail(email);
    }

	/* (non-Javadoc)
     * @see com.bellator.identity.common.data.User#setRegistered(boolean)
     */
    public void setRegistered(boolean registered) {
        getInnerUser().setRegistered(registered);
    }

	/* (non-Javadoc)
     * @see com.bellator.identity.common.data.User#setRole(com.bellator.identity.common.data.Role)
     */
    public void setRole(Role role) {
        getInnerUser().setRole(role);
    }

	/* (non-Javadoc)
     * @see com.bellator.identity.common.data.User#setStatus(int)
     */
    public void setStatus(int status) {
        getInnerUser().setStatus(status);
    }

	/* (non-Javadoc)
     * @see com.bellator.identity.common.data.User#setUid(java.lang.Integer)
     */
    public void setUid(Integer uid) {
        getInnerUser().setUid(uid);
    }


    /* (non-Javadoc)
     * @see com.bellator.identity.common.data.User#getUniqueOsIdentifier()
     */
    public String getUniqueOsIdentifier() {
        return getInnerUser().getUniqueOsIdentifier();
    }

    /* (non-Javadoc)
     * @see com.bellator.identity.common.data.User#setUniqueOsIdentifier(java.lang.String)
     */
    public void setUniqueOsIdentifier(String uniqueOsId) {
        getInnerUser().setUniqueOsIdentifier(uniqueOsId);
    }

	public Date getDeleteTime() {
	    return getInnerUser().getDeleteTime();
    }

	public void setDeleteTime(Date deleteTime) {
	    getInnerUser().setDeleteTime(deleteTime);
    }

	public int getDirtyStatusId() {
	    return getInnerUser().getDirtyStatusId();
    }

	public void setDirtyStatusId(int dirtyStatusId) {
	    getInnerUser().setDirtyStatusId(dirtyStatusId);
    }

	public void addDataObjectUpdateListener(DataObjectUpdateListener listener) {
	    getInnerUser().addDataObjectUpdateListener(listener);
    }

	public void fireDataObjectUpdateEvent() {
	    getInnerUser().fireDataObjectUpdateEvent();
    }

	public int getId() {
	    return getInnerUser().getId();
    }

	public Map getTransientValues() {
	    return getInnerUser().getTransientValues();
    }

	public boolean isSystemObject() {
	    return getInnerUser().isSystemObject();
    }

	public void removeDataObjectUpdateListener(DataObjectUpdateListener listener) {
	    getInnerUser().removeDataObjectUpdateListener(listener);
    }

	public void setId(int id) {
	    getInnerUser().setId(id);
    }

	public void setSystemObject(boolean systemObject) {
	    getInnerUser().setSystemObject(systemObject);
    }

	public void setTransientValues(Map transientValues) {
	    getInnerUser().setTransientValues(transientValues);
    }

	/**
	 * As with the two-argument overload, only the inner user is updated and the cached node
	 * wrappers are left as they were.
	 */
	public void setValues(DataObject obj) {
	    getInnerUser().setValues(obj);
    }
	
	/**
	 * The text is exactly the inner user's, so log output cannot tell the wrapper from the plain
	 * record.
	 */
	public String toString() {
		return getInnerUser().toString();
	}
	
	/* (non-Javadoc)
     * @see com.bellator.identity.common.data.DataObject#compareTo(java.lang.Object)
     */
    public int compareTo(Object arg0) {
        // Comparison is decided entirely by the inner user, with arg0 passed on unchanged.
        return getInnerUser().compareTo(arg0);
    }

	/* (non-Javadoc)
     * @see com.bellator.identity.common.data.DataObject#getVersion()
     */
    public Integer getVersion() {
        return getInnerUser().getVersion();
    }

	/* (non-Javadoc)
     * @see com.bellator.identity.common.data.DataObject#setVersion(java.lang.Integer)
     */
    public void setVersion(Integer version) {
        getInnerUser().setVersion(version);
    }


	/**
	 * Returns the cached wrapper, not the inner user's current node. A change made directly on the
	 * inner user after construction is not seen here.
	 */
	public Node getLastLoginNode() {
		return lastLoginNode;
	}


	public Date getLastLoginTime() {
	    return getInnerUser().getLastLoginTime();
    }


	public Node getLastSeenNode() {
		return lastSeenNode;
	}


	/**
	 * Reads the inner user's last seen time. This getter therefore returns what setLastSeenTime
	 * stores.
	 */
	public Date getLastSeenTime() {
	    return getInnerUser().getLastSeenTime();
    }


	public void setLastLoginNode(Node lastLoginNode) {
		// Unlike the constructor, this path has no null check; a null argument yields whatever
		// wrapNode and unwrapNode return for null.
		this.lastLoginNode=getIManagerDataObjectFactory().wrapNode(lastLoginNode);
	    // The inner user receives the unwrapped node, so the stored record never holds a web-layer
	    // wrapper while this class hands one out.
	    getInnerUser().setLastLoginNode(getIManagerDataObjectFactory().unwrapNode(lastLoginNode));
    }


	public void setLastSeenNode(Node lastSeenNode) {
		// Updates the cache and the inner user together, as setLastLoginNode does, so
		// getLastSeenNode and the stored record agree after this call.
		this.lastSeenNode=getIManagerDataObjectFactory().wrapNode(lastSeenNode);
	    getInnerUser().setLastSeenNode(getIManagerDataObjectFactory().unwrapNode(lastSeenNode));
    }


	public void setLastLoginTime(Date lastLoginTime) {
	    getInnerUser().setLastLoginTime(lastLoginTime);
    }


	public void setLastSeenTime(Date lastSeenTime) {
	    getInnerUser().setLastSeenTime(lastSeenTime);
    }


	public Network getLastLoginNetwork() {
	    // The network is returned as the inner user holds it, with no wrapping through the
	    // factory.
	    return getInnerUser().getLastLoginNetwork();
    }


	public void setLastLoginNetwork(Network lastLoginNetwork) {
	    getInnerUser().setLastLoginNetwork(lastLoginNetwork);
    }

	public boolean isLocked() {
	    return getInnerUser().isLocked();
    }


	public void setLocked(boolean locked) {
	    getInnerUser().setLocked(locked);
    }


	public int getFailedLoginCount() {
	    return getInnerUser().getFailedLoginCount();
    }


	public void setFailedLoginCount(int failedLoginCount) {
	    getInnerUser().setFailedLoginCount(failedLoginCount);
    }


	public Date getLastFailedLoginTime() {
	    return getInnerUser().getLastFailedLoginTime();
    }


	public void setLastFailedLoginTime(Date lastFailedLoginTime) {
	    getInnerUser().setLastFailedLoginTime(lastFailedLoginTime);
    }


	public String getPrincipalName() {
	    return getInnerUser().getPrincipalName();
    }


	public void setPrincipalName(String principalName) {
	    getInnerUser().setPrincipalName(principalName);
    }


	public boolean canModifyGroups() {
	    return getInnerUser().canModifyGroups();
    }


	public void setModifyGroups(boolean modifyGroups) {
	    getInnerUser().setModifyGroups(modifyGroups);
    }


	public boolean canDeleteGroups() {
	    return getInnerUser().canDeleteGroups();
    }


	public void setDeleteGroups(boolean deleteGroups) {
	    getInnerUser().setDeleteGroups(deleteGroups);
    }


	public User getCreatedBy() {
	    // The creator, like the last modifier and deleter below, is the inner user's own object
	    // and is not wrapped as an IManagerUser.
	    return getInnerUser().getCreatedBy();
    }


	public User getLastModifiedBy() {
	    return getInnerUser().getLastModifiedBy();
    }


	public User getDeletedBy() {
	    return getInnerUser().getDeletedBy();
    }


}
