/*
 * Asset edit page that adds an installed-applications panel for the asset currently selected in
 * the request's workflow state. The panel is added both by the parameters constructor and by the
 * initializeContainer override, so either path into the page ends with it present.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.component.DataViewPanel;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.component.InstalledApplicationsModel;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerAssetEditPage;

import wicket.PageParameters;

public class IManagerAssetEditPage extends BaseIManagerAssetEditPage
{
    private static final int INSTALLED_APPS_COLUMN_COUNT = 8;

    public IManagerAssetEditPage()
    {
        this((PageParameters) null);
    }

    public IManagerAssetEditPage(PageParameters parameters)
    {
        super(true, parameters);

        customInit();
    }

    public IManagerAssetEditPage(Class childContainerClass, boolean initialize, PageParameters parameters)
    {
        super(initialize, parameters);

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

        customInit();
    }

    private void customInit()
    {
        // getSelectedAsset must not return null here, or getId throws a NullPointerException; the
        // id is handed to the model, which feeds the panel named installedApps.
        Integer assetId = IManagerApplication.getRequestDomain(this).getAssetWorkflowState().getSelectedAsset().getId();
        DataViewPanel installedApps = new DataViewPanel("installedApps", new InstalledApplicationsModel(assetId));
        add(installedApps);
    }
}
