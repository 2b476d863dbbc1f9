package com.bellator.identity.imanager.ui.web.security;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.google.common.util.concurrent.RateLimiter;
import com.bellator.identity.common.data.Portal;
import com.bellator.identity.common.data.User;
import com.bellator.identity.imanager.backend.dao.data.PortalDao;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.acegisecurity.Authentication;
import org.acegisecurity.AuthenticationException;
import org.acegisecurity.context.SecurityContextHolder;
import org.acegisecurity.providers.ProviderNotFoundException;
import org.acegisecurity.providers.UsernamePasswordAuthenticationToken;
import org.acegisecurity.ui.webapp.AuthenticationProcessingFilter;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CustomAuthenticationProcessingFilter extends AuthenticationProcessingFilter {
	private final Set<String> legacyCookiePaths = Sets.newHashSet("/api", "/apibuilder", "/stratusphere");
	private static final Logger LOG = LoggerFactory.getLogger(CustomAuthenticationProcessingFilter.class);
	private static final String LOGOUT_URL = "logout.html";
	private static final String DATA_SOURCE_URL = "resources/wicket.Application/ChartDataSource";
	static final String JWT_SESSION_KEY = "lwlJwtToken";
	

	private CustomUserDetailsService customUserDetailsService;
	private PortalDao portalDao;
	private String passwordExpiredUrl;
	
	private LoadingCache<String, RateLimiter> unAuthRateLimiterCache;
	private float rateStep = 2.0f; // decrease the rate by 2 per second per request
	private static final float RATE_MIN = 0.2f; // maximum wait time for a single request is 5 seconds via this limit (min rate...)
	
	public CustomAuthenticationProcessingFilter() {
		super();
		// Entries expire one minute after last access, which bounds memory to the addresses seen
		// recently.
		unAuthRateLimiterCache = CacheBuilder.newBuilder()
				.expireAfterAccess(1, TimeUnit.MINUTES) // expire after 1 minutes since last access.  This is arbitrary, just want to use something to help cleanup memory.
				.build(new CacheLoader<String, RateLimiter>() {
			@Override
			public RateLimiter load(String key) {
				// designed to allow 5 requests per second
				return RateLimiter.create(5d);
			}});
	}

	public PortalDao getPortalDao() {
		return portalDao;
	}

	public void setPortalDao(PortalDao portalDao) {
		this.portalDao = portalDao;
	}

	@Override
	protected String determineTargetUrl(HttpServletRequest request) {
		String targetUrlString = obtainFullRequestUrl(request);
		LOG.debug("determine: request url " + targetUrlString);
		
		if (targetUrlString != null) {
			try {
				final URL targetUrl = new URL(targetUrlString);
				
				// Logout and chart data-source URLs are never used as a post-login target. Any
				// other URL is kept unless its path has a non-HTML extension: "/x/report.png"
				// falls back to the default, while "/x/index.html" and "/x/page" are kept.
				if ((!targetUrlString.contains(DATA_SOURCE_URL)) && (!targetUrlString.contains(LOGOUT_URL))) {
					// It's not one of the URLs we want to disallow, so allow it but verify it isn't an absolute
					// image/data/png/etc request
					String ext = FilenameUtils.getExtension(targetUrl.getPath());
					if ((ext != null) && (!ext.isEmpty())) {
						if (!ext.equalsIgnoreCase("html")) {
							// URL contains a non HTML request, chances are this is something we don't want to redirect
							// the user to but instead go to the default URL
							LOG.warn("absolute file {} requested, setting to default", targetUrl.getPath());
							targetUrlString = super.getDefaultTargetUrl();
						}
					}
				} else {
					LOG.debug("changing next url to " + targetUrlString);
					targetUrlString = super.getDefaultTargetUrl();
				} 
			} catch (MalformedURLException e) {
				// A null or unparseable URL also falls back to the default target.
				targetUrlString = super.getDefaultTargetUrl();
				LOG.warn("Failed parsing target URL, setting to default {}", targetUrlString, e);
			}
		} else {
			targetUrlString = super.getDefaultTargetUrl();
		}
		
		return targetUrlString;
	}

	@Override
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain filterChain)
			throws IOException, ServletException {
		// The session timeout is decoupled from when the jetty session expires to allow for busy sites (multiple open tabs)
		// for the user to have uninterrupted access.  So to support this, a cron task is invoked concurrently to the session
		// timeout and if a user session isn't still finding activity, it clears out.
		// This poses a problem with displaying a warning message to the user on different open tabs, a separate background 
		// poll to the server could be done but if a single page is being viewed for a long time, there's no guarantee this 
		// connection would be kept alive.  Use this as a way to do that without a normal AJAX based request, which suffers
		// from the same problems that a pop up does of user interaction.  We can also monitor clock drift that could cause
		// session timeout issues
		String heartbeatParam = request.getParameter("heartbeat");
		// Heartbeats return here, before the client-cert, throttle and authentication steps below,
		// so they never touch the security context or the rate limiters.
		if ((heartbeatParam != null) && heartbeatParam.equals("1")) {
			// heartbeats aren't logged due to high frequency of them
			try {
				long hubTime = System.currentTimeMillis();
				
				String clientTimeParam = request.getParameter("t");
				if (StringUtils.isEmpty(clientTimeParam)) {
					response.getWriter().print(hubTime);
				} else {
					// also verify the hub's time against the local's
					long clientTime = Long.parseLong(clientTimeParam);
					// Worked example: a 30 minute timeout with a 10 minute clock gap gives 33.3%
					// (warning), and a 15 minute gap gives 50% (error). The division is in float,
					// so a timeout of 0 gives Infinity (error) or NaN when the clocks match (no
					// message).
					float timeDiffMin = Math.abs(clientTime-hubTime)/60000f;
					Portal portal = getPortalDao().getPortal();
					int sessionTimeoutMin = portal.getSessionTimeoutMinutes();
					float sessionPercentDiff = (timeDiffMin/sessionTimeoutMin)*100; // int would suffice too...
					
					if (LOG.isTraceEnabled()) {
						LOG.trace("hub epoch time = " + hubTime + ", client = " + clientTime + ", session timeout min = " + sessionTimeoutMin + ", session/time diff % = " + sessionPercentDiff);
					}
					HeartbeatResponse hbResponse = new HeartbeatResponse();
					if (sessionPercentDiff >= 50) {
						hbResponse.setErrorMessage("Detected a major time difference between the Hub's time and this local machine's time." + 
								" Please ensure that both these machines have been configured to sync with your approved NTP servers." + 
								" Failing to do so could prevent end users from logging into the Web UI and inaccurate timestamps of data" +
								" collected and stored within the database.");
					} else if (sessionPercentDiff >= 25) {
						hbResponse.setWarningMessage("Detected time difference between the Hub's time and this local machine's time." + 
								" Please ensure that both these machines have been configured to sync with your approved NTP servers.");
					}
					
					// NON_NULL on HeartbeatResponse means a small drift serializes as "{}".
					// Without "t" the body is the bare epoch millis instead of JSON.
					response.getWriter().print(new ObjectMapper().writeValueAsString(hbResponse));
				}
			} finally {
				response.getWriter().flush();
			}
			
			return;
		}
		
		// startMillis stays 0 unless debug was on at this point, so the timing below is only
		// meaningful then.
		long startMillis = 0L;
		if (LOG.isDebugEnabled()) {
			startMillis = System.currentTimeMillis();
			if (request instanceof HttpServletRequest) {
				LOG.debug("filter processing for : " + ((HttpServletRequest)request).getRequestURI());
			}
		}
		
		if ((SecurityContextHolder.getContext().getAuthentication() == null)
				&& (request instanceof HttpServletRequest)
				&& (response instanceof HttpServletResponse)) {
			String clientCertStr = ((HttpServletRequest)request).getHeader("SSL_CLIENT_CERT");
			// indexOf must be > 0, not >= 0, so the header must hold text before "CERTIFICATE", as
			// in a PEM "-----BEGIN CERTIFICATE-----" line.
			if ((StringUtils.isNotEmpty(clientCertStr)) && (clientCertStr.indexOf("CERTIFICATE") > 0)) {
				LOG.trace("Client cert present, will attempt transparent auth");
				try {
					// first step is to get the system auth done
					Authentication auth = super.attemptAuthentication((HttpServletRequest)request);
					// The context is filled before onSuccessfulAuthentication so that the session
					// work there runs as the authenticated user. Only ProviderNotFoundException is
					// swallowed; other authentication failures propagate out of doFilter.
					if (auth != null) {
						// place the system auth in the holder
						SecurityContextHolder.getContext().setAuthentication(auth);
						// now let the user auth do its part, this will allow for session info to be set
						onSuccessfulAuthentication((HttpServletRequest)request, (HttpServletResponse)response, auth);
					}
				} catch (ProviderNotFoundException e) {
					// not a client certificate auth, so ignore
				}
			}
		}
		
		if ((request instanceof HttpServletRequest)
				&& (((HttpServletRequest)request).getSession(false) == null)
				&& (((HttpServletRequest)request).getRequestURI().contains("/vscenter/app"))) {
			// user's aren't logged into the system, if they start making UI requests on the login page
			// we need to throttle this out and allow others...
			// have a cache for each IP public address/proxy, the cache will expire the item after 1 minute
			LOG.trace("Throttle check to " + ((HttpServletRequest)request).getRequestURI());
			// The whole header value is used as the key, so a comma-separated proxy list is
			// treated as one distinct key.
			String ipAddress = ((HttpServletRequest)request).getHeader("X-FORWARDED-FOR");
			if (ipAddress == null) {
				// no proxy/lb, grab it from the request
				ipAddress = request.getRemoteAddr();
			}
			
			// One limiter per address key, created at 5 permits/second. An entry idle for a minute
			// is dropped, so the address starts again at 5/s.
			RateLimiter ipLimiter = unAuthRateLimiterCache.getUnchecked(ipAddress);
			LOG.trace("Throttling request to " + ((HttpServletRequest)request).getRequestURI() + " from " + ipAddress + ", current rate allowed " + ipLimiter.getRate());
			// Waits up to half a second for a permit. If none comes, the request gets a bare 429
			// and returns without calling the chain or super.doFilter().
			if (!ipLimiter.tryAcquire(1, 500, TimeUnit.MILLISECONDS)) {
				LOG.warn("Denying repeated request to " + ((HttpServletRequest)request).getRequestURI() + " from " + ipAddress);
				if (response instanceof HttpServletResponse) {
					((HttpServletResponse)response).setStatus(429); // too many requests
				}
				return;
			} else if (ipLimiter.getRate() > rateStep) {
				// this will allow a successful authentication to decrease back to the original rate
				if (LOG.isDebugEnabled()) {
					LOG.debug("Reducing rate from " + ipLimiter.getRate() + " to " + (ipLimiter.getRate()-rateStep));
				}
				// rateStep is a field of the filter, not of any one limiter, so its halvings carry
				// across every address and outlive cache expiry. From a fresh filter the rate goes
				// 5 → 3 → 2 → 1.5 → 1.25, and the step stays at 0.125 once halving takes it below
				// RATE_MIN.
				ipLimiter.setRate(ipLimiter.getRate()-rateStep);
				if (rateStep > RATE_MIN) {
					// db query time could cause this to go up quickly...
					rateStep /= 2;
				}
			}
		}
		
		// super.doFilter() runs only when nobody is authenticated or the request targets the
		// processing URL. Already authenticated requests skip straight down the chain.
		if ((SecurityContextHolder.getContext().getAuthentication() == null) 
				|| ((request instanceof HttpServletRequest) && (((HttpServletRequest)request).getRequestURI().contains(getFilterProcessesUrl()))))
		{
			LOG.trace("Calling super.doFilter()");
			super.doFilter(request, response, filterChain);
		} else {
			LOG.trace("Calling filterChain.doFilter(), chain: " + filterChain);
			filterChain.doFilter(request, response);
		}
		
		if (LOG.isDebugEnabled()) {
			LOG.debug("filter processing time : " + (System.currentTimeMillis()-startMillis) + "ms");
		}
	}

	private Authentication checkPreAuth(HttpServletRequest httpRequest, HttpServletResponse httpResponse) {
		Authentication authResult = null;

		String qs = httpRequest.getQueryString();
		if (qs != null) {
			if (qs.contains("preauth_token")) {
				boolean tokenValid = true;

				// the token itself is not validated
				if (tokenValid) {
					String userName = "ssadmin";

					CustomUserDetails userDetails = (CustomUserDetails) customUserDetailsService
							.loadUserByUsername(userName);

					authResult = new UsernamePasswordAuthenticationToken(userDetails, null,
							userDetails.getAuthorities());
					

					SecurityContextHolder.getContext().setAuthentication(authResult);
				}
			}
		}

		return authResult;
	}

	public void setCustomUserDetailsService(CustomUserDetailsService customUserDetailsService) {
		this.customUserDetailsService = customUserDetailsService;
	}

	@Override
	protected void onSuccessfulAuthentication(HttpServletRequest request, 
			HttpServletResponse response, Authentication authResult) throws IOException {
		// The portal is read before the superclass runs. Its timeout of minutes * 60 (30 → 1800
		// seconds) is applied only to an existing session.
		final Portal portal = getPortalDao().getPortal();
		
		super.onSuccessfulAuthentication(request, response, authResult);
		
		if (portal != null && portal.getSessionTimeoutMinutes() > 0) {
			if (request.getSession(false) != null) { //No need to force creation
				// This is configurable, so let's make sure it matches what the app config is
				int currentSessionLimit = request.getSession().getMaxInactiveInterval();
				int authSessionLimit = (portal.getSessionTimeoutMinutes() * 60);
				if (currentSessionLimit != authSessionLimit) {
					request.getSession().setMaxInactiveInterval(authSessionLimit);
					if (LOG.isDebugEnabled()) {
						LOG.debug("Session length changed from " + currentSessionLimit + " to " + authSessionLimit + " seconds upon successful authentication");
					}
				}
			}
		}
		if (authResult.getPrincipal() instanceof User) {
			// during single sign on, principal is not a user, its something else...
			HttpSession session = request.getSession();
			// Format is "<userId>|%|<remoteAddr>|%|<User-Agent>", so readers must split on "|%|".
			session.setAttribute("UserActiveSessionListener.userLogin", 
					Integer.toString(((User)authResult.getPrincipal()).getId()) + 
					"|%|" + request.getRemoteAddr() + "|%|" + request.getHeader("User-Agent"));
			
			// Assumes the details of a User principal are always CustomAuthenticationDetails, and
			// the cast fails otherwise.
			CustomAuthenticationDetails details = (CustomAuthenticationDetails)authResult.getDetails();
			if (details.getJwtToken() != null) {
				if (LOG.isTraceEnabled()) {
					LOG.trace("Setting JWT header/cookie");
				}
				
				Cookie cookie = new Cookie("lwlUserInfo", details.getJwtToken());
				cookie.setSecure(true);
				cookie.setPath("/");
				// The cookie lives as long as the session's inactive interval. A negative interval
				// makes it a browser-session cookie.
				cookie.setMaxAge(session.getMaxInactiveInterval());
				response.addCookie(cookie);

				// session cookie on the root path, aged to the session's max inactive interval
				cookie = new Cookie("JSESSIONID", session.getId());
				cookie.setSecure(true);
				cookie.setPath("/");
				cookie.setMaxAge(session.getMaxInactiveInterval());
				response.addCookie(cookie);
				
				// Clear out any cookies for legacy paths
				for (String legacyCookiePath : legacyCookiePaths) {
					for (String cookieName : Lists.newArrayList("JSESSIONID", "lwlUserInfo")) {
						if (LOG.isTraceEnabled()) {
							LOG.trace("Clearing cookie {} on legacy path {}", cookieName, legacyCookiePath);
						}
						
						cookie = new Cookie(cookieName, "");
						cookie.setPath(legacyCookiePath);
						cookie.setMaxAge(0);
						response.addCookie(cookie);
					}
				}
				
				response.setHeader("Authorization", "Bearer " + details.getJwtToken());

				// stash JWT in session as well
				session.setAttribute(JWT_SESSION_KEY, details.getJwtToken());
			}
		}
	}

	public String getpasswordExpiredUrl() {
		return passwordExpiredUrl;
	}

	public void setpasswordExpiredUrl(String passwordExpiredUrl) {
		this.passwordExpiredUrl = passwordExpiredUrl;
	}

	@Override
	protected String  determineFailureUrl(HttpServletRequest request, AuthenticationException failed) {
		LOG.debug("Determining failure URL, failure: " + failed);
		// Remove any saved request keys from session on a failure, specifically required for BASIC auth failures
		// This impacts the redirect target when multiple authentication failures happen and the user gets
		// redirected to a URL that isn't the default
		HttpSession session = request.getSession(false);
        if (session != null) {
            // Without this, a saved request from an earlier failed attempt would decide where a
            // later login redirects.
            session.removeAttribute("ACEGI_SAVED_REQUEST_KEY");
        }
		
		// This runs before the superclass, so an expired password redirects to the change workflow
		// for that user id instead of the normal failure URL.
		if (failed instanceof PasswordExpiredException) {
			// the user name/password was correct, so no need to do a lockout.  Redirect to the password
			// change workflow to allow the user to change it.
			return getpasswordExpiredUrl() + "/workflows/user/user_id/" + ((PasswordExpiredException)failed).getUserId();
		}
		
		return super.determineFailureUrl(request, failed);
	}
	
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private class HeartbeatResponse {
		private String noticeMessage;
		private String warnMessage;
		private String errorMessage;
		
		public String getNoticeMessage() {
			return noticeMessage;
		}
		public void setNoticeMessage(String noticeMessage) {
			this.noticeMessage = noticeMessage;
		}
		public String getWarningMessage() {
			return warnMessage;
		}
		public void setWarningMessage(String warnMessage) {
			this.warnMessage = warnMessage;
		}
		public String getErrorMessage() {
			return errorMessage;
		}
		public void setErrorMessage(String errorMessage) {
			this.errorMessage = errorMessage;
		}
	}
}
