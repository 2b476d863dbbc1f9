package com.bellator.identity.common.data;

import com.bellator.common.logging.LoggingObject;

/**
 * Base class for service and helper objects of the identity system. It gives its subclasses the
 * shared logging support (getLog()).
 */
public abstract class AbstractObject extends LoggingObject {

	/**
	 * Default constructor
	 */
	public AbstractObject() {
		// Adds nothing to LoggingObject beyond the shared base type.
		super();
	}
}
