/*
 * Builds the station edit page's live status panel for the gateway selected in the request's
 * workflow: a mode label, the status rollup and its time, and a table of component statuses sorted
 * by name. On the first render the table and mode come from the status last cached on the gateway.
 * Later loads, and each click of the refresh link, ask the health service through getGWStatus,
 * which writes the result back onto the gateway and saves it. The firstRender flag, cleared in
 * onAfterRender, chooses between these two sources, and getMode turns a status into the mode text.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.common.util.NullComparator;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.ApplianceComponentStatusV2;
import com.bellator.identity.common.data.ApplianceStatusV2;
import com.bellator.identity.common.data.DefaultApplianceStatusV2;
import com.bellator.identity.common.data.Gateway;
import com.bellator.identity.common.ui.web.application.base.domain.DomainAwareWebRequestCycle;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.root.IManagerRequestDomainRoot;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerStationEditPage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import wicket.AttributeModifier;
import wicket.Component;
import wicket.PageParameters;
import wicket.RequestCycle;
import wicket.ajax.AjaxRequestTarget;
import wicket.ajax.IAjaxCallDecorator;
import wicket.ajax.calldecorator.AjaxCallDecorator;
import wicket.extensions.ajax.markup.html.IndicatingAjaxLink;
import wicket.markup.html.WebMarkupContainer;
import wicket.markup.html.basic.Label;
import wicket.markup.html.list.ListItem;
import wicket.markup.html.list.ListView;
import wicket.model.BoundCompoundPropertyModel;
import wicket.model.IModel;
import wicket.model.LoadableDetachableModel;
import wicket.model.Model;
import wicket.util.string.Strings;

public class IManagerStationEditPage extends BaseIManagerStationEditPage {

    /**
     * NO and YES are matched case-insensitively against the status's state and inline fields in
     * getMode.
     */
    private static final String NO = "No";
    private static final String YES = "Yes";
    private static final String MODE_ENFORCE = "enforce";
    /**
     * Selects the cached gateway status for the first table load. Because the field is transient,
     * it is false after the page is deserialized, so a restored page loads live status
     * immediately.
     */
    private transient boolean firstRender = true;

        /**
         * This comparator sorts status items by their component name.
         */
        private static transient Comparator STATUS_ITEM_COMPARATOR = new NullComparator() {
            // Any element that is not an ApplianceComponentStatusV2 stops the sort with
            // IllegalArgumentException.
            protected Comparable getComparableObject(final Object obj) {
                if(!(obj instanceof ApplianceComponentStatusV2)) {
                    throw new IllegalArgumentException(obj + " is not a ApplianceComponentStatus");
                }
                return ((ApplianceComponentStatusV2)obj).getName();
            }
        };

    public IManagerStationEditPage() {
        this((PageParameters)null);
    }

    public IManagerStationEditPage(final PageParameters pageParameters) {
        super(true, pageParameters);
        // initPage must run after the base constructor because it uses inherited components such
        // as stationStatusRollup and stationName.
        initPage();
    }

    /**
     * Unlike the one-argument constructor, this one never calls initPage, so a page built this way
     * has no status panel or refresh link.
     */
    public IManagerStationEditPage(final Class childContainerClass, final boolean initialize, final PageParameters pageParameters) {
        super(initialize, pageParameters);
        if(initialize) initializeContainer(childContainerClass, pageParameters);
    }

    @Override
    public void initializeContainer(final Class childContainerClass, final PageParameters pageParameters) {
        super.initializePage(pageParameters);
        super.initializeContainer(childContainerClass, pageParameters);
    }

    private void initPage() {
        // The selected gateway is captured in a final local because the status model and the
        // refresh link keep using it on later requests.
        IManagerRequestDomainRoot requestRoot = (IManagerRequestDomainRoot)((DomainAwareWebRequestCycle)RequestCycle.get()).getDomainModel().getRequestDomainRoot();
        final Gateway aGW = requestRoot.getGatwayWorkflowStation().getSelectedGateway();

        // Shows Unknown until the status model loads and replaces this label's model with
        // getMode's text.
        final Label gwMode = new Label("mode", "Unknown");
        // Components that the refresh link re-renders need markup ids so they can be replaced in
        // the Ajax response.
        gwMode.setOutputMarkupId(true);
        stationStatusRollup.setOutputMarkupId(true);
        stationStatusRollupTime.setOutputMarkupId(true);

        // System stations may not be renamed
        stationName.setEnabled(!aGW.isSystemObject());

        WebMarkupContainer detailStatusDiv = new WebMarkupContainer("gwStatusDetail");
        WebMarkupContainer detailStatusTable = new WebMarkupContainer("statusTable");
        detailStatusDiv.add(detailStatusTable);
        detailStatusTable.setOutputMarkupId(true);
        // Reloads after each detach, so every render after the first asks the health service
        // again.
        IModel statusItems = new LoadableDetachableModel() {
            protected Object load() {
                getLog().debug("FirstLoad: " + firstRender);
                ApplianceStatusV2 appStatus = null;

                if(firstRender) {
                    getLog().debug("Returning empty list for Status Items");
                    // A null cached value falls through to the empty list below.
                    appStatus = aGW.getLastStatusUpdateDetails();
                } else {
                    appStatus = getGWStatus(aGW.getId());
                }
                // Setting the mode here keeps the mode label in step with the status the table
                // shows.
                gwMode.setModel(new Model(getMode(appStatus)));
                // A missing status or missing component list gives an empty table instead of an
                // error.
                if(appStatus == null || appStatus.getComponentStatuses() == null) {
                    return new ArrayList();
                } else {
                    // A collection that is already a List is sorted in place, reordering the
                    // status object's own collection; any other collection is copied, and the
                    // sorted copy is returned.
                    Collection statusItemList = appStatus.getComponentStatuses().getApplianceComponentStatusV2Collection();
                    if(!(statusItemList instanceof List)) {
                        // If it's not already a List, make it one
                        statusItemList = new ArrayList(statusItemList);
                    }
                    // Now sort
                    Collections.sort((List)statusItemList, STATUS_ITEM_COMPARATOR);
                    getLog().debug("Status Item Count: " + statusItemList.size());

                    return statusItemList;
                }
            }
        };
        ListView statusItemRows = new ListView("statusItems", statusItems) {
            protected void populateItem(final ListItem item) {
                ApplianceComponentStatusV2 statusItem = (ApplianceComponentStatusV2)item.getModelObject();
                String details = statusItem.getDetails();

                Label name = new Label("itemName", statusItem.getName());
                Label status = new Label("itemStatus", statusItem.getStatus());
                // Case-sensitive substring test: a status of "NOT OK" gets the statusError class,
                // while "no" does not.
                if(statusItem.getStatus().contains("NO"))
                    status.add(new AttributeModifier("class", true, new Model("statusError")));
                // Escape the text, then render line breaks as markup
                Label detail = new Label("itemDetails", Strings.escapeMarkup(details).toString().replace("\n", "<br />"));
                // Escaping is turned off only because the text was escaped above. The only
                // unescaped markup is the inserted line breaks. For example, "a<b\nc" renders as
                // "a&lt;b<br />c".
                detail.setEscapeModelStrings(false);

                item.add(name);
                item.add(status);
                item.add(detail);
            }
        };
        detailStatusTable.add(statusItemRows);

        // Every component in this list is re-rendered on each refresh click, which is why each had
        // its output markup id set above.
        final List<Component> ajaxStatusComps = new ArrayList();
        ajaxStatusComps.add(gwMode);
        ajaxStatusComps.add(stationStatusRollup);
        ajaxStatusComps.add(stationStatusRollupTime);
        ajaxStatusComps.add(detailStatusTable);
        // The detail table is passed both as the container whose model a click replaces and as the
        // details container.
        final IndicatingAjaxLink link = createStatusUpdateLink(aGW.getId(), stationStatusRollup, gwMode, ajaxStatusComps, detailStatusTable, detailStatusTable);

        add(gwMode);
        add(link);
        add(detailStatusDiv);
    }

    /**
     * Never returns null: a null reply or a ServiceException gives a new DefaultApplianceStatusV2.
     * A non-null reply is also cached on the gateway, so the next first render of this page starts
     * from it.
     */
    private  ApplianceStatusV2 getGWStatus(final int gwId)  {
            try {
                ApplianceStatusV2 gwStatus = IManagerApplication.getIdentitySystemDomain(this).getIManagerHealthService().getGatewayHealthStatus(gwId);
                if(gwStatus == null) {
                    gwStatus = new DefaultApplianceStatusV2();
                    getLog().warn("Error getting GW status for id: " + gwId + ". Returning empty status");
                } else {
                    try {
                        // Cache the most recent status in the Gateway object
                        Gateway gw = (Gateway)IManagerApplication.getIdentitySystemDomain(this).getGatewayManager().get(gwId);
                        gw.setLastStatusUpdateSummary(gwStatus.getGeneralStatus());
                        gw.setLastStatusUpdateDetails(gwStatus);
                        gw.setLastStatusUpdateTime(new Date());

                        // Must explicitly signal not to be audited on save
                        gw.getTransientValues().put("lwlSkipAuditOnSave", Boolean.TRUE);

                        // Saving persists the cached status. A ManagerException from the lookup or
                        // the save is only logged, and the fetched status is still returned.
                        IManagerApplication.getIdentitySystemDomain(this).getGatewayManager().save(gw);
                    } catch (ManagerException e) {
                        getLog().warn("Failed to update station status", e);
                    }
                }

                return gwStatus;
            } catch(ServiceException se) {
                getLog().warn("Error getting gw status", se);
                return new DefaultApplianceStatusV2();
            }
    }

    /**
     * On click the link fetches status once and swaps the models of the detail container, mode
     * label, rollup label and rollup time. It then adds each component in ajaxComps to the Ajax
     * response, so only those re-render; aGW here is the gateway id.
     */
    private IndicatingAjaxLink createStatusUpdateLink(final int aGW,
                               final Label gwStatus,
                               final Label gwMode,
                               final List<Component> ajaxComps,
                               final WebMarkupContainer gwStatusContainer,
                               final WebMarkupContainer gwStatusDetailsContainer) {
        final IndicatingAjaxLink aLink = new IndicatingAjaxLink("gatewayStatusRefresh") {
            public void onClick(final AjaxRequestTarget reqTarget) {
                ApplianceStatusV2 appStatus = getGWStatus(aGW);
                BoundCompoundPropertyModel statusModel = new BoundCompoundPropertyModel(appStatus);
                gwStatusContainer.setModel(statusModel);
                gwMode.setModel(new Model(getMode(appStatus)));
                // An empty component list is shown as the error message; otherwise the summary
                // depends on the general status.
                if(appStatus.getComponentStatuses().getApplianceComponentStatusV2Collection().isEmpty()) {
                    gwStatus.setModel(new Model(getLocalizer().getString("TrustedNetworkPage.ERROR_GETTING_STATUS", null)));
                } else {
                    // Only a general status exactly equal to "OK" gives the OK summary; any other
                    // value, such as "ok" or "WARN", gives the warning text.
                    gwStatus.setModel(new Model(appStatus.getGeneralStatus().equals("OK") ? getLocalizer().getString("TrustedNetworkPage.GW_SUMMARY_OK", null) : getLocalizer().getString("TrustedNetworkPage.GW_SUMMARY_WARNING", null)));
                }
                gwMode.setModel(new Model(getMode(appStatus)));

                // Update the time with the current time
                stationStatusRollupTime.setModel(new Model(new Date()));
                // Components not in this list keep their old markup in the browser.
                for(Component comp : ajaxComps) {
                    reqTarget.addComponent(comp);
                }
            }
            // Returns a decorator that leaves the generated Ajax call script unchanged.
            protected IAjaxCallDecorator getAjaxCallDecorator() {
                                return new AjaxCallDecorator() {};
                        }
        };
        return aLink;
    }

    /**
     * Builds the mode text from a localized base mode followed by inline and state suffixes, each
     * added only when its field is non-null. For example, mode "ENFORCE", inline "no" and state
     * null give the enforcing text followed by the out-of-band text.
     */
    private String getMode(final ApplianceStatusV2 appStatus) {
           // Set the GW Mode
        String mode =  getLocalizer().getString("TrustedNetworkPage.TN_MODE_UNKNOWN", null) ;
        // A null status yields only the unknown text. A null mode with inline or state set still
        // gets those suffixes, appended after the unknown text.
        if(appStatus != null) {
            if(appStatus.getMode() != null) {
                // Any non-null mode other than enforce, in any letter case, counts as auditing.
                if(appStatus.getMode().equalsIgnoreCase("enforce")) {
                    mode =  getLocalizer().getString("TrustedNetworkPage.TN_MODE_ENFORCING", null);
                } else {
                    mode =  getLocalizer().getString("TrustedNetworkPage.TN_MODE_AUDITING", null);
                }
            }
            if(appStatus.getInline() != null) {
                if(appStatus.getInline().equalsIgnoreCase(YES)) {
                    mode = mode + getLocalizer().getString("TrustedNetworkPage.TN_MODE_INLINE", null);
                } else {
                    mode = mode + getLocalizer().getString("TrustedNetworkPage.TN_MODE_OUTOFBAND", null);
                }
            }
            if(appStatus.getState() != null) {
                // Any non-null state other than no, in any letter case, counts as stateful.
                if(appStatus.getState().equalsIgnoreCase(NO)) {
                    mode = mode + getLocalizer().getString("TrustedNetworkPage.TN_MODE_STATELESS", null);
                } else {
                    mode = mode + getLocalizer().getString("TrustedNetworkPage.TN_MODE_STATEFUL", null);
                }
            }
        }
        return mode;
    }

    /**
     * Clears the flag after the first render, so later loads of the status model query the health
     * service.
     */
    protected void onAfterRender() {
        firstRender = false;
    }

}
