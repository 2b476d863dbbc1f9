/*
 * Gets the application domain for a component by casting the component's request cycle to
 * DomainAwareWebRequestCycle and reading its domain model.
 */
package com.bellator.identity.common.ui.web.application.base;

import com.bellator.identity.common.ui.web.application.base.domain.ApplicationDomain;
import com.bellator.identity.common.ui.web.application.base.domain.DomainAwareWebRequestCycle;

import wicket.Component;

public class WebApplicationUtil {

    public static ApplicationDomain getDomainModelForComponent(Component component) {
        // A request cycle of any other type makes this cast throw ClassCastException.
        ApplicationDomain appDomain = ((DomainAwareWebRequestCycle)component.getRequestCycle()).getDomainModel();
        return appDomain;
    }

}
