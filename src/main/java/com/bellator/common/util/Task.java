package com.bellator.common.util;

/**
 * A unit of work that can describe itself, e.g. in a list of running tasks.
 */
public interface Task {

	/**
	 * @return what the task does
	 */
	String getDescription();
}
