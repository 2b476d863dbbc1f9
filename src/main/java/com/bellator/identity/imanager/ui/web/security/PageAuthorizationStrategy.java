/*
 * Decides for each page class Wicket is about to create whether the current user may see it, and
 * whether buttons, drop-downs and forms on a page may be enabled. isPageAuthorized runs fixed
 * stages in order: license and metering check, role check from the RoleAuthorization annotation,
 * license-expiry and EULA redirects, then UserRoleRestricted group-permission limits. Redirects
 * are thrown as RestartResponseAtInterceptPageException toward the login, license request or EULA
 * page. The user comes from the injected ServiceContextHolder and the domain roots from the
 * current DomainAwareWebRequestCycle. isActionAuthorized reads the same annotation's per-role
 * permissions, using currentPageClass, set by the last page that passed the role check, when a
 * component has no page yet.
 */
package com.bellator.identity.imanager.ui.web.security;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.ApplianceConfiguration;
import com.bellator.identity.common.data.DefaultPortal;
import com.bellator.identity.common.data.License;
import com.bellator.identity.common.data.Portal;
import com.bellator.identity.common.data.ServiceContext;
import com.bellator.identity.common.data.ServiceContextHolder;
import com.bellator.identity.common.data.User;
import com.bellator.identity.common.ui.web.application.base.domain.DomainAwareWebRequestCycle;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.TNTDropDownChoice;
import com.bellator.identity.common.ui.web.application.base.ui.page.BasePage;
import com.bellator.identity.common.ui.web.framework.error.PageMessage;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.common.ui.web.framework.security.RoleAware;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.IManagerApplicationDomain;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.Product;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.root.IManagerRequestDomainRoot;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.root.IdentitySystemDomainRoot;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.BetaEulaPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.EulaPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerLicenseRequestPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerLoginPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.stratusphere.inventory.IManagerInventoryMachinesBetaPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.stratusphere.inventory.IManagerInventoryUsersBetaPage;

import java.util.Arrays;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import wicket.Component;
import wicket.RequestCycle;
import wicket.RestartResponseAtInterceptPageException;
import wicket.authorization.Action;
import wicket.authorization.strategies.page.AbstractPageAuthorizationStrategy;
import wicket.markup.html.form.Button;
import wicket.markup.html.form.Form;

/**
 *
 * Wicket-specific authorization strategy which navigates the page's
 * annotations to
 * determine approved roles, and checks them against the role of the
 * authenticated user.
 */
public class PageAuthorizationStrategy extends
        AbstractPageAuthorizationStrategy {

    /**
     * Holder of the current service context.
     */
    private transient ServiceContextHolder authenticationContext = null;

    /**
     * Used for the admin test that decides between the login redirect and the license page
     * redirect, and who may be sent to the EULA.
     */
    private RoleMappingUtil roleManager = null;

    private String loginPageClassName = null;
    private DataObjectConfigurationService dataObjectConfigurationService = null;

    private static final Logger log = LoggerFactory.getLogger(
            PageAuthorizationStrategy.class);
    /**
     * Last page class that passed the role check; a single field on this instance, overwritten by
     * every authorized request and read only by isActionAuthorized when getPage() fails. Being
     * transient, it is not serialized with the strategy.
     */
    private transient Class currentPageClass = null;

    /**
     * Constructor
     */
    public PageAuthorizationStrategy(
            DataObjectConfigurationService dataObjectConfigurationService,
            ServiceContextHolder authenticationContext,
            RoleMappingUtil roleManager,
            String loginPageClassName) {
        // The holder is kept rather than a context, so every check reads the service context
        // current at call time.
        this.authenticationContext = authenticationContext;
        this.roleManager = roleManager;
        this.loginPageClassName = loginPageClassName;
        this.dataObjectConfigurationService = dataObjectConfigurationService;
    }

    /**
     * @see wicket.authorization.strategies.page.AbstractPageAuthorizationStrategy#isPageAuthorized(java.lang.Class)
     */
    @SuppressWarnings({"unchecked", "deprecation"})
    @Override
    protected boolean isPageAuthorized(final Class requestedPageClass) {

        // Null when the page has no RoleAuthorization annotation; that case skips the role check
        // and goes to the else branch further down.
        final RoleAuthorization pageRole = (RoleAuthorization) requestedPageClass.
                getAnnotation(RoleAuthorization.class);
        User authenticatedUser = null;
        // Both casts require the request cycle to be a DomainAwareWebRequestCycle whose domain
        // model is an IManagerApplicationDomain; otherwise a ClassCastException ends the check.
        // requestRoot only supplies the localizer for the error messages below.
        final IManagerRequestDomainRoot requestRoot = (IManagerRequestDomainRoot) 
        		((DomainAwareWebRequestCycle) RequestCycle.get()).getDomainModel().
        		getRequestDomainRoot();        
        IdentitySystemDomainRoot identitySystemDomainRoot = (
                (IManagerApplicationDomain) ((DomainAwareWebRequestCycle) RequestCycle.get()).
                        getDomainModel()).getIdentitySystemDomainRoot();

        // With no service context the user stays null, which the role check treats as the role
        // "unknown".
        ServiceContext serviceContext = authenticationContext.getServiceContext();
        if (serviceContext != null) {
            authenticatedUser = serviceContext.getUser();
        }

        log.debug("Checking authorization for "
                + requestedPageClass.getSimpleName()
                + ", page role: "
                + pageRole
                + ", user: "
                + (authenticatedUser != null ? authenticatedUser.getName()
                : null));

        //check if successful metering if we are AWS
        log.debug("Checking if AWS and if successful metering");
        // Set only when reading the license fails with an IllegalArgumentException root cause; it
        // later forces the license to count as expired.
        boolean licenseInvalid = false;
        License license = null;
        try {
            // Skipping the login page stops the redirects below, which all target it, from being
            // checked again on the page they redirect to.
            if (!requestedPageClass.equals(IManagerLoginPage.class)) {
                DefaultPortal portal = IManagerApplication.getIdentitySystemDomain().
                        getDataObjectConfigurationService().getPortal();
                license = IManagerApplication.getIdentitySystemDomain().
                        getDataObjectConfigurationService().getLicense();
                if (license == null) {
                    // A missing license is raised as a ServiceException so that it goes through
                    // the same catch handling as a failed read.
                    throw new ServiceException(1001);
                }
                // isAwsMeteringActive returns a Boolean, so it is null-checked before unboxing;
                // metering is tested only for marketplace licenses with metering switched on.
                if (license != null && license.isAwsMarketplace()
                        && ((Portal) portal).isAwsMeteringActive() != null
                        && ((Portal) portal).isAwsMeteringActive()) { //check the metering time
                    // Example: a last billing time 80 minutes ago gives 4,800,000 ms, over the
                    // limit, so the user is sent to login; 60 minutes gives 3,600,000 ms and the
                    // check passes.
                    if (System.currentTimeMillis() - ((Portal) portal).getLastAwsBillingTime() > 4500000L) { //if we are past the billing time (75 minutes)
                        log.debug("Checking metering status for page: " + requestedPageClass);
                        final PageMessage pageMessage = new PageMessage(
                                requestRoot.getLocalizer().getString(
                                "applicationDomain.identitySystemDomainRoot.aws.metering.fail",
                                null), PageMessage.PageMessageType.PAGE_MESSAGE_TYPE_ERROR);
                        // This runtime exception is not caught by the ServiceException handler
                        // below; it reaches Wicket, which shows the login page and can return to
                        // the intercepted request later.
                        throw new RestartResponseAtInterceptPageException(
                                new IManagerLoginPage(pageMessage));

                    }
                }
            }
        } catch (ServiceException e) {
            // Only a root cause of IllegalArgumentException is tolerated, which marks the license
            // invalid and continues; any other failure sends the user to login.
            final Throwable rootCause = ExceptionUtils.getRootCause(e);
            if (!(rootCause instanceof IllegalArgumentException)) {
                ApplianceConfiguration appConfig = null;
                try {
                    // The appliance configuration is read only to choose the message text; if
                    // reading it fails, the warning is logged and the generic text is used.
                    appConfig = IManagerApplication.getIdentitySystemDomain().
                            getSystemConfigurationService().getConfiguration();
                } catch (ServiceException e2) {
                    log.warn("Failed to get appliance config on metering status check", e2);
                }
                // The key ends with the lowercased platform, so platform "AWS" selects
                // "...metering.missing.license.aws"; non-metered appliances get null here and fall
                // back to "Failed to read license".
                String meteringFailedText = appConfig != null && appConfig.isMetered()
                        ? requestRoot.getLocalizer().
                                getString(
                                "applicationDomain.identitySystemDomainRoot.metering.missing.license." + appConfig.getPlatform().toLowerCase(), null)
                        : null;
                final PageMessage pageMessage = new PageMessage(meteringFailedText != null
                        ? meteringFailedText
                        : "Failed to read license",
                        PageMessage.PageMessageType.PAGE_MESSAGE_TYPE_ERROR);
                throw new RestartResponseAtInterceptPageException(new IManagerLoginPage(pageMessage));
            }
            // Reached only for the IllegalArgumentException root cause; the role and license
            // checks still run, with the license counted as expired.
            licenseInvalid = true;
            log.warn("License is invalid, cannot determine AWS metering status");
        }

        if (pageRole != null) {
            log.debug("Page has roles: " + pageRole);
            // check for anonymous access (no authentication)
            if (Arrays.asList(pageRole.roles()).contains(
                    RoleMappingUtil.ANONYMOUS_ROLE_NAME)) {
                // Anonymous pages return before the expiry, EULA and group checks, so they stay
                // reachable with no user and no valid license.
                return true;
            }

            // Determine if user role.
            String roleName = "unknown";
            // getUIRole maps any role id other than 101 and 600 to ROLE_USER, so any user with a
            // role gets a concrete role name; only a missing user or role leaves "unknown".
            if (authenticatedUser != null && authenticatedUser.getRole() != 
            		null) {
                roleName = RoleMappingUtil.getUIRole(authenticatedUser.
                		getRole()).name();
                log.debug("Read user role: " + roleName);
            } else {
                if (log.isDebugEnabled()) {
                    log.debug("Could not determine user role, auth user: "
                            + authenticatedUser + ", role: "
                            + (authenticatedUser != null
                            ? authenticatedUser.getRole() : null));
                }
            }

            // Check if user role is authorized.
            if (!Arrays.asList(pageRole.roles()).contains(roleName)) {
                // A role missing from the annotation's roles() list is refused here; whether it
                // was unknown decides between login and plain refusal.
                log.warn(requestedPageClass.getSimpleName()
                        + " not authorized for role: " + roleName);
                PageMessage pageMessage = null;
                // Without a readable user role, send them to the login page.
                if (roleName.equalsIgnoreCase("unknown")) {
                    log.debug("Redirecting to login page");
                    // A null message gives the plain login page, with no error text.
                    throw new RestartResponseAtInterceptPageException(
                            new IManagerLoginPage(pageMessage));
                } else {
                    // Returning false leaves the response to Wicket's unauthorized-page handling
                    // instead of the login page.
                    return false;
                }
            } else {
                // Only a passed role check updates currentPageClass; anonymous pages return
                // earlier and never set it.
                log.debug("Role " + roleName + " allowed access to page "
                        + requestedPageClass);
                // Cache last page class for request with no current page (e.g. tab refresh)
                currentPageClass = requestedPageClass;
            }
        } else {
            // Pages below BasePage must carry the annotation and fail hard without it; any other
            // unannotated page goes on to the license checks with no role restriction.
            log.warn(requestedPageClass.getSimpleName() + " has no roles defined.");
            if (isFrameworkPage(requestedPageClass)) {
                throw new RuntimeException("Cannot detect allowed roles for this page. "
                        + "Page " + requestedPageClass.getClass()
                        + " does not contain the " + RoleAuthorization.class.getName() + " annotation");
            }
        }

        try {
            // Only ServiceException is caught for this block; the redirect exceptions thrown
            // inside pass straight through to Wicket.
            boolean isAdmin = roleManager.isAdminUser(authenticatedUser);
            // When the license could not be read, it counts as expired without asking the IManager
            // again.
            boolean isLicExpired = licenseInvalid ? true : identitySystemDomainRoot.getIManager().isLicenseExpired();
            log.debug("User is admin " + isAdmin + ", licensed expired " + isLicExpired);
            // Non-admins with an expired license go to login with the expiration message; admins
            // are sent to the license request page instead, below.
            if (isLicExpired && !isAdmin) {
                // Direct user away from front page if registration expired.
                final PageMessage pageMessage = new PageMessage(
                        requestRoot.getLocalizer().
                        getString("applicationDomain.identitySystemDomainRoot.license.expiration",
                        null),
                        PageMessage.PageMessageType.PAGE_MESSAGE_TYPE_ERROR);
                throw new RestartResponseAtInterceptPageException(
                        new IManagerLoginPage(pageMessage));
            }

            // The license request page and the two beta inventory pages skip the expiry and EULA
            // redirects, so an expired admin can reach the license page without being redirected
            // back to it.
            if (!requestedPageClass.equals(IManagerLicenseRequestPage.class)
                    && !requestedPageClass.equals(IManagerInventoryMachinesBetaPage.class)
                    && !requestedPageClass.equals(IManagerInventoryUsersBetaPage.class)) { //beta hack

                // Redirect to license page if expiration date reached.
                if (isAdmin && isLicExpired) {
                    throw new RestartResponseAtInterceptPageException(
                            IManagerLicenseRequestPage.class);
                }

                // The EULA step runs only when the appliance reports a policy; the beta EULA is
                // used when the session's product is the preview product.
                boolean showEula = IManagerApplication.getIdentitySystemDomain().
                        getApplianceInformation().isPolicyAvailable();
                boolean betaEula = showEula && IManagerApplication.getSessionDomain().getProduct()
                        == Product.STRATUSPHERE_PREVIEW;
                log.debug("Show EULA: " + showEula + ", beta: " + betaEula);

                if (showEula) {
                    final Class eulaPageClass
                            = betaEula ? BetaEulaPage.class : EulaPage.class;
                    // Only an admin with this exact name in a system-object domain is ever
                    // redirected to a EULA; every other user continues to the page.
                    if (authenticatedUser != null && roleManager.isAdminUser(authenticatedUser)
                            && authenticatedUser.getName().equalsIgnoreCase(
                                    "ssadmin")
                            && authenticatedUser.getDomain().isSystemObject()) {
                        // If this is system admin redirect to eula page.
                        if (!requestedPageClass.equals(eulaPageClass) && ((eulaPageClass
                                == EulaPage.class && !authenticatedUser.isRegistered())
                                || (eulaPageClass == BetaEulaPage.class
                                && (authenticatedUser.getStatus() & 0x80)
                                == 0))) { // loop forever avoidance
                            // The license is still null here when the page was the login page or
                            // the license read failed, so it is read from the IManager now.
                            if (license == null) {
                                license = identitySystemDomainRoot.getIManager().getLicense();
                            }
                            // API-only licenses never get the EULA redirect.
                            if (!license.isApiOnly()) {
                                throw new RestartResponseAtInterceptPageException(eulaPageClass);
                            }
                        }
                    } else {
                        log.debug("Not redirecting to EULA, continuing to: "
                                + requestedPageClass);
                    }
                }
            }
        } catch (ServiceException se) {
            // Any service failure in the expiry or EULA checks sends the user to login with the
            // expiration-error message.
            log.error("Unexpected error checking page authorization status", se);
            PageMessage pageMessage = new PageMessage(
                    requestRoot.getLocalizer()
                    .getString(
                    "applicationDomain.identitySystemDomainRoot.license.expiration.error",
                    null), PageMessage.PageMessageType.PAGE_MESSAGE_TYPE_ERROR);
            throw new RestartResponseAtInterceptPageException(
                    new IManagerLoginPage(pageMessage));
        }

        // Group limits apply only to users whose role maps to ROLE_USER; admins, dashboard users
        // and requests with no user skip them.
        UserRoleRestricted userRoleRestricted = (UserRoleRestricted) requestedPageClass.getAnnotation(UserRoleRestricted.class);
        if (userRoleRestricted != null && authenticatedUser != null) {
            if (RoleMappingUtil.getUIRole(authenticatedUser.getRole()) == RoleAware.UserRole.ROLE_USER) {

                if (log.isTraceEnabled()) {
                    log.trace("Page {} is user-role restricted, group-edit {}, group-delete {}",
                            new Object[]{requestedPageClass, userRoleRestricted.groupEditRequired(),
                            userRoleRestricted.groupDeleteRequired()});
                }

                // The edit requirement is tested first, so a user lacking both rights is refused
                // with the group-edit warning only.
                if (userRoleRestricted.groupEditRequired() && !authenticatedUser.canModifyGroups()) {
                    log.warn("User {} attempted to access {}, group-edit permission not allowed",
                            authenticatedUser.getName(), requestedPageClass);
                    return false;
                } else if (userRoleRestricted.groupDeleteRequired() && !authenticatedUser.canDeleteGroups()) {
                    log.warn("User {} attempted to access {}, group-delete permission not allowed",
                            authenticatedUser.getName(), requestedPageClass);
                    return false;
                }
            }
        }

        log.debug("Request to page " + requestedPageClass + " authorized");
        return true;
    }

    /**
     * True when BasePage appears anywhere in the class's superclass chain, including the class
     * itself.
     */
    private boolean isFrameworkPage(final Class pageClass) {
        Class basePageClass = containsBasePageAsSupertype(pageClass);
        if (basePageClass != null) {
            return true;
        }
        return false;
    }

    /**
     * Recurses through getSuperclass until BasePage or null; for a page extending X which extends
     * BasePage, it returns BasePage.class after two steps, and for a chain ending at Object it
     * returns null.
     */
    private Class containsBasePageAsSupertype(final Class pageClass) {
        if (pageClass != null) {
            if (pageClass.equals(BasePage.class)) {
                return BasePage.class;
            } else {
                return containsBasePageAsSupertype(pageClass.getSuperclass());
            }
        }
        return null;
    }

    @Override
    public boolean isActionAuthorized(Component component, Action action) {

        try {
            // Only the ENABLE action on buttons, drop-downs and forms is decided here; every other
            // component or action goes to the superclass.
            if (   ((instanceOf(component.getClass(), Button.class) 
            		|| instanceOf(component.getClass(), TNTDropDownChoice.class))
                  		|| component instanceof Form) &&
                    action.equals(Component.ENABLE)) {

                // Check if anonymous.
                RoleAuthorization pageRole = null;

                try {
                    // getPage() throws IllegalStateException while a component is not yet attached
                    // to a page, as on a refresh with no current page, so the cached page class is
                    // used.
                    pageRole = component.getPage().getClass().getAnnotation(RoleAuthorization.class);
                } catch (IllegalStateException ise) {
                    log.debug("Using cached page class: " + currentPageClass.getName());
                    pageRole = (RoleAuthorization) currentPageClass.getAnnotation(RoleAuthorization.class);
                }

                if (Arrays.asList(pageRole.roles()).contains(
                        RoleMappingUtil.ANONYMOUS_ROLE_NAME)) {
                    // On anonymous pages, every button, drop-down and form stays enabled
                    // regardless of the user.
                    return true;
                }

                // Without a service context, the decision falls through to the superclass.
                ServiceContext serviceContext = authenticationContext.getServiceContext();
                if (serviceContext != null) {
                    boolean granted = false;
                    User currentUser = serviceContext.getUser();
                    if (currentUser == null || currentUser.getRole() == null) {
                        log.debug("No permission for " + action.getName() + " on " + component.getClassRelativePath());
                        return false;
                    }
                    String userRole = RoleMappingUtil.getUIRole(
                            currentUser.getRole()).name();
                    // roles() and permissions() are read as parallel arrays. Example: roles
                    // {"ROLE_ADMIN","ROLE_USER"} with permissions {"X",""} enables the component
                    // for admins and not for users. The loop stops at the first grant.
                    for (int i = 0; i < pageRole.permissions().length
                            && !granted; i++) {
                        String pr = pageRole.roles()[i];
                        if (pr.equals(userRole)) {
                            granted = pageRole.permissions()[i].
                                    contains(RoleAware.Permission.X.name());
                        }
                    }
                    // Possible override via class specific roles.
                    if (!granted && RoleAware.class.isAssignableFrom(component.getClass())) {
                        granted = ((RoleAware) component).authorize(action,
                                RoleMappingUtil.getUIRole(currentUser.getRole()));
                    }

                    if (!granted) {
                        log.debug("Denying " + action.getName() + " on " + component.getClassRelativePath());
                    }
                    return granted;
                }
            }
        } catch (Exception e) {
            // Any exception in these checks, such as a page without the annotation, is logged, and
            // the decision passes to the superclass.
            log.debug("Failed to check action authorization for " + action.getName() + " on " + component.getClassRelativePath(), e);
        }
        return super.isActionAuthorized(component, action);
    }
}
