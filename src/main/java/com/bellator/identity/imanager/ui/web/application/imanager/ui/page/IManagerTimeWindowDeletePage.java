/*
 * Delete page for a single time window. Given a window, the page first selects it in the request's
 * time window workflow, exports that workflow state as page parameters, and builds itself through
 * the one-argument constructor. The other two constructors pass parameters straight to the
 * generated base class.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.common.data.TimeWindow;
import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerTimeWindowDeletePage;

import java.io.Serializable;

import wicket.PageParameters;

@PageName(name="IManagerTimeWindowDeletePage")
public class IManagerTimeWindowDeletePage extends BaseIManagerTimeWindowDeletePage implements Serializable {

    /**
     * The time window is selected in the request's time window workflow, and the page is built
     * from that workflow state, so the form shows and deletes this window.
     */
    public IManagerTimeWindowDeletePage(final TimeWindow timeWindow) {
    	// The selection happens inside the argument expression because Java allows no statement
    	// before this(...).
    	this(selectTimeWindow(timeWindow));
    }

    /**
     * Replaces any earlier selection with this one window before exporting, so the exported state
     * names only that window.
     */
    private static PageParameters selectTimeWindow(final TimeWindow timeWindow) {
        IManagerApplication.getRequestDomain().getTimeWindowWorkflowState().setSelectedTimeWindows(new TimeWindow[] { timeWindow });
        return IManagerApplication.getRequestDomain().exportWorkflowState();
    }

    public IManagerTimeWindowDeletePage(final PageParameters pageParameters) {
        super(true, pageParameters);
    }

    public IManagerTimeWindowDeletePage(final Class childContainerClass, final boolean initialize, final PageParameters pageParameters) {
        super(initialize, pageParameters);
        if(initialize) initializeContainer(childContainerClass, pageParameters);
    }
}
