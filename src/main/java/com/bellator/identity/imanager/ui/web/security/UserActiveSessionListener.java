/*
 * Keeps the tnt_config.login_sessions table in step with logged-in HTTP sessions. On context start
 * it fetches the Spring application context and two bean names from servlet init parameters, then
 * empties the table. Session attribute, destruction and activation events read the login
 * attribute, parse it into UserLoginInformation and pass it to setClearUserSessionId, which
 * inserts a row with a new API token (also stored in the session) or deletes the session's row.
 * Each database change runs in its own transaction from the configured beans, and errors there are
 * logged rather than rethrown.
 */
package com.bellator.identity.imanager.ui.web.security;

import com.bellator.common.security.SecurityUtil;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.NoSuchAlgorithmException;
import java.sql.Types;
import java.util.Base64;
import java.util.Date;
import java.util.EventObject;
import java.util.regex.Pattern;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionActivationListener;
import javax.servlet.http.HttpSessionAttributeListener;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;
import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * Manages active user sessions in the database.
 */
public class UserActiveSessionListener implements HttpSessionActivationListener, HttpSessionListener, HttpSessionAttributeListener, ServletContextListener {

	/**
	 * Session attribute whose string value describes the login; adding, replacing or removing it
	 * drives the table updates.
	 */
	static final String USER_LOGIN_SESSION_KEY					= "UserActiveSessionListener.userLogin";
	/**
	 * The pipe is a regex metacharacter, so the separator is passed through Pattern.quote before
	 * splitting.
	 */
	static final String USER_LOGIN_SESSION_COMPONENT_SEPARATOR	= "|%|";
	/**
	 * Session attribute for the generated API token, which is also written to the api_token column
	 * and masked in debug output.
	 */
	static final String API_TOKEN_SESSION_KEY					= "lwlApiToken";

	private static final Logger LOG = LoggerFactory.getLogger(UserActiveSessionListener.class);

	/**
	 * Parsed login attribute value; its fields are package-visible and read directly by
	 * setClearUserSessionId.
	 */
	static class UserLoginInformation {

		Integer				userId;
		InetAddress			ipAddress;
		String				browserString;

		/**
		 * Constructor.
		 * 
		 * @param sessionString The user session string.  It should be in the form "userId|%|ipAddress|%|browserString".
		 */
		private UserLoginInformation(String sessionString) {
			
			String comps[] = sessionString.split(Pattern.quote(USER_LOGIN_SESSION_COMPONENT_SEPARATOR));
			
			if (comps.length != 3) {
				LOG.error("Invalid session string: " + sessionString);
				throw new IllegalArgumentException("Invalid session string: " + sessionString);
			}
			
			// A non-numeric id throws NumberFormatException, itself an IllegalArgumentException.
			this.userId = new Integer(comps[0]);
			try {
				// A literal address is parsed without a lookup; a host name would be resolved
				// through DNS.
				this.ipAddress = InetAddress.getByName(comps[1]);
			} catch (UnknownHostException e) {
				LOG.error("Invalid user remote IP: " + comps[1]);
				throw new IllegalArgumentException("Invalid remote IP: " + comps[1], e);
			}
			this.browserString = comps[2];
		}

		@Override
		public String toString() {
			return "ID: " + this.userId + ", IP: " + this.ipAddress + ", BROWSER: " + this.browserString;
		}
	}

	/**
	 * Servlet init parameter names read once in contextInitialized.
	 */
	private static final String DATASOURCE_BEAN_NAME_INIT_PARAM_NAME				= "dataSourceBeanName";
	private static final String TRANSACTION_MANAGER_BEAN_NAME_INIT_PRAM_NAME	= "transactionManagerBeanName";

	/**
	 * Set in contextInitialized and cleared in contextDestroyed; while null, getBean returns null.
	 */
	private ApplicationContext context;

	private String dataSourceBeanName;
	private String transactionManagerBeanName;

	/**
	 * Constructor.
	 */
	public UserActiveSessionListener() {}

	/*
	 * @see javax.servlet.ServletContextListener#contextInitialized(javax.servlet.ServletContextEvent)
	 */
	@Override
	public void contextInitialized(ServletContextEvent sce) {

		// Get app context and parameters
		this.context = WebApplicationContextUtils.getRequiredWebApplicationContext(sce.getServletContext());
		// A missing parameter leaves the name null, which getBean rejects; for the transaction
		// manager this happens outside the try block below, so startup fails.
		this.dataSourceBeanName = sce.getServletContext().getInitParameter(DATASOURCE_BEAN_NAME_INIT_PARAM_NAME);
		this.transactionManagerBeanName = sce.getServletContext().getInitParameter(TRANSACTION_MANAGER_BEAN_NAME_INIT_PRAM_NAME);
		
		if (LOG.isDebugEnabled())
			LOG.debug(
					"Initialized context: " + this.context
					+ ", dataSourceBeanName = " + this.dataSourceBeanName
					+ ", transactionManagerBeanName = " + this.transactionManagerBeanName);

		// Clear existing session ids from database
		TransactionTemplate tt = new TransactionTemplate((PlatformTransactionManager)this.getBean(this.transactionManagerBeanName));
		
		// Starts from an empty table so that rows only describe sessions seen by this context;
		// errors are logged and startup continues.
		try {
		
			tt.execute(new TransactionCallbackWithoutResult() {

				@Override
				protected void doInTransactionWithoutResult(TransactionStatus status) {
					
					JdbcTemplate jdbcTemplate = new JdbcTemplate((DataSource)UserActiveSessionListener.this.getBean(UserActiveSessionListener.this.dataSourceBeanName));
					jdbcTemplate.execute("truncate tnt_config.login_sessions");	
				}
			});
		} catch (Exception e) {
			LOG.error("Error clearing existing sessions", e);
		}
	}

	/**
	 * Builds debug text for any event, with binding events also showing attribute name and value.
	 */
	private String toString(EventObject event) {

		String str = null;

		if (event instanceof HttpSessionBindingEvent) {

			HttpSessionBindingEvent bindingEvent = (HttpSessionBindingEvent)event;
			// Keep the API token out of the logs
			Object value = API_TOKEN_SESSION_KEY.equals(bindingEvent.getName()) ? "[hidden]" : bindingEvent.getValue();

			// The cast holds because HttpSessionBindingEvent extends HttpSessionEvent.
			str = "SESSION: " + ((HttpSessionEvent)event).getSession().getId() + ", NAME: " + bindingEvent.getName() + ", VALUE: " + value;

		} else if (event instanceof HttpSessionEvent) {

			str = "ID: " + ((HttpSessionEvent)event).getSession().getId();

		} else
			str = event.toString();

		// Appended in every branch, including the plain EventObject fallback.
		str += ", SOURCE: " + event.getSource();

		return str;
	}

	/**
	 * Non-null userInfo inserts a row for the session; null deletes the row for its id. Both run
	 * in one transaction and any failure is only logged, so session handling is never interrupted.
	 */
	private void setClearUserSessionId(final HttpSession session, final UserLoginInformation userInfo) {

		if (LOG.isDebugEnabled())	LOG.debug("Setting/clearing session id " + session.getId() + " to user " + userInfo);
		
		TransactionTemplate tt = new TransactionTemplate((PlatformTransactionManager)this.getBean(this.transactionManagerBeanName));
		
		try {

			tt.execute(new TransactionCallbackWithoutResult() {

				@Override
				protected void doInTransactionWithoutResult(TransactionStatus status) {

					JdbcTemplate jdbcTemplate = new JdbcTemplate((DataSource)UserActiveSessionListener.this.getBean(UserActiveSessionListener.this.dataSourceBeanName));

					try {

						if (userInfo != null) {

							// 2048 random bytes hashed with SHA-256 give 32 bytes, which Base64
							// encodes as a 44-character token.
							byte[] rBytes = new byte[2048];
							SecurityUtil.SECURE_RANDOM.nextBytes(rBytes);
							byte[] digest = SecurityUtil.hash(rBytes, "SHA-256");
							String apiToken = Base64.getEncoder().encodeToString(digest);

							// Stored before the insert; this fires another attribute event, but
							// its name differs from the login key, so it does not recurse.
							session.setAttribute(API_TOKEN_SESSION_KEY, apiToken);

							// The ?::inet cast converts the textual host address to an inet column
							// value; the types array matches the six parameters by position.
							jdbcTemplate.update("insert into tnt_config.login_sessions (session_id, login_time, remote_ip, user_agent, user_id, api_token) values (?, ?, ?::inet, ?, ?, ?)",
									new Object[] { session.getId(), new Date(), userInfo.ipAddress.getHostAddress(), userInfo.browserString, userInfo.userId, apiToken },
									new int[] { Types.VARCHAR, Types.TIMESTAMP, Types.VARCHAR, Types.VARCHAR, Types.INTEGER , Types.VARCHAR });
						} else 
							jdbcTemplate.update("delete from tnt_config.login_sessions where session_id = ?", new Object[] { session.getId() }, new int[] { Types.VARCHAR });
						
					} catch (NoSuchAlgorithmException e) {
						// Raised before the token is set or the row inserted, so the session is
						// left without a token or row.
						LOG.error("Error generating API key hash", e);
					}
				}
			});
		} catch (Exception e) {
			LOG.error("Failed to update login session information", e);
		}
	}

	/*
	 * @see javax.servlet.ServletContextListener#contextDestroyed(javax.servlet.ServletContextEvent)
	 */
	@Override
	public void contextDestroyed(ServletContextEvent sce) {
		
		// From here on getBean returns null.
		this.context = null;
	}

	/*
	 * @see javax.servlet.http.HttpSessionListener#sessionCreated(javax.servlet.http.HttpSessionEvent)
	 */
	@Override
	public void sessionCreated(HttpSessionEvent event) {
	}

	/*
	 * @see javax.servlet.http.HttpSessionListener#sessionDestroyed(javax.servlet.http.HttpSessionEvent)
	 */
	@Override
	public void sessionDestroyed(HttpSessionEvent event) {
		
		if (LOG.isDebugEnabled())	LOG.debug("Session destroyed: " + this.toString(event));
		
		// Only sessions carrying the login attribute have a row, so others need no delete.
		UserLoginInformation userId = getAuthenticatedUserInfo(event.getSession());
		
		if (userId != null)
			this.setClearUserSessionId(event.getSession(), null);
	}
	
	/**
	 * Gets the authenticated user id from the session.
	 * 
	 * @param session The session.
	 * 
	 * @return The authenticated user id or null.
	 */
	static UserLoginInformation getAuthenticatedUserInfo(HttpSession session) {
		
		// Package-visible and static, so it depends only on the session passed in.
		if (LOG.isDebugEnabled())	LOG.debug("Getting user for session: " + session.getId());
		
		UserLoginInformation authUserInfo = null;
		
		Object userLogin = session.getAttribute(USER_LOGIN_SESSION_KEY);
		String userIdString = userLogin != null ? userLogin.toString() : null;
		
		// Missing attribute gives null; a malformed value throws IllegalArgumentException out to
		// the calling listener method.
		if (userIdString != null)
			authUserInfo = new UserLoginInformation(userIdString);
		

		if (LOG.isDebugEnabled())	LOG.debug("Found auth user info: " + authUserInfo);

		return authUserInfo;
	}

	/**
	 * Checks whether the event concerns the user login session attribute.
	 */
	private boolean isUserIdAttributeChanged(HttpSessionBindingEvent event) {
		
		return (event.getName().equals(USER_LOGIN_SESSION_KEY));
	}

	/*
	 * @see javax.servlet.http.HttpSessionAttributeListener#attributeAdded(javax.servlet.http.HttpSessionBindingEvent)
	 */
	@Override
	public void attributeAdded(HttpSessionBindingEvent event) {

		if (LOG.isDebugEnabled())	LOG.debug("Attribute added: " + this.toString(event));

		// Only the login attribute matters; the value is read back from the session rather than
		// from the event.
		if (this.isUserIdAttributeChanged(event)) {
			
			UserLoginInformation userId = getAuthenticatedUserInfo(event.getSession());
			
			if (userId != null)
				this.setClearUserSessionId(event.getSession(), userId);
		}
	}

	/*
	 * @see javax.servlet.http.HttpSessionAttributeListener#attributeRemoved(javax.servlet.http.HttpSessionBindingEvent)
	 */
	@Override
	public void attributeRemoved(HttpSessionBindingEvent event) {
		
		if (LOG.isDebugEnabled())	LOG.debug("Attribute removed: " + this.toString(event));
		
		// The attribute is already gone, so the row is deleted by session id without reading a
		// value.
		if (this.isUserIdAttributeChanged(event))
			this.setClearUserSessionId(event.getSession(), null);
	}

	/*
	 * @see javax.servlet.http.HttpSessionAttributeListener#attributeReplaced(javax.servlet.http.HttpSessionBindingEvent)
	 */
	@Override
	public void attributeReplaced(HttpSessionBindingEvent event) {
		
		if (LOG.isDebugEnabled())	LOG.debug("Attribute replaced: " + this.toString(event));
		
		if (this.isUserIdAttributeChanged(event)) {
			
			UserLoginInformation userId = getAuthenticatedUserInfo(event.getSession());
			
			// The old row is deleted first so the session ends with one row for the new user and a
			// fresh API token.
			if (userId != null) {
				this.setClearUserSessionId(event.getSession(), null);
				this.setClearUserSessionId(event.getSession(), userId);
			}
		}	
	}

	/*
	 * @see javax.servlet.http.HttpSessionActivationListener#sessionDidActivate(javax.servlet.http.HttpSessionEvent)
	 */
	@Override
	public void sessionDidActivate(HttpSessionEvent event) {
		
		// Restores the row that sessionWillPassivate removed when the session was stored away.
		if (LOG.isDebugEnabled())	LOG.debug("Session activated: " + this.toString(event));
		
		UserLoginInformation userId = getAuthenticatedUserInfo(event.getSession());
		
		if (userId != null)
			this.setClearUserSessionId(event.getSession(), userId);
	}

	/*
	 * @see javax.servlet.http.HttpSessionActivationListener#sessionWillPassivate(javax.servlet.http.HttpSessionEvent)
	 */
	@Override
	public void sessionWillPassivate(HttpSessionEvent event) {
		
		if (LOG.isDebugEnabled())	LOG.debug("Sesssion passivated: " + this.toString(event));
		
		// Removes the row while the session is passivated; sessionDidActivate re-inserts it.
		UserLoginInformation userId = getAuthenticatedUserInfo(event.getSession());
		
		if (userId != null)
			this.setClearUserSessionId(event.getSession(), null);
	}

	/**
	 * Gets a bean.
	 * 
	 * @param beanName The bean name.
	 * 
	 * @return The bean or null.
	 */
	private <T> T getBean(String beanName) {

		// Both bean names come from init parameters, so a missing parameter surfaces here.
		if (beanName == null)
			throw new IllegalArgumentException("Null bean name");

		T bean = null;

		if (this.context != null) {
			// Unchecked cast; a bean of the wrong type fails at the caller's cast with
			// ClassCastException.
			bean = (T)this.context.getBean(beanName);
		}

		return bean;
	}
}
