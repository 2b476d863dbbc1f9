/*
 * Servlet filter that acts on request URLs containing /vscenter/app/ that come either from a
 * username/password-authenticated user or to a logout URL, and rewrites the session, API token and
 * JWT cookies on the paths "/" and "/vscenter". It reads the Acegi security context, the HTTP
 * session and the request cookies, and collects response cookies in a list that is added to the
 * response just before the chain continues. For an authenticated call, the JWT is taken from the
 * Authorization header, the lwlUserInfo cookie or the session, and is verified through
 * AuthenticationUtil. A valid result gives a refreshed token and, through the configured claim key
 * and UserDao, reloads the user held by the ServiceContext. Verification or lookup failures
 * redirect to the login page, and a plain-HTTP request gets 403; both stop the chain. On logout,
 * or when no live session exists, the same cookies are written empty with max age 0 so the browser
 * drops them.
 */
package com.bellator.identity.imanager.ui.web.security;

import com.google.common.collect.Sets;
import com.bellator.identity.imanager.backend.auth.JwtClaim;
import com.bellator.identity.imanager.backend.auth.JwtVerifyRequest;
import com.bellator.identity.imanager.backend.auth.JwtVerifyResponse;
import com.bellator.identity.common.data.AbstractObject;
import com.bellator.identity.common.data.ServiceContext;
import com.bellator.identity.common.data.ServiceContextHolder;
import com.bellator.identity.common.data.User;
import com.bellator.identity.imanager.backend.auth.AuthenticationUtil;
import com.bellator.identity.imanager.backend.dao.data.UserDao;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.acegisecurity.Authentication;
import org.acegisecurity.context.SecurityContextHolder;
import org.acegisecurity.providers.UsernamePasswordAuthenticationToken;
import org.apache.commons.lang3.StringUtils;

/**
 * Copies the session, API token and JWT cookies onto the configured cookie paths for vscenter app calls.
 * <p>
 * Also sets {@link ServiceContext} user info from the verified JWT.
 */
public class ApiCookieFilter extends AbstractObject implements Filter {

    /**
     * Session cookie name.
     */
    static final String SESSION_COOKIE_NAME = "JSESSIONID";

    /**
     * Web UI JWT cookie name.
     */
    static final String JWT_COOKIE_NAME = "lwlUserInfo";

    /**
     * Redirect path for invalid JWT.
     */
    static final String LOGIN_REDIRECT_PATH = "/vscenter/app/login?err=1";

    /**
     * Cookie paths.
     */
    private final Set<String> cookiePaths = Sets.newHashSet("/", "/vscenter");

    /**
     * Authentication utility.
     */
    private AuthenticationUtil authenticationUtil;

    /**
     * User DAO for retreiving users.
     */
    private UserDao userDao;

    /**
     * Service context holder.
     */
    private ServiceContextHolder serviceContextHolder;

    /**
     * Claims extraction key for user IDs.
     */
    private String userIdClaimsKey;

    /**
     * @return the userIdClaimsKey
     */
    public String getUserIdClaimsKey() {
        // Read on each authenticated app call with a valid JWT; the key is compared with each
        // claim's key by exact equals.
        return userIdClaimsKey;
    }

    /**
     * @param userIdClaimsKey the userIdClaimsKey to set
     */
    public void setUserIdClaimsKey(String userIdClaimsKey) {
        // When left null, claims are never inspected, no user ID is found, and the user reload is
        // skipped with a warning.
        this.userIdClaimsKey = userIdClaimsKey;
    }

    /**
     * @return the serviceContextHolder
     */
    public ServiceContextHolder getServiceContextHolder() {
        return serviceContextHolder;
    }

    /**
     * @param serviceContextHolder
     *            the serviceContextHolder to set
     */
    public void setServiceContextHolder(ServiceContextHolder serviceContextHolder) {
        // A null holder, or a holder returning no context, makes the filter log a warning and skip
        // the user reload, while the cookies are still written.
        this.serviceContextHolder = serviceContextHolder;
    }

    /**
     * @return the userDao
     */
    public UserDao getUserDao() {
        return userDao;
    }

    /**
     * @param userDao
     *            the userDao to set
     */
    public void setUserDao(UserDao userDao) {
        // With no DAO, a user ID found in the claims is not used and the reload is skipped with a
        // warning.
        this.userDao = userDao;
    }

    /**
     * Holds no resources, so there is nothing to release.
     */
    @Override
    public void destroy() {
    }

    /**
     * @return the authenticationUtil
     */
    public AuthenticationUtil getAuthenticationUtil() {
        return authenticationUtil;
    }

    /**
     * @param authenticationUtil
     *            the authenticationUtil to set
     */
    public void setAuthenticationUtil(AuthenticationUtil authenticationUtil) {
        // Must be set before authenticated app calls carry a JWT; a null value makes verify throw
        // inside the try block, and the request is then redirected to login.
        this.authenticationUtil = authenticationUtil;
    }

    @Override
    public void doFilter(final ServletRequest servletRequest, final ServletResponse servletResponse,
            final FilterChain filterChain) throws IOException, ServletException {
        // The casts assume an HTTP container; any other request or response type fails here with
        // ClassCastException.
        HttpServletRequest request = (HttpServletRequest) servletRequest;
        HttpServletResponse response = (HttpServletResponse) servletResponse;
        Cookie appSessionCookie = null;
        Cookie jwtCookie = null;
        // The URL is lowercased, so "/VSCENTER/APP/" also matches, and every later comparison
        // works on lowercase text.
        String requestUrl = ((HttpServletRequest) servletRequest).getRequestURL().toString().toLowerCase();
        boolean isAppCall = requestUrl.contains("/vscenter/app/");

        if (isAppCall) {

            // Only a UsernamePasswordAuthenticationToken that reports itself authenticated counts;
            // any other Authentication type is treated as not logged in.
            Authentication auth = SecurityContextHolder.getContext().getAuthentication();
            boolean isAuthenticated = (auth != null) && auth.isAuthenticated()
                    && (auth instanceof UsernamePasswordAuthenticationToken);
            // A path ending in "logout" or "logout.html" counts as logout whether or not the user
            // is authenticated, which allows stale cookies to be cleared after the session is
            // gone.
            boolean isLogout = requestUrl.toLowerCase().endsWith("logout.html")
                    || requestUrl.toLowerCase().endsWith("logout");
            List<Cookie> cookies = new ArrayList<Cookie>();

            // Requests that are neither authenticated nor logout pass straight to the chain with
            // no cookie changes.
            if (isAuthenticated || isLogout) {
                if (getLog().isTraceEnabled()) {
                    getLog().trace("Setting cookies, auth {}, isAuth {}, isLogout {}",
                            new Object[] { SecurityContextHolder.getContext().getAuthentication(), isAuthenticated,
                                    isLogout });
                }
                // getSession(false) never creates a session, so session is null when none exists
                // yet.
                HttpSession session = request.getSession(false);
                // setCookie is true only for an authenticated, non-logout call with a live
                // session; when false, every rebuilt cookie gets an empty value and max age 0.
                final boolean setCookie = isAuthenticated && (session != null) && !isLogout;

                // Without any request cookies the whole rewrite is skipped, including the JWT
                // check, and the request just continues.
                if (request.getCookies() != null) {
                    for (Cookie cookie : request.getCookies()) {
                        if (cookie.getName().equals(SESSION_COOKIE_NAME)) {
                            appSessionCookie = cookie;
                        } else if (cookie.getName().equals(JWT_COOKIE_NAME)) {
                            jwtCookie = cookie;
                        } else if (isLogout && cookie.getName().toLowerCase().contains("rsa-")) {
                            if (getLog().isTraceEnabled()) {
                                getLog().trace("Clearing RSA cookie: {}", cookie.getName());
                            }
                            cookie.setValue(null);
                            cookie.setPath("/");
                            cookie.setSecure(true);
                            cookie.setHttpOnly(true);
                            cookies.add(cookie);
                        }
                    }
                    // The rewrite needs either a live session or an incoming session cookie; with
                    // neither there is nothing to copy or expire.
                    if ((appSessionCookie != null) || (session != null)) {
                        // Because setCookie implies a session, the age is the session timeout in
                        // seconds or 0; for example, a 1800-second session timeout gives every
                        // rebuilt cookie a max age of 1800, and a logout gives 0.
                        final int cookieAge = setCookie ? (session != null ? session.getMaxInactiveInterval()
                                : (appSessionCookie != null ? appSessionCookie.getMaxAge() : 0)) : 0;

                        // One session cookie is written for each path in cookiePaths, "/" and
                        // "/vscenter", each with the session ID or an empty value.
                        for (String cookiePath : cookiePaths) {
                            final Cookie apiSessionCookie = new Cookie(
                                    (appSessionCookie != null ? appSessionCookie.getName() : SESSION_COOKIE_NAME),
                                    setCookie && (session != null) ? session.getId() : "");

                            if (appSessionCookie != null) {
                                if (appSessionCookie.getDomain() != null) {
                                    apiSessionCookie.setDomain(appSessionCookie.getDomain());
                                }
                                // The version is copied only when it is above 0, so a version-0
                                // incoming cookie leaves the new cookie at its default.
                                if (appSessionCookie.getVersion() > 0) {
                                    apiSessionCookie.setVersion(appSessionCookie.getVersion());
                                }
                            }
                            apiSessionCookie.setPath(cookiePath);
                            apiSessionCookie.setMaxAge(cookieAge);
                            apiSessionCookie.setSecure(true);
                            apiSessionCookie.setHttpOnly(true);
                            cookies.add(apiSessionCookie);
                        }

                        // preserve any API token
                        String apiToken = (session != null ? (String) session.getAttribute("lwlApiToken") : null);

                        for (String cookiePath : cookiePaths) {
                            // The API token cookie goes only on "/", not on "/vscenter", and is
                            // not marked HttpOnly.
                            if (!cookiePath.equals("/vscenter")) {
                                // With a single &, both operands are evaluated; the stored session
                                // token is sent only when setCookie holds, and otherwise the value
                                // is empty.
                                final Cookie apiTokenCookie = new Cookie("lwlApiToken", setCookie & (apiToken != null) ? apiToken : "");
                                apiTokenCookie.setSecure(true);
                                if ((appSessionCookie != null) && (appSessionCookie.getDomain() != null)) {
                                    apiTokenCookie.setDomain(appSessionCookie.getDomain());
                                }
                                if (appSessionCookie != null) {
                                    apiTokenCookie.setVersion(appSessionCookie.getVersion());
                                }
                                apiTokenCookie.setPath(cookiePath);
                                apiTokenCookie.setMaxAge(cookieAge);
                                cookies.add(apiTokenCookie);
                            }
                        }

                        // check for JWT token header or cookie
                        String jwt = request.getHeader("Authorization");
                        if (getLog().isTraceEnabled()) {
                            getLog().trace("JWT token, header {}", StringUtils.isNotEmpty(jwt) ? "****" : jwt);
                        }
                        // Lookup order is Authorization header, then the lwlUserInfo cookie, then
                        // the session attribute lwlJwtToken; the first non-empty value wins.
                        if (StringUtils.isEmpty(jwt)) {
                            jwt = (StringUtils.isEmpty(jwt) && (jwtCookie != null) ? jwtCookie.getValue() : null);
                            if (getLog().isTraceEnabled()) {
                                getLog().trace("JWT token, header/cookie {}", StringUtils.isNotEmpty(jwt) ? "****" : jwt);
                            }
                        }
                        // check if we've stored token securely in session already
                        boolean foundInSession = false;
                        // foundInSession records that the token came from the session, which later
                        // decides whether the session copy is kept or removed.
                        if (StringUtils.isEmpty(jwt)) {
                            getLog().trace("No JWT token in header or cookie, checking session post auth");
                            jwt = (session != null ? (String) session.getAttribute("lwlJwtToken") : null);
                            if (StringUtils.isNotEmpty(jwt)) {
                                foundInSession = true;
                            }
                        }
                        // Only authenticated calls verify the token; a logout with a token skips
                        // this step and goes on to write the emptied cookies.
                        if (StringUtils.isNotEmpty(jwt) && isAuthenticated) {
                            // validate token to ensure it is still valid
                            if (getLog().isTraceEnabled()) {
                                getLog().trace("Validating JWT token {}", StringUtils.isNotEmpty(jwt) ? "****" : jwt);
                            }
                            // The token is sent as found, and on success the server's returned
                            // token replaces it for the cookies and the response header.
                            JwtVerifyRequest req = JwtVerifyRequest.newBuilder().setToken(jwt).build();
                            try {
                                JwtVerifyResponse jwtResponse = getAuthenticationUtil().verify(req);
                                if (jwtResponse.getValid()) {
                                    // update token from server
                                    jwt = jwtResponse.getToken();
                                    // The ServiceContext user is refreshed only when both the
                                    // holder and its context are present.
                                    ServiceContext serviceContext = (getServiceContextHolder() != null
                                            ? getServiceContextHolder().getServiceContext() : null);
                                    if (serviceContext != null) {
                                        // re-load user from database
                                        User user = serviceContext.getUser();
                                        if (user != null) {
                                            getLog().trace("Current user {}, {}/{}", new Object[] { user.getName(), user.canModifyGroups(),
                                                    user.canDeleteGroups() });
                                        }
                                        Long userId = null;

                                        if (getLog().isTraceEnabled()) {
                                            getLog().trace("Checking JWT claims for user ID: {}", jwtResponse.getClaimsList());
                                        }
                                        // Needs a configured key and a non-empty claims list;
                                        // otherwise the else branch just traces and userId stays
                                        // null.
                                        if ((getUserIdClaimsKey() != null) && (jwtResponse.getClaimsList() != null)
                                                && !jwtResponse.getClaimsList().isEmpty()) {
                                            // find ID
                                            for (JwtClaim claim : jwtResponse.getClaimsList()) {
                                                if (getLog().isTraceEnabled()) {
                                                    getLog().trace("Checking JWT claim {} for user id", claim.getKey());
                                                }
                                                // The search stops at the first claim whose key
                                                // matches; a numeric value of 0 or below leaves
                                                // userId null, which leads to the warning below.
                                                if (claim.getKey().equals(getUserIdClaimsKey())) {
                                                    if (claim.getNumValue() > 0) {
                                                        userId = claim.getNumValue();
                                                    }
                                                    break;
                                                }
                                            }
                                        } else {
                                            if (getLog().isTraceEnabled()) {
                                                getLog().trace(
                                                        "Cannot check claims, user id key {} is null or claims {} are",
                                                        new Object[] {
                                                                getUserIdClaimsKey(), jwtResponse.getClaimsList()
                                                        });
                                            }
                                        }

                                        if ((userId != null) && (getUserDao() != null)) {
                                            if (getLog().isTraceEnabled()) {
                                                getLog().trace("Re-loading service context with user {}", userId);
                                            }
                                            // The claim's long ID is narrowed to int for the DAO
                                            // lookup.
                                            final User dbUser = getUserDao().getById(userId.intValue());

                                            // A token naming a user missing from the database
                                            // invalidates the session and redirects to login with
                                            // err=1, ending the request.
                                            if (dbUser == null) {
                                                getLog().error("User not found with ID {} in JWT token", userId);
                                                session.invalidate();
                                                response.sendRedirect(LOGIN_REDIRECT_PATH);
                                                return;
                                            } else if (user != null) {
                                                // The context keeps its own User object, and
                                                // setValues is given the database record; if the
                                                // context has no user, the loaded one is not
                                                // attached.
                                                user.setValues(dbUser);
                                                if (getLog().isTraceEnabled()) {
                                                    getLog().trace("User {} reloaded, {}/{}",
                                                            new Object[] { user.getName(), user.canModifyGroups(),
                                                                    user.canDeleteGroups() });
                                                }
                                            }
                                            getLog().trace("Auth is {}", auth.getPrincipal());
                                        } else {
                                            getLog().warn(
                                                    "Could not re-load user into service context, no ID found in JWT response or configuration error");
                                        }
                                    } else {
                                        getLog().warn("No servicecontext defined, cannot update");
                                    }
                                } else {
                                    if (isAuthenticated) {
                                        getLog().error("The token is not valid");
                                        if (session != null) {
                                            session.invalidate();
                                        }
                                        response.sendRedirect(LOGIN_REDIRECT_PATH);
                                        return;
                                    }
                                }
                            } catch (Exception e) {
                                // Any exception from verification or the user reload redirects to
                                // login without invalidating the session and without continuing
                                // the chain.
                                getLog().error("Failed to verify JWT token", e);
                                response.sendRedirect(LOGIN_REDIRECT_PATH);
                                return;
                            }
                        } else {
                            // An authenticated call with no token anywhere is redirected to login;
                            // the session is not invalidated here.
                            if (isAuthenticated) {
                                getLog().error("Missing JWT token");
                                response.sendRedirect(LOGIN_REDIRECT_PATH);
                                return;
                            }
                        }

                        // set the updated JWT cookie
                        for (String apiPath : cookiePaths) {
                            // The JWT cookie carries the refreshed token only when setCookie holds
                            // and the token is non-empty; on logout it is written empty with age 0
                            // on both paths.
                            final Cookie newJwtCookie = new Cookie(JWT_COOKIE_NAME, setCookie & StringUtils.isNotEmpty(jwt) ? jwt : "");
                            newJwtCookie.setSecure(true);
                            if ((appSessionCookie != null) && (appSessionCookie.getDomain() != null)) {
                                newJwtCookie.setDomain(appSessionCookie.getDomain());
                            }
                            if (appSessionCookie != null) {
                                newJwtCookie.setVersion(appSessionCookie.getVersion());
                            }
                            newJwtCookie.setPath(apiPath);
                            newJwtCookie.setMaxAge(cookieAge);
                            // HTTP only on the /vscenter path, the root path cookie stays readable from JS
                            newJwtCookie.setHttpOnly(apiPath.equals("/vscenter"));
                            cookies.add(newJwtCookie);
                        }

                        // re-populate the token header
                        if ((jwt != null) && !isLogout) {
                            // Any non-null token on a non-logout call needs an HTTPS request;
                            // otherwise the response is 403, the chain stops, and none of the
                            // collected cookies are added.
                            if (!request.isSecure()) {
                                getLog().error("Refusing to send JWT over insecure connection");
                                response.sendError(HttpServletResponse.SC_FORBIDDEN, "Access denied");
                                return;
                            }
                            // JWT token should only be sent from server on HTTPS connections
                            response.setHeader("Authorization", "Bearer " + jwt);
                        }

                        // put into session
                        if (session != null) {
                            // A token that came from the session is stored back, so a refreshed
                            // value replaces the old one; a token that came from the header or
                            // cookie removes the session copy.
                            if (foundInSession) {
                                if (getLog().isTraceEnabled()) {
                                    getLog().trace("Putting token {} in session", StringUtils.isNotEmpty(jwt) ? "****" : jwt);
                                }
                                session.setAttribute("lwlJwtToken", jwt);
                            } else {
                                if (getLog().isTraceEnabled()) {
                                    getLog().trace("Clearing token from session");
                                }
                                session.removeAttribute("lwlJwtToken");
                            }
                        }
                    }
                }
            }
            // Cookies are added before the chain runs, so they are set on the response before any
            // downstream code can commit it; trace logging masks non-empty values as ****.
            if (!cookies.isEmpty()) {
                for (Cookie cookie : cookies) {
                    if (getLog().isTraceEnabled()) {
                        getLog()
                                .trace(
                                        "Setting cookie, URL {}, name {}, value {}, domain {}, path {}, age {}, secure {}, version {}, http only {}",
                                        new Object[] { ((HttpServletRequest) servletRequest).getRequestURL(),
                                                cookie.getName(),
                                                StringUtils.isNotEmpty(cookie.getValue()) ? "****" : cookie.getValue(),
                                                cookie.getDomain(),
                                                cookie.getPath() != null ? cookie.getPath() : "/", cookie.getMaxAge(),
                                                cookie.getSecure(), cookie.getVersion(), cookie.isHttpOnly() });
                    }
                    response.addCookie(cookie);
                }
            }
        }
        // Reached for every request that was not redirected or rejected above, including all calls
        // outside /vscenter/app/.
        filterChain.doFilter(servletRequest, servletResponse);
    }

    /**
     * Takes no init parameters, because all settings come through the setters.
     */
    @Override
    public void init(final FilterConfig filterConfig) throws ServletException {
    }

}
