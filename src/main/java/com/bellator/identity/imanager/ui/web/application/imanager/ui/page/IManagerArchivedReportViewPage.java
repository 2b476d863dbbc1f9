/*
 * Shows one archived report, taken from the request parameters or, when there are none, from the
 * report last viewed in the session. If no report ends up selected, the response goes to the
 * driver download page with a localized error message instead of building this page. When a report
 * is found, the container is built for the page's own class and the logout link is wired to the
 * shared logout helper.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.common.data.ArchivedReport;
import com.bellator.identity.common.ui.web.application.base.ui.link.Clickable;
import com.bellator.identity.common.ui.web.framework.error.PageMessage;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerArchivedReportViewPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.util.IManagerPageUtil;

import wicket.PageParameters;

public class IManagerArchivedReportViewPage extends BaseIManagerArchivedReportViewPage
{
    public IManagerArchivedReportViewPage()
    {
        this((PageParameters) null);
    }

    public IManagerArchivedReportViewPage(PageParameters parameters)
    {
        // False is passed here; the container is built further down, only on the branch where a
        // report was found.
        super(false, parameters);

        // With no parameters, the session's last viewed report is seeded as a one-element
        // selection before importWorkflowState runs, so the null check below has something to
        // test.
        if(parameters == null)
        {
            ArchivedReport lastViewedArchivedReport =
                    IManagerApplication.getSessionDomain().getIManagerSession().getLastViewedArchivedReport();
            IManagerApplication.getRequestDomain().getArchivedReportWorkflowState().setSelectedArchivedReports(
                    new ArchivedReport[]{lastViewedArchivedReport});
        }

        IManagerApplication.getRequestDomain().importWorkflowState(parameters);

        if(IManagerApplication.getRequestDomain().getArchivedReportWorkflowState().getSelectedArchivedReport() == null)
        {
            PageMessage reportNotFound =
                    new PageMessage(getLocalizer().getString(
                            "applicationDomain.siteDomainRoot.constants.driverDownloadUI.reportNotExist",
                            null),
                            PageMessage.PageMessageType.PAGE_MESSAGE_TYPE_ERROR);
            // Redirecting skips both initializeContainer and the logout wiring, so neither runs
            // for this instance.
            this.setResponsePage(new IManagerDriverDownloadPage(reportNotFound));
        }
        else
        {
            initializeContainer(getClass(), parameters);
            this.logout.setClickableHandler(new Clickable()
            {
                @Override
                public void onClick()
                {
                    IManagerPageUtil.logout(IManagerArchivedReportViewPage.this);
                }
            });
        }
    }

    public IManagerArchivedReportViewPage(Class childContainerClass, boolean initialize, PageParameters parameters)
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
    }
}
