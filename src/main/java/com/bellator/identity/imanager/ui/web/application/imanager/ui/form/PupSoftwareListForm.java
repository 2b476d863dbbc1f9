/*
 * Offers the ProfileUnity agent license key and the agent software as downloads. The licenseKey
 * link builds a key file from the stored license and the portal's AD group, then streams it as the
 * response. Once loadSoftwareComponents gives the agent table its list, the table renders a single
 * row. That row shows the agent name, a version read from the installed RPM or a localized
 * default, a download link and details. The download link streams the agent from a ProfileUnity
 * URL built from a localized setting.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.common.util.RuntimeUtil;
import com.bellator.identity.common.data.License;
import com.bellator.identity.common.data.ProfileUnityLicenseConverter;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BasePupSoftwareListForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.util.IManagerPageUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

import wicket.RequestCycle;
import wicket.markup.html.WebMarkupContainer;
import wicket.markup.html.basic.Label;
import wicket.markup.html.form.SubmitLink;
import wicket.markup.html.list.ListItem;
import wicket.markup.html.list.ListView;
import wicket.model.IModel;
import wicket.model.Model;
import wicket.request.target.resource.ResourceStreamRequestTarget;
import wicket.util.resource.StringResourceStream;
import wicket.util.resource.UrlResourceStream;

/**
 * FormComponent listing the ProfileUnity agent software with its download and license key links.
 */

public class PupSoftwareListForm extends BasePupSoftwareListForm {

    /**
     * Starts with an empty model, so no agent row renders until loadSoftwareComponents sets its
     * list.
     */
    private ListView agentTable;
    

    /**
     * Constructor.
     */
    public PupSoftwareListForm (String componentName, IModel model) {
        super(componentName, model);                             
        add(new SubmitLink("licenseKey") {
            protected void onSubmit() {
                try {
                    String adGroup = "";
                    
                    DataObjectConfigurationService daoConfService = IManagerApplication.getIdentitySystemDomain(this).getDataObjectConfigurationService(); 
                    // The portal's group and the license are read fresh on each click of the link.
                    adGroup = daoConfService.getPortal().getProfileUnityActiveDirectoryGroup();
                    License license = daoConfService.getLicense();
                    
                    String totalLicenseString = new ProfileUnityLicenseConverter().convertLicenseWithGroup(license, adGroup);

                    // If the total license string does not contain carriage return(s) then add them
                    if(totalLicenseString.indexOf(13) == -1){
                        totalLicenseString = totalLicenseString.replace("\n", "\r\n");
                    }
                    
                    // Setting the request target makes the response the key file, under the
                    // localized file name, instead of the re-rendered page.
                    ResourceStreamRequestTarget target = new ResourceStreamRequestTarget(new StringResourceStream(totalLicenseString));
                    target.setFileName(PupSoftwareListForm.this.getLocalizedString("PupSoftwareListForm.AgentKeyFileName", null));
                    RequestCycle.get().setRequestTarget(target);
                } catch(Exception e) {
                    getLog().warn("Unable to get ProfileUnity Pro agent license key", e);
                    // Any failure is logged and shown as a warning, and the page renders as usual.
                    warn(PupSoftwareListForm.this.getLocalizedString("PupSoftwareListForm.AgentKeyError", null));
                }
            }
        });

        agentTable = new ListView("pupAgents", new Model()) {
            protected void populateItem(ListItem item) {
                // Localized default, kept when the RPM query gives no output or throws.
                String latestVersion = PupSoftwareListForm.this.getLocalizedString("PupSoftwareListForm.WindowsAgent.version", null);
                
                StringBuffer out = new StringBuffer();
                StringBuffer error = new StringBuffer();
                boolean wait = true;

                // get the agent version from the RPM
                String command = "rpm -q --queryformat '%{VERSION}' lwl-profileunity-ui";
                try {
                    RuntimeUtil.executeCommand(command, null, out, error, wait);
                    // Any non-empty output replaces the default as it stands; empty output keeps
                    // the localized version.
                    if (out.length() > 0)
                        latestVersion = out.toString();
                } catch (Exception e) {
                    getLog().warn("Failed to get ProU version", e);
                }
                
                // Final so the download link's anonymous class can use it for the file name and
                // for the warning.
                final String agentName = PupSoftwareListForm.this.getLocalizedString("PupSoftwareListForm.WindowsAgent.name", null);
                String componentDetails = PupSoftwareListForm.this.getLocalizedString("PupSoftwareListForm.WindowsAgent.details", null);
                item.add(new Label("pupAgentName", agentName));
                item.add(new Label("pupAgentVersion", latestVersion));
                WebMarkupContainer downloadPanel = new WebMarkupContainer("pupAgentDownload");
                item.add(downloadPanel);


                SubmitLink pupAgentLink = new SubmitLink("pupAgentDownloadLink") {
                    protected void onSubmit() {
                        ResourceStreamRequestTarget target = PupSoftwareListForm.this.getDownloadTarget(agentName, false);
                        // A null target means the URL could not be built; getDownloadTarget has
                        // already posted an error, and this adds a file-not-found warning naming
                        // the agent.
                        if(target != null) {
                            RequestCycle.get().setRequestTarget(target);
                        } else {
                            warn(PupSoftwareListForm.this.getLocalizedString("PupSoftwareListForm.FileNotFound", new Object[] {agentName}));
                        }
                    }
                };

                // The link text is the part after the first dot, so a name "x.y.z" shows "y.z";
                // with no dot, indexOf gives -1 and the whole name is shown.
                Label pupAgentLinkText = new Label("pupAgentDownloadLinkText", agentName.substring(agentName.indexOf('.') + 1));
                downloadPanel.add(pupAgentLink);
                pupAgentLink.add(pupAgentLinkText);

                item.add(new Label("pupAgentDetails", componentDetails));
            }
        };
        add(agentTable);
    }

    public void loadSoftwareComponents() {
        // The single element only makes the list view build one row; populateItem never reads it.
        agentTable.setList(Arrays.asList(new String[]{"dummy"}));
    }

    /**
     * Builds a stream target for the agent at the ProfileUnity URL derived from the localized URL
     * setting and names the download agentFileName. A malformed URL posts an error and yields
     * null.
     */
    private ResourceStreamRequestTarget getDownloadTarget(String agentFileName, boolean isMSI) {
        try {
            String url = IManagerPageUtil.getProfileUnityUrl(getPage(), getLocalizedString("PupSoftwareListForm.WindowsAgent.URL", null), true);
            ResourceStreamRequestTarget target = new ResourceStreamRequestTarget(new UrlResourceStream(new URL(url)));
            target.setFileName(agentFileName);
            return target;
        } catch (MalformedURLException e) {
            error(getLocalizedString("PupSoftwareListForm.Agent.DownloadFailed", null));
            return null;
        }
    }
}
