/*
 * Beta inventory users page on the user list base class, annotated for the admin and user roles
 * without permission strings and marked Serializable. It has no initializeContainer override. The
 * three-argument constructor therefore uses the inherited version, and this class itself makes no
 * call to initializePage.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.inventory;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerUserListPage;

import java.io.Serializable;

import wicket.PageParameters;

@PageName(name = "IManagerInventoryUsersBetaPage")
@RoleAuthorization(roles = {"ROLE_ADMIN","ROLE_USER"})
public class IManagerInventoryUsersBetaPage extends BaseIManagerUserListPage implements Serializable {

    public IManagerInventoryUsersBetaPage() {
        // Calls the base constructor directly with true and null, the same end result as the
        // this(null) chain in the other pages.
        super(true, null);
    }

    public IManagerInventoryUsersBetaPage(PageParameters pageParameters) {
        super(true, pageParameters);
    }

    public IManagerInventoryUsersBetaPage(
            Class childContainerClass,
            boolean initialize,
            PageParameters pageParameters ) {
        super(initialize, pageParameters);
        if (initialize) {
            this.initializeContainer(childContainerClass, pageParameters);
        }
    }
}
