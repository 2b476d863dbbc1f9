/*
 * Wicket session factory that builds a new IManagerSession for each call, passing in the web
 * application given to its constructor.
 */
package com.bellator.identity.imanager.ui.web.application.imanager;

import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.session.IManagerSession;

import wicket.ISessionFactory;
import wicket.Session;
import wicket.protocol.http.WebApplication;

public class IManagerSessionFactory
    implements ISessionFactory {
    private WebApplication application = null;

    public IManagerSessionFactory(WebApplication application) {
        this.application = application;
    }

    public Session newSession() {
        return new IManagerSession(application);
    }
}
