package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.Node;
import com.bellator.identity.common.reporting.Report;
import com.bellator.identity.common.reporting.ReportField;
import com.bellator.identity.common.reporting.ReportParameterFactory;
import com.bellator.identity.common.reporting.ReportResult;
import com.bellator.identity.common.reporting.ReportSortParameter;
import com.bellator.identity.common.reporting.ReportSortParameterFactory;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.application.base.ui.button.AjaxSubmitHandler;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.ApplicationSummary;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.NetworkMapGraphGenerator;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.ReportQueryParameters;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.filter.ReportFieldFilter;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.charting.graph.GraphObject;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.charting.graph.NetworkMapFusionChartGraphXmlGenerator;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseMachineMapCriteriaForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.ReportWorkflowState;

import edu.uci.ics.jung.graph.Graph;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import wicket.ajax.AjaxRequestTarget;
import wicket.markup.html.form.Form;
import wicket.model.BoundCompoundPropertyModel;
import wicket.model.IModel;

/**
 * Draws the network map of one machine: the machines that connected to it and the machines it
 * connected to, over the report workflow's date range and trusted network, optionally for one
 * protocol only. At most "maxNodes" machines are drawn on each side, the busiest first.
 */
public class MachineMapCriteriaForm
    extends BaseMachineMapCriteriaForm
{
    /** Report listing the sources of connections, and the one listing their destinations. */
    private static final String SOURCE_REPORT_NAME = "source_activity";
    private static final String DESTINATION_REPORT_NAME = "destination_activity";

    public MachineMapCriteriaForm(String componentName, IModel model)
    {
        super(componentName, model, false);
        // The criteria must be the model before initializeForm, so that the container bound
        // controls (machine, protocol, labels) bind to them.
        setModel(new BoundCompoundPropertyModel(new MachineMapCriteria()));
        initializeForm();

        drawMap.setSubmitHandler(new AjaxSubmitHandler() {

            public void onSubmit(AjaxRequestTarget target, Form form)
            {
                // Clears messages from an earlier submit first, so an old error does not stay next
                // to a newly drawn map.
                target.appendJavascript(TNTFeedbackPanel.clearFeedBackPanelJS());
                MachineMapCriteria criteria = (MachineMapCriteria) getModelObject();
                // Without a machine the map has no centre. The error is shown and neither report
                // runs.
                if (criteria.getTargetMachine() == null)
                {
                    target.appendJavascript(TNTFeedbackPanel.getFeedbackPanelErrorJS(
                            getLocalizedString("MachineMapCriteriaForm.noMachine", null)));
                    return;
                }
                try
                {
                    // A failure in either report or in building the XML leaves the current map
                    // unchanged. It shows a generic error, and the exception is logged with its
                    // cause.
                    network_map.updateData(target, createMapXml(criteria.getTargetMachine(), criteria.getProtocol()));
                }
                catch (Exception e)
                {
                    getLog().error("Failed to draw the network map", e);
                    target.appendJavascript(TNTFeedbackPanel.getFeedbackPanelErrorJS(
                            getLocalizedString("ERROR_GETTING_DATA", null)));
                }
            }

            // Shows the same generic message as a failed draw, not the detail of what went wrong.
            public void onError(AjaxRequestTarget target, Form form)
            {
                target.appendJavascript(TNTFeedbackPanel.getFeedbackPanelErrorJS(
                        getLocalizedString("ERROR_GETTING_DATA", null)));
            }
        });
    }

    /**
     * Runs the source and destination reports for the machine and turns them into the map's chart
     * XML.
     */
    @SuppressWarnings("deprecation")
    private String createMapXml(Node targetMachine, String protocol) throws ServiceException
    {
        // Holds exactly two results, the source report's and then the destination report's.
        List<ReportResult> results = new ArrayList<ReportResult>(2);
        // The generator reads the source rows first and the destination rows second.
        results.add(runMapReport(SOURCE_REPORT_NAME, ReportField.DESTINATION_ASSET_ID, targetMachine, protocol));
        // Each report is filtered on the opposite end of the connection. The source rows are those
        // whose destination is the machine, and the destination rows are those whose source is the
        // machine.
        results.add(runMapReport(DESTINATION_REPORT_NAME, ReportField.SOURCE_ASSET_ID, targetMachine, protocol));

        // Both result sets go into one graph, with the chosen machine as its centre node.
        Graph<GraphObject<Node>, GraphObject<ApplicationSummary>> graph =
                new NetworkMapGraphGenerator(targetMachine).generateGraph(results);
        return new NetworkMapFusionChartGraphXmlGenerator(targetMachine).generateGraphXml(graph);
    }

    /**
     * Runs the named report under the report workflow's parameters, restricted to connections whose
     * given end is the machine, busiest partners first, first page only.
     */
    private ReportResult runMapReport(String reportName, ReportField machineField, Node targetMachine, String protocol)
        throws ServiceException
    {
        Report report = IManagerApplication.getIdentitySystemDomain(this).getReportManager().getReport(reportName);
        // The workflow's query parameters, such as the date range, are applied first. The machine
        // and protocol filters below are then added to the report's parameter list.
        IManagerApplication.getIdentitySystemDomain(this).getReportManager().updateReportQueryParameters(
                report, (ReportQueryParameters) getReportWorkflowState().getQueryParameters());

        // The machine is matched by its numeric id, boxed to an Integer for the equals parameter.
        report.getParameters().getParameters().add(
                ReportParameterFactory.createEqualsReportParameter(machineField, Integer.valueOf(targetMachine.getId())));
        // "any", null or an unknown choice gives null, so no protocol filter is added and every
        // protocol is counted.
        Integer protocolId = getProtocolId(protocol);
        if (protocolId != null)
        {
            report.getParameters().getParameters().add(
                    ReportParameterFactory.createEqualsReportParameter(ReportField.PROTOCOL_ID, protocolId));
        }
        // The descending connection-count sort together with page 1 is what keeps only the busiest
        // partners. How many rows that is depends on the report's page size.
        report.setSortParameters(new ReportSortParameter[] {
                ReportSortParameterFactory.createDescendingReportSortParameter(ReportField.CONNECTION_COUNT)});
        report.setPage(1);

        return IManagerApplication.getIdentitySystemDomain(this).getReportingService().runReport(report);
    }

    /**
     * The IP protocol number for the protocol choice; null for "any".
     */
    private static Integer getProtocolId(String protocol)
    {
        // The match is case-sensitive, so "TCP" falls through to null, which means any protocol.
        if ("tcp".equals(protocol))
        {
            // 6, 17 and 1 are the standard IP protocol numbers for TCP, UDP and ICMP.
            return Integer.valueOf(6);
        }
        else if ("udp".equals(protocol))
        {
            return Integer.valueOf(17);
        }
        else if ("icmp".equals(protocol))
        {
            return Integer.valueOf(1);
        }
        return null;
    }

    /**
     * Read on each call, so each report run sees the workflow state current at submit time.
     */
    private ReportWorkflowState getReportWorkflowState()
    {
        return IManagerApplication.getRequestDomain(this).getReportWorkflowState();
    }

    /**
     * The map criteria as bean properties, so the bound model can reach them by property name.
     * The source and destination machine are those the report workflow is filtered on, i.e. the
     * ends of the connection whose application activity is listed; empty when not filtered.
     */
    public static class MachineMapCriteria
        implements Serializable
    {
        private static final long serialVersionUID = 1L;

        /**
         * Stays null until a machine is chosen, and drawMap refuses to run while it is null.
         */
        private Node targetMachine = null;
        /**
         * The default "any" adds no protocol filter until another protocol is picked.
         */
        private String protocol = "any";

        public Node getTargetMachine()
        {
            return targetMachine;
        }

        public void setTargetMachine(Node targetMachine)
        {
            this.targetMachine = targetMachine;
        }

        public String getProtocol()
        {
            return protocol;
        }

        public void setProtocol(String protocol)
        {
            this.protocol = protocol;
        }

        /**
         * Read-only: with no setter, the bound model can only display this value.
         */
        public String getSourceMachine()
        {
            return getFilteredMachine(ReportField.SOURCE_ASSET_ID);
        }

        public String getDestinationMachine()
        {
            return getFilteredMachine(ReportField.DESTINATION_ASSET_ID);
        }

        private static String getFilteredMachine(ReportField machineField)
        {
            // The class is static and holds no form reference, so the filters come from the
            // current request's workflow state.
            List<ReportFieldFilter> filters = IManagerApplication.getRequestDomain().getReportWorkflowState().getFilters();
            if (filters != null)
            {
                for (ReportFieldFilter filter : filters)
                {
                    ReportField[] fields = filter.getProcessedFieldName();
                    // Only a filter on exactly this one field counts, and the first one found
                    // wins. Filters over several fields are ignored.
                    if (fields != null && fields.length == 1 && fields[0] == machineField)
                    {
                        return filter.getDisplayValue();
                    }
                }
            }
            // An empty string rather than null, so the label renders blank.
            return "";
        }
    }
}
