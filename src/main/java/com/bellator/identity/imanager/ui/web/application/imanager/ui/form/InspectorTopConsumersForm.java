/*
 * Switches the two top-consumer charts, one ranked by user and one by application, between CPU,
 * memory and I/O reports over Ajax. Each of the three view links records itself as the selected
 * link and then calls switchView once per chart, with a report name built from a prefix and a
 * metric suffix. switchView clears the feedback panel before asking the chart to change, and turns
 * any failure into a localized error message.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.application.base.ui.link.AjaxClickable;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.charting.FusionChart;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseInspectorTopConsumersForm;

import wicket.ajax.AjaxRequestTarget;
import wicket.ajax.markup.html.AjaxLink;
import wicket.model.IModel;

public class InspectorTopConsumersForm extends BaseInspectorTopConsumersForm {

    /**
     * Holds the view link clicked most recently; the constructor sets it to cpuLink and each click
     * handler overwrites it before switching.
     */
    private AjaxLink selectedViewLink = null;

    /**
     * Report names are prefix plus metric suffix, so TOP_USER_REPORT_PREFIX + CPU_VIEW_SUFFIX
     * gives "mi_top_consumers_by_user_cpu".
     */
    static String TOP_APP_REPORT_PREFIX = "mi_top_consumers_by_app";
    static String TOP_USER_REPORT_PREFIX = "mi_top_consumers_by_user";
    
    static String CPU_VIEW_SUFFIX = "_cpu";
    static String MEM_VIEW_SUFFIX = "_mem";
    static String IO_VIEW_SUFFIX = "_io";

    public InspectorTopConsumersForm(String id, IModel toolSeriesModel) {
        super(id, toolSeriesModel);

        // Set the default active view link if not set already
        if (selectedViewLink == null) {
            selectedViewLink = cpuLink;
        }

        cpuLink.setClickable(new AjaxClickable() {
            @Override
            public void onClick(AjaxRequestTarget target) {
                selectedViewLink = cpuLink;
                // The one report name is passed to FusionChart.switchView as both its chart name
                // and its report name.
                switchView(mi_top_consumers_by_user_cpuChart, TOP_USER_REPORT_PREFIX + CPU_VIEW_SUFFIX, target);
                switchView(mi_top_consumers_by_app_cpuChart, TOP_APP_REPORT_PREFIX + CPU_VIEW_SUFFIX, target);
            }
        });

        memoryLink.setClickable(new AjaxClickable() {
            @Override
            public void onClick(AjaxRequestTarget target) {
                selectedViewLink = memoryLink;
                // The memory and I/O handlers load their reports into the same two chart
                // components the CPU handler uses; only the suffix differs.
                switchView(mi_top_consumers_by_user_cpuChart, TOP_USER_REPORT_PREFIX + MEM_VIEW_SUFFIX, target);
                switchView(mi_top_consumers_by_app_cpuChart, TOP_APP_REPORT_PREFIX + MEM_VIEW_SUFFIX, target);
            }
        });

        ioLink.setClickable(new AjaxClickable() {
            @Override
            public void onClick(AjaxRequestTarget target) {
                selectedViewLink = ioLink;
                switchView(mi_top_consumers_by_user_cpuChart, TOP_USER_REPORT_PREFIX + IO_VIEW_SUFFIX, target);
                switchView(mi_top_consumers_by_app_cpuChart, TOP_APP_REPORT_PREFIX + IO_VIEW_SUFFIX, target);
            }
        });
    }

    private void switchView(FusionChart proxiedChart, String reportName, AjaxRequestTarget target) {
        // The clear script is appended first so an earlier message is removed. Any exception from
        // the chart is caught, so the click handler still goes on to its second chart and the Ajax
        // response carries the ERROR_GETTING_DATA text.
        target.appendJavascript(TNTFeedbackPanel.clearFeedBackPanelJS());
        try {
            proxiedChart.switchView(reportName, reportName, target);
        } catch (Exception e) {
            target.appendJavascript(TNTFeedbackPanel.getFeedbackPanelErrorJS(getLocalizedString("ERROR_GETTING_DATA", null)));
        }
    }
}
