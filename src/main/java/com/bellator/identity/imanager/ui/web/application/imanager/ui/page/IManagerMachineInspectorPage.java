/*
 * Builds a Wicket page that shows one machine's inspection report. It covers configuration and
 * hardware, boot timing, GPU, I/O wait and page-fault figures, network interfaces, ping results,
 * logins, partitions, applications, user folders and display protocol sessions. The constructor
 * adds a few extra components and installs row populators on list views that come from the base
 * page. Every onAttach re-reads the MachineInspectorWorkflowState held as the page's model object
 * and rebuilds the lists and labels from its selected reports before the base class attaches. Most
 * data access sits inside try/catch blocks, so a missing report or statistic turns into an empty
 * list, a placeholder or blank text rather than a failed render.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.common.data.ApplicationService;
import com.bellator.identity.common.data.BiosInformation;
import com.bellator.identity.common.data.Interface;
import com.bellator.identity.common.data.Node;
import com.bellator.identity.common.data.TpmInformation;
import com.bellator.identity.common.data.stats.ApplicationStatistics;
import com.bellator.identity.common.data.stats.CpuStatistics;
import com.bellator.identity.common.data.stats.DisplayProtocolStatistics;
import com.bellator.identity.common.data.stats.DisplayProtocolValueStatistics;
import com.bellator.identity.common.data.stats.GpuStatistics;
import com.bellator.identity.common.data.stats.LoginStatistics;
import com.bellator.identity.common.data.stats.NetworkStatistics;
import com.bellator.identity.common.data.stats.PageFaultStatistics;
import com.bellator.identity.common.data.stats.PingStatistics;
import com.bellator.identity.common.data.stats.QueueStatistics;
import com.bellator.identity.common.data.stats.UserFolderStatistics;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.listview.ListItemPopulator;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.listview.TNTListView;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerAsset;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerSummaryReport;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.Product;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.converter.DateToStringConverter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.CIDTypeFormatter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.DiskHardwareInformation;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.MicrosecondBasedTimeFormatter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.NumberFormatter;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.stratusphere.diagnostics.IManagerDiagnosticsSummaryViewsBetaPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerMachineInspectorPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.MachineInspectorWorkflowState;

import java.io.Serializable;
import java.net.InetAddress;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import wicket.AttributeModifier;
import wicket.PageParameters;
import wicket.markup.html.WebMarkupContainer;
import wicket.markup.html.basic.Label;
import wicket.markup.html.list.ListItem;
import wicket.model.BoundCompoundPropertyModel;
import wicket.model.Model;
import wicket.util.string.Strings;

/**
 * Customization of the MI page 
 */
@RoleAuthorization(roles = {"ROLE_ADMIN", "ROLE_USER"}, permissions = {"RUDX", "RX"})
public class IManagerMachineInspectorPage extends BaseIManagerMachineInspectorPage {
	// Placeholder text for an absent login delay, page-fault average or boot value. Several other
	// cells write the same text inline.
	private static final String N_A = "n/a";
	// Divisor that turns microsecond network response times into milliseconds. It is applied to a
	// float, so 2500 becomes 2.5 rather than being truncated.
	static int US_IN_MS = 1000;
	// CSS class put on an application row whose statistics flag it as not responding.
	static String NON_RESPONSIVE_STYLE = "nonResponsive";
    // Turns an application's run time in milliseconds into localized text. Because the field is
    // transient, it is left out when the page is serialized.
    transient MicrosecondBasedTimeFormatter timeIntervalFormatter = new MicrosecondBasedTimeFormatter();
	// Created with no model; its list and row populator are set through populateGpuItems.
	TNTListView gpuItems;
	// Shown only while the selected detail report carries I/O wait statistics;
	// populateMachineConfig toggles it on every attach.
	WebMarkupContainer ioWaitRow;
    Label ioWaitAvg;
    Label ioWaitTrend;
	// Made visible when the report carries page-fault statistics. When it does not, only its
	// average label is changed, to the placeholder.
	WebMarkupContainer pageFaultRow;
    Label pageFaultAvg;
    Label pageFaultTrend;
    // Records that the two boot labels have been added to bootInfo. Later attaches fetch the same
    // labels back by id instead of adding duplicates.
    volatile boolean bootInfoAdded = false;
	
	// Delegates with null parameters; the cast selects the PageParameters constructor.
	public IManagerMachineInspectorPage() {
		this((PageParameters)null);
	}

	// The component ids added here must match the page markup. The list views filled by the
	// populate calls below are declared by the base page.
	public IManagerMachineInspectorPage(PageParameters pageParameters)
	{
		super(true,pageParameters);
		gpuItems = new TNTListView("gpuItem", null);
        add(gpuItems);
		ioWaitRow = new WebMarkupContainer("ioWaitRow");
	    ioWaitAvg = new Label("averageioWait", new Model());
		ioWaitRow.add(ioWaitAvg);
		add(ioWaitRow);
		pageFaultRow = new WebMarkupContainer("pageFaultRow");
	    pageFaultAvg = new Label("averagepageFault", new Model());
		pageFaultRow.add(pageFaultAvg);
		add(pageFaultRow);
        // Gives the GPU view an empty list so it can render before the first attach.
        // populateMachineConfig swaps in real statistics when the report has them.
        populateGpuItems(Collections.EMPTY_LIST);
		populateLogins();
		populatePartitions();
		populateApplications();
		// Besides installing its populator, this loads the display protocol list from the model
		// straight away. onAttach loads it again each time.
		populatePCoIP();
	}
	
	// A null string passes through as null. Any other string has its markup characters escaped, so
	// it can be spliced into labels whose own escaping is switched off.
	private static String escapeMarkup(String s) {
		return s == null ? null : Strings.escapeMarkup(s).toString();
	}

	// Replaces both the list and the populator. Each GPU row shows the core average usage through
	// its toString text.
	private void populateGpuItems(List items) {
		gpuItems.setList(items);
		gpuItems.setItemPopulator(new ListItemPopulator() {
			public void populateItem(ListItem item) {
				GpuStatistics stat = (GpuStatistics)item.getModelObject();
                item.add(new Label("averageGpuUsed", stat.getCoreAverageUsed().toString()));
			}
			
		});
	}

	// Chooses the navigation page by the product of the current session. The two product values
	// handled map to the simple class names of the assessment home page and the diagnostics
	// summary page; any other product uses the base page's choice.
	public String getNavigationPageName() {
	    switch( IManagerApplication.getSessionDomain().getProduct()) {
	        case STRATUSPHERE_FIT:
	            return AssessmentInspectorHomePage.class.getSimpleName();
            case STRATUSPHERE_UX:
                return IManagerDiagnosticsSummaryViewsBetaPage.class.getSimpleName();                
	    }
        return super.getNavigationPageName();
    }

    // Each application row mixes two sources. Numeric columns are bound to property paths on the
    // row's BoundCompoundPropertyModel, while name, owner, load time, run time and graphics
    // intensity are computed here and set as explicit models.
    private void populateApplications() {
		applicationStatistics.setItemPopulator(new ListItemPopulator() {
			public void populateItem(ListItem listItem) {
				BoundCompoundPropertyModel model = (BoundCompoundPropertyModel) listItem.getModel();

				Label nameLabel = new Label("name");
				Label ownerLabel = new Label("owner");
				Label loadTimeLabel = new Label("loadTime");
				Label runTimeLabel = new Label("runTime");
				Label giAvgLabel = new Label("giAverage");

				Label cpuTotalLabel = new Label("cpuTotal");
				Label cpuAverageLabel = new Label("cpuAverage");
				Label cpuUserTotalLabel = new Label("cpuUserTotal");
				Label cpuUserAverageLabel = new Label("cpuUserAverage");

				Label iopsReadAverageLabel = new Label("iopsReadAverage");
				Label iopsWriteAverageLabel = new Label("iopsWriteAverage");
				Label memoryAverageLabel = new Label("memoryAverage");
				Label pageFaultAverageLabel = new Label("pageFaultAverage");

				// The explicit model set on this label further down replaces what this binding
				// would show.
				model.bind(giAvgLabel, "graphicsIntensityAverage");
					

				model.bind(cpuTotalLabel, "systemTotalCpu");
				model.bind(cpuAverageLabel, "systemAverageCpu");
				model.bind(cpuUserTotalLabel, "userTotalCpu");
				model.bind(cpuUserAverageLabel, "userAverageCpu");

				model.bind(iopsReadAverageLabel, "averageReadIops");
				model.bind(iopsWriteAverageLabel, "averageWriteIops");
				model.bind(memoryAverageLabel, "averageMemory");
				model.bind(pageFaultAverageLabel, "averagePageFault");

				// getObject takes a component argument in this Wicket API; null is passed because
				// no particular component is involved.
				ApplicationStatistics applicationStatistics = (ApplicationStatistics) model.getObject(null);

                // The name is built as markup. It is the escaped name, followed, for a
                // non-responding application, by a cite element that shows "(Not Responding)" and
                // carries the escaped window title as its tooltip.
                nameLabel.setModel(new Model( escapeMarkup(applicationStatistics.getName()) + (applicationStatistics.isNonResponsive() ?
                                " <cite title=\"" + escapeMarkup(applicationStatistics.getWindowTitle()) +"\"> (Not Responding)</cite>" 
                                 : "")));
                // Escaping is turned off so the cite element renders. The escaped pieces keep text
                // from the data from being read as markup.
                nameLabel.setEscapeModelStrings(false);
                
                // The tooltip starts with the desktop application name. When a services collection
                // exists, a line such as "Services: A,B" is added, on its own line after the name
                // if there is one. An empty collection still yields "Services: ".
                String hint =  applicationStatistics.getDesktopApplication() != null ?
                                applicationStatistics.getDesktopApplication().getName().toString()
                                : null; 
                                
                String servicesList = "Services: ";
                if( applicationStatistics.getServices() != null) {
                    for( Iterator<ApplicationService> serviceIter = applicationStatistics.getServices().iterator(); serviceIter.hasNext(); ) {
                        ApplicationService as = serviceIter.next();
                        servicesList += (as.getName() + (serviceIter.hasNext() ? "," : ""));
                    }
                    hint = hint == null ?  servicesList : hint + '\n' + servicesList;
                }
                // A failure while attaching the tooltip is ignored, so the row still renders
                // without it.
                try {
                    nameLabel.add( new AttributeModifier( "title", true, new Model( hint)));
                }
                catch( Exception e) {
                }

                // Shows only the part before the first '@', and keeps the full owner in the title.
                // For example, "user@domain" displays "user"; a name without '@' is shown whole.
                String ownerName = applicationStatistics.getOwnerName() != null ? applicationStatistics.getOwnerName() : "n/a";
                int index = ownerName.indexOf("@");
                ownerLabel.setModel(new Model(index != -1 ? ownerName.substring(0,index) : ownerName));
                ownerLabel.add( new AttributeModifier( "title", true, new Model(ownerName)));

				// Both of these columns fall back to the literal "n/a" when the statistic is null.
				giAvgLabel.setModel( new Model( applicationStatistics.getGraphicsIntensityAverage() == null ? "n/a"
						: applicationStatistics.getGraphicsIntensityAverage()));

				loadTimeLabel.setModel( new Model( applicationStatistics.getLaunchDelayMs() == null ? "n/a"
						: applicationStatistics.getLaunchDelayMs()));

                // Run time is the end time minus the start time in milliseconds. The end defaults
                // to the end date of the selected detail report unless the application has its own
                // end time; for a start of 10:00:00 and an end of 10:05:00, 300000 ms goes to the
                // formatter.
                try
                {
                    MachineInspectorWorkflowState wfs = (MachineInspectorWorkflowState)IManagerMachineInspectorPage.this.getModelObject();
                    Date endTime = wfs.getSelectedDetailSummaryReport().getEndDate();
                    if( applicationStatistics.getEndTime() != null) {
                        endTime = applicationStatistics.getEndTime();
                    }
				    runTimeLabel.setModel(
					    new Model(
            timeIntervalFormatter.formatTimeInMilliseconds( 
                    endTime.getTime() - applicationStatistics.getStartTime().getTime(), 
                    IManagerMachineInspectorPage.this.getLocalizer())));
                }
                catch( Exception e) {
				    // Any failure leaves the run-time cell empty, such as a missing workflow
				    // state, report or start time.
				    runTimeLabel.setModel(
					    new Model(
                            ""));
                }

				// The row's value attribute carries its zero-based position in the list. The other
				// populators set the same attribute.
				listItem.add( new AttributeModifier("value", true, new Model(Integer.valueOf(listItem.getIndex()))));

                if( applicationStatistics.isNonResponsive()) {
                    listItem.add( new AttributeModifier("class", true, new Model(NON_RESPONSIVE_STYLE)));
                }
				
				listItem.add(nameLabel);
				listItem.add(ownerLabel);
				listItem.add(loadTimeLabel);
				listItem.add(runTimeLabel);
				listItem.add(giAvgLabel);

				listItem.add(cpuTotalLabel);
				listItem.add(cpuAverageLabel);
				listItem.add(cpuUserTotalLabel);
				listItem.add(cpuUserAverageLabel);

				listItem.add(iopsReadAverageLabel);
				listItem.add(iopsWriteAverageLabel);
				listItem.add(memoryAverageLabel);
				listItem.add(pageFaultAverageLabel);
			}
		});
	}

	// Most partition columns are bound by property path. The type is read from the owning disk and
	// lower-cased, and the queue average comes from the partition's queue statistics.
	private void populatePartitions() {
		partitionStatistics.setItemPopulator(new ListItemPopulator() {
			public void populateItem(ListItem listItem) {
				BoundCompoundPropertyModel model = (BoundCompoundPropertyModel) listItem.getModel();

				Label nameLabel = new Label("name");
				Label typeLabel = new Label("type");
				Label datastoreNameLabel = new Label("datastoreName");
				Label totalSizeAllocatedLabel = new Label("totalSizeAllocated");
				Label averageSizeUsedLabel = new Label("averageSizeUsed");
				Label peakSizeUsedLabel = new Label("peakSizeUsed");

				Label readATotalLabel = new Label("readAverage");
				Label readIoAverageLabel = new Label("readIoAverage");
				Label writeTotalLabel = new Label("writeAverage");
				Label writeIoAverageLabel = new Label("writeIoAverage");
				Label queueAvgLabel = new Label("queueAverage");

				model.bind(nameLabel, "name");
                // The nested path walks from the partition through its virtual disk to the
                // datastore name.
                model.bind(datastoreNameLabel, "virtualDisk.datastore.name");
				model.bind(totalSizeAllocatedLabel, "totalSizeAllocated");
				model.bind(averageSizeUsedLabel, "averageSizeUsed");
				model.bind(peakSizeUsedLabel, "peakSizeUsed");
				model.bind(readATotalLabel, "readAverage");
				model.bind(readIoAverageLabel, "readIoAverage");
				model.bind(writeTotalLabel, "writeAverage");
				model.bind(writeIoAverageLabel, "writeIoAverage");

				IManagerSummaryReport.IManagerPartitionStatistics partitionStatistics = (IManagerSummaryReport.IManagerPartitionStatistics) model.getObject(null);
				typeLabel.setModel(new Model(partitionStatistics.getOwningDiskStatistics().getType().toString().toLowerCase()));

				QueueStatistics qStats = partitionStatistics.getQueueStatistics();
				// Without queue statistics, the queue label keeps no model of its own.
				if (qStats != null) {
					queueAvgLabel.setModel(new Model(qStats.getAverageUsed()));
				}

				listItem.add(new AttributeModifier("value", true, new Model(Integer.valueOf(listItem.getIndex()))));
				listItem.add(nameLabel);
				listItem.add(typeLabel);
				listItem.add(datastoreNameLabel);
				listItem.add(totalSizeAllocatedLabel);
				listItem.add(averageSizeUsedLabel);
				listItem.add(peakSizeUsedLabel);

				listItem.add(readATotalLabel);
				listItem.add(readIoAverageLabel);
				listItem.add(writeTotalLabel);
				listItem.add(writeIoAverageLabel);
				listItem.add(queueAvgLabel);
			}
		});
	}

	// Each login row shows the user, an admin flag, a network location, login and logout times, a
	// delay in seconds and an error string. The network cell is assembled as markup with escaping
	// off.
	private void populateLogins() {
		userLogins.setItemPopulator(new ListItemPopulator() {
			public void populateItem(ListItem listItem) {
				BoundCompoundPropertyModel model = (BoundCompoundPropertyModel) listItem.getModel();

				Label userLabel = new Label("user");
				Label adminLabel = new Label("isAdmin");
				Label networkLabel = new Label("networkLocation", new Model(""));
				Label loginTimeLabel = new Label("loginTime");
				Label loginDelayLabel = new Label("loginDelay");
				Label logoutTimeLabel = new Label("logoutTime");
				Label errorLabel = new Label("errorString");
					
				LoginStatistics loginStats = (LoginStatistics) model.getObject(null);
				// A user object with a domain shows its fully qualified name, and one without a
				// domain shows its plain name. Without a user object, the name stored on the login
				// statistics is used.
				if (loginStats.getUser() != null) {
					if (loginStats.getUser().getDomain() == null) {
						userLabel.setModel(new Model(loginStats.getUser().getName()));
					}
					else {
						userLabel.setModel(new Model(loginStats.getUser().getFQName()));
					}
				}
				else {
					userLabel.setModel(new Model(loginStats.getName()));
				}

				// Starts from the localized unnamed-subnet text, which is replaced by the escaped
				// network name when a network is known.
				String loc = getLocalizedString(
                        "applicationDomain.siteDomainRoot.constants.genericUI.unnamedSubnet",
                        null);
				if (loginStats.getNetwork() != null) {
					loc = escapeMarkup(loginStats.getNetwork().getName());
				}
				// A remote address adds a line break and, in parentheses, the optional escaped
				// remote machine name followed by the host address. An example is "Lab<br/> (ws1
				// host-address)".
				if (loginStats.getRemoteAddress() != null) {
				    loc += "<br/> (" +
				            (loginStats.getRemoteMachineName() == null ? "" : escapeMarkup(loginStats.getRemoteMachineName()) + " ") +
				            escapeMarkup(loginStats.getRemoteAddress().getHostAddress()) +")";
                }
				networkLabel.setModel(new Model(loc));
				networkLabel.setEscapeModelStrings(false);

				// The flag is rendered as localized capitalized yes/no text rather than as a
				// boolean.
				adminLabel.setModel(
						new Model( 
                            loginStats.isAdmin() ? 
                                    getLocalizedString("applicationDomain.siteDomainRoot.constants.genericUI.yes.capitalized", null)
                                    :  getLocalizedString("applicationDomain.siteDomainRoot.constants.genericUI.no.capitalized", null)
                        ));

				// Login and logout dates go through the shared date converter with a null locale.
				loginTimeLabel.setModel( 
                        new Model((Serializable) DateToStringConverter.INSTANCE.convert(loginStats.getLoginTime(),null)));
					
				// Converts milliseconds to seconds as a float; 1500 becomes 1.5.
				if (loginStats.getLoginDelayMs() != null) {
					loginDelayLabel.setModel(new Model(Float.valueOf(loginStats.getLoginDelayMs().floatValue() / 1000.0f)));
				}
				else {
					loginDelayLabel.setModel(new Model(N_A));
				}
					
				logoutTimeLabel.setModel(
						new Model(
							(Serializable) DateToStringConverter.INSTANCE.convert(loginStats.getLogoutTime(), null)));
					
				errorLabel.setModel(new Model(loginStats.getErrorString()));

				listItem.add(new AttributeModifier("value", true, new Model(Integer.valueOf(listItem.getIndex()))));
				listItem.add(userLabel);
				listItem.add(adminLabel);
				listItem.add(networkLabel);
				listItem.add(loginTimeLabel);
				listItem.add(loginDelayLabel);
				listItem.add(logoutTimeLabel);
				listItem.add(errorLabel);
			}
		});
	}

    // The base page is built with the given initialize flag. Only when that flag is true is the
    // container for the child class initialized as well.
    public IManagerMachineInspectorPage(Class childContainerClass, boolean initialize, PageParameters pageParameters)
    {
		super(initialize, pageParameters);

		if( initialize) {
            initializeContainer(childContainerClass, pageParameters);
        }
    }

	// The base page is initialized before the base container, and that order is kept here.
	public void initializeContainer(Class childContainerClass, PageParameters pageParameters)
    {
		super.initializePage( pageParameters);
		super.initializeContainer(childContainerClass, pageParameters);
	}

	// The list comes from the network statistics of the selected summary report; a failure
	// anywhere along that chain leaves an empty list. The populator is installed again on every
	// attach.
	private void populateNics() {
		MachineInspectorWorkflowState wfs = null;
		try {
			wfs = (MachineInspectorWorkflowState) getModelObject();
			nicStatistics.setList(
					Arrays.asList( 
						wfs.getSelectedSummaryReport().
							getInnerSummaryReport().getNetworkStatistics().toArray()));
		} catch (Exception e) {
			nicStatistics.setList(Collections.EMPTY_LIST);
		}

		nicStatistics.setItemPopulator(new ListItemPopulator() {
			public void populateItem(ListItem item) {
				NetworkStatistics nicStats = (NetworkStatistics) item.getModelObject();

				// Labels without an explicit model are given only their id here.
				item.add(new Label("name"));

                // Addresses are joined with ", ". A failure while reading them is logged at debug
                // level and leaves whatever was gathered so far; a null collection leaves the cell
                // empty.
                String ips = "";
                try {
                    if( nicStats.getIpAddresses() == null) {
                        getLog().debug("Null IP address for " + nicStats.getName());
                    }
                    for( InetAddress nic: nicStats.getIpAddresses()) {
                        if( !ips.isEmpty() ) {
                            ips += ", ";
                        }
				        ips += nic.getHostAddress();
                    }
                }
                catch( Exception e) {
                    getLog().debug("Error get IP address", e);
                }
				item.add(new Label("address").setModel(new Model(ips)));

				item.add(new Label("speed"));

				item.add(new Label("percentOfBandwidth"));
				item.add(new Label("sendTotal"));
				item.add(new Label("averageSendRate"));
				item.add(new Label("receiveTotal"));
				item.add(new Label("averageReceiveRate"));

				item.add(new AttributeModifier("value", true, new Model(Integer.valueOf(item.getIndex()))));
			}
		});
	}

	// Fills the configuration, hardware, latency, fit rating and boot fields from the node of the
	// selected detail report. Lookup failures are logged and leave the report and node null. The
	// rows for GPU, I/O wait, page faults and boot are still handled when the report is present
	// without a node.
	private void populateMachineConfig() {	 
		Node machine = null;
        MachineInspectorWorkflowState wfs = null;
        IManagerSummaryReport uiReport= null;
		try {
            wfs = (MachineInspectorWorkflowState) getModelObject();
            uiReport = wfs.getSelectedDetailSummaryReport();				
			machine = wfs.getSelectedDetailSummaryReport().getNode();
		} catch (Exception e) {
			getLog().debug("Error", e);
		}
		
		if( uiReport != null && uiReport.getInnerSummaryReport().getGpuStatistics() != null) {
		}
		// Replaces the GPU list only when statistics exist, so otherwise the list from the
		// previous attach or the constructor stays.
		if( uiReport != null && uiReport.getInnerSummaryReport().getGpuStatistics() != null) {
            populateGpuItems(Arrays.asList(uiReport.getInnerSummaryReport().getGpuStatistics().toArray()));
		}
				
		if( uiReport != null && uiReport.getInnerSummaryReport().getIoWaitStatistics() != null) {
			CpuStatistics ioWaitStats = uiReport.getInnerSummaryReport().getIoWaitStatistics();
            ioWaitAvg.setModel(new Model(ioWaitStats.getAverageUsed()));
            ioWaitRow.setVisible(true);
        }
        else {
            ioWaitRow.setVisible(false);
        }	
		
		// This test reads the swap statistics without a null check of their own.
		if( uiReport != null && 
            uiReport.getInnerSummaryReport().getSwapStatistics().getPageFaultStatistics() != null) 
        {
			PageFaultStatistics pageFaultStats = uiReport.getInnerSummaryReport().getSwapStatistics().getPageFaultStatistics();
            pageFaultAvg.setModel(new Model(pageFaultStats.getAverageUsed()));
            pageFaultRow.setVisible(true);
		}
        else {
            pageFaultAvg.setModel(new Model(N_A));
        }			
				
		// Add boot data
		Label bTimeLabel = bootInfoAdded ? (Label) bootInfo.get("bootInfoTime") : new Label("bootInfoTime");
		Label bDelayLabel = bootInfoAdded ? (Label) bootInfo.get("bootInfoDelay") : new Label("bootInfoDelay");
		// Both boot labels must exist in bootInfo before the early return below, because the
		// markup expects them even when there is no machine.
		if (!bootInfoAdded) {
			bTimeLabel.setModel(new Model());
			bDelayLabel.setModel(new Model());
			bootInfo.add(bTimeLabel);
			bootInfo.add(bDelayLabel);
			bootInfoAdded = true;
		}
		
		if (machine == null) {
			return;
		}
	
		// Any exception in the rest of this block skips the remaining fields and ends in the
		// warning at the bottom.
		try {
			IManagerAsset asset = new IManagerAsset(machine, null, null, null);
			name.setModel(new Model(machine.getName()));
			fQMN.setModel(new Model(machine.getFQMN()));
			String ip = "";
			// Joins the host address of every interface with ", ".
			for( Interface nic: machine.getInterfaces()) {
				if( !ip.isEmpty() ) {
					ip += ", ";
				}
				ip += nic.getIpAddress().getHostAddress();
			}			
			ipAddress.setModel(new Model(ip));
			// Each display string takes the page itself, which the asset uses to localize its
			// text.
			osInfo.setModel(new Model(asset.getOsDisplayString(this)));
			monitors.setModel(new Model(asset.getMonitorDisplayString(this)));
			cpus.setModel(new Model(asset.getCpuDisplayString(this)));
			gpus.setModel(new Model(asset.getGpuDisplayString(this)));
			// The GPU display string is rendered as markup, so escaping is switched off for it.
			gpus.setEscapeModelStrings(false);
			memory.setModel(new Model(asset.getMemoryDisplayString(this)));
			printers.setModel(new Model(asset.getPrinterDisplayString(this)));
			otherDevices.setModel(new Model(asset.getExternalDeviceDisplayString(this)));
			age.setModel(new Model(asset.getAge(this)));
			iHostVersion.setModel(new Model( new CIDTypeFormatter().getDisplayVersion( machine.getIHostVersion(), getLocalizer())));
			lastContact.setModel(new Model(machine.getLastContact()));
			if( machine.getVirtualManagementSystem() != null) {
				domainName.setModel(new Model(machine.getVirtualManagementSystem().getName()));
			}
			else {
				domainName.setModel(new Model(""));
			}
			if( machine.getVmHost() != null) {
				vmHost.setModel(new Model(machine.getVmHost().getName()));
			}
			else {
				vmHost.setModel(new Model(""));
			}
            
            // The disk description is HTML produced from the report's node. Null text becomes
            // empty, and escaping is off so the markup renders.
            if( uiReport != null && uiReport.getNode() != null) {
                String diskInfoString = DiskHardwareInformation.getHtmlInstance().apply(uiReport.getNode());
                diskTypes.setModel(new Model(diskInfoString != null ? diskInfoString : ""));
                diskTypes.setEscapeModelStrings(false);
            }
            else {
				diskTypes.setModel(new Model( ""));
            }
		
            NumberFormatter formatter = new NumberFormatter();
			try {
				// Converts the average centre response time from microseconds to milliseconds
				// before formatting; 2500 becomes 2.5. A missing value throws and leaves the label
				// empty.
				averageCenterNRT.setModel(new Model( formatter.format(uiReport.getInnerSummaryReport().getAverageCenterNetworkResponseTime().floatValue() / US_IN_MS)));
			}
			catch (Exception e) {
				averageCenterNRT.setModel(new Model( ""));
			}

			try {
				// The same conversion applied to the average incoming response time, with the same
				// empty fallback.
				averageIncomingLatency.setModel(new Model( formatter.format(uiReport.getInnerSummaryReport().getAverageIncomingNetworkResponseTime().floatValue() / US_IN_MS)));
			}
			catch (Exception e) {
				averageIncomingLatency.setModel(new Model( ""));
			}
			
            String fitLabel = "VDI Fit:";
            Double fit = uiReport.getInnerSummaryReport().getVdiFitOverallRating();
            // The label and rating default to the fit rating; a UX product session uses the UX
            // rating instead.
            if( IManagerApplication.getSessionDomain().getProduct() == Product.STRATUSPHERE_UX) {
                fitLabel = "UX:";
                fit = uiReport.getInnerSummaryReport().getVdiUxOverallRating();
            }
            // A rating of 2.75 or more is Good and one below 1.75 is Poor. Anything in between,
            // such as 2.0, is Fair, and so is a null rating.
            String fitDisplay = "Fair";
            String fitClass = "vdiFair";
            if( fit != null && fit >= 2.75) {
                fitDisplay = "Good";
                fitClass = "vdiGood";
            }
            else if ( fit != null && fit < 1.75) {
                fitDisplay = "Poor";
                fitClass = "vdiPoor";
            }
			fitIndex.setModel(new Model(fitDisplay));
            // The CSS class is attached only for a real rating, so a null rating shows "Fair"
            // without a class.
            if( fit != null) {
			    fitIndex.add(new AttributeModifier("class", true, new Model(fitClass)));
            }
			vdiLabel.setModel(new Model(fitLabel));    
			
			// On later attaches bTimeLabel and bDelayLabel are the labels already added to
			// bootInfo, so the models set here reach the page on every attach.
			bTimeLabel.setModel(new Model(
				uiReport.getBootTime() != null ? uiReport.getBootTime() : N_A));
			// Milliseconds become seconds with two decimals; 1500 is shown as "1.50 s". A null
			// delay shows the placeholder.
			bDelayLabel.setModel(new Model(
				uiReport.getBootDelayMs() != null ? MessageFormat.format("{0, number, #0.00} s", Float.valueOf(uiReport.getBootDelayMs().floatValue() / 1000.0f)) : N_A));
			
			// When the asset has no hardware or TPM information, all four TPM labels get null
			// models.
			TpmInformation tpmInfo = (asset.getHardwareInformation() != null && asset.getHardwareInformation().getTpmInformation() != null) ? 
						asset.getHardwareInformation().getTpmInformation() : null;
			tpmActive.setModel(
                new Model(tpmInfo != null ? tpmInfo.isActive() : null));
			tpmEnabled.setModel(
                new Model(tpmInfo != null ? tpmInfo.isEnabled() : null));
			tpmOwned.setModel(
                new Model(tpmInfo != null ? tpmInfo.isOwned() : null));
			tpmVersion.setModel(
                new Model(tpmInfo != null ? tpmInfo.getVersion() : null));
				
			// The BIOS vendor and version fall back to null models in the same way.
			BiosInformation biosInfo = (asset.getHardwareInformation() != null && asset.getHardwareInformation().getBiosInformation() != null) ? 
						asset.getHardwareInformation().getBiosInformation() : null;
			biosManufacturer.setModel(
                new Model(biosInfo != null ? biosInfo.getVendor() : null));
			biosVersion.setModel(
                new Model(biosInfo != null ? biosInfo.getVersion() : null));
				 
		}
		catch (Exception e) {
			// The failure is shown to the user as localized feedback and logged with its cause.
			warn( getLocalizedString( "IManagerMachineInspectorPage.FAILED_TO_GET_MACHINE_CONFIG", null));
			getLog().warn("Failed to populate machine config", e);
		}
	}

	// Builds ping rows from the selected summary report and falls back to an empty list on any
	// failure.
	private void populateNetworkStats() {
		MachineInspectorWorkflowState wfs = null;
		try {
			wfs = (MachineInspectorWorkflowState) getModelObject();
			networkPerfStats.setList(Arrays.asList(wfs.getSelectedSummaryReport().getInnerSummaryReport().getPingStatistics().toArray()));
		}
		catch (Exception e) {
			networkPerfStats.setList(Collections.EMPTY_LIST);
		}

		networkPerfStats.setItemPopulator(new ListItemPopulator() {
			public void populateItem(ListItem item) {
				PingStatistics pingStats = (PingStatistics) item.getModelObject();

				// The server column prefers the configured input value and otherwise shows the
				// resolved host address.
				item.add(new Label("server")
						.setModel(new Model(pingStats.getInputValue() != null ? pingStats.getInputValue() : pingStats.getAddress().getHostAddress())));
				item.add(new Label("avgResponseTime").setModel(new Model(pingStats.getAverageUsed())));
				item.add(new Label("packetsSent").setModel(new Model(pingStats.getPacketsSent())));
				item.add(new Label("packetsLost").setModel(new Model(pingStats.getPacketsLost())));

				item.add(new AttributeModifier("value", true, new Model(Integer.valueOf(item.getIndex()))));
			}
		});
	}

	// When no folder statistics exist, a single placeholder row whose name is a localized hint is
	// shown instead, so the table displays a message. A failure logs a warning and leaves the list
	// empty.
	private void populateUserFolderStats() {
		MachineInspectorWorkflowState wfs = null;
		try {
			wfs = (MachineInspectorWorkflowState) getModelObject();
			Collection folders = wfs.getSelectedSummaryReport().getInnerSummaryReport().getUserFolderStatistics();
			if( folders != null && !folders.isEmpty()) {
				userFolderStatistics.setList(Arrays.asList(folders.toArray()));
			}
			else {
				List<UserFolderStatistics> temp = new ArrayList();
				UserFolderStatistics tempStats = new UserFolderStatistics();
				tempStats.setName(getLocalizedString("IManagerMachineInspectorPage.USER_FOLDERS_HINT", null));
				temp.add(tempStats);
				userFolderStatistics.setList(temp);
			}
		}
		catch (Exception e) {
			getLog().warn("Failed get folder stats", e); 
			userFolderStatistics.setList(Collections.EMPTY_LIST);
		}

		userFolderStatistics.setItemPopulator(new ListItemPopulator() {

			public void populateItem( final ListItem item)
			{
				UserFolderStatistics folderStats = (UserFolderStatistics) item.getModelObject();

				item.add(new Label("name"));
				item.add(new Label("size"));
				item.add(new Label("count"));

				// Each folder row nests two list views, one for extensions and one for subfolders.
				// A null collection for either becomes an empty list.
				TNTListView userFolderExtensionStatistics = new TNTListView(
						"userFolderExtensionStatistics",
						new BoundCompoundPropertyModel( (null == folderStats.getExtensionStatistics() ? 
                            Collections.EMPTY_LIST : folderStats.getExtensionStatistics())));
				userFolderExtensionStatistics.setItemPopulator(new ListItemPopulator() {
					public void populateItem(ListItem listItem) {
						listItem.add(new Label("extension"));
						listItem.add(new Label("size"));
						listItem.add(new Label("count"));

						// Renders only the body of each nested row, leaving out its own tag.
						listItem.setRenderBodyOnly(true);
					}
				});
				item.add(userFolderExtensionStatistics);
				getLog().warn("Setting subfolders: " + folderStats.getSubFolderStatistics());
				TNTListView userFolderSubfolderStatistics = new TNTListView(
                    "userFolderSubfolderStatistics",
                    new BoundCompoundPropertyModel((null == folderStats.getSubFolderStatistics() ? 
                            Collections.EMPTY_LIST : folderStats.getSubFolderStatistics())));

				userFolderSubfolderStatistics.setItemPopulator(new ListItemPopulator() {
					
					public void populateItem(ListItem listItem) {
						listItem.add(new Label("name"));
						listItem.add(new Label("size"));
						listItem.add(new Label("count"));

						listItem.setRenderBodyOnly(true);
					}
				});
				item.add(userFolderSubfolderStatistics);
				
				// The folder row renders only its body as well, so the nested rows' markup sits
				// directly in the surrounding table.
				item.setRenderBodyOnly(true);
				item.add(new AttributeModifier("value", true, new Model(Integer.valueOf(item.getIndex()))));
			}
			
		});
	}


	// Loads display protocol sessions from the selected summary report. A missing or empty
	// collection gives an empty list, and a failure logs a warning and does the same.
	private void populatePCoIP() {
		try {
			MachineInspectorWorkflowState mwfs = (MachineInspectorWorkflowState) getModelObject();
			Collection displayStats = mwfs.getSelectedSummaryReport().getInnerSummaryReport().getDisplayProtocolStatistics();
			if( displayStats != null && displayStats.size() > 0) {
				getLog().debug("Found display protocol stats: " + displayStats.size());
				pcoipStatistics.setList(Arrays.asList(displayStats.toArray()));
			}
			else {
				pcoipStatistics.setList(Collections.EMPTY_LIST);
				getLog().debug("No display protocol statistics");
			}
		}
		catch( Exception e) {
			getLog().warn("No display protocol statistics", e);
			pcoipStatistics.setList(Collections.EMPTY_LIST);
		}
			
		pcoipStatistics.setItemPopulator(new ListItemPopulator() {
                public void populateItem(ListItem item) {
					item.setRenderBodyOnly(true);                
					DisplayProtocolStatistics dps =  (DisplayProtocolStatistics)item.getModelObject();
                    // Each traffic category starts as null, so a missing session or statistic
                    // falls through to "n/a" in the cells below.
                    DisplayProtocolValueStatistics recdStats = null;
                    DisplayProtocolValueStatistics sentStats = null;
                    DisplayProtocolValueStatistics latencyStats = null;
                    DisplayProtocolValueStatistics imgQStats = null;
                    DisplayProtocolValueStatistics imgSentStats = null;                
                    DisplayProtocolValueStatistics imgRecdStats = null;                
                    DisplayProtocolValueStatistics audioSentStats = null;                
                    DisplayProtocolValueStatistics audioRecdStats = null;                
                    DisplayProtocolValueStatistics usbSentStats = null;                
                    DisplayProtocolValueStatistics usbRecdStats = null;                

                    if( dps != null) {
                        recdStats = dps.getReceiveStats();
                        sentStats = dps.getSentStats();
                        latencyStats = dps.getRoundTripLatencyStats();
                        imgQStats = dps.getMinimumImageQualityPercentStats();                    
                        imgSentStats = dps.getImagingSentStats();                    
                        imgRecdStats = dps.getImagingReceiveStats();
                        audioSentStats = dps.getAudioSentStats();
                        audioRecdStats = dps.getAudioReceiveStats();
                        usbSentStats = dps.getUsbSentStats();
                        usbRecdStats = dps.getUsbReceiveStats();

                        if( getLog().isDebugEnabled()) {
                            getLog().debug( "item: " + ( dps != null ? dps : "null model object"));
                            getLog().debug( "Received stats" + (recdStats == null ? "Null" : recdStats.toString()));
                            getLog().debug( "Sent stats" + (sentStats == null ? "Null" : sentStats.toString()));
                            getLog().debug( "Latency stats" + (latencyStats == null ? "Null" : latencyStats.toString()));
                            getLog().debug( "Image Quality stats" + (imgQStats == null ? "Null" : imgQStats.toString()));
                            getLog().debug( "Image sent stats" + (imgSentStats == null ? "Null" : imgSentStats.toString()));
                            getLog().debug( "Image Recd stats" + (imgRecdStats == null ? "Null" : imgRecdStats.toString()));
                            getLog().debug( "Audio sent stats" + (audioSentStats == null ? "Null" : audioSentStats.toString()));
                            getLog().debug( "Audio recd stats" + (audioRecdStats == null ? "Null" : audioRecdStats.toString()));
                            getLog().debug( "Recd stats" + (usbSentStats == null ? "Null" : usbSentStats.toString()));
                            getLog().debug( "Recd stats" + (usbRecdStats == null ? "Null" : usbRecdStats.toString()));
                        }
                    }

					// The user column shows the user's name when there is one, then the instance
					// name, and otherwise "n/a".
					String user = "n/a";
					if( dps != null) {
						if( dps.getUser() != null) {
							user = dps.getUser().getName();
                        }
						else if( dps.getInstanceName() != null) {
							user = dps.getInstanceName();
                        }
					}
                    						
					item.add(new Label("user", new Model(user)));					
					item.add(new Label("type", new Model(dps == null ? "" : dps.getType().toString())));
					item.add(new Label("start", new Model(dps == null ? "" : dps.getStartTime())));
					// A session with no end time shows the localized active-session text.
					item.add(new Label("end", new Model(dps == null ? "" : (dps.getEndTime() == null ? 
											getLocalizedString("IManagerMachineInspectorPage.SESSION_ACTIVE", null) : dps.getEndTime()))));
					item.add(new Label("sentPacketLoss", new Model((dps != null && dps.getSentPacketLossPercent() != null) ? dps.getSentPacketLossPercent() : "n/a")));
					item.add(new Label("recdPacketLoss", new Model((dps != null && dps.getReceivePacketLossPercent() != null) ? dps.getReceivePacketLossPercent() : "n/a")));
					
					item.add(new Label("sentBytesTotal", new Model(sentStats == null ? "n/a" : sentStats.getTotalAllocated())));
					item.add(new Label("recdBytesTotal", new Model(recdStats == null ? "n/a" : recdStats.getTotalAllocated())));
					item.add(new Label("imageQMin", new Model(imgQStats == null ? "n/a" : imgQStats.getMinUsed())));
					item.add(new Label("imageQAvg", new Model(imgQStats == null ? "n/a" : imgQStats.getAverageUsed())));
					item.add(new Label("imageQMax", new Model(imgQStats == null ? "n/a" : imgQStats.getPeakUsed())));
					item.add(new Label("latencyMin", new Model(latencyStats == null ? "n/a" : latencyStats.getMinUsed())));
					item.add(new Label("latencyAvg", new Model(latencyStats == null ? "n/a" : latencyStats.getAverageUsed())));
					item.add(new Label("latencyMax", new Model(latencyStats == null ? "n/a" : latencyStats.getPeakUsed())));
					item.add(new Label("sentRateMin", new Model(sentStats == null ? "n/a" : sentStats.getMinUsed())));
					item.add(new Label("sentRateMax", new Model(sentStats == null ? "n/a" : sentStats.getPeakUsed())));
					item.add(new Label("recdRateMin", new Model(recdStats == null ? "n/a" : recdStats.getMinUsed())));
					item.add(new Label("recdRateMax", new Model(recdStats == null ? "n/a" : recdStats.getPeakUsed())));
                    
                    item.add(new Label("sentBytesImage", new Model(imgSentStats == null ? "n/a" : imgSentStats.getTotalAllocated())));
					item.add(new Label("recdBytesImage", new Model(imgRecdStats == null ? "n/a" : imgRecdStats.getTotalAllocated())));
					item.add(new Label("sentRateMinImage", new Model(imgSentStats == null ? "n/a" : imgSentStats.getMinUsed())));
					item.add(new Label("sentRateMaxImage", new Model(imgSentStats == null ? "n/a" : imgSentStats.getPeakUsed())));
					item.add(new Label("recdRateMinImage", new Model(imgRecdStats == null ? "n/a" : imgRecdStats.getMinUsed())));
					item.add(new Label("recdRateMaxImage", new Model(imgRecdStats == null ? "n/a" : imgRecdStats.getPeakUsed())));

                    item.add(new Label("sentBytesAudio", new Model(audioSentStats == null ? "n/a" : audioSentStats.getTotalAllocated())));
					item.add(new Label("recdBytesAudio", new Model(audioRecdStats == null ? "n/a" : audioRecdStats.getTotalAllocated())));
					item.add(new Label("sentRateMinAudio", new Model(audioSentStats == null ? "n/a" : audioSentStats.getMinUsed())));
					item.add(new Label("sentRateMaxAudio", new Model(audioSentStats == null ? "n/a" : audioSentStats.getPeakUsed())));
					item.add(new Label("recdRateMinAudio", new Model(audioRecdStats == null ? "n/a" : audioRecdStats.getMinUsed())));
					item.add(new Label("recdRateMaxAudio", new Model(audioRecdStats == null ? "n/a" : audioRecdStats.getPeakUsed())));

                    item.add(new Label("sentBytesUSB", new Model(usbSentStats == null ? "n/a" : usbSentStats.getTotalAllocated())));
					item.add(new Label("recdBytesUSB", new Model(usbRecdStats == null ? "n/a" : usbRecdStats.getTotalAllocated())));
					item.add(new Label("sentRateMinUSB", new Model(usbSentStats == null ? "n/a" : usbSentStats.getMinUsed())));
					item.add(new Label("sentRateMaxUSB", new Model(usbSentStats == null ? "n/a" : usbSentStats.getPeakUsed())));
					item.add(new Label("recdRateMinUSB", new Model(usbRecdStats == null ? "n/a" : usbRecdStats.getMinUsed())));
					item.add(new Label("recdRateMaxUSB", new Model(usbRecdStats == null ? "n/a" : usbRecdStats.getPeakUsed())));
                }
		});
		
	}

	// Each attach rebuilds the configuration fields and the four lists from the current workflow
	// state, then hands control to the base class.
	protected void onAttach()
	{
		populateMachineConfig();
		populateNics();
		populateNetworkStats();
		populateUserFolderStats();
		populatePCoIP();
		super.onAttach();
	}

}
