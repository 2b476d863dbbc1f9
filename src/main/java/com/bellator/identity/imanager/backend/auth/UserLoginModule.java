/*
 * Authenticates a JAAS subject that carries one domain-name principal, one user-name principal and
 * a char[] password credential. login resolves the domain through the callback handler. Only for
 * domains flagged as system objects does it check the password against the named user in that
 * domain, and it stores the matched User in shared state. commit adds that User to the subject's
 * principals and wipes its private credentials, while abort drops the stored user. The handler
 * must understand all three callback types, as UserLoginCallbackHandler does.
 */
package com.bellator.identity.imanager.backend.auth;

import com.bellator.common.security.AbstractLoginModule;
import com.bellator.common.util.StringUtil;
import com.bellator.identity.common.data.Domain;
import com.bellator.identity.common.data.Password;
import com.bellator.identity.common.data.User;
import com.bellator.identity.common.security.auth.DomainNamePrincipal;
import com.bellator.identity.common.security.auth.UserNamePrincipal;

import java.io.IOException;
import java.security.Principal;
import java.util.List;
import java.util.Set;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.LoginException;

public class UserLoginModule extends AbstractLoginModule {

	private static final String ERROR_GETTING_LOGIN_DOMAIN_MESSAGE = "Error getting login domain";
	private static final String ERROR_CREATING_LOGIN_USER_MESSAGE = "Error creating login user";
	private static final String ERROR_GETTING_DOMAIN_USERS_MESSAGE = "Error getting domain users";
	
	/**
	 * Key into the shared-state map that carries the authenticated User from login to commit.
	 */
	private static final String AUTHENTICATED_USER_STATE_KEY = "com.bellator.identity.imanager.backend.dao.data.impl.auth.authenticated_user";
	
	@Override
	public boolean abort() throws LoginException {
		// Only the stored user is removed. The subject's principals are left unchanged.
		getSharedState().remove(AUTHENTICATED_USER_STATE_KEY);
		return true;
	}

	/**
	 * The raw Set cast lets the User be added to the principal set. Clearing the private
	 * credentials then removes the char[] password along with any other credential on the subject.
	 */
	@Override
	public boolean commit() throws LoginException {
		
		((Set)getSubject().getPrincipals()).add((User)getSharedState().get(AUTHENTICATED_USER_STATE_KEY));
		getSubject().getPrivateCredentials().clear();
		
		return true;
	}

	/**
	 * Returns a name only when exactly one principal is present. For example, zero or two
	 * DomainNamePrincipals both give null, which login rejects as an undefined name.
	 */
	private String getPrincipalValue(Set<?> principals) {
		
		String value = null;
		if(principals != null && principals.size() == 1) {
			value = ((Principal)principals.iterator().next()).getName();
		}
		
		return value;
	}
	
	private char[] getUserPassword(Subject subject)
	{
		char[] value = null;
		
		// The first char[] in iteration order wins, and other credential types are ignored.
		Set<Object> privCredentials = subject.getPrivateCredentials();
		for(Object credential : privCredentials)
		{
			if(credential instanceof char[])
			{
				value = (char[])credential;
				break;
			}
		}
		
		return value;
	}
	
	@Override
	public boolean login() throws LoginException {
		
		Subject subject = getSubject();
		CallbackHandler callbackHandler = getCallbackHandler();
		if(callbackHandler == null) {
			throw new LoginException("CallbackHandler must be defined");
		}
		
		String domainName = getPrincipalValue(subject.getPrincipals(DomainNamePrincipal.class));
		if(!StringUtil.defined(domainName)) {
			throw new LoginException("Domain name not defined");
		}
		
		GetLoginDomainCallback getLoginDomainCallback = new GetLoginDomainCallback();
		getLoginDomainCallback.setDomainName(domainName);
		try {
			callbackHandler.handle(new Callback[] {getLoginDomainCallback});
		}
		catch(UnsupportedCallbackException e) {
			throw new LoginException(ERROR_GETTING_LOGIN_DOMAIN_MESSAGE);
		}
		catch(IOException e) {
			throw new LoginException(ERROR_GETTING_LOGIN_DOMAIN_MESSAGE);
		}
		
		Domain loginDomain = getLoginDomainCallback.getDomain();
		if(loginDomain == null) {
			throw new LoginException("Domain " + domainName + " does not exist");
		}
		
		// Only system-object domains go on to the password check. Every other domain fails login
		// with an exception.
		if(loginDomain.isSystemObject() == true) {
			return loginManualUser(loginDomain, subject, callbackHandler);
		}
		else {
			throw new LoginException("Domain logins not implemented yet");
		}
	}
	
	private boolean loginManualUser(Domain domain, Subject subject, CallbackHandler callbackHandler) throws LoginException {
		
		//Extract user name and password, then verify. 
		String userName = getPrincipalValue(subject.getPrincipals(UserNamePrincipal.class));
		if(!StringUtil.defined(userName)) {
			throw new LoginException("User name not defined");
		}
		
		char[] userPassword = getUserPassword(subject);
		// A missing password only logs a warning. The login user then has no password entry, the
		// match loop never compares passwords, and login returns false.
		if(userPassword == null)
		{
			warn("User password not defined");
		}
		
		//Builds a user object carrying the supplied password
		CreateManualUserCallback createUserCallback = new CreateManualUserCallback();
		createUserCallback.setUserName(userName);
		createUserCallback.setUserPassword(userPassword);
		try {
			callbackHandler.handle(new Callback[] {createUserCallback});
		}
		catch(UnsupportedCallbackException e) {
			throw new LoginException(ERROR_CREATING_LOGIN_USER_MESSAGE);
		}
		catch(IOException e) {
			throw new LoginException(ERROR_CREATING_LOGIN_USER_MESSAGE);
		}
		
		User loginUser = createUserCallback.getUser();
		
		DomainUsersCallback domainUsersCallback = new DomainUsersCallback();
		domainUsersCallback.setDomain(domain);
		try {
			callbackHandler.handle(new Callback[] {domainUsersCallback});
		}
		catch(UnsupportedCallbackException e) {
			throw new LoginException(ERROR_GETTING_DOMAIN_USERS_MESSAGE);
		}
		catch(IOException e) {
			throw new LoginException(ERROR_GETTING_DOMAIN_USERS_MESSAGE);
		}
		
		List<User> domainUsers = domainUsersCallback.getUsersInDomain();
		
		boolean authenticated = false;
		User matchedUser = null;
		// Only the first user whose name equals userName is checked, and the loop stops there
		// whether or not the password matches. If no user has that name, authenticated stays false
		// and nothing is stored.
		for(User user : domainUsers)
		{
			//Password is in transient map with key
			if(userName.equals(user.getName()) && loginUser.getTransientValues().containsKey(UserLoginCallbackHandler.USER_PASSWORD_KEY))
			{
				authenticated = Password.checkPassword((String)loginUser.getTransientValues().get(UserLoginCallbackHandler.USER_PASSWORD_KEY),
						(String)user.getTransientValues().get(UserLoginCallbackHandler.USER_PASSWORD_KEY));
				if(authenticated)
				{
					matchedUser = user;
				}
				
				break;
			}
		}
		
		// Shared state is written only on success, so a failed attempt leaves any earlier entry in
		// place.
		if(matchedUser != null)
		{
			getSharedState().put(AUTHENTICATED_USER_STATE_KEY, matchedUser);
		}
		
		return authenticated;
	}
	
	@Override
	public boolean logout() throws LoginException {
		// Logout removes nothing from the subject.
		return true;
	}

}
