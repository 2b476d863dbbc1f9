/*
 * Builds one dashboard widget from a WidgetData. The constructor stores the type choices and the
 * per-type extra data, then createWidget assembles a container bound to that data. The container
 * holds a type selector, a low/average/high summary, a chart, a drill-down link and, for
 * non-realtime charts, a refresh timer. The per-type map supplies the number format, chart type
 * and drill-down target, so it needs an entry for the widget's type. Changing the type only
 * restyles the container; the timer re-reads chart XML from the bound model and pushes it to the
 * chart.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.component;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.WidgetExtraData;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.report.WidgetChartType;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.report.WidgetType;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.charting.FusionChart;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

import wicket.AttributeModifier;
import wicket.ajax.AbstractAjaxTimerBehavior;
import wicket.ajax.AjaxRequestTarget;
import wicket.ajax.form.AjaxFormComponentUpdatingBehavior;
import wicket.markup.html.WebMarkupContainer;
import wicket.markup.html.basic.Label;
import wicket.markup.html.form.ChoiceRenderer;
import wicket.markup.html.form.ListChoice;
import wicket.markup.html.link.BookmarkablePageLink;
import wicket.markup.html.panel.Panel;
import wicket.model.BoundCompoundPropertyModel;
import wicket.model.Model;
import wicket.util.time.Duration;

public class DashboardWidgetPanel extends Panel
{
    /**
     * CSS class set on the widget after its type changes; it keeps the base widget class and adds
     * the needs-sync marker.
     */
    private static String CSS_CLASS_MODIFIED =
        "widget widgetNeedsSync";

    /**
     * Multiplier on a widget's refresh interval for the server-side timer, e.g. a 20 second
     * interval gives a refresh every 60 seconds.
     */
    private static int NON_REALTIME_CHART_REFRESH_FACTOR = 3;

    private transient LoggingObject log =
        LoggingObject.createLog(DashboardWidgetPanel.class);

    private List<WidgetType> widgetChoices = null;
    /**
     * Per-type settings read by createWidget: number format pattern, chart type, JavaScript flag,
     * drill-down URL and parameters.
     */
    private Map<WidgetType,
        WidgetExtraData> widgetType_extraData_map = null;


    public DashboardWidgetPanel(String id, WidgetData widgetModel,
        int uniq, Map<WidgetType, WidgetExtraData> widgetType_extraData_map,
        List<WidgetType> widgetChoices)
    {
        super(id);

        this.widgetChoices = widgetChoices;
        this.widgetType_extraData_map = widgetType_extraData_map;
        
        // Both fields are assigned before createWidget runs because it reads the choices and the
        // map.
        this.add(createWidget(widgetModel, uniq));
    }


    private WebMarkupContainer createWidget(WidgetData widgetData, int uniq)
    {
        WidgetExtraData extraData =
            widgetType_extraData_map.get(widgetData.getType());

        if (log.isDebugEnabled())
            log.debug("Creating widget of type: " + widgetData.getType().getVisibleString());
        
        // The compound property model binds children by their ids, so the "type" list choice reads
        // and writes the widget data's type.
        final WebMarkupContainer widget =
            new WebMarkupContainer("widget",
                new BoundCompoundPropertyModel(widgetData));
        widget.setOutputMarkupId(true);

        ListChoice typeChoice = new ListChoice("type", widgetChoices,
            new ChoiceRenderer("visibleString"));
        typeChoice.add(new AjaxFormComponentUpdatingBehavior("onchange")
            {
                // Only the class attribute changes here; adding the container to the target
                // re-renders it so the new class reaches the browser.
                protected void onUpdate(AjaxRequestTarget target)
                {
                    widget.add(new AttributeModifier("class",
                        true, new Model(CSS_CLASS_MODIFIED)));
                    target.addComponent(widget);
                }
            });
        widget.add(typeChoice);


        final WebMarkupContainer widgetSummary =
            new WebMarkupContainer("widgetSummary");
        widget.add(widgetSummary);
        // When hidden, the summary stays in the component tree, so its labels below are still
        // built and formatted.
        if (! widgetData.getType().isSummarized())
            widgetSummary.setVisible(false);

        // Low, average and high all use the type's pattern, e.g. pattern "0.0" turns 3.14159 into
        // "3.1".
        DecimalFormat decimalFormat = new DecimalFormat(extraData.formatPattern);

        Label low = new Label("low", decimalFormat.format(widgetData.getLow()));
        widgetSummary.add(low);
        Label average = new Label("average", decimalFormat.format(widgetData.getAverage()));
        widgetSummary.add(average);
        Label high = new Label("high", decimalFormat.format(widgetData.getHigh()));
        widgetSummary.add(high);
        

        // uniq keeps the element id distinct when several widgets share a page, e.g. 4 gives
        // "chart4"; the same id is written onto the chart tag and passed to the chart as its
        // render target.
        final String renderElemId = "chart" + uniq;
        final FusionChart fc =
            new FusionChart("chart", new Model(), widgetData.getType().getVisibleString(),
                                "", getChartFlashFilename(extraData.chartType, extraData.isJs()), "No data",
                                "100%", "100%", renderElemId, false, true);

        fc.setChartXML(widgetData.getFusionChartXML());
        fc.add(new AttributeModifier("id", true, new Model(renderElemId)));
        fc.initializeRenderData();        
        widget.add(fc);


        widget.add(new BookmarkablePageLink("hintURL",
            extraData.drillDownUrl, extraData.getDrillDownParams()));

        // Only non-realtime charts get a server side refresh timer.
        if (extraData.chartType != WidgetChartType.REALTIME &&
            widgetData.getRefreshIntervalSeconds() > 0)
        {
            // The timer reads the bound model on each tick, so it charts whatever data is
            // currently bound to the widget.
            widget.add(new AbstractAjaxTimerBehavior(
                Duration.seconds(widgetData.getRefreshIntervalSeconds() *
                NON_REALTIME_CHART_REFRESH_FACTOR)) //make less frequent
            {
                @Override
                protected void onTimer(AjaxRequestTarget target)
                {
                    WidgetData modelObject = (WidgetData)widget.getModelObject();
                    modelObject.setDataRetrieved(false);

                    fc.updateData(target, modelObject.getFusionChartXML());
                }
            });
        }

        return widget;
    }

    /**
     * Maps the chart type to a Flash file name; for JavaScript charts the name is lower-cased and
     * its .swf suffix removed, e.g. PIE gives "Pie3D.swf" or "pie3d".
     */
    private String getChartFlashFilename(WidgetChartType chartType, boolean isJs)
    {
        String flashFile = null;
        switch (chartType)
        {
            case PIE:
                flashFile = "Pie3D.swf";
                break;
            case REALTIME:
                flashFile = "RealTimeLineDY.swf";
                break;
            case TOP_N:
                flashFile = "StackedBar3D.swf";
                break;
        }

        if (isJs)
            flashFile = flashFile.toLowerCase().replaceAll("\\.swf", "");

        return flashFile;
    }

}
