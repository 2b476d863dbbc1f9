/*
 * Builds the shared page frame for the web console: every page built through it gets a navigation
 * menu chosen by user role and session product, a logo, license and footer text, an optional
 * update notice, an optional analytics script, and header JavaScript naming the product and the
 * active page. Each constructor runs initPage after the base constructor, and initPage reads its
 * data from the system and session domains of IManagerApplication. Subclasses that pass
 * caller=true also get the base initializeContainer run afterwards. getNavigationPanel picks fixed
 * MenuItem trees for role 600 and a localized JSON menu for any other role. getNavigationPageName
 * maps detail pages through PAGE_TO_NAVPAGE_MAP to the menu entry that should appear active.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.google.common.collect.Lists;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.backend.service.SystemConfigurationService;
import com.bellator.identity.common.data.ApplianceConfiguration;
import com.bellator.identity.common.data.License;
import com.bellator.identity.common.data.LicensedProducts;
import com.bellator.identity.common.data.Role;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.Product;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.component.MenuItem;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.component.MenuPanel;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.control.EmptyTab;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.administration.eventlog.EventLogBetaPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.administration.eventlog.EventLogResourceChartsBetaPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.administration.eventlog.EventLogSupportLogsBetaPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.administration.licensing.LicensingStatusBetaPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.administration.licensing.LicensingUpdateLicenseBetaPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.stratusphere.diagnostics.IManagerDiagnosticsDetailedViewsBetaPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.stratusphere.diagnostics.IManagerDiagnosticsIndividualViewsBetaPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.stratusphere.diagnostics.IManagerDiagnosticsSummaryViewsBetaPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.stratusphere.inventory.IManagerInventoryApplicationsBetaPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.stratusphere.inventory.IManagerInventoryMachinesBetaPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.stratusphere.inventory.IManagerInventorySubnetsBetaPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.stratusphere.inventory.IManagerInventoryUsersBetaPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.stratusphere.overview.OverviewBetaPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerTemplatePage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.util.IManagerPageUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wicket.AttributeModifier;
import wicket.Component;
import wicket.PageParameters;
import wicket.behavior.StringHeaderContributor;
import wicket.markup.html.WebMarkupContainer;
import wicket.markup.html.panel.Panel;
import wicket.model.Model;

public class IManagerTemplatePage extends BaseIManagerTemplatePage {

    /**
     * Inline bootstrap script that initPage adds to the page header only when the appliance
     * configuration reports FullStory active. If the chosen window namespace is already taken, it
     * logs a console message and stops. Otherwise it queues API calls made before the remote
     * script loads, and inserts that script asynchronously before the first existing script tag.
     */
    private static final String FULLSTORY_JS =
            "window['_fs_debug'] = false; " +
                    "window['_fs_host'] = 'fullstory.com'; " +
                    "window['_fs_org'] = 'YOUR_FULLSTORY_ORG'; " +
                    "window['_fs_namespace'] = 'FS'; " +
                    "(function(m,n,e,t,l,o,g,y){ " +
                    "if (e in m) {if(m.console && m.console.log) { m.console.log('FullStory namespace conflict. Please set window[\"_fs_namespace\"].');} return;} " +
                    "g=m[e]=function(a,b,s){g.q?g.q.push([a,b,s]):g._api(a,b,s);};g.q=[]; " +
                    "o=n.createElement(t);o.async=1;o.src='https://'+_fs_host+'/s/fs.js'; " +
                    "y=n.getElementsByTagName(t)[0];y.parentNode.insertBefore(o,y); " +
                    "g.identify=function(i,v,s){g(l,{uid:i},s);if(v)g(l,v,s)};g.setUserVars=function(v,s){g(l,v,s)};" +
                    "g.event=function(i,v,s){g('event',{n:i,p:v},s)}; " +
                    "g.shutdown=function(){g(\"rec\",!1)};g.restart=function(){g(\"rec\",!0)}; " +
                    "g.consent=function(a){g(\"consent\",!arguments.length||a)}; " +
                    "g.identifyAccount=function(i,v){o='account';v=v||{};v.acctId=i;g(o,v)}; " +
                    "g.clearUserCookie=function(){}; " +
            "})(window,document,window['_fs_namespace'],'script','user');";


    /**
     * Request parameter whose value is a localization key, not message text; initPage looks the
     * key up and shows the localized string as a warning.
     */
    private static final String PARAMETER_WARNING = "pagemsg";

    /**
     * Maps detail, edit and delete pages to the menu page that represents them, and only
     * getNavigationPageName reads it; a page class that is not a key is its own navigation page.
     * It is filled once, when the class loads, by an instance initializer on an anonymous HashMap
     * subclass, and as a static field it is shared by every page instance.
     */
    static transient Map<Class, Class> PAGE_TO_NAVPAGE_MAP = new HashMap<Class, Class>(){
        {
            // IManager Custom Reports
            put(IManagerArchivedReportListPage.class, IManagerCustomReportListPage.class);
            put(IManagerCustomReportNewPage.class, IManagerCustomReportListPage.class);
            put(IManagerCustomReportEditPage.class, IManagerCustomReportListPage.class);
            put(IManagerCustomReportsNotAuthorizedPage.class, IManagerCustomReportListPage.class);
            put(IManagerReportCategoryListPage.class, IManagerCustomReportListPage.class);
            put(IManagerReportCategoryNewPage.class, IManagerCustomReportListPage.class);
            put(IManagerReportCategoryEditPage.class, IManagerCustomReportListPage.class);
            // FIT Assessment
            put(AssessmentApplicationDetailsPage.class, AssessmentInspectorHomePage.class);
            put(AssessmentConfigurationClustersPage.class, AssessmentInspectorHomePage.class);
            put(AssessmentMachineActivityPage.class, AssessmentInspectorHomePage.class);
            put(AssessmentMachineConfigurationPage.class, AssessmentInspectorHomePage.class);
            put(AssessmentVDIFitPage.class, AssessmentInspectorHomePage.class);
            put(AssessmentTrendAnalysisPage.class, AssessmentInspectorHomePage.class);
            put(AssessmentResourceUtilizationPage.class, AssessmentInspectorHomePage.class);
            put(AssessmentUserDetailsPage.class, AssessmentInspectorHomePage.class);
            put(AssessmentReportsActivityPage.class, AssessmentInspectorHomePage.class);
            // inspection reports
            put(AssessmentVDIUXPage.class, IManagerDiagnosticsSummaryViewsBetaPage.class);
            put(InspectorHostActivityPage.class, IManagerDiagnosticsSummaryViewsBetaPage.class);
            put(IManagerMachineInspectorActivityPage.class, IManagerDiagnosticsSummaryViewsBetaPage.class);
            put(InspectorApplicationDetailsPage.class, IManagerDiagnosticsSummaryViewsBetaPage.class);
            put(InspectorUserDetailsPage.class, IManagerDiagnosticsSummaryViewsBetaPage.class);
            put(IManagerDatastoreInspectorPage.class, IManagerDiagnosticsSummaryViewsBetaPage.class);
            put(IManagerMachineInspectorTopConsumersPage.class, IManagerDiagnosticsSummaryViewsBetaPage.class);
            put(IManagerMachineInspectorTrendAnalysisPage.class, IManagerDiagnosticsSummaryViewsBetaPage.class);
            put(IManagerDesktop360Page.class, IManagerDiagnosticsSummaryViewsBetaPage.class);
            put(IManagerNetworkMapPage.class, IManagerDiagnosticsSummaryViewsBetaPage.class);
            put(IManagerDetailAuditPage.class, IManagerDiagnosticsSummaryViewsBetaPage.class);
            put(IManagerApplicationReportPage.class, IManagerDiagnosticsSummaryViewsBetaPage.class);
            put(InspectionReportsActivityPage.class, IManagerDiagnosticsSummaryViewsBetaPage.class);
            put(IManagerMachineInspectorDisplayProtocolPage.class, IManagerDiagnosticsSummaryViewsBetaPage.class);

            // inventory pages (machines, asset groups)
            put(IManagerAssetEditPage.class, IManagerInventoryMachinesBetaPage.class);
            put(IManagerAssetNewPage.class, IManagerInventoryMachinesBetaPage.class);
            put(IManagerAssetDeletePage.class, IManagerInventoryMachinesBetaPage.class);
            put(IManagerAssetGroupListPage.class, IManagerInventoryMachinesBetaPage.class);
            put(IManagerAssetGroupNewPage.class, IManagerInventoryMachinesBetaPage.class);
            put(IManagerAssetGroupEditPage.class, IManagerInventoryMachinesBetaPage.class);
            put(IManagerAssetGroupDeletePage.class, IManagerInventoryMachinesBetaPage.class);
            put(IManagerAssetsInGroupListPage.class, IManagerInventoryMachinesBetaPage.class);

            // Users
            put(IManagerUserEditPage.class, IManagerInventoryUsersBetaPage.class);
            put(IManagerUserNewPage.class, IManagerInventoryUsersBetaPage.class);
            put(IManagerUserInvitePage.class, IManagerInventoryUsersBetaPage.class);
            put(IManagerUserDeletePage.class, IManagerInventoryUsersBetaPage.class);
            put(IManagerUserGroupListPage.class, IManagerInventoryUsersBetaPage.class);
            put(IManagerUserGroupNewPage.class, IManagerInventoryUsersBetaPage.class);
            put(IManagerUserGroupEditPage.class, IManagerInventoryUsersBetaPage.class);
            put(IManagerUserGroupDeletePage.class, IManagerInventoryUsersBetaPage.class);
            put(IManagerUsersInGroupListPage.class, IManagerInventoryUsersBetaPage.class);

            // Application
            put(IManagerApplicationListPage.class, IManagerInventoryApplicationsBetaPage.class);
            put(ApplicationEditPage.class, IManagerInventoryApplicationsBetaPage.class);
            put(ApplicationNewPage.class, IManagerInventoryApplicationsBetaPage.class);
            put(IManagerApplicationDeletePage.class, IManagerInventoryApplicationsBetaPage.class);

            // Subnet
            put(IManagerSubnetNewPage.class, IManagerInventorySubnetsBetaPage.class);
            put(IManagerSubnetEditPage.class, IManagerInventorySubnetsBetaPage.class);
            put(IManagerSubnetDeletePage.class, IManagerInventorySubnetsBetaPage.class);

            // policy pages
            put(IManagerPolicyNewPage.class, IManagerPolicyListPage.class);
            put(IManagerPolicyEditPage.class, IManagerPolicyListPage.class);
            put(IManagerPolicyDeletePage.class, IManagerPolicyListPage.class);
            put(PolicyProtocolsPage.class, IManagerPolicyListPage.class);
            // Policy snapshot deletion points to the snapshot list rather than the policy list;
            // the time window, service level and station pages below each point to their own list
            // page.
            put(IManagerPolicySnapshotDeletePage.class, IManagerPolicySnapshotListPage.class);
            put(IManagerTimeWindowNewPage.class, IManagerTimeWindowListPage.class);
            put(IManagerTimeWindowEditPage.class, IManagerTimeWindowListPage.class);
            put(IManagerTimeWindowDeletePage.class, IManagerTimeWindowListPage.class);
            put(IManagerServiceLevelNewPage.class, IManagerServiceLevelListPage.class);
            put(IManagerServiceLevelEditPage.class, IManagerServiceLevelListPage.class);
            put(IManagerServiceLevelDeletePage.class, IManagerServiceLevelListPage.class);
            put(IManagerStationNewPage.class, IManagerStationListPage.class);
            put(IManagerStationEditPage.class, IManagerStationListPage.class);
            put(IManagerStationGroupNewPage.class, IManagerStationListPage.class);
            put(IManagerStationGroupEditPage.class, IManagerStationListPage.class);
            put(IManagerStationGroupListPage.class, IManagerStationListPage.class);

            //Check List
            put(CheckListPage.class, ApplianceConfigPage.class);

        }
    };

    /**
     * No param constructor
     */
    public IManagerTemplatePage(){
        // Delegates with null PageParameters, which initPage accepts: no warning message is shown
        // in that case.
        this((PageParameters)null);
    }

    /**
     * Constructor with page parameters
     *
     * @param parameters page parameters
     */
    public IManagerTemplatePage(final PageParameters parameters){
        // initPage runs only after the base constructor returns, so it adds its components after
        // the base setup and then configures the inherited owner, customFooter and message fields
        // if they exist.
        super(true,parameters);
        initPage(parameters);
    }

    /**
     * Constructor for subclasses
     * @param childContainerClass class of the child
     * @param caller should call initializeContainer?
     * @param parameters page parameters
     */
    public IManagerTemplatePage(Class childContainerClass, boolean caller, PageParameters parameters){
        // The caller flag goes to the base constructor and also decides whether container setup
        // runs here, after initPage has added the navigation panel and header contributions. The
        // call goes straight to the superclass version, so the override below is not used on this
        // path.
        super(caller, parameters);
        initPage(parameters);
        if (caller) {
            super.initializeContainer(childContainerClass, parameters);
        }
    }

    /**
     * A call through this override repeats base page initialization before container setup, while
     * the three-argument constructor bypasses it.
     */
    @Override
    public void initializeContainer(Class childContainerClass, PageParameters parameters) {
        super.initializePage(parameters);//need to call the code second time because it might have been further
        super.initializeContainer(childContainerClass, parameters);
        // overriding for the second invocation - possibly with more refined "active" page (more tabs...)
    }

    /**
     * Initialize the page before initializeContainer is called
     */
    private void initPage(PageParameters parameters) {
        // fullstory stuff if configured
        SystemConfigurationService scs = IManagerApplication.getIdentitySystemDomain(this).getSystemConfigurationService();
        // If reading the configuration fails, the error is only logged at debug level; appCfg
        // stays null and the analytics script is skipped, so page construction continues.
        ApplianceConfiguration appCfg = null;
        try {
            appCfg = scs.getConfiguration();
        } catch (Exception e) {
            getLog().debug("Error getting ApplianceConfiguration.");
        }

        if (appCfg != null && appCfg.isFullStoryActive()) {
            // The script sits in a CDATA block hidden by JavaScript comments, so it stays valid in
            // both HTML and XHTML parsing. The same wrapper is used for the page variables at the
            // end of this method.
            add(new StringHeaderContributor("<script type=\"text/javascript\" version=\"1.0\"><!--/*--><![CDATA[/*><!--*/\n" + FULLSTORY_JS + "\n/*-->]]>*/</script>\n"));
        }

        if (parameters != null && parameters.containsKey(PARAMETER_WARNING)) {
            // For example, pagemsg=X shows the localized string for key X as a Wicket warning
            // feedback message.
            warn(getLocalizedString(parameters.getString(PARAMETER_WARNING), null));
        }

        // Runs the post-authentication step of IManagerPageUtil for the current user and this page
        // before any menu, logo or header component is added.
        IManagerPageUtil.doPostAuth(getAuthenticatedUser(), this);

        // navigation panel
        add(getNavigationPanel("navPanel"));

        // logo image
        WebMarkupContainer logo = new WebMarkupContainer("logo");
        // The src attribute comes from a model evaluated when the page renders, so getLogoImage
        // reads the product the session has at render time, not the one it had at construction.
        logo.add(new AttributeModifier("src", true, new Model() {
            private static final long serialVersionUID = 1L;

            @Override
            public final Object getObject(Component component) {
                return getLogoImage();
            }
        }));
        add(logo);

        // license info
        String licenseInfo = "";
        // Builds the owner text in steps. A marketplace license uses AWS_LICENSE, an evaluation
        // license TRIAL_LICENSE, and any other license LICENSED_TO with the organization name;
        // LICENSE_NOT_FOR_RESALE is appended whenever the license is not resellable. For example,
        // a non-resellable evaluation license yields the trial text directly followed by the
        // not-for-resale text. An exception keeps whatever text was built up to that point, which
        // may still be empty.
        try {
            License license = IManagerApplication.getIdentitySystemDomain(this).getIManager().getLicense();
            if (license.isAwsMarketplace()) {
                licenseInfo = getLocalizedString("AWS_LICENSE", null);
            } else {
                if (license.isEvaluation()) {
                    licenseInfo = getLocalizedString("TRIAL_LICENSE", null);
                } else {
                    licenseInfo = getLocalizedString("LICENSED_TO", new Object[] {license.getOrganization()});
                }
            }
            if (!license.isResellable()) {
                licenseInfo += getLocalizedString("LICENSE_NOT_FOR_RESALE", null);
            }
        } catch (Exception e) {
        }
        // owner is an inherited label that may be absent; when present it shows the license text,
        // which is empty if the lookup failed before any text was assigned.
        if (owner != null) {
            owner.setModel(new Model(licenseInfo));
        }

        if (customFooter != null) {
            getLog().debug("Setting up customFooter label component");
            // The text comes from the custom properties of the system domain under CUSTOM_FOOTER;
            // a missing or empty value hides the label completely instead of rendering it blank.
            String customFooterText = IManagerApplication.getIdentitySystemDomain().getCustomProperties().getProperty("CUSTOM_FOOTER");
            if (customFooterText != null && !customFooterText.isEmpty()) {
                //Remove any quotes that may exist in the property file
                customFooterText = customFooterText.replaceAll("^\"", "");
                customFooterText = customFooterText.replaceAll("\"$", "");
                customFooter.setModel(new Model(customFooterText));
            } else {
                getLog().debug("No custom footer: " + customFooterText);
                customFooter.setVisible(false);
            }
        } else {
            getLog().debug("No customFooter label component");
        }

        // appliance message
        if (message != null) {
            // Starts empty, so the label renders nothing when no updates are available.
            String headerMessage = "";
            // Only the isUpdatesAvailable flag decides whether the notice appears; the version is
            // fetched just for the debug log.
            if (IManagerApplication.getIdentitySystemDomain().getApplianceInformation().isUpdatesAvailable()) {
                getLog().debug("Updates available: " + IManagerApplication.getIdentitySystemDomain().getApplianceInformation().getVersion());
                headerMessage = getLocalizedString("IManagerTemplatePage.updatesAvailable", null);
            }
            message.setModel(new Model(headerMessage));
            message.setEscapeModelStrings(false); // message is rendered as html
        }

        // Sets two page-level JavaScript globals: gProduct, from the toString value of the session
        // product, and activePage, the simple name of the runtime class. A subclass therefore
        // reports its own name, e.g. var activePage = 'OverviewBetaPage';
        String onLoadJS = "var gProduct = '" + IManagerApplication.getSessionDomain().getProduct().toString() + "';";
        onLoadJS += "var activePage = '" + this.getClass().getSimpleName() + "';";

        add(new StringHeaderContributor("<script type=\"text/javascript\" version=\"1.0\"><!--/*--><![CDATA[/*><!--*/\n" + onLoadJS + "\n/*-->]]>*/</script>\n"));
    }

    // remember menu details and construct them only once

	transient List<MenuItem> fitMenus = Arrays.asList(
		new MenuItem(AssessmentDashboardPage.class, Arrays.asList(
			new MenuItem(AssessmentDashboardPage.class),
			new MenuItem(AssessmentInspectorHomePage.class))),
    		new MenuItem(IManagerInventoryMachinesBetaPage.class, Arrays.asList(
	    		new MenuItem(IManagerInventoryMachinesBetaPage.class),
	    		new MenuItem(IManagerInventoryUsersBetaPage.class),
	    	    	new MenuItem(IManagerInventoryApplicationsBetaPage.class))),
    		new MenuItem(IManagerCustomReportListPage.class),
    		new MenuItem(InspectorNewPage.class)
    		);

    /**
     * Administrator menu for STRATUSPHERE_UX. It holds the overview, three diagnostics views, four
     * inventory pages including subnets, custom reports and the new-inspector page. Its submenus
     * are copied into ArrayLists, unlike the fixed-size lists that fitMenus passes.
     */
    transient List<MenuItem> UXMenus = Arrays.asList(
	      new MenuItem(OverviewBetaPage.class),
	      new MenuItem(IManagerDiagnosticsIndividualViewsBetaPage.class, new ArrayList<MenuItem>(Arrays.asList(
			new MenuItem(IManagerDiagnosticsIndividualViewsBetaPage.class),
			new MenuItem(IManagerDiagnosticsDetailedViewsBetaPage.class),
			new MenuItem(IManagerDiagnosticsSummaryViewsBetaPage.class)))),
		new MenuItem(IManagerInventoryMachinesBetaPage.class, new ArrayList<MenuItem>(Arrays.asList(
			new MenuItem(IManagerInventoryMachinesBetaPage.class),
			new MenuItem(IManagerInventoryUsersBetaPage.class),
			new MenuItem(IManagerInventoryApplicationsBetaPage.class),
			new MenuItem(IManagerInventorySubnetsBetaPage.class)))),
    		new MenuItem(IManagerCustomReportListPage.class),
    		new MenuItem(InspectorNewPage.class)
    		);

    /**
     * Administrator menu for STRATUSPHERE_FIT_SERVER. Its third group starts with the same four
     * pages as the administration submenu. It then adds the license request and change log pages
     * instead of the directory, upgrade and license-dependent entries.
     */
    transient List<MenuItem> freeFitMenus = Arrays.asList(
    		new MenuItem(CheckListPage.class, Arrays.asList(
				new MenuItem(CheckListPage.class),
				new MenuItem(IManagerCustomReportListPage.class))),
			new MenuItem(IManagerInventoryMachinesBetaPage.class, Arrays.asList(
				new MenuItem(IManagerInventoryMachinesBetaPage.class),
				new MenuItem(IManagerInventoryUsersBetaPage.class),
				new MenuItem(IManagerInventoryApplicationsBetaPage.class))),
			new MenuItem(OverviewPage.class, Arrays.asList(
				new MenuItem(OverviewPage.class),
				new MenuItem(ApplianceConfigPage.class),
				new MenuItem(AuditDataAdministrationPage.class),
				new MenuItem(IManagerDriverPropertiesPage.class),
				new MenuItem(IManagerLicenseRequestPage.class),
				new MenuItem(IManagerChangeLogListPage.class)
    		)));

    /**
     * Navigation panel looks at the role of the logged in user to determine which panel to show
     *
     * @param markupId
     * @return Panel containing the appropriate navigation menu for the current role
     */
    protected Panel getNavigationPanel(String markupId){
        // Without a user or a role no menu applies, so an EmptyTab with the same markup id fills
        // the slot.
        if(getAuthenticatedUser() == null || getAuthenticatedUser().getRole() == null){
            // there is no role
            return new EmptyTab(markupId);
        }

        Role currentRole = getAuthenticatedUser().getRole();
		// The product comes from the session, not from the user, so the same administrator sees
		// different menus after the session product changes.
		Product product = IManagerApplication.getSessionDomain().getProduct();
        if (getLog().isDebugEnabled())
            getLog().debug("Product is : " + product.toString() + ", role: " + currentRole.getName());
		
        // During a preview, menus are chosen for the classic product the session used before the
        // preview. For example, STRATUSPHERE_PREVIEW with STRATUSPHERE_UX as the last classic
        // product gets the UX menus.
        if (product != null && product == Product.STRATUSPHERE_PREVIEW) { // this is a preview, get the previous (not the current) product
            product = IManagerApplication.getSessionDomain().getLastClassicProduct();
            if (getLog().isDebugEnabled()) {
               getLog().debug("Returning from preview, previous product is: " + product);
            }
        }

        // Only role id 600 receives the fixed MenuItem trees. Every other id, including 101, goes
        // to getUserMenuPanel, which builds the menu from localized JSON.
        switch(currentRole.getId()){
	        case 600:
		     	return getAdminMenuPanel(markupId,product);
	        default:
	            return getUserMenuPanel(markupId,product,currentRole);
        }
    }

    private Panel getAdminMenuPanel(String markupId, Product product){
		if(getLog().isTraceEnabled()){
			getLog().trace("getAdminMenuPanel, markupId " + markupId + ", product " + product);
		}
        // Four products have admin menus, and any other product falls through to an EmptyTab.
        // ADMINISTRATION rebuilds its list on every call because it depends on license and
        // appliance state, while the other three reuse this instance's fields.
        switch(product){
        case STRATUSPHERE_FIT:
            return new MenuPanel(markupId, fitMenus);
        case STRATUSPHERE_UX:
            return new MenuPanel(markupId, UXMenus);
        case ADMINISTRATION:
            return new MenuPanel(markupId, getAdminstrationMenu());
        case STRATUSPHERE_FIT_SERVER:
            return new MenuPanel(markupId, freeFitMenus);
        }
        return new EmptyTab(markupId);
    }

    private Panel getUserMenuPanel(String markupId, Product product, Role role){
    	// Defaults to an empty JSON array, so a role other than 101 on a product other than
    	// STRATUSPHERE_UX gets a MenuPanel with no entries rather than an EmptyTab.
    	String jsonMenu = "[]";
    	// Role 101 gets the dashboard menu whatever the product. For other roles only
    	// STRATUSPHERE_UX has a menu, and the demo or user variant is chosen by whether demo
    	// customization is on.
    	if (role.getId() == 101){
    		jsonMenu = getLocalizedString("UX.Dashboard.menu", null);
    	} else {
	        switch(product){
				case STRATUSPHERE_UX:
					if ( IManagerApplication.getIdentitySystemDomain().isDemoCustomizationOn()){
						jsonMenu = getLocalizedString("UX.Demo.menu", null);
					} else {
						jsonMenu = getLocalizedString("UX.User.menu", null);
					}
				break;
        }
    	}
        return new MenuPanel(markupId, jsonMenu);
    }

    private List<MenuItem> getAdminstrationMenu() {
        // Entries keep insertion order, so the optional license-dependent page lands between the
        // driver properties page and the VM directory page.
        List<MenuItem> subMenu = new ArrayList<MenuItem>();
        subMenu.add(new MenuItem(OverviewPage.class));
        subMenu.add(new MenuItem(ApplianceConfigPage.class));
        subMenu.add(new MenuItem(AuditDataAdministrationPage.class));
        subMenu.add(new MenuItem(IManagerDriverPropertiesPage.class));
        try {
            // The extra properties page appears only when the licensed products include
            // PROFILE_UNITY. If reading the license throws ServiceException, a warning is logged
            // and the menu is built without that page.
            if (IManagerApplication.getIdentitySystemDomain().getIManager().getLicense().getLicensedProducts().contains(LicensedProducts.PROFILE_UNITY)) {
                subMenu.add(new MenuItem(IManagerPupPropertiesPage.class));
            }
        } catch (ServiceException e) {
            getLog().warn("Failed to check for ProU license", e);
        }
        subMenu.add(new MenuItem(IManagerVMDirectoryPage.class));
        subMenu.add(new MenuItem(DirectoryPage.class));
        subMenu.add(new MenuItem(UpgradesPage.class));
        
        // The station group always holds the station list. The policy, snapshot, time window and
        // service level pages are appended only when the appliance reports policy support, giving
        // either one or five entries.
        List<MenuItem> stationPageList = Lists.newArrayList(new MenuItem(IManagerStationListPage.class));
        if( IManagerApplication.getIdentitySystemDomain().getApplianceInformation().isPolicyAvailable()   ){
        	stationPageList.addAll(
        		Arrays.asList(
        				new MenuItem(IManagerPolicyListPage.class),
        				new MenuItem(IManagerPolicySnapshotListPage.class),
        				new MenuItem(IManagerTimeWindowListPage.class),
        				new MenuItem(IManagerServiceLevelListPage.class)  	
        		)
        	);
        	
        }
        
        // Seven top-level groups, each headed by the page that is also the first entry of its
        // submenu; the first two submenus are the lists built above. Arrays.asList returns a
        // fixed-size list backed by the array.
        List<MenuItem> administrationMenus = Arrays.asList(new MenuItem(OverviewPage.class, subMenu),
        		new MenuItem(IManagerStationListPage.class, stationPageList),
        		new MenuItem(AssessmentProfileVDIUXPage.class, Arrays.asList(
        				new MenuItem(AssessmentProfileVDIUXPage.class), 
        				new MenuItem(AssessmentProfileVDIFitPage.class))),
        		new MenuItem(IManagerInventoryMachinesBetaPage.class, Arrays.asList(
        				new MenuItem(IManagerInventoryMachinesBetaPage.class),
        				new MenuItem(IManagerInventoryUsersBetaPage.class),
        				new MenuItem(IManagerInventoryApplicationsBetaPage.class),
        				new MenuItem(IManagerInventorySubnetsBetaPage.class))),
        		new MenuItem(IManagerAlertsListPage.class, Arrays.asList(
        				new MenuItem(IManagerAlertsListPage.class),
        				new MenuItem(AlertsConfigurationPage.class))),
        		new MenuItem(EventLogBetaPage.class, Arrays.asList(
        				new MenuItem(EventLogBetaPage.class),
        				new MenuItem(EventLogSupportLogsBetaPage.class),
        				new MenuItem(EventLogResourceChartsBetaPage.class))),
        		new MenuItem(LicensingStatusBetaPage.class, Arrays.asList(
        				new MenuItem(LicensingStatusBetaPage.class),
        				new MenuItem(LicensingUpdateLicenseBetaPage.class),
        				new MenuItem(LicensingRecoverLicenseBetaPage.class)))
        );
        return administrationMenus;
    }


    /**
     *
     * Figures out the name of the navigation page for the current page.
     * Sub pages are mapped to the page that represents them in the menu.
     *
     * @return String representing the active page
     */
    public String getNavigationPageName() {
        // Looks up the runtime page class once, so mappings are not followed in a chain. For
        // example, IManagerAssetEditPage maps to IManagerInventoryMachinesBetaPage, and the method
        // returns "IManagerInventoryMachinesBetaPage". An unmapped class such as OverviewBetaPage
        // returns its own simple name.
        Class clazz = getPage().getClass();
        if (PAGE_TO_NAVPAGE_MAP.containsKey(clazz)) {
            clazz = PAGE_TO_NAVPAGE_MAP.get(clazz);
        }
        return clazz.getSimpleName();
    }

    /**
     * Every imanager-ui page uses this logo, though it can be extended.
     * @return logo
     */
    protected String getLogoImage() {
    	// Chosen at each call from the session product, which is why the logo model in initPage
    	// calls this at render time. Only ADMINISTRATION gets the alternate image, and every other
    	// product gets the default.
    	Product product = IManagerApplication.getSessionDomain().getProduct();

    	switch(product){
    	case ADMINISTRATION:
    		return "/vscenter/img/lwl.logo.jpg"; // LWL Logo
    	default:
       		return "/vscenter/img/logo.jpg"; // default logo

    	}
        
    }
}
