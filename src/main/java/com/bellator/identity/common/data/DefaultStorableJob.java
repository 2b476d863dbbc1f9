/*
 * Holds a stored scheduled job: a name, a command string, an active flag, a cron flag, a Quartz
 * trigger, a string attribute map and the time and status of its last run. setLocalValues copies
 * all of these from another StorableJob, while the base data object keeps the id. The attribute
 * map is the only value it puts into a new container rather than sharing.
 */
package com.bellator.identity.common.data;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlTransient;

import org.quartz.Trigger;

/**
 * Bean implementation of {@link StorableJob}.
 */
public class DefaultStorableJob extends AbstractDataObject implements StorableJob {

	private static final long serialVersionUID = 1L;

	private String name = null;

	private String command = null;

	private boolean active = false;

	private boolean usesCron = false;

	private Trigger schedule = null;

	/**
	 * Starts as an empty map, so getAttributes returns null only after setAttributes has been
	 * given null.
	 */
	private Map<String, String> attributes = new HashMap<String, String>();

	private Date lastExecutionTime = null;

	private String lastStatus = null;

	/**
	 * Default constructor
	 */
	public DefaultStorableJob() {
		super();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCommand() {
		return command;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean getUsesCron() {
		return usesCron;
	}

	public void setUsesCron(boolean usesCron) {
		this.usesCron = usesCron;
	}

	/** Not sent over SOAP: a Quartz trigger has no XML binding. */
	@XmlTransient
	public Trigger getSchedule() {
		return schedule;
	}

	public void setSchedule(Trigger schedule) {
		this.schedule = schedule;
	}

	public Map<String, String> getAttributes() {
		return attributes;
	}

	public void setAttributes(Map<String, String> attributes) {
		this.attributes = attributes;
	}

	public Date getLastExecutionTime() {
		return lastExecutionTime;
	}

	public void setLastExecutionTime(Date lastExecutionTime) {
		this.lastExecutionTime = lastExecutionTime;
	}

	public String getLastStatus() {
		return lastStatus;
	}

	public void setLastStatus(String lastStatus) {
		this.lastStatus = lastStatus;
	}

	public String getAuditMessage() {
		return "Job '" + name + "'";
	}

	/**
	 * Copies the values of obj, except its id.
	 */
	@Override
	public void setLocalValues(DataObject obj, boolean clone) {
		super.setLocalValues(obj, clone);
		if (obj instanceof StorableJob && obj != this) {
			StorableJob other = (StorableJob) obj;
			this.name = other.getName();
			this.command = other.getCommand();
			this.active = other.isActive();
			this.usesCron = other.getUsesCron();
			// The trigger object itself is shared between the two jobs, not duplicated.
			this.schedule = other.getSchedule();
			// A new HashMap per copy keeps later puts on either job from showing up in the other;
			// a null source map becomes an empty one.
			this.attributes = other.getAttributes() == null ? new HashMap<String, String>() : new HashMap<String, String>(other.getAttributes());
			this.lastExecutionTime = other.getLastExecutionTime();
			this.lastStatus = other.getLastStatus();
		}
	}
}
