package com.bellator.identity.common.data;

import java.util.Date;

/**
 * An entry of the change log: when it was written, its type and level, the user who made the
 * change and the message.
 */
public interface LogRecord extends DataObject {

	public Date getTime();

	public void setTime(Date time);

	/**
	 * Type and level are plain int codes; this interface puts no range on them.
	 */
	public int getType();

	public void setType(int type);

	public int getLevel();

	public void setLevel(int level);

	public User getUser();

	public void setUser(User user);

	public String getMessage();

	public void setMessage(String message);
}
