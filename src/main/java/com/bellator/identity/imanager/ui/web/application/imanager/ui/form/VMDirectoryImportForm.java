/*
 * Renders the manual-import form for one virtual management system and reports import progress by
 * polling the import service. The constructor seeds an options bean from the saved schedule job's
 * group attribute and binds it as the form model. It also attaches a dormant timer behavior and an
 * Ajax submit handler. Submitting calls initiateImport, wakes the timer and unhides the importing
 * icon. Each timer tick rewrites the status label, and on ERROR or COMPLETE the timer suspends
 * itself and hides the icon again. The icon's DOM id, made from this prefix and the VMS id, ties
 * the server-side markup to the client-side class toggles.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.data.StorableJob;
import com.bellator.identity.common.data.VirtualMachineGroupType;
import com.bellator.identity.common.data.VirtualManagementSystem;
import com.bellator.identity.common.data.VirtualManagementSystemImportState;
import com.bellator.identity.common.data.VirtualManagementSystemImportStatus;
import com.bellator.identity.common.data.VirtualManagementSystemType;
import com.bellator.identity.common.ui.web.application.base.ui.button.TNTAjaxSubmitHandler;
import com.bellator.identity.imanager.backend.service.VirtualManagementSystemImportService;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.converter.DateToStringConverter;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.component.AbstractDormantTimerBehavior;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseVMDirectoryImportForm;

import java.io.Serializable;

import wicket.AttributeModifier;
import wicket.ajax.AjaxRequestTarget;
import wicket.markup.html.form.Form;
import wicket.model.BoundCompoundPropertyModel;
import wicket.model.Model;
import wicket.util.time.Duration;

public class VMDirectoryImportForm extends BaseVMDirectoryImportForm {
    /**
     * Joined with the VMS id to give the importing icon a DOM id shared by the AttributeModifier
     * and both JavaScript snippets that add or remove the 'hidden' class, so the three must stay
     * in step.
     */
    private static final String IMPORTING_ICON_MARKUP_ID_PREFIX = "ImportingIcon_";

    /**
     * Written with the serialized page state, so the VMS is still present after the page is restored.
     */
    private VirtualManagementSystem vms;

    /**
     * Backing bean for the form's BoundCompoundPropertyModel; its defaults are changed in the
     * constructor only by the schedule job's group attribute.
     */
    private transient VMSImportOptions model = new VMSImportOptions();

        // Update the import status every 15 seconds
    private AbstractDormantTimerBehavior statusUpdateBehavior = null;

    public VMDirectoryImportForm(String componentName, VirtualManagementSystem vms) {
        super(componentName, new Model(), false);

        this.vms = vms;

        setModel(new BoundCompoundPropertyModel(model));

        StorableJob job = vms.getImportScheduleJob();
        if (job != null) {
            // The schedule job stores the group type as an enum ordinal in text form. If that
            // number equals FOLDER.ordinal(), folder grouping is preselected; any other number
            // selects resource grouping. A non-numeric value makes parseInt throw out of the
            // constructor.
            Object attr = job.getAttributes().get("VM_GROUP_ENUM_ID");
            if (attr != null) {
                model.setGroupSourceFolder(
                    Integer.parseInt(attr.toString()) == VirtualMachineGroupType.FOLDER.ordinal()
                );
            }
        }

        initializeForm();
        groupOptions.add(includeGroups);
        groupOptions.add(groupSource);

        // XenServer 4.x hides the grouping controls, and the submit handler also forces
        // includeGroups off for this type and for Nutanix Prism.
        if (vms.getType() == VirtualManagementSystemType.XENSERVER_4X ) {
            groupOptions.setVisible(false);
        }

        // Output markup ids let Ajax responses re-render the status label. The AttributeModifier
        // then overrides the icon's id with the prefix-plus-VMS-id value the scripts look up.
        setOutputMarkupId(true);
        dirImportStatus.setOutputMarkupId(true);
        importingIcon.setOutputMarkupId(true);
        importingIcon.add(new AttributeModifier("id", true, new Model(IMPORTING_ICON_MARKUP_ID_PREFIX + vms.getId())));

        add (statusUpdateBehavior =
                    new AbstractDormantTimerBehavior( Duration.seconds(15)) {
             @Override
             protected void onTimer(AjaxRequestTarget target) {
                // Status text depends on the state. ERROR gives "Error. " plus the service
                // message, or the VMS's stored last status when the message is null. COMPLETE
                // gives the processed VM and group counts. Any other state gives "Import in
                // progress." with the start time when known, plus the running counts. A missing
                // service or a null status leaves the label empty.
                VirtualManagementSystem vms = VMDirectoryImportForm.this.vms;
                String lastImportStatus = "";
                VirtualManagementSystemImportService vmsImportService =
                        IManagerApplication.getIdentitySystemDomain(VMDirectoryImportForm.this).getVmsImportService();
                if (vmsImportService != null) {
                    try {
                        VirtualManagementSystemImportStatus status = vmsImportService.getImportStatus(vms.getId());
                        if (status != null) {
                            if (status.getState() == VirtualManagementSystemImportState.ERROR) {
                                lastImportStatus = "Error. ";
                                if (status.getMessage() != null) {
                                    lastImportStatus += status.getMessage();
                                }
                                else {
                                    lastImportStatus += vms.getLastImportStatus();
                                }

                                // Stop update processing
                                stopTimer(target);
                            }
                            else if (status.getState() == VirtualManagementSystemImportState.COMPLETE) {
                                lastImportStatus = "Import completed. ";
                                lastImportStatus += " Processed " + status.getNodesProcessedFromVirtualManagementSystem()
                                    + " VMs and "
                                    + status.getGroupsProcessedFromVirtualManagementSystem()
                                    + " groups";

                                // Stop update processing
                                stopTimer(target);

                            }
                            else {
                                lastImportStatus = "Import in progress.";
                                if (status.getStartTime() != null) {
                                    lastImportStatus += " Start time - "
                                          + DateToStringConverter.INSTANCE.convert(status.getStartTime(), null).toString();
                                }
                                lastImportStatus += " Processed " + status.getNodesProcessedFromVirtualManagementSystem()
                                    + " VMs and "
                                    + status.getGroupsProcessedFromVirtualManagementSystem()
                                    + " groups";
                            }
                        }
                    }
                    catch (Exception e) {
                        // Any exception from the service is logged and shown as a generic message;
                        // the timer is not suspended here, so the next tick tries again.
                        getLog().error("Error reading import status for " + vms.getName(),
                                    e);
                        lastImportStatus = "Error reading status";
                    }
                }
                // The label gets a new model and is added to the target on every tick so the
                // browser receives the fresh text.
                dirImportStatus.setModel(new Model(lastImportStatus));
                target.addComponent(dirImportStatus);
             }

             // Suspending the behavior stops further ticks until a later submit calls activate
             // again; the appended script hides the icon on the client without re-rendering it.
             private void stopTimer(AjaxRequestTarget target) {
                statusUpdateBehavior.suspend();
                // Make the 'importing' icon invisible
                target.appendJavascript("dojo.html.addClass($('"
                        + IMPORTING_ICON_MARKUP_ID_PREFIX + VMDirectoryImportForm.this.vms.getId() + "'), 'hidden');");

             }
            }
        );

        importSubmit.setSubmitHandler(new TNTAjaxSubmitHandler() {
                @Override
                public void onSubmit(AjaxRequestTarget target, Form form) {
                    try {
                        getLog().debug("Importing " + vms.getName());
                        info ("Importing " + vms.getName());
                        // getModelObject returns the bean bound to this form, so forcing
                        // includeGroups off below changes the form's own model state.
                        VMSImportOptions model = (VMSImportOptions) getModelObject();

                        VirtualMachineGroupType vmGroupType = null;

                        if (vms.getType() == VirtualManagementSystemType.XENSERVER_4X
                            || vms.getType() == VirtualManagementSystemType.NUTANIX_PRISM) {
                            model.includeGroups = false;
                        }

                        // vmGroupType stays null when groups are excluded, and initiateImport
                        // receives that null.
                        if (model.isIncludeGroups()) {
                            vmGroupType = (model.isGroupSourceFolder() ? VirtualMachineGroupType.FOLDER : VirtualMachineGroupType.RESOURCE );
                        }

                        VirtualManagementSystemImportService importService =
                                IManagerApplication.getIdentitySystemDomain(VMDirectoryImportForm.this).getVmsImportService();

                        // The timer is activated only after initiateImport returns without an
                        // exception. If the service is unavailable, only a warning is shown and
                        // neither the timer nor the icon changes.
                        if (importService != null) {
                            importService.initiateImport(vms.getId(), vmGroupType, model.isPushPolicies());
                            statusUpdateBehavior.activate(target);
                            dirImportStatus.setModel(new Model("Starting import from " + vms.getName()));
                            target.addComponent(dirImportStatus);

                            // Make the 'importing' icon visible
                            target.appendJavascript("dojo.html.removeClass($('"
                                    + IMPORTING_ICON_MARKUP_ID_PREFIX + vms.getId() + "'), 'hidden');");
                        }
                        else {
                            warn("Unable to access import service");
                        }
                    }
                    catch (Exception e) {
                        // A failed import start is logged with its stack trace and shown as error
                        // feedback; the timer is not activated in this case.
                        getLog().error("Failed to import from " + vms.getName(), e);
                        error("Failed to import from " + vms.getName());
                    }
                }
            }
        );

    }

    /**
     * Options bean exposed as Boolean properties for the bound model; each getter maps a null
     * field to FALSE, so an unset value reads as false.
     */
    private class VMSImportOptions implements Serializable {
        Boolean includeVMStats = false;
        Boolean pushPolicies = false;
        Boolean groupSourceFolder = true;
        Boolean includeGroups = true;

        public Boolean isIncludeGroups() {
            return (this.includeGroups != null)
                        ? this.includeGroups
                        : Boolean.FALSE;
        }

        public void setIncludeGroups(Boolean includeGroups) {
            this.includeGroups = includeGroups;
        }

        public Boolean isIncludeVMStats() {
            return (this.includeVMStats != null)
                        ? this.includeVMStats
                        : Boolean.FALSE;
        }

        public void setIncludeVMStats(Boolean includeVMStats) {
        }

        public Boolean isPushPolicies() {
            return (this.pushPolicies != null)
                        ? this.pushPolicies
                        : Boolean.FALSE;
        }

        public void setPushPolicies(Boolean pushPolicies) {
            this.pushPolicies = pushPolicies;
        }

        public Boolean isGroupSourceFolder() {
            return (this.groupSourceFolder != null)
                        ? this.groupSourceFolder
                        : Boolean.FALSE;
        }

        public void setGroupSourceFolder(Boolean groupSourceFolder) {
            this.groupSourceFolder = groupSourceFolder;
        }
    }


}
