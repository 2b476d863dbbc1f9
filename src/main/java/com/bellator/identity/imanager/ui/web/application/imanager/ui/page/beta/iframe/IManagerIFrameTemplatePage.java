/*
 * Template page that adds a feedback panel field bound to the "pageMsg" control outside any
 * container. It replaces the inherited page initialization with an empty one that subclasses
 * inherit.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.iframe;

import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;

public class IManagerIFrameTemplatePage extends IManagerTemplatePage {

    @BoundControl(ctrlId="pageMsg", containerBound = false)
    public TNTFeedbackPanel pageMsg;

    @Override
    public void initializePage(PageParameters pageParameters) {
    }
}
