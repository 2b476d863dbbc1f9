/*
 * Answers the login module's three callback types against the data layer: it resolves a domain by
 * name, builds an unsaved user from the supplied credentials, and loads a domain's users with
 * their current passwords. Both user paths store the password under USER_PASSWORD_KEY in each
 * User's transient values, which is how UserLoginModule compares them. The factory and DAOs are
 * injected through setters and must be set before handle runs.
 */
package com.bellator.identity.imanager.backend.auth;

import com.bellator.identity.common.data.DataObjectFactory;
import com.bellator.identity.common.data.Domain;
import com.bellator.identity.common.data.Password;
import com.bellator.identity.common.data.PasswordType;
import com.bellator.identity.common.data.User;
import com.bellator.identity.imanager.backend.dao.data.DomainDao;
import com.bellator.identity.imanager.backend.dao.data.PasswordDao;
import com.bellator.identity.imanager.backend.dao.data.UserDao;

import java.io.IOException;
import java.util.List;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.UnsupportedCallbackException;

import org.springframework.dao.DataAccessException;
import org.springframework.dao.DataAccessResourceFailureException;
import org.springframework.dao.IncorrectResultSizeDataAccessException;

public class UserLoginCallbackHandler implements CallbackHandler {

	/**
	 * Package-private so UserLoginModule reads the same key. On the login user the entry holds the
	 * supplied password, and on domain users it holds the stored password value.
	 */
	static final String USER_PASSWORD_KEY = UserLoginCallbackHandler.class.getSimpleName() + "_PASSWORD";
	
	private DataObjectFactory dataObjectFactory;
	private DomainDao domainDao;
	private UserDao userDao;
	private PasswordDao passwordDao;
	
	public DataObjectFactory getDataObjectFactory() {
		return dataObjectFactory;
	}

	public DomainDao getDomainDao() {
		return domainDao;
	}

	public UserDao getUserDao() {
		return userDao;
	}

	@Override
	public void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException {
		try {
			for(int i = 0; i < callbacks.length; i++)
			{
				if(callbacks[i] instanceof GetLoginDomainCallback)
				{
					handleGetLoginDomainCallback((GetLoginDomainCallback)callbacks[i]);
				}
				else if(callbacks[i] instanceof DomainUsersCallback)
				{
					handleDomainUsersCallback((DomainUsersCallback)callbacks[i]);
				}
				else if(callbacks[i] instanceof CreateManualUserCallback)
				{
					handleCreateLoginUserCallback((CreateManualUserCallback)callbacks[i]);
				}
				else 
				{
					// Callbacks earlier in the array have already been filled by the time an
					// unsupported one is reached.
					throw new UnsupportedCallbackException(callbacks[i]);
				}
			}
		}
		catch(DataAccessException e) {
			IOException ioe = new IOException("Callback failed");
			ioe.initCause(e);
			throw ioe;
		}
	}

	private void handleCreateLoginUserCallback(CreateManualUserCallback callback) {
		
		User user = dataObjectFactory.createUser();
		user.setName(callback.getUserName());
		
		if(callback.getUserPassword() != null) {
			// The char array is copied into a String. With no password, no key is added, so the
			// module's match check fails for every user.
			user.getTransientValues().put(USER_PASSWORD_KEY, new String(callback.getUserPassword()));
		}
		
		callback.setUser(user);
	}

	private void handleDomainUsersCallback(DomainUsersCallback callback) throws DataAccessException {
		List<User> users = userDao.getByDomain(callback.getDomain());
		for(User user : users) {
			Password password = passwordDao.getCurrentPassword(PasswordType.USER, user.getId());
			// Users without a current password get no entry.
			if(password != null) {
				user.getTransientValues().put(USER_PASSWORD_KEY, password.getPassword());
			}
		}
		callback.setUsersInDomain(users);
	}

	private void handleGetLoginDomainCallback(GetLoginDomainCallback callback) throws DataAccessException {
		
		Domain domain = null;
		try {
			domain = domainDao.getByName(callback.getDomainName());
		}
		catch(IncorrectResultSizeDataAccessException e) {
			throw new DataAccessResourceFailureException("Domain " + callback.getDomainName() + " not found", e);
		}
		
		callback.setDomain(domain);
	}
	
	public void setDataObjectFactory(DataObjectFactory dataObjectFactory) {
		this.dataObjectFactory = dataObjectFactory;
	}

	public void setDomainDao(DomainDao domainDao) {
		this.domainDao = domainDao;
	}
	
	public void setUserDao(UserDao userDao) {
		this.userDao = userDao;
	}
	public void setPasswordDao(PasswordDao passwordDao) {
		this.passwordDao = passwordDao;
	}

}
