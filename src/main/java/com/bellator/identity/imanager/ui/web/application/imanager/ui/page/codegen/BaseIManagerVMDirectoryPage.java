/*
 * Abstract base page that declares a feedback panel and a button by control id and hands
 * construction and later initialization to IManagerTemplatePage, passing its own class literal
 * each time; subclasses supply the rest of the behaviour.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;
import wicket.markup.html.form.Button;

/**
 * Only ROLE_ADMIN is listed, whereas some sibling pages list several roles in an array.
 */
@RoleAuthorization(roles = "ROLE_ADMIN")

@PageName(name = "IManagerVMDirectoryPage")
public abstract class BaseIManagerVMDirectoryPage extends IManagerTemplatePage {

   // Declare the core page components

    @BoundControl(ctrlId = "pageMsg", containerBound = false)
    public TNTFeedbackPanel pageMsg;

   // Declare the page buttons

   @BoundControl(ctrlId = "newVmDirButton", containerBound = false)
    public Button newVmDirButton;

   /**
	 * Class constructor.
	 * 
	 */
   public BaseIManagerVMDirectoryPage(boolean initialize, PageParameters pageParameters) {

	// The literal BaseIManagerVMDirectoryPage.class is passed instead of getClass(), so the
	// superclass receives this base type even for a subclass instance; the initialize flag is
	// forwarded unchanged.
	super(BaseIManagerVMDirectoryPage.class, initialize, pageParameters);
   }

   @Override
   public void initializePage(PageParameters pageParameters) {
	// Initializing the container (including member variables)
	super.initializeContainer(BaseIManagerVMDirectoryPage.class, pageParameters);
   }
}
