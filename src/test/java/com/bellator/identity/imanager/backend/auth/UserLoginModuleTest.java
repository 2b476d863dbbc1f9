/*
 * Drives a JAAS login through UserLoginModule against the test database. A hand-built
 * Configuration supplies the module, and the login helper wires a UserLoginCallbackHandler to the
 * domain, user and password DAOs taken from TestContext. It then preloads a Subject with the
 * "system" domain principal, the user name principal and the password before calling login, which
 * throws LoginException on refusal.
 */
package com.bellator.identity.imanager.backend.auth;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bellator.identity.common.data.DefaultDataObjectFactory;
import com.bellator.identity.common.security.auth.DomainNamePrincipal;
import com.bellator.identity.common.security.auth.UserNamePrincipal;
import com.bellator.identity.imanager.test.TestContext;

import java.util.Collections;

import javax.security.auth.Subject;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

import org.junit.Test;

/**
 * The JAAS login of a system-domain user on the database, as the README's example makes it.
 */
public class UserLoginModuleTest {

	/**
	 * getAppConfigurationEntry ignores the name it is asked for, so the "vscenter" name used by
	 * the helper resolves to this single REQUIRED entry, and the module's failure fails the whole
	 * login.
	 */
	private static final Configuration JAAS = new Configuration() {
		@Override
		public AppConfigurationEntry[] getAppConfigurationEntry(String name) {
			return new AppConfigurationEntry[] { new AppConfigurationEntry(UserLoginModule.class.getName(),
					AppConfigurationEntry.LoginModuleControlFlag.REQUIRED, Collections.<String, Object> emptyMap()) };
		}
	};

	private LoginContext login(String user, String password) throws LoginException {
		UserLoginCallbackHandler handler = new UserLoginCallbackHandler();
		handler.setDataObjectFactory(new DefaultDataObjectFactory());
		handler.setDomainDao(TestContext.dao().getBean("domainDao", com.bellator.identity.imanager.backend.dao.data.DomainDao.class));
		handler.setUserDao(TestContext.dao().getBean("userDao", com.bellator.identity.imanager.backend.dao.data.UserDao.class));
		handler.setPasswordDao(TestContext.dao().getBean("passwordDao", com.bellator.identity.imanager.backend.dao.data.PasswordDao.class));
		Subject subject = new Subject();
		subject.getPrincipals().add(new DomainNamePrincipal("system"));
		subject.getPrincipals().add(new UserNamePrincipal(user));
		// The password travels as a char array among the subject's private credentials, next to
		// the two principals that name the domain and the user.
		subject.getPrivateCredentials().add(password.toCharArray());
		LoginContext context = new LoginContext("vscenter", subject, handler, JAAS);
		context.login();
		return context;
	}

	@Test
	public void acceptsTheRightPasswordAndRefusesAWrongOne() throws Exception {
		// login() throws on refusal, so reaching getSubject means the right password was accepted;
		// the count also includes the two principals added before login.
		assertTrue(login("ssadmin", "ssadmin").getSubject().getPrincipals().size() >= 2);
		// A wrong password must end in LoginException; if login returns normally, fail reports it.
		try {
			login("ssadmin", "wrong");
			fail("a wrong password signed in");
		} catch (LoginException expected) {
		}
	}
}
