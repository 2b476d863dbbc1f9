/*
 * Logs the user out as soon as the page is constructed, telling IManagerPageUtil.logout whether
 * this is an upgrade logout.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerLogoutPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.util.IManagerPageUtil;

import wicket.PageParameters;
import wicket.Request;
import wicket.RequestCycle;

public class IManagerLogoutPage extends BaseIManagerLogoutPage {

    public IManagerLogoutPage(){
        this(null);
    }

    public IManagerLogoutPage( PageParameters parameters) {
        super(true, parameters);

        Request request = RequestCycle.get().getRequest();
        String valueAsString = request.getParameter("upgrade");
        // The value is read from the raw request, not from parameters. parseBoolean yields true
        // only for true in any letter case, so a missing parameter gives false.
        Boolean isUpgrade = Boolean.parseBoolean(valueAsString);

        IManagerPageUtil.logout(this, isUpgrade);
    }

}
