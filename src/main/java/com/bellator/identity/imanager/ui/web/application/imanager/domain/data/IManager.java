package com.bellator.identity.imanager.ui.web.application.imanager.domain.data;

import com.bellator.common.logging.LoggingObject;
import com.bellator.common.security.SecurityUtil;
import com.bellator.common.util.ExceptionUtil;
import com.bellator.common.util.StringUtil;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.DefaultTrustedNetwork;
import com.bellator.identity.common.data.License;
import com.bellator.identity.common.data.LicenseConcurrencyStatus;
import com.bellator.identity.common.data.LicenseRequestInfo;
import com.bellator.identity.common.data.LicensedProducts;
import com.bellator.identity.common.data.PolicyNodeType;
import com.bellator.identity.common.data.PolicySnapshot;
import com.bellator.identity.common.data.PolicyUpdateDescriptor;
import com.bellator.identity.common.data.PolicyUpdateStatusContainer;
import com.bellator.identity.common.data.Portal;
import com.bellator.identity.common.data.TrustedNetwork;
import com.bellator.identity.common.data.User;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;
import com.bellator.identity.imanager.backend.service.PolicyConfigurationService;
import com.bellator.identity.imanager.backend.service.PolicyUpdateService;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.PolicySnapshotManager;

import java.text.DateFormat;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.HashSet;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.bouncycastle.asn1.pkcs.CertificationRequestInfo;
import org.bouncycastle.asn1.x509.X509Name;

import wicket.Component;

/**
 * This class is meant to expose useful functions from the data object api to the UI Layer. <br/>
 * For example, use this class when access to a IManagerService or
 * Some other "non-data object" is required.
 *
 */
public class IManager {

    /**
     * When checking the license to see if it is expired, allow for an additional USER_LICENSE_GRACE
     * users
     */
    private int USER_LICENSE_GRACE = 10;

    /** String that delimits the end of the license request */
    private static final String LICENSE_END_TAG = "----- END LICENSE REQUEST -----";

    /** String that delimits the start of the license request */
    private static final String LICENSE_START_TAG = "----- BEGIN LICENSE REQUEST -----";

    /**
     * One day in milliseconds, 24 * 60 * 60 * 1000 = 86,400,000, used to turn a date span into a
     * day count.
     */
    private static final long MS_IN_DAY = 86400000L;

    /** Manager for obtaining policy snapshots */
    private PolicySnapshotManager policySnapshotManager = null;

    /** Used for pushing policy to drivers */
    private PolicyUpdateService policyUpdateService = null;

    /** Data object configuration service */
    private DataObjectConfigurationService dataObjectConfigurationService = null;

    /** Log reference */
    private LoggingObject log = LoggingObject.createLog(getClass());

    /** Used to restore policy snapshots */
    private PolicyConfigurationService policyConfigurationService = null;

    /** Used to unwrap the trusted network */
    private IManagerDataObjectFactory dataObjectFactory = null;

    /**
     * Create a new IManager
     */
    public IManager(DataObjectConfigurationService dataObjectConfigurationService,
                    PolicySnapshotManager policySnapshotManager, PolicyUpdateService policyUpdateService,
                    PolicyConfigurationService policyConfigurationService, IManagerDataObjectFactory dataObjectFactory) {
        // Only references are stored; no argument is checked for null, so a null service fails
        // later, when the first method that needs it is called.
        this.policyUpdateService = policyUpdateService;
        this.dataObjectConfigurationService = dataObjectConfigurationService;
        this.policyConfigurationService = policyConfigurationService;
        this.policySnapshotManager = policySnapshotManager;
        this.dataObjectFactory = dataObjectFactory;
    }

    /**
     * Start pushing policy changes to devices
     *
     * @throws ManagerException If error occurs pushing policy
     */
    public PolicyUpdateStatusContainer pushPolicy(TrustedNetwork trustedNetwork, User pushingUser)
        throws ManagerException
    {
        // Get update descriptor
        PolicyUpdateDescriptor policyUpdateDescriptor = new PolicyUpdateDescriptor();

        // Initialize return value
        PolicyUpdateStatusContainer policyUpdateStatusContainer = null;

        // Any failure here, including a null portal, reaches the caller as a ManagerException
        // rather than the original exception type.
        try {
            // Get portal
            Portal portal = dataObjectConfigurationService.getPortal();

            // Update policy
            policyUpdateDescriptor.setTrustedNetwork(trustedNetwork);

            // Set user
            policyUpdateDescriptor.setUser(pushingUser);

            // Set check
            policyUpdateDescriptor.setCheckHealth(portal.getDefaultSystemHealthCheckConfiguration() != null
                && portal.getDefaultSystemHealthCheckConfiguration().isEnabled());

            // Update the policy
            policyUpdateStatusContainer = policyUpdateService.pushPolicy(policyUpdateDescriptor);
        } catch (Exception e) {
            // Re-throw
            throw new ManagerException(e);
        }

        // Return status container
        return (policyUpdateStatusContainer);
    }

    /**
     * Restore the policy data from the given snapshot
     */
    public void restorePolicy(PolicySnapshot policySnapshot) throws ManagerException {
        // The snapshot's trusted network must unwrap to a DefaultTrustedNetwork; any other type
        // fails the cast and is rethrown as a ManagerException.
        try {
            // Restore snapshot
            policyConfigurationService.restoreSnapshot((DefaultTrustedNetwork) dataObjectFactory.unwrapTrustedNetwork(policySnapshot.getTrustedNetwork()),
                                                       policySnapshot.getSnapshotTime().getTime());
        } catch (Exception e) {
            // Re-throw
            throw new ManagerException(e);
        }
    }

    /**
     * Get the license request info for this instance of iManager
     *
     * @return License request info for this instance of Manager
     */
    public LicenseRequestInfo getLicenseRequestInfo() {
        // Created before the lookup, so the caller always gets an object back, left empty when the
        // activation request is missing or unreadable.
        LicenseRequestInfo lri = new LicenseRequestInfo();

        // Every failure in the lookup is swallowed without logging, so an empty result does not
        // tell the caller why the lookup failed.
        try {
            // Pull the csr from the portal and init the license request from the csr
            CertificationRequestInfo certReqInfo = dataObjectConfigurationService.getPortal().getActivationRequest().getCertificationRequestInfo();
            // The request fields are filled from the subject name of the stored certificate
            // request.
            lri.initFromSubject(X509Name.getInstance(certReqInfo.getSubject()));
        } catch (Exception e) {
            // Allow the exception to be masked
        }

        return lri;
    }

    /**
     * Get a license request as a string
     * @param licenseRequestInfo Information necessary to generate the license request
     * @return String-based license request, or null if an error occurs
     */
    public String generateLicenseRequest(LicenseRequestInfo licenseRequestInfo) {
        // Initialize return value
        String licenseRequestInfoString = null;

        // Only a ServiceException is caught and logged, with null returned; other runtime
        // exceptions reach the caller.
        try {
            // Get license
            licenseRequestInfoString = formatLicenseRequest(dataObjectConfigurationService.generateLicenseRequest(licenseRequestInfo));
        } catch (ServiceException e) {
            // Log error
            log.error("Error", e);
        }

        // Return request string
        return licenseRequestInfoString;
    }

    /**
     * Formats the given license request, containing the appropriate headers
     */
    private String formatLicenseRequest(String licenseRequest) {
        // Null or undefined input is returned unchanged, so no header or footer is put around an
        // empty request.
        if (StringUtil.defined(licenseRequest)) {
            licenseRequest = SecurityUtil.pemFormat(licenseRequest, LICENSE_START_TAG, LICENSE_END_TAG);
        }
        return licenseRequest;
    }

    /**
     * Get the an already-created license request as a string
     * @return String-based license request, or null if an error occurs
     */
    public String getLicenseRequest() {
        // Initialize return value
        String licenseRequestInfoString = null;

        // Same error handling as generateLicenseRequest: a ServiceException is logged and null
        // returned.
        try {
            // Get license
            licenseRequestInfoString = formatLicenseRequest(dataObjectConfigurationService.getLicenseRequest());
        } catch (ServiceException e) {
            // Log error
            log.error("Error", e);
        }

        // Return request string
        return licenseRequestInfoString;
    }

    /**
     * Returns the license information for the current license
     * @return License
     * @throws ServiceException If an error occurs requesting the license
     */
    public License getLicense() throws ServiceException {
        // Set when the service reports no license, or when the root cause of its failure is an
        // IllegalArgumentException; a placeholder license is then returned in place of null.
        boolean createDummyLicense = false;

        License license = null;

        try {
            // Get license
            license = dataObjectConfigurationService.getLicense();
            if (license == null) {
                createDummyLicense = true;
            }
        } catch (ServiceException e) {

            // Check for illegal argument exception
            if (!(ExceptionUtil.getRootCause(e) instanceof IllegalArgumentException)) {

                // Log error
                log.error("Error", e);

                // Re-throw
                throw e;
            } else {
                // It is ok to mask the exception
                log.error("License is not valid, returning invalidated license", e);

                // Only done when the root cause is an illegal argument
                createDummyLicense = true;
            }
        }

        // The placeholder has an end date at the epoch and limits of -1. Other methods read a
        // driver limit below 0 or a user limit of -1 as "invalid license", so those values must
        // stay in step with the checks in getLicenseWarning and isLicenseExpired.
        if (createDummyLicense) {
            // Create an invalid license to indicate license does not exist
            license = new License();

            // Set so that it expires
            license.setEndDate(new Date(0));

            // Mark as invalid: no drivers
            license.setMaximumNumberOfDrivers(-1);

            // Mark as invalid: no gateways
            license.setMaximumNumberOfGateways(-1);

            // Mark as invalid: no users
            license.setMaximumNumberOfUsers(-1);

            // Set organization
            license.setOrganization("Invalid");

            // Set the support expire to the same end date as license
            license.setSupportEndDate(license.getEndDate());

            // An empty product set, so no product counts as licensed.
            license.setLicensedProducts(new HashSet());
        }

        return (license);
    }

    /**
     * Returns true if a license has been requested
     * @return True if a license has been requested
     * @throws ServiceException If an error occurs checking the license
     */
    public boolean hasLicenseBeenRequested() throws ServiceException {

        try {
            // Get reply
            return dataObjectConfigurationService.hasLicenseBeenRequested();
        } catch (ServiceException e) {

            // Log error
            log.error("Error", e);

            // Re-throw
            throw e;
        }
    }

    /**
     * Returns the date for which the license will expire for the active product
     *
     * @return The license expiration date
     * @throws ServiceException If an error occurs checking the license
     */
    public Date getExpiryDate() throws ServiceException {
        // Each call fetches the license again from the service.
        return getExpiryDate(getLicense());
    }

    /**
     * Returns the date for which the license support will expire
     *
     * @return The support license expiry Date or null if there is no expiry
     * @throws ServiceException If an error occurs checking the license
     */
    public Date getSupportExpiryDate() throws ServiceException {
        return getSupportExpiryDate(getLicense());
    }

    /**
     * Gets the support expiry date for the given license
     */
    private Date getSupportExpiryDate(License license) throws ServiceException {
        Date expiryDate = null;
        // A null support end date means no support expiry, and null is returned.
        if (license.getSupportEndDate() != null) {
            expiryDate = license.getSupportEndDate();
        }
        return expiryDate;
    }

    /**
     * Gets the expiry date for the given license, preferring the active product's own expiration date
     */
    private Date getExpiryDate(License license) throws ServiceException {
        // Needs a session domain with an active product. When the license has no expiry set for
        // that product, the license-wide end date is used.
        Product activeProduct = IManagerApplication.getSessionDomain().getProduct();
        LicensedProducts lp = activeProduct.getLicensedProduct();
        Date expiryDate = license.getProductExpirationDates().containsKey(lp) ? (Date)
            license.getProductExpirationDates().get(activeProduct.getLicensedProduct()) : license.getEndDate();
        return expiryDate;
    }

    /**
     * Returns the number of theoretically remaining drivers that can connect to the network according
     * to the license and assuming no other clients connect or disconnect.
     *
     * @return An integer representing the number of remaining licenses
     * @throws ServiceException If error occurs
     */
    public int getRemainingMachineLicenses() throws ServiceException
    {
        // A per-product machine limit takes precedence over the license-wide driver limit.
        Product activeProduct = IManagerApplication.getSessionDomain().getProduct();
        // Get license
        final License license = getLicense();
        LicensedProducts lp = activeProduct.getLicensedProduct();
        int licensedMachines = license.getProductMachineLimits().containsKey(lp) ? ((Integer)
            license.getProductMachineLimits().get(activeProduct.getLicensedProduct())).intValue() : license.getMaximumNumberOfDrivers();

        // A limit of 0 or below, or a limit that is not enforced, skips the count. The result may
        // be negative when more workstations are activated than allowed.
        if (license.isDriverLimitEnforced() && licensedMachines > 0)
        {
            try
            {
                // Get the number of activated workstations
                DataObjectConfigurationService docs = dataObjectConfigurationService;

                // If counting fails, the error is only printed, and control falls through to
                // return the licensed total.
                int usedCount = docs.getActivatedNodeCount(PolicyNodeType.WORKSTATION);

                // Calculate remaining
                int remaining = licensedMachines - usedCount;

                // Return remaining
                return remaining;

            }
            catch (ServiceException e)
            {
                // Log error
                e.printStackTrace();
            }
        }

        // A limit of 0 means unlimited, reported as Integer.MAX_VALUE; a negative limit is passed
        // back unchanged.
        return licensedMachines == 0 ? Integer.MAX_VALUE : licensedMachines;
    }

    /**
     * Returns the number of users/seats remaining on the current trusted network
     * @return the number of users/seats remaining on the current trusted network
     */
    public int getRemainingUserLicenses() throws ServiceException {
        return getRemainingUserLicenses(getLicense());
    }

    /**
     * Same rules as the machine count: 0 means unlimited (Integer.MAX_VALUE), a negative limit is
     * returned as is, and a failed count returns the full limit.
     */
    private int getRemainingUserLicenses(License license) throws ServiceException {
        // Check license
        int licensedUsers = license.getMaximumNumberOfUsers();

        // A concurrent license is measured against the floored 7-day average of active users, for
        // example 41.9 becomes 41; otherwise against the licensed user count.
        if (license.isUserLimitEnforced() && licensedUsers > 0) {
            // Obtain concurrency status, if the license is a concurrent license
            LicenseConcurrencyStatus lcs = license.isConcurrent() ?
                    IManagerApplication.getIdentitySystemDomain().getDataObjectConfigurationService()
                        .getLicenseConcurrencyStatus() : null;

            try {
                // Get the number of active users licensed
                DataObjectConfigurationService docs = dataObjectConfigurationService;

                int usedCount = lcs != null ? (int) Math.floor(lcs.getActiveUsers7DayAverage()) :
                    docs.getLicensedUserCount();

                if (log.isDebugEnabled()) {
                    log.debug("Comparing active user count " + usedCount + " vs license used count " +
                        licensedUsers);
                }

                // Calculate remaining
                int remaining = licensedUsers - usedCount;

                // Return remaining
                return remaining;

            } catch (ServiceException e) {
                // Log error
                e.printStackTrace();
            }
        }

        return licensedUsers == 0 ? Integer.MAX_VALUE : licensedUsers;
    }

    /**
     * Return object array: index 0 = warning string, index 1 = boolean {true for error, false for warning}
     * @return Object[0] = warning string, Object[1] = boolean {true for error, false for warning}
     */
    public Object[] getLicenseWarning(Component comp) {
        // Init
        String warning = "";
        // Only set for an invalid license; every other problem adds text to the warning but keeps
        // this false.
        boolean isError = false;

        // Any failure is logged as a warning, and whatever warning text was built up to that point
        // is still returned.
        try {
            // Get portal
            Portal p = dataObjectConfigurationService.getPortal();

            // Get license
            License license = getLicense();

            // Captured once, so the support and legacy-license checks all compare against the same
            // moment.
            Instant now = Instant.now();

            // Check if valid
            if (license.getMaximumNumberOfDrivers() < 0) {
                // Set warning
                warning = IManagerApplication.getIdentitySystemDomain(comp)
                                .getLocalizedString("IManagerLoginPage.invalidLicense", null);

                // Set error
                isError = true;
            }

            else {
                // The active product is needed to look up its machine limit and its expiry date.
                Product activeProduct = IManagerApplication.getSessionDomain().getProduct();
                LicensedProducts lp = activeProduct.getLicensedProduct();

                // Get date for which the license will expire
                Date expiryDate = getExpiryDate(license);

                // The grace window is 10% of the license length plus 1 day, capped at 15 days. For
                // example, a 100-day license gives 0.1 * 100 + 1 = 11 days, and a one-year license
                // is capped at 15 days. With no start date, the default of 15 is used.
                Date supportExpiryDate = getSupportExpiryDate(license);

                // Default grace period in days
                Double tenPercentDays = 15.0;

                // Check if they have a start date
                if (license.getStartDate() != null) {
                    // Give 10% of the total days, +1 to round towards more days
                    tenPercentDays = 0.1 * (expiryDate.getTime() - license.getStartDate().getTime()) / MS_IN_DAY + 1;
                }

                // Get the grace amount
                int graceDays = Math.min(15, tenPercentDays.intValue());

                // Set the date inside the grace days to warn on
                final Date warnDate = new Date();
                // The integer product fits in an int for a grace of up to 15 days, which the cap
                // ensures.
                warnDate.setTime(System.currentTimeMillis() + (graceDays * 1000 * 60 * 60 * 24));

                // Flag indicating if we are near our user limit, set it to false by default
                boolean usersGettingClose = false;

                // Get the number of users licensed
                int licensedUsers = license.getMaximumNumberOfUsers();

                // Get the number of remaining license
                int remainingUsers = getRemainingUserLicenses(license);

                // Flags fewer than 10% of seats left: 9 remaining out of 100 gives 0.09, which
                // sets the flag. A negative remaining count, meaning over the limit, does not.
                if (license.isUserLimitEnforced() && licensedUsers > 0 && remainingUsers >= 0) {
                    // Less than 10% of the licensed users left?
                    usersGettingClose = (((double) 1 * remainingUsers) / licensedUsers) < .10;
                }

                // Flag indicating if we are near our machine limit; set it to false by default
                boolean machineLicenseGettingClose = false;

                // Get number licensed
                int licensedMachines = license.getProductMachineLimits().containsKey(lp) ?
                        ((Integer)license.getProductMachineLimits().get(activeProduct.getLicensedProduct())) : license.getMaximumNumberOfDrivers();

                // Get number remaining
                int remainingMachines =  getRemainingMachineLicenses();

                // Unlike the user check, a negative remaining machine count still sets the flag.
                if (license.isDriverLimitEnforced() && licensedMachines > 0) {
                    // Do we have 10% left ?
                    machineLicenseGettingClose = (((double) 1 * remainingMachines) / licensedMachines) < .10;
                }

                // Get the number of days remaining
                int remainingDays = new Long((expiryDate.getTime() - (new Date().getTime())) / (1000 * 86400)).intValue();

                // The support and legacy warnings are added before the expiry and limit warnings,
                // so the message text appears in that order.
                if (supportExpiryDate != null) {
                    Instant supportEndDate = supportExpiryDate.toInstant();
                    if (supportEndDate.compareTo(now) <= 0) {
                        warning += IManagerApplication.getIdentitySystemDomain(comp)
                                        .getLocalizedString("IManagerLoginPage.warningLicenseSupportExpired", new Object[] { supportEndDate });

                    // If we are inside 30 days, provide warning of support runout
                    } else if (supportEndDate.minus(30, ChronoUnit.DAYS).compareTo(now) <= 0) {

                        // Add the warning to existing warnings
                        warning += IManagerApplication.getIdentitySystemDomain(comp)
                                        .getLocalizedString("IManagerLoginPage.warningLicenseSupportExpiring",
                                                new Object[] { "" + Math.max(1, now.until(supportEndDate, ChronoUnit.DAYS)) });
                    }
                }

                // Check for legacy license expiry
                Date legacyLicenseExpired = p.getLegacyLicenseDate();
                // Warns only when the license has an id that differs from the portal's activation
                // code and the legacy date is still in the future. The day count is at least 1, so
                // a date less than a day away still shows 1.
                if (StringUtils.isNotEmpty(license.getId()) && !Objects.equals(license.getId(), p.getActivationCode())
                        && (legacyLicenseExpired != null && legacyLicenseExpired.after(new Date()))) {
                    // Add the warning to existing warnings
                    warning += IManagerApplication.getIdentitySystemDomain(comp).getLocalizedString(
                            "IManagerLoginPage.warningLegacyLicenseExpiring",
                            new Object[] { "" + Math.max(1, now.until(legacyLicenseExpired.toInstant(), ChronoUnit.DAYS)) });
                }

                // If the expiration is soon, but not already over show a message
                if (expiryDate.before(warnDate) && remainingDays > 0) {
                    // Add the warning to existing warnings
                    warning += IManagerApplication.getIdentitySystemDomain(comp).getLocalizedString(
                            "IManagerLoginPage.warningLicenseExpiring",
                            new Object[] { "" + remainingDays, DateFormat.getDateInstance(DateFormat.MEDIUM).format(expiryDate) });
                }

                // If we are near the user limit
                if (usersGettingClose) {
                    // Add the warning to the existing warnings
                    warning += IManagerApplication.getIdentitySystemDomain(comp)
                            .getLocalizedString("IManagerLoginPage.warningUserLicenseNearLimit",
                                    new Object[] { "" + (licensedUsers - remainingUsers), "" + licensedUsers });
                }

                // If we are near the machine/workstation limit
                if (machineLicenseGettingClose) {
                    // Add the warning to the existing warnings
                    warning += IManagerApplication.getIdentitySystemDomain(comp)
                            .getLocalizedString("IManagerLoginPage.warningMachineLicenseNearLimit",
                                    new Object[] { "" + (licensedMachines - remainingMachines), "" + licensedMachines });
                }
            }
        } catch (Exception e) {
            // Log a warn message
            log.warn("Failed to check for license warning", e);
        }

        // Element 0 is the warning string, which is empty when nothing applies; element 1 is the
        // boolean error flag.
        return (new Object[] { warning, isError });
    }

    /**
     * If license expired, returns true
     * @return True if expired, false otherwise
     * @throws ServiceException If an error occurs checking the license
     */
    public boolean isLicenseExpired() throws ServiceException
    {
        // Only a ServiceException is logged and rethrown; getLicense already handles an unreadable
        // license by returning the placeholder.
        try
        {
            // Get portal
            Portal p = dataObjectConfigurationService.getPortal();

            // Get license
            License license = getLicense();

            // Return invalid if no users
            if (license.getMaximumNumberOfUsers() == -1) return true;

            // Get date for which the license will expire
            Date expiryDate = getExpiryDate(license);

            // Is there more than the allowed grace remaining ?
            int remaining = getRemainingUserLicenses(license);

            // The user limit can be exceeded by up to USER_LICENSE_GRACE (10) seats before the
            // license counts as expired: remaining -10 passes, -11 fails. Concurrent licenses
            // never expire on user count.
            boolean usersExceeded = (!license.isConcurrent()) && remaining + USER_LICENSE_GRACE < 0;

            // An unlimited user count cannot be exceeded
            if (remaining == Integer.MAX_VALUE) usersExceeded = false;

            // The legacy date applies only to a resellable, non-evaluation license that has no
            // activation code.
            Date legacyLicenseExpiryDate = p.getLegacyLicenseDate();
            boolean legacyLicenseCheck = legacyLicenseExpiryDate != null && StringUtils
                .isEmpty(license.getActivationCode()) && !license.isEvaluation() && license.isResellable();

            // Return whether or not it expired
            return expiryDate.before(new Date()) || usersExceeded
                   || (legacyLicenseCheck && legacyLicenseExpiryDate != null && legacyLicenseExpiryDate.before(new Date()));
        }
        catch (ServiceException e)
        {
            // Log error
            log.error("Error", e);

            // Re-throw
            throw e;
        }
    }
}
