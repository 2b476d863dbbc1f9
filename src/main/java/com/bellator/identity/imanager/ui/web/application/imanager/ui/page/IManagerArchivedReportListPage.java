/*
 * Page class for listing archived reports, gated by a RoleAuthorization annotation that names two
 * roles and two permission strings. Each constructor forwards to the generated base page, and the
 * three-argument form lets a caller choose the container class and put off setup.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerArchivedReportListPage;

import wicket.PageParameters;

@RoleAuthorization(roles = {
        "ROLE_ADMIN",
        "ROLE_USER" }, permissions = {
        "RUDX",
        "RX" })
public class IManagerArchivedReportListPage extends BaseIManagerArchivedReportListPage
{
    public IManagerArchivedReportListPage()
    {
        this((PageParameters) null);
    }

    public IManagerArchivedReportListPage(PageParameters parameters)
    {
        super(true, parameters);
    }

    public IManagerArchivedReportListPage(Class childContainerClass, boolean initialize, PageParameters parameters)
    {
        super(initialize, parameters);

        // With initialize false nothing is built here, so the caller must call initializeContainer
        // itself.
        if(initialize)
        {
            initializeContainer(childContainerClass, parameters);
        }
    }

    @Override
    public void initializeContainer(Class childContainerClass, PageParameters parameters)
    {
        super.initializePage(parameters);
        super.initializeContainer(childContainerClass, parameters);
    }
}
