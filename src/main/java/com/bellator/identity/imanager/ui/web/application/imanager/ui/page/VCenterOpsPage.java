/*
 * Page that marks the session's current product as ADMINISTRATION in the beforeInitialize hook.
 * Otherwise it is built like the other generated pages: the base constructor gets the initialize
 * flag, and the three-argument form may also set up a child container.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.Product;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseVCenterOpsPage;

import wicket.PageParameters;

public class VCenterOpsPage extends BaseVCenterOpsPage {

    public VCenterOpsPage() {
        this((PageParameters) null);
    }

    public VCenterOpsPage(PageParameters pageParameters) {
        super(true, pageParameters);
    }

	/**
	 * With initialize true, page setup and child container setup run right after the base
	 * constructor.
	 */
	public VCenterOpsPage(Class childContainerClass, boolean initialize, PageParameters pageParameters) {
		super(initialize, pageParameters);
		if (initialize) {
			initializeContainer(childContainerClass, pageParameters);
		}
	}

	@Override
	public void initializeContainer(Class childContainerClass, PageParameters pageParameters) {
        super.initializePage(pageParameters);
        super.initializeContainer(childContainerClass, pageParameters);
	}

	@Override
	protected void beforeInitialize(PageParameters pageParameters) {
		super.beforeInitialize(pageParameters);
		IManagerApplication.getSessionDomain().setProduct(Product.ADMINISTRATION);
	}
}
