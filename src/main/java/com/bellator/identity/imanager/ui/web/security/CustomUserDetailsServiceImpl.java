/*
 * Resolves users through UserDao and wraps each one in CustomUserDetails with a single authority
 * taken from acegiRolenameMap. All four lookups end in createCustomUserDetails, which also
 * attaches the system timezone. If reading the timezone fails, the error is logged and login goes
 * on with no timezone set. Username lookups strip a "DOMAIN\" prefix and default to domain id 1.
 * In other domains duplicate names fail, but in domain 1 the first user without a DN is taken. The
 * DAOs and the map are setter-injected and must be set before any lookup.
 */
package com.bellator.identity.imanager.ui.web.security;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.backend.dao.SystemConfigurationDao;
import com.bellator.identity.common.data.User;
import com.bellator.identity.imanager.backend.dao.data.PasswordDao;
import com.bellator.identity.imanager.backend.dao.data.UserDao;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Scanner;

import org.acegisecurity.GrantedAuthority;
import org.acegisecurity.GrantedAuthorityImpl;
import org.acegisecurity.userdetails.UserDetails;
import org.acegisecurity.userdetails.UsernameNotFoundException;
import org.springframework.dao.DataAccessException;

public class CustomUserDetailsServiceImpl extends LoggingObject implements CustomUserDetailsService {

	/**
	 * Used when no domain is given, and the only domain in which duplicate names are resolved
	 * instead of rejected.
	 */
	private static final int MANUAL_DOMAIN_ID = 1;

	private UserDao userDao;

	private Map acegiRolenameMap;

	private SystemConfigurationDao systemConfigurationDao;

	private PasswordDao passwordDao;

	private LoggingObject log = LoggingObject.createLog(getClass());

	public PasswordDao getPasswordDao() {
		return passwordDao;
	}

	public void setPasswordDao(PasswordDao passwordDao) {
		this.passwordDao = passwordDao;
	}

	public UserDetails loadUserByUsername(String username) throws UsernameNotFoundException, DataAccessException {
		return loadUserByUsername(username, MANUAL_DOMAIN_ID);
	}

	public UserDetails loadUserByUsername(String username, int domainId) throws UsernameNotFoundException, DataAccessException {
		User user = null;

		if(isDebugEnabled()){
			debug("Grabbing manual user '" + username + "' using domain id " + domainId);
		}
		
		String tempUsername = null;
		// Example: "CORP\jsmith" splits on the backslash, and the second token "jsmith" is looked
		// up. "CORP\" has no second token, so NoSuchElementException leaves the full string as the
		// name. "a\b\c" yields "b".
		if(username.contains("\\")){
			try {
				Scanner scanner = new Scanner(username);
				scanner.useDelimiter("\\\\");
				scanner.next();
				tempUsername = scanner.next();
			} catch (NoSuchElementException e) {
				// no name after the domain prefix, keep the username as given
			}
		}
		
		if(tempUsername != null){
			username = tempUsername;
		}
		List<User> users = userDao.getByNameInDomain(username, domainId);
		
		if (users.isEmpty()) {
			throw new UsernameNotFoundException("No results returned for username '" + username + "' using domain id " + domainId);
		}
		
		if (users.size() > 1) {
			warn("Multiple users found for "+username+" in domain id "+domainId);
			if (domainId != MANUAL_DOMAIN_ID) {
				// for any non-manual login, we want to fail on multiple results
				warn("Authentication failed");
				throw new UsernameNotFoundException("Too many results returned for username '" + username + "' using domain id "+ domainId);
			}
			// for manual logins, we just need to pick the correct user (the one with no DN)
			for (User u : users) {
				if (u.getDN() == null || u.getDN().isEmpty()) {
					user = u;
					log.warn("Assuming the user is " + u.getName() + " with id " + u.getId());
					break;
				}
			}
		}
		else {
			// exactly one result, so safe to treat as the correct one
			user = users.get(0);
		}

		return createCustomUserDetails(user, null);
	}
	
	public UserDetails loadUserByDn(String dn, String password) throws UsernameNotFoundException, DataAccessException {

		User user = (User)userDao.getByDN(dn);

		if (user == null) {
			throw new UsernameNotFoundException("No results returned for dn '"+dn+"'" );
		}

		// The caller's password becomes the override. Client-certificate login passes null, so the
		// stored password applies.
		return createCustomUserDetails(user, password);
	}

	public UserDetails loadUserByPrincipalName(String pn, String password) throws UsernameNotFoundException, DataAccessException {

		User user = userDao.getByPrincipalName(pn);

		if (user == null) {
			throw new UsernameNotFoundException("No results returned for principal name'" + pn + "'" );
		}

		return createCustomUserDetails(user, password);
	}

	public UserDetails loadUserById(Integer id) throws UsernameNotFoundException, DataAccessException {
		User user = (User)userDao.getById(id);
		
		if (user == null) {
			throw new UsernameNotFoundException("No results returned for ID '"+id+"'" );
		}
		
		return createCustomUserDetails(user, null);
	}

	private UserDetails createCustomUserDetails(User user, String passwordOverride) {
		if (user == null) {
			throw new UsernameNotFoundException("No user found");
		}
		
		// The map key is the role id as a string: role id 3 reads key "3". A missing key yields a
		// null role name for the authority.
		String acegiRolename = (String)acegiRolenameMap.get(String.valueOf(user.getRole().getId()));

		CustomUserDetails details = new CustomUserDetails(user, new GrantedAuthority[] {new GrantedAuthorityImpl(acegiRolename)}, 
				getPasswordDao(), passwordOverride);
		
		// add the timezone
		try {
			String timezone = systemConfigurationDao.getTimeZone();
			details.setTimezone(timezone);
		} catch (Exception e) {
			log.error("Failed to retrieve timezone", e);
		}
		
		return details;
	}

	public Map getAcegiRolenameMap() {
		return acegiRolenameMap;
	}

	public void setAcegiRolenameMap(Map acegiRolenameMap) {
		this.acegiRolenameMap = acegiRolenameMap;
	}

	public UserDao getUserDao() {
		return userDao;
	}

	public void setUserDao(UserDao userDao) {
		this.userDao = userDao;
	}

	public SystemConfigurationDao getSystemConfigurationDao() {
		return systemConfigurationDao;
	}

	public void setSystemConfigurationDao(
			SystemConfigurationDao systemConfigurationDao) {
		this.systemConfigurationDao = systemConfigurationDao;
	}
}
