package com.bellator.identity.common.data;

/**
 * An object carrying a priority (higher values rank first).
 */
public interface Prioritizable {

	/**
	 * No range is imposed, and equal priorities leave the order to the caller.
	 */
	public int getPriority();
}
