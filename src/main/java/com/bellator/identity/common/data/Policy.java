/*
 * Declares an access rule made of a user, source and destination PolicyNodes, source and
 * destination applications, a time window, and an action, direction and logging setting, within a
 * trusted network. Six of those parts (user, source, destination, application, source application
 * and time window) each have a boolean isNot flag declared alongside.
 */
package com.bellator.identity.common.data;


/**
 * An access rule of a trusted network: who (user), from where (source), to where (destination),
 * with which application and when, and the action taken.
 */
public interface Policy extends AuditableDataObject {

	/**
	 * Action, direction, logging and identified are bare ints with no constants declared in this
	 * interface.
	 */
	public int getAction();

	public void setAction(int action);

	public Application getApplication();

	public void setApplication(Application app);

	/**
	 * Source and destination are PolicyNodes, so each can be of any PolicyNodeType, including a
	 * machine group or a network.
	 */
	public PolicyNode getDestination();

	public void setDestination(PolicyNode dest);

	public int getDirection();

	public void setDirection(int direction);

	public PolicyNode getSource();

	public void setSource(PolicyNode src);

	public Application getSourceApplication();

	public void setSourceApplication(Application app);

	public TimeWindow getTimeWindow();

	public void setTimeWindow(TimeWindow timeWindow);

	public TrustedNetwork getTrustedNetwork();

	public void setTrustedNetwork(TrustedNetwork trustedNetwork);

	/**
	 * The user is typed as DomainMember, the same supertype that NodeGroup extends.
	 */
	public DomainMember getUser();

	public void setUser(DomainMember user);

	public int getDirtyStatusId();

	public void setDirtyStatusId(int dirtyStatusId);

	public int getLogging();

	public void setLogging(int logging);

	public int getRequiredHealthLevel();

	public void setRequiredHealthLevel(int healthLevel);

	public int getIdentified();

	public void setIdentified(int identified);

	public ServiceLevel getServiceLevel();

	public void setServiceLevel(ServiceLevel level);

	public ChargePlan getChargePlan();

	public void setChargePlan(ChargePlan plan);

	public int getRuleOrder();

	public void setRuleOrder(int order);

	public boolean isNotApplication();

	public void setNotApplication(boolean notApplication);

	public boolean isNotDestination();

	public void setNotDestination(boolean notDestination);

	public boolean isNotSource();

	public void setNotSource(boolean notSource);

	public boolean isNotSourceApplication();

	public void setNotSourceApplication(boolean notSourceApplication);

	public boolean isNotTimeWindow();

	public void setNotTimeWindow(boolean notTimeWindow);

	public boolean isNotUser();

	public void setNotUser(boolean notUser);
}
