/*
 * Declares the abstract base for the machine inspector detail page, listing only ROLE_ADMIN. The
 * class carries @BoundContainer on requestDomainRoot.workflows[machineinspector], and the criteria
 * form binds to that same expression explicitly. The other public fields are labels, list views
 * and one markup container for a machine's details and statistics; some give binding expressions
 * under selectedDetailSummaryReport, the rest give only a control id. The constructor and
 * initializePage pass this base class literal to the superclass.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.listview.TNTListView;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.MachineInspectionCriteriaForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTemplatePage;

import wicket.PageParameters;
import wicket.markup.html.WebMarkupContainer;
import wicket.markup.html.basic.Label;

@PageName(name = "IManagerMachineInspectorPage")
@RoleAuthorization(roles = {"ROLE_ADMIN"})
@BoundContainer(bindingExpression =  "requestDomainRoot.workflows[machineinspector]")
public abstract class BaseIManagerMachineInspectorPage extends IManagerTemplatePage {

	// Repeats the class-level expression word for word, so a change to the workflow key has to be
	// made both here and in @BoundContainer above.
	@BoundControl(ctrlId = "machineInspectionCriteriaForm", bindingExpression = "requestDomainRoot.workflows[machineinspector]", containerBound = false)
	public MachineInspectionCriteriaForm machineInspectionCriteriaForm;
	@BoundControl(ctrlId="pageMsg", containerBound=false)
	public TNTFeedbackPanel pageMsg;
	// From here down to otherDevices each label gives only a control id with containerBound false
	// and no binding expression.
	@BoundControl(ctrlId="vdiLabel", containerBound=false)
	public Label vdiLabel;
	@BoundControl(ctrlId="fitIndex", containerBound=false)
	public Label fitIndex;
	@BoundControl(ctrlId="name", containerBound=false)
	public Label name;
	// The control id is spelled FQMN while the field is fQMN; id and field name are declared
	// separately, so renaming one leaves the other unchanged.
	@BoundControl(ctrlId="FQMN", containerBound=false)
	public Label fQMN;
	@BoundControl(ctrlId="ipAddress", containerBound=false)
	public Label ipAddress;
	@BoundControl(ctrlId="domainName", containerBound=false)
	public Label domainName;
	@BoundControl(ctrlId="vmHost", containerBound=false)
	public Label vmHost;
	@BoundControl(ctrlId="iHostVersion", containerBound=false)
	public Label iHostVersion;
	@BoundControl(ctrlId="lastContact", containerBound=false)
	public Label lastContact;
	@BoundControl(ctrlId="biosManufacturer", containerBound=false)
	public Label biosManufacturer;
	@BoundControl(ctrlId="biosVersion", containerBound=false)
	public Label biosVersion;
	@BoundControl(ctrlId="tpmEnabled", containerBound=false)
	public Label tpmEnabled;
	@BoundControl(ctrlId="tpmActive", containerBound=false)
	public Label tpmActive;
	@BoundControl(ctrlId="tpmOwned", containerBound=false)
	public Label tpmOwned;
	@BoundControl(ctrlId="tpmVersion", containerBound=false)
	public Label tpmVersion;
	@BoundControl(ctrlId="osInfo", containerBound=false)
	public Label osInfo;
	@BoundControl(ctrlId="age", containerBound=false)
	public Label age;
	@BoundControl(ctrlId="cpus", containerBound=false)
	public Label cpus;
	@BoundControl(ctrlId="memory", containerBound=false)
	public Label memory;
	@BoundControl(ctrlId="gpus", containerBound=false)
	public Label gpus;
	@BoundControl(ctrlId="monitors", containerBound=false)
	public Label monitors;
	@BoundControl(ctrlId="diskTypes", containerBound=false)
	public Label diskTypes;
	@BoundControl(ctrlId="printers", containerBound=false)
	public Label printers;
	@BoundControl(ctrlId="otherDevices", containerBound=false)
	public Label otherDevices;
	// One of two fields in this class with containerBound true, the other being userLogins; it is
	// a plain WebMarkupContainer rather than a label or list view.
	@BoundControl(ctrlId="bootInfo", containerBound=true)
	public WebMarkupContainer bootInfo;
	@BoundControl(ctrlId="userLogins", bindingExpression="selectedDetailSummaryReport.loginStatistics", containerBound=true)
	public TNTListView userLogins;
	// The statistics labels from here to averageSwitchUsed give a binding expression but omit
	// containerBound, so they take whatever default the BoundControl annotation declares. All
	// start at selectedDetailSummaryReport; averageCpuQueue and averageSwitchUsed go through
	// innerSummaryReport, while the rest read a statistics object on the report directly.
	@BoundControl(ctrlId="averageCpuUsed", bindingExpression="selectedDetailSummaryReport.systemCpuStatistics.averageUsed")
	public Label averageCpuUsed;
	@BoundControl(ctrlId="averageUserCpuUsed", bindingExpression="selectedDetailSummaryReport.userCpuStatistics.averageUsed")
	public Label averageUserCpuUsed;
	@BoundControl(ctrlId="averageCpuQueue", bindingExpression="selectedDetailSummaryReport.innerSummaryReport.cpuQueueStatistics.averageUsed")
	public Label averageCpuQueue;
	@BoundControl(ctrlId="averageMemoryUsed", bindingExpression="selectedDetailSummaryReport.memoryStatistics.averageUsed")
	public Label averageMemoryUsed;
	// Reads totalAllocated from the same memoryStatistics object that averageMemoryUsed reads
	// averageUsed from; the swap pair below follows the same pattern.
	@BoundControl(ctrlId="totalMemoryAllocated", bindingExpression="selectedDetailSummaryReport.memoryStatistics.totalAllocated")
	public Label totalMemoryAllocated;
	@BoundControl(ctrlId="averageSwapUsed", bindingExpression="selectedDetailSummaryReport.swapStatistics.averageUsed")
	public Label averageSwapUsed;
	@BoundControl(ctrlId="totalSwapAllocated", bindingExpression="selectedDetailSummaryReport.swapStatistics.totalAllocated")
	public Label totalSwapAllocated;
	@BoundControl(ctrlId="averageSwitchUsed", bindingExpression="selectedDetailSummaryReport.innerSummaryReport.cpuContextSwitchStatistics.averageUsed")
	public Label averageSwitchUsed;
	// These two labels and the network, pcoip, NIC and user folder list views declare only a
	// control id with containerBound false, unlike partitionStatistics and applicationStatistics,
	// which bind to selectedDetailSummaryReport and omit containerBound.
	@BoundControl(ctrlId="averageCenterNRT", containerBound=false)
	public Label averageCenterNRT;
	@BoundControl(ctrlId="averageIncomingLatency", containerBound=false)
	public Label averageIncomingLatency;
	@BoundControl(ctrlId="networkPerfStats", containerBound=false)
	public TNTListView networkPerfStats;
	@BoundControl(ctrlId="pcoipStatistics", containerBound=false)
	public TNTListView pcoipStatistics;
	@BoundControl(ctrlId="partitionStatistics", bindingExpression="selectedDetailSummaryReport.partitionStatistics")
	public TNTListView partitionStatistics;
	@BoundControl(ctrlId="nicStatistics", containerBound=false)
	public TNTListView nicStatistics;
	@BoundControl(ctrlId="userFolderStatistics", containerBound=false)
	public TNTListView userFolderStatistics;
	@BoundControl(ctrlId = "applicationStatistics", bindingExpression="selectedDetailSummaryReport.applicationStatistics")
	public TNTListView applicationStatistics;
	
    public BaseIManagerMachineInspectorPage(boolean initialize, PageParameters pageParameters) {
        super(BaseIManagerMachineInspectorPage.class, initialize, pageParameters);
    }
    
    @Override
	public void initializePage(PageParameters pageParameters) {
		super.initializeContainer(BaseIManagerMachineInspectorPage.class, pageParameters);
	}
    
 
 
}
