/*
 * Adds domain-scoped, DN, principal-name and id lookups to the Acegi user lookup. The
 * implementation in this package throws UsernameNotFoundException instead of returning null, and
 * the authentication provider's try/catch blocks depend on that.
 */
package com.bellator.identity.imanager.ui.web.security;

import org.acegisecurity.AuthenticationException;
import org.acegisecurity.userdetails.UserDetails;
import org.acegisecurity.userdetails.UserDetailsService;
import org.acegisecurity.userdetails.UsernameNotFoundException;
import org.springframework.dao.DataAccessException;

  public interface CustomUserDetailsService extends UserDetailsService {

	  public UserDetails loadUserByUsername(String username, int domainId) throws UsernameNotFoundException, DataAccessException, AuthenticationException;

	  /**
	   * The password is passed on as the CustomUserDetails override, so a null password leaves
	   * getPassword reading the stored one.
	   */
	  public UserDetails loadUserByDn(String dn, String password) throws UsernameNotFoundException, DataAccessException;

	  public UserDetails loadUserByPrincipalName(String principalName, String password) throws UsernameNotFoundException, DataAccessException;

	public UserDetails loadUserById(Integer id) throws UsernameNotFoundException, DataAccessException;

}
