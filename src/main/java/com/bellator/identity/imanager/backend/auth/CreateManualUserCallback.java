/*
 * Carries a user name and password into a callback handler and carries the built User back out.
 * UserLoginCallbackHandler sets user from the other two fields.
 */
package com.bellator.identity.imanager.backend.auth;

import com.bellator.identity.common.data.User;

import javax.security.auth.callback.Callback;

public class CreateManualUserCallback implements Callback {

	private User user;
	private String userName;
	/**
	 * The handler copies this into a String on the user. Null leaves the user with no password
	 * entry.
	 */
	private char[] userPassword;
	
	public User getUser() {
		return user;
	}
	
	public String getUserName() {
		return userName;
	}
	
	public char[] getUserPassword() {
		return userPassword;
	}
	
	public void setUser(User user) {
		this.user = user;
	}
	
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	public void setUserPassword(char[] userPassword) {
		this.userPassword = userPassword;
	}
	
}
