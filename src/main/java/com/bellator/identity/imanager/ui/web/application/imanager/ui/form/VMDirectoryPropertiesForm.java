/*
 * Edits the settings of one virtual management system in a Wicket form. The constructor makes the
 * system the form's model, and initializeForm sets up the choice lists and works out their
 * starting values. Those values are the statistics interval in minutes, read back from the host
 * stat import job's trigger, the sample interval, and a match mode derived from the stored VM stat
 * pattern. onSubmit checks the port and, for an existing record, copies the edits onto the stored
 * object. It then turns the interval into a job schedule and the mode back into a pattern string,
 * and saves. failSubmit reports a failure, puts the original job back and resets the object's
 * identity.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.common.util.StringUtil;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.StorableJob;
import com.bellator.identity.common.data.VirtualManagementSystem;
import com.bellator.identity.common.data.VirtualManagementSystemType;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseVMDirectoryPropertiesForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerVMDirectoryPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.util.IDAppender;

import java.util.Arrays;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.quartz.SimpleScheduleBuilder;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;

import wicket.markup.html.form.ChoiceRenderer;
import wicket.markup.html.form.FormComponent;
import wicket.model.BoundCompoundPropertyModel;
import wicket.model.Model;
import wicket.model.PropertyModel;

public class VMDirectoryPropertiesForm extends BaseVMDirectoryPropertiesForm {
  /**
   * Token saved as the VM stat pattern when the "cid" mode is chosen; initializeForm maps it back
   * to that mode.
   */
  public static final String CID_GLOB = "%%CID%%";
  /**
   * Minutes between host statistics imports, where 0 means off; the statsInterval choice reads and
   * writes it through the property model bound to this form.
   */
  private int statisticsInterval;

  private int sampleInterval;

  private String vmStatPattern;

  /**
   * These four keys are the values held in vmStatsImport's model; onSubmit maps them to null, the
   * typed pattern, "*" or CID_GLOB.
   */
  private static final String STAT_MATCH_NONE = "none";

  private static final String STAT_MATCH_PATTERN = "pattern";

  private static final String STAT_MATCH_CID = "cid";

  private static final String STAT_MATCH_ALL = "all";

  public VMDirectoryPropertiesForm(String componentName, VirtualManagementSystem vms) {
    super(componentName, null, false);
    // The edited system becomes the form's model object, which onSubmit reads back with
    // getModelObject.
    this.setModel(new BoundCompoundPropertyModel(vms));
    initializeForm(vms);
  }

  public int getStatisticsInterval() {
    return statisticsInterval;
  }

  public void setStatisticsInterval(int statisticsInterval) {
    this.statisticsInterval = statisticsInterval;
  }

  public int getSampleInterval() {
    return sampleInterval;
  }

  public void setSampleInterval(int sampleInterval) {
    this.sampleInterval = sampleInterval;
  }

  public String getVmStatPattern() {
    return vmStatPattern;
  }

  public void setVmStatPattern(String vmStatPattern) {
    this.vmStatPattern = vmStatPattern;
  }

  public void initializeForm(VirtualManagementSystem vms) {
    // The base initialisation runs first, and the components it provides are configured after it.
    super.initializeForm();

    editType.setChoiceRenderer(new ChoiceRenderer() {
      @Override
      public Object getDisplayValue(Object object) {
        VirtualManagementSystemType type = (VirtualManagementSystemType) object;
        if (type == VirtualManagementSystemType.VMWARE_VC_2X) {
          return getLocalizer().getString("VMDirectoryPropertiesForm.VirtualManagementSystemType.VMWARE_VC_2X", null);
        } else if (type == VirtualManagementSystemType.XENSERVER_4X) {
          return getLocalizer().getString("VMDirectoryPropertiesForm.VirtualManagementSystemType.XENSERVER_4X", null);
        } else if (type == VirtualManagementSystemType.NUTANIX_PRISM) {
          return getLocalizer().getString("VMDirectoryPropertiesForm.VirtualManagementSystemType.NUTANIX_PRISM", null);
        } else {
          // Any other type is shown with an empty label.
          return "";
        }
      }
    });

    // XenServer is not offered as a choice
    editType.setChoices(Arrays.asList(new VirtualManagementSystemType[] {VirtualManagementSystemType.VMWARE_VC_2X, VirtualManagementSystemType.NUTANIX_PRISM}));

    // Bound to this form, not to the system, so the selection lands in statisticsInterval.
    statsInterval.setModel(new BoundCompoundPropertyModel(this));

    statsInterval.setChoiceRenderer(new ChoiceRenderer() {
      @Override
      public Object getDisplayValue(Object object) {
        // 0 shows the "off" text; any other value is passed as the argument of the interval
        // message.
        if (((Integer) object).intValue() == 0) {
          return getLocalizedString("VMDirectoryPropertiesForm.StatisticsOff", null);
        } else {
          return getLocalizedString("VMDirectoryPropertiesForm.StatisticsInterval", new Object[] {object});
        }
      }

      @Override
      public String getIdValue(Object object, int index) {
        // The id is the integer's text, which is why setModelValue below is given
        // Integer.toString.
        return object.toString();
      }
    });
    // 0 turns the import off; the other entries are minutes.
    statsInterval.setChoices(Arrays.asList(new Integer[] {0, 10, 15, 30, 60}));

    // The default of 10 stays when the system has no job yet; an inactive job gives 0.
    statisticsInterval = 10; // default value
    // Determine currently configured value
    if (vms.getHostStatImportJob() != null) {
      if (vms.getHostStatImportJob().isActive()) {
        Trigger jobTrigger = vms.getHostStatImportJob().getSchedule();
        // The interval is recovered from the trigger itself: the first fire time after start plus
        // one millisecond, minus start. A repeat of 15 minutes gives 900000 ms, which divided by
        // 60000 is 15. Without a trigger or a next fire time the default stays.
        Date nextFireTime = jobTrigger == null ? null
            : jobTrigger.getFireTimeAfter(new Date(jobTrigger.getStartTime().getTime() + 1));
        if (nextFireTime != null) {
          long fireTimeDiff = nextFireTime.getTime() - jobTrigger.getStartTime().getTime();
          statisticsInterval = (int) (fireTimeDiff / 60000);
        }
      } else {
        statisticsInterval = 0;
      }
    }

    statsInterval.setModelValue(Integer.toString(statisticsInterval));

    super.sampleInterval.setModel(new BoundCompoundPropertyModel(this));

    super.sampleInterval.setChoiceRenderer(new ChoiceRenderer() {
      @Override
      public Object getDisplayValue(Object object) {

        return getLocalizedString("VMDirectoryPropertiesForm.StatisticsInterval", new Object[] {object});

      }

      @Override
      public String getIdValue(Object object, int index) {
        return object.toString();
      }
    });
    // Offered sample intervals, shown with the same interval message as the import choice.
    super.sampleInterval.setChoices(Arrays.asList(new Integer[] {1, 2, 3, 5}));
    // Determine currently configured value and override if necessary
    sampleInterval = vms.getStatisticsInterval();
    super.sampleInterval.setModelValue(Integer.toString(sampleInterval));

    // Determine pattern including mode (none vs. all vs. pattern) and add show value
    String statsPattern = vms.getVirtualMachineStatPattern();
    vmStatPattern = null; // reset since we may not show this text box
    Model selectionModel = null;
    // For example "*" selects all, "%%CID%%" selects cid, "web*" selects pattern and fills the
    // text box, and a null or empty pattern selects none.
    if (StringUtils.isNotEmpty(statsPattern)) {
      if (statsPattern.equals("*")) {
        selectionModel = new Model(STAT_MATCH_ALL);
      } else if (statsPattern.equals(CID_GLOB)) {
        selectionModel = new Model(STAT_MATCH_CID);
      } else {
        selectionModel = new Model(STAT_MATCH_PATTERN);
        vmStatPattern = statsPattern;
      }
    } else {
      selectionModel = new Model(STAT_MATCH_NONE);
    }
    vmStatsImport.setModel(selectionModel);
    // Bound by property name, so text typed here reaches onSubmit through getVmStatPattern.
    vmStatsImportPattern.setModel(new PropertyModel(this, "vmStatPattern"));
    vmStatsImport.add(vmStatsImportPattern);
    // Add ids
    visitChildren(FormComponent.class, new IDAppender(this, vms));
    // Set port
    port.setModel(new Model(Integer.toString(vms.getPort())));
  }

  @Override
  public void onSubmit() {

    VirtualManagementSystem vms = (VirtualManagementSystem) getModelObject();

    String port = this.port.getModelObjectAsString();

    try {
      // An empty port gives "Port is required"; text that is not a number throws
      // NumberFormatException, an IllegalArgumentException, so it is caught below; "70000" parses
      // but fails the range check.
      if (!StringUtil.defined(port)) {
        error("Port is required");
      } else {
        // Verify port is an int
        vms.setPort(Integer.parseInt(port));
        // Verify range
        if ((vms.getPort() < 0) || (vms.getPort() > 65535)) {
          throw new IllegalArgumentException("Invalid port " + vms.getPort());
        }
      }
    } catch (IllegalArgumentException e) {
      getLog().error("Invalid port", e);
      error("Invalid port");
    }

    // Port errors end the submit before anything is loaded or saved.
    if (hasError()) {
      return;
    }

    // Id 0 marks a record that has not been saved; clearData sets it back to 0.
    boolean isNew = (vms.getId() == 0);

    // Keep the original job so it can be restored if saving fails
    StorableJob origJob = vms.getHostStatImportJob();

    try {
      if (!isNew) {
        // For an existing record the edits are copied onto the stored object, and everything after
        // this works on that object.
        VirtualManagementSystem dbVms = IManagerApplication.getIdentitySystemDomain(this).getDataObjectConfigurationService().getVirtualManagementSystem(vms.getId());
        dbVms.setValues(vms); // copy values
        vms = dbVms; // Swap data
      }

      String temp = (String) adminPass.getModelObject();
      // An empty password only warns; the save still goes ahead.
      if (!StringUtil.defined(temp)) {
        warn(getLocalizedString("VMDirectoryPropertiesForm.WARN_EMPTY_PASSWORD", null));
      }

      // statistics import
      int statsIntervalMin = (Integer) statsInterval.getModelObject();
      // A positive interval either goes into the transient values under the Integer.class key when
      // there is no job, or replaces the job's trigger and activates it; 0 deactivates an active
      // job without removing it.
      if (statsIntervalMin > 0) {
        if (vms.getHostStatImportJob() == null) {
          vms.getTransientValues().put(Integer.class, statsIntervalMin);
        } else {
          // For example 30 builds a trigger repeating every 30 minutes from now, which
          // initializeForm later reads back as 30.
          vms.getHostStatImportJob().setSchedule(TriggerBuilder.newTrigger().withSchedule(SimpleScheduleBuilder.repeatMinutelyForever(statsIntervalMin)).startNow().build());
          vms.getHostStatImportJob().setActive(true);
        }
      } else if ((vms.getHostStatImportJob() != null) && vms.getHostStatImportJob().isActive()) {
        vms.getHostStatImportJob().setActive(false);
      }

      String selectedStatPattern = vmStatsImport.getModelObjectAsString();
      String statPattern = null;
      // An undefined selection leaves the pattern null, the same as "none".
      if (StringUtil.defined(selectedStatPattern)) {
        switch (selectedStatPattern) {
          case (STAT_MATCH_NONE) : {
            statPattern = null;
            break;
          }
          case (STAT_MATCH_PATTERN) : {
            statPattern = getVmStatPattern();
            if (!StringUtil.defined(statPattern)) {
              error(getLocalizer().getString("VMDirectoryPropertiesForm.ERROR_EMPTY_PATTERN", null));
              // An empty pattern in pattern mode fails the submit before anything is saved.
              failSubmit(isNew, vms, origJob);
              return;
            }
            break;
          }
          case (STAT_MATCH_ALL) : {
            statPattern = "*";
            break;
          }
          case (STAT_MATCH_CID) : {
            statPattern = CID_GLOB;
            break;
          }
        }
      }
      vms.setVirtualMachineStatPattern(statPattern);
      // statistics interval
      vms.setStatisticsInterval((Integer) super.sampleInterval.getModelObject());

      // The saved object becomes the model, so the form then shows the stored state.
      setModelObject(IManagerApplication.getIdentitySystemDomain(this).getDataObjectConfigurationService().save(vms));

      if (isNew) {
        setResponsePage(IManagerVMDirectoryPage.class);
      }

    } catch (ServiceException e) {
      // A ServiceException from loading or saving ends in failSubmit, and no success message is
      // given.
      getLog().error("Error", e);
      failSubmit(isNew, vms, origJob);
      return;
    }

    if (isNew) {
      info(getLocalizer().getString("VMDirectoryPropertiesForm.CREATE_SUCCESS", null));
    } else {
      info(getLocalizer().getString("VMDirectoryPropertiesForm.SAVE_SUCCESS", null));
    }
  }


  private void failSubmit(boolean isNew, VirtualManagementSystem vms, StorableJob origJob) {
    // The message depends on whether a create or an update failed.
    if (isNew) {
      error(getLocalizer().getString("VMDirectoryPropertiesForm.CREATE_FAILURE", null));
    } else {
      error(getLocalizer().getString("VMDirectoryPropertiesForm.SAVE_FAILURE", null));
    }

    // Restore the original job
    vms.setHostStatImportJob(origJob);

    clearData(vms);
  }


  private void clearData(VirtualManagementSystem vms) {
    // Id 0 and no timestamps make the object read as unsaved again, the condition isNew checks.
    vms.setId(0);
    vms.setCreationTime(null);
    vms.setUpdateTime(null);
  }
}
