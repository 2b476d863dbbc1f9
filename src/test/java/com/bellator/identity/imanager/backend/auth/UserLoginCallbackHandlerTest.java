/*
 * Checks UserLoginCallbackHandler with DAOs built as dynamic proxies over shared fields. The
 * domain DAO answers only getByName. It throws domainFailure when a test has set it, returns
 * domain when the name matches and returns null otherwise. The user DAO answers getByDomain only
 * for that same domain instance, returning users. Each test passes one callback to handle: a
 * domain lookup, a manual user with or without a password, or a standard NameCallback, which is
 * expected to be refused.
 */
package com.bellator.identity.imanager.backend.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

import org.junit.Before;
import org.junit.Test;
import org.springframework.dao.DataAccessResourceFailureException;
import org.springframework.dao.IncorrectResultSizeDataAccessException;

import com.bellator.identity.common.data.DefaultDataObjectFactory;
import com.bellator.identity.common.data.DefaultDomain;
import com.bellator.identity.common.data.DefaultUser;
import com.bellator.identity.common.data.Domain;
import com.bellator.identity.common.data.User;
import com.bellator.identity.imanager.backend.dao.data.DomainDao;
import com.bellator.identity.imanager.backend.dao.data.UserDao;

/**
 * The login callback handler answers the login module's callbacks from the domain and user DAOs.
 */
public class UserLoginCallbackHandlerTest {

	private UserLoginCallbackHandler handler;

	private Domain domain;

	private List<User> users;

	/**
	 * This stays null unless a test wants the domain lookup to fail.
	 */
	private RuntimeException domainFailure;

	@Before
	public void setUp() {
		domain = new DefaultDomain();
		domain.setName("local");
		DefaultUser user = new DefaultUser();
		user.setName("admin");
		users = Collections.<User> singletonList(user);
		handler = new UserLoginCallbackHandler();
		handler.setDataObjectFactory(new DefaultDataObjectFactory());
		handler.setDomainDao((DomainDao) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { DomainDao.class }, (proxy, method, args) -> {
					if (!method.getName().equals("getByName")) {
						throw new UnsupportedOperationException(method.getName());
					}
					if (domainFailure != null) {
						throw domainFailure;
					}
					return domain.getName().equals(args[0]) ? domain : null;
				}));
		handler.setUserDao((UserDao) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { UserDao.class }, (proxy, method, args) -> {
					// The identity comparison means only the exact domain object from setUp is
					// recognised; any other call throws.
					if (method.getName().equals("getByDomain") && args[0] == domain) {
						return users;
					}
					throw new UnsupportedOperationException(method.getName());
				}));
	}

	@Test
	public void loginDomainIsLookedUpByName() throws Exception {
		GetLoginDomainCallback callback = new GetLoginDomainCallback();
		callback.setDomainName("local");
		handler.handle(new Callback[] { callback });
		assertSame(domain, callback.getDomain());
	}

	@Test
	public void ambiguousDomainNameFailsTheCallbackWithAnIOException() throws Exception {
		// The arguments are the expected and actual result sizes, as for a name that matched two
		// domains.
		domainFailure = new IncorrectResultSizeDataAccessException(1, 2);
		GetLoginDomainCallback callback = new GetLoginDomainCallback();
		callback.setDomainName("local");
		try {
			handler.handle(new Callback[] { callback });
			fail("expected IOException");
		} catch (IOException e) {
			// The handler is expected to report the lookup failure as a
			// DataAccessResourceFailureException naming the domain, wrapped in an IOException,
			// rather than pass the original exception on.
			assertTrue(e.getCause() instanceof DataAccessResourceFailureException);
			assertTrue(e.getCause().getMessage().contains("Domain local not found"));
		}
	}

	@Test
	public void manualUserCarriesTheGivenNameAndPassword() throws Exception {
		CreateManualUserCallback callback = new CreateManualUserCallback();
		callback.setUserName("admin");
		callback.setUserPassword("secret".toCharArray());
		handler.handle(new Callback[] { callback });
		assertEquals("admin", callback.getUser().getName());
		// The char array password is expected under USER_PASSWORD_KEY as the String secret.
		assertEquals("secret", callback.getUser().getTransientValues().get(UserLoginCallbackHandler.USER_PASSWORD_KEY));
	}

	@Test
	public void manualUserWithoutPasswordHasNoPasswordValue() throws Exception {
		CreateManualUserCallback callback = new CreateManualUserCallback();
		callback.setUserName("admin");
		handler.handle(new Callback[] { callback });
		// Without a password, the key is absent altogether rather than mapped to null.
		assertFalse(callback.getUser().getTransientValues().containsKey(UserLoginCallbackHandler.USER_PASSWORD_KEY));
	}

	@Test(expected = UnsupportedCallbackException.class)
	public void otherCallbacksAreUnsupported() throws Exception {
		// NameCallback is a standard JAAS callback that the handler does not answer.
		handler.handle(new Callback[] { new NameCallback("name") });
	}
}
