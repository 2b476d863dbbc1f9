/*
 * Acegi provider that runs each login inside one Spring transaction and chooses
 * client-certificate, local or LDAP authentication. With domain id 0 and a client certificate, the
 * user is found by certificate subject DN, then by principal name, with no password check.
 * Otherwise the domain comes from the request details or a "DOMAIN\name" prefix. System domains
 * delegate to the local DaoAuthenticationProvider. Other domains try each LDAP controller with a
 * bind authenticator, whose candidate DNs are rebuilt from stored user DNs and the controller's
 * base DN. Successes call onLoginSuccess. An AuthenticationException calls onLoginFailure inside
 * the transaction and is rethrown after it.
 */
package com.bellator.identity.imanager.ui.web.security;

import com.bellator.common.net.StaticDelegateSSLSocketFactory;
import com.bellator.common.util.StringUtil;
import com.bellator.identity.common.data.Domain;
import com.bellator.identity.common.data.DomainController;
import com.bellator.identity.common.data.DomainMemberUtil;
import com.bellator.identity.common.data.User;
import com.bellator.identity.imanager.backend.dao.data.UserDao;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Scanner;

import org.acegisecurity.Authentication;
import org.acegisecurity.AuthenticationException;
import org.acegisecurity.GrantedAuthority;
import org.acegisecurity.ldap.DefaultInitialDirContextFactory;
import org.acegisecurity.ldap.InitialDirContextFactory;
import org.acegisecurity.ldap.LdapDataAccessException;
import org.acegisecurity.providers.UsernamePasswordAuthenticationToken;
import org.acegisecurity.providers.dao.DaoAuthenticationProvider;
import org.acegisecurity.providers.ldap.LdapAuthenticationProvider;
import org.acegisecurity.providers.ldap.LdapAuthoritiesPopulator;
import org.acegisecurity.providers.ldap.authenticator.BindAuthenticator;
import org.acegisecurity.userdetails.UserDetails;
import org.acegisecurity.userdetails.UsernameNotFoundException;
import org.acegisecurity.userdetails.ldap.LdapUserDetails;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.web.util.UriUtils;

public class MultipleDomainAuthenticationProvider extends AbstractAuthenticationProvider
{
	/**
	 * Used only for domains whose isSystemObject is true.
	 */
	private DaoAuthenticationProvider localAuthenticationProvider;

	private UserDao userDao;

	@Override
	public Authentication authenticate(final Authentication auth) throws AuthenticationException {
		// make sure to either get back the exception OR the auth, not both
		final AuthenticationException[] authExceptionHolder = new AuthenticationException[1];
		
		TransactionTemplate tt = new TransactionTemplate(getTransactionManager());
		try {
			Authentication authAttempt = (Authentication) tt.execute(new TransactionCallback() {
				public Object doInTransaction(TransactionStatus status) {
					CustomAuthenticationDetails details = (CustomAuthenticationDetails)auth.getDetails();
		
					Authentication token = null;
		
					// Domain id 0 without a certificate falls through to the domain path below.
					if (details.getDomainId() == 0 && details.getClientCertificate() != null) {
						if(MultipleDomainAuthenticationProvider.this.getLog().isTraceEnabled()) {
							MultipleDomainAuthenticationProvider.this.getLog().trace("Attempting client-cert login, DN {}, principal name {}", new Object[] {details.getClientCertificate().getSubjectX500Principal(), details.getUserPrincipalName()});
						}
		
						UserDetails u = null;
						// A not-found exception from either lookup is swallowed so u stays null.
						// If both miss, the callback returns a null token without calling
						// onLoginFailure.
						try {
							// this will throw an exception if not found (instead of returning null)
							u = getCustomUserDetailsService().loadUserByDn(details.getClientCertificate().getSubjectX500Principal().toString(), null); // null password - not checking 
						} catch (UsernameNotFoundException e) { }
		
						if (u == null && details.getUserPrincipalName() != null) {
							try {
								if(MultipleDomainAuthenticationProvider.this.getLog().isTraceEnabled()) {
									MultipleDomainAuthenticationProvider.this.getLog().trace("No user found by DN, checking by principal name");
								}
								// this will throw an exception if not found (instead of returning null)
								u = getCustomUserDetailsService().loadUserByPrincipalName(details.getUserPrincipalName(), null);
							} catch (UsernameNotFoundException e) { }
						}
		
						if (u != null) {
							if(MultipleDomainAuthenticationProvider.this.getLog().isTraceEnabled()) {
								MultipleDomainAuthenticationProvider.this.getLog().trace("Client cert auth succeeded, details: {}", u);
							}
							token =  new UsernamePasswordAuthenticationToken(u, null, u.getAuthorities());
							if (token.getPrincipal() instanceof CustomUserDetails) {
								onLoginSuccess((CustomUserDetails)token.getPrincipal(), auth, details.getRemoteAddress(), true);
							}
						}
					}
					else {
						Domain domain = getSelectedDomain(details);
		
						// check for domain selection as part of username (not found in ui)
						String name = auth.getName();
						// Example: "CORP\jsmith" gives domainName "CORP" and name "jsmith". A name
						// without a backslash has no second token, so the exception leaves domain
						// null.
						if (domain == null) {
							try {
								Scanner scanner = new Scanner(name);
								scanner.useDelimiter("\\\\");
								String domainName = scanner.next();
								name = scanner.next();
		
								domain = getDomainDao().getByName(domainName);
							} catch (NoSuchElementException e) {
								//this is expected to happen if username does NOT contain a domain prefix
								
							}
						}
						// At this point, we know the domain the user selected as well as 
						// if they added the domain prefix to the username
		
						try {
							// The original auth object, prefix included, is passed to the local
							// provider unchanged.
							if (domain.isSystemObject()) {
								token = localAuthenticationProvider.authenticate(auth);
								if (token.isAuthenticated()) {
									if (token.getPrincipal() instanceof CustomUserDetails) {
										onLoginSuccess((CustomUserDetails)token.getPrincipal(), auth, details.getRemoteAddress(), true);
									}
								}
								else {
									token = null;
								}
							}
							else {
								List<DomainController> directories = domain.getControllers();
								Iterator<DomainController> i;
								if (directories != null) {
									DomainController directory;
									AuthenticationException lastFailure = null;
									// Each directory controller is tried in turn until one
									// authenticates. An AuthenticationException moves on to the
									// next controller; if none succeeds, the last one records a
									// login failure.
									for(i = directories.iterator(); i.hasNext(); ) {
										directory = i.next();
										if (directory != null) {
		
											if (directory.isDirectoryServer()) {
												StringBuilder connection = new StringBuilder(directory.isEncrypted() ? "ldaps://" : "ldap://");
												connection.append(directory.getHostName());
												connection.append(":");
												connection.append((directory.getPort() > 0 ? directory.getPort() : (directory.isEncrypted() ? "636" : "389")));
												connection.append("/");
												connection.append(DomainMemberUtil.normalizeDn(directory.getBaseDn()));
		
												String url = null;
												try {
													// Escapes characters such as spaces in the base DN.
													// UTF-8 is always supported, so the catch only
													// rethrows as unchecked.
													url = UriUtils.encodeUri(connection.toString(), "UTF-8");
													if (getLog().isTraceEnabled()) {
														getLog().trace("LDAP URL is: "+url);
													}
												} catch (UnsupportedEncodingException e) {
													throw new RuntimeException("Valid encoding failed", e);
												}
												DefaultInitialDirContextFactory factory = new DefaultInitialDirContextFactory(url);
		
												// JNDI's socket-factory property makes LDAPS
												// connections use StaticDelegateSSLSocketFactory.
												if (directory.isEncrypted()) {
													HashMap map = new HashMap();
													map.put("java.naming.ldap.factory.socket", StaticDelegateSSLSocketFactory.class.getName());
													factory.setExtraEnvVars(map);
												}
		
												LdapAuthenticationProvider provider = new CustomLdapAuthenticationProvider(factory, domain, directory);
												try {
													// A thrown failure is remembered and the next
													// controller is tried. An unauthenticated token is
													// also discarded and the loop continues.
													token = provider.authenticate(auth);
												} catch (AuthenticationException e) {
													lastFailure = e;
													token = null;
													continue;
												}
												if (token.isAuthenticated()) {
													if (token.getPrincipal() instanceof CustomUserDetails) {
														onLoginSuccess((CustomUserDetails)token.getPrincipal(), auth, details.getRemoteAddress(), true);
													}
													break;
												}
												else {
													token = null;
												}
											}
											else {
												// This is not an AuthenticationException, so it
												// skips onLoginFailure and the outer catch wraps it
												// as "Authentication failed".
												throw new UnsupportedOperationException("Legacy NT authentication not supported");
											}
										}
									}
									// Only the last controller's exception is reported. A null
									// controller list, or only null entries, leaves token null
									// with no failure recorded.
									if (token == null && lastFailure != null) {
										throw lastFailure;
									}
								}
		
							}
						}
						catch (AuthenticationException e) {
							onLoginFailure(auth, domain, details.getRemoteAddress(), e, true);
							
							// re-throw at the end
							authExceptionHolder[0] = e;
						}
					}
		
					return token;
				}
			});

			if (authExceptionHolder[0] != null) {
				throw authExceptionHolder[0];
			}

			return authAttempt;
		}
		catch (AuthenticationException ae) {
			throw ae;
		}
		catch (Exception e) {
			// AuthenticationException is abstract, hence the empty anonymous subclass.
			throw new AuthenticationException("Authentication failed", e) {
				
			};
		}
	}

	/**
	 * After a successful bind, the principal is reloaded from the database by the bound DN. Its
	 * authorities therefore come from the local role mapping, not from LDAP.
	 */
	class CustomLdapAuthenticationProvider extends LdapAuthenticationProvider {

		public CustomLdapAuthenticationProvider(InitialDirContextFactory factory, Domain domain, DomainController controller) {
			super(new CustomBindAuthenticator(factory, domain, controller), new CustomLdapAuthoritiesPopulator());
		}

		@Override
		protected UserDetails createUserDetails(LdapUserDetails lud,
				String username, String password) {
			// The submitted password becomes the CustomUserDetails override, so getPassword
			// returns it instead of the stored one.
			return getCustomUserDetailsService().loadUserByDn(lud.getDn(), password);
		}
		
		@Override
		protected void additionalAuthenticationChecks(UserDetails details, UsernamePasswordAuthenticationToken auth) throws AuthenticationException {
			// not needed
		}
	}

	class CustomBindAuthenticator extends BindAuthenticator {

		private Domain domain;
		
		private DomainController controller;
		
		public CustomBindAuthenticator(InitialDirContextFactory factory, Domain domain, DomainController controller) {
			super(factory);
			this.domain = domain;
			this.controller = controller;
		}

		/**
		 * Returns candidate bind DNs for users of this domain with the given name, after any
		 * "DOMAIN\" prefix is stripped. Each stored DN has its trailing part replaced by the
		 * controller's base DN. Example: stored "CN=J Smith,OU=Staff,DC=corp,DC=com" with
		 * normalized base DN "DC=corp,DC=com" matches case-insensitively at index 22, giving "CN=J
		 * Smith,OU=Staff," plus the base DN. A match at index 0 or none is logged and skipped. An
		 * empty result gives the bind nothing to try.
		 */
		@Override
		protected List getUserDns(String username) {
			
			String tempUsername = username;
			List dns = new ArrayList();
			if(username.contains("\\")){
				try {
					Scanner scanner = new Scanner(tempUsername);
					scanner.useDelimiter("\\\\");
					scanner.next();
					tempUsername = scanner.next();
				} catch (NoSuchElementException e) {
				}
			}
			
			List users = userDao.getByNameInDomain(tempUsername, domain.getId());
			
			if (users != null) {
				Iterator i = users.iterator();
				
				while (i.hasNext())
				{
					User user = (User) i.next();
					if (user.getDN() != null)
					{
						String temp = user.getDN();
				        if (StringUtil.defined(temp))
				        {
				            // this has a dn baseDN, replace it
				            String baseDn = DomainMemberUtil.normalizeDn(this.controller.getBaseDn());
				            String lower = temp.toLowerCase();
				            int end;
				            if ((end = lower.indexOf(baseDn.toLowerCase())) > 0) {
				            	dns.add(temp.substring(0, end) + baseDn);
				            } else {
				                MultipleDomainAuthenticationProvider.this.getLog().error("Error fixing user dn for base dn match");
				            }
				        }
					}
				}
			}
			
			return dns;
		}
		
	}

	class CustomLdapAuthoritiesPopulator implements LdapAuthoritiesPopulator {
		/**
		 * Returns null because the granted authorities come from the CustomUserDetails built in
		 * createUserDetails.
		 */
		public GrantedAuthority [] getGrantedAuthorities(LdapUserDetails userDetails) throws LdapDataAccessException {
			return null;
		}
	}

	public DaoAuthenticationProvider getLocalAuthenticationProvider() {
		return localAuthenticationProvider;
	}

	public void setLocalAuthenticationProvider(
			DaoAuthenticationProvider localAuthenticationProvider) {
		this.localAuthenticationProvider = localAuthenticationProvider;
	}

	public UserDao getUserDao() {
		return userDao;
	}

	public void setUserDao(UserDao userDao) {
		this.userDao = userDao;
	}

}
