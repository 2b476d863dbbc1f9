/*
 * Application domain for the download application that holds only session and request roots; it
 * passes null as the site root, so the base class gets no site domain root.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain;

import com.bellator.identity.common.ui.web.application.base.domain.ApplicationDomain;
import com.bellator.identity.common.ui.web.application.base.domain.roots.RequestDomainRoot;
import com.bellator.identity.common.ui.web.application.base.domain.roots.SessionDomainRoot;

public class IManagerDownloadApplicationDomain
    extends ApplicationDomain {
    public IManagerDownloadApplicationDomain(SessionDomainRoot sessionDomainRoot,
                                             RequestDomainRoot requestDomainRoot) {
        super(sessionDomainRoot, requestDomainRoot, null);
    }
}
