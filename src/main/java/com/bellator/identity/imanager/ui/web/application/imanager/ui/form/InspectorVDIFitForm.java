/*
 * Drives two Ajax-switched charts for VDI fit, a scatter chart and a breakup chart, and reloads
 * both whenever one of four view links is clicked. The links pick machines or users, each in a
 * normal and a "_min" variant. Every handler records the clicked link and then calls switchView
 * once per chart. switchView clears the feedback panel, asks the FusionChart to load the given
 * chart and report, and turns any exception into a localized error message.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.application.base.ui.link.AjaxClickable;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.charting.FusionChart;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseInspectorVDIFitForm;

import wicket.ajax.AjaxRequestTarget;
import wicket.ajax.markup.html.AjaxLink;
import wicket.model.IModel;

public class InspectorVDIFitForm extends BaseInspectorVDIFitForm {

    /**
     * The breakup chart always gets this chart name, whichever view is chosen; only its report
     * name varies.
     */
    private final static String VDI_BREAKUP_CHART_NAME = "mi_vdi_breakup";

    /**
     * Holds the view link clicked most recently; it is set to machinesLink at construction and
     * replaced by each handler.
     */
    private AjaxLink selectedViewLink = null;

    /**
     * Names are built by concatenation, so prefix + MACHINES_VIEW_SUFFIX + MIN_VIEW_SUFFIX gives
     * "mi_vdi_fit_by_machines_min".
     */
    static String VDI_FIT_REPORT_PREFIX = "mi_vdi_fit_by";
    
    static String MACHINES_VIEW_SUFFIX = "_machines";
    static String USERS_VIEW_SUFFIX = "_user";
    
    static String MIN_VIEW_SUFFIX = "_min";

    public InspectorVDIFitForm(String id, IModel toolSeriesModel) {
        super(id, toolSeriesModel);

        // Set the default active view link if not set already
        if (selectedViewLink == null) {
            selectedViewLink = machinesLink;
        }

        machinesLink.setClickable(new AjaxClickable() {
            @Override
            public void onClick(AjaxRequestTarget target) {
                selectedViewLink = machinesLink;
                switchView(mi_vdi_fit_scatterChart, VDI_FIT_REPORT_PREFIX + MACHINES_VIEW_SUFFIX, VDI_FIT_REPORT_PREFIX + MACHINES_VIEW_SUFFIX, target);
                switchView(mi_vdi_breakupChart, VDI_BREAKUP_CHART_NAME, VDI_FIT_REPORT_PREFIX + MACHINES_VIEW_SUFFIX, target);
            }
        });

        machinesLinkMin.setClickable(new AjaxClickable() {
            @Override
            public void onClick(AjaxRequestTarget target) {
                selectedViewLink = machinesLinkMin;
                // In the min variants the scatter chart keeps the base chart name
                // "mi_vdi_fit_by_machines", and only its report gains "_min". The breakup chart
                // receives the same "_min" report.
                switchView(mi_vdi_fit_scatterChart, VDI_FIT_REPORT_PREFIX + MACHINES_VIEW_SUFFIX, VDI_FIT_REPORT_PREFIX + MACHINES_VIEW_SUFFIX + MIN_VIEW_SUFFIX, target);
                switchView(mi_vdi_breakupChart, VDI_BREAKUP_CHART_NAME, VDI_FIT_REPORT_PREFIX + MACHINES_VIEW_SUFFIX + MIN_VIEW_SUFFIX, target);
            }
        });

        usersLink.setClickable(new AjaxClickable() {
            @Override
            public void onClick(AjaxRequestTarget target) {
                selectedViewLink = usersLink;
                switchView(mi_vdi_fit_scatterChart, VDI_FIT_REPORT_PREFIX + USERS_VIEW_SUFFIX, VDI_FIT_REPORT_PREFIX + USERS_VIEW_SUFFIX, target);
                switchView(mi_vdi_breakupChart, VDI_BREAKUP_CHART_NAME, VDI_FIT_REPORT_PREFIX + USERS_VIEW_SUFFIX, target);
            }
        });

        usersLinkMin.setClickable(new AjaxClickable() {
            @Override
            public void onClick(AjaxRequestTarget target) {
                selectedViewLink = usersLinkMin;
                switchView(mi_vdi_fit_scatterChart, VDI_FIT_REPORT_PREFIX + USERS_VIEW_SUFFIX, VDI_FIT_REPORT_PREFIX + USERS_VIEW_SUFFIX + MIN_VIEW_SUFFIX, target);
                switchView(mi_vdi_breakupChart, VDI_BREAKUP_CHART_NAME, VDI_FIT_REPORT_PREFIX + USERS_VIEW_SUFFIX + MIN_VIEW_SUFFIX, target);
            }
        });
    }

    /**
     * Chart and report names are passed separately so one chart definition can show several
     * reports. The clear script runs before the switch, and a caught exception lets the calling
     * handler continue to its second chart.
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
