package com.bellator.identity.common.data;

import java.io.Serializable;

/**
 * What the services know about the request being served: the user it is made for.
 */
public class ServiceContext implements Serializable {

	private static final long serialVersionUID = 1L;

	private User user = null;

	/**
	 * Default constructor
	 */
	public ServiceContext() {
		super();
	}

	/**
	 * @param user the user the request is made for
	 */
	public ServiceContext(User user) {
		this.user = user;
	}

	/**
	 * @return the user the request is made for, null when not known
	 */
	public User getUser() {
		return user;
	}
}
