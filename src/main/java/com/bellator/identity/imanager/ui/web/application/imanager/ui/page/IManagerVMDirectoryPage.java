/*
 * Builds the Wicket page that lists each virtual management system directory with its status,
 * properties, import, import-schedule and delete forms, followed by a blank form for adding a new
 * directory. getVMDirectories supplies a detachable list model that reads the directories from the
 * data object configuration service, and initPage feeds it to a ListView whose populateItem calls
 * the build*Container methods for each directory. Each status container is backed by a
 * VMSStatusModel, which updateModel fills from the directory's jobs, the import service's current
 * status and the node and group counts. Only the public constructor that takes page parameters,
 * and the no-argument one that delegates to it, call initPage.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.Portal;
import com.bellator.identity.common.data.StorableJob;
import com.bellator.identity.common.data.VirtualManagementSystem;
import com.bellator.identity.common.data.VirtualManagementSystemImportState;
import com.bellator.identity.common.data.VirtualManagementSystemImportStatus;
import com.bellator.identity.common.data.VirtualManagementSystemType;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;
import com.bellator.identity.imanager.backend.service.VirtualManagementSystemImportService;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.converter.DateToStringConverter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.converter.TriggerToStringConverter;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.VMDirectoryDeleteForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.VMDirectoryImportForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.VMDirectoryImportScheduleForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.VMDirectoryPropertiesForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerVMDirectoryPage;

import java.util.Collection;
import java.util.Date;

import org.quartz.Trigger;

import wicket.AttributeModifier;
import wicket.Component;
import wicket.PageParameters;
import wicket.markup.html.WebMarkupContainer;
import wicket.markup.html.basic.Label;
import wicket.markup.html.list.ListItem;
import wicket.markup.html.list.ListView;
import wicket.model.BoundCompoundPropertyModel;
import wicket.model.IModel;
import wicket.model.LoadableDetachableModel;
import wicket.model.Model;
import wicket.util.convert.ITypeConverter;

public class IManagerVMDirectoryPage extends BaseIManagerVMDirectoryPage
{

  /**
   * Default port given to the blank directory that createVMS builds for the new-directory form.
   */
  static int VMWARE_VC_DEFAUL_PORT = 443;

  /**
   * Default constructor to display an empty page.
   */
  public IManagerVMDirectoryPage()
  {
    // A null PageParameters is passed on to the parameter constructor, so a bare page still gets
    // its directory list and new-directory form.
    this( (PageParameters) null );
  }

  public IManagerVMDirectoryPage( PageParameters pageParameters )
  {
    super( true, pageParameters );
    // Runs after the superclass constructor so the list view and new-directory section are added
    // to an already initialised page.
    initPage();
  }

  /**
   * Populates the page with HTML mark up and its components. A subclass which wants to deviate
   * substantially from code-generated HTML should not call this method. Instead, it should be
   * called with a precise set of parameter values, which generate the default arrangement of
   * markup and components. The subclass should then make its own modifications. When extending a
   * bean-based class such as this, the second argument (initializeContainer) should always be
   * <code>false</code>. The protected typed constructor in the superclass allows this
   * differentiation.
   *
   * @param childContainerClass
   *          Valid WebMarkupContainer class
   * @param initializeContainer
   *          Whether to call initializeContainer()
   * @param pageParameters
   *          Wicket parameters for the page load
   */
  public IManagerVMDirectoryPage( Class childContainerClass, boolean initializeContainer,
      final PageParameters pageParameters )
  {
    // Unlike the other constructors, this one does not call initPage, so neither the directory
    // list nor the new-directory form is added here.
    super( initializeContainer, pageParameters );
    if ( initializeContainer )
    {
      // Initialize component tree for this page instance
      initializeContainer( childContainerClass, pageParameters );
    }
  }

  /**
   * This method may be overridden, but it is more typical for the overriding class to only
   * override initializePage( pageParameters ) instead. This method calls initializePage (
   * pageParameters ), then constructs an additional parent container around the page and populates
   * it.
   *
   * @param childContainerClass
   *          Valid WebMarkupContainer class
   * @param pageParameters
   *          Wicket parameters for the page load
   */
  @Override
  public void initializeContainer( Class childContainerClass, PageParameters pageParameters )
  {
    // Create base page container and initialize components with default data
    super.initializePage( pageParameters );
    super.initializeContainer( childContainerClass, pageParameters );
  }

  /**
   * The returned model does not hold the list; it asks the service again each time it is loaded.
   */
  IModel getVMDirectories()
  {

    // Looked up once and captured by the anonymous model, so the page's identity system domain is
    // read when the model is built, not on each load.
    final DataObjectConfigurationService cfgService =
        IManagerApplication.getIdentitySystemDomain( this )
            .getDataObjectConfigurationService();
    // A LoadableDetachableModel calls load when first used in a request and drops the result on
    // detach, so every render re-reads the directories.
    IModel listModel = new LoadableDetachableModel()
    {

      @Override
      protected Object load()
      {
        Collection vmDirs = null;
        try
        {
          vmDirs = cfgService.getVirtualManagementSystems().getVirtualManagementSystems();
          // Runs only when the call succeeded, so logging the size never sees the null initial
          // value.
          getLog().debug( "VM Dir count is " + vmDirs.size() );
        }
        catch ( ServiceException e )
        {
          getLog().error( "Failed to read vmDirs", e );
        }
        // Returns null when the service throws ServiceException; otherwise the service's
        // collection.
        return vmDirs;
      }
    };
    return listModel;
  }

  void initPage()
  {
    IModel listModel = getVMDirectories();
    ListView vmDirsView;

    // The ListView id must match the repeating element in the page markup; each list item gets one
    // VirtualManagementSystem from listModel.
    vmDirsView = new ListView( "vmDirContainer", listModel )
    {

      @Override
      protected void populateItem( ListItem listItem )
      {
        {
          VirtualManagementSystem aVMS;
          aVMS = (VirtualManagementSystem) listItem.getModelObject();
          // The second argument lets the id attribute be added even when the markup lacks one; a
          // directory with id 7 renders as "vmDirContainer7", keeping repeated items distinct.
          listItem.add( new AttributeModifier( "id", true, new Model( "vmDirContainer"
              + aVMS.getId() ) ) );
          listItem.add( new Label( "vmDirName", aVMS.getName() ) );
          // Each child container carries its own forms, and the add order here does not affect
          // where they render, since Wicket places components by their markup ids.
          listItem.add( buildStatusContainer( aVMS ) );
          listItem.add( buildPropertiesContainer( aVMS ) );
          listItem.add( buildImportContainer( aVMS ) );
          listItem.add( buildImportScheduleContainer( aVMS ) );
          listItem.add( buildDeleteContainer( aVMS ) );
        }
      }
    };
    // add blank 'new vmdir' section
    WebMarkupContainer newVMDirDiv = new WebMarkupContainer( "newVmDirContainer" );
    // This directory is never read from the service; it only seeds the new-directory properties
    // form with defaults.
    VirtualManagementSystem newVMS = createVMS( "New VM Directory" );
    newVMDirDiv.add( new VMDirectoryPropertiesForm( "VMDirectoryNewForm", newVMS ) );
    add( newVMDirDiv );

    add( vmDirsView );
  }

  /**
   * Fills a fresh directory with the defaults used for new entries: the named type, the default
   * port, encryption on and the pattern string given here.
   */
  private VirtualManagementSystem createVMS( String name )
  {
    VirtualManagementSystem vms = new VirtualManagementSystem();
    vms.setName( name );
    vms.setType( VirtualManagementSystemType.VMWARE_VC_2X );
    vms.setPort( VMWARE_VC_DEFAUL_PORT );
    vms.setEncrypted( true );
    vms.setVirtualMachineStatPattern( "%%CID%%" );

    try
    {
      Portal portal =
          IManagerApplication.getIdentitySystemDomain( this )
              .getDataObjectConfigurationService().getPortal();
      // deleteMissing is the inverse of the portal flag: true when the portal does not use
      // non-persistent desktops, false when it does.
      vms.setDeleteMissing( !portal.isUsingVmwareViewNonPersistentDesktops() );
    }
    catch ( ServiceException e )
    {
      // On a ServiceException this method leaves deleteMissing unset and still returns the
      // directory.
      getLog().warn( "Could not get default delete status for VMS", e );
    }

    return vms;
  }

  Component buildImportContainer( VirtualManagementSystem vms )
  {
    WebMarkupContainer importDiv = new WebMarkupContainer( "importContainer" );

    // Suffixing the directory id keeps the HTML id unique per list item, as in the other build
    // methods.
    importDiv.add( new AttributeModifier( "id", true, new Model( "importContainer" + vms.getId() ) ) );
    importDiv.add( new VMDirectoryImportForm( "VMDirectoryImportForm", vms ) );

    return importDiv;
  }

  Component buildPropertiesContainer( VirtualManagementSystem vms )
  {
    WebMarkupContainer propsDiv = new WebMarkupContainer( "propertiesContainer" );
    propsDiv.add( new AttributeModifier( "id", true,
        new Model( "propertiesContainer" + vms.getId() ) ) );
    propsDiv.add( new VMDirectoryPropertiesForm( "VMDirectoryPropertiesForm", vms ) );

    return propsDiv;
  }

  Component buildImportScheduleContainer( VirtualManagementSystem vms )
  {
    WebMarkupContainer scheduleDiv = new WebMarkupContainer( "importScheduleContainer" );
    scheduleDiv.add( new AttributeModifier( "id", true, new Model( "importScheduleContainer"
        + vms.getId() ) ) );
    scheduleDiv.add( new VMDirectoryImportScheduleForm( "VMDirectoryImportScheduleForm", vms ) );
    return scheduleDiv;
  }

  Component buildDeleteContainer( VirtualManagementSystem vms )
  {
    WebMarkupContainer deleteDiv = new WebMarkupContainer( "deleteContainer" );
    deleteDiv.add( new AttributeModifier( "id", true, new Model( "deleteContainer" + vms.getId() ) ) );
    deleteDiv.add( new VMDirectoryDeleteForm( "VMDirectoryDeleteForm", vms ) );
    return deleteDiv;
  }

  /**
   * The status model is filled once, here, when the list item is populated; the labels show that
   * snapshot.
   */
  Component buildStatusContainer( VirtualManagementSystem vms )
  {
    VMSStatusModel status = new VMSStatusModel();
    status.updateModel( vms );

    WebMarkupContainer statusDiv = new WebMarkupContainer( "statusContainer" );
    statusDiv.add( new AttributeModifier( "id", true, new Model( "statusContainer" + vms.getId() ) ) );
    // With a BoundCompoundPropertyModel, labels added without their own model use their component
    // id as a property name on VMSStatusModel, so each label id below must match a getter there
    // (for example "hostImportschedule" reads getHostImportschedule).
    statusDiv.setModel( new BoundCompoundPropertyModel( status ) );
    statusDiv.add( new Label( "vmDirectory" ) );
    statusDiv.add( new Label( "vmCount" ) );
    statusDiv.add( new Label( "groupCount" ) );
    statusDiv.add( new Label( "schedule" ) );
    statusDiv.add( new Label( "lastImportStatus" ) );
    statusDiv.add( new Label( "lastImportDetails" ) );

    statusDiv.add( new Label( "hostImportschedule" ) );
    statusDiv.add( new Label( "lastHostImportStatus" ) );
    statusDiv.add( new Label( "lastHostImportDetails" ) );
    return statusDiv;
  }

  /**
   * Non-static so updateModel can reach the enclosing page for the identity system domain and its
   * log.
   */
  class VMSStatusModel
  {

    /**
     * Both counts stay 0 unless the counts lookup at the end of updateModel succeeds.
     */
    int vmCount;
    int groupCount;
    String schedule = "Not Scheduled";

    String lastImportStatus = "Unknown";
    String lastImportDetails = "Unknown";
    String vmDirectory = "undefined";

    String hostImportschedule = "Not Scheduled";
    String lastHostImportStatus = "Unknown";
    /**
     * Empty rather than "Unknown", so a directory whose host import has never run shows no details
     * text.
     */
    String lastHostImportDetails = "";

    public VMSStatusModel()
    {
    }

    public int getGroupCount()
    {
      return groupCount;
    }

    public void setGroupCount( int groupCount )
    {
      this.groupCount = groupCount;
    }

    public String getLastImportDetails()
    {
      return lastImportDetails;
    }

    public void setLastImportDetails( String lastImportDetails )
    {
      this.lastImportDetails = lastImportDetails;
    }

    public String getLastImportStatus()
    {
      return lastImportStatus;
    }

    public void setLastImportStatus( String lastImportStatus )
    {
      this.lastImportStatus = lastImportStatus;
    }

    public String getSchedule()
    {
      return schedule;
    }

    public void setSchedule( String schedule )
    {
      this.schedule = schedule;
    }

    public int getVmCount()
    {
      return vmCount;
    }

    public void setVmCount( int vmCount )
    {
      this.vmCount = vmCount;
    }

    public String getVmDirectory()
    {
      return vmDirectory;
    }

    public void setVmDirectory( String vmDirectory )
    {
      this.vmDirectory = vmDirectory;
    }

    /**
     * Every field keeps its default or the value already set if a ServiceException is thrown
     * partway through, since the catch covers the whole body.
     */
    public void updateModel( VirtualManagementSystem vms )
    {
      try
      {
        this.vmDirectory = vms.getIpHostname();
        StorableJob importJob = vms.getImportScheduleJob();
        this.schedule = this.getScheduleString( importJob );

        VirtualManagementSystemImportService vmsImportService =
            IManagerApplication.getIdentitySystemDomain( IManagerVMDirectoryPage.this )
                .getVmsImportService();

        // When no import service is available, the import and host import fields keep their
        // defaults, but the VM and group counts are still fetched below.
        if ( vmsImportService != null )
        {
          VirtualManagementSystemImportStatus status =
              vmsImportService.getImportStatus( vms.getId() );

          /* No status is not an error. Just means no import has been done yet */
          if ( status != null )
          {
            if ( status.getStartTime() != null )
            {
              // lastImportStatus holds the start time as text; lastImportDetails holds the
              // outcome.
              this.lastImportStatus =
                  DateToStringConverter.INSTANCE.convert( status.getStartTime(), null ).toString();
            }

            // An ERROR state yields "Error. " followed by the service message when one exists.
            if ( status.getState() == VirtualManagementSystemImportState.ERROR )
            {
              this.lastImportDetails = "Error. ";

              if ( status.getMessage() != null )
              {
                this.lastImportDetails = this.lastImportDetails + status.getMessage();
              }
            }
            else if ( status.getState() == VirtualManagementSystemImportState.COMPLETE )
            {

              // The status is already reflected in the VMS, so drop it and show the last import details
              if ( status.getStartTime() != null && vms.getLastImportTime() != null
                  && status.getStartTime().equals( vms.getLastImportTime() ) )
                status = null;
              else
              {

                // A non-null message replaces this default text rather than being appended to it;
                // the processed VM and group counts are appended either way.
                this.lastImportDetails = "Import is complete. ";

                if ( status.getMessage() != null )
                {
                  this.lastImportDetails = status.getMessage();
                }

                this.lastImportDetails =
                    this.lastImportDetails + " Processed "
                        + status.getNodesProcessedFromVirtualManagementSystem() + " VMs and "
                        + status.getGroupsProcessedFromVirtualManagementSystem() + " groups";
              }
            }
            else
            {
              // Any state other than ERROR and COMPLETE is shown as in progress, with the running
              // counts as details.
              this.lastImportStatus = "Import in progress.";

              if ( status.getStartTime() != null )
              {
                this.lastImportStatus =
                    this.lastImportStatus
                        + " Start time - "
                        + DateToStringConverter.INSTANCE.convert( status.getStartTime(), null )
                            .toString();
              }

              this.lastImportDetails =
                  " Processed " + status.getNodesProcessedFromVirtualManagementSystem()
                      + " VMs and " + status.getGroupsProcessedFromVirtualManagementSystem()
                      + " groups";
            }
          }

          // Reached both when the service had no status and when a COMPLETE status matched the
          // directory's last import time and was set to null above; the directory's own stored
          // time and status are then shown.
          if ( status == null )
          {
            Date date = vms.getLastImportTime();
            if ( date != null )
            {
              this.lastImportStatus =
                  DateToStringConverter.INSTANCE.convert( date, null ).toString();
            }
            this.lastImportDetails = vms.getLastImportStatus();
          }

          this.hostImportschedule = "Not Scheduled";

          StorableJob hostImportJob = vms.getHostStatImportJob();
          // Replaces the default set just above with "Not Scheduled" or the trigger's text, using
          // the same rules as the import schedule.
          this.hostImportschedule = this.getScheduleString( hostImportJob );

          // Host import status and details change only when the job has run at least once;
          // otherwise the defaults stay.
          if ( hostImportJob != null && hostImportJob.getLastExecutionTime() != null )
          {
            this.lastHostImportStatus =
                DateToStringConverter.INSTANCE.convert( hostImportJob.getLastExecutionTime(), null )
                    .toString();
            this.lastHostImportDetails = hostImportJob.getLastStatus();
          }

          if ( vms.getHostStatImportJob() != null && vms.getHostStatImportJob().isActive()
              && vms.getHostStatImportJob().getSchedule() != null )
          {
            Trigger jobTrigger = vms.getHostStatImportJob().getSchedule();
            long startTimeEpoch = jobTrigger.getStartTime().getTime();
            // Asking for the fire time just after the start gives the next firing, so the
            // difference between it and the start is reported as the repeat period.
            Date nextFireTime = jobTrigger.getFireTimeAfter( new Date( startTimeEpoch + 1 ) );
            if ( nextFireTime != null )
            {
              long nextFireTimeEpoch = nextFireTime.getTime();
              long fireTimeDiff = nextFireTimeEpoch - startTimeEpoch;

              // Integer division truncates to whole minutes: a 900000 ms gap gives "Every 15
              // minutes", and a 90000 ms gap gives "Every 1 minutes".
              this.hostImportschedule = "Every " + ( (int) ( fireTimeDiff / ( 60 * 1000 ) ) )
                  + " minutes";
            }
          }
        }

        int[] counts =
            IManagerApplication.getIdentitySystemDomain( IManagerVMDirectoryPage.this )
                .getDataObjectConfigurationService()
                .getNodeNodeGroupCountsForVirtualManagementSystem( vms );
        // The service result's first element is stored as the VM count and its second as the group
        // count.
        this.vmCount = counts[0];
        this.groupCount = counts[1];
      }
      catch ( ServiceException e )
      {
        // Logged as a warning, so the status container still renders with whatever values were set
        // before the failure.
        getLog().warn( "Could not get import status for " + vms.getId() + ": " + vms.getName(), e );
      }
    }

    /**
     * Returns "Not Scheduled" unless the job exists, has a schedule and is active; only then is
     * the trigger converted to text by TriggerToStringConverter.
     */
    private String getScheduleString( StorableJob job )
    {
      String schedule = "Not Scheduled";
      if ( job != null )
      {
        if ( job.getSchedule() != null )
        {
          if ( job.isActive() )
          {
            schedule =
                (String) ( (ITypeConverter) TriggerToStringConverter.INSTANCE ).convert(
                    job.getSchedule(), null );
          }
        }
      }
      return schedule;
    }

    public String getLastHostImportStatus()
    {
      return this.lastHostImportStatus;
    }

    public void setLastHostImportStatus( String lastHostImportStatus )
    {
      this.lastHostImportStatus = lastHostImportStatus;
    }

    public String getLastHostImportDetails()
    {
      return this.lastHostImportDetails;
    }

    public void setLastHostImportDetails( String lastHostImportDetails )
    {
      this.lastHostImportDetails = lastHostImportDetails;
    }

    public String getHostImportschedule()
    {
      return this.hostImportschedule;
    }

    public void setHostImportschedule( String hostImportschedule )
    {
      this.hostImportschedule = hostImportschedule;
    }
  }
}
