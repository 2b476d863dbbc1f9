/*
 * Records one log entry: its time, a numeric type and level, the user and a message.
 * setLocalValues copies these from another LogRecord after the superclass fields, and toString
 * prints every field but the user.
 */
package com.bellator.identity.common.data;

import java.util.Date;

/**
 * Bean implementation of {@link LogRecord}.
 */
public class DefaultLogRecord extends AbstractDataObject implements LogRecord {

	private static final long serialVersionUID = 1L;

	private Date time = null;

	private int type = 0;

	private int level = 0;

	/**
	 * Shared by reference; setLocalValues copies the reference, not the user.
	 */
	private User user = null;

	private String message = null;

	public DefaultLogRecord() {
		super();
	}

	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Copies the values of obj, except its id.
	 */
	@Override
	public void setLocalValues(DataObject obj, boolean clone) {
		super.setLocalValues(obj, clone);
		// A non-LogRecord obj only gets the superclass copy; copying from itself is skipped.
		if (obj instanceof LogRecord && obj != this) {
			LogRecord other = (LogRecord) obj;
			this.time = other.getTime();
			this.type = other.getType();
			this.level = other.getLevel();
			this.user = other.getUser();
			this.message = other.getMessage();
		}
	}

	public String toString() {
		// The user is left out; a null time or message prints as "null".
		return "DefaultLogRecord[id=" + getId() + ", time=" + time + ", type=" + type + ", level=" + level
				+ ", message=" + message + "]";
	}
}
