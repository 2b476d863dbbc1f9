/*
 * Drives the VDI user-experience scatter chart and the shared breakup chart through Ajax. Four
 * view links select machines or users, each with or without the "_min" variant. Every handler
 * stores the clicked link, then reloads both charts through switchView. switchView wraps
 * FusionChart.switchView with a feedback-panel reset and shows a localized error when loading
 * fails.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.application.base.ui.link.AjaxClickable;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.charting.FusionChart;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseInspectorVDIUXForm;

import wicket.ajax.AjaxRequestTarget;
import wicket.ajax.markup.html.AjaxLink;
import wicket.model.IModel;

public class InspectorVDIUXForm extends BaseInspectorVDIUXForm {

    /**
     * The breakup chart name is fixed for all views; each handler changes only the report loaded
     * into it.
     */
    private final static String VDI_BREAKUP_CHART_NAME = "mi_vdi_breakup";

    /**
     * Holds the link of the current view; machinesLink is the starting value and each click
     * handler replaces it.
     */
    private AjaxLink selectedViewLink = null;

    /**
     * Combined with the suffixes, this gives names such as "mi_vdi_ux_by_user" or, with
     * MIN_VIEW_SUFFIX appended, "mi_vdi_ux_by_user_min".
     */
    static String VDI_UX_REPORT_PREFIX = "mi_vdi_ux_by";
    
    static String MACHINES_VIEW_SUFFIX = "_machines";
    static String USERS_VIEW_SUFFIX = "_user";
    
    static String MIN_VIEW_SUFFIX = "_min";

    public InspectorVDIUXForm(String id, IModel toolSeriesModel) {
        super(id, toolSeriesModel);

        // Set the default active view link if not set already
        if (selectedViewLink == null) {
            selectedViewLink = machinesLink;
        }

        machinesLink.setClickable(new AjaxClickable() {
            @Override
            public void onClick(AjaxRequestTarget target) {
                selectedViewLink = machinesLink;
                switchView(mi_vdi_ux_scatterChart, VDI_UX_REPORT_PREFIX + MACHINES_VIEW_SUFFIX, VDI_UX_REPORT_PREFIX + MACHINES_VIEW_SUFFIX, target);
                switchView(mi_vdi_breakupChart, VDI_BREAKUP_CHART_NAME, VDI_UX_REPORT_PREFIX + MACHINES_VIEW_SUFFIX, target);
            }
        });

        machinesLinkMin.setClickable(new AjaxClickable() {
            @Override
            public void onClick(AjaxRequestTarget target) {
                selectedViewLink = machinesLinkMin;
                // For the min variant the scatter chart keeps "mi_vdi_ux_by_machines" as its chart
                // name but loads "mi_vdi_ux_by_machines_min" as its report, and the breakup chart
                // loads that same report.
                switchView(mi_vdi_ux_scatterChart, VDI_UX_REPORT_PREFIX + MACHINES_VIEW_SUFFIX, VDI_UX_REPORT_PREFIX + MACHINES_VIEW_SUFFIX + MIN_VIEW_SUFFIX, target);
                switchView(mi_vdi_breakupChart, VDI_BREAKUP_CHART_NAME, VDI_UX_REPORT_PREFIX + MACHINES_VIEW_SUFFIX + MIN_VIEW_SUFFIX, target);
            }
        });

        usersLink.setClickable(new AjaxClickable() {
            @Override
            public void onClick(AjaxRequestTarget target) {
                selectedViewLink = usersLink;
                switchView(mi_vdi_ux_scatterChart, VDI_UX_REPORT_PREFIX + USERS_VIEW_SUFFIX, VDI_UX_REPORT_PREFIX + USERS_VIEW_SUFFIX, target);
                switchView(mi_vdi_breakupChart, VDI_BREAKUP_CHART_NAME, VDI_UX_REPORT_PREFIX + USERS_VIEW_SUFFIX, target);
            }
        });

        usersLinkMin.setClickable(new AjaxClickable() {
            @Override
            public void onClick(AjaxRequestTarget target) {
                selectedViewLink = usersLinkMin;
                switchView(mi_vdi_ux_scatterChart, VDI_UX_REPORT_PREFIX + USERS_VIEW_SUFFIX, VDI_UX_REPORT_PREFIX + USERS_VIEW_SUFFIX + MIN_VIEW_SUFFIX, target);
                switchView(mi_vdi_breakupChart, VDI_BREAKUP_CHART_NAME, VDI_UX_REPORT_PREFIX + USERS_VIEW_SUFFIX + MIN_VIEW_SUFFIX, target);
            }
        });
    }

    /**
     * Clears earlier feedback before the switch. A failure is caught and reported as
     * ERROR_GETTING_DATA, so the handler still reaches its second chart and the Ajax response
     * completes.
     */
    private void switchView(FusionChart proxiedChart, String chartName, String reportName, AjaxRequestTarget target) {
        target.appendJavascript(TNTFeedbackPanel.clearFeedBackPanelJS());
        try {
            proxiedChart.switchView(chartName, reportName, target);
        } catch (Exception e) {
            target.appendJavascript(TNTFeedbackPanel.getFeedbackPanelErrorJS(getLocalizedString("ERROR_GETTING_DATA", null)));
        }
    }
}
