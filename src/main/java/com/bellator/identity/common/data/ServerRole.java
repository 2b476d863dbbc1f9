package com.bellator.identity.common.data;

/**
 * A server role (such as a file, DNS or web server role) installed on a machine, known by its id.
 */
public class ServerRole extends AbstractDataObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Default constructor
	 */
	public ServerRole() {
		super();
	}
}
