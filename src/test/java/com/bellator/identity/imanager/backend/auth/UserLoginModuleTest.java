package com.bellator.identity.imanager.backend.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.lang.reflect.Proxy;
import java.util.HashMap;

import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.LoginException;

import org.junit.Before;
import org.junit.Test;
import org.springframework.dao.DataAccessResourceFailureException;

import com.bellator.identity.common.data.DefaultDataObjectFactory;
import com.bellator.identity.common.data.DefaultDomain;
import com.bellator.identity.common.data.Domain;
import com.bellator.identity.common.security.auth.DomainNamePrincipal;
import com.bellator.identity.imanager.backend.dao.data.DomainDao;

/**
 * The login module checks the login domain named by the subject before it tries to log a user in.
 */
public class UserLoginModuleTest {

	private Domain domain;

	private boolean domainDaoFails;

	private UserLoginCallbackHandler handler;

	private Subject subject;

	@Before
	public void setUp() {
		domain = new DefaultDomain();
		domain.setName("local");
		handler = new UserLoginCallbackHandler();
		handler.setDataObjectFactory(new DefaultDataObjectFactory());
		handler.setDomainDao((DomainDao) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { DomainDao.class }, (proxy, method, args) -> {
					if (domainDaoFails) {
						throw new DataAccessResourceFailureException("down");
					}
					return domain.getName().equals(args[0]) ? domain : null;
				}));
		subject = new Subject();
	}

	private void assertLoginFails(String message, CallbackHandler callbackHandler) {
		UserLoginModule module = new UserLoginModule();
		module.initialize(subject, callbackHandler, new HashMap<String, Object>(), new HashMap<String, Object>());
		try {
			module.login();
			fail("expected LoginException");
		} catch (LoginException e) {
			assertEquals(message, e.getMessage());
		}
	}

	@Test
	public void aCallbackHandlerIsRequired() {
		subject.getPrincipals().add(new DomainNamePrincipal("local"));
		assertLoginFails("CallbackHandler must be defined", null);
	}

	@Test
	public void theSubjectMustNameADomain() {
		assertLoginFails("Domain name not defined", handler);
	}

	@Test
	public void anUnknownDomainIsRefused() {
		subject.getPrincipals().add(new DomainNamePrincipal("elsewhere"));
		assertLoginFails("Domain elsewhere does not exist", handler);
	}

	@Test
	public void aFailingDomainLookupIsReportedAsLoginFailure() {
		domainDaoFails = true;
		subject.getPrincipals().add(new DomainNamePrincipal("local"));
		assertLoginFails("Error getting login domain", handler);
	}

	@Test
	public void directoryDomainLoginsAreRefused() {
		subject.getPrincipals().add(new DomainNamePrincipal("local"));
		assertLoginFails("Domain logins not implemented yet", handler);
	}

	@Test
	public void aManualLoginNeedsAUserName() {
		domain.setSystemObject(true);
		subject.getPrincipals().add(new DomainNamePrincipal("local"));
		assertLoginFails("User name not defined", handler);
	}
}
