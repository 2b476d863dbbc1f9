/*
 * After the base factory builds a domain-aware request cycle, this class stores a TimeZone in the
 * session metadata under TIMEZONE_KEY. It then gives the session domain root a provider that reads
 * that metadata back from whichever session is current. It also copies the application's root
 * directory into the site domain root and has the IManager session read its cookies from the new
 * cycle. These steps run for every new request cycle.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain;

import com.bellator.common.logging.LoggingObject;
import com.bellator.common.util.StringUtil;
import com.bellator.identity.common.data.User;
import com.bellator.identity.common.ui.web.application.base.ObjectLoader;
import com.bellator.identity.common.ui.web.application.base.domain.DomainAwareRequestCycleFactory;
import com.bellator.identity.common.ui.web.application.base.domain.DomainAwareWebRequestCycle;
import com.bellator.identity.common.ui.web.application.base.domain.data.provider.TimeZoneProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.root.IManagerSessionDomainRoot;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.root.IManagerSiteDomainRoot;
import com.bellator.identity.imanager.ui.web.security.CustomUserDetails;

import java.util.TimeZone;

import wicket.MetaDataKey;
import wicket.Request;
import wicket.RequestCycle;
import wicket.Response;
import wicket.Session;

/**
 * This factory sets the session timezone from CustomUserDetails. If the
 * authenticated user is not a CustomUserDetails, the server's <code>TimeZone.getDefault()</code>
 * is used.
 */
public class CustomDomainAwareRequestCycleFactory
    extends DomainAwareRequestCycleFactory {

    /**
     * The anonymous subclass makes this key a unique instance, and the TimeZone class passed in
     * limits what may be stored under it.
     */
    public static final MetaDataKey TIMEZONE_KEY = new MetaDataKey(TimeZone.class) { };
    private LoggingObject log = LoggingObject.createLog(this.getClass());

    public CustomDomainAwareRequestCycleFactory(ObjectLoader objectLoader) {
        super(objectLoader);
    }

    /**
     * Creates the request cycle and sets up the timezone, the application root dir and the session cookies.
     */
    @Override
    public RequestCycle newRequestCycle(Session session, Request request, Response response) {

        // Relies on the base factory returning a DomainAwareWebRequestCycle.
        final DomainAwareWebRequestCycle domainAwareWebRequestCycle = (DomainAwareWebRequestCycle)
                super.newRequestCycle(session, request, response);
        
        // If no user is authenticated (null), the instanceof test fails and the server default
        // zone is used.
        User user = domainAwareWebRequestCycle.getDomainModel().getRequestDomainRoot().getAuthenticatedUser();
        
        TimeZone tz;
        // A CustomUserDetails with an empty timezone string leaves the metadata untouched, so a
        // zone stored by an earlier request is kept; if none was ever stored, the provider returns
        // null.
        if (user instanceof CustomUserDetails) {
            if (StringUtil.defined(((CustomUserDetails)user).getTimezone())) {
                if (log.isDebugEnabled()) {
                    log.debug("Timezone string associated with user: " + ((CustomUserDetails)user).getTimezone());
                }
                // TimeZone.getTimeZone does not return null; an unknown ID yields GMT instead, so
                // a bad string quietly becomes GMT.
                tz = TimeZone.getTimeZone(((CustomUserDetails)user).getTimezone());
                if (log.isDebugEnabled()) {
                    log.debug("Timezone returned: " + tz);
                }
                if (tz != null) {
                    session.setMetaData(TIMEZONE_KEY, tz);    
                }
            }
        } else {
            // default to server location's timezone
            tz = TimeZone.getDefault();
            session.setMetaData(TIMEZONE_KEY, tz);
            if (log.isDebugEnabled()) {
                log.debug("Timezone defaulted to: " + tz);
            }
        }
        
        // The provider calls Session.get() each time rather than capturing the session argument,
        // so it works only on a thread with a current Wicket session.
        domainAwareWebRequestCycle.getDomainModel().getSessionDomainRoot().setTimeZoneProvider(new TimeZoneProvider() {
            public TimeZone getTimeZone() {
                return (TimeZone)Session.get().getMetaData(TIMEZONE_KEY);
            }
        });

        ((IManagerSiteDomainRoot) domainAwareWebRequestCycle.getDomainModel().getSiteDomainRoot()).setAppRootDir(((IManagerApplication)domainAwareWebRequestCycle.getApplication()).getAppRootDir());
        ((IManagerSessionDomainRoot) domainAwareWebRequestCycle.getDomainModel().getSessionDomainRoot()).getIManagerSession().readCookies(domainAwareWebRequestCycle);

        return domainAwareWebRequestCycle;
    }

}
