/*
 * Abstract base for the Desktop 360 page, open only to ROLE_ADMIN, with a form, a feedback panel
 * and five view panels as public fields; it is the only one of these pages that also carries
 * @BoundContainer.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.Desktop360Form;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;
import wicket.markup.html.panel.Panel;

@PageName(name="IManagerDesktop360Page")
@RoleAuthorization(roles={
	"ROLE_ADMIN"
})
@BoundContainer (
	bindingExpression = ""
)
public abstract class BaseIManagerDesktop360Page extends IManagerTemplatePage
{
	@BoundControl(ctrlId="desktop360Form", bindingExpression="", containerBound=false)
	public Desktop360Form desktop360Form;

	@BoundControl(ctrlId="pageMsg", containerBound=false)
	public TNTFeedbackPanel pageMsg;

	// Unlike the two fields above, the five Panel fields have no @BoundControl and no initializer,
	// so they stay null until a subclass or other code assigns them.
	public Panel desktopView;

	public Panel hostView;

	public Panel datastoreView;

	public Panel processView;

	public Panel networkApplicationView;

	public BaseIManagerDesktop360Page 
		(final boolean initialize, final PageParameters pageParameters)
	{
		// Passes this base class literal, so the superclass sees the same type for any subclass.
		super(BaseIManagerDesktop360Page.class, initialize, pageParameters);
	}

	public void initializePage(PageParameters pageParameters)
	{
		super.initializeContainer(BaseIManagerDesktop360Page.class, pageParameters);
	}
}
