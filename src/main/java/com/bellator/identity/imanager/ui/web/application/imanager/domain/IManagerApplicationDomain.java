/*
 * Application domain that links four domain roots at construction. It keeps the identity system
 * root itself and passes the session, request and site roots to the base class. It then installs
 * providers so each root can reach data held by another: localizers come from the request root,
 * and the identity system's time zone is looked up through the session root. The site root's
 * schedule-frequency and time-unit constants come from the identity system's constants. Sessions
 * create GlobalInspectorWorkflowState objects, and the request root gets a workflow state map
 * backed by an IManagerWorkflowStateFactory.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain;

import com.bellator.identity.common.ui.web.application.base.domain.ApplicationDomain;
import com.bellator.identity.common.ui.web.application.base.domain.DomainObjectLifeCycleManager;
import com.bellator.identity.common.ui.web.application.base.domain.data.provider.TimeZoneProvider;
import com.bellator.identity.common.ui.web.framework.workflow.WorkflowState;
import com.bellator.identity.common.ui.web.framework.workflow.WorkflowStateMap;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.ScheduleFrequencyConstants;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.TimeUnitConstants;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.ScheduleFrequencyConstantsProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.TimeUnitConstantsProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.WorkflowProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.root.IManagerRequestDomainRoot;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.root.IManagerSessionDomainRoot;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.root.IManagerSiteDomainRoot;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.root.IdentitySystemDomainRoot;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.GlobalInspectorWorkflowState;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.IManagerWorkflowStateFactory;

import java.util.TimeZone;

public class IManagerApplicationDomain
    extends ApplicationDomain {

    /**
     * All four roots are dereferenced here, so none may be null.
     */
    public IManagerApplicationDomain(final IdentitySystemDomainRoot identitySystemDomainRoot,
                                     final IManagerSessionDomainRoot sessionDomainRoot,
                                     final IManagerRequestDomainRoot requestDomainRoot,
                                     final IManagerSiteDomainRoot siteDomainRoot) {
        super(sessionDomainRoot, requestDomainRoot, siteDomainRoot);
        // The anonymous providers below use the final constructor parameter, which shadows this
        // field.
        this.identitySystemDomainRoot = identitySystemDomainRoot;

        // link the localizer provider to the requestDomainRoot
        siteDomainRoot.setLocalizerProvider(requestDomainRoot);
        identitySystemDomainRoot.setLocalizerProvider(requestDomainRoot);

        // The lookup goes through the session root's provider on every call, so a provider set on
        // the session root later, such as the one the request cycle factory installs, is picked
        // up.
        identitySystemDomainRoot.setTimeZoneProvider(new TimeZoneProvider() {
            public TimeZone getTimeZone() {
                return getIManagerSessionDomainRoot().getTimeZoneProvider().getTimeZone();
            }
        });

        // The constants are read on each call, so the site root always sees what the identity
        // system root currently holds.
        siteDomainRoot.setScheduleFrequencyConstantsProvider(new ScheduleFrequencyConstantsProvider() {
            public ScheduleFrequencyConstants getConstants() {
                return identitySystemDomainRoot.getConstants().getScheduleFrequencyConstants();
            }
        });

        // Same per-call delegation as above, for the time-unit constants.
        siteDomainRoot.setTimeUnitConstantsProvider(new TimeUnitConstantsProvider() {
            public TimeUnitConstants getTimeUnitConstants() {
                return identitySystemDomainRoot.getConstants().getTimeUnits();
            }
        });

        // IManager sessions get a provider that creates GlobalInspectorWorkflowStates.
        sessionDomainRoot.setWorkflowProvider(new WorkflowProvider() {
            // Whatever workflow name is passed, each call returns a new state built from the
            // filter factory and the site's report smart dates.
            public WorkflowState getWorkflow(String workflowName) {
                return new GlobalInspectorWorkflowState(identitySystemDomainRoot.getFilterFactory(), getIManagerSiteDomainRoot().getConstants()
                        .getReport().getSmartDates());
            }
        });

        // All IManager request cycles will have an workflow state map that
        // creates IManagerWorkflowStates.
        requestDomainRoot.setWorkflowStateMap(new WorkflowStateMap(this, new IManagerWorkflowStateFactory(identitySystemDomainRoot,
                                                                                                         siteDomainRoot,
                                                                                                         requestDomainRoot,
                                                                                                         sessionDomainRoot)));
    }

    public IdentitySystemDomainRoot getIdentitySystemDomainRoot() {
        return identitySystemDomainRoot;
    }

    /**
     * The constructor hands the base class an IManagerRequestDomainRoot, and this cast depends on
     * that.
     */
    public IManagerRequestDomainRoot getIManagerRequestDomainRoot() {
        return (IManagerRequestDomainRoot) getRequestDomainRoot();
    }

    /**
     * Depends on the IManagerSessionDomainRoot given to the base class in the constructor.
     */
    public IManagerSessionDomainRoot getIManagerSessionDomainRoot() {
        return (IManagerSessionDomainRoot) getSessionDomainRoot();
    }

    /**
     * Depends on the IManagerSiteDomainRoot given to the base class in the constructor.
     */
    public IManagerSiteDomainRoot getIManagerSiteDomainRoot() {
        return (IManagerSiteDomainRoot) getSiteDomainRoot();
    }

    @Override
    public void setDomainObjectLifeCycleManager(DomainObjectLifeCycleManager domainObjectLifeCycleManager) {
        super.setDomainObjectLifeCycleManager(domainObjectLifeCycleManager);
        // The value is read back from the base class so the identity system root shares exactly
        // the manager the base class stored.
        identitySystemDomainRoot.setDomainObjectLifeCycleManager(getDomainObjectLifeCycleManager());
    }

    /**
     * Kept here because the base class holds only the session, request and site roots.
     */
    private IdentitySystemDomainRoot identitySystemDomainRoot;
}
