/*
 * Registers three sessions in a real acegi SessionRegistryImpl and passes it to the controller. It
 * then runs the login check for a fourth admin and reads back the names the controller stored on
 * that admin's details object.
 */
package com.bellator.identity.imanager.ui.web.security;

import static org.junit.Assert.assertEquals;

import com.bellator.identity.common.data.DefaultUser;

import java.lang.reflect.Proxy;
import java.util.Arrays;

import javax.servlet.http.HttpServletRequest;

import org.acegisecurity.GrantedAuthority;
import org.acegisecurity.GrantedAuthorityImpl;
import org.acegisecurity.concurrent.SessionRegistryImpl;
import org.acegisecurity.providers.UsernamePasswordAuthenticationToken;
import org.junit.Test;

/**
 * {@link SingleAdminSessionControllerImpl} tells an admin who logs in which other admins are
 * logged in.
 */
public class SingleAdminSessionControllerImplTest {

	/** Only other admins with a session that has not expired are named; users are not. */
	@Test
	public void adminLoginListsOtherAdminsWithLiveSessions() {
		SessionRegistryImpl registry = new SessionRegistryImpl();
		registry.registerNewSession("s-bob", details(2, "bob", "ROLE_ADMIN"));
		registry.registerNewSession("s-carol", details(3, "carol", "ROLE_ADMIN"));
		// Carol keeps a registered session, but it is marked expired, so she must be left out even
		// though she holds ROLE_ADMIN.
		registry.getSessionInformation("s-carol").expireNow();
		registry.registerNewSession("s-dave", details(4, "dave", "ROLE_USER"));
		SingleAdminSessionControllerImpl controller = new SingleAdminSessionControllerImpl();
		controller.setSessionRegistry(registry);

		CustomUserDetails alice = details(1, "alice", "ROLE_ADMIN");
		UsernamePasswordAuthenticationToken login = new UsernamePasswordAuthenticationToken(alice, null,
				alice.getAuthorities());
		// The authentication details wrap a request proxy whose every method returns null, so no
		// servlet container is needed.
		login.setDetails(new CustomAuthenticationDetails((HttpServletRequest) Proxy.newProxyInstance(
				HttpServletRequest.class.getClassLoader(), new Class<?>[] { HttpServletRequest.class }, (p, m, a) -> null)));
		controller.checkAuthenticationAllowed(login);

		// Only bob is expected: carol's session is expired and dave holds ROLE_USER.
		assertEquals(Arrays.asList("bob"), alice.getOtherAdminUsernames());
	}

	/**
	 * Each user gets exactly one authority, the role given.
	 */
	private static CustomUserDetails details(int id, String name, String role) {
		DefaultUser user = new DefaultUser();
		user.setId(id);
		user.setName(name);
		return new CustomUserDetails(user, new GrantedAuthority[] { new GrantedAuthorityImpl(role) }, null, null);
	}
}
