package com.bellator.identity.common.data;

import java.util.Date;
import java.util.Map;

import org.quartz.Trigger;

/**
 * A stored, scheduled job: a named command (a Quartz job class name, or "bean:" and the name of
 * a job bean) run on the Quartz trigger of its schedule while active, with string attributes
 * passed to the job.
 */
public interface StorableJob extends AuditableDataObject {

	public String getName();

	public void setName(String name);

	/**
	 * Either a Quartz job class name, or bean: followed by the name of a job bean.
	 */
	public String getCommand();

	public void setCommand(String command);

	public boolean isActive();

	public void setActive(boolean active);

	public boolean getUsesCron();

	public void setUsesCron(boolean usesCron);

	/**
	 * This Quartz trigger runs the job only while isActive is true.
	 */
	public Trigger getSchedule();

	public void setSchedule(Trigger schedule);

	/**
	 * Values are strings, so jobs parse numbers or ordinals from them themselves.
	 */
	public Map<String, String> getAttributes();

	public void setAttributes(Map<String, String> attributes);

	public Date getLastExecutionTime();

	public void setLastExecutionTime(Date lastExecutionTime);

	public String getLastStatus();

	public void setLastStatus(String lastStatus);
}
