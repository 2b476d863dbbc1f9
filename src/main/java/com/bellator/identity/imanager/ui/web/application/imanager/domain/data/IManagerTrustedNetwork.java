/*
 * Presents a stored trusted-network record as a web-layer domain object and also exposes its
 * gateway count. Almost every getter and setter forwards straight to the wrapped TrustedNetwork,
 * which it reaches through getInnerTrustedNetwork and the superclass's inner data object, so reads
 * and writes act on that shared inner instance. The loader provider goes to the superclass.
 * getGatewayCount asks the separately injected counter, passing this wrapper, and turns a
 * ManagerException into a logged zero. The high-availability pair is the only state not taken from
 * the inner record: it always reads false and ignores writes.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.data.DataObject;
import com.bellator.identity.common.data.DataObjectUpdateListener;
import com.bellator.identity.common.data.TrustedNetwork;
import com.bellator.identity.common.ui.web.application.base.domain.DetachableDomainObject;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.TrustedNetworkDataObjectLoaderProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.TrustedNetworkGatewayCounter;

import java.util.Date;
import java.util.Map;

/**
 * Implements TrustedNetwork itself, so callers can use the wrapper wherever the plain data type is
 * expected while every property call lands on the inner record.
 */
public class IManagerTrustedNetwork extends DetachableDomainObject<TrustedNetwork> implements TrustedNetwork {

	/**
	 * Only getGatewayCount uses this field, and it is set once in the constructor. A null counter
	 * makes getGatewayCount throw NullPointerException, because only ManagerException is caught
	 * there.
	 */
	private TrustedNetworkGatewayCounter trustedNetworkGatewayCounter=null;
	
    /**
     * The inner record and the loader provider go to DetachableDomainObject, which holds the inner
     * object that getInnerDataObject later returns. The counter stays on this class.
     */
    public IManagerTrustedNetwork(TrustedNetwork innerTrustedNetwork, TrustedNetworkDataObjectLoaderProvider trustedNetworkDataObjectLoaderProvider, TrustedNetworkGatewayCounter trustedNetworkGatewayCounter) {
        super(innerTrustedNetwork, trustedNetworkDataObjectLoaderProvider);
        this.trustedNetworkGatewayCounter=trustedNetworkGatewayCounter;
    }

    /**
     * @return Returns the description.
     */
    public String getDescription() {
        return getInnerTrustedNetwork().getDescription();
    }

    /**
     * @return Returns the name.
     */
    public String getName() {
        return getInnerTrustedNetwork().getName();
    }

    /**
     * @param description The description to set.
     */
    public void setDescription(final String description) {
        getInnerTrustedNetwork().setDescription(description);
    }

    /**
     * @param name The name to set.
     */
    public void setName(final String name) {
        getInnerTrustedNetwork().setName(name);
    }

    @Override
    public Date getDeleteTime() {
        return getInnerTrustedNetwork().getDeleteTime();
    }

    @Override
    public void setDeleteTime(Date deleteTime) {
        getInnerTrustedNetwork().setDeleteTime(deleteTime);
    }

    @Override
	public String getAuditMessage() {
		return getInnerTrustedNetwork().getAuditMessage();
	}

	@Override
    public void setValues(DataObject obj, boolean resetOwnedChildren) {
        getInnerTrustedNetwork().setValues(obj, resetOwnedChildren);
    }

    @Override
    public Date getCreationTime() {
        return getInnerTrustedNetwork().getCreationTime();
    }

    @Override
    public Date getUpdateTime() {
        return getInnerTrustedNetwork().getUpdateTime();
    }

    @Override
    public void setCreationTime(Date creationTime) {
        getInnerTrustedNetwork().setCreationTime(creationTime);
    }

    @Override
    public void setUpdateTime(Date updateTime) {
        getInnerTrustedNetwork().setUpdateTime(updateTime);
    }


	@Override
    public void addDataObjectUpdateListener(DataObjectUpdateListener listener) {
	    getInnerTrustedNetwork().addDataObjectUpdateListener(listener);
    }

	@Override
    public void fireDataObjectUpdateEvent() {
	    getInnerTrustedNetwork().fireDataObjectUpdateEvent();
    }

	@Override
    public int getId() {
	    return getInnerTrustedNetwork().getId();
    }

	@Override
    public Map getTransientValues() {
	    return getInnerTrustedNetwork().getTransientValues();
    }

	@Override
    public boolean isSystemObject() {
	    return getInnerTrustedNetwork().isSystemObject();
    }

	@Override
    public void removeDataObjectUpdateListener(DataObjectUpdateListener listener) {
	    getInnerTrustedNetwork().removeDataObjectUpdateListener(listener);
    }

	@Override
    public void setId(int id) {
	    getInnerTrustedNetwork().setId(id);
    }

	@Override
    public void setSystemObject(boolean systemObject) {
	    getInnerTrustedNetwork().setSystemObject(systemObject);
    }

	@Override
    public void setTransientValues(Map transientValues) {
	    getInnerTrustedNetwork().setTransientValues(transientValues);
    }

	@Override
    public void setValues(DataObject obj) {
	    getInnerTrustedNetwork().setValues(obj);
    }

	@Override
    public int compareTo(Object arg0) {
	    // Order is decided entirely by the inner record, and arg0 is passed on unchanged, whether
	    // it is this wrapper or a plain record.
	    return getInnerTrustedNetwork().compareTo(arg0);
    }

	@Override
    public int getDirtyStatusId() {
	    return getInnerTrustedNetwork().getDirtyStatusId();
    }

	@Override
    public void setDirtyStatusId(int dirtyStatusId) {
	    getInnerTrustedNetwork().setDirtyStatusId(dirtyStatusId);
    }

	@Override
    public Object clone() throws CloneNotSupportedException {
	    // The result comes from the inner record's clone, not from wrapping this instance, so
	    // callers should not expect the copy to carry the gateway counter.
	    return getInnerTrustedNetwork().clone();
    }

	@Override
    public Integer getVersion() {
	    return getInnerTrustedNetwork().getVersion();
    }

	@Override
    public void setVersion(Integer version) {
	    getInnerTrustedNetwork().setVersion(version);
    }

	@Override
    public boolean isConnectionsTracked() {
	    return getInnerTrustedNetwork().isConnectionsTracked();
    }

	@Override
    public boolean isInline() {
	    return getInnerTrustedNetwork().isInline();
    }
	
    @Override
    public boolean isPolicyActive() {
        return getInnerTrustedNetwork().isPolicyActive();
    }

    @Override
    public void setConnectionsTracked(boolean connectionsTracked) {
        getInnerTrustedNetwork().setConnectionsTracked(connectionsTracked);
    }

    @Override
    public void setInline(boolean inline) {
        getInnerTrustedNetwork().setInline(inline);
    }

    @Override
    public void setPolicyActive(boolean policyActive) {
        getInnerTrustedNetwork().setPolicyActive(policyActive);
    }

    @Override
    public Date getPolicyLastUpdate() {
        return getInnerTrustedNetwork().getPolicyLastUpdate();
    }

    @Deprecated
	public boolean isHighAvailability() {
		// The interface property is not backed by the inner record here: the getter always reports
		// false and setHighAvailability below drops its argument.
		return false;
	}

    @Deprecated
	public void setHighAvailability(boolean highAvailability) {
	}
    @Override
    public void setPolicyLastUpdate(Date lastUpdate) {
        getInnerTrustedNetwork().setPolicyLastUpdate(lastUpdate);
    }

    @Override
    public boolean isRejectsLoggedInbound() {
        return getInnerTrustedNetwork().isRejectsLoggedInbound();
    }

    @Override
    public boolean isRejectsLoggedOutbound() {
        return getInnerTrustedNetwork().isRejectsLoggedOutbound();
    }

    @Override
    public void setRejectsLoggedInbound(boolean rejectsLogged) {
        getInnerTrustedNetwork().setRejectsLoggedInbound(rejectsLogged);
    }

    @Override
    public void setRejectsLoggedOutbound(boolean rejectsLogged) {
        getInnerTrustedNetwork().setRejectsLoggedOutbound(rejectsLogged);
    }

    @Override
    public boolean isLoggingOn() {
        return getInnerTrustedNetwork().isLoggingOn();
    }

    @Override
    public void setLoggingOn(boolean loggingOn) {
        getInnerTrustedNetwork().setLoggingOn(loggingOn);
    }


    /**
     * @return Returns the gatewayCount.
     */
    public int getGatewayCount() {
        // Stays 0 when the counter fails, so a caller cannot tell a failed lookup from a network
        // with no gateways.
        int gatewayCount=0;
        try {
            // Passes the wrapper rather than the inner record, so the counter receives an object
            // it can query through this class.
            gatewayCount=trustedNetworkGatewayCounter.getGatewayCount(this);
        } catch (ManagerException e) {
            // The exception is logged and swallowed here, which keeps page rendering going when
            // the count cannot be fetched.
            LoggingObject.createLog(getClass()).error("Error getting gateway count");
        }
        return gatewayCount;
    }

	/**
	 * @return Returns the innerTrustedNetwork.
	 */
	public TrustedNetwork getInnerTrustedNetwork() {
		// Every delegating method reaches the shared inner object through this cast. It relies on
		// the superclass holding the TrustedNetwork passed to the constructor.
		return (TrustedNetwork)getInnerDataObject();
	}
}
