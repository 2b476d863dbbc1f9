/*
 * Builds a machine summary page of five data views, each a DataViewPanel whose model reads its
 * column definitions from a localized JSON string and fetches one page of rows on request. Four
 * views run named reports through the report manager, and the datastore view runs a summarized
 * datastore query. All views share the date range and filters held in the machine inspector
 * workflow state, reached through getSrqParams, which reloads them when the transient field is
 * empty. Only the PageParameters constructor builds the views; the other constructor paths skip
 * customInit.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.common.data.SortDirection;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryException;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryResult;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.DatastoreQueryParameters;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.ReportQueryParameters;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.ReportQueryResult;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.SummaryReportQueryParameters;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.component.DataViewModel;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.component.DataViewPanel;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerDesktop360Page;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import wicket.PageParameters;
import wicket.markup.html.panel.Panel;

/**
 * Carries the same RoleAuthorization roles and permissions as the custom report list page.
 */
@RoleAuthorization(roles = {"ROLE_ADMIN", "ROLE_USER"}, permissions = {"RUDX", "RX"})
public class IManagerDesktop360Page extends BaseIManagerDesktop360Page {

    // Transient, so it is not serialized with the page; the data view callbacks read it through
    // getSrqParams, which reloads it from the workflow state when it is missing.
    private transient SummaryReportQueryParameters srqParams = null;

    public IManagerDesktop360Page() {
        this((PageParameters) null);
    }

    // customInit runs after the base page is built and adds the five views to it.
    public IManagerDesktop360Page( PageParameters pageParameters ) {
        super(true,pageParameters);
        customInit();
    }

    // This path does not call customInit, so none of the five views are created or added.
    public IManagerDesktop360Page( Class childContainerClass, boolean initialize, PageParameters pageParameters ) {
        super(initialize,pageParameters);
        if ( initialize ) {
            initializeContainer(childContainerClass,pageParameters);
        }
    }

    public void initializeContainer( Class childContainerClass, PageParameters pageParameters ) {
        super.initializePage(pageParameters);
        super.initializeContainer(childContainerClass,pageParameters);
    }

    private void customInit() {
        // Filled eagerly here; later callbacks go through getSrqParams instead of reading the
        // field directly.
        srqParams = (SummaryReportQueryParameters) IManagerApplication.getRequestDomain().getMachineInspectorWorkflowState().getQueryParameters();

        desktopView = new DataViewPanel("desktopView", new DataViewModel(null) {

            // The localized value must be JSON array text, or the JSONArray constructor throws
            // JSONException.
            public JSONArray getColumns() throws JSONException {
                return new JSONArray(getLocalizer().getString("DesktopView.columns", null));
            }

            // Runs the mi_activity report for the page and sort order held in viewState, and
            // stores the total count back in viewState.
            public List getData( DataViewPanel.DataViewState viewState ) {
                try {
                    ReportQueryParameters params = createQueryParameters(viewState);
                    params.setReportName("mi_activity");

                    // Report name, paging and sort come from params; the result carries both this
                    // page of rows and the total count.
                    ReportQueryResult rqResult = IManagerApplication.getIdentitySystemDomain().getReportManager().executeQuery(params);
                    viewState.setTotalRecords(rqResult.getTotalCount());

                    return rqResult.getData();
                } catch ( ManagerException mre ) {
                } catch ( QueryException qe ) {
                }
                // Reached whenever either exception is caught, giving the view no rows; the total
                // record count is then left unchanged.
                return (List) (Collections.EMPTY_LIST);
            }
        });
        addPanel(false, desktopView);

        hostView = new DataViewPanel("hostView", new DataViewModel(null) {
            public JSONArray getColumns() throws JSONException {
                return new JSONArray(getLocalizer().getString("HostView.columns", null));
            }

            @SuppressWarnings("unchecked")
            public List getData( DataViewPanel.DataViewState viewState ) {
                // Starts empty so a failed query still returns a list.
                List items = (List) Collections.EMPTY_LIST;
                try {
                    // setup query parameters object
                    ReportQueryParameters params = createQueryParameters(viewState);
                    params.setReportName("mi_activity_host");
                    ReportQueryResult rqResult = IManagerApplication.getIdentitySystemDomain().getReportManager().executeQuery(params);
                    items = rqResult.getData();
                    // The total across all pages, not the size of this page of rows, is recorded
                    // in viewState.
                    viewState.setTotalRecords(rqResult.getTotalCount());
                } catch ( QueryException qe ) {
                    LOG.warn("Error retrieving installed apps", qe);
                }
                return items;
            }
        });
        addPanel(false, hostView);

        datastoreView = new DataViewPanel("datastoreView", new DataViewModel(null) {
            public JSONArray getColumns() throws JSONException {
                return new JSONArray(getLocalizer().getString("DatastoreView.columns", null));
            }

            @SuppressWarnings("unchecked")
            public List getData( DataViewPanel.DataViewState viewState ) {
                List items = (List) Collections.EMPTY_LIST;
                try {
                    // Local copy obtained through getSrqParams, so a missing field is reloaded
                    // first.
                    SummaryReportQueryParameters srqParams = getSrqParams();
                    DatastoreQueryParameters params = new DatastoreQueryParameters();
                    params.setStartDate(srqParams.getStartDate());
                    params.setEndDate(srqParams.getEndDate());
                    params.setFilters(srqParams.getFilters());
                    // Requests the total count so setTotalRecords below has a value.
                    params.setWantTotalCount(true);
                    params.setNode(srqParams.getNode());
                    params.setSummarize(true);

                    // Datastore queries go through getDatastores rather than the report manager,
                    // and return a plain QueryResult.
                    QueryResult rqResult = IManagerApplication.getIdentitySystemDomain().getDatastores().executeQuery(params);
                    items = rqResult.getData();
                    viewState.setTotalRecords(rqResult.getTotalCount());
                } catch ( QueryException se ) {
                    LOG.warn("Error retrieving installed apps", se);
                }
                return items;
            }
        });
        addPanel(false, datastoreView);

        processView = new DataViewPanel("processView", new DataViewModel(null) {
            public JSONArray getColumns() throws JSONException {
                // Columns come from the DesktopApplicationView key, and rows from the
                // mi_activity_by_application report.
                return new JSONArray(getLocalizer().getString("DesktopApplicationView.columns", null));
            }

            @SuppressWarnings("unchecked")
            public List getData( DataViewPanel.DataViewState viewState ) {
                List items = (List) Collections.EMPTY_LIST;
                try {
                    ReportQueryParameters params = createQueryParameters(viewState);
                    params.setReportName("mi_activity_by_application");
                    ReportQueryResult rqResult = IManagerApplication.getIdentitySystemDomain().getReportManager().executeQuery(params);
                    items = rqResult.getData();
                    viewState.setTotalRecords(rqResult.getTotalCount());
                } catch ( QueryException se ) {
                    LOG.warn("Error retrieving desktop app activity", se);
                }
                return items;
            }
        });
        addPanel(false, processView);

        networkApplicationView = new DataViewPanel("networkApplicationView", new DataViewModel(null) {
            public JSONArray getColumns() throws JSONException {
                return new JSONArray(getLocalizer().getString("NetworkApplicationView.columns", null));
            }

            @SuppressWarnings("unchecked")
            public List getData( DataViewPanel.DataViewState viewState ) {
                List items = (List) Collections.EMPTY_LIST;
                try {
                    ReportQueryParameters params = createQueryParameters(viewState);
                    // Uses the app_activity report with the same paging, sort, date range and
                    // filters as the other report views.
                    params.setReportName("app_activity");
                    ReportQueryResult rqResult = IManagerApplication.getIdentitySystemDomain().getReportManager().executeQuery(params);
                    items = rqResult.getData();
                    viewState.setTotalRecords(rqResult.getTotalCount());
                } catch ( QueryException se ) {
                    LOG.warn("Error retrieving network app activity", se);
                }
                return items;
            }
        });
        addPanel(false, networkApplicationView);

    }

    // All five calls pass hidden as false, so every view starts visible; the flag is inverted
    // because setVisible takes a visible flag.
    private void addPanel( boolean hidden, Panel panel ) {
        add(panel);
        panel.setVisible(!hidden);
    }

    // Builds parameters for a single sort column in the view's direction, with a zero-based row
    // offset computed from the one-based page number; page 3 with 25 rows per page gives offset (3
    // - 1) * 25 = 50, followed by the page size 25.
    private ReportQueryParameters createQueryParameters( DataViewPanel.DataViewState viewState ) {
        ReportQueryParameters params = new ReportQueryParameters(new String[]{viewState.getSortColumnId()}, new SortDirection[]{viewState
                .isSortAscending() ? SortDirection.ASCENDING : SortDirection.DESCENDING}, (viewState.getCurrentPageNum() - 1)
                * viewState.getPageSize(), viewState.getPageSize(), null);

        // The date range and filters come from the shared workflow state, not from the view, so
        // srqParams is loaded first if missing.
        SummaryReportQueryParameters srqParams = getSrqParams();
        params.setStartDate(srqParams.getStartDate());
        params.setEndDate(srqParams.getEndDate());
        params.setFilters(srqParams.getFilters());

        return params;

    }

    // Lazily reloads the shared parameters when the transient field is null, as after the page is
    // deserialized; the same object is then reused until that happens again.
    private SummaryReportQueryParameters getSrqParams() {
        if ( srqParams == null ) {
            srqParams = (SummaryReportQueryParameters) IManagerApplication.getRequestDomain().getMachineInspectorWorkflowState().getQueryParameters();
        }
        return srqParams;
    }

}
