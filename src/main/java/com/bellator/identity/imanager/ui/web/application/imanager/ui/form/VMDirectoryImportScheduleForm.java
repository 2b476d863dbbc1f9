/*
 * Edits and saves the recurring import schedule job for one virtual management system. The
 * constructor uses the VMS's existing schedule job or builds a new one named after the VMS id,
 * pointing at the Quartz import job class, with VMS_ID and PUSH_DIRTY_POLICY attributes and a
 * default trigger. It then binds an ImportSchedule view of that job as the form model. On submit
 * the VMS is reloaded, and the schedule fields and option attributes are copied onto the job. The
 * job is then attached to the reloaded VMS, saved, and the form model is rebuilt from the saved
 * job.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.data.ScheduleableUtils;
import com.bellator.identity.common.data.StorableJob;
import com.bellator.identity.common.data.VirtualMachineGroupType;
import com.bellator.identity.common.data.VirtualManagementSystem;
import com.bellator.identity.common.data.VirtualManagementSystemType;
import com.bellator.identity.imanager.backend.job.QuartzVirtualManagementSystemImportJob;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.Schedule;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseVMDirectoryImportScheduleForm;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import wicket.model.BoundCompoundPropertyModel;

public class VMDirectoryImportScheduleForm extends BaseVMDirectoryImportScheduleForm {


    private VirtualManagementSystem vms = null;

    /**
     * Job being edited; on submit it is replaced by the reloaded copy and then by the saved one,
     * so later submits start from persisted state.
     */
    private StorableJob importJob = null;

    public VMDirectoryImportScheduleForm(String componentName, final VirtualManagementSystem vms) {
        super(componentName, null, false);

        this.vms = vms;

        importJob = vms.getImportScheduleJob();

        if (importJob == null) {
            getLog().debug("No import job for vm directory : " + vms.getName() + ". Creating one.");
            // The new job exists only in memory until onSubmit saves it through the VMS.
            importJob = IManagerApplication.getIdentitySystemDomain(this).getDataObjectFactory().createStorableJob();
            importJob.setName("VMSImport_" + vms.getId());
            importJob.setCommand(QuartzVirtualManagementSystemImportJob.class.getName());

            Map<String, String> attributes = new HashMap<>();
            attributes.put ("VMS_ID", Integer.toString(vms.getId()));
            attributes.put ("PUSH_DIRTY_POLICY", "false");

            importJob.setAttributes(attributes);

                // Create a default schedule
            importJob.setSchedule(
                ScheduleableUtils.createTrigger(new Date(), 2));

        }
        else {
            getLog().debug("Using existing import job for vmDir : " + vms.getName() + ".");
        }

        // ImportSchedule's constructor reads attributes from the importJob field rather than its
        // argument, so this field must already hold the created or looked-up job here.
        setModel(new BoundCompoundPropertyModel(new ImportSchedule(importJob)));
        initializeForm();

        groupOptions.add(includeGroups);
        groupOptions.add(groupSource);

        if (vms.getType() == VirtualManagementSystemType.XENSERVER_4X ) {
            groupOptions.setVisible(false);
        }

        this.scheduleFrequency.setChoices(Schedule.FREQUENCY);
        this.scheduleFrequency.setChoiceRenderer(Schedule.FREQUENCY_RENDERER);
        this.scheduleDayNumber.setChoices(Schedule.DAYS);

     }

    @Override
    public void onSubmit() {
        try {
            ImportSchedule scheduleModel = (ImportSchedule) getModelObject();
            getLog().debug("Saving schedule for " + vms.getName());
            VirtualManagementSystem reloadedVMS = IManagerApplication.getIdentitySystemDomain(this).getDataObjectConfigurationService()
                    .getVirtualManagementSystem(vms.getId());
            getLog().debug("Before reload: " + importJob.getUpdateTime());
            // A positive id marks a job already persisted, so edits are applied to the reloaded
            // VMS's copy; a job with id zero or less keeps the in-memory instance built in the
            // constructor.
            if (importJob.getId() > 0) {
                importJob = reloadedVMS.getImportScheduleJob();
            }
            getLog().debug("After reload: " + importJob.getUpdateTime());

            try {
                // A ParseException from the schedule fields aborts with error feedback before
                // anything is saved.
                scheduleModel.updateJob(importJob);
            }
            catch (ParseException e) {
                error ("Error updating schedule");
                return;
            }

            importJob.setActive(scheduleModel.getScheduleActive());

            importJob.getAttributes().put("PUSH_DIRTY_POLICY",
                                        Boolean.toString(scheduleModel.isPushPolicies()));

            importJob.getAttributes().put("VMS_ID",
                    Integer.toString(reloadedVMS.getId()));


            // -1 is only an initial value; when groups are excluded, the attribute is removed
            // instead of storing a number.
            int vmGroupTypeOrd = -1;
            if (reloadedVMS.getType() == VirtualManagementSystemType.XENSERVER_4X) {
                scheduleModel.includeGroups = false;
            }
            // With groups included and folder chosen, FOLDER's ordinal is stored as text in
            // VM_GROUP_ENUM_ID. The import form later compares that text with FOLDER.ordinal() to
            // preselect folder grouping.
            if (scheduleModel.includeGroups) {
                vmGroupTypeOrd = ( scheduleModel.isGroupSourceFolder()
                                    ? VirtualMachineGroupType.FOLDER.ordinal()
                                    : VirtualMachineGroupType.RESOURCE.ordinal());
                importJob.getAttributes().put("VM_GROUP_ENUM_ID",
                        Integer.toString(vmGroupTypeOrd));
            }
            else {
                importJob.getAttributes().remove("VM_GROUP_ENUM_ID");
            }

            getLog().debug("adding job " + importJob.toString() + "to vm directory" + reloadedVMS.getName());
            reloadedVMS.setImportScheduleJob(importJob);
            getLog().debug("Saving importJob" + importJob.toString());
            getLog().debug("Before save: " + importJob.getUpdateTime());
            IManagerApplication.getIdentitySystemDomain(this).getDataObjectConfigurationService().save(reloadedVMS);

            // The job is re-read from the saved VMS and assigned to the field before the new
            // ImportSchedule is built, because its constructor reads this field.
            importJob = reloadedVMS.getImportScheduleJob();
            getLog().debug("After save: " + importJob.getUpdateTime());
            setModel(new BoundCompoundPropertyModel(new ImportSchedule(reloadedVMS.getImportScheduleJob())));

            info("Schedule saved for " + reloadedVMS.getName());

        }
        catch (Exception e) {
            getLog().error("Failed to save schedule for vm directory" + vms.getName(), e);
            error("Failed to save schedule for vm directory" + vms.getName());
        }
    }

    /**
     * Schedule subclass adding the import options as plain boolean properties for the bound model.
     */
    class ImportSchedule extends Schedule implements Serializable {

        static final long serialVersionUID = 1L;

        boolean pushPolicies = false;
        boolean groupSourceFolder = true;
        boolean includeGroups = true;
        boolean includeVMStats = false;

        ImportSchedule(StorableJob job) {
            super(job);

            // A job with null attributes keeps the defaults. Otherwise PUSH_DIRTY_POLICY is parsed
            // with parseBoolean, so any text other than "true" (ignoring case) yields false. The
            // presence of VM_GROUP_ENUM_ID means groups are included, and its ordinal chooses
            // folder or resource; its absence turns group inclusion off.
            if (importJob.getAttributes() != null) {
                if (importJob.getAttributes().get("PUSH_DIRTY_POLICY") != null) {
                    this.pushPolicies =  Boolean.parseBoolean(importJob.getAttributes().get("PUSH_DIRTY_POLICY").toString());
                }

                if (importJob.getAttributes().containsKey("VM_GROUP_ENUM_ID")) {
                    this.includeGroups = true;
                    this.groupSourceFolder =
                            (Integer.parseInt(importJob.getAttributes().get("VM_GROUP_ENUM_ID").toString())
                                                    == VirtualMachineGroupType.FOLDER.ordinal());
                }
                else{
                    this.includeGroups = false;
                }
            }

        }

        public boolean isPushPolicies() {
            return pushPolicies;
        }
        public void setPushPolicies(boolean pushPolicies) {
            this.pushPolicies = pushPolicies;
        }

        public boolean isGroupSourceFolder() {
            return groupSourceFolder;
        }
        public void setGroupSourceFolder(boolean groupSourceFolder) {
            this.groupSourceFolder = groupSourceFolder;
        }

        public boolean isIncludeGroups() {
            return includeGroups;
        }
        public void setIncludeGroups(boolean includeGroups) {
            this.includeGroups = includeGroups;
        }

        public boolean isIncludeVMStats() {
            return includeVMStats;
        }
        public void setIncludeVMStats(boolean includeVMStats) {
            this.includeVMStats = includeVMStats;
        }

    }

 }
