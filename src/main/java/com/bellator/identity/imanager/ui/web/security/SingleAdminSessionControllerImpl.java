/*
 * Lets admins log in while recording which other admins are already logged in: no branch refuses a
 * login. checkAuthenticationAllowed runs for a principal holding ROLE_ADMIN, scans the session
 * registry for other admin principals with live sessions and stores their usernames on the
 * authenticating CustomUserDetails. registerSuccessfulAuthentication adds the new session to the
 * same registry, so admins who log in later see this one. The registry is a private
 * SessionRegistryImpl unless setSessionRegistry replaces it.
 */
package com.bellator.identity.imanager.ui.web.security;

import com.bellator.common.logging.LoggingObject;
import com.bellator.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.acegisecurity.Authentication;
import org.acegisecurity.AuthenticationException;
import org.acegisecurity.GrantedAuthority;
import org.acegisecurity.concurrent.ConcurrentSessionController;
import org.acegisecurity.concurrent.SessionInformation;
import org.acegisecurity.concurrent.SessionRegistry;
import org.acegisecurity.concurrent.SessionRegistryImpl;
import org.acegisecurity.concurrent.SessionRegistryUtils;
import org.acegisecurity.userdetails.UserDetails;
import org.springframework.util.Assert;

/**
 * Implementation of ConcurrentSessionController that records the usernames of
 * other admins already logged in when an admin authenticates.
 */
public class SingleAdminSessionControllerImpl implements ConcurrentSessionController {

    public static final String MULTIPLE_ADMINS_KEY = "MULTIPLE_ADMINS";
    /**
     * The admin authority string is taken from RoleMappingUtil, "ROLE_ADMIN", so both classes test
     * the same name.
     */
    private static final String ADMIN_ROLENAME = RoleMappingUtil.ADMIN_ROLE_NAME;
    private LoggingObject log = LoggingObject.createLog(getClass());
    /**
     * Default registry; only sessions registered through this controller appear in it unless the
     * setter supplies another.
     */
    private SessionRegistry sessionRegistry = new SessionRegistryImpl();

    /**
     * @see org.acegisecurity.concurrent.ConcurrentSessionController#checkAuthenticationAllowed(org.acegisecurity.Authentication)
     */
	public void checkAuthenticationAllowed(final Authentication authentication) throws
            AuthenticationException {
        // A principal that is not a UserDetails, such as a plain string, counts as non-admin, and
        // the method does nothing more.
        boolean adminLogin = false;
        if (authentication != null && authentication.getPrincipal() instanceof UserDetails) {
            if (log.isDebugEnabled()) {
				log.debug("Checking if authentication is admin");
			}
            adminLogin = hasAdminAuthority((UserDetails) authentication
                    .getPrincipal());
        }
        if (adminLogin) {
            if (log.isDebugEnabled()) {
				log.debug("Checking for other admins in the session registry");
			}
            Object[] principals = sessionRegistry.getAllPrincipals();
            if (principals != null) {
                List<String> otherAdmins = null;
                for (int i = 0; i < principals.length; i++) {
                    if (log.isDebugEnabled()) {
						log.debug("Principal known to the session registry: "
                                + principals[i]);
					}
                    if (principals[i] instanceof UserDetails) {
                        SessionInformation[] sessions = null;
                        try {
                            // Passing false leaves out expired sessions, so only principals with
                            // live sessions count as logged in.
                            sessions = sessionRegistry.getAllSessions(
                                    principals[i], false);
                        } catch (Exception e) {
                            // ignored; the principal is treated as having no sessions
                        }

                        if (sessions != null && sessions.length > 0) {
                            if (hasAdminAuthority((UserDetails) principals[i])) {
                                log.warn("There is already another admin user logged into the system");
                                // Usernames are collected only when the details are
                                // CustomAuthenticationDetails and the principal is a
                                // CustomUserDetails; otherwise only the warning is logged.
                                if (authentication.getDetails() instanceof CustomAuthenticationDetails) {
                                    if (log.isDebugEnabled()) {
										log.debug("Adding username to the details to indicate multiple admins");
									}
                                    if (authentication.getPrincipal() instanceof CustomUserDetails) {
                                        if (otherAdmins == null) {
											otherAdmins = new ArrayList<String>();
										}
                                        otherAdmins.add(((UserDetails) principals[i]).getUsername());
                                    }
                                }
                            }
                        }
                    }
                }
                // Set even when no other admin was found, in which case null is passed; reached
                // only when the registry returned a principal array.
                if (authentication.getPrincipal() instanceof CustomUserDetails) {
                    ((CustomUserDetails) authentication.getPrincipal()).setOtherAdminUsernames(otherAdmins);
                }
            }
        }
    }

    /**
     *
     * Check if the UserDetails has ROLE_ADMIN as at least one of his authorities
     */
    private boolean hasAdminAuthority(final UserDetails user) {
        boolean adminAuthority = false;
        GrantedAuthority[] authorities = user.getAuthorities();
        if (authorities != null) {
            // Stops at the first match: authorities [ROLE_USER, ROLE_ADMIN] return true after the
            // second is read, and a null or empty array returns false.
            for (int i = 0; !adminAuthority && i < authorities.length; i++) {
                if (log.isDebugEnabled()) {
					log.debug("Authentication has authority: "
                            + authorities[i].getAuthority());
				}
                adminAuthority = StringUtil.equals(authorities[i]
                        .getAuthority(), ADMIN_ROLENAME);
            }
        }
        return adminAuthority;
    }

    /**
     * @see org.acegisecurity.concurrent.ConcurrentSessionController#registerSuccessfulAuthentication(org.acegisecurity.Authentication)
     */
	public void registerSuccessfulAuthentication(final Authentication authentication) {

        Assert
                .notNull(authentication,
                        "Authentication cannot be null (violation of interface contract)");
        Object principal = authentication.getPrincipal();
        String sessionId = SessionRegistryUtils.
                obtainSessionIdFromAuthentication(authentication);

        // Removing first clears any entry the same session id holds for an earlier principal
        // before it is bound to the new one.
        sessionRegistry.removeSessionInformation(sessionId);
        sessionRegistry.registerNewSession(sessionId, principal);
    }

    /**
     * @param sessionRegistry the sessionRegistry to set
     */
    public void setSessionRegistry(final SessionRegistry sessionRegistry) {
        this.sessionRegistry = sessionRegistry;
    }

}
