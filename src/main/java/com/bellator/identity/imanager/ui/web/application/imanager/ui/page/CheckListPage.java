/*
 * Wicket page built through its generated base class, using the same constructor chain as the
 * sibling pages. Before the base class builds the navigation panel, it forces the session's
 * selected product to ADMINISTRATION unless that product is STRATUSPHERE_FIT_SERVER. The override
 * therefore changes shared session state that later pages read.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.Product;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseCheckListPage;

import wicket.PageParameters;
import wicket.markup.html.panel.Panel;

public class CheckListPage extends BaseCheckListPage
{
	public CheckListPage()
	{
		this((PageParameters) null);
	}

	/**
	 * @param pageParameters
	 */
	public CheckListPage(PageParameters pageParameters)
	{
		// Passes true as the initialize flag without a container class, so initializeContainer is
		// not called here.
		super(true, pageParameters);
	}

	/**
	 * @param childContainerClass
	 * @param initialize
	 */
	public CheckListPage(Class childContainerClass,
		boolean initialize, PageParameters pageParameters)
	{
		super(initialize, pageParameters);
		if (initialize)
		{
			initializeContainer(childContainerClass, pageParameters);
		}
	}

	/**
	 * @see com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseCheckListPage#initializeContainer(java.lang.Class,
	 *      wicket.PageParameters)
	 */
	@Override
	public void initializeContainer(Class childContainerClass,
		PageParameters pageParameters)
	{
		// Base page setup runs before base container setup.
		super.initializePage(pageParameters);
		super.initializeContainer(childContainerClass, pageParameters);
	}

	@Override
	protected Panel getNavigationPanel(String markupId)
	{
		// Any selected product other than STRATUSPHERE_FIT_SERVER, null included, is overwritten
		// with ADMINISTRATION. The change persists in the session after this page.
		if(IManagerApplication.getSessionDomain().getIManagerSession().getSelectedProduct() != Product.STRATUSPHERE_FIT_SERVER)
		{
			IManagerApplication.getSessionDomain().getIManagerSession().setSelectedProduct(Product.ADMINISTRATION);
		}
		return super.getNavigationPanel(markupId);
	}
}
