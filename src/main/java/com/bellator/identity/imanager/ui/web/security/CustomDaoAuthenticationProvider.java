/*
 * Adds account lockout and password expiry on top of the standard DAO authentication, for users of
 * the single local system domain. authenticate first calls checkUserAllowedLogin, which loads the
 * user in its own transaction, records whether the user's domain is a system object, and builds a
 * LockedException unless the portal's retry period has passed since the last failure. If the
 * account is not locked, the parent class checks the credentials through CustomPasswordEncoder,
 * and system-domain users then have their current USER password checked for expiry. Afterwards a
 * second transaction updates the user's failure count, last failure time and lock flag from the
 * outcome. The local domain id is resolved on first use and cached in a field shared by all calls.
 */
package com.bellator.identity.imanager.ui.web.security;

import com.bellator.identity.common.data.Domain;
import com.bellator.identity.common.data.Password;
import com.bellator.identity.common.data.PasswordType;
import com.bellator.identity.common.data.Portal;
import com.bellator.identity.common.data.User;
import com.bellator.identity.imanager.backend.dao.data.DomainDao;
import com.bellator.identity.imanager.backend.dao.data.PasswordDao;
import com.bellator.identity.imanager.backend.dao.data.PortalDao;
import com.bellator.identity.imanager.backend.dao.data.UserDao;

import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.acegisecurity.Authentication;
import org.acegisecurity.AuthenticationException;
import org.acegisecurity.AuthenticationServiceException;
import org.acegisecurity.LockedException;
import org.acegisecurity.providers.dao.DaoAuthenticationProvider;
import org.acegisecurity.providers.encoding.PasswordEncoder;
import org.acegisecurity.userdetails.UserDetails;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DataAccessException;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Custom authentication provider to provide support for locking out
 * accounts after failed number of login attempts as well as handling
 * password expiration times.
 */
public class CustomDaoAuthenticationProvider extends DaoAuthenticationProvider {
	private static final Logger LOG = LoggerFactory.getLogger(CustomDaoAuthenticationProvider.class);
	private PortalDao portalDao;
	private UserDao userDao;
	private DomainDao domainDao;
	private PasswordDao passwordDao;
	/**
	 * -1 means not yet resolved; getLocalDomainId replaces it with the real id on its first
	 * successful call.
	 */
	private int localDomainId = -1;
	private PlatformTransactionManager transactionManager;

	public CustomDaoAuthenticationProvider() {
		super();
		// The parent class checks every credential through this encoder, so stored passwords are
		// verified with Password.checkPassword and never re-encoded for comparison.
		setPasswordEncoder(new CustomPasswordEncoder());
	}

	public PasswordDao getPasswordDao() {
		return passwordDao;
	}

	public void setPasswordDao(PasswordDao passwordDao) {
		this.passwordDao = passwordDao;
	}

	public PlatformTransactionManager getTransactionManager() {
		return transactionManager;
	}
	
	public void setTransactionManager(PlatformTransactionManager transactionManager) {
		this.transactionManager = transactionManager;
	}

	public DomainDao getDomainDao() {
		return domainDao;
	}

	public void setDomainDao(DomainDao domainDao) {
		this.domainDao = domainDao;
	}

	public PortalDao getPortalDao() {
		return portalDao;
	}

	public void setPortalDao(PortalDao portalDao) {
		this.portalDao = portalDao;
	}

	public UserDao getUserDao() {
		return userDao;
	}

	public void setUserDao(UserDao userDao) {
		this.userDao = userDao;
	}
	
	/**
	 * Fails with AuthenticationServiceException unless exactly one special domain comes back; for
	 * example, two domains gives "Invalid # system domains found: 2". The cache stays at -1, so
	 * the next call queries again. The method is synchronized so the check and the write of the
	 * cached id happen together.
	 */
	private synchronized int getLocalDomainId() throws AuthenticationException {
		// resolve the single system domain once and cache its id
		if (localDomainId == -1) {
			List<Domain> domains = getDomainDao().getSpecialObjects();
			if (domains.size() != 1) {
				throw new AuthenticationServiceException("Invalid # system domains found: " + domains.size());
			}

			localDomainId = domains.iterator().next().getId();
		}
		
		return localDomainId;
	}
	
	private Object[] checkUserAllowedLogin(final String userName, final Object authDetails) {
		// Slot 0 holds the user id as an Integer (-1 if the details are not CustomUserDetails).
		// Slot 1 holds a LockedException or null. Slot 2 holds the system-domain flag as a
		// Boolean. All three stay null when the check is skipped.
		final Object[] result = new Object[3]; // user id, lock exception, user in system domain
		
		if (authDetails instanceof CustomAuthenticationDetails) {
			// only support DB backed users, skip if this is from an external 3rd party
			if (((CustomAuthenticationDetails) authDetails).getDomainId() == getLocalDomainId()) {
				TransactionTemplate tt = new TransactionTemplate(getTransactionManager());
				try {
					result[0] = (Integer)tt.execute(new TransactionCallback<Integer>() {
						@Override
						public Integer doInTransaction(TransactionStatus status) {
							User user = null;
							UserDetails userDetails = CustomDaoAuthenticationProvider.this
									.getUserDetailsService().loadUserByUsername(userName);
							if (userDetails instanceof CustomUserDetails) {
								user = (CustomUserDetails)userDetails;
								// This flag decides whether authenticate checks password expiry; a
								// user with no domain counts as not in the system domain.
								result[2] = (user.getDomain() != null) && (user.getDomain().isSystemObject());

								Portal portal = getPortalDao().getPortal();
								
								if (LOG.isDebugEnabled()) {
									LOG.debug("Checking user: " + user.getName() + ", locked: " + user.isLocked() + ", login failures: " + user.getFailedLoginCount() + ", last failure: " + user.getLastFailedLoginTime() + ", max allowed failures: " + portal.getMaximumNumberFailedLogins() + ", retry period: " + portal.getLockedAccountRetryPeriodMinutes());
								}
								if (user.isLocked()) {
									// Check if we should unlock the account. This only applies if
									// there is set an account retry period and the time since the last
									// failed login has exceeded the period
									boolean returnLocked = true;
									// The lock is lifted for this attempt only when a retry period
									// is set and enough minutes have passed. For example, with a
									// 15-minute period and a last failure 20 minutes ago,
									// 1,200,000 ms / 60,000 = 20.0 ≥ 15, so the attempt may go
									// ahead. The stored lock flag is cleared later, and only if
									// the login succeeds.
									if (portal.getLockedAccountRetryPeriodMinutes() > 0 && 
											(new Long(System.currentTimeMillis() - user.getLastFailedLoginTime().getTime()).floatValue()/ (60f * 1000)) >= portal.getLockedAccountRetryPeriodMinutes()) {
										if (LOG.isDebugEnabled()) {
											LOG.debug("Account is locked but last failure greater than retry period.  Allowing login attempt");
										}
										
										returnLocked = false;
									}
									
									if (returnLocked) {
										result[1] = new LockedException("Account is locked");
									}
								} 
							} else {
								LOG.warn("Cannot checked lock status, unknown userdetails class: " + userDetails);
							}
							
							return ((user != null) ? user.getId() : -1);
						}
					});
				} catch (AuthenticationException e) {
					// Rethrown as it is, so an exception such as a failed user lookup keeps its
					// own type and is not wrapped.
					throw e;
				} catch (Exception e) {
					throw new AuthenticationServiceException("Failed to check user login status", e);
				}
			}
		} else {
			LOG.warn("Cannot checked lock status, unknown authdetails class: " + authDetails);
		}
		
		return result;
	}
	
	@Override
	public Authentication authenticate(final Authentication authentication)
			throws AuthenticationException {
		Authentication auth = null;
		
		// check if the user is locked BEFORE calling super's authenticate to prevent a failed authentication
		// from causing the failure count to increase if already locked
		Object[] checkResult = checkUserAllowedLogin(authentication.getName(), authentication.getDetails());
		// A skipped check leaves slot 0 null, and -1 then also blocks the status update in the
		// finally block.
		int userId = ((checkResult[0] != null) ? ((Integer)checkResult[0]).intValue() : -1);
		// The catch block sets this and the finally callback reads it; the default of false means
		// the login succeeded.
		final AtomicBoolean authFailed = new AtomicBoolean();
		try {
			if (checkResult[1] != null) {
				throw (AuthenticationException)checkResult[1];
			}
		
			// The parent class verifies the credentials and throws an AuthenticationException when
			// they don't match; the catch below counts that as a failure.
			auth = super.authenticate(authentication);
		
			if (Boolean.TRUE.equals(checkResult[2])) {
				// Should only check password expiration for the system domain, all others, password
				// expiration is provided by the backing authentication provider (e.g. AD)
				Password currentPass = getPasswordDao().getCurrentPassword(PasswordType.USER, userId);
				if (LOG.isDebugEnabled()) {
					LOG.debug("Checking password expiration for user " + userId + ", password expires at: " + ((currentPass != null) ? currentPass.getExpirationTime() : null));
				}
				// A password counts as expired only when its expiration time is strictly before
				// now. A missing password or a null expiration time never expires.
				if ((currentPass != null) && (currentPass.getExpirationTime() != null) && (currentPass.getExpirationTime().compareTo(new Date()) < 0)) {
					if (LOG.isDebugEnabled()) {
						LOG.debug("Password has expired");
					}
					throw new PasswordExpiredException("Password has expired", new Integer(userId));
				}
			}
		} catch (AuthenticationException e) {
			// An expired password still means the credentials were correct, so the failure count
			// resets instead of growing, and expiry alone never locks the account.
			authFailed.set(!(e instanceof PasswordExpiredException));
			throw e;
		} finally {
			// Skipped when no user id was resolved or when the attempt was refused as locked.
			// Refused attempts therefore neither raise the count nor move the last failure time,
			// which lets the retry period run out.
			if (userId > 0 && checkResult[1] == null) {
				TransactionTemplate tt = new TransactionTemplate(getTransactionManager());
				try {
					tt.execute(new TransactionCallbackWithoutResult() {
						@Override
						protected void doInTransactionWithoutResult(
								TransactionStatus status) {
							Portal portal = getPortalDao().getPortal();
							User user = (User) getUserDao().getById(
									userId);
							
							// For example, a count of 2 becomes 3 with the current time after a
							// failure, or 0 with a null time after a success.
							user.setFailedLoginCount(authFailed.get() ? (user.getFailedLoginCount()+1) : 0);
							user.setLastFailedLoginTime(authFailed.get() ? new Date() : null);
							
							if(LOG.isDebugEnabled()) {
								LOG.debug("Login status for user " + user.getName() + ": failed: " + authFailed.get() + ".  Failed count now: " + user.getFailedLoginCount() + ", last failed time: " + user.getLastFailedLoginTime() + ", max allowed failures: " + portal.getMaximumNumberFailedLogins());
							}
							// With a maximum of 3, the third failure in a row sets the lock; a
							// maximum of 0 or less turns lockout off.
							if (portal.getMaximumNumberFailedLogins() > 0 &&
									user.getFailedLoginCount() >= portal.getMaximumNumberFailedLogins()
									&& !user.isLocked()) {
								// reached maximum failed logins so lock account
								if (LOG.isDebugEnabled()) {
									LOG.debug("Locking user account");
								}
								user.setLocked(true);
							} else if (!authFailed.get() && user.isLocked()) {
								// unlock after a successful login
								user.setLocked(false);
							}
							
							getUserDao().save(user);
						}
					});
				} catch (Exception e) {
					// When this update fails, its exception replaces whatever the try block
					// returned or threw, because an exception thrown from finally takes
					// precedence.
					throw new AuthenticationServiceException("Failed to update user login status", e);
				}
			}
		}
		
		return auth;
	}
	
	/**
	 * Used only for checking passwords; encoding always throws.
	 */
	private class CustomPasswordEncoder implements
			PasswordEncoder {
		@Override
		public String encodePassword(String rawPass, Object salt)
				throws DataAccessException {
			throw new UnsupportedOperationException("Custom encoder only used for verification");
		}

		@Override
		public boolean isPasswordValid(String encPass, String rawPass,
				Object salt) throws DataAccessException {
			// Any salt is rejected, so the provider must be configured without a salt source.
			if (salt != null) {
				throw new IllegalStateException("Custom encoder does not support salt");
			}
			return Password.checkPassword(rawPass, encPass);
		}
	}
}
