/*
 * Wraps a ServiceLevel for the web layer; most methods cast the object from getInnerDataObject to
 * ServiceLevel and forward the call. It also validates the two timing values. It converts between
 * the data-layer TimeUnit stored on the inner object and the web-layer TimeUnit, using constants
 * from the time-unit provider. It reports policy usage from a rule count fixed at construction.
 * isValid reads the current inner values, so it reflects only the setters already called.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data;

import com.bellator.identity.common.data.DataObject;
import com.bellator.identity.common.data.DataObjectUpdateListener;
import com.bellator.identity.common.data.ServiceLevel;
import com.bellator.identity.common.ui.web.application.base.domain.DetachableDomainObject;
import com.bellator.identity.common.ui.web.framework.validation.ValidationResult;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.ServiceLevelObjectLoaderProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.TimeUnitConstantsProvider;

import java.util.Date;
import java.util.Map;

public class IManagerServiceLevel extends DetachableDomainObject<ServiceLevel> implements ServiceLevel {

    /**
     * Codes returned by isValid, one per failing check; each goes into a ValidationResult together
     * with VALIDATION_LOOKUP_PREFIX.
     */
    private static final int ERROR_CODE_INVALID_APPLICATION_RESPONSE_TIME = 1000;
    private static final int ERROR_CODE_INVALID_ROUNDTRIP_TRANSIT_TIME = 1001;
    private static final int ERROR_CODE_INVALID_APPLICATION_RESPONSE_TIME_TOO_LARGE = 1002;
    private static final int ERROR_CODE_INVALID_ROUNDTRIP_TRANSIT_TIME_TOO_LARGE = 1003;
    
    private static final String VALIDATION_LOOKUP_PREFIX = "applicationDomain.identitySystemDomainRoot.servicelevel.validation.error";
    
    /**
     * Supplies the constants used to map a data-layer unit to a web-layer TimeUnit; only the two
     * unit getters below read it.
     */
    private TimeUnitConstantsProvider timeUntisProvider = null;
    
    /**
     * Number of policy rules using this service level, given by the caller and never changed here;
     * isUsedInPolicy and getNumRules read it.
     */
    private int numPolicyRulesAffected = 0;
    
    public IManagerServiceLevel(ServiceLevel innerServiceLevel,TimeUnitConstantsProvider timeUntisProvider, ServiceLevelObjectLoaderProvider serviceLevelLoaderProvider,int numPolicyRulesAffected) {
        // The loader provider is handed to the superclass; the other two arguments are kept in
        // fields.
        super(innerServiceLevel,serviceLevelLoaderProvider);
        this.timeUntisProvider = timeUntisProvider;
        this.numPolicyRulesAffected = numPolicyRulesAffected;
    }
    
    /**
     * Exposes the wrapped ServiceLevel that the delegating methods read and write.
     */
    public ServiceLevel getInnerServiceLevel() {
        return (ServiceLevel) getInnerDataObject();
    }
    
    /**
     * Checks run in a fixed order and only the first failure is returned. Response time -5 with
     * round trip 20000 yields code 1000 alone. Response 500 with round trip 10000 yields 1003.
     * Each value must lie in 0 through 9999.
     */
    public ValidationResult isValid() {
        if(this.getApplicationResponseTime() < 0) {
            return new ValidationResult(ERROR_CODE_INVALID_APPLICATION_RESPONSE_TIME, VALIDATION_LOOKUP_PREFIX);
        }
        if(this.getRoundtripTransitTime() < 0) {
            return new ValidationResult(ERROR_CODE_INVALID_ROUNDTRIP_TRANSIT_TIME, VALIDATION_LOOKUP_PREFIX);
        }
        // The bound is inclusive on the failing side: 9999 passes, 10000 fails.
        if(this.getApplicationResponseTime() >= 10000) {
            return new ValidationResult(ERROR_CODE_INVALID_APPLICATION_RESPONSE_TIME_TOO_LARGE, VALIDATION_LOOKUP_PREFIX);
        }
        if(this.getRoundtripTransitTime() >= 10000) {
            return new ValidationResult(ERROR_CODE_INVALID_ROUNDTRIP_TRANSIT_TIME_TOO_LARGE, VALIDATION_LOOKUP_PREFIX);
        }
      
        
        // Reached only when both values lie in 0 through 9999; the no-argument result is what
        // callers receive on success.
        return new ValidationResult();
    }
    
    public void setValues(DataObject obj, boolean resetOwnedChildren) {
        ((ServiceLevel)getInnerDataObject()).setValues(obj,resetOwnedChildren);
    }

    public int getApplicationResponseTime() {
        return ((ServiceLevel)getInnerDataObject()).getApplicationResponseTime();
    }

    public String getName() {
        return ((ServiceLevel)getInnerDataObject()).getName();
    }

    public int getRoundtripTransitTime() {
        return ((ServiceLevel)getInnerDataObject()).getRoundtripTransitTime();
    }

    public void setApplicationResponseTime(int time) {
        ((ServiceLevel)getInnerDataObject()).setApplicationResponseTime(time);
    }

    public void setName(String name) {
        ((ServiceLevel)getInnerDataObject()).setName(name);
    }

    public void setRoundtripTransitTime(int time) {
        ((ServiceLevel)getInnerDataObject()).setRoundtripTransitTime(time);
    }

    public String getAuditMessage() {
        return ((ServiceLevel)getInnerDataObject()).getAuditMessage();
    }

    public Date getCreationTime() {
        return ((ServiceLevel)getInnerDataObject()).getCreationTime();
    }

    public Date getUpdateTime() {
        return ((ServiceLevel)getInnerDataObject()).getUpdateTime();
    }

    public void setCreationTime(Date creationTime) {
        ((ServiceLevel)getInnerDataObject()).setCreationTime(creationTime);
    }

    public void setUpdateTime(Date updateTime) {
        ((ServiceLevel)getInnerDataObject()).setUpdateTime(updateTime);
    }

    public void addDataObjectUpdateListener(DataObjectUpdateListener listener) {
        ((ServiceLevel)getInnerDataObject()).addDataObjectUpdateListener(listener);
    }

    public void fireDataObjectUpdateEvent() {
        ((ServiceLevel)getInnerDataObject()).fireDataObjectUpdateEvent();
    }

    public int getId() {
        return ((ServiceLevel)getInnerDataObject()).getId();
    }

    public Map getTransientValues() {
        return ((ServiceLevel)getInnerDataObject()).getTransientValues();
    }

    public boolean isSystemObject() {
        return ((ServiceLevel)getInnerDataObject()).isSystemObject();
    }

    public void removeDataObjectUpdateListener(DataObjectUpdateListener listener) {
        ((ServiceLevel)getInnerDataObject()).removeDataObjectUpdateListener(listener);
    }

    public void setId(int id) {
        ((ServiceLevel)getInnerDataObject()).setId(id);
    }

    public void setSystemObject(boolean systemObject) {
        ((ServiceLevel)getInnerDataObject()).setSystemObject(systemObject);
    }

    public void setTransientValues(Map transientValues) {
        ((ServiceLevel)getInnerDataObject()).setTransientValues(transientValues);
    }

    public void setValues(DataObject obj) {
        ((ServiceLevel)getInnerDataObject()).setValues(obj);
    }

    public int compareTo(Object arg0) {
        return ((ServiceLevel)getInnerDataObject()).compareTo(arg0);
    }

    public Integer getVersion() {
        return ((ServiceLevel)getInnerDataObject()).getVersion();
    }

    public void setVersion(Integer version) {
        ((ServiceLevel)getInnerDataObject()).setVersion(version);
    }

    /**
     * Returns the inner service level's clone, not a new wrapper with the provider and rule count.
     */
    public Object clone() throws CloneNotSupportedException {
        return ((ServiceLevel)getInnerDataObject()).clone();
    }

    public Date getDeleteTime() {
        return ((ServiceLevel)getInnerDataObject()).getDeleteTime();
    }

    public void setDeleteTime(Date deleteTime) {
        ((ServiceLevel)getInnerDataObject()).setDeleteTime(deleteTime);
    }

    public int getDirtyStatusId() {
        return ((ServiceLevel)getInnerDataObject()).getDirtyStatusId();
    }

    public void setDirtyStatusId(int dirtyStatusId) {
        ((ServiceLevel)getInnerDataObject()).setDirtyStatusId(dirtyStatusId);
    }

    /**
     * Returns the data-layer unit as stored; getApplicationResponseTimeUnit gives the web-layer
     * form of the same value.
     */
    public com.bellator.identity.common.data.TimeUnit getApplicationResponseUnit() {
        return ((ServiceLevel)getInnerDataObject()).getApplicationResponseUnit();
    }

    public com.bellator.identity.common.data.TimeUnit getRoundtripTransitUnit() {
        return ((ServiceLevel)getInnerDataObject()).getRoundtripTransitUnit();
    }

    public void setApplicationResponseUnit(com.bellator.identity.common.data.TimeUnit timeUnit) {
        ((ServiceLevel)getInnerDataObject()).setApplicationResponseUnit(timeUnit);
    }

    public void setRoundtripTransitUnit(com.bellator.identity.common.data.TimeUnit timeUnit) {
        ((ServiceLevel)getInnerDataObject()).setRoundtripTransitUnit(timeUnit);
    }
    
    /**
     * Maps the stored data-layer unit to its web-layer TimeUnit with getByType; the result is
     * whatever the constants hold for that type.
     */
    public TimeUnit getApplicationResponseTimeUnit() {
        return this.timeUntisProvider.getTimeUnitConstants().getByType(((ServiceLevel)getInnerDataObject()).getApplicationResponseUnit());
    }
    
    public TimeUnit getRoundtripTransitTimeUnit() {
        return this.timeUntisProvider.getTimeUnitConstants().getByType(((ServiceLevel)getInnerDataObject()).getRoundtripTransitUnit());
    }
    
    /**
     * Stores the data-layer unit taken from the web-layer one; a null argument throws
     * NullPointerException before the inner object changes.
     */
    public void setApplicationResponseTimeUnit(TimeUnit timeUnit) { 
        ((ServiceLevel)getInnerDataObject()).setApplicationResponseUnit(timeUnit.getInnerTimeUnit());
    }
    
    /**
     * Same conversion as setApplicationResponseTimeUnit, applied to the round-trip unit.
     */
    public void setRoundtripTransitTimeUnit(TimeUnit timeUnit) {
        ((ServiceLevel)getInnerDataObject()).setRoundtripTransitUnit(timeUnit.getInnerTimeUnit());
        
    }
    
    /**
     * Check if this object is used in policy
     */
    public boolean isUsedInPolicy() {
        // Zero and any negative count both mean the service level is not in use.
        if(this.numPolicyRulesAffected > 0) {
            return true;
        } else {
            return false;
        }    
    }
    
    /**
     * Return number of policy rules affected.
     */
    public int getNumRules() {
        // Returns the count given at construction, e.g. 3 when three rules were reported; it is
        // not recomputed here if policies change later.
        return this.numPolicyRulesAffected;
    }
}
