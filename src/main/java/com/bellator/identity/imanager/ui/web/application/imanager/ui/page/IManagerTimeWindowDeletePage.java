package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.common.data.TimeWindow;
import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerTimeWindowDeletePage;

import java.io.Serializable;

import wicket.PageParameters;

/**
 * Registered under this page name. Unlike the other pages, it has no no-argument constructor.
 */
@PageName(name="IManagerTimeWindowDeletePage")
public class IManagerTimeWindowDeletePage extends BaseIManagerTimeWindowDeletePage implements Serializable {

    /**
     * The time window argument is not passed on, so this builds the same page as passing null
     * parameters.
     */
    public IManagerTimeWindowDeletePage(final TimeWindow timeWindow) {
    	super(true, null);
    }

    public IManagerTimeWindowDeletePage(final PageParameters pageParameters) {
        super(true, pageParameters);
    }

    /**
     * With initialize true, this calls the initializeContainer inherited from the base class,
     * because this class does not override it.
     */
    public IManagerTimeWindowDeletePage(final Class childContainerClass, final boolean initialize, final PageParameters pageParameters) {
        super(initialize, pageParameters);
        if(initialize) initializeContainer(childContainerClass, pageParameters);
    }
}
