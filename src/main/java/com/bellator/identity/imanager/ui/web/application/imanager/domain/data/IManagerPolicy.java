/*
 * Wraps a persisted Policy so the web UI can edit it. Action, direction, logging, flags and
 * bookkeeping values pass straight through to the inner policy. User, source, destination, time
 * window, service level, charge plan and trusted network are also kept here as factory-wrapped
 * objects. The constructor builds those wrapped objects once, and each matching setter then
 * updates the wrapped field and stores the unwrapped object, or null, in the inner policy, so both
 * views stay in step. A missing time window, service level or charge plan is shown as the supplied
 * "any" object but stored as null. isValid checks a finished rule, and validatePolicy normalizes
 * one.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data;

import com.bellator.identity.common.data.Application;
import com.bellator.identity.common.data.ChargePlan;
import com.bellator.identity.common.data.DataObject;
import com.bellator.identity.common.data.DataObjectUpdateListener;
import com.bellator.identity.common.data.DomainMember;
import com.bellator.identity.common.data.Group;
import com.bellator.identity.common.data.Node;
import com.bellator.identity.common.data.NodeGroup;
import com.bellator.identity.common.data.Policy;
import com.bellator.identity.common.data.PolicyNode;
import com.bellator.identity.common.data.Prioritizable;
import com.bellator.identity.common.data.ServiceLevel;
import com.bellator.identity.common.data.TimeWindow;
import com.bellator.identity.common.data.TrustedNetwork;
import com.bellator.identity.common.data.User;
import com.bellator.identity.common.ui.web.application.base.domain.DetachableDomainObject;
import com.bellator.identity.common.ui.web.framework.validation.ValidationResult;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.PolicyObjectLoaderProvider;

import java.util.Date;
import java.util.Map;

/**
 * Wrapper class for Policy
 */
public class IManagerPolicy extends DetachableDomainObject<Policy> implements Policy {

    /**
     * Set from whether the inner policy had a user when this wrapper was built; setUser does not
     * change it, so callers change it through setIdentityRule.
     */
    private boolean identityRule = false;
    private DirectionConstants directionConstants = null;
    private TimeWindow timeWindow = null;
    private ServiceLevel serviceLevel = null;
    private ChargePlan chargePlan = null;
    private DomainMember user = null;
    private PolicyNode source = null;
    private PolicyNode destination = null;
    /**
     * Caller-supplied "any" placeholders; comparing a chosen value's id with these ids decides
     * whether it means "no restriction" (stored as null) and is the basis of the isValid and
     * validatePolicy checks.
     */
    private TimeWindow anyTimeWindow = null;
    private ServiceLevel anyServiceLevel = null;
    private ChargePlan anyChargePlan = null;
    private PolicyNode anyAsset = null;
    private User anyUser = null;

    private TrustedNetwork trustedNetwork = null;
    /**
     * Wraps inner objects for display and unwraps UI objects again before they are written into
     * the inner policy.
     */
    private IManagerDataObjectFactory iManagerDataObjectFactory = null;
    private IdentitySystemConstants.PolicyConstants policyConstants = null;
    
    private boolean intervalLogging = false;
    private boolean appDetailLogging = false;

    public IManagerPolicy(Policy innerPolicy, PolicyObjectLoaderProvider policyObjectLoaderProvider,
                          DirectionConstants directionConstants,
                          TimeWindow anyTimeWindow, ServiceLevel anyServiceLevel,
                          ChargePlan anyChargePlan, PolicyNode anyAsset,
                          IManagerDataObjectFactory iManagerDataObjectFactory,
                          IdentitySystemConstants.PolicyConstants policyConstants, User anyUser ) {
        // The superclass holds the inner policy that getInnerPolicy returns, so this call must
        // come before every step below.
        super(innerPolicy, policyObjectLoaderProvider);

        this.iManagerDataObjectFactory = iManagerDataObjectFactory;
        if (getInnerPolicy().getUser() != null)
            identityRule = true;
        
        this.directionConstants = directionConstants;
        this.policyConstants = policyConstants;
        this.anyTimeWindow = anyTimeWindow;
        this.anyServiceLevel = anyServiceLevel;
        this.anyChargePlan = anyChargePlan;
        this.anyAsset = anyAsset;
        this.anyUser = anyUser;

        // A user that is neither a Group nor a User leaves the user field null.
        if (getInnerPolicy().getUser() instanceof Group) {
            user = iManagerDataObjectFactory.wrapGroup((Group) getInnerPolicy().getUser());
        } else if (getInnerPolicy().getUser() instanceof User) {
            user = iManagerDataObjectFactory.wrapUser((User) getInnerPolicy().getUser());
        }

        // NodeGroup is tested before Node; any other PolicyNode, including null, is kept exactly
        // as the inner policy holds it.
        if (getInnerPolicy().getSource() instanceof NodeGroup) {
            source = iManagerDataObjectFactory.wrapNodeGroup((NodeGroup) getInnerPolicy().getSource());
        } else if (getInnerPolicy().getSource() instanceof Node) {
            source = iManagerDataObjectFactory.wrapNode((Node) getInnerPolicy().getSource());
        } else {
            source = getInnerPolicy().getSource();
        }

        if (getInnerPolicy().getDestination() instanceof NodeGroup) {
            destination = iManagerDataObjectFactory.wrapNodeGroup((NodeGroup) getInnerPolicy().getDestination());
        } else if (getInnerPolicy().getDestination() instanceof Node) {
            destination = iManagerDataObjectFactory.wrapNode((Node) getInnerPolicy().getDestination());
        } else {
            destination = getInnerPolicy().getDestination();
        }

        // missing time window, service level and charge plan fall back to the "any" objects
        if (getInnerPolicy().getTimeWindow() == null) {
            this.timeWindow = anyTimeWindow;
        } else {
            this.timeWindow = iManagerDataObjectFactory.wrapTimeWindow(getInnerPolicy().getTimeWindow());
        }
        if (getInnerPolicy().getServiceLevel() == null) {
            this.serviceLevel = anyServiceLevel;
        } else {
            this.serviceLevel = iManagerDataObjectFactory.wrapServiceLevel(getInnerPolicy().getServiceLevel());
        }
        if (getInnerPolicy().getChargePlan() == null) {
            this.chargePlan = anyChargePlan;
        } else {
            this.chargePlan = iManagerDataObjectFactory.wrapChargePlan(getInnerPolicy().getChargePlan());
        }

        // Without a trusted network the field stays null; getTrustedNetwork reads the inner policy
        // directly rather than this field.
        if (getInnerPolicy().getTrustedNetwork() != null) {
            this.trustedNetwork = iManagerDataObjectFactory.wrapTrustedNetwork(getInnerPolicy().getTrustedNetwork());
        }

    }

    /**
     * Only the inner policy takes the new values; the wrapped user, source, destination, time
     * window, service level, charge plan and trusted network fields keep what they held before.
     */
    @Override
    public void setValues(DataObject obj, boolean resetOwnedChildren){
    	this.getInnerPolicy().setValues(obj,resetOwnedChildren);
    	
    }
    
    /**
     * Error codes that isValid puts in a ValidationResult together with VALIDATION_LOOKUP_PREFIX,
     * which is passed as the second argument.
     */
    public static final int ERROR_CODE_SOURCE_DEST_APP_PROTOCOL_MATCH = 1000;
    public static final int ERROR_CODE_EMPTY_SOURCE_IP = 1001;
    public static final int ERROR_CODE_EMPTY_DEST_IP = 1002;
    public static final int ERROR_CODE_LOGGING_NOT_ON_SERVICE_LEVEL = 1003;
    public static final int ERROR_CODE_LOGGING_NOT_ON_CHARGE_PLAN = 1004;
    public static final int ERROR_CODE_APPLICATION_NOT_TCP_SERVICE_LEVEL = 1005;
    public static final int ERROR_CODE_APPLICATION_NOT_TCP_CHARGE_PLAN = 1006;
    public static final int ERROR_CODE_BOTH_NOT_ANY_OR_SUBNET = 1007;
    public static final int ERROR_CODE_APPLICATION_NOT_TCP_LOGGING_INTERVALS = 1008;
    public static final String VALIDATION_LOOKUP_PREFIX = "applicationDomain.identitySystemDomainRoot.policy.validation.error";


    /**
     * Runs its checks in a fixed order and returns the first failure as a coded ValidationResult;
     * a ValidationResult built with no arguments means every check passed. Example: a source
     * application whose protocol differs from the destination's gives code 1000 before the source,
     * destination, service level or logging are looked at.
     */
    public ValidationResult isValid() {
        Application sourceApplication = getSourceApplication();
        Application destApplication = getApplication();
        // The protocol comparison happens only when both applications and both of their protocols
        // are non-null; otherwise this check passes.
        if (sourceApplication != null && destApplication != null) {
            if (sourceApplication.getProtocol() != null && destApplication.getProtocol() != null) {
                if (!sourceApplication.getProtocol().equals(destApplication.getProtocol())) {
                return new ValidationResult(ERROR_CODE_SOURCE_DEST_APP_PROTOCOL_MATCH, VALIDATION_LOOKUP_PREFIX);
            }
        }
        }

        // Only host rules check the source: a Node that is not a system object needs a management
        // interface with an IP address. Node groups and other node kinds pass.
        if (getUser() == null) { // i.e. a host rule
            if ((getSource() instanceof Node) &&
                    (!getSource().isSystemObject()) && (((Node) getSource()).getManagementInterface() == null ||
                    ((Node) getSource()).getManagementInterface().getIpAddress() == null)) {
                return new ValidationResult(ERROR_CODE_EMPTY_SOURCE_IP, VALIDATION_LOOKUP_PREFIX);
            }
        }
        // The destination check applies to host and identity rules alike.
        if ((getDestination() instanceof Node) &&
                (!getDestination().isSystemObject()) && (((Node) getDestination()).getManagementInterface() == null ||
                ((Node) getDestination()).getManagementInterface().getIpAddress() == null)) {
            return new ValidationResult(ERROR_CODE_EMPTY_DEST_IP, VALIDATION_LOOKUP_PREFIX);
        }

        // A non-"any" service level is only accepted for TCP (protocol id 6) with one of the
        // logging ids 2, 7, 11 or 15; a null source application is refused here as not TCP.
        if (getServiceLevel().getId() != anyServiceLevel.getId()) {
	        if (sourceApplication == null || sourceApplication.getProtocol().getId() != 6) {
	            return new ValidationResult(ERROR_CODE_APPLICATION_NOT_TCP_SERVICE_LEVEL, VALIDATION_LOOKUP_PREFIX);
	        }
	        if ((getLogging() != 2) && (getLogging() != 11)
	                && (getLogging() != 7) 
	                && (getLogging() != 15)) {
	            return new ValidationResult(ERROR_CODE_LOGGING_NOT_ON_SERVICE_LEVEL, VALIDATION_LOOKUP_PREFIX);
	        }
        }

        // A non-"any" charge plan is checked against the same four logging ids, but its protocol
        // is not checked.
        if (getChargePlan().getId() != anyChargePlan.getId()) {
	        if ((getLogging() != 2) && (getLogging() != 11)
	                 && (getLogging() != 7)
	 	            && (getLogging() != 15)) {
	            return new ValidationResult(ERROR_CODE_LOGGING_NOT_ON_CHARGE_PLAN, VALIDATION_LOOKUP_PREFIX);
	        }
        }
        // TCP only advanced logging
        if (getLogging() == policyConstants.getLoggingFullWithIntervals().getId() &&
        	destApplication.getProtocol().getId() == 1) {
            return new ValidationResult(ERROR_CODE_APPLICATION_NOT_TCP_LOGGING_INTERVALS, VALIDATION_LOOKUP_PREFIX);
        }

        // The check above refuses only destination protocol id 1, whereas this one refuses every
        // destination protocol other than id 6; both report code 1008.
        if (getLogging() == policyConstants.getLoggingFullWithIntervalsAndAppDetails().getId() &&
            		destApplication.getProtocol().getId() != 6) {
                return new ValidationResult(ERROR_CODE_APPLICATION_NOT_TCP_LOGGING_INTERVALS, VALIDATION_LOOKUP_PREFIX);
            }

        return new ValidationResult();
    }

    @Override
    public int getAction() {
        return getInnerPolicy().getAction();
    }

    @Override
    public Application getApplication() {
        return getInnerPolicy().getApplication();



    }

    @Override
    public PolicyNode getDestination() {
        return destination;
    }

    /**
     * Reads the unwrapped inner destination. The result is its priority when that node is
     * Prioritizable, otherwise 0, so a null or plain destination gives 0.
     */
    public int getDestinationPriority() {
        PolicyNode node = getInnerPolicy().getDestination();
        int priority = 0;
        if (node != null && node instanceof Prioritizable) {
            priority = ((Prioritizable)node).getPriority();
        }
        return priority;
    }

    /**
     * Turns the stored int direction into a Direction object through the supplied direction
     * constants.
     */
    public Direction getDirectionAsObject() {
        return directionConstants.findDirection(getInnerPolicy().getDirection());
    }

    @Override
    public int getDirection() {
        return getInnerPolicy().getDirection();
    }

    @Override
    public PolicyNode getSource() {
        return this.source;
    }

    public int getSourcePriority() {
        PolicyNode node = getInnerPolicy().getSource();
        int priority = 0;
        if (node != null && node instanceof Prioritizable) {
            priority = ((Prioritizable)node).getPriority();
        }
        return priority;
    }

    @Override
    public Application getSourceApplication() {
        return getInnerPolicy().getSourceApplication();
    }

    @Override
    public TimeWindow getTimeWindow() {
        return timeWindow;
    }

    @Override
    public TrustedNetwork getTrustedNetwork() {
        return getInnerPolicy().getTrustedNetwork();
    }

    @Override
    public DomainMember getUser() {
        return user;
    }

    @Override
    public void setAction(int action) {
        getInnerPolicy().setAction(action);
    }

    @Override
    public void setApplication(Application app) {
        getInnerPolicy().setApplication(app);
    }

    /**
     * Both halves must change together: the getter returns the wrapped field while the stored
     * policy holds the unwrapped node, so updating only one would make the screen and the saved
     * rule disagree.
     */
    @Override
    public void setDestination(PolicyNode dest) {
        this.destination = iManagerDataObjectFactory.wrapPolicyNode(dest);
        getInnerPolicy().setDestination(iManagerDataObjectFactory.unwrapPolicyNode(dest));
    }

    @Override
    public void setDirection(int direction) {
        getInnerPolicy().setDirection(direction);
    }

    @Override
    public void setSource(PolicyNode src) {
        this.source = iManagerDataObjectFactory.wrapPolicyNode(src);
        getInnerPolicy().setSource(iManagerDataObjectFactory.unwrapPolicyNode(src));
    }

    @Override
    public void setSourceApplication(Application app) {
        getInnerPolicy().setSourceApplication(app);
    }

    @Override
    public void setTimeWindow(TimeWindow timeWindow) {
        // A null value shows anyTimeWindow and stores null. A value whose id equals
        // anyTimeWindow's id is also stored as null, but the wrapped value is shown. Example:
        // passing anyTimeWindow itself shows its wrapped copy and leaves the inner time window
        // null.
        if (timeWindow == null) {
            this.timeWindow = anyTimeWindow;
            getInnerPolicy().setTimeWindow(null);
            return;
        }
        this.timeWindow = iManagerDataObjectFactory.wrapTimeWindow(timeWindow);
        if (timeWindow.getId() == anyTimeWindow.getId()) {
            getInnerPolicy().setTimeWindow(null);
        } else {
            getInnerPolicy().setTimeWindow(iManagerDataObjectFactory.unwrapTimeWindow(timeWindow));
        }
    }

    @Override
    public void setTrustedNetwork(TrustedNetwork trustedNetwork) {
        this.trustedNetwork = iManagerDataObjectFactory.wrapTrustedNetwork(trustedNetwork);
        getInnerPolicy().setTrustedNetwork(iManagerDataObjectFactory.unwrapTrustedNetwork(trustedNetwork));
    }

    @Override
    public void setUser(DomainMember user) {
        this.user = iManagerDataObjectFactory.wrapDomainMember(user);
        getInnerPolicy().setUser(iManagerDataObjectFactory.unwrapDomainMember(user));
    }

    // Methods delegated to inner policy

    @Override
    public String getAuditMessage() {
        return getInnerPolicy().getAuditMessage();
    }

    @Override
    public Date getCreationTime() {
        return getInnerPolicy().getCreationTime();
    }

    @Override
    public Date getUpdateTime() {
        return getInnerPolicy().getUpdateTime();
    }

    @Override
    public void setCreationTime(Date creationTime) {
        getInnerPolicy().setCreationTime(creationTime);
    }

    @Override
    public void setUpdateTime(Date updateTime) {
        getInnerPolicy().setUpdateTime(updateTime);
    }

    @Override
    public void addDataObjectUpdateListener(DataObjectUpdateListener listener) {
        getInnerPolicy().addDataObjectUpdateListener(listener);
    }

    @Override
    public void fireDataObjectUpdateEvent() {
        getInnerPolicy().fireDataObjectUpdateEvent();
    }

    @Override
    public int getId() {
        return getInnerPolicy().getId();
    }

    @Override
    public boolean isSystemObject() {
        return getInnerPolicy().isSystemObject();
    }

    @Override
    public void removeDataObjectUpdateListener(DataObjectUpdateListener listener) {
        getInnerPolicy().removeDataObjectUpdateListener(listener);
    }

    @Override
    public void setId(int id) {
        getInnerPolicy().setId(id);
    }

    @Override
    public void setSystemObject(boolean systemObject) {
        getInnerPolicy().setSystemObject(systemObject);
    }

    @Override
    public void setValues(DataObject obj) {
        getInnerPolicy().setValues(obj);
    }

    @Override
    public int compareTo(Object o) {
        return getInnerPolicy().compareTo(o);
    }


    @Override
    public int getDirtyStatusId() {
        return getInnerPolicy().getDirtyStatusId();
    }

    @Override
    public void setDirtyStatusId(int dirtyStatusId) {
        getInnerPolicy().setDirtyStatusId(dirtyStatusId);
    }

    /**
     * Any nonzero logging id counts as on; setLoggingOn writes only 2 or 0, so turning logging on
     * replaces a value such as 11 with 2.
     */
    public boolean isLoggingOn() {
        return getInnerPolicy().getLogging() != 0;
    }

    public void setLoggingOn(boolean loggingOn) {
        getInnerPolicy().setLogging(loggingOn ? 2 : 0);
    }

    @Override
    public int getLogging() {
        return getInnerPolicy().getLogging();
    }

    @Override
    public void setLogging(int logging) {
        getInnerPolicy().setLogging(logging);
    }
    
    public void setLoggingState(PolicyLoggingState state) {
        getInnerPolicy().setLogging(state.getId());
    }
    
    /**
     * Maps the stored logging id back to its PolicyLoggingState through the policy constants.
     */
    public PolicyLoggingState getLoggingState() {
    	PolicyLoggingState retVal =
        	policyConstants.getLoggingStateById(getInnerPolicy().getLogging());
    	
    	return retVal;
    }    

    @Override
    public int getRequiredHealthLevel() {
        return getInnerPolicy().getRequiredHealthLevel();
    }

    @Override
    public void setRequiredHealthLevel(int healthLevel) {
        getInnerPolicy().setRequiredHealthLevel(healthLevel);
    }

    public void setIdentityRule(boolean identityRule) {
        this.identityRule = identityRule;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public boolean isIdentityRule() {
        return identityRule;
    }

    /**
     * Casts the superclass's inner data object; every delegating method in this class goes through
     * it.
     */
    public Policy getInnerPolicy() {
        return (Policy)getInnerDataObject();
    }

    @Override
    public Map getTransientValues() {
        return getInnerPolicy().getTransientValues();
    }

    @Override
    public void setTransientValues(Map transientValues) {
        getInnerPolicy().setTransientValues(transientValues);
    }

    @Override
    public Integer getVersion() {
        return getInnerPolicy().getVersion();
    }

    @Override
    public void setVersion(Integer version) {
        getInnerPolicy().setVersion(version);
    }

    @Override
    public int getIdentified() {
        return getInnerPolicy().getIdentified();
    }

    @Override
    public void setIdentified(int identified) {
        getInnerPolicy().setIdentified(identified);
    }

    @Override
    public ServiceLevel getServiceLevel() {
        return serviceLevel;
    }

    /**
     * Follows the same pattern as setTimeWindow. Because an "any" level is stored as null and
     * shown as anyServiceLevel, the id comparison in isValid treats both cases as "any".
     */
    @Override
    public void setServiceLevel(ServiceLevel level) {
        if (level == null) {
            this.serviceLevel = anyServiceLevel;
            getInnerPolicy().setServiceLevel(null);
            return;
        }
        this.serviceLevel = iManagerDataObjectFactory.wrapServiceLevel(level);
        if (level.getId() == anyServiceLevel.getId()) {
            getInnerPolicy().setServiceLevel(null);
        } else {
            getInnerPolicy().setServiceLevel(iManagerDataObjectFactory.unwrapServiceLevel(level));
        }
    }

    @Override
    public ChargePlan getChargePlan() {
        return chargePlan;
    }

    @Override
    public void setChargePlan(ChargePlan plan) {
        if (plan == null) {
            this.chargePlan = anyChargePlan;
            getInnerPolicy().setChargePlan(null);
            return;
        }        
        this.chargePlan = iManagerDataObjectFactory.wrapChargePlan(plan);
        if (plan.getId() == anyChargePlan.getId()) {
            getInnerPolicy().setChargePlan(null);
        } else {
            getInnerPolicy().setChargePlan(iManagerDataObjectFactory.unwrapChargePlan(plan));
        }
    }

    @Override
    public int getRuleOrder() {
        return getInnerPolicy().getRuleOrder();
    }

    @Override
    public void setRuleOrder(int order) {
        getInnerPolicy().setRuleOrder(order);
    }

    /**
     * Action 0 means authorized. setAuthorized writes only 0 or 1, so any other stored action
     * reads as not authorized.
     */
    public boolean isAuthorized() {
        return (getInnerPolicy().getAction() ==
                0);
    }

    public void setAuthorized(boolean authorized) {
      getInnerPolicy().setAction(authorized ? 0 : 1);
  }
    @Override
    public boolean isNotApplication() {
        return getInnerPolicy().isNotApplication();
    }

    @Override
    public boolean isNotDestination() {
        return getInnerPolicy().isNotDestination();
    }

    @Override
    public boolean isNotSource() {
        return getInnerPolicy().isNotSource();
    }

    @Override
    public boolean isNotSourceApplication() {
        return getInnerPolicy().isNotSourceApplication();
    }

    @Override
    public boolean isNotTimeWindow() {
        return getInnerPolicy().isNotTimeWindow();
    }

    @Override
    public boolean isNotUser() {
        return getInnerPolicy().isNotUser();
    }

    @Override
    public void setNotApplication(boolean notApplication) {
        getInnerPolicy().setNotApplication(notApplication);
    }

    @Override
    public void setNotDestination(boolean notDestination) {
        getInnerPolicy().setNotDestination(notDestination);
    }

    @Override
    public void setNotSource(boolean notSource) {
        getInnerPolicy().setNotSource(notSource);
    }

    @Override
    public void setNotSourceApplication(boolean notSourceApplication) {
        getInnerPolicy().setNotSourceApplication(notSourceApplication);
    }

    @Override
    public void setNotTimeWindow(boolean notTimeWindow) {
        getInnerPolicy().setNotTimeWindow(notTimeWindow);
    }

    @Override
    public void setNotUser(boolean notUser) {
        getInnerPolicy().setNotUser(notUser);
    }


    /**
     * Normalizes a rule in place. The order matters: the protocol step may first replace the user
     * with anyUser, and the user check right after then clears the user negation flag. It needs a
     * non-null application with a protocol and a non-null source.
     */
    public void validatePolicy() {

        // for protocol 1, reset identified and user to "Any User"
        if (getApplication().getProtocol().getId() == 1) {
            setIdentified(0);
            setUser(anyUser);
        }
        // if any user, reset negation flag on user
        if (getUser() != null && getUser().getId() == anyUser.getId()) {
            setNotUser(false);
        }
        // if any source, reset negation flag on source
        if (getSource().getId() == anyAsset.getId()) {
            setNotSource(false);
        }
    }
}
