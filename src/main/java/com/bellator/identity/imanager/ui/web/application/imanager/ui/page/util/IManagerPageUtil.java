/*
 * Provides static navigation and post-login helpers for the web pages. They forward between pages
 * with the request domain's exported workflow state, show typed messages, log out, build
 * pre-authorized URLs, and choose each user's landing page from UI role and the session's selected
 * product. After authentication, doPostAuth stores the chosen product in the session domain and
 * may add a trial-license notice or restart the request on the appliance configuration page;
 * redirectHome may add license-violation scripts to the next page. License activation and trial
 * notices go out on background threads that send one HTTP GET each and only log failures. The
 * class holds no state of its own beyond constants and a logger.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.util;

import com.bellator.common.security.KeyUtil;
import com.bellator.common.security.SecurityUtil;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.License;
import com.bellator.identity.common.data.LicenseConcurrencyStatus;
import com.bellator.identity.common.data.LicenseRequestInfo;
import com.bellator.identity.common.data.User;
import com.bellator.identity.common.ui.web.application.base.ui.page.BasePage;
import com.bellator.identity.common.ui.web.framework.error.PageMessage;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.Product;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.ApplianceConfigPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.AssessmentDashboardPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.BetaEulaPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.CheckListPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerLoginPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerPageNotFoundPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.OverviewPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.stratusphere.overview.OverviewBetaPage;
import com.bellator.identity.imanager.ui.web.security.CustomUserDetails;
import com.bellator.identity.imanager.ui.web.security.PreAuthorizer;
import com.bellator.identity.imanager.ui.web.security.RoleMappingUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import wicket.Page;
import wicket.PageParameters;
import wicket.RestartResponseException;
import wicket.behavior.HeaderContributor;
import wicket.behavior.StringHeaderContributor;
import wicket.protocol.http.servlet.ServletWebRequest;
import wicket.request.target.basic.RedirectRequestTarget;

public class IManagerPageUtil
{
	/**
	 * Suffix appended to the request's host name in getProfileUnityUrl.
	 */
	private static final String PROFILE_UNITY_PORT = "";

	private static final String UTF_8 = "UTF-8";

	/**
	 * Shared with NotificationThread, which logs from its own thread after the request has
	 * finished.
	 */
	static Logger LOG = LoggerFactory.getLogger(IManagerPageUtil.class);

	/**
	 * With makeInstance, newPageClazz must declare a public constructor taking PageParameters, and
	 * the instance always receives exported workflow state whatever exportWorkflowState says.
	 * Every reflection failure is logged and rethrown unchecked with the target class name.
	 * Without makeInstance, only the class is handed to Wicket, with or without the exported state
	 * as parameters.
	 */
	private static void forwardRequest(Page currentPage, Class newPageClazz, boolean makeInstance, boolean exportWorkflowState)
	{
		LOG.trace("Forward request, current page " + currentPage + ", new page " + newPageClazz);

		if (makeInstance)
		{
			try
			{
				Constructor pageParametersConstructor = newPageClazz.getConstructor(PageParameters.class);
				// getConstructor finds public constructors only; an exception thrown inside the
				// page constructor arrives wrapped in InvocationTargetException.
				Page newPage = (Page)pageParametersConstructor.newInstance(IManagerApplication.getRequestDomain(currentPage).exportWorkflowState());
				currentPage.setResponsePage(newPage);
			}
			catch (SecurityException e)
			{
				LOG.error(e.getMessage(), e);
				throw new RuntimeException("Error forwarding page to " + newPageClazz.getName(), e);
			}
			catch (NoSuchMethodException e)
			{
				LOG.error(e.getMessage(), e);
				throw new RuntimeException("Error forwarding page to " + newPageClazz.getName(), e);
			}
			catch (IllegalArgumentException e)
			{
				LOG.error(e.getMessage(), e);
				throw new RuntimeException("Error forwarding page to " + newPageClazz.getName(), e);
			}
			catch (InstantiationException e)
			{
				LOG.error(e.getMessage(), e);
				throw new RuntimeException("Error forwarding page to " + newPageClazz.getName(), e);
			}
			catch (IllegalAccessException e)
			{
				LOG.error(e.getMessage(), e);
				throw new RuntimeException("Error forwarding page to " + newPageClazz.getName(), e);
			}
			catch (InvocationTargetException e)
			{
				LOG.error(e.getMessage(), e);
				throw new RuntimeException("Error forwarding page to " + newPageClazz.getName(), e);
			}
		}
		else
		{
			if (exportWorkflowState)
			{
				currentPage.setResponsePage(newPageClazz, IManagerApplication.getRequestDomain(currentPage).exportWorkflowState());
			}
			else
			{
				currentPage.setResponsePage(newPageClazz);
			}
		}
	}

	/**
	 * Forwards by class and always passes the exported workflow state as page parameters.
	 */
	public static void forwardRequest(Page currentPage, Class newPageClazz)
	{
		forwardRequest(currentPage, newPageClazz, false, true);
	}

	/**
	 * Passing false sets the response page by class alone, with no parameters.
	 */
	public static void forwardRequest(Page currentPage, Class newPageClazz, boolean exportWorkflowState)
	{
		forwardRequest(currentPage, newPageClazz, false, exportWorkflowState);
	}

	/**
	 * Checks run in the order info, error, warn, so the first matching type wins; a message of
	 * none of these types is dropped without feedback.
	 */
	public static void showMessage(Page currentPage, PageMessage pageMessage)
	{
		if (pageMessage.isInfo())
		{
			currentPage.info(pageMessage.getMessage());
		}
		else if (pageMessage.isError())
		{
			currentPage.error(pageMessage.getMessage());
		}
		else if (pageMessage.isWarn())
		{
			currentPage.warn(pageMessage.getMessage());
		}
	}

	public static void logout(Page page)
	{
		logout(page, false);
	}

	/**
	 * The session is invalidated first, then the browser is redirected to the login path under the
	 * context path; with update true and context path "/im" the target is
	 * "/im/app/login/?upgrade".
	 */
	public static void logout(Page page, boolean update)
	{
		page.getSession().invalidate();

		String contextPath = page.getApplication().getApplicationSettings().getContextPath();

		page.getRequestCycle().setRedirect(true);
		page.getRequestCycle().setRequestTarget(new RedirectRequestTarget(contextPath + "/app/login/" + (update ? "?upgrade" : "")));
	}

	public static String getPreAuthUrl(User authenticatedUser, String baseAppUrl, String relativeUrl, boolean isPublicUrl)
	{
		String url = baseAppUrl + relativeUrl;

		if (!isPublicUrl)
		{
			String key = null;
			try
			{
				String seed = KeyUtil.encodeKey(IManagerApplication.getIdentitySystemDomain().getDataObjectConfigurationService().getPortal().getActivationKey());
				LOG.debug("Seed computed");
				key = SecurityUtil.hashString(seed.getBytes(), "SHA-1");
				LOG.debug("Key computed");
			}
			catch (ServiceException e)
			{
				LOG.warn("Failed to set up key for pre-authorization", e);
			}
			catch (NoSuchAlgorithmException e)
			{
				LOG.warn("Failed to set up key for pre-authorization", e);
			}
			catch (IOException e)
			{
				LOG.warn("Failed to set up key for pre-authorization", e);
			}
			// Concatenating with "" turns the user id into a string.
			url += "?" + PreAuthorizer.getPreAuthQueryString(authenticatedUser.getId() + "", authenticatedUser.getName(), true, new Date().getTime(), key);
		}
		return url;
	}

	/**
	 * Returns null for pages that are not BasePage; otherwise appends the session id, so "/x"
	 * becomes "/x?ssid=" followed by the id.
	 */
	public static String getMentokUrl(Page page, String relativeUrl)
	{
		if (!(page instanceof BasePage))
		{
			return null;
		}

		((BasePage)page).getAuthenticatedUser();
		return relativeUrl + "?ssid=" + ((BasePage)page).getSession().getId();
	}

	/**
	 * Builds an absolute https URL on the host name of the current servlet request, so the link
	 * follows whichever name the browser used, then adds the pre-auth query unless isPublicUrl.
	 * Returns null for pages that are not BasePage.
	 */
	public static String getProfileUnityUrl(Page page, String relativeUrl, boolean isPublicUrl)
	{
		if (!(page instanceof BasePage))
		{
			return null;
		}

		User authenticatedUser = ((BasePage)page).getAuthenticatedUser();
		HttpServletRequest request = ((ServletWebRequest)page.getRequestCycle().getRequest()).getHttpServletRequest();
		String baseAppUrl = "https://" + request.getServerName() + PROFILE_UNITY_PORT;
		return getPreAuthUrl(authenticatedUser, baseAppUrl, relativeUrl, isPublicUrl);
	}

	public static void redirectHome(Page page, User authenticatedUser, PageMessage pageMessage)
	{
		redirectHome(page, authenticatedUser, pageMessage, false);
	}

	/**
	 * Does nothing for a null user. Otherwise it picks either an external redirect URL or a page
	 * instance from the UI role and then the session product; a redirect URL wins and ends the
	 * method before onAuth is considered. For an admin whose product matches no case, neither is
	 * set and the not-found page is shown.
	 */
	public static void redirectHome(Page page, User authenticatedUser, PageMessage pageMessage, boolean onAuth)
	{
		if (LOG.isDebugEnabled())
		{
			LOG.debug("Redirecting home, user " + authenticatedUser);
		}

		if (authenticatedUser != null)
		{
			String redirectUrl = null;
			Page nextPage = null;

			if (LOG.isDebugEnabled())
			{
				LOG.debug("Redirecting home, user " + authenticatedUser.getName() + ", role " + authenticatedUser.getRole() + ", UI role: " + RoleMappingUtil.getUIRole(authenticatedUser.getRole())
						+ ", product " + IManagerApplication.getSessionDomain().getProduct() + ", last-classic product "
						+ IManagerApplication.getSessionDomain().getLastClassicProduct());
			}
			switch (RoleMappingUtil.getUIRole(authenticatedUser.getRole()))
			{
				// Administrators are routed purely by the product chosen at login.
				case ROLE_ADMIN:
					switch (IManagerApplication.getSessionDomain().getProduct())
					{
						case STRATUSPHERE_FIT:
							nextPage = new AssessmentDashboardPage();
							break;
						case STRATUSPHERE_UX:
							nextPage = new OverviewBetaPage();
							break;
						case ADMINISTRATION:
							nextPage = new OverviewPage();
							break;
						case PROFILE_UNITY:
							// The URL, with a pre-auth query built from the current user, is
							// computed before the session is invalidated.
							redirectUrl = getProfileUnityUrl(page, "/profileunity/preauth.php", false);
							page.getSession().invalidate();
							break;
						case DESIGNER:
							// Unlike the other admin redirect branches that build pre-auth URLs,
							// this one leaves the session valid.
							redirectUrl = getProfileUnityUrl(page, "/designer/auth", false).replace(PROFILE_UNITY_PORT, "");
							break;
						case API_BUILDER:
							redirectUrl = getProfileUnityUrl(page, "/apibuilder", true);
							break;
						case STRATUSPHERE_PREVIEW:
							// While bit 0x80 of the user's status is clear, the EULA page is shown
							// instead of the redirect; if the current page already is that page
							// the method returns, so the page is not replaced by a fresh instance.
							if ((authenticatedUser.getStatus() & 0x80) == 0)
							{
								if (page instanceof BetaEulaPage)
									return;
								nextPage = new BetaEulaPage();
								break;
							}
							redirectUrl = getProfileUnityUrl(page, "/stratusphere/angular/beta/demo/", true);
							break;
						case STRATUSPHERE_FIT_SERVER:
							nextPage = new CheckListPage();
							break;
					}
					break;
				// Dashboard users always land on the beta overview, whatever product is selected.
				case ROLE_DASHBOARD:
					nextPage = new OverviewBetaPage();
					break;
				// For other roles the selected product is also written to the IManager session
				// before showing the overview.
				default:
					switch (IManagerApplication.getSessionDomain().getProduct())
					{
						case STRATUSPHERE_UX:
							IManagerApplication.getSessionDomain().getIManagerSession().setSelectedProduct(Product.STRATUSPHERE_UX);
							nextPage = new OverviewBetaPage();
							break;
						case API_BUILDER:
							// Users without API permission lose the session and go to the login
							// page with a message key parameter; returning here skips the redirect
							// and next-page handling below.
							if (authenticatedUser.isApiAllowed())
							{
								redirectUrl = getProfileUnityUrl(page, "/apibuilder", true);
								page.getSession().invalidate();
							}
							else
							{
								page.getSession().invalidate();
								page.setResponsePage(IManagerLoginPage.class, new PageParameters("msg=IManagerLoginPage.apiAccessNotAllowed"));
								return;
							}
							break;
						// Unlike the admin branch, there is no check for already being on the EULA
						// page.
						case STRATUSPHERE_PREVIEW:
							if ((authenticatedUser.getStatus() & 0x80) == 0)
							{
								nextPage = new BetaEulaPage();
							}
							else
							{
								redirectUrl = getProfileUnityUrl(page, "/stratusphere/angular/beta/demo/", true);
							}
							break;
						default:
							// Any other product falls back to the beta overview and records that
							// product as selected.
							if (redirectUrl == null)
							{
								IManagerApplication.getSessionDomain().getIManagerSession().setSelectedProduct(Product.STRATUSPHERE_UX);
								nextPage = new OverviewBetaPage();
							}
							break;
					}
					break;
			}

			if (LOG.isDebugEnabled())
			{
				LOG.debug("Redirect URL " + redirectUrl + ", next page " + nextPage);
			}

			// The redirect is done by the request cycle, so no violation scripts are added for
			// redirected users.
			if (redirectUrl != null)
			{
				page.getRequestCycle().setRedirect(true);
				page.getRequestCycle().setRequestTarget(new RedirectRequestTarget(redirectUrl));
				return;
			}

			// Violation scripts are added to the new page before it becomes the response, so they
			// render with it.
			if (nextPage != null)
			{
				if (onAuth)
					notifyConcurrentViolations(authenticatedUser, nextPage);
				page.setResponsePage(nextPage);
			}
			else
			{
				page.setResponsePage(new IManagerPageNotFoundPage());
			}
		}

		return;
	}

	/**
	 * When DHCP is active and the system is not a cloud configuration, RestartResponseException
	 * makes Wicket abandon the current request and render ApplianceConfigPage instead. A
	 * ServiceException from either lookup is only logged, leaving the current page in place.
	 */
	public static void checkDHCP(Page page)
	{
		try
		{
			boolean isDhcp = IManagerApplication.getIdentitySystemDomain(page).getSystemConfigurationService().isDhcpActive();
			boolean isCloud = IManagerApplication.getIdentitySystemDomain(page).getSystemConfigurationService().getConfiguration().isCloud();

			if (isDhcp && !isCloud)
			{
				throw new RestartResponseException(ApplianceConfigPage.class);
			}
		}
		catch (ServiceException se)
		{
			LOG.error("Error", se);
		}
	}

	private static String buildLicenseQS(Page page, String installSite) throws UnsupportedEncodingException
	{
		LicenseRequestInfo licInfo = IManagerApplication.getIdentitySystemDomain().getIManager().getLicenseRequestInfo();
		StringBuilder queryStringBuilder = new StringBuilder();
		if (licInfo != null)
		{
			queryStringBuilder.append("?");
			if (licInfo != null)
			{
				if (StringUtils.isNotEmpty(licInfo.getContactName()))
					queryStringBuilder.append("name=" + URLEncoder.encode(licInfo.getContactName(), "UTF-8"));
				if (StringUtils.isNotEmpty(licInfo.getContactEmail()))
				{
					// A length above 1 means something already follows the "?", so a separator is
					// needed.
					if (queryStringBuilder.length() > 1)
						queryStringBuilder.append("&");
					queryStringBuilder.append("email=" + URLEncoder.encode(licInfo.getContactEmail(), "UTF-8"));
				}
				if (StringUtils.isNotEmpty(licInfo.getContactPhoneNumber()))
				{
					if (queryStringBuilder.length() > 1)
						queryStringBuilder.append("&");
					queryStringBuilder.append("phone=" + URLEncoder.encode(licInfo.getContactPhoneNumber(), "UTF-8"));
				}
				if (StringUtils.isNotEmpty(licInfo.getOrganization()))
				{
					if (queryStringBuilder.length() > 1)
						queryStringBuilder.append("&");
					queryStringBuilder.append("org=" + URLEncoder.encode(licInfo.getOrganization(), "UTF-8"));
				}
			}
			// The site parameter is always appended, even when every contact field was empty.
			if (queryStringBuilder.length() > 1)
				queryStringBuilder.append("&");
			queryStringBuilder.append("site=" + URLEncoder.encode(installSite, "UTF-8"));

			HttpServletRequest request = ((ServletWebRequest)page.getRequestCycle().getRequest()).getHttpServletRequest();
			queryStringBuilder.append("&hub=" + request.getServerName());
			queryStringBuilder.append("&version=" + IManagerApplication.getSessionDomain().getIManagerSession().getVersion());

		}
		LOG.debug(queryStringBuilder.toString());
		return queryStringBuilder.toString();
	}

	/**
	 * Appends the license query, a SHA-1 hash of the license string and the licensed products to a
	 * localized base URL, then starts a background GET. Returns true once the thread is started,
	 * not when the server answers; returns false when there is no license or building the URL
	 * throws.
	 */
	public static boolean notifyLicenseActivation(Page page, String installSite)
	{
		try
		{
			License license = IManagerApplication.getIdentitySystemDomain().getIManager().getLicense();
			if (license == null)
				return false;

			String activationUrl = IManagerApplication.getIdentitySystemDomain().getLocalizer().getString("IManagerPageUtil.LICENSE_ACTIVATION_URL", page);
			activationUrl += buildLicenseQS(page, installSite);
			activationUrl += "&lic=" + getLicenseHashString();

			String products = "";
			// Products are joined with ";" in display order, e.g. two products give "A;B".
			for (Object p : Product.getLicenseProductsInDisplayOrder(license))
			{
				if (!products.isEmpty())
					products += ";";
				products += (p.toString());
			}
			activationUrl += "&prod=" + products;

			(new NotificationThread(new URL(activationUrl), "License activation")).start();
		}
		catch (ServiceException se)
		{
			LOG.warn("Failed to get license", se);
			return false;
		}
		catch (Exception e)
		{
			LOG.warn("Failed to notify license activation", e);
			return false;
		}
		return true;
	}

	/**
	 * Acts when there is no license, or the license is an evaluation not bought through AWS
	 * Marketplace. It injects JavaScript variables trialUrl and toPage, escaped for ECMAScript,
	 * before the script file that uses them, then sends a background GET to the trial URL. Returns
	 * true when the notice was added and false when skipped or on any exception.
	 */
	private static boolean notifyTrialLicense(Page page)
	{
		try
		{
			License license = IManagerApplication.getIdentitySystemDomain().getIManager().getLicense();
			if ((license != null) && (license.isAwsMarketplace() || !license.isEvaluation()))
				return false;

			String trialUrl = IManagerApplication.getIdentitySystemDomain().getLocalizer().getString("IManagerPageUtil.TRIAL_LICENSE_URL", page);
			trialUrl += buildLicenseQS(page, "");

			// The page the trial script leads to defaults to the current request URL; this product
			// gets its pre-authorized URL instead.
			String homePageUrl = page.getRequest().getURL();
			if (IManagerApplication.getSessionDomain().getProduct() == Product.PROFILE_UNITY)
				homePageUrl = getProfileUnityUrl(page, "/profileunity/preauth.php", false);

			page.add(
					new StringHeaderContributor(
							"<script type=\"text/javascript\" version=\"1.0\"><!--/*--><![CDATA[/*><!--*/\n" + "var trialUrl='" + StringEscapeUtils.escapeEcmaScript(trialUrl) +
									"';" + "var toPage ='" + StringEscapeUtils.escapeEcmaScript(homePageUrl) + "';" +
									"\n/*-->]]>*/</script>\n"));

			page.add(HeaderContributor.forJavaScript("js/im-trial-license.js"));

			(new NotificationThread(new URL(trialUrl), "Trial license")).start();

		}
		catch (ServiceException se)
		{
			LOG.warn("Failed to get license", se);
			return false;
		}
		catch (Exception e)
		{
			LOG.warn("Failed to check license type", e);
			return false;
		}
		return true;
	}

	/**
	 * Only when the violation stage and the count of unacknowledged violations are both above zero
	 * are jQuery, the cookie library, Bootstrap and its dialog add-on added, in dependency order
	 * before the violations script, which receives the count as a query parameter. A
	 * ServiceException is logged and leaves the page unchanged.
	 */
	private static void notifyConcurrentViolations(User authUser, Page page)
	{
		try
		{
			LicenseConcurrencyStatus lcs = IManagerApplication.getIdentitySystemDomain().getDataObjectConfigurationService().getLicenseConcurrencyStatus();
			if ((lcs.getViolationStage() > 0)
					&& (lcs.getNumUnackedViolations() > 0))
			{
				page.add(HeaderContributor.forJavaScript("/../stratusphere/js/jquery-3.3.1.min.js"));
				page.add(HeaderContributor.forJavaScript("/../stratusphere/js/js.cookie.js"));
				page.add(HeaderContributor.forCss("/../stratusphere/js/bootstrap/css/bootstrap.min.css"));
				page.add(HeaderContributor.forJavaScript("/../stratusphere/js/bootstrap/js/bootstrap.min.js"));
				page.add(HeaderContributor.forCss("/../stratusphere/js/bootstrap-dialog/bootstrap-dialog.min.css"));
				page.add(HeaderContributor.forJavaScript("/../stratusphere/js/bootstrap-dialog/bootstrap-dialog.min.js"));
				page.add(HeaderContributor.forJavaScript("js/im-license-violations.js?count=" + lcs.getNumUnackedViolations()));
			}

		}
		catch (ServiceException se)
		{
			LOG.warn("Failed to get license", se);
		}
	}

	/**
	 * Acts once per login: only for CustomUserDetails whose just-authenticated flag is set, and
	 * the flag is then cleared, so later calls return false. The product from the user's product
	 * string is stored in the session domain first because the trial check and later redirectHome
	 * read it. Returns the trial-notice result when policies are available, and true otherwise.
	 */
	public static boolean doPostAuth(User authUser, Page page)
	{
		boolean notified = false;
		if (authUser instanceof CustomUserDetails)
		{
			CustomUserDetails u = (CustomUserDetails)authUser;
			if (u.isJustAuthenticated())
			{
				Product selectedProduct = Product.get(u.getProductString());
				IManagerApplication.getSessionDomain().setProduct(selectedProduct);

				notified = (IManagerApplication.getIdentitySystemDomain().getApplianceInformation().isPolicyAvailable()) ?
						// check for available policies
						notifyTrialLicense(page) : true;

				// Cleared before checkDHCP, which may throw RestartResponseException, so the flag
				// cannot stay set and repeat this work on the next call.
				u.setJustAuthenticated(false);

				// For the administration console with role 600, an active DHCP
				// configuration sends the user to the appliance configuration page.
				if (selectedProduct == Product.ADMINISTRATION && authUser.getRole().getId() == 600)
				{
					checkDHCP(page);
				}
			}

		}
		return notified;
	}

	/**
	 * Returns the SHA-1 hash of the portal license string, or null after a logged failure.
	 */
	private static String getLicenseHashString()
	{
		String hash = null;
		try
		{
			String lic = IManagerApplication.getIdentitySystemDomain().getDataObjectConfigurationService().getPortal().getLicenseString();
			LOG.debug("lic loaded");

			hash = SecurityUtil.hashString(lic.getBytes(), "SHA-1");
			LOG.debug("lic hash: " + hash);

		}
		catch (ServiceException e)
		{
			LOG.warn("Failed to ", e);
		}
		catch (NoSuchAlgorithmException e)
		{
			LOG.warn("Failed to ", e);
		}

		return hash;

	}

	/**
	 * One thread per notification so the page response does not wait on the remote server; nothing
	 * retries a failed call.
	 */
	private static class NotificationThread extends Thread
	{
		URL urlToCall;
		String warnMsg;

		public NotificationThread(URL url, String warnMessage)
		{
			urlToCall = url;
			warnMsg = warnMessage;
		}

		@Override
		public void run()
		{
			try
			{
				HttpURLConnection urlConn = (HttpURLConnection)urlToCall.openConnection();
				// Only the connect timeout is set to 15 seconds; reading the response code uses
				// the connection's default read timeout.
				urlConn.setConnectTimeout(15000);
				urlConn.setRequestMethod("GET");
				int httpCode = urlConn.getResponseCode();
				// A non-200 status is logged with the caller's message and URL; the response body
				// is never read.
				if (httpCode != HttpURLConnection.HTTP_OK)
				{
					LOG.warn(warnMsg + ", " + urlToCall + ", code:" + httpCode);
				}
				urlConn.disconnect();
			}
			catch (Exception e)
			{
				LOG.warn("Failed to contact URL:" + urlToCall, e);
			}
		}
	}

}
