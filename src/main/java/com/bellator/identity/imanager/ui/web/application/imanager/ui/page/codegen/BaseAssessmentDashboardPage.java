/*
 * Declares an abstract dashboard page base that the role annotation limits to admins. It binds two
 * forms, a message panel, a report button, a summary container and eight labels by control id. The
 * constructor passes this class and the initialize flag to IManagerTemplatePage, and
 * initializePage asks for container setup on the same class. The summary container and labels
 * leave containerBound unset, unlike the forms, panel and button.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.AssessmentDashboardForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.AssessmentOverallReportForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;
import wicket.markup.html.WebMarkupContainer;
import wicket.markup.html.basic.Label;
import wicket.markup.html.form.Button;

@PageName(name = "AssessmentDashboardPage")
@RoleAuthorization(roles = "ROLE_ADMIN")
public abstract class BaseAssessmentDashboardPage extends IManagerTemplatePage {
    
    /**
     * The field name repeats its type name exactly; the control id must match it as written,
     * including the capital first letter.
     */
    @BoundControl(ctrlId = "AssessmentOverallReportForm", bindingExpression = "", containerBound = false)
    public AssessmentOverallReportForm AssessmentOverallReportForm;
    
    /**
     * Bound by control id with containerBound false and no binding path.
     */
    @BoundControl(ctrlId = "assessmentDashboardForm", bindingExpression = "", containerBound = false)
    public AssessmentDashboardForm assessmentDashboardForm;
    
    public BaseAssessmentDashboardPage(boolean doInitializeContainer, PageParameters pageParameters) {
        // Passes this base class literal, not the runtime subclass.
        super(BaseAssessmentDashboardPage.class, doInitializeContainer, pageParameters);
    }
    
    @Override
    public void initializePage(PageParameters pageParameters) {
        // Same class literal as the constructor.
        super.initializeContainer(BaseAssessmentDashboardPage.class, pageParameters);
    }

    /**
     * Message panel, not container bound.
     */
    @BoundControl(ctrlId = "pageMsg", containerBound = false)
    public TNTFeedbackPanel pageMsg;

    /**
     * Button found by control id; like the forms it sets containerBound to false.
     */
    @BoundControl(ctrlId = "generateOverallReport", containerBound = false)
    public Button generateOverallReport;

    /**
     * No containerBound argument is given here or on the labels below, so they take the
     * annotation's default.
     */
    @BoundControl(ctrlId = "summary")
    public WebMarkupContainer summary;

    /**
     * Each label's control id matches its field name, so renaming either one means renaming both.
     */
    @BoundControl(ctrlId = "totalMachinesReporting")
    public Label totalMachinesReporting;

    @BoundControl(ctrlId = "totalUserSessions")
    public Label totalUserSessions;

    /**
     * Units in these ids are gigahertz for CPU and gigabytes for memory and disk, as the names
     * read.
     */
    @BoundControl(ctrlId = "totalCPUAllocatedGHz")
    public Label totalCPUAllocatedGHz;

    @BoundControl(ctrlId = "totalAvgCPUUsedGHz")
    public Label totalAvgCPUUsedGHz;

    @BoundControl(ctrlId = "totalMemoryAllocatedGB")
    public Label totalMemoryAllocatedGB;

    /**
     * Memory and disk usage are labelled as peak averages, while CPU usage is a total average.
     */
    @BoundControl(ctrlId = "peakAvgMemoryUsedGB")
    public Label peakAvgMemoryUsedGB;

    @BoundControl(ctrlId = "totalDiskAllocatedGB")
    public Label totalDiskAllocatedGB;

    /**
     * Last of the eight summary labels, bound like the rest without an explicit containerBound.
     */
    @BoundControl(ctrlId = "peakAvgDiskUsedGB")
    public Label peakAvgDiskUsedGB;
}
