/*
 * Base for authentication providers that accept UsernamePasswordAuthenticationToken. It holds the
 * injected data object factory, DAOs, transaction manager and user-details service, and gives
 * subclasses shared steps. A subclass resolves the login domain with getSelectedDomain, checks the
 * credentials itself, then calls onLoginSuccess or onLoginFailure. onLoginSuccess always stamps a
 * product string on the user and marks the user as just authenticated, but it writes an audit
 * LogRecord only when doLog is true. onLoginFailure does nothing unless doLog is true.
 */
package com.bellator.identity.imanager.ui.web.security;

import com.bellator.identity.common.data.AbstractObject;
import com.bellator.identity.common.data.DataObjectFactory;
import com.bellator.identity.common.data.Domain;
import com.bellator.identity.common.data.LogRecord;
import com.bellator.identity.imanager.backend.dao.data.DomainDao;
import com.bellator.identity.imanager.backend.dao.data.LogRecordDao;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.Product;

import java.util.Collection;
import java.util.Date;

import org.acegisecurity.Authentication;
import org.acegisecurity.AuthenticationException;
import org.acegisecurity.AuthenticationServiceException;
import org.acegisecurity.providers.AuthenticationProvider;
import org.acegisecurity.providers.UsernamePasswordAuthenticationToken;
import org.springframework.transaction.PlatformTransactionManager;

public abstract class AbstractAuthenticationProvider extends AbstractObject implements AuthenticationProvider {
    private DataObjectFactory dataObjectFactory;
    private LogRecordDao logRecordDao;
    private DomainDao domainDao;
    private PlatformTransactionManager transactionManager;
    /**
     * Read by subclasses through its getter to turn the user id returned by a credential check
     * into a full user with roles.
     */
    private CustomUserDetailsService customUserDetailsService;

    public CustomUserDetailsService getCustomUserDetailsService() {
        return customUserDetailsService;
    }

    public void setCustomUserDetailsService(CustomUserDetailsService customUserDetailsService) {
        this.customUserDetailsService = customUserDetailsService;
    }

    public DataObjectFactory getDataObjectFactory() {
        return dataObjectFactory;
    }

    public void setDataObjectFactory(DataObjectFactory dataObjectFactory) {
        this.dataObjectFactory = dataObjectFactory;
    }

    public PlatformTransactionManager getTransactionManager() {
        return transactionManager;
    }

    public void setTransactionManager(PlatformTransactionManager transactionManager) {
        this.transactionManager = transactionManager;
    }

    public DomainDao getDomainDao() {
        return domainDao;
    }

    public void setDomainDao(DomainDao domainDao) {
        this.domainDao = domainDao;
    }

    @SuppressWarnings("SameParameterValue")
    protected void onLoginSuccess(CustomUserDetails user, Authentication auth, String remoteIp, boolean doLog) {
        if (doLog) {
            LogRecord log = getDataObjectFactory().createLogRecord();
            log.setLevel(3);
            log.setType(3);
            log.setUser(user);
            log.setMessage("User " + user.getName() + "@" + user.getDomain().getName() + " logged into Stratusphere Hub from " + remoteIp);
            getLogRecordDao().save(log);
        }

        CustomAuthenticationDetails details = (CustomAuthenticationDetails) auth.getDetails();
        // A login that arrives without a product string falls back to Product.ADMINISTRATION, so
        // the user's product string is never null after this method returns.
        if (details.getProductString() != null) {
            user.setProductString(details.getProductString());
        } else {
            user.setProductString(Product.ADMINISTRATION.toString());
        }
        getLog().debug("User " + user.getName() + " authenticated, product string: " + user.getProductString());

        // Set last, after the product string, so a user flagged as just authenticated already
        // carries its product string.
        user.setJustAuthenticated(true);
    }

    @SuppressWarnings("SameParameterValue")
    protected void onLoginFailure(Authentication auth, Domain domain, String remoteIp, Exception e, boolean doLog) {
        if (doLog) {
            getLog().warn("Auth failed", e);
            try {
                String failureMessage = "Login failure for user " + auth.getName() +
                        "@" + domain.getName() +
                        " from IP address " + remoteIp;
                getLog().warn(failureMessage, e);
                LogRecord logRecord = getDataObjectFactory().createLogRecord();
                logRecord.setLevel(1);
                logRecord.setType(3);
                logRecord.setTime(new Date());
                logRecord.setMessage(failureMessage);
                getLogRecordDao().save(logRecord);

            } catch (Exception e2) {
                getLog().warn("Failed to record failed login", e2);
            }

        }
    }

    /**
     * Only tokens of this class or its subclasses are handed to authenticate.
     */
    public boolean supports(Class clazz) {
        return UsernamePasswordAuthenticationToken.class.
                isAssignableFrom(clazz);
    }

    /**
     * Resolves the domain the user picked from details.getDomainId(). When no domain has that id
     * (for example, id 0), it falls back to the first element of getSpecialObjects() in that
     * collection's iteration order. If that collection is null or empty, it throws
     * AuthenticationServiceException instead of returning null.
     */
    protected Domain getSelectedDomain(CustomAuthenticationDetails details) throws AuthenticationException {
        Domain domain = getDomainDao().getById(details.getDomainId());
        if (domain == null) {
            Collection<Domain> domains = getDomainDao().getSpecialObjects();
            if (domains == null || domains.isEmpty()) {
                //This should _NEVER_ happen
                throw new AuthenticationServiceException("No local domain found");
            }
            domain = domains.iterator().next();
        }
        return domain;
    }

    public LogRecordDao getLogRecordDao() {
        return logRecordDao;
    }

    public void setLogRecordDao(LogRecordDao logRecordDao) {
        this.logRecordDao = logRecordDao;
    }

}
