/*
 * Holds one policy rule as a mutable bean. The rule has action and direction codes, source and
 * destination policy nodes, applications, a time window, a user, service level, charge plan,
 * health and logging settings, its rule order and the trusted network it belongs to. Six not-flags
 * pair by name with the application, destination, source, source application, time window and user
 * fields. The copy constructor and setLocalValues fill a rule from another Policy, with superclass
 * values first. getAuditMessage and toString render short text from the rule order and a few
 * fields.
 */
package com.bellator.identity.common.data;

/**
 * Bean implementation of {@link Policy}.
 */
public class DefaultPolicy extends AbstractDataObject implements Policy {

	private static final long serialVersionUID = 1L;

	/**
	 * action, direction, logging, requiredHealthLevel and identified are plain int codes that
	 * start at 0. Their setters check no range.
	 */
	private int action = 0;

	private Application application = null;

	private PolicyNode destination = null;

	private int direction = 0;

	private PolicyNode source = null;

	private Application sourceApplication = null;

	private TimeWindow timeWindow = null;

	private TrustedNetwork trustedNetwork = null;

	private DomainMember user = null;

	private int dirtyStatusId = 0;

	private int logging = 0;

	private int requiredHealthLevel = 0;

	private int identified = 0;

	private ServiceLevel serviceLevel = null;

	private ChargePlan chargePlan = null;

	/**
	 * Starts at 0 and is the number shown by both getAuditMessage and toString.
	 */
	private int ruleOrder = 0;

	private boolean notApplication = false;

	private boolean notDestination = false;

	private boolean notSource = false;

	private boolean notSourceApplication = false;

	private boolean notTimeWindow = false;

	private boolean notUser = false;


	public DefaultPolicy() {
		super();
	}

	/**
	 * A policy holding all values of the given one, its id included.
	 */
	public DefaultPolicy(Policy policy) {
		super();
		// super() and the field initialisers have already run, so any value that setValues does
		// not assign keeps its default here.
		setValues(policy);
	}

	public int getAction() {
		return action;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public Application getApplication() {
		return application;
	}

	public void setApplication(Application application) {
		this.application = application;
	}

	public PolicyNode getDestination() {
		return destination;
	}

	public void setDestination(PolicyNode destination) {
		this.destination = destination;
	}

	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public PolicyNode getSource() {
		return source;
	}

	public void setSource(PolicyNode source) {
		this.source = source;
	}

	public Application getSourceApplication() {
		return sourceApplication;
	}

	public void setSourceApplication(Application sourceApplication) {
		this.sourceApplication = sourceApplication;
	}

	public TimeWindow getTimeWindow() {
		return timeWindow;
	}

	public void setTimeWindow(TimeWindow timeWindow) {
		this.timeWindow = timeWindow;
	}

	public TrustedNetwork getTrustedNetwork() {
		return trustedNetwork;
	}

	public void setTrustedNetwork(TrustedNetwork trustedNetwork) {
		this.trustedNetwork = trustedNetwork;
	}

	public DomainMember getUser() {
		return user;
	}

	public void setUser(DomainMember user) {
		this.user = user;
	}

	public int getDirtyStatusId() {
		return dirtyStatusId;
	}

	public void setDirtyStatusId(int dirtyStatusId) {
		this.dirtyStatusId = dirtyStatusId;
	}

	public int getLogging() {
		return logging;
	}

	public void setLogging(int logging) {
		this.logging = logging;
	}

	public int getRequiredHealthLevel() {
		return requiredHealthLevel;
	}

	public void setRequiredHealthLevel(int requiredHealthLevel) {
		this.requiredHealthLevel = requiredHealthLevel;
	}

	public int getIdentified() {
		return identified;
	}

	public void setIdentified(int identified) {
		this.identified = identified;
	}

	public ServiceLevel getServiceLevel() {
		return serviceLevel;
	}

	public void setServiceLevel(ServiceLevel serviceLevel) {
		this.serviceLevel = serviceLevel;
	}

	public ChargePlan getChargePlan() {
		return chargePlan;
	}

	public void setChargePlan(ChargePlan chargePlan) {
		this.chargePlan = chargePlan;
	}

	public int getRuleOrder() {
		return ruleOrder;
	}

	public void setRuleOrder(int ruleOrder) {
		this.ruleOrder = ruleOrder;
	}

	public boolean isNotApplication() {
		return notApplication;
	}

	public void setNotApplication(boolean notApplication) {
		this.notApplication = notApplication;
	}

	public boolean isNotDestination() {
		return notDestination;
	}

	public void setNotDestination(boolean notDestination) {
		this.notDestination = notDestination;
	}

	public boolean isNotSource() {
		return notSource;
	}

	public void setNotSource(boolean notSource) {
		this.notSource = notSource;
	}

	public boolean isNotSourceApplication() {
		return notSourceApplication;
	}

	public void setNotSourceApplication(boolean notSourceApplication) {
		this.notSourceApplication = notSourceApplication;
	}

	public boolean isNotTimeWindow() {
		return notTimeWindow;
	}

	public void setNotTimeWindow(boolean notTimeWindow) {
		this.notTimeWindow = notTimeWindow;
	}

	public boolean isNotUser() {
		return notUser;
	}

	public void setNotUser(boolean notUser) {
		this.notUser = notUser;
	}

	public String getAuditMessage() {
		// Example: rule order 3 in a trusted network named Office gives Policy rule 3 of 'Office'.
		// With no trusted network it gives just Policy rule 3.
		return "Policy rule " + ruleOrder + (trustedNetwork != null ? " of '" + trustedNetwork.getName() + "'" : "");
	}

	/**
	 * Copies the values of obj, except its id.
	 */
	@Override
	public void setLocalValues(DataObject obj, boolean clone) {
		// Superclass values are copied first. The clone flag is only passed on to that call and is
		// not read here.
		super.setLocalValues(obj, clone);
		// Null and non-Policy objects copy only the superclass values, and copying a rule onto
		// itself is skipped.
		if (obj instanceof Policy && obj != this) {
			Policy other = (Policy) obj;
			this.action = other.getAction();
			// Referenced objects such as the nodes, applications, time window, user and trusted
			// network are taken by reference, so both rules then point at the same instances.
			this.application = other.getApplication();
			this.destination = other.getDestination();
			this.direction = other.getDirection();
			this.source = other.getSource();
			this.sourceApplication = other.getSourceApplication();
			this.timeWindow = other.getTimeWindow();
			this.trustedNetwork = other.getTrustedNetwork();
			this.user = other.getUser();
			this.dirtyStatusId = other.getDirtyStatusId();
			this.logging = other.getLogging();
			this.requiredHealthLevel = other.getRequiredHealthLevel();
			this.identified = other.getIdentified();
			this.serviceLevel = other.getServiceLevel();
			this.chargePlan = other.getChargePlan();
			this.ruleOrder = other.getRuleOrder();
			this.notApplication = other.isNotApplication();
			this.notDestination = other.isNotDestination();
			this.notSource = other.isNotSource();
			this.notSourceApplication = other.isNotSourceApplication();
			this.notTimeWindow = other.isNotTimeWindow();
			this.notUser = other.isNotUser();
		}
	}

	public String toString() {
		// Prints only id, rule order and the raw direction and action codes. No referenced object
		// is rendered.
		return "DefaultPolicy[id=" + getId() + ", ruleOrder=" + ruleOrder + ", direction=" + direction + ", action="
				+ action + "]";
	}
}
