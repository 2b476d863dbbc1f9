/*
 * Maps link ids to report page classes and opens the chosen page when the form is submitted. The
 * id comes from the reportPageName field's model, and the matching class is handed to the base
 * class's doSubmit. The constructor wraps the clearCriteria button's existing handler in a new one
 * that raises a flag and then delegates to the old handler. onSubmit consumes that flag, so a
 * clear criteria submit does not also redirect to a report. The wrapping must happen after super()
 * so that clearCriteria and its original handler already exist.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseReportsLandingForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerAppTrendAnalysisDashboardPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerApplicationDiscoveryReportPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerApplicationReportPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerDestinationDiscoveryReportPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerDestinationReportPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerDetailAuditPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerSourceActivityReportPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerSourceDiscoveryReportPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTopConsumersDashboardPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTopProblemsDashboardPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTrendAnalysisDashboardPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerUserGroupActivityReportPage;

import java.util.HashMap;

import wicket.model.IModel;
import wicket.model.Model;

public class ReportsLandingForm extends BaseReportsLandingForm {
    /**
     * Keys are the link ids that can arrive in reportPageName, and values are the page classes
     * passed to doSubmit. An id that is not a key yields null.
     */
    private HashMap<String, Class> linkPages = new HashMap<String, Class>();
    /**
     * Set by a clear criteria submit and reset by the next onSubmit, which then returns without
     * opening a report.
     */
    private boolean hasSubmitted = false;
    /**
     * The handler clearCriteria had before the constructor replaced it. The wrapper calls it
     * unconditionally, so the base form must have set one, or a clear criteria submit throws
     * NullPointerException.
     */
    private SubmitHandler prevClearCriteriaSubmitHanlder = null;

    public ReportsLandingForm(final String wicketId, final IModel model) {
        super(wicketId, model);
        this.linkPages
                .put("trendAnalysisLink", IManagerTrendAnalysisDashboardPage.class);
        this.linkPages.put("topConsumersLink",
                IManagerTopConsumersDashboardPage.class);
        this.linkPages.put("topProblemsLink",
                IManagerTopProblemsDashboardPage.class);
        this.linkPages.put("userDesktopLink",
                IManagerSourceActivityReportPage.class);
        this.linkPages.put("serverApplicationsLink",
                IManagerDestinationReportPage.class);
        this.linkPages.put("userGroupLink",
                IManagerUserGroupActivityReportPage.class);
        this.linkPages
                .put("connectionsLink", IManagerDetailAuditPage.class);
        this.linkPages.put("unidentifiedDesktopsLink",
                IManagerSourceDiscoveryReportPage.class);
        this.linkPages.put("unidentifiedServersLink",
                IManagerDestinationDiscoveryReportPage.class);
        this.linkPages.put("unidentifiedApplicationsLink",
                IManagerApplicationDiscoveryReportPage.class);
        this.linkPages.put("appActivityLink",
                IManagerApplicationReportPage.class);
        this.linkPages.put("topApplicationsLink",
                IManagerAppTrendAnalysisDashboardPage.class);
        // Starts the selector empty. An empty id matches no key, so a submit without a chosen link
        // passes null to doSubmit.
        this.reportPageName.setModel(new Model(""));

        // wrap the previous clear criteria submit handler so that a
        // clear criteria submit marks the form as submitted and
        // onSubmit then skips the report page redirect
        prevClearCriteriaSubmitHanlder = this.clearCriteria.getSubmitHandler();
        // The old handler must be read before this call. Swapping the two steps would store the
        // wrapper itself, and its onSubmit would then call itself without end.
        clearCriteria.setSubmitHandler(new SubmitHandler() {
            public void onSubmit() {
                hasSubmitted = true;
                prevClearCriteriaSubmitHanlder.onSubmit();
            }
        });
    }

    protected void onSubmit() {
        // The flag acts only once: clearing it here means only the first submit after a clear
        // criteria skips the redirect.
        if (hasSubmitted) {
            hasSubmitted = false;
            return;
        }
        // Example: a model value of "topConsumersLink" selects IManagerTopConsumersDashboardPage.
        // The model object must not be null, because toString is called on it.
        Class reportPageClass = this.linkPages.get(this.reportPageName
                .getModelObject().toString());
        this.doSubmit(reportPageClass);
    }

}
