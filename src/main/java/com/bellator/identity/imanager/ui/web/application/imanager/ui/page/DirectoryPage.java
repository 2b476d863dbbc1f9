/*
 * Builds the directory management page. The constructor turns an optional message parameter into
 * an info message, lists every configured domain as a row of tabs, and adds a section for creating
 * a new directory. Domains come from the configuration service through a detachable model whose
 * load sorts them with DOMAIN_CUSTOM_COMPARATOR, and populateItem fills each row with the same
 * nine component ids, using placeholder tabs where a feature does not apply. The license decides
 * whether the new-directory section offers an edit tab or a refusal message, and the domain it
 * edits comes from createNewDirectory.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.common.util.NullComparator;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.DataObjectFactory;
import com.bellator.identity.common.data.Domain;
import com.bellator.identity.common.data.DomainController;
import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.control.AutoRegistrationFragment;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.control.DirectoryDeleteFragment;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.control.DirectoryEditTab;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.control.DirectoryImportTab;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.control.DirectoryStatusTab;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.control.EmptyTab;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.control.FileImportFragment;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.control.ImportScheduleFragment;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.control.MessagePanel;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.control.NewDirectoryEditTab;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseDirectoryPage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import wicket.AttributeModifier;
import wicket.PageParameters;
import wicket.markup.html.basic.Label;
import wicket.markup.html.list.ListItem;
import wicket.markup.html.list.ListView;
import wicket.model.IModel;
import wicket.model.LoadableDetachableModel;
import wicket.model.Model;
import wicket.model.PropertyModel;

@SuppressWarnings({"serial","rawtypes"})
@PageName(name = "DirectoryPage")
public class DirectoryPage
    extends
        BaseDirectoryPage
    implements
        Serializable {
    static final long serialVersionUID = 1L;
    // Key of the page parameter that holds a message; its value is tried first as a localization
    // key and is shown as given if the lookup throws.
    public static transient String PAGE_MSG = "page_message";

    // Orders domains for the list: the system domain compares as a fixed string instead of its
    // name, and the others compare by name; anything that is not a Domain is rejected with
    // IllegalArgumentException.
    private static transient Comparator DOMAIN_CUSTOM_COMPARATOR = new NullComparator()
    {
        @Override
        protected Comparable getComparableObject(
            Object obj) {

            if (!(obj instanceof Domain)) {
                throw new IllegalArgumentException(obj + " is not a Domain");
            }

            // With names "Beta" and "Alpha" plus a system domain, the keys are "Beta", "Alpha" and
            // "000000"; since '0' sorts before 'A', the order becomes system, Alpha, Beta.
            if (((Domain) obj).isSystemObject()) {
                return "000000";
            }
            return ((Domain) obj).getName();
        }
    };

    // Same as passing no parameters, so no message is shown.
    public DirectoryPage() {
        this(null);
    }

    public DirectoryPage(
        PageParameters pageParameters) {
        super(true, pageParameters);

        if (pageParameters != null && pageParameters.containsKey(PAGE_MSG)) {
            try
            {
                // If the lookup throws any exception, the raw parameter text is shown instead and
                // a warning is logged.
                info(getLocalizedString(pageParameters.getString(PAGE_MSG), null));
            }
            catch (Exception e)
            {
                getLog().warn("Localization failure: " + pageParameters.getString(PAGE_MSG));
                info(pageParameters.getString(PAGE_MSG));
            }
        }

        // Declared final so the anonymous model below can capture it; the service is fetched once
        // at construction, while the domains are read again on each load.
        final DataObjectConfigurationService cfgService = IManagerApplication.getIdentitySystemDomain(this).getDataObjectConfigurationService();

        // Loads and sorts the domain list once per load rather than once per row. On
        // ServiceException the error is logged and the empty list is returned, so the page renders
        // with no rows instead of failing.
        IModel listModel = new LoadableDetachableModel()
        {

            protected Object load() {
                List domains = new ArrayList();
                try {
                    domains = cfgService.getDomains().getDomains();
                // Sort domains before sending to ListView
                // Done here to avoid doing in ListView populateItem()
                // because it would sort it multiple times.
                    Collections.sort(domains, DOMAIN_CUSTOM_COMPARATOR);
                    DirectoryPage.this.getLog().debug("Domain count is " + domains.size());
                } catch (ServiceException e) {
                    DirectoryPage.this.getLog().error("Failed to read domains", e);
                }
                return domains;
            }
        };

        // Each row must add the ids the markup expects: name and the status, edit, import,
        // schedule, auto registration, file import, auth events import and delete panels. Both
        // branches add all nine, and they put an EmptyTab with an emptied class attribute wherever
        // a feature does not apply.
        ListView directories = new ListView("directory", listModel)
        {
            protected void populateItem(ListItem item) {
                Domain domain = (Domain) item.getModelObject();
    
                DirectoryPage.this.getLog().debug("Processing " + domain.getName());
                // Special handling for the system (local) domain
                if (domain.isSystemObject()) {
                    DirectoryPage.this.getLog().debug("Customize manual domain");
                    // The system row shows a localized name instead of the stored one and carries
                    // dojo:open="true"; other rows bind the domain's name property.
                    item.add(new Label("name", getLocalizer().getString("DirectoryPage.LOCAL_DIRECTORY_NAME", null))
                        .add(new AttributeModifier("dojo:open", true, new Model("true"))));

                    item.add(new DirectoryStatusTab("DirectoryStatusPanel", domain));

                    // Use this panel as a placeholder and not used
                    item.add(new EmptyTab("DirectoryEditPanel", null)
                        .add(new AttributeModifier("class", true, new Model(""))));

                    // Use this panel as a placeholder and not used
                    item.add(new EmptyTab("DirectoryImportPanel", null)
                        .add(new AttributeModifier("class", true, new Model(""))));

                    // Use this panel as a placeholder and not used
                    item.add(new EmptyTab("ImportSchedulePanel", null)
                        .add(new AttributeModifier("class", true, new Model(""))));

                    // Use this panel to populate the "automatic registration" tab
                    item.add(new AutoRegistrationFragment("AutoRegistrationPanel", "AutoRegistrationFragment"));
                    
                    // Use this panel to populate the CSV file import tab
                    item.add(new FileImportFragment("FileImportPanel", "FileImportFragmentCSV", domain));

                    // import auth events is not for local
                    item.add(new EmptyTab("importAuthEventsPanel", null)
                        .add(new AttributeModifier("class", true, new Model(""))));
                        
                    // no delete panel for manual
                    item.add(new EmptyTab("DirectoryDeletePanel", null)
                    .add(new AttributeModifier("class", true, new Model(""))));
                            
                } else {
                    // Regular directories get the edit, import and schedule tabs and a delete
                    // fragment, while automatic registration is offered only on the system row.
                    DirectoryPage.this.getLog().debug("Adding label and edit for " + domain.getName());
                    item.add(new Label("name", new PropertyModel(domain, "name")));
                    item.add(new DirectoryStatusTab("DirectoryStatusPanel", domain));
                    item.add(new DirectoryEditTab("DirectoryEditPanel", domain));
                    item.add(new DirectoryImportTab("DirectoryImportPanel", domain));
                    item.add(new ImportScheduleFragment("ImportSchedulePanel", "ImportScheduleFragment", domain));
                    item.add(new EmptyTab("AutoRegistrationPanel", null)
                        .add(new AttributeModifier("class", true, new Model(""))));

                    // The first controller is taken as the primary server, so the domain needs at
                    // least one controller or get(0) throws. Its type picks the file import
                    // variant: type 0 gets a placeholder and any other type gets the
                    // "FileImportFragment" markup, whereas the system row uses
                    // "FileImportFragmentCSV".
                    DomainController primaryDirectoryServer = (DomainController) domain.getControllers().get(0);
                    // No file import tab when the primary server is of type 0
                    if (primaryDirectoryServer.getType() == 0) {
                        item.add(new EmptyTab("FileImportPanel", null)
                            .add(new AttributeModifier("class", true, new Model(""))));

                        item.add(new EmptyTab("importAuthEventsPanel", null)
                            .add(new AttributeModifier("class", true, new Model(""))));
                            
                    } else {
                        item.add(new FileImportFragment("FileImportPanel", "FileImportFragment", domain));
                        
                        // The auth events import panel is a placeholder in every branch of
                        // populateItem.
                        item.add(new EmptyTab("importAuthEventsPanel", null)
                                .add(new AttributeModifier("class", true, new Model(""))));
                    }
                    item.add(new DirectoryDeleteFragment("DirectoryDeletePanel", "DirectoryDeleteFragment", domain));
                }

            }
        };
        // Rows are rebuilt on each render instead of reused, so the components match the freshly
        // loaded domain list.
        directories.setReuseItems(false);

        // Adds newDirEditPanel before the list itself is added to the page.
        addNewDirectorySection();

        add(directories);
    }

    // Fills the newDirEditPanel slot according to the license. When more directories are allowed,
    // it adds an edit tab over a fresh domain; otherwise it adds a localized refusal message. If
    // the license query throws ServiceException, nothing is added under that id and a localized
    // error is queued as an info message.
    private void addNewDirectorySection() {
        getLog().debug("Adding new directory");
        try
        {
            if (IManagerApplication.getIdentitySystemDomain(this).getIManager().getLicense()
                .isAdditionalDirectoriesAllowed())
            {
                Domain newDomain = createNewDirectory();
                add(new NewDirectoryEditTab("newDirEditPanel", newDomain));
            }
            else
            {
                // add message saying not allowed.
                add(new MessagePanel("newDirEditPanel",
                    getLocalizer().getString("applicationDomain.siteDomainRoot.constants.directoryUI.license.allowdirectory.false",
                        null)));
            }
        }
        catch (ServiceException e1)
        {
            getLog().error("Error", e1);
            info(getLocalizer().getString("applicationDomain.identitySystemDomainRoot.license.query.error", null));
        }
    }

    // Builds a new, blank domain named by the localized DirectoryPage.NEW_DIRECTORY_NAME string;
    // nothing here stores it.
    public Domain createNewDirectory() {
        return createDomain(getLocalizer().getString("DirectoryPage.NEW_DIRECTORY_NAME", null));
    }

    // Assembles an in-memory domain with an empty default domain, logins allowed, and two
    // controllers of type 1, the first acting as primary. Because the primary has type 1, the list
    // rows above would show this domain with the file import fragment rather than the placeholder.
    // The controller list comes from Arrays.asList, so it has a fixed size: elements can be
    // replaced but not added or removed.
    private Domain createDomain(
        String name) {

        DataObjectFactory dof = IManagerApplication.getIdentitySystemDomain(this).getDataObjectFactory();
        Domain modelDomain = dof.createDomain();
        modelDomain.setName(name);
        modelDomain.setDefaultDomain("");
        modelDomain.setAvailableForLogins(true);
        
        DomainController primaryDirectoryServer = dof.createDomainController();
        primaryDirectoryServer.setType(1);
        
        DomainController secondaryDirectoryServer = dof.createDomainController();
        secondaryDirectoryServer.setType(1);
        
        List controllers = Arrays.asList(new DomainController[] {primaryDirectoryServer, secondaryDirectoryServer });
        modelDomain.setControllers(controllers);

        return modelDomain;
    }

    // Answers true to the base page's feedback panel hook.
    protected boolean addFeedbackPanel() {
        return true;
    }

}
