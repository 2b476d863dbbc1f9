/*
 * Configures the web application at startup and acts as its static entry point for pages and
 * components. init applies framework settings, then registers value formatters, choice renderers
 * and component constructors and initializers with shared static registries, mounts page classes
 * under URL paths and adds two shared resources. Static accessors cast either a component's
 * request cycle or the current thread's cycle to reach the per-request domain model and its site,
 * session, request and identity-system roots. Chart descriptions are built lazily: the first
 * getChartDescription call runs initializeCharts, which fills a name-keyed map, many charts using
 * pre-processors that reshape query rows into the column layout their datasets read. isMasterHub
 * caches a portal lookup after its first successful read.
 */
package com.bellator.identity.imanager.ui.web.application.imanager;

import com.bellator.common.util.Averager;
import com.bellator.common.util.ConstantNumericMathOperationObjectTranslator;
import com.bellator.common.util.ListIndexComparator;
import com.bellator.common.util.MathOperation;
import com.bellator.common.util.NumberRoundingObjectTranslator;
import com.bellator.common.util.ObjectTranslator;
import com.bellator.common.util.StringUtil;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.reporting.ReportResult;
import com.bellator.identity.common.ui.web.application.base.TNTWebApplication;
import com.bellator.identity.common.ui.web.application.base.domain.DomainAwareRequestCycleFactory;
import com.bellator.identity.common.ui.web.application.base.domain.DomainAwareWebRequestCycle;
import com.bellator.identity.common.ui.web.application.base.domain.data.provider.LocalizerProvider;
import com.bellator.identity.common.ui.web.application.base.ui.charting.AbstractChartDescriptionReconfigurationStrategy;
import com.bellator.identity.common.ui.web.application.base.ui.charting.AbstractMultiChartDatasetDescription;
import com.bellator.identity.common.ui.web.application.base.ui.charting.ChartDataPreProcessor;
import com.bellator.identity.common.ui.web.application.base.ui.charting.ChartDatasetDescription;
import com.bellator.identity.common.ui.web.application.base.ui.charting.ChartDescription;
import com.bellator.identity.common.ui.web.application.base.ui.charting.ChartDescriptionReconfigurationStrategy;
import com.bellator.identity.common.ui.web.application.base.ui.charting.LabelStepStrategy;
import com.bellator.identity.common.ui.web.application.base.ui.charting.LinkGenerator;
import com.bellator.identity.common.ui.web.application.base.ui.charting.PlotType;
import com.bellator.identity.common.ui.web.application.base.ui.charting.SingleChartDatasetDescription;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.DropDownChoiceComponentConstructor;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.dojo.DojoSuggestionListComponentConstructor;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.dojo.DojoSuggestionListComponentInitializer;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.DataViewNavigationSubmitButtonComponentConstructor;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.DataViewNavigationSubmitButtonContainerInitializer;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;
import com.bellator.identity.common.ui.web.framework.binding.ComponentBinder;
import com.bellator.identity.common.ui.web.framework.initializer.component.ComponentInitializerData;
import com.bellator.identity.common.ui.web.framework.initializer.container.ContainerInitializerData;
import com.bellator.identity.imanager.ui.web.application.imanager.datasource.InventoryDataSource;
import com.bellator.identity.imanager.ui.web.application.imanager.datasource.RealtimeChartDataSource;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.CustomDomainAwareRequestCycleFactory;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.IManagerApplicationDomain;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerChartDescription;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.converter.CustomApplicationConverter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.AggregateColumnOperation;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.ApplicationActivityReportFilterFieldProcessor;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.ApplicationDiscoveryReportFilterFieldProcessor;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.ApplicationNamePortProtocolObjectTranslator;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.ApplicationProtocolPortFormatter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.ArchivedReportDueDateFormatter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.ArchivedReportTitleFormatter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.AssetIpFormatter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.AssetNameFQMNFormatter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.AssetNameIpFormatter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.BindingResultsProcessorObjectTranslatorAdapter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.BooleanFormatter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.ByteCountFormatter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.CIDTypeFormatter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.CidrSetFormatter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.CollectionSizeProcessor;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.CollectorDataFormatter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.ColumnOperationChartDataPreProcessor;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.ConnectionAcceptedStatusFormatter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.ConnectionStatusCodeFormatter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.ConstantValueColumnOperation;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.CustomDateFormatter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.DataObjectMessageFormatter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.DatastoreNameFormatter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.DatastorePercentageOfTotalFormatter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.DateToMillisecondsProcessor;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.DesktopApplicationInstanceAveragesFormatter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.DesktopApplicationNameTypeFormatter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.DestAssetIpAppObjectTranslator;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.DestAssetNameIpAppObjectTranslator;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.DestDashboardFilterLinkGenerator;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.DestinationActivityReportFilterFieldProcessor;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.DetailAuditReportFilterFieldProcessor;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.DiskStatisticsFlattener;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.EventLevelFormatter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.EventTypeFormatter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.FilterCriteriaFormatter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.GatewayStatusFormatter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.HealthLevelFormatter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.HealthLevelPolicyFormatter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.HealthProductTypeFormatter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.InetAddressFormatter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.LoggingPolicyFormatter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.MachineActivityReportFilterFieldProcessor;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.MachineAgeFormatter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.MachineInspectorApplicationActivityFilterLinkGenerator;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.MachineInspectorUserActivityFilterLinkGenerator;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.MachineTypeFormatter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.MeterFormatter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.MicrosecondBasedTimeFormatter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.MoneyFormatter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.NullNumberFormatter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.NullUnknownFormatter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.NumberFormatter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.OSVersionFormatter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.PercentageOfValueFormatter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.PhysicalMachineOnlyValueFormatter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.PolicyDirectionFormatter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.PolicyListApplicationProtocolPortFormatter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.PolicyListChargePlanFormatter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.PolicyListServiceLevelFormatter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.PolicyListSourceApplicationProtocolPortFormatter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.PolicyListSourceDestFormatter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.PolicyListTimeWindowFormatter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.PolicyListUserAtDomainFormatter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.PortRangeTypeCodeFormatter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.ProtocolNameOrIdFormatter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.ProtocolPortFormatter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.ReportDateFormatter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.ReportDetailsFormatter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.ReportRuntimeFormatter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.ReportStatusFormatter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.SetToCSVFormatter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.SotrableJobToStringProcessor;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.SourceActivityReportFilterFieldProcessor;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.SourceDashboardFilterLinkGenerator;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.SourceDiscoveryReportFilterFieldProcessor;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.SourceNetworkDashboardSourceNameObjectTranslator;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.SourceNetworkDashboardUserNameObjectTranslator;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.TNDirectionFormatter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.TimeIntervalFormatter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.TimeOfDayFormatter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.TimeUnitFormatter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.TimeWindowDayProcessor;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.TimeWindowTimeProcessor;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.TrendFormatter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.TrendLinkFormatter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.TrustedNetworkModeFormatter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.UserActiveProcessor;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.UserAtDomainFormatter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.UserGroupActivityReportFilterFieldProcessor;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.ValuesSumProcessor;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.VirtualMachineOnlyValueFormatter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.VmDetailsFilterFieldFormatter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.root.IManagerRequestDomainRoot;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.root.IManagerSessionDomainRoot;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.root.IManagerSiteDomainRoot;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.root.IdentitySystemDomainRoot;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.charting.FusionChart;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.charting.FusionChartComponentConstructor;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.charting.VdiFitUxXmlGenerationStrategy;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button.IManagerPageSizeSubmitButton;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button.QuickSearchButton;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button.QuickSearchButtonComponentConstructor;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button.QuickSearchButtonContainerInitializer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.container.ReportToggleGraphs;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.container.ReportToggleGraphsContainerInitializer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.dojo.AssetDojoSuggestionList;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.renderer.ApplicationDataObjectChoiceRenderer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.renderer.AssetGroupDataObjectChoiceRenderer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.renderer.AssetPriorityChoiceRenderer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.renderer.ChargePlanChoiceRenderer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.renderer.CostUnitChoiceRenderer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.renderer.DatastoreStatisticsChoiceRenderer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.renderer.DayOfMonthChoiceRenderer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.renderer.DesktopApplicationChoiceRenderer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.renderer.DirectionChoiceRenderer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.renderer.DomainMemberChoiceRenderer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.renderer.FilterChoiceRenderer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.renderer.FilterUrlChoiceRenderer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.renderer.ItemsPerPageChoiceRenderer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.renderer.MeterChoiceRenderer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.renderer.NodeDataObjectChoiceRenderer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.renderer.OptimizationProfileChoiceRenderer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.renderer.PolicyNodeChoiceRenderer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.renderer.PolicyPostActionChoiceRenderer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.renderer.ProtocolChoiceRenderer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.renderer.ReportDateRangeChoiceRenderer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.renderer.ScheduleFrequencyChoiceRenderer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.renderer.ServiceLevelChoiceRenderer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.renderer.SubnetChoiceRenderer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.renderer.SummaryReportChoiceRenderer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.renderer.TimeOfDayChoiceRenderer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.renderer.TimeUnitChoiceRenderer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.renderer.UserDataObjectChoiceRenderer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.renderer.UserGroupDataObjectChoiceRenderer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.AlertsConfigurationPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.ApplianceConfigPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.ApplicationEditPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.ApplicationNewPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.AssessmentApplicationDetailsPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.AssessmentConfigurationClustersPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.AssessmentDashboardPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.AssessmentInspectorHomePage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.AssessmentMachineActivityPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.AssessmentMachineConfigurationPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.AssessmentProfileVDIFitPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.AssessmentProfileVDIUXPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.AssessmentReportsActivityPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.AssessmentResourceUtilizationPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.AssessmentTrendAnalysisPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.AssessmentUserDetailsPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.AssessmentVDIFitPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.AssessmentVDIUXPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.AuditDataAdministrationPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.BetaEulaPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.CheckListPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.DirectoryPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.EulaPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.ExternalFramePage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerAlertsListPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerAppTrendAnalysisDashboardPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerApplicationDiscoveryAddPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerApplicationDiscoveryReportPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerApplicationListPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerApplicationReportPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerArchivedReportListPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerArchivedReportViewPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerAssetEditPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerAssetGroupEditPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerAssetGroupListPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerAssetGroupNewPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerAssetNewPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerAssetsInGroupListPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerChangeLogListPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerCustomReportEditPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerCustomReportListPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerCustomReportNewPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerCustomReportsNotAuthorizedPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerDashboardHomePage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerDatastoreInspectorPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerDesktop360Page;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerDestinationDiscoveryReportPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerDestinationReportPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerDetailAuditPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerDriverDownloadPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerDriverPropertiesPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerErrorPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerHomePage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerIntervalActivityPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerLicenseRequestPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerLoginPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerLogoutPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerMachineInspectorActivityPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerMachineInspectorApplicationTrendsPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerMachineInspectorDisplayProtocolPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerMachineInspectorHomePage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerMachineInspectorPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerMachineInspectorTopConsumersPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerMachineInspectorTrendAnalysisPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerMachineInspectorTrendsPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerMachineInspectorUnusedDesktopsPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerNetworkDashboardDestinationPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerNetworkDashboardPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerNetworkMapPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerPageExpiredPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerPageNotAuthorizedPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerPageNotFoundPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerPolicyDriverPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerPolicyEditPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerPolicyListPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerPolicyNewPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerPolicySnapshotListPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerPupPropertiesPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerReportCategoryEditPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerReportCategoryListPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerReportCategoryNewPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerReportDownloadPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerServiceLevelDeletePage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerServiceLevelEditPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerServiceLevelListPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerServiceLevelNewPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerSourceActivityReportPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerSourceDiscoveryReportPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerStationEditPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerStationGroupEditPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerStationGroupListPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerStationGroupNewPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerStationInGroupListPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerStationListPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerStationNewPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerSubnetEditPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerSubnetNewPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTimeWindowDeletePage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTimeWindowEditPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTimeWindowListPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTimeWindowNewPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTopConsumersDashboardPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTopProblemsDashboardPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTrendAnalysisDashboardPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerUserEditPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerUserInvitePage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerUserGroupActivityReportPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerUserGroupEditPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerUserGroupListPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerUserGroupNewPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerUserNewPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerUsersInGroupListPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerVMDirectoryPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.InspectionReportsActivityPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.InspectorApplicationDetailsPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.InspectorDashboardPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.InspectorHostActivityPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.InspectorNewPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.InspectorUserDetailsPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.LicensingRecoverLicenseBetaPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.OverviewPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.PasswordChangePage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.PolicyProtocolsPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.UpgradesPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.administration.eventlog.EventLogBetaPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.administration.eventlog.EventLogResourceChartsBetaPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.administration.eventlog.EventLogSupportLogsBetaPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.administration.licensing.LicensingStatusBetaPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.administration.licensing.LicensingUpdateLicenseBetaPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.administration.profiles.ProfilesCustomProfilesBetaPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.administration.profiles.ProfilesFitProfileBetaPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.administration.profiles.ProfilesNetworkSecurityRiskBetaPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.administration.profiles.ProfilesUXProfileBetaPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.administration.profiles.ProfilesWorkspaceImpactBetaPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.stratusphere.dashboards.DashboardsBetaPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.stratusphere.diagnostics.IManagerDiagnosticsDetailedViewsBetaPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.stratusphere.diagnostics.IManagerDiagnosticsIndividualViewsBetaPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.stratusphere.diagnostics.IManagerDiagnosticsSummaryViewsBetaPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.stratusphere.inventory.IManagerInventoryApplicationsBetaPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.stratusphere.inventory.IManagerInventoryMachinesBetaPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.stratusphere.inventory.IManagerInventorySubnetsBetaPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.stratusphere.inventory.IManagerInventoryUsersBetaPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.stratusphere.overview.OverviewBetaPage;
import com.bellator.identity.imanager.ui.web.security.PageAuthorizationStrategy;

import java.awt.Color;
import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.collections15.Transformer;

import wicket.Application;
import wicket.Component;
import wicket.IRequestCycleFactory;
import wicket.ISessionFactory;
import wicket.Localizer;
import wicket.RequestCycle;
import wicket.settings.IExceptionSettings;
import wicket.util.convert.IConverter;
import wicket.util.convert.IConverterFactory;

/**
 * Main Wicket application class
 * 
 */
public class IManagerApplication extends TNTWebApplication {
	/**
	 * Created once when the class loads and shared by every chart that names it. This translator
	 * turns an Object[] of values into an application label; the server dashboard charts hand it
	 * category columns 4, 5, 8 and 3 together, and the network application trend builds a
	 * four-element array of [int, String, String, int] from the segments of its colon-joined key.
	 */
	private static final ObjectTranslator<Object[], String>	APP_NAME_PORT_PROTOCOL_CHART_DESCRIPTION_TRANSLATOR	= new ApplicationNamePortProtocolObjectTranslator();
	/**
	 * Tooltip translators for destination charts, both fed several columns at once because the
	 * charts set passAll to true: the name/IP/app one receives columns 1, 2, 4, 5, 8 and 3 on the
	 * server dashboards, the IP/app one receives columns 1, 2 and 4 on the unidentified server
	 * discovery chart.
	 */
	private static final ObjectTranslator					DEST_ASSET_NAME_IP_APP_CHART_DESCRIPTION_TRANSLATOR	= new DestAssetNameIpAppObjectTranslator();
	private static final ObjectTranslator					DEST_ASSET_IP_APP_CHART_DESCRIPTION_TRANSLATOR		= new DestAssetIpAppObjectTranslator();
	/**
	 * The desktop dashboard pair: the user-name translator labels categories from columns 1, 2 and
	 * 3, while the source-name translator builds tooltips from columns 1, 2, 3, 5, 6 and 7, again
	 * as one array per point.
	 */
	private static final ObjectTranslator					USER_NAME_CHART_DESCRIPTION_TRANSLATOR					= new SourceNetworkDashboardUserNameObjectTranslator();
	private static final ObjectTranslator					SOURCE_NAME_CHART_DESCRIPTION_TRANSLATOR				= new SourceNetworkDashboardSourceNameObjectTranslator();
	/**
	 * Public so page code can reuse the same rounding; the two-place version formats many chart
	 * values below, and the one-place version rounds the non-integer cells of every machine
	 * configuration chart.
	 */
	public static final ObjectTranslator					TWO_DECIMAL_PLACES_OBJECT_TRANSLATOR					= new NumberRoundingObjectTranslator(2, true);
	public static final ObjectTranslator					ONE_DECIMAL_PLACES_OBJECT_TRANSLATOR					= new NumberRoundingObjectTranslator(1, true);
	/**
	 * Chains a divide-by-1024 step into two-place rounding, so 2048 bytes becomes 2 and 1536
	 * becomes 1.5. The network application trend casts its result to Double before testing it
	 * against zero, so this chain must keep returning a Double there.
	 */
	private static final ObjectTranslator					BYTE_KB_OBJECT_TRANSLATOR								= new NumberRoundingObjectTranslator(new ConstantNumericMathOperationObjectTranslator(1024, MathOperation.DIVIDE, true), 2, true);
	/**
	 * Looks up the formatter registered under UserAtDomainFormatter.NAME on every call instead of
	 * holding one, so it works only after registerFormatters has run in init. The input must be an
	 * Object[]: the top-consumer user charts pass the values of columns 1 and 2, and the VDI
	 * by-user charts pass columns 1 and 4. A non-array input fails the cast.
	 */
	private static final ObjectTranslator USER_AT_DOMAIN_TRANSLATOR = new ObjectTranslator() {
		@Override
		public Object translateObject(Object object) {
			// Only the value array and the "%s@%s" pattern are supplied to the context; its first
			// two arguments are null.
			return ComponentBinder.findBindingResultsProcessor(UserAtDomainFormatter.NAME).processModelSearchResults(new BindingResultsContext(null, null, (Object[])object, "%s@%s"));
		} 
	};
	/**
	 * Shared by all four connection-summary pre-processors, which map it to positions 2 and 5 so
	 * the Authorized and Has Connector Id categories show a constant N/A value; only Service Level
	 * Passed maps a real source column into its N/A slot.
	 */
	private static final ConstantValueColumnOperation		CONSTANT_ZERO_COLUMN_OPERATION			= new ConstantValueColumnOperation(0);
	/**
	 * Applied by the time-series charts once their data is known: a result of 14 or more rows
	 * turns labels off, 13 or fewer turns them on. Because both branches set the flag, a cached
	 * description reused first for a long and then for a short result switches back correctly.
	 * Only the List-based method is defined here.
	 */
	public static final ChartDescriptionReconfigurationStrategy	HIDE_LABEL_CHART_RECONFIGURATION_STRATEGY					= new AbstractChartDescriptionReconfigurationStrategy() {   
	     @Override  
	     public void reconfigureChartStringDescriptionFactory(ChartDescription chartDescription, List<List> result) {
	          // If more than 13 records then hide labels
	          if (result.size() > 13) {
	               chartDescription.setShowLabels(false);
	          } else {
	               chartDescription.setShowLabels(true);
	          }
	     }
	};

	/**
	 * Stays null unless setPageAuthorizationStrategy runs before init, because init hands the
	 * security settings whatever value this field holds at that moment and does not read it again.
	 */
	private PageAuthorizationStrategy						pageAuthorizationStrategy							= null;
	/**
	 * Holds every chart built by initializeCharts, keyed by report name; addChart replaces an
	 * entry that has the same name. It is written during the lazy build and read by
	 * getChartDescription.
	 */
	private HashMap<String, IManagerChartDescription>				chartDescriptions												= new HashMap<String, IManagerChartDescription>();

	/**
	 * Cached master-hub flag; null means it has not yet been read successfully, which is the
	 * condition isMasterHub checks before calling the portal.
	 */
	Boolean masterHub = null;
	/**
	 * Set true only after initializeCharts has run every chart group, so an exception part way
	 * through leaves it false and the next getChartDescription call starts the whole build again,
	 * re-putting charts already stored.
	 */
	boolean chartsInitialized = false;

	/**
	 * Constructor
	 * 
	 */
	public IManagerApplication() {
		super("vscenter");
	}

	/**
	 * Set the {@link PageAuthorizationStrategy}
	 * @param pageAuthorizationStrategy The page authorization strategy
	 */
	public void setPageAuthorizationStrategy(PageAuthorizationStrategy pageAuthorizationStrategy) {
		this.pageAuthorizationStrategy	= pageAuthorizationStrategy;
	}

	/**
	 * @see wicket.Application#init()
	 */
	@Override
	public void init() {
		// Base-class setup runs first so the settings objects adjusted below are in place. The
		// remaining steps follow a fixed order: formatters are registered before the static
		// user@domain translator or any binding can look one up by name, component initializers
		// come next, the authorization strategy is set from the field, and pages are mounted
		// before the shared resources are added.
		super.init();

		// Multi-window support turned off
	    getPageSettings().setAutomaticMultiWindowSupport(false);
	    
		// Use custom converter factory
		getApplicationSettings().setConverterFactory(new IConverterFactory() {
			// The framework calls this per locale; each call builds a new
			// CustomApplicationConverter for that locale, so no converter instance is shared
			// between locales.
			public IConverter newConverter(Locale locale) {
				return new CustomApplicationConverter(locale);
			}
		});
		
		// Set page to redirect to if session page has expired
		getApplicationSettings().setPageExpiredErrorPage(IManagerPageExpiredPage.class);

		// Set custom page to show if user is not authorized
		getApplicationSettings().setAccessDeniedPage(IManagerPageNotAuthorizedPage.class);
		
		// Set custom page to show if there is an internal error during processing
		getApplicationSettings().setInternalErrorPage(IManagerErrorPage.class);
		
		// Show the internal error page for unexpected exceptions
		getExceptionSettings().setUnexpectedExceptionDisplay(IExceptionSettings.SHOW_INTERNAL_ERROR_PAGE);
		
		// Do not serialize session attributes
		getDebugSettings().setSerializeSessionAttributes(false);
		
		// Register all value formatters
		registerFormatters();
		
		// Register all choice renderers
		registerRenderers();
		
		// Register custom component construction/initalization code
		ComponentBinder.registerContainerInitializer(QuickSearchButton.class, new ContainerInitializerData(new QuickSearchButtonContainerInitializer()));
		// Initializers are keyed by component class. AssetDojoSuggestionList gets the generic
		// suggestion-list initializer and IManagerPageSizeSubmitButton the data-view navigation
		// initializer; the constructors for the same classes are registered at the end of
		// registerFormatters, which runs earlier in init.
		ComponentBinder.registerComponentInitializer(AssetDojoSuggestionList.class, new ComponentInitializerData(false, new DojoSuggestionListComponentInitializer()));
		ComponentBinder.registerContainerInitializer(IManagerPageSizeSubmitButton.class, new ContainerInitializerData(new DataViewNavigationSubmitButtonContainerInitializer()));
		// ReportToggleGraphs receives only a container initializer here; no component constructor
		// is registered for it in this class.
		ComponentBinder.registerContainerInitializer(ReportToggleGraphs.class, new ContainerInitializerData(new ReportToggleGraphsContainerInitializer()));
		
		// Set custom authorization (role checking) strategy
		getSecuritySettings().setAuthorizationStrategy(pageAuthorizationStrategy);
		
		// Mount all of the pages
		mountPages();
		
		// Add shared resources
		getSharedResources().add("InventoryDataSource", new InventoryDataSource());
		// Shared resources are addressed by the names given here: the inventory source under a
		// literal and the realtime source under its NAME constant, so lookups of either must use
		// the same string.
		getSharedResources().add(RealtimeChartDataSource.NAME, new RealtimeChartDataSource());
	}
	
	/**
	 * Mount all the pages
	 */
	private void mountPages() {
		// Filled by the initializer block of an anonymous HashMap subclass. The loop below reads
		// it in hash order, which does not matter because each path is mounted on its own. Keys
		// are unique, so putting the same path twice would keep only the later page; the two
		// logout entries are distinct paths for one page class.
		Map<String, Class> adminPages = new HashMap() {{
			// Login, logout, home and error pages
			put ( "/login",						IManagerLoginPage.class);
			put ( "/logout.html",				IManagerLogoutPage.class);
			put ( "/logout",					IManagerLogoutPage.class);
			put ( "/home",						IManagerHomePage.class);
			put ( "/error",						IManagerErrorPage.class);
			put ( "/notfound",					IManagerPageNotFoundPage.class);
			put ( "/notauthorized",				IManagerPageNotAuthorizedPage.class);

			// Admin pages
			put ( "/admin/im-ux-overview.html",					OverviewBetaPage.class);
			put ( "/admin/im-dashboards.html",					DashboardsBetaPage.class);
			put ( "/admin/im-diagnostics-summary-view.html",	IManagerDiagnosticsSummaryViewsBetaPage.class);
			put ( "/admin/im-diagnostics-detail-views.html",	IManagerDiagnosticsDetailedViewsBetaPage.class);
			put ( "/admin/im-diagnostics-individual-views.html",IManagerDiagnosticsIndividualViewsBetaPage.class);
			put ( "/admin/im-inventory-machines.html",			IManagerInventoryMachinesBetaPage.class);
			put ( "/admin/im-inventory-users.html",				IManagerInventoryUsersBetaPage.class);
			put ( "/admin/im-inventory-subnets.html",			IManagerInventorySubnetsBetaPage.class);
			put ( "/admin/im-inventory-desktop-applications.html",	IManagerInventoryApplicationsBetaPage.class);

			put ( "/admin/im-event-log.html",					EventLogBetaPage.class);
			put ( "/admin/im-event-log-resource-charts.html",	EventLogResourceChartsBetaPage.class);
			put ( "/admin/im-event-log-support-logs.html",		EventLogSupportLogsBetaPage.class);
			put ( "/admin/im-licensing-recover-license.html",	LicensingRecoverLicenseBetaPage.class);
			put ( "/admin/im-licensing-status.html",			LicensingStatusBetaPage.class);
			put ( "/admin/im-licensing-update-license.html",	LicensingUpdateLicenseBetaPage.class);
			put ( "/admin/im-profiles-custom-profile.html",		ProfilesCustomProfilesBetaPage.class);
			put ( "/admin/im-profiles-network-security-risk.html",		ProfilesNetworkSecurityRiskBetaPage.class);
			put ( "/admin/im-profiles-fit-profile.html",		ProfilesFitProfileBetaPage.class);
			put ( "/admin/im-profiles-ux-profile.html",			ProfilesUXProfileBetaPage.class);
			put ( "/admin/im-profiles-workspace-impact.html",	ProfilesWorkspaceImpactBetaPage.class);

			// Admin pages
			put ( "/admin/im-eula.html",						EulaPage.class);
			put ( "/admin/im-beta-eula.html",					BetaEulaPage.class);
			put ( "/admin/im-audit.html",						AuditDataAdministrationPage.class);
			put ( "/admin/im-drivers.html",						IManagerDriverPropertiesPage.class);
			// A few paths in this map, such as this driver download page and the license request
			// page below, are mounted without the /admin/ prefix that most entries carry.
			put ( "/im-drivers-download.html",					IManagerDriverDownloadPage.class);
			put ( "/admin/im-pup-agents.html",					IManagerPupPropertiesPage.class);
			put ( "/admin/im-dir.html",							DirectoryPage.class);
			put ( "/admin/im-vm-dir.html",						IManagerVMDirectoryPage.class);
			put ( "/admin/im-changes.html",						IManagerChangeLogListPage.class);
			put ( "/admin/im-config.html",						ApplianceConfigPage.class);
			put ( "/admin/im-checklist.html",					CheckListPage.class);
			
			put ( "/im-license-request.html",					IManagerLicenseRequestPage.class);

			// Ident Admin pages
			put ( "/admin/im-ident-assetnew.html",				IManagerAssetNewPage.class);
			put ( "/admin/im-ident-assetedit.html",				IManagerAssetEditPage.class);
			put ( "/admin/im-ident-assets-groups.html",			IManagerAssetGroupListPage.class);
			put ( "/admin/im-ident-asset-group-new.html",		IManagerAssetGroupNewPage.class);
			put ( "/admin/im-ident-asset-group-edit.html",		IManagerAssetGroupEditPage.class);
			put ( "/admin/im-ident-assets-ingroup.html",		IManagerAssetsInGroupListPage.class);
			put ( "/admin/im-ident-usernew.html",				IManagerUserNewPage.class);
			put ( "/admin/im-ident-useredit.html",				IManagerUserEditPage.class);
			put ( "/admin/im-ident-userinvite.html",			IManagerUserInvitePage.class);
			put ( "/admin/im-ident-users-groups.html",			IManagerUserGroupListPage.class);
			put ( "/admin/im-ident-user-group-new.html",		IManagerUserGroupNewPage.class);
			put ( "/admin/im-ident-user-group-edit.html",		IManagerUserGroupEditPage.class);
			put ( "/admin/im-ident-users-ingroup.html",			IManagerUsersInGroupListPage.class);
			put ( "/admin/im-ident-subnetnew.html",				IManagerSubnetNewPage.class);
			put ( "/admin/im-ident-subnetedit.html",			IManagerSubnetEditPage.class);
			put ( "/admin/im-ident-apps.html",					IManagerApplicationListPage.class);
			put ( "/admin/im-ident-appedit.html",				ApplicationEditPage.class);
			put ( "/admin/im-ident-appnew.html",				ApplicationNewPage.class);
			
			// Station Access Control Pages
			put ( "/admin/im-stations.html",					IManagerStationListPage.class);
			put ( "/admin/im-station-groups.html",				IManagerStationGroupListPage.class);
			put ( "/admin/im-stations-ingroup.html",			IManagerStationInGroupListPage.class);
			put ( "/admin/im-stationgroup-edit.html",			IManagerStationGroupEditPage.class);
			put ( "/admin/im-station-edit.html",				IManagerStationEditPage.class);
			put ( "/admin/im-stationgroup-new.html",			IManagerStationGroupNewPage.class);
			put ( "/admin/im-station-new.html",					IManagerStationNewPage.class);

			put ( "/admin/im-policy-times.html",				IManagerTimeWindowListPage.class);
			put ( "/admin/im-policy-gateway.html",				IManagerPolicyListPage.class);
			put ( "/admin/im-policy-gateway-edit.html",			IManagerPolicyEditPage.class);
			put ( "/admin/im-policy-gateway-new.html",			IManagerPolicyNewPage.class);
			put ( "/admin/im-policy-times-new.html",			IManagerTimeWindowNewPage.class);
			put ( "/admin/im-policy-times-edit.html",			IManagerTimeWindowEditPage.class);
			put ( "/admin/im-policy-times-delete.html",			IManagerTimeWindowDeletePage.class);
			put ( "/admin/im-policy-driver.html",				IManagerPolicyDriverPage.class);
			put ( "/admin/im-policy-changelog.html",			IManagerPolicySnapshotListPage.class);
			put ( "/admin/im-policy-protocols.html",			PolicyProtocolsPage.class);
			put ( "/admin/im-policy-service.html",				IManagerServiceLevelListPage.class);
			put ( "/admin/im-policy-service-edit.html",			IManagerServiceLevelEditPage.class);
			put ( "/admin/im-policy-service-new.html",			IManagerServiceLevelNewPage.class);
			put ( "/admin/im-policy-service-delete.html",		IManagerServiceLevelDeletePage.class);
			put ( "/admin/im-diag.html",						ExternalFramePage.class);
		}};

		// Every entry of the map goes through mountNavigablePage, the same call used for the
		// analytics, report and inspector pages below; the password change page is the only one in
		// this method mounted with mountBookmarkablePage instead.
		for (String path : adminPages.keySet()) {
			mountNavigablePage(path,						adminPages.get(path));
		}
		
		
		// Password change page
		mountBookmarkablePage("/im-password-change.html",	PasswordChangePage.class);

		// Analytics pages
		mountNavigablePage("/admin/im-analytics-activity-detail.html",		IManagerDetailAuditPage.class);
		mountNavigablePage("/admin/im-analytics-home.html",					IManagerDashboardHomePage.class);
		mountNavigablePage("/admin/im-analytics-dashboard-network.html",	IManagerNetworkDashboardPage.class);
		mountNavigablePage("/admin/im-analytics-dashboard-network-destination.html",	IManagerNetworkDashboardDestinationPage.class);
		mountNavigablePage("/admin/im-analytics-dashboard-trend.html",		IManagerTrendAnalysisDashboardPage.class);
		mountNavigablePage("/admin/im-analytics-dashboard-top-applications.html",		IManagerAppTrendAnalysisDashboardPage.class);
		mountNavigablePage("/admin/im-analytics-dashboard-top-consumers.html",		IManagerTopConsumersDashboardPage.class);
		mountNavigablePage("/admin/im-analytics-dashboard-top-problems.html",		IManagerTopProblemsDashboardPage.class);
		// The destination and source activity pages mounted here and two lines below carry the
		// page names that the dashboard charts' link generators pass,
		// im-analytics-activity-destination and im-analytics-activity-source.
		mountNavigablePage("/admin/im-analytics-activity-destination.html", IManagerDestinationReportPage.class);
		mountNavigablePage("/admin/im-analytics-activity-application.html", IManagerApplicationReportPage.class);
		mountNavigablePage("/admin/im-analytics-activity-source.html",		IManagerSourceActivityReportPage.class);
		mountNavigablePage("/admin/im-analytics-destination-discovery.html", IManagerDestinationDiscoveryReportPage.class);
		mountNavigablePage("/admin/im-analytics-application-discovery.html", IManagerApplicationDiscoveryReportPage.class);
		mountNavigablePage("/admin/im-analytics-application-discovery-add.html", IManagerApplicationDiscoveryAddPage.class);
		// These two page classes are written fully qualified because they are not in the import
		// list; both come from the same page package as the others.
		mountNavigablePage("/admin/im-analytics-destination-discovery-add.html", com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerAssetDiscoveryAddPage.class);
		mountNavigablePage("/admin/im-analytics-source-discovery-add.html", com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerSourceDiscoveryAddPage.class);
		mountNavigablePage("/admin/im-analytics-source-discovery.html",		IManagerSourceDiscoveryReportPage.class);
		mountNavigablePage("/admin/im-analytics-activity-user-group.html",	IManagerUserGroupActivityReportPage.class);
		mountNavigablePage("/admin/im-analytics-activity-interval.html",	IManagerIntervalActivityPage.class);
		
		// Alert Admnistration page
		mountNavigablePage("/admin/im-alerts-config.html",					AlertsConfigurationPage.class);
		mountNavigablePage("/admin/im-alerts.html",							IManagerAlertsListPage.class);
		
		// Custom Reports pages
		mountNavigablePage("/admin/im-reports-custom.html",					IManagerCustomReportListPage.class);
		mountNavigablePage("/admin/im-reports-custom-noauth.html",					IManagerCustomReportsNotAuthorizedPage.class);
		mountNavigablePage("/admin/im-reports-archive.html",				IManagerArchivedReportListPage.class);
		mountNavigablePage("/admin/im-reports-edit.html",					IManagerCustomReportEditPage.class);
		mountNavigablePage("/admin/im-reports-new.html",					IManagerCustomReportNewPage.class);
		mountNavigablePage("/admin/im-reports-categories.html",				IManagerReportCategoryListPage.class);
		mountNavigablePage("/admin/im-reports-category-new.html",			IManagerReportCategoryNewPage.class);
		mountNavigablePage("/admin/im-reports-category-edit.html",			IManagerReportCategoryEditPage.class);
		// The archived report view page is mounted outside /admin/, unlike the other report pages
		// around it.
		mountNavigablePage("/im-reports-view.html",							IManagerArchivedReportViewPage.class);
		mountNavigablePage("/admin/im-reports-get.html",					IManagerReportDownloadPage.class);
		
		// Machine Inspector pages
		mountNavigablePage("/admin/im-inspector-machine.html",				IManagerMachineInspectorPage.class);
		mountNavigablePage("/admin/im-inspector-datastore.html",			IManagerDatastoreInspectorPage.class);		
		
		// Dashboard Network Map page
		mountNavigablePage("/admin/im-analytics-network-map.html",			IManagerNetworkMapPage.class);
		
		// Machine Inspector pages
		mountNavigablePage("/admin/im-inspector-machine-home.html",			IManagerMachineInspectorHomePage.class);
		// These machine inspector pages continue the group started two mounts earlier; the split
		// by comments does not change how they are mounted.
		mountNavigablePage("/admin/im-inspector-machine-activity.html",		IManagerMachineInspectorActivityPage.class);
		mountNavigablePage("/admin/im-inspector-machine-application-trend.html",	IManagerMachineInspectorApplicationTrendsPage.class);
		mountNavigablePage("/admin/im-inspector-machine-top-consumers.html",	IManagerMachineInspectorTopConsumersPage.class);
		mountNavigablePage("/admin/im-inspector-machine-trend.html",		IManagerMachineInspectorTrendsPage.class);
		mountNavigablePage("/admin/im-inspector-trend-analysis.html",		IManagerMachineInspectorTrendAnalysisPage.class);
		mountNavigablePage("/admin/im-inspector-machine-unused-desktops.html", IManagerMachineInspectorUnusedDesktopsPage.class);

		// Desktop Inspector pages
		mountNavigablePage("/admin/im-inspector-machine-dashboard.html",	InspectorDashboardPage.class);
		mountNavigablePage("/admin/im-inspector-machine-userdetails.html",	InspectorUserDetailsPage.class);
		mountNavigablePage("/admin/im-inspector-host-activity.html",		InspectorHostActivityPage.class);
		mountNavigablePage("/admin/im-inspection-reports-activity.html",	InspectionReportsActivityPage.class);
		mountNavigablePage("/admin/im-assess-reports-activity.html",		AssessmentReportsActivityPage.class);
		mountNavigablePage("/admin/im-inspector-machine-displayprotocol.html",	IManagerMachineInspectorDisplayProtocolPage.class);
		mountNavigablePage("/admin/im-inspector-machine-appdetails.html",	InspectorApplicationDetailsPage.class);
		mountNavigablePage("/admin/im-inspector-desktop-360.html",			IManagerDesktop360Page.class);
		mountNavigablePage("/admin/im-assess-inspector-vdiux.html",			AssessmentVDIUXPage.class);
		mountNavigablePage("/admin/im-inspector-new.html",					InspectorNewPage.class);
		mountNavigablePage("/admin/im-overview.html",						OverviewPage.class);
		mountNavigablePage("/admin/im-upgrades.html",						UpgradesPage.class);
		mountNavigablePage("/admin/im-profile-vdiux.html",					AssessmentProfileVDIUXPage.class);

		// Assessment pages
		mountNavigablePage("/admin/im-assess-inspector-home.html",			AssessmentInspectorHomePage.class);
		mountNavigablePage("/admin/im-assess-inspector-resutil.html",		AssessmentResourceUtilizationPage.class);
		mountNavigablePage("/admin/im-assess-inspector-machineconf.html",	AssessmentMachineConfigurationPage.class);
		mountNavigablePage("/admin/im-assess-inspector-vdifit.html",		AssessmentVDIFitPage.class);
		mountNavigablePage("/admin/im-assess-inspector-confclusters.html",	AssessmentConfigurationClustersPage.class);
		mountNavigablePage("/admin/im-assess-trend-analysis.html",			AssessmentTrendAnalysisPage.class);
		mountNavigablePage("/admin/im-assess-machine-appdetails.html",		AssessmentApplicationDetailsPage.class);
		mountNavigablePage("/admin/im-assess-machine-userdetails.html",		AssessmentUserDetailsPage.class);
		mountNavigablePage("/admin/im-assess-machine-activity.html",		AssessmentMachineActivityPage.class);
		mountNavigablePage("/admin/im-assess-dashboard.html",				AssessmentDashboardPage.class);
		// The profile fit page is mounted last; mount order within this method has no effect on
		// routing, since each call binds its own path.
		mountNavigablePage("/admin/im-profile-vdifit.html",					AssessmentProfileVDIFitPage.class);
		
	}
	
	/**
	 * Register all the Wicket FormComponent renderers
	 */
	private void registerRenderers() {
		// Register all of the choice renderers
		DropDownChoiceComponentConstructor.registerChoiceRenderer(ApplicationDataObjectChoiceRenderer.NAME,				new ApplicationDataObjectChoiceRenderer());
		// Each renderer is registered twice under the same NAME, once for drop-down choices and
		// once for suggestion lists, and each registry gets its own instance, so the two component
		// kinds never share a renderer object within this method.
		DojoSuggestionListComponentConstructor.registerChoiceRenderer(ApplicationDataObjectChoiceRenderer.NAME,		new ApplicationDataObjectChoiceRenderer());
		DropDownChoiceComponentConstructor.registerChoiceRenderer(OptimizationProfileChoiceRenderer.NAME,				new OptimizationProfileChoiceRenderer());
		DojoSuggestionListComponentConstructor.registerChoiceRenderer(OptimizationProfileChoiceRenderer.NAME,			new OptimizationProfileChoiceRenderer());
		DropDownChoiceComponentConstructor.registerChoiceRenderer(UserDataObjectChoiceRenderer.NAME,					new UserDataObjectChoiceRenderer());
		DojoSuggestionListComponentConstructor.registerChoiceRenderer(UserDataObjectChoiceRenderer.NAME,			new UserDataObjectChoiceRenderer());
		DropDownChoiceComponentConstructor.registerChoiceRenderer(NodeDataObjectChoiceRenderer.NAME,					new NodeDataObjectChoiceRenderer());
		DojoSuggestionListComponentConstructor.registerChoiceRenderer(NodeDataObjectChoiceRenderer.NAME,			new NodeDataObjectChoiceRenderer());
		DropDownChoiceComponentConstructor.registerChoiceRenderer(ReportDateRangeChoiceRenderer.NAME,					new ReportDateRangeChoiceRenderer());
		DojoSuggestionListComponentConstructor.registerChoiceRenderer(ReportDateRangeChoiceRenderer.NAME,			new ReportDateRangeChoiceRenderer());
		DropDownChoiceComponentConstructor.registerChoiceRenderer(DirectionChoiceRenderer.NAME,						new DirectionChoiceRenderer());
		DojoSuggestionListComponentConstructor.registerChoiceRenderer(DirectionChoiceRenderer.NAME,					new DirectionChoiceRenderer());
		DropDownChoiceComponentConstructor.registerChoiceRenderer(PolicyPostActionChoiceRenderer.NAME,					new PolicyPostActionChoiceRenderer());
		DojoSuggestionListComponentConstructor.registerChoiceRenderer(PolicyPostActionChoiceRenderer.NAME,				new PolicyPostActionChoiceRenderer());
		DropDownChoiceComponentConstructor.registerChoiceRenderer(AssetPriorityChoiceRenderer.NAME,						new AssetPriorityChoiceRenderer());
		DojoSuggestionListComponentConstructor.registerChoiceRenderer(AssetPriorityChoiceRenderer.NAME,					new AssetPriorityChoiceRenderer());
		DropDownChoiceComponentConstructor.registerChoiceRenderer(FilterUrlChoiceRenderer.NAME,							new FilterUrlChoiceRenderer());
		DojoSuggestionListComponentConstructor.registerChoiceRenderer(FilterUrlChoiceRenderer.NAME,						new FilterUrlChoiceRenderer());
		DropDownChoiceComponentConstructor.registerChoiceRenderer(ProtocolChoiceRenderer.NAME,							new ProtocolChoiceRenderer());
		DojoSuggestionListComponentConstructor.registerChoiceRenderer(ProtocolChoiceRenderer.NAME,						new ProtocolChoiceRenderer());
		DropDownChoiceComponentConstructor.registerChoiceRenderer(ItemsPerPageChoiceRenderer.NAME,						new ItemsPerPageChoiceRenderer());
		DojoSuggestionListComponentConstructor.registerChoiceRenderer(ItemsPerPageChoiceRenderer.NAME,					new ItemsPerPageChoiceRenderer());
		DropDownChoiceComponentConstructor.registerChoiceRenderer(UserGroupDataObjectChoiceRenderer.NAME,				new UserGroupDataObjectChoiceRenderer());
		DojoSuggestionListComponentConstructor.registerChoiceRenderer(UserGroupDataObjectChoiceRenderer.NAME,			new UserGroupDataObjectChoiceRenderer());
		DropDownChoiceComponentConstructor.registerChoiceRenderer(ScheduleFrequencyChoiceRenderer.NAME,					new ScheduleFrequencyChoiceRenderer());
		DojoSuggestionListComponentConstructor.registerChoiceRenderer(ScheduleFrequencyChoiceRenderer.NAME,				new ScheduleFrequencyChoiceRenderer());
		DropDownChoiceComponentConstructor.registerChoiceRenderer(DayOfMonthChoiceRenderer.NAME,						new DayOfMonthChoiceRenderer());
		DojoSuggestionListComponentConstructor.registerChoiceRenderer(DayOfMonthChoiceRenderer.NAME,					new DayOfMonthChoiceRenderer());
		DropDownChoiceComponentConstructor.registerChoiceRenderer(AssetGroupDataObjectChoiceRenderer.NAME, 				new AssetGroupDataObjectChoiceRenderer());
		DojoSuggestionListComponentConstructor.registerChoiceRenderer(AssetGroupDataObjectChoiceRenderer.NAME,			new AssetGroupDataObjectChoiceRenderer());
		DropDownChoiceComponentConstructor.registerChoiceRenderer(ServiceLevelChoiceRenderer.NAME,						new ServiceLevelChoiceRenderer());
		DojoSuggestionListComponentConstructor.registerChoiceRenderer(ServiceLevelChoiceRenderer.NAME,					new ServiceLevelChoiceRenderer());
		DropDownChoiceComponentConstructor.registerChoiceRenderer(ChargePlanChoiceRenderer.NAME,						new ChargePlanChoiceRenderer());
		DojoSuggestionListComponentConstructor.registerChoiceRenderer(ChargePlanChoiceRenderer.NAME,					new ChargePlanChoiceRenderer());
		DropDownChoiceComponentConstructor.registerChoiceRenderer(TimeUnitChoiceRenderer.NAME,						new TimeUnitChoiceRenderer());
		DojoSuggestionListComponentConstructor.registerChoiceRenderer(TimeUnitChoiceRenderer.NAME,						new TimeUnitChoiceRenderer());
		DropDownChoiceComponentConstructor.registerChoiceRenderer(CostUnitChoiceRenderer.NAME,							new CostUnitChoiceRenderer());
		DojoSuggestionListComponentConstructor.registerChoiceRenderer(CostUnitChoiceRenderer.NAME,						new CostUnitChoiceRenderer());
		DropDownChoiceComponentConstructor.registerChoiceRenderer(MeterChoiceRenderer.NAME,								new MeterChoiceRenderer());
		DojoSuggestionListComponentConstructor.registerChoiceRenderer(MeterChoiceRenderer.NAME,							new MeterChoiceRenderer());
		DropDownChoiceComponentConstructor.registerChoiceRenderer(FilterChoiceRenderer.NAME,							new FilterChoiceRenderer());
		DojoSuggestionListComponentConstructor.registerChoiceRenderer(FilterChoiceRenderer.NAME,						new FilterChoiceRenderer());
		DropDownChoiceComponentConstructor.registerChoiceRenderer(SummaryReportChoiceRenderer.NAME,							new SummaryReportChoiceRenderer());
		DojoSuggestionListComponentConstructor.registerChoiceRenderer(SummaryReportChoiceRenderer.NAME,						new SummaryReportChoiceRenderer());
		DropDownChoiceComponentConstructor.registerChoiceRenderer(DatastoreStatisticsChoiceRenderer.NAME,							new DatastoreStatisticsChoiceRenderer());
		DojoSuggestionListComponentConstructor.registerChoiceRenderer(DatastoreStatisticsChoiceRenderer.NAME,						new DatastoreStatisticsChoiceRenderer());
		DropDownChoiceComponentConstructor.registerChoiceRenderer(TimeOfDayChoiceRenderer.NAME,							new TimeOfDayChoiceRenderer());
		DojoSuggestionListComponentConstructor.registerChoiceRenderer(TimeOfDayChoiceRenderer.NAME,							new TimeOfDayChoiceRenderer());
		
		// The subnet, domain member, policy node and desktop application renderers take a
		// LocalizerProvider. Its method asks this application's resource settings for the
		// localizer each time it is called, so rendering uses the localizer in force at that
		// moment rather than one captured during init.
		DropDownChoiceComponentConstructor.registerChoiceRenderer(SubnetChoiceRenderer.NAME,							new SubnetChoiceRenderer(new LocalizerProvider() {
			public Localizer getLocalizer() {
				return getResourceSettings().getLocalizer();
			}
		}));
		DojoSuggestionListComponentConstructor.registerChoiceRenderer(SubnetChoiceRenderer.NAME,						new SubnetChoiceRenderer(new LocalizerProvider() {
			public Localizer getLocalizer() {
				return getResourceSettings().getLocalizer();
			}
		}));
		DropDownChoiceComponentConstructor.registerChoiceRenderer(DomainMemberChoiceRenderer.NAME,							new DomainMemberChoiceRenderer(new LocalizerProvider() {
			public Localizer getLocalizer() {
				return getResourceSettings().getLocalizer();
			}
		}));
		DojoSuggestionListComponentConstructor.registerChoiceRenderer(DomainMemberChoiceRenderer.NAME,						new DomainMemberChoiceRenderer(new LocalizerProvider() {
			public Localizer getLocalizer() {
				return getResourceSettings().getLocalizer();
			}
		}));
		DropDownChoiceComponentConstructor.registerChoiceRenderer(PolicyNodeChoiceRenderer.NAME,							new PolicyNodeChoiceRenderer(new LocalizerProvider() {
			public Localizer getLocalizer() {
				return getResourceSettings().getLocalizer();
			}
		}));
		DojoSuggestionListComponentConstructor.registerChoiceRenderer(PolicyNodeChoiceRenderer.NAME,						new PolicyNodeChoiceRenderer(new LocalizerProvider() {
			public Localizer getLocalizer() {
				return getResourceSettings().getLocalizer();
			}
		}));
		DropDownChoiceComponentConstructor.registerChoiceRenderer(DesktopApplicationChoiceRenderer.NAME,							new DesktopApplicationChoiceRenderer(new LocalizerProvider() {
			public Localizer getLocalizer() {
				return getResourceSettings().getLocalizer();
			}
		}));
		DojoSuggestionListComponentConstructor.registerChoiceRenderer(DesktopApplicationChoiceRenderer.NAME,						new DesktopApplicationChoiceRenderer(new LocalizerProvider() {
			public Localizer getLocalizer() {
				return getResourceSettings().getLocalizer();
			}
		}));
	}
	
	/**
	 * Register all the value formatters used throughout the application
	 */
	private void registerFormatters() {
		// Register all the value formatters
		ComponentBinder.registerBindingResultsProcessor(ReportDateFormatter.NAME, new ReportDateFormatter());
		// Processors are looked up later by the string key given here; the static user@domain
		// translator and page bindings find them this way. Most use the class's NAME constant, but
		// several use a prefix, suffix, literal or simple class name so one class can be
		// registered more than once with different settings.
		ComponentBinder.registerBindingResultsProcessor(TNDirectionFormatter.NAME, new TNDirectionFormatter());
		ComponentBinder.registerBindingResultsProcessor(NullUnknownFormatter.NAME, new NullUnknownFormatter());
		// Only the "NA"-prefixed key is registered for NullNumberFormatter, carrying the
		// not-available message key, so bindings must ask for that prefixed name.
		ComponentBinder.registerBindingResultsProcessor("NA" + NullNumberFormatter.NAME, new NullNumberFormatter("applicationDomain.siteDomainRoot.constants.genericUI.notAvailable"));
		ComponentBinder.registerBindingResultsProcessor(AssetNameIpFormatter.NAME, new AssetNameIpFormatter());
		ComponentBinder.registerBindingResultsProcessor(TimeWindowDayProcessor.NAME, new TimeWindowDayProcessor());
		ComponentBinder.registerBindingResultsProcessor(TimeWindowTimeProcessor.NAME, new TimeWindowTimeProcessor());
		ComponentBinder.registerBindingResultsProcessor(ProtocolPortFormatter.NAME, new ProtocolPortFormatter());
		ComponentBinder.registerBindingResultsProcessor(UserAtDomainFormatter.NAME, new UserAtDomainFormatter());
		// This formatter and ValuesSumProcessor are registered as their shared instance; every
		// other processor in this method gets a new object.
		ComponentBinder.registerBindingResultsProcessor(ApplicationProtocolPortFormatter.NAME, ApplicationProtocolPortFormatter.getInstance());
		ComponentBinder.registerBindingResultsProcessor(ConnectionAcceptedStatusFormatter.NAME, new ConnectionAcceptedStatusFormatter());
		ComponentBinder.registerBindingResultsProcessor(DesktopApplicationNameTypeFormatter.NAME, new DesktopApplicationNameTypeFormatter());
		ComponentBinder.registerBindingResultsProcessor(HealthLevelFormatter.NAME, new HealthLevelFormatter());
		ComponentBinder.registerBindingResultsProcessor(PortRangeTypeCodeFormatter.NAME, new PortRangeTypeCodeFormatter());
		ComponentBinder.registerBindingResultsProcessor(PolicyDirectionFormatter.NAME, new PolicyDirectionFormatter());
		ComponentBinder.registerBindingResultsProcessor(HealthLevelPolicyFormatter.NAME, new HealthLevelPolicyFormatter());
		// This registration formats dates with milliseconds and time zone. The chart category
		// labels further down do not use it; each builds its own CustomDateFormatter with a
		// two-line pattern.
		ComponentBinder.registerBindingResultsProcessor(CustomDateFormatter.NAME, new CustomDateFormatter("M/d/yyyy h:mm:ss.SSS aa zzz"));
		ComponentBinder.registerBindingResultsProcessor(HealthProductTypeFormatter.NAME, new HealthProductTypeFormatter());
		// Two BooleanFormatter setups under literal keys: the yes/no one passes true and no
		// fallback key, the passed/failed one passes false and the not-available key. Pages select
		// the wording by using the matching key.
		ComponentBinder.registerBindingResultsProcessor("BooleanYesNoFormatter", new BooleanFormatter("applicationDomain.siteDomainRoot.constants.genericUI.yes.capitalized", "applicationDomain.siteDomainRoot.constants.genericUI.no.capitalized", true, null));
		ComponentBinder.registerBindingResultsProcessor("BooleanServiceLevelStatusFormatter", new BooleanFormatter("applicationDomain.siteDomainRoot.constants.genericUI.passed.capitalized", "applicationDomain.siteDomainRoot.constants.genericUI.failed.capitalized", false, "applicationDomain.siteDomainRoot.constants.genericUI.notAvailable"));
		ComponentBinder.registerBindingResultsProcessor("MachineTypeFormatter", new MachineTypeFormatter());
		// These keys come from getSimpleName, so renaming either class changes the key that
		// bindings must request.
		ComponentBinder.registerBindingResultsProcessor(PhysicalMachineOnlyValueFormatter.class.getSimpleName(), new PhysicalMachineOnlyValueFormatter());
		ComponentBinder.registerBindingResultsProcessor(VirtualMachineOnlyValueFormatter.class.getSimpleName(), new VirtualMachineOnlyValueFormatter());
		ComponentBinder.registerBindingResultsProcessor(LoggingPolicyFormatter.NAME, new LoggingPolicyFormatter());
		ComponentBinder.registerBindingResultsProcessor(AssetIpFormatter.NAME, new AssetIpFormatter());
		ComponentBinder.registerBindingResultsProcessor(DataObjectMessageFormatter.NAME, new DataObjectMessageFormatter());
		ComponentBinder.registerBindingResultsProcessor(AssetNameFQMNFormatter.NAME, new AssetNameFQMNFormatter());
		ComponentBinder.registerBindingResultsProcessor(DateToMillisecondsProcessor.NAME, new DateToMillisecondsProcessor());
		ComponentBinder.registerBindingResultsProcessor(SourceActivityReportFilterFieldProcessor.NAME, new SourceActivityReportFilterFieldProcessor());
		ComponentBinder.registerBindingResultsProcessor(SourceDiscoveryReportFilterFieldProcessor.NAME, new SourceDiscoveryReportFilterFieldProcessor());
		ComponentBinder.registerBindingResultsProcessor(ApplicationActivityReportFilterFieldProcessor.NAME, new ApplicationActivityReportFilterFieldProcessor());
		ComponentBinder.registerBindingResultsProcessor(DetailAuditReportFilterFieldProcessor.NAME, new DetailAuditReportFilterFieldProcessor());
		ComponentBinder.registerBindingResultsProcessor(DestinationActivityReportFilterFieldProcessor.NAME, new DestinationActivityReportFilterFieldProcessor());
		ComponentBinder.registerBindingResultsProcessor(UserGroupActivityReportFilterFieldProcessor.NAME, new UserGroupActivityReportFilterFieldProcessor());
		ComponentBinder.registerBindingResultsProcessor(ApplicationDiscoveryReportFilterFieldProcessor.NAME, new ApplicationDiscoveryReportFilterFieldProcessor());
		ComponentBinder.registerBindingResultsProcessor(EventLevelFormatter.NAME, new EventLevelFormatter());
		ComponentBinder.registerBindingResultsProcessor(EventTypeFormatter.NAME, new EventTypeFormatter());
		ComponentBinder.registerBindingResultsProcessor(NumberFormatter.NAME, new NumberFormatter());
		// NumberFormatter is registered three ways: the default under NAME, a (true, null) variant
		// under NA_NAME, and under NA_NAME plus "_DIV1000" a variant whose transformer turns 2500
		// into 2.5 and leaves null as null instead of dereferencing it.
		ComponentBinder.registerBindingResultsProcessor(NumberFormatter.NA_NAME, new NumberFormatter(true, null));
		ComponentBinder.registerBindingResultsProcessor(NumberFormatter.NA_NAME + "_DIV1000", new NumberFormatter(true, new Transformer<Number, Number>() {@Override public Number transform(Number arg0){return arg0 != null ? arg0.doubleValue()/1000 : null;}}));
		ComponentBinder.registerBindingResultsProcessor(PolicyListUserAtDomainFormatter.NAME, new PolicyListUserAtDomainFormatter());
		// As with NullNumberFormatter, only the "NA"-prefixed key is registered, carrying the
		// not-available message key.
		ComponentBinder.registerBindingResultsProcessor("NA" + MicrosecondBasedTimeFormatter.NAME, new MicrosecondBasedTimeFormatter("applicationDomain.siteDomainRoot.constants.genericUI.notAvailable"));
		ComponentBinder.registerBindingResultsProcessor(PolicyListSourceDestFormatter.NAME, new PolicyListSourceDestFormatter());
		ComponentBinder.registerBindingResultsProcessor(PolicyListApplicationProtocolPortFormatter.NAME, new PolicyListApplicationProtocolPortFormatter());
		ComponentBinder.registerBindingResultsProcessor(ProtocolNameOrIdFormatter.NAME, new ProtocolNameOrIdFormatter());
		ComponentBinder.registerBindingResultsProcessor(PolicyListTimeWindowFormatter.NAME, new PolicyListTimeWindowFormatter());
		ComponentBinder.registerBindingResultsProcessor(TrustedNetworkModeFormatter.NAME, new TrustedNetworkModeFormatter());
		ComponentBinder.registerBindingResultsProcessor(UserActiveProcessor.NAME, new UserActiveProcessor());
		ComponentBinder.registerBindingResultsProcessor(SotrableJobToStringProcessor.NAME, new SotrableJobToStringProcessor());
		ComponentBinder.registerBindingResultsProcessor(ReportStatusFormatter.NAME, new ReportStatusFormatter());
		ComponentBinder.registerBindingResultsProcessor(ReportDetailsFormatter.NAME, new ReportDetailsFormatter());
		ComponentBinder.registerBindingResultsProcessor(ReportRuntimeFormatter.NAME, new ReportRuntimeFormatter());
		ComponentBinder.registerBindingResultsProcessor(ArchivedReportTitleFormatter.NAME, new ArchivedReportTitleFormatter());
		ComponentBinder.registerBindingResultsProcessor(ArchivedReportDueDateFormatter.NAME, new ArchivedReportDueDateFormatter());
		ComponentBinder.registerBindingResultsProcessor(PolicyListSourceApplicationProtocolPortFormatter.NAME, new PolicyListSourceApplicationProtocolPortFormatter());
		ComponentBinder.registerBindingResultsProcessor(PolicyListServiceLevelFormatter.NAME, new PolicyListServiceLevelFormatter());
		ComponentBinder.registerBindingResultsProcessor(PolicyListChargePlanFormatter.NAME, new PolicyListChargePlanFormatter());
		ComponentBinder.registerBindingResultsProcessor(ConnectionStatusCodeFormatter.NAME, new ConnectionStatusCodeFormatter());
		// Two MoneyFormatters: the plain NAME uses the unknown message key, the
		// "Connection"-prefixed one the not-available key, so a page chooses the missing-value
		// wording by key.
		ComponentBinder.registerBindingResultsProcessor(MoneyFormatter.NAME, new MoneyFormatter("applicationDomain.siteDomainRoot.constants.genericUI.unknown"));
		ComponentBinder.registerBindingResultsProcessor("Connection" + MoneyFormatter.NAME, new MoneyFormatter("applicationDomain.siteDomainRoot.constants.genericUI.notAvailable"));
		ComponentBinder.registerBindingResultsProcessor(MeterFormatter.NAME, new MeterFormatter());
		ComponentBinder.registerBindingResultsProcessor(TimeUnitFormatter.NAME, new TimeUnitFormatter());
		ComponentBinder.registerBindingResultsProcessor(ByteCountFormatter.NAME, new ByteCountFormatter("applicationDomain.siteDomainRoot.constants.genericUI.notAvailable"));
		// PercentageOfValueFormatter is registered under two literal keys with different format
		// keys, this connection one and the datastore usage one below, so each page gets its own
		// format from the same class.
		ComponentBinder.registerBindingResultsProcessor("ConnectionPercentageOfTotalFormatter", new PercentageOfValueFormatter("ConnectionPercentageOfTotalFormatter.FORMAT"));
		// Registered as the class's shared INSTANCE rather than a new object.
		ComponentBinder.registerBindingResultsProcessor(ValuesSumProcessor.NAME, ValuesSumProcessor.INSTANCE);
		ComponentBinder.registerBindingResultsProcessor(FilterCriteriaFormatter.NAME, new FilterCriteriaFormatter());
		ComponentBinder.registerBindingResultsProcessor(GatewayStatusFormatter.NAME, new GatewayStatusFormatter());
		ComponentBinder.registerBindingResultsProcessor(DiskStatisticsFlattener.NAME, new DiskStatisticsFlattener());
		ComponentBinder.registerBindingResultsProcessor(TrendFormatter.NAME, new TrendFormatter());
		ComponentBinder.registerBindingResultsProcessor(CollectionSizeProcessor.NAME, new CollectionSizeProcessor());
		ComponentBinder.registerBindingResultsProcessor(TrendLinkFormatter.NAME, new TrendLinkFormatter());
		
		// Datastore inspector page
		ComponentBinder.registerBindingResultsProcessor("DatastorePercentageOfTotalFormatter", new PercentageOfValueFormatter("applicationDomain.siteDomainRoot.constants.datastoreInspectorUI.datastoreUsage.format"));
		ComponentBinder.registerBindingResultsProcessor(DatastoreNameFormatter.NAME, new DatastoreNameFormatter());
		
		// This class's NAME constant is registered alongside the literal
		// "DatastorePercentageOfTotalFormatter" key used two lines up for a
		// PercentageOfValueFormatter; both are put into the same registry.
		ComponentBinder.registerBindingResultsProcessor(DatastorePercentageOfTotalFormatter.NAME, new DatastorePercentageOfTotalFormatter());
		ComponentBinder.registerBindingResultsProcessor(CidrSetFormatter.NAME, new CidrSetFormatter());
		ComponentBinder.registerBindingResultsProcessor(VmDetailsFilterFieldFormatter.NAME, new VmDetailsFilterFieldFormatter());
		
		// For machine inspector
		ComponentBinder.registerBindingResultsProcessor(TimeOfDayFormatter.NAME, new TimeOfDayFormatter());
		ComponentBinder.registerBindingResultsProcessor(MachineActivityReportFilterFieldProcessor.NAME, new MachineActivityReportFilterFieldProcessor());
		ComponentBinder.registerBindingResultsProcessor("OSVersionFormatter", new OSVersionFormatter());
		ComponentBinder.registerBindingResultsProcessor("MachineAgeFormatter", new MachineAgeFormatter());
		ComponentBinder.registerBindingResultsProcessor(TimeIntervalFormatter.NAME, new TimeIntervalFormatter());
		
		// The "_SECONDS" variant passes (null, true) to TimeIntervalFormatter, while the plain
		// NAME registration uses the no-argument constructor.
		ComponentBinder.registerBindingResultsProcessor(TimeIntervalFormatter.NAME + "_SECONDS", new TimeIntervalFormatter(null, true));
		
		// Register FusionCharts
		ComponentBinder.registerComponentConstructor(FusionChart.class, new FusionChartComponentConstructor());
		
		// Register quick search and other custom components
		ComponentBinder.registerComponentConstructor(QuickSearchButton.class, new QuickSearchButtonComponentConstructor());
		// Component constructors are keyed by component class and pair with the initializers
		// registered for the same classes in init; the chart component's constructor is registered
		// just above.
		ComponentBinder.registerComponentConstructor(AssetDojoSuggestionList.class, new DojoSuggestionListComponentConstructor());
		ComponentBinder.registerComponentConstructor(IManagerPageSizeSubmitButton.class, new DataViewNavigationSubmitButtonComponentConstructor());

		ComponentBinder.registerBindingResultsProcessor(SetToCSVFormatter.NAME, new SetToCSVFormatter());
		ComponentBinder.registerBindingResultsProcessor(DesktopApplicationInstanceAveragesFormatter.NAME, new DesktopApplicationInstanceAveragesFormatter());

		ComponentBinder.registerBindingResultsProcessor(CIDTypeFormatter.NAME, new CIDTypeFormatter());
		ComponentBinder.registerBindingResultsProcessor(CollectorDataFormatter.NAME, new CollectorDataFormatter()); 
	}
	
	/**
	 * @return The home page class
	 */
	public Class getHomePage() {
		// Same class as the "/home" mount, so the framework's home page and the explicit path lead
		// to one page.
		return IManagerHomePage.class;
	}
	
	/**
	 * 
	 * @return The application
	 */
	public static IManagerApplication get() {
		// Application.get() returns the application bound to the current thread; the cast throws
		// ClassCastException if that application is of another type.
		return (IManagerApplication)Application.get();
	}
	
	/**
	 * Get the domain model for the specified requesting component
	 * @param requestingComponent Must not be null
	 * @return The domain object
	 */
	public static IManagerApplicationDomain getDomainModel(Component requestingComponent) {
		// Goes through the component's own request cycle, so a null component throws
		// NullPointerException. The cycle must be a DomainAwareWebRequestCycle and its model an
		// IManagerApplicationDomain, otherwise the casts throw ClassCastException.
		IManagerApplicationDomain applicationDomain	= (IManagerApplicationDomain)((DomainAwareWebRequestCycle)requestingComponent.getRequestCycle()).getDomainModel();
		return applicationDomain;
	}
	
	/**
	 * Get the site domain object
	 * 
	 * @param requestingComponent
	 *            Must not be null
	 * @return The site domain object
	 */
	public static IManagerSiteDomainRoot getSiteDomain(
			Component requestingComponent) {
		// The component-based root accessors repeat the getDomainModel cast chain and then select
		// one root, so the site, session and request roots all come from the same per-request
		// domain model.
		IManagerSiteDomainRoot siteDomainRoot = ((IManagerApplicationDomain) ((DomainAwareWebRequestCycle) requestingComponent
				.getRequestCycle()).getDomainModel()).getIManagerSiteDomainRoot();
		return siteDomainRoot;
	}

	/**
	 * Get the session domain object
	 * 
	 * @param requestingComponent
	 *            Must not be null
	 * @return The session domain object
	 */
	public static IManagerSessionDomainRoot getSessionDomain(
			Component requestingComponent) {
		IManagerSessionDomainRoot sessionDomainRoot = ((IManagerApplicationDomain) ((DomainAwareWebRequestCycle) requestingComponent
				.getRequestCycle()).getDomainModel()).getIManagerSessionDomainRoot();
		return sessionDomainRoot;
	}

	/**
	 * Get the request domain object
	 * 
	 * @param requestingComponent
	 *            Must not be null
	 * @return The request domain object
	 */
	public static IManagerRequestDomainRoot getRequestDomain(
			Component requestingComponent) {
		IManagerRequestDomainRoot requestDomainRoot = ((IManagerApplicationDomain) ((DomainAwareWebRequestCycle) requestingComponent
				.getRequestCycle()).getDomainModel()).getIManagerRequestDomainRoot();
		return requestDomainRoot;
	}

	/**
	 * Return site domain root
	 * @return Site domain root
	 */
	public static IManagerSiteDomainRoot getSiteDomain() {
		// The no-argument accessors use RequestCycle.get(), the cycle bound to the current thread,
		// rather than a component's cycle; outside a request there is no cycle and the chain fails
		// on null.
		IManagerSiteDomainRoot siteDomainRoot = ((IManagerApplicationDomain)((DomainAwareWebRequestCycle)RequestCycle.get()).getDomainModel()).getIManagerSiteDomainRoot();
		return siteDomainRoot;
	}

	/**
	 * @return Session domain root of the current request cycle
	 */
	public static IManagerSessionDomainRoot getSessionDomain() {
	     IManagerSessionDomainRoot sessionDomainRoot = ((IManagerApplicationDomain)((DomainAwareWebRequestCycle)RequestCycle.get()).getDomainModel()).getIManagerSessionDomainRoot();
	     return sessionDomainRoot;
	}

	 /**
	  * @return Request domain root of the current request cycle
	  */
	public static IManagerRequestDomainRoot getRequestDomain() {
		IManagerRequestDomainRoot requestDomainRoot = ((IManagerApplicationDomain)((DomainAwareWebRequestCycle)RequestCycle.get()).getDomainModel()).getIManagerRequestDomainRoot();
		return requestDomainRoot;
	}

	/**
	 * @return The identity system domain
	 */
	public static IdentitySystemDomainRoot getIdentitySystemDomain() {
		// isMasterHub calls this no-argument form, so it too needs an active request cycle on the
		// calling thread.
		IdentitySystemDomainRoot identitySystemDomainRoot = ((IManagerApplicationDomain)((DomainAwareWebRequestCycle)RequestCycle.get()).getDomainModel()).getIdentitySystemDomainRoot();
		return identitySystemDomainRoot;
	}
	
	/**
	 * @param requestingComponent
	 * @return The identity system domain
	 */
	public static IdentitySystemDomainRoot getIdentitySystemDomain(Component requestingComponent) {
		IdentitySystemDomainRoot identitySystemDomainRoot = ((IManagerApplicationDomain)((DomainAwareWebRequestCycle)requestingComponent.getRequestCycle()).getDomainModel()).getIdentitySystemDomainRoot();
		return identitySystemDomainRoot;
	}
	
	/**
	 * Initialize a ChartDescription
	 * 
	 * @param name
	 *            The name to associate with the chart
	 * @param start
	 *            The first index to display in the chart
	 * @param limit
	 *            The number of indices to display in the chart
	 * @param title
	 *            The title to display in the chart
	 * @param subTitle
	 *            The subtitle to display in the chart
	 * @param xAxisTitle
	 *            The title to display on the X axis
	 * @param yAxisTitle
	 *            The title to display on the Y axis
	 * @param secondaryYAxisTitle
	 *            The title to display on the secondary Y axis
	 * @param columnNames
	 *            The data result column names to display in the chart
	 * @param columnIds
	 *            The data result column indices to display in the chart
	 * @param categoryObjectTranslator
	 *            The object translator to apply to categories
	 * @param passAllCategoryColumnValuesToTranslator
	 *            True if the translator is to translate all column values, or
	 *            false if the translator is to only translate the first column
	 *            value
	 * @param labelStepStrategy
	 *            The label step strategy to use
	 * @param labelContainsHtml
	 *            Specify whether category labels should escape HTML characters
	 * @param toolTipIds
	 *            The column indices to display in the tooltip
	 * @param toolTipObjectTranslator
	 *            The object translator to apply to tooltips
	 * @param passAllCategoryColumnValuesToToolTipTranslator
	 *            True if the tooltip translator is to translate all column
	 *            values, or false if the translator is to only translate the
	 *            first column value
	 * @param toolTipContainsHtml
	 *            Specify whether tooltips should escape HTML characters
	 * @param showValues
	 *            True if values are to be displayed, false if not
	 * @param showLabels
	 *            True if labels are to be displayed, false if not
	 * @param showBorder
	 *            True if the chart border should be displayed, false if not
	 * @param linkGenerator
	 *            The link generator 
	 * @param datasetDescriptions
	 *            The descriptions of all of the datasets
	 * @return The newly created and initialized ChartDescription
	 */
	private ChartDescription initializeChartDescription(String name, int start, int limit, String title, String subTitle, String xAxisTitle, String yAxisTitle, String secondaryYAxisTitle, String[] columnNames, int[] columnIds, ObjectTranslator categoryObjectTranslator, boolean passAllCategoryColumnValuesToTranslator, LabelStepStrategy labelStepStrategy, boolean labelContainsHtml, int[] toolTipIds, ObjectTranslator toolTipObjectTranslator, boolean passAllCategoryColumnValuesToToolTipTranslator, boolean toolTipContainsHtml, boolean showValues, boolean showLabels, boolean showBorder, LinkGenerator linkGenerator, ChartDatasetDescription[] datasetDescriptions, ChartDataPreProcessor dataPreProcessor, ChartDescriptionReconfigurationStrategy chartDescriptionReconfigurationStrategy) {
		// Overload for charts with a fixed title: it forwards null for titleColumnIds and
		// titleObjectTranslator, which keeps createChartDescription's check on title and title
		// columns satisfied.
		return initializeChartDescription(name, start, limit, title, null, null, subTitle, xAxisTitle, yAxisTitle, secondaryYAxisTitle, columnNames, columnIds, categoryObjectTranslator, passAllCategoryColumnValuesToTranslator, labelStepStrategy, labelContainsHtml, toolTipIds, toolTipObjectTranslator, passAllCategoryColumnValuesToToolTipTranslator, toolTipContainsHtml, showValues, showLabels, showBorder, linkGenerator, datasetDescriptions, dataPreProcessor, chartDescriptionReconfigurationStrategy);
	}

	/**
	 * Initialize a ChartDescription
	 * 
	 * @param name
	 *            The name to associate with the chart
	 * @param start
	 *            The first index to display in the chart
	 * @param limit
	 *            The number of indices to display in the chart
	 * @param title
	 *            The title to display in the chart
	 * @param titleColumnIds
	 *            The identifiers of the column values to display in the chart
	 *            title
	 * @param titleObjectTranslator
	 *            An object translator to apply to the title
	 * @param subTitle
	 *            The subtitle to display in the chart
	 * @param xAxisTitle
	 *            The title to display on the X axis
	 * @param yAxisTitle
	 *            The title to display on the Y axis
	 * @param secondaryYAxisTitle
	 *            The title to display on the secondary Y axis
	 * @param columnNames
	 *            The data result column names to display in the chart
	 * @param columnIds
	 *            The data result column indices to display in the chart
	 * @param categoryObjectTranslator
	 *            The object translator to apply to categories
	 * @param passAllCategoryColumnValuesToTranslator
	 *            True if the translator is to translate all column values, or
	 *            false if the translator is to only translate the first column
	 *            value
	 * @param labelStepStrategy
	 *            The label step strategy to use
	 * @param labelContainsHtml
	 *            Specify whether category labels should escape HTML characters
	 * @param toolTipIds
	 *            The column indices to display in the tooltip
	 * @param toolTipObjectTranslator
	 *            The object translator to apply to tooltips
	 * @param passAllCategoryColumnValuesToToolTipTranslator
	 *            True if the tooltip translator is to translate all column
	 *            values, or false if the translator is to only translate the
	 *            first column value
	 * @param toolTipContainsHtml
	 *            Specify whether tooltips should escape HTML characters
	 * @param showValues
	 *            True if values are to be displayed, false if not
	 * @param showLabels
	 *            True if labels are to be displayed, false if not
	 * @param showBorder
	 *            True if the chart border should be displayed, false if not
	 * @param linkGenerator
	 *            The link generator 
	 * @param datasetDescriptions
	 *            The descriptions of all of the datasets
	 * @param dataPreProcessor
	 *            The data pre-processor (if any)
	 * @return The newly created and initialized ChartDescription
	 */
	private ChartDescription initializeChartDescription(String name, int start, int limit, String title, int[] titleColumnIds, ObjectTranslator titleObjectTranslator, String subTitle, String xAxisTitle, String yAxisTitle, String secondaryYAxisTitle, String[] columnNames, int[] columnIds, ObjectTranslator categoryObjectTranslator, boolean passAllCategoryColumnValuesToTranslator, LabelStepStrategy labelStepStrategy, boolean labelContainsHtml, int[] toolTipIds, ObjectTranslator toolTipObjectTranslator, boolean passAllCategoryColumnValuesToToolTipTranslator, boolean toolTipContainsHtml, boolean showValues, boolean showLabels, boolean showBorder, LinkGenerator linkGenerator, ChartDatasetDescription[] datasetDescriptions, ChartDataPreProcessor dataPreProcessor, ChartDescriptionReconfigurationStrategy chartDescriptionReconfigurationStrategy) {
		// Builds through the public createChartDescription and then stores the result under name,
		// so every chart built this way is reachable through getChartDescription.
		// createDatastoreInspectorChart calls createChartDescription directly and is therefore not
		// stored.
		ChartDescription cd = createChartDescription(name, start, limit, title, titleColumnIds, titleObjectTranslator, subTitle, xAxisTitle, yAxisTitle, secondaryYAxisTitle, columnNames, columnIds, categoryObjectTranslator, passAllCategoryColumnValuesToTranslator, labelStepStrategy, labelContainsHtml, toolTipIds, toolTipObjectTranslator, passAllCategoryColumnValuesToToolTipTranslator, toolTipContainsHtml, showValues, showLabels, showBorder, linkGenerator, datasetDescriptions, dataPreProcessor, chartDescriptionReconfigurationStrategy);
		addChart(name, cd, start, limit);
		return cd;
	}

	/**
	 * Wraps the description together with its name, start and limit; createChartDescription does
	 * not use start or limit, so this wrapper is where they are kept. The top-N charts pass 0 and
	 * 10 or 20, the full-series charts -1 and -1.
	 */
	private void addChart(String name, ChartDescription cd, int start, int limit) {
		chartDescriptions.put(name, new IManagerChartDescription(name, cd, start, limit));
	}
	
	/**
	 * Create and return a ChartDescription
	 * @param name
	 * @param start
	 * @param limit
	 * @param title
	 * @param titleColumnIds
	 * @param titleObjectTranslator
	 * @param subTitle
	 * @param xAxisTitle
	 * @param yAxisTitle
	 * @param secondaryYAxisTitle
	 * @param columnNames
	 * @param columnIds
	 * @param categoryObjectTranslator
	 * @param passAllCategoryColumnValuesToTranslator
	 * @param labelStepStrategy
	 * @param labelContainsHtml
	 * @param toolTipIds
	 * @param toolTipObjectTranslator
	 * @param passAllCategoryColumnValuesToToolTipTranslator
	 * @param toolTipContainsHtml
	 * @param showValues
	 * @param showLabels
	 * @param showBorder
	 * @param linkGenerator
	 * @param datasetDescriptions
	 * @param dataPreProcessor
	 * @param chartDescriptionReconfigurationStrategy
	 * @return The ChartDescription
	 */
	public ChartDescription createChartDescription(String name, int start, int limit, String title, int[] titleColumnIds, ObjectTranslator titleObjectTranslator, String subTitle, String xAxisTitle, String yAxisTitle, String secondaryYAxisTitle, String[] columnNames, int[] columnIds, ObjectTranslator categoryObjectTranslator, boolean passAllCategoryColumnValuesToTranslator, LabelStepStrategy labelStepStrategy, boolean labelContainsHtml, int[] toolTipIds, ObjectTranslator toolTipObjectTranslator, boolean passAllCategoryColumnValuesToToolTipTranslator, boolean toolTipContainsHtml, boolean showValues, boolean showLabels, boolean showBorder, LinkGenerator linkGenerator, ChartDatasetDescription[] datasetDescriptions, ChartDataPreProcessor dataPreProcessor, ChartDescriptionReconfigurationStrategy chartDescriptionReconfigurationStrategy) {
		// Category columns are chosen either by name or by index, not both: the connection summary
		// charts pass names with null ids, the dashboards ids with null names. Passing both is
		// rejected before anything is built.
		if ((columnNames != null) && (columnIds != null)) {
			throw new IllegalArgumentException("Column names can be specified by name or id, but not both");
		}

		// A fixed title and a title taken from result columns exclude each other. The datastore
		// chart is the one caller here that passes a null title with title column 1.
		if ((titleColumnIds != null) && (StringUtil.defined(title))) {
			throw new IllegalArgumentException("Title cannot be specified when based on result data");
		}
		
		ChartDescription cd = new ChartDescription();
		
		// The string fields are set only when StringUtil.defined is true for them, otherwise the
		// ChartDescription keeps its own default.
		if (StringUtil.defined(title)) {
			cd.setTitle(title);
		}
		// Title columns, title translator, category ids and names are set even when null,
		// overwriting any default the description had; the same holds for the boolean flags set
		// below.
		cd.setTitleColumnIds(titleColumnIds);
		cd.setTitleObjectTranslator(titleObjectTranslator);
		if (StringUtil.defined(subTitle)) {
			cd.setSubTitle(subTitle);
		}
		if (StringUtil.defined(xAxisTitle)) {
			cd.setXAxisTitle(xAxisTitle);
		}
		if (StringUtil.defined(yAxisTitle)) {
			cd.setYAxisTitle(yAxisTitle);
		}
		if (StringUtil.defined(secondaryYAxisTitle)) {
			cd.setSecondaryYAxisTitle(secondaryYAxisTitle);
		}
		cd.setCategoryColumnIds(columnIds);
		cd.setCategoryColumnNames(columnNames);
		// Tooltip ids, translators, the label step strategy, link generator and pre-processor are
		// applied only when non-null.
		if (toolTipIds != null) {
			cd.setTooltipCategoryColumnIds(toolTipIds);
		}
		if (categoryObjectTranslator != null) {
			cd.setCategoryObjectTranslator(categoryObjectTranslator);
		}
		if (toolTipObjectTranslator != null) {
			cd.setTooltipObjectTranslator(toolTipObjectTranslator);
		}
		if (labelStepStrategy != null) {
			cd.setLabelStepStrategy(labelStepStrategy);
		}
		// The passAll flags decide whether a translator receives all listed column values as one
		// array or only the first value; the translators written in this class that cast to
		// Object[] rely on the flag being true.
		cd.setPassAllCategoryColumnValuesToTranslator(passAllCategoryColumnValuesToTranslator);
		cd.setPassAllCategoryColumnValuesToTooltipTranslator(passAllCategoryColumnValuesToToolTipTranslator);
		cd.setLabelContainsHtml(labelContainsHtml);
		cd.setToolTipContainsHtml(toolTipContainsHtml);
		cd.setShowBorder(showBorder);
		cd.setShowLabels(showLabels);
		cd.setShowValues(showValues);
		if (linkGenerator != null) {
			cd.setLinkGenerator(linkGenerator);
		}
		// datasetDescriptions must be non-null, since the enhanced for loop throws
		// NullPointerException on null; datasets are added in array order.
		for (ChartDatasetDescription cdd : datasetDescriptions) {
			cd.addDataSet(cdd);
		}
		if (dataPreProcessor != null) { 
			cd.setDataPreProcessor(dataPreProcessor);
		}
		
		// Set unconditionally; many charts pass null here, so the hide-label or stagger rules
		// apply only where a chart names a strategy.
		cd.setChartDescriptionReconfigurationStrategy(chartDescriptionReconfigurationStrategy);
		
		return cd;
	}
	
	/**
	 * Initialize all of the shared network dashboard charts
	 */
	private void initializeSharedNetworkDashboardCharts() {
		// Overall activity
		initializeChartDescription("overall_activity_server", -1, -1, "Overall Activity", null, "Date", "Connections", "Time (s)", null, new int[]{ 0 }, new BindingResultsProcessorObjectTranslatorAdapter(new CustomDateFormatter("hh:mm aa'<BR>'MM/dd/yy")), false, null, true, null, null, false, true, false, true, true, null, 
				new ChartDatasetDescription[] {
						new SingleChartDatasetDescription("Total Connections", new int[]{ 1 }, Color.BLUE), 
						new SingleChartDatasetDescription("Authorized", new int[]{ 2 }, Color.GREEN, PlotType.LINE), 
						new SingleChartDatasetDescription("Unauthorized", new int[]{ 3 }, Color.RED, PlotType.LINE),
						new SingleChartDatasetDescription("Service Problem", new int[]{ 4 }, Color.MAGENTA, PlotType.AREA),
						new SingleChartDatasetDescription("Avg ART", new int[]{ 5 }, Color.YELLOW.darker(), PlotType.LINE, true, new NumberRoundingObjectTranslator(new ConstantNumericMathOperationObjectTranslator(1000000, MathOperation.DIVIDE, true), 2, true), false) 
					}, null, HIDE_LABEL_CHART_RECONFIGURATION_STRATEGY);
	}
	
	/**
	 * @param reportName
	 * @param title
	 * @param yAxis
	 */
	private void initializeMachineInspectorActivityTrendChartsCommon(String reportName, String title, String yAxis) {
		// Shared by the four VDI fit and UX trend charts, which differ only in name, title and
		// y-axis label. Category column 0 holds dates rendered by a CustomDateFormatter whose
		// pattern splits time and date with an HTML break, which is why labelContainsHtml is true.
		// The Good, Fair and Poor series read columns 1, 2 and 3 of the rows this pre-processor
		// produces.
		initializeChartDescription(reportName, -1, -1, title, null, null, yAxis, null, null, new int[]{ 0 }, new BindingResultsProcessorObjectTranslatorAdapter(new CustomDateFormatter("hh:mm aa'<BR>'MM/dd/yy")), false, null, true, null, null, true, true, false, true, true, null, 
				new ChartDatasetDescription[] {
						new SingleChartDatasetDescription("Good", new int[]{ 1 }, Color.GREEN.darker(), PlotType.LINE, false, null, false), 
						new SingleChartDatasetDescription("Fair", new int[]{ 2 }, Color.YELLOW.darker(), PlotType.LINE, false, null, false), 
						new SingleChartDatasetDescription("Poor", new int[]{ 3 }, Color.RED.darker(), PlotType.LINE, false, null, false)
					}, new ChartDataPreProcessor() {
						// Expects a Date at index 0 and numbers at 2, 3 and 4 of each input row;
						// index 1 is not read. Rows sharing a Date merge into one counter triple,
						// and a null at 2, 3 or 4 throws NullPointerException on floatValue.
						public List<List> processChartData(List<List> data) {
							// The TreeMap orders periods by date, so output rows come out in time
							// order whatever the input order.
							Map<Date, List<Integer>> dateCountMap = new TreeMap<Date, List<Integer>>();
							
							Date period 				= null;
							List<Integer>countList		= null;
							Float avgVdiFitUxValue		= null;
							Float minVdiFitUxValue		= null;
							Float maxVdiFitUxValue		= null;
							
							// Aggregate all of the data into counts
							for (List row : data) {
								period 									= (Date)row.get(0);
								countList							= dateCountMap.get(period);
								if (countList == null) {
									// A new period starts with counts [0, 0, 0] for good, fair and
									// poor, and the list is put into the map before updating so
									// later rows for that period find it.
									countList							= new ArrayList<Integer>(3);
									countList.addAll(Arrays.asList(new Integer[]{0, 0, 0}));
									dateCountMap.put(period, countList);
								}
								avgVdiFitUxValue					= ((Number)row.get(2)).floatValue();
								minVdiFitUxValue					= ((Number)row.get(3)).floatValue();
								maxVdiFitUxValue					= ((Number)row.get(4)).floatValue();
								
								int goodCount						= 0;
								int fairCount						= 0;
								int poorCount						= 0; 
								// Each of the three values is banded: 2.75 or more is good, below
								// 1.75 is poor, anything between is fair. E.g. values 3.0, 1.5 and
								// 2.0 give one good, one poor and one fair.
								for (Float value : new Float[]{avgVdiFitUxValue, minVdiFitUxValue, maxVdiFitUxValue}) {
									if (value >= 2.75f) {
										goodCount++;
									} else if (value < 1.75f) {
										poorCount++;
									} else {
										fairCount++;
									}
								}
								// Only increment the count once - not for each metric value 
								if (goodCount > 0) {
									countList.set(0, countList.get(0)+1);
								}
								if (fairCount > 0) {
									countList.set(1, countList.get(1)+1);
								}
								if (poorCount > 0) {
									countList.set(2, countList.get(2)+1);
								}
							}
							
							// Re-mold data
							List<List> newData	= new ArrayList<List>(dateCountMap.size());
							List row			= null;
							for (Date key : dateCountMap.keySet()) {
								row				= new ArrayList<List>(4);
								row.add(key);
								row.addAll(dateCountMap.get(key));
								newData.add(row);
							}
							
							return newData;
						}
					}, HIDE_LABEL_CHART_RECONFIGURATION_STRATEGY);

	}
	
	/**
	 * Initialize the charts for machine inspector activity page
	 */
	private void initializeMachineInspectorActivityCharts() {
		// VDI Fit by Machine
		initializeMachineInspectorActivityTrendChartsCommon("mi_assess_activity_trend", "VDI Fit Trend", "Machine Count");
		
		// VDI Fit by User
		initializeMachineInspectorActivityTrendChartsCommon("mi_assess_user_activity_trend", "VDI Fit Trend", "User Count");
		
		// VDI User Experience Rating by Machine
		initializeMachineInspectorActivityTrendChartsCommon("mi_activity_trend", "UX Trend", "Machine Count");
		
		// VDI User Experience Rating by User
		initializeMachineInspectorActivityTrendChartsCommon("mi_user_activity_trend", "UX Trend", "User Count");
		
		// Machine reports summary chart by machine
		initializeChartDescription("miActivityResourceSummary", 0, 5, "Resource usage summary for machines listed in table", null, "Machine", null, null, null, new int[]{ 0 }, null, false, null, false, null, null, true, true, false, true, true, null, 
				new ChartDatasetDescription[] {
						new SingleChartDatasetDescription("Avg % Used", new int[]{ 1 }, Color.BLUE, PlotType.BAR, false, TWO_DECIMAL_PLACES_OBJECT_TRANSLATOR, false)
					}, new ChartDataPreProcessor() {
						// Collapses the table rows into three bar rows, CPU, Memory and Network,
						// each holding an average over all rows; the single dataset reads column 1
						// against the label in category column 0, and values are rounded to two
						// places.
						public List<List> processChartData(List<List> data) {
							Averager cpuAverage		= new Averager();
							Averager memAverage		= new Averager();
							Averager netAverage		= new Averager();
							for (List row : data) {
								// The per-row CPU figure is the sum of columns 6 and 7, averaged
								// afterwards: rows (10, 5) and (20, 5) give 15 and 25, average 20.
								// A null in column 6, 7 or 8 throws.
								cpuAverage.add(((Number)row.get(6)).doubleValue() + ((Number)row.get(7)).doubleValue());
								memAverage.add((Number)row.get(8));
								
								// Network utilization may be null
								if (row.get(10) != null) {
									netAverage.add((Number)row.get(10));
								}
							}
							
							List<List> result			= new ArrayList<List>(3);
							result.add(Arrays.asList(new Object[]{"CPU", cpuAverage.getAverage()}));
							result.add(Arrays.asList(new Object[]{"Memory", memAverage.getAverage()}));
							// When no row had network data the average is null and 0 is charted
							// instead; the CPU and memory averages are used exactly as returned.
							result.add(Arrays.asList(new Object[]{"Network", netAverage.getAverage() != null ? netAverage.getAverage(): 0}));
							
							return result;
						}
					}, null);

		// Resource summary chart by application
		initializeChartDescription("miActivityApplicationSummary", 0, 5, "Resource usage summary for applications listed in table", null, "Application", null, null, null, new int[]{ 0 }, null, false, null, false, null, null, true, true, false, true, true, null, 
				new ChartDatasetDescription[] {
						new SingleChartDatasetDescription("Avg % Used", new int[]{ 1 }, Color.BLUE, PlotType.BAR, false, TWO_DECIMAL_PLACES_OBJECT_TRANSLATOR, false)
					}, new ChartDataPreProcessor() {
						// Same pattern for the application table, but memory comes from column 12
						// and there is no network bar, so the result has two rows.
						public List<List> processChartData(List<List> data) {
							Averager cpuAverage		= new Averager();
							Averager memAverage		= new Averager();
							for (List row : data) {
								cpuAverage.add(((Number)row.get(6)).doubleValue() + ((Number)row.get(7)).doubleValue());
								memAverage.add((Number)row.get(12));
							}
							
							List<List> result			= new ArrayList<List>(2);
							result.add(Arrays.asList(new Object[]{"CPU", cpuAverage.getAverage()}));
							result.add(Arrays.asList(new Object[]{"Memory", memAverage.getAverage()}));
							
							return result;
						}
					}, null); 

		// Resource summary chart by user
		initializeChartDescription("miActivityUserSummary", 0, 5, "Resource usage summary for users listed in table", null, "User", null, null, null, new int[]{ 0 }, null, false, null, false, null, null, true, true, false, true, true, null, 
				new ChartDatasetDescription[] {
						new SingleChartDatasetDescription("Avg % Used", new int[]{ 1 }, Color.BLUE, PlotType.BAR, false, TWO_DECIMAL_PLACES_OBJECT_TRANSLATOR, false)
					}, new ChartDataPreProcessor() {
						// The user table has a shifted layout: CPU from columns 5 and 6, memory
						// from 7, network from 9 when not null, with 0 charted if no row has it.
						public List<List> processChartData(List<List> data) {
							Averager cpuAverage		= new Averager();
							Averager memAverage		= new Averager();
							Averager netAverage		= new Averager();
							for (List row : data) {
								cpuAverage.add(((Number)row.get(5)).doubleValue() + ((Number)row.get(6)).doubleValue());
								memAverage.add((Number)row.get(7));
								
								if (row.get(9) != null) {
									netAverage.add((Number)row.get(9));
								}
							}
							
							List<List> result			= new ArrayList<List>(3);
							result.add(Arrays.asList(new Object[]{"CPU", cpuAverage.getAverage()}));
							result.add(Arrays.asList(new Object[]{"Memory", memAverage.getAverage()}));
							result.add(Arrays.asList(new Object[]{"Network", netAverage.getAverage() != null ? netAverage.getAverage(): 0}));
							
							return result;
						}
					}, null); 

		// Display Diagnostics
		initializeChartDescription("display_diag_trend", -1, -1, "Display Protocol Trend", null, null, "Image Quality (%)", "Latency (ms)", null, new int[]{ 0 }, new BindingResultsProcessorObjectTranslatorAdapter(new CustomDateFormatter("hh:mm aa'<BR>'MM/dd/yy")), false, null, true, null, null, true, true, false, true, true, null, 
				new ChartDatasetDescription[] {
						new SingleChartDatasetDescription("Avg Image Quality (%)", new int[]{ 1 }, Color.GREEN.darker(), PlotType.LINE, false, null, false), 
						new SingleChartDatasetDescription("Avg Latency (ms)", new int[]{ 2 }, Color.YELLOW.darker(), PlotType.LINE, true, null, false), 
						new SingleChartDatasetDescription("Max Latency (ms)", new int[]{ 3 }, Color.RED.darker(), PlotType.LINE, true, null, false)
					}, null, HIDE_LABEL_CHART_RECONFIGURATION_STRATEGY);
	}
	
	/**
	 * Initialize the charts for assessment inspector resource utilization page
	 */
	private void initializeAssessmentInspectorUtilizationCharts() {
		// Three histogram charts named mi_resource_utilization_by_cpu, by_mem and by_network,
		// identical apart from the x-axis title.
		initializeAssessmentInspectorUtilizationChartsCommon("cpu", "Average CPU Utilization"); 
		initializeAssessmentInspectorUtilizationChartsCommon("mem", "Average Memory Utilization"); 
		initializeAssessmentInspectorUtilizationChartsCommon("network", "Average Network Utilization"); 
	}
	
	/**
	 * @param typeString
	 * @param xAxisTitle
	 */
	private void initializeAssessmentInspectorUtilizationChartsCommon(String typeString, String xAxisTitle) {
		// No category columns are given: the chart receives one row whose eleven cells feed the
		// datasets "<10%" through "100%", each reading its own column 0 to 10. Blue covers the
		// four lowest buckets, green 40% to 70% and red 80% to 100%.
		initializeChartDescription("mi_resource_utilization_by_" + typeString, -1, -1, null, null, xAxisTitle, "Number of Machines", null, null, null, null, false, null, false, null, null, true, true, false, true, true, null, 
				new ChartDatasetDescription[] {
						new SingleChartDatasetDescription("<10%", new int[]{ 0 }, Color.BLUE, null, false, null, false), 
						new SingleChartDatasetDescription("10%", new int[]{ 1 }, Color.BLUE, null, false, null, false), 
						new SingleChartDatasetDescription("20%", new int[]{ 2 }, Color.BLUE, null, false, null, false), 
						new SingleChartDatasetDescription("30%", new int[]{ 3 }, Color.BLUE, null, false, null, false), 
						new SingleChartDatasetDescription("40%", new int[]{ 4 }, Color.GREEN, null, false, null, false), 
						new SingleChartDatasetDescription("50%", new int[]{ 5 }, Color.GREEN, null, false, null, false), 
						new SingleChartDatasetDescription("60%", new int[]{ 6 }, Color.GREEN, null, false, null, false), 
						new SingleChartDatasetDescription("70%", new int[]{ 7 }, Color.GREEN, null, false, null, false), 
						new SingleChartDatasetDescription("80%", new int[]{ 8 }, Color.RED, null, false, null, false), 
						new SingleChartDatasetDescription("90%", new int[]{ 9 }, Color.RED, null, false, null, false), 
						new SingleChartDatasetDescription("100%", new int[]{ 10 }, Color.RED, null, false, null, false), 
					}, new ChartDataPreProcessor() {
						// Starts from one row of eleven zero counts and adds each input row to the
						// bucket chosen from its column 1, so the output always has exactly one
						// row of eleven cells.
						public List<List> processChartData(List<List> data) {
							List<List> result = new ArrayList<List>(1);
							result.add(new ArrayList(11));

							// Add zero integer values
							for (int i = 0; i < 11; i++) {
								result.get(0).add(new Integer(0));
							}
							
							Double value = null;
							Integer bucket = null;

							// Add the count from each
							for (List dataRow : data) {
								// A null value counts as 0 and lands in the "<10%" bucket. The
								// bucket is floor(value / 10): 37.5 gives 3, the "30%" bucket, 9.9
								// gives 0, and 100 gives 10, the "100%" bucket.
								value = dataRow.get(1) != null ? ((Number)dataRow.get(1)).doubleValue(): 0;
								bucket = (int)Math.floor(value / 10);
								// Values of 110 or more give buckets above 10 and are skipped, so
								// 115 is not counted at all, while everything from 100 up to just
								// under 110 falls in the 100% bucket.
								if (bucket <= 10) {
									result.get(0).set(bucket, ((Integer)result.get(0).get(bucket))+1);
								}
							}
							
							return result;
						}
					}, null);

	}
	
	/**
	 * Initialize the charts for machine inspector top consumers page
	 */
	private void initializeMachineInspectorConsumerCharts() {
		// Each call registers two top-10 bar charts named mi_top_consumers_by_user_ and
		// mi_top_consumers_by_app_ followed by cpu, mem or io, with the unit text reused as the
		// dataset title.
		initializeMachineInspectorConsumerChartsCommon("cpu", "Users Using Most CPU", "Applications Using Most CPU", "CPU Time (s)"); 
		// In the user chart, category columns 1 and 2 go together to USER_AT_DOMAIN_TRANSLATOR and
		// the value comes from column 3; the application chart labels from column 0 and takes its
		// value from column 1. Both round values to two places.
		initializeMachineInspectorConsumerChartsCommon("mem", "Users Using Most Memory", "Applications Using Most Memory", "Memory Used (KB)"); 
		initializeMachineInspectorConsumerChartsCommon("io", "Users User Most IO", "Applications Using Most IO", "IO Rate (KB/s)"); 
	}

	/**
	 * @param typeString
	 * @param userTitle
	 * @param appTitle
	 * @param unitDescription
	 */
	private void initializeMachineInspectorConsumerChartsCommon(String typeString, String userTitle, String appTitle, String unitDescription) {
		// Top consumers by user
		initializeChartDescription("mi_top_consumers_by_user_" + typeString, 0, 10, userTitle, null, "User", null, null, null, new int[]{ 1, 2 }, USER_AT_DOMAIN_TRANSLATOR, true, null, false, null, null, true, true, false, true, true, new MachineInspectorUserActivityFilterLinkGenerator(new int[]{0}, null, null), 
				new ChartDatasetDescription[] {
						new SingleChartDatasetDescription(unitDescription, new int[]{ 3 }, Color.BLUE, PlotType.BAR, false, TWO_DECIMAL_PLACES_OBJECT_TRANSLATOR, false)
					}, null, null);
		
		// Top consumers by application
		initializeChartDescription("mi_top_consumers_by_app_" + typeString, 0, 10, appTitle, null, "Application", null, null, null, new int[]{ 0 }, null, false, null, false, null, null, true, true, false, true, true, new MachineInspectorApplicationActivityFilterLinkGenerator(new int[]{2}, null, null), 
				new ChartDatasetDescription[] {
						new SingleChartDatasetDescription(unitDescription, new int[]{ 1 }, Color.BLUE, PlotType.BAR, false, TWO_DECIMAL_PLACES_OBJECT_TRANSLATOR, false)
					}, null, null);
	}
	
	/**
	 * Initialize the charts for the machine inspector application trends page
	 */
	private void initializeMachineInspectorAppTrendsCharts() {
		// Application Trends
		initializeChartDescription("mi_app_trend", -1, -1, "Application Trends", null, "Date", "CPU Time (s)", null, null, new int[]{ 0 }, new BindingResultsProcessorObjectTranslatorAdapter(new CustomDateFormatter("hh:mm aa'<BR>'MM/dd/yy")), false, null, true, null, null, false, true, false, true, true, null, 
				new ChartDatasetDescription[] {
						new AbstractMultiChartDatasetDescription(1, -1, null) { 
							// The multi-column dataset reads each cell as a "name##count" string
							// built by the pre-processor below: the part after "##" is parsed as a
							// long, and 0 or less becomes null. E.g. "app##42" yields 42 and
							// "app##0" yields null.
							public ObjectTranslator getDataValueTranslator(int column) {
								return new ObjectTranslator() {
									public Object translateObject(Object object) {
										Long longValue = Long.parseLong(object.toString().split("##")[1]);
										return longValue > 0 ? longValue: null;
									}
								};
							}
							// Series titles come from the first data row only, which is why the
							// pre-processor gives every row the same application columns in the
							// same order. Empty data would make data.get(0) throw.
							public String getTitle(int column, List<List> data) {
								return data.get(0).get(column).toString().split("##")[0];
							}
							public PlotType getPlotType(int column) {
								return null;
							}
							public boolean isOnSecondaryYAxis(int column) {
								return false;
							}
						}
					}, new ChartDataPreProcessor() {
						// Input rows are (Date, application name, Long count); output rows are
						// [date, "name##count", ...] with one cell per application name seen
						// anywhere in the data.
						public List<List> processChartData(List<List> data) {
							// The outer TreeMap orders periods by date and each inner TreeMap
							// orders applications by name, so cell positions line up across every
							// output row.
							Map<Date,Map<String,Long>>dateAppCountMap = new TreeMap<Date,Map<String,Long>>();
							Set<String>uniqueAppNames = new HashSet<String>(data.size());

							// Aggregate the rows
							Date rowDate;
							Map<String,Long>appCountMap;
							String appName;
							for (List row : data) {
								rowDate = (Date)row.get(0);
								appCountMap = dateAppCountMap.get(rowDate);
								if (appCountMap == null) {
									appCountMap = new TreeMap<String, Long>();
									dateAppCountMap.put(rowDate, appCountMap);
								}
								appName = (String)row.get(1);
								// A later row with the same date and name replaces the earlier
								// count rather than adding to it.
								appCountMap.put(appName, (Long)row.get(2));
								uniqueAppNames.add(appName);
							}

							// Backfill missing values
							for (Map<String,Long>appCountMap2 : dateAppCountMap.values()) {
								for (String appName2 : uniqueAppNames) {
									if (!appCountMap2.containsKey(appName2)) {
										appCountMap2.put(appName2, 0L);
									}
								}
							}
							
							// Re-mold data
							List<List> newData	= new ArrayList<List>(dateAppCountMap.size());
							for (Date date : dateAppCountMap.keySet()) {
								List row = new ArrayList<List>(uniqueAppNames.size()+1);
								row.add(date);
								for (String appName2 : dateAppCountMap.get(date).keySet()) {
									row.add(appName2+ "##" + dateAppCountMap.get(date).get(appName2));
								}
								newData.add(row);
							} 
							
							return newData;
						}
					}, HIDE_LABEL_CHART_RECONFIGURATION_STRATEGY);
	}
	
	
	/**
	 * Initialize the charts for the network inspector application trends page
	 */
	private void initializeNetworkInspectorAppTrendsCharts() {
		// Application Trends
		initializeChartDescription("app_trend", -1, -1, "Application Trends", null, "Date", "KB Transferred", null, null, new int[]{ 0 }, new BindingResultsProcessorObjectTranslatorAdapter(new CustomDateFormatter("hh:mm aa'<BR>'MM/dd/yy")), false, null, true, null, null, false, true, false, true, true, null, 
				new ChartDatasetDescription[] {
						new AbstractMultiChartDatasetDescription(1, -1, null) { 
							// Cells here are colon-joined keys ending in a byte total. Only the
							// last segment is used: it becomes a BigDecimal, goes through
							// BYTE_KB_OBJECT_TRANSLATOR, and a result of 0 or less becomes null,
							// so a cell ending ":2048" yields 2.
							public ObjectTranslator getDataValueTranslator(int column) {
								return new ObjectTranslator() {
									public Object translateObject(Object object) {
										String[] appCount = object.toString().split("\\:");
										Double dbValue = (Double)BYTE_KB_OBJECT_TRANSLATOR.translateObject(new BigDecimal(appCount[appCount.length-1]));
										return dbValue > 0 ? dbValue: null;
									}
								};
							}
							// The title also comes from row 0 only. Key segments 0, 1, 4 and 2 are
							// passed in that order to the application-name translator, with
							// segments 0 and 2 parsed as integers, so those two must be numeric.
							public String getTitle(int column, List<List> data) {
								String[] appCount = data.get(0).get(column).toString().split("\\:");
								return (String)APP_NAME_PORT_PROTOCOL_CHART_DESCRIPTION_TRANSLATOR.translateObject(new Object[]{Integer.parseInt(appCount[0]), appCount[1], appCount[4], Integer.parseInt(appCount[2])});
							}
							public PlotType getPlotType(int column) {
								return null;
							}
							public boolean isOnSecondaryYAxis(int column) {
								return false;
							}
						}
					}, new ChartDataPreProcessor() {
						// Builds the key from columns 4, 5, 1, 2 and 3 in that order, joined by
						// colons, trimming 5, 2 and 3 and writing an empty string for their nulls:
						// 6, " x ", 80, null, "y" gives "6:x:80::y". Columns 4 and 1 are appended
						// as they are, so a null there becomes the text "null".
						private String getApplicationName(List row) {
							StringBuffer strbf		= new StringBuffer();
							strbf.append(row.get(4));
							strbf.append(":");
							strbf.append(row.get(5) != null ? row.get(5).toString().trim(): "");
							strbf.append(":");
							strbf.append(row.get(1));
							strbf.append(":");
							strbf.append(row.get(2) != null ? row.get(2).toString().trim(): "");
							strbf.append(":");
							strbf.append(row.get(3) != null ? row.get(3).toString().trim(): "");
							return strbf.toString();
 						}
						// Same reshaping as the machine application trend, but keyed by the
						// colon-joined application key and holding BigDecimal byte totals from
						// column 6; a later row with the same date and key replaces the value.
						public List<List> processChartData(List<List> data) {
							Map<Date,Map<String,BigDecimal>>dateAppBytesMap	= new TreeMap<Date,Map<String,BigDecimal>>();
							Set<String>uniqueAppNames						= new HashSet<String>(data.size());

							// Aggregate the rows
							Date rowDate;
							Map<String,BigDecimal>appCountMap;
							String appName;
							for (List row : data) {
								rowDate = (Date)row.get(0);
								appCountMap = dateAppBytesMap.get(rowDate);
								if (appCountMap == null) {
									appCountMap		= new TreeMap<String, BigDecimal>();
									dateAppBytesMap.put(rowDate, appCountMap);
								}
								appName				= getApplicationName(row);
								// A null byte value is stored as BigDecimal.ZERO, which the value
								// translator then turns into a null point.
								appCountMap.put(appName, row.get(6) != null ? (BigDecimal)row.get(6): BigDecimal.ZERO);
								uniqueAppNames.add(appName);
							}

							// Backfill missing values
							for (Map<String,BigDecimal>appCountMap2 : dateAppBytesMap.values()) {
								for (String appName2 : uniqueAppNames) {
									if (!appCountMap2.containsKey(appName2)) {
										appCountMap2.put(appName2, BigDecimal.ZERO);
									}
								}
							}

							// Re-mold data
							List<List> newData	= new ArrayList<List>(dateAppBytesMap.size());
							for (Date date : dateAppBytesMap.keySet()) {
								List row = new ArrayList<List>(uniqueAppNames.size()+1);
								row.add(date);
								for (String appName2 : dateAppBytesMap.get(date).keySet()) {
									row.add(appName2+ ":" + dateAppBytesMap.get(date).get(appName2));
								}
								newData.add(row);
							}

							return newData;
						}
					}, HIDE_LABEL_CHART_RECONFIGURATION_STRATEGY);
	}
	
	/**
	 * Initialize the charts for the machine inspector key trends pages
	 */
	private void initializeMachineInspectorKeyTrendsCharts() {
		// Machine Key Trends
		initializeChartDescription("machineTrends", -1, -1, "Key Trends", null, "Date", "Count", "Time (ms)", null, new int[]{ 0 }, new BindingResultsProcessorObjectTranslatorAdapter(new CustomDateFormatter("hh:mm aa'<BR>'MM/dd/yy")), false, null, true, null, null, false, true, false, true, true, null, 
				new ChartDatasetDescription[] {
						new SingleChartDatasetDescription("Num Users", new int[]{ 3 }, Color.BLUE), 
						new SingleChartDatasetDescription("Avg Login Duration", new int[]{ 1 }, Color.YELLOW.darker(), PlotType.LINE, true, TWO_DECIMAL_PLACES_OBJECT_TRANSLATOR, false), 
						new SingleChartDatasetDescription("Avg App Load Time", new int[]{ 2 }, Color.RED.darker(), PlotType.LINE, true, TWO_DECIMAL_PLACES_OBJECT_TRANSLATOR, false)
					}, null, HIDE_LABEL_CHART_RECONFIGURATION_STRATEGY);
	}
	
	/**
	 * Initialize the charts specific to the servers network dashboard
	 */
	private void initializeServerNetworkDashboardCharts() {
		// Most Active Applications
		initializeChartDescription("most_active_server", 0, 10, "Most Active Applications", null, "Application", null, null, null, new int[]{ 4, 5, 8, 3 }, APP_NAME_PORT_PROTOCOL_CHART_DESCRIPTION_TRANSLATOR, true, null, false, new int[]{1, 2, 4, 5, 8, 3}, DEST_ASSET_NAME_IP_APP_CHART_DESCRIPTION_TRANSLATOR, true, true, false, true, true, new DestDashboardFilterLinkGenerator(new int[]{0,2,3,4,7}, "im-analytics-activity-destination", null, null), 
				new ChartDatasetDescription[] {
						new SingleChartDatasetDescription("KB Transferred", new int[]{ 6 }, Color.BLUE, PlotType.BAR, false, BYTE_KB_OBJECT_TRANSLATOR, false)
					}, null, null);
		
		// Most Problem Applications
		initializeChartDescription("problems_server", 0, 10, "Most Problem Applications", null, "Application", null, null, null, new int[]{ 4, 5, 8, 3 }, APP_NAME_PORT_PROTOCOL_CHART_DESCRIPTION_TRANSLATOR, true, null, false, new int[]{1, 2, 4, 5, 8, 3}, DEST_ASSET_NAME_IP_APP_CHART_DESCRIPTION_TRANSLATOR, true, true, false, true, true, new DestDashboardFilterLinkGenerator(new int[]{0,2,3,4,7}, "im-analytics-activity-destination", null, null, null, null),
				new ChartDatasetDescription[] {
						new SingleChartDatasetDescription("Total Connections", new int[]{ 6 }, Color.RED)
					}, null, null);
	}
	
	/**
	 * Initialize the charts specific to the desktops network dashboard
	 */
	private void initializeDesktopNetworkDashboardCharts() {
		
		// Most Active Users
		initializeChartDescription("most_active_source", 0, 10, "Most Active Users", null, "User", null, null, null, new int[]{ 1, 2, 3 }, USER_NAME_CHART_DESCRIPTION_TRANSLATOR, true, null, false, new int[]{1, 2, 3, 5, 6, 7}, SOURCE_NAME_CHART_DESCRIPTION_TRANSLATOR, true, true, false, true, true, new SourceDashboardFilterLinkGenerator(new int[]{0,4,7}, "im-analytics-activity-source", null, null),
				new ChartDatasetDescription[] {
						new SingleChartDatasetDescription("KB Transferred", new int[]{ 8 }, Color.BLUE, PlotType.BAR, false, BYTE_KB_OBJECT_TRANSLATOR, false)
					}, null, null);
		
		// Most Problem Users
		initializeChartDescription("problems_source", 0, 10, "Most Problem Users", null, "User", null, null, null, new int[]{ 1, 2, 3 }, USER_NAME_CHART_DESCRIPTION_TRANSLATOR, true, null, false, new int[]{1, 2, 3, 5, 6, 7}, SOURCE_NAME_CHART_DESCRIPTION_TRANSLATOR, true, true, false, true, true, new SourceDashboardFilterLinkGenerator(new int[]{0,4,7}, "im-analytics-activity-destination", null, null, null, null),
				new ChartDatasetDescription[] {
						new SingleChartDatasetDescription("Problem Connections", new int[]{ 8 }, Color.RED)
					}, null, null);
	}
	
	/**
	 * Network health dashboard charts are no longer initialized
	 */
	@Deprecated
	private void initializeHealthDashboardReports() {
	}
	
	/**
	 * Initialize the charts specific to the servers list activity summary page
	 */
	private void initializeServerActivityCharts() {
		// Map from several columns to appropriate index
		ColumnOperationChartDataPreProcessor dataPreProcessor = new ColumnOperationChartDataPreProcessor(); 
		// The second argument of each mapping is a target position 0 to 8, three per category in
		// the order Authorized, Has Connector Id, Service Level Passed, so "Yes" reads positions
		// 0, 3, 6, "No" reads 1, 4, 7 and "N/A" reads 2, 5, 8.
		dataPreProcessor.addDataMapping(10, 0, AggregateColumnOperation.getInstance());
		dataPreProcessor.addDataMapping(11, 1, AggregateColumnOperation.getInstance());
		// Positions 2 and 5 get the constant-zero operation, so the Authorized and Has Connector
		// Id bars show a constant N/A value in the server activity chart.
		dataPreProcessor.addDataMapping(10, 2, CONSTANT_ZERO_COLUMN_OPERATION);
		dataPreProcessor.addDataMapping(20, 3, AggregateColumnOperation.getInstance());
		dataPreProcessor.addDataMapping(21, 4, AggregateColumnOperation.getInstance());
		dataPreProcessor.addDataMapping(10, 5, CONSTANT_ZERO_COLUMN_OPERATION);
		dataPreProcessor.addDataMapping(12, 6, AggregateColumnOperation.getInstance());
		dataPreProcessor.addDataMapping(13, 7, AggregateColumnOperation.getInstance());
		// Only Service Level Passed takes a third real column, 22 here, for its N/A value.
		dataPreProcessor.addDataMapping(22, 8, AggregateColumnOperation.getInstance());
			
		// Connection summary chart
		initializeChartDescription("dest_activity_connection_summary", 0, 20, "Connection Distribution", null, null, "Count", null, new String[]{"Authorized","Has Connector Id","Service Level Passed"}, null, null, false, null, false, null, null, false, false, false, true, true, null,
				new ChartDatasetDescription[] {
						new SingleChartDatasetDescription("Yes", new int[]{ 0, 3, 6 }, Color.GREEN), 
						new SingleChartDatasetDescription("No", new int[]{1, 4, 7}, Color.RED), 
						new SingleChartDatasetDescription("N/A", new int[]{2, 5, 8}, Color.YELLOW.darker()) 
					}, dataPreProcessor, null);
	}
	
	/**
	 * Initialize the charts specific to servers discovery report
	 */
	private void initializeServerDiscoveryCharts() {
		// Unknown servers
		initializeChartDescription("unknown_destination", 0, 10, "Unidentified Servers", null, "Server", "Connections", null, null, new int[]{ 1 }, InetAddressFormatter.getInstance(), false, null, false, new int[]{1, 2, 4}, DEST_ASSET_IP_APP_CHART_DESCRIPTION_TRANSLATOR, true, true, false, true, true, null,
				new ChartDatasetDescription[] {
						new SingleChartDatasetDescription("Authorized", new int[]{ 6 }, Color.GREEN), 
						new SingleChartDatasetDescription("Unauthorized", new int[]{ 7 }, Color.RED) 
					}, null, null);
	}
	
	/**
	 * Initialize the charts specific to the application discovery report
	 */
	private void initializeAppDiscoveryCharts() {
		// Unidentified Applications
		initializeChartDescription("unidentified_applications", 0, 10, "Unidentified Applications", null, "Application", "Connections", null, null, new int[]{ 1, 2, 3 }, 
				new ObjectTranslator<Object[], String>(){
					// Receives category columns 1, 2 and 3 as one array because passAll is true,
					// so object[0], [1] and [2] are those columns. For protocol ids 6 and 17 the
					// label is column 3, a slash and column 1, e.g. 8080, 6, "name" gives
					// "name/8080"; other ids use column 3 alone, or "Protocol Id 47" when it is
					// null and the id is 47.
					public String translateObject(Object[] object) {
						long protoId		= ((Number)object[1]).longValue();
						StringBuffer strbf	= new StringBuffer();
						if (protoId == 6 || protoId == 17) {
							strbf.append(object[2].toString());
							strbf.append("/");
							strbf.append(object[0].toString());
						} else {
							strbf.append(object[2] != null ? object[2].toString(): "Protocol Id " + object[1].toString());
						}
						return strbf.toString();
					}
				}, true, 
				null, false, null, null, true, true, false, true, true, null,
				new ChartDatasetDescription[] {
						new SingleChartDatasetDescription("Authorized", new int[]{ 5 }, Color.GREEN), 
						new SingleChartDatasetDescription("Unauthorized", new int[]{ 6 }, Color.RED) 
					}, null, null);
	}
	
	/**
	 * Initialize the charts specific to the desktops list activity summary page
	 */
	private void initializeDesktopActivityCharts() {
		// Map from several columns to appropriate index
		ColumnOperationChartDataPreProcessor dataPreProcessor = new ColumnOperationChartDataPreProcessor(); 
		// The desktop activity summary uses the same nine-position layout with source columns 9
		// and 10, 21 and 22, and 13, 14 and 23.
		dataPreProcessor.addDataMapping(9, 0, AggregateColumnOperation.getInstance());
		dataPreProcessor.addDataMapping(10, 1, AggregateColumnOperation.getInstance());
		dataPreProcessor.addDataMapping(10, 2, CONSTANT_ZERO_COLUMN_OPERATION);
		dataPreProcessor.addDataMapping(21, 3, AggregateColumnOperation.getInstance());
		dataPreProcessor.addDataMapping(22, 4, AggregateColumnOperation.getInstance());
		dataPreProcessor.addDataMapping(10, 5, CONSTANT_ZERO_COLUMN_OPERATION);
		dataPreProcessor.addDataMapping(13, 6, AggregateColumnOperation.getInstance());
		dataPreProcessor.addDataMapping(14, 7, AggregateColumnOperation.getInstance());
		dataPreProcessor.addDataMapping(23, 8, AggregateColumnOperation.getInstance());
		
		// Connection summary chart
		initializeChartDescription("source_activity_connection_summary", 0, 20, "Connection Distribution", null, null, "Count", null, new String[]{"Authorized","Has Connector Id","Service Level Passed"}, null, null, false, null, false, null, null, false, false, false, true, true, null,
				new ChartDatasetDescription[] {
						new SingleChartDatasetDescription("Yes", new int[]{ 0, 3, 6 }, Color.GREEN), 
						new SingleChartDatasetDescription("No", new int[]{1, 4, 7}, Color.RED), 
						new SingleChartDatasetDescription("N/A", new int[]{2, 5, 8}, Color.YELLOW.darker()) 
					}, dataPreProcessor, null);
	}

	/**
	 * Initialize the charts specific to desktops discovery report
	 */
	private void initializeDesktopDiscoveryCharts() {
		// Unknown desktops
		initializeChartDescription("unknown_source", 0, 10, "Unidentified Desktops", null, "Desktop", "Connections", null, null, new int[]{ 0 }, InetAddressFormatter.getInstance(), false, null, false, null, null, false, true, false, true, true, null,
				new ChartDatasetDescription[] {
						new SingleChartDatasetDescription("Authorized", new int[]{ 2 }, Color.GREEN), 
						new SingleChartDatasetDescription("Unauthorized", new int[]{ 3 }, Color.RED) 
					}, null, null);
	}

	
	/**
	 * Initialize the charts specific to the user group activity summary page
	 */
	private void initializeUserGroupActivityCharts() {
		// Map from several columns to appropriate index
		ColumnOperationChartDataPreProcessor dataPreProcessor = new ColumnOperationChartDataPreProcessor(); 
		// The user group summary repeats the layout with source columns 4 and 5, 14 and 15, and 6,
		// 7 and 16.
		dataPreProcessor.addDataMapping(4, 0, AggregateColumnOperation.getInstance());
		dataPreProcessor.addDataMapping(5, 1, AggregateColumnOperation.getInstance());
		dataPreProcessor.addDataMapping(10, 2, CONSTANT_ZERO_COLUMN_OPERATION);
		dataPreProcessor.addDataMapping(14, 3, AggregateColumnOperation.getInstance());
		dataPreProcessor.addDataMapping(15, 4, AggregateColumnOperation.getInstance());
		dataPreProcessor.addDataMapping(10, 5, CONSTANT_ZERO_COLUMN_OPERATION);
		dataPreProcessor.addDataMapping(6, 6, AggregateColumnOperation.getInstance());
		dataPreProcessor.addDataMapping(7, 7, AggregateColumnOperation.getInstance());
		dataPreProcessor.addDataMapping(16, 8, AggregateColumnOperation.getInstance());
		
		// Connection summary chart
		initializeChartDescription("user_group_activity_connection_summary", 0, 20, "Connection Distribution", null, null, "Count", null, new String[]{"Authorized","Has Connector Id","Service Level Passed"}, null, null, false, null, false, null, null, false, false, false, true, true, null,
				new ChartDatasetDescription[] {
						new SingleChartDatasetDescription("Yes", new int[]{ 0, 3, 6 }, Color.GREEN), 
						new SingleChartDatasetDescription("No", new int[]{1, 4, 7}, Color.RED), 
						new SingleChartDatasetDescription("N/A", new int[]{2, 5, 8}, Color.YELLOW.darker()) 
					}, dataPreProcessor, null);
	}

	
	/**
	 * Initialize the chart specific to the interval details page
	 */
	private void initializeIntervalDetailsChart() {
		// Create object translator for converting from bytes to KB
		ObjectTranslator byteToKbTranslator = new NumberRoundingObjectTranslator(new ConstantNumericMathOperationObjectTranslator(1024, MathOperation.DIVIDE, false), 2, true);
		
		// Comparison chart
		initializeChartDescription("interval_details", -1, -1, "Connection Activity", null, "Date", "KB", "Packets", null, new int[]{ 0 }, new BindingResultsProcessorObjectTranslatorAdapter(new CustomDateFormatter("hh:mm aa'<BR>'MM/dd/yy")), false, null, true, null, null, false, true, false, true, true, null, 
				new ChartDatasetDescription[] {
						new SingleChartDatasetDescription("Packets Received", new int[]{ 1 }, Color.BLUE, PlotType.LINE, true, null, false), 
					    new SingleChartDatasetDescription("Packets Sent", new int[]{ 2 }, Color.GREEN, PlotType.LINE, true, null, false), 
					    new SingleChartDatasetDescription("Bytes Received", new int[]{ 3 }, Color.CYAN, PlotType.LINE, false, byteToKbTranslator, false), 
					    new SingleChartDatasetDescription("Bytes Sent", new int[]{ 4 }, Color.MAGENTA, PlotType.LINE, false, byteToKbTranslator, false)
					}, null, HIDE_LABEL_CHART_RECONFIGURATION_STRATEGY);
	}
	
	/**
	 * Initialize the charts specific to the application activity summary page
	 */
	private void initializeAppActivityCharts() {
		// Map from several columns to appropriate index
		ColumnOperationChartDataPreProcessor dataPreProcessor = new ColumnOperationChartDataPreProcessor(); 
		// The application summary repeats the layout with source columns 6 and 7, 8 and 9, and 10,
		// 11 and 18.
		dataPreProcessor.addDataMapping(6, 0, AggregateColumnOperation.getInstance());
		dataPreProcessor.addDataMapping(7, 1, AggregateColumnOperation.getInstance());
		dataPreProcessor.addDataMapping(10, 2, CONSTANT_ZERO_COLUMN_OPERATION);
		dataPreProcessor.addDataMapping(8, 3, AggregateColumnOperation.getInstance());
		dataPreProcessor.addDataMapping(9, 4, AggregateColumnOperation.getInstance());
		dataPreProcessor.addDataMapping(10, 5, CONSTANT_ZERO_COLUMN_OPERATION);
		dataPreProcessor.addDataMapping(10, 6, AggregateColumnOperation.getInstance());
		dataPreProcessor.addDataMapping(11, 7, AggregateColumnOperation.getInstance());
		dataPreProcessor.addDataMapping(18, 8, AggregateColumnOperation.getInstance());
		
		// Connection summary chart
		initializeChartDescription("app_activity_connection_summary", 0, 20, "Connection Distribution", null, null, "Count", null, new String[]{"Authorized","Has Connector Id","Service Level Passed"}, null, null, false, null, false, null, null, false, false, false, true, true, null,
				new ChartDatasetDescription[] {
						new SingleChartDatasetDescription("Yes", new int[]{ 0, 3, 6 }, Color.GREEN), 
						new SingleChartDatasetDescription("No", new int[]{1, 4, 7}, Color.RED), 
						new SingleChartDatasetDescription("N/A", new int[]{2, 5, 8}, Color.YELLOW.darker()) 
					}, dataPreProcessor, null); 
	}
	
	/**
	 * Create the chart for the datastore inspector page
	 * 
	 * @param linkGenerator The link generator
	 * @return The datastore chart
	 */
	public IManagerChartDescription createDatastoreInspectorChart(LinkGenerator linkGenerator) {
		// Built on each call with the caller's link generator and returned without addChart, so it
		// never enters chartDescriptions and getChartDescription("datastore_inspector") returns
		// null. Its title comes from column 1 through the translator below, e.g. "ds1" gives
		// "Trend for storage ds1"; categories are dates from column 2.
		String name								= "datastore_inspector";
		int start								= -1;
		int limit								= -1;
		// Datastore Stats
		ChartDescription cd						= createChartDescription(
				name, 
				start, 
				limit, 
				null, 
				new int[]{ 1 }, //Value in this column will be the tab name
				new ObjectTranslator() {
					@Override
					public Object translateObject(Object object) {
						return "Trend for storage " + object.toString();
					}
				}, 
				null, 
				"Date", 
				"KB/s", 
				"IOPS", 
				null, 
				new int[]{ 2 }, 
				new BindingResultsProcessorObjectTranslatorAdapter(new CustomDateFormatter("hh:mm aa'<BR>'MM/dd/yy")), 
				false, 
				null, 
				true, 
				null, 
				null, 
				false, 
				true, 
				false, 
				true, 
				true, 
				linkGenerator, 
				new ChartDatasetDescription[] {
					new SingleChartDatasetDescription("Read IOPS", new int[]{ 4 }, Color.GREEN, PlotType.LINE, true),
					new SingleChartDatasetDescription("Write IOPS", new int[]{ 5 }, Color.RED, PlotType.LINE, true),
					new SingleChartDatasetDescription("Write rate", new int[]{ 7 }, Color.MAGENTA.darker(), PlotType.LINE, false, TWO_DECIMAL_PLACES_OBJECT_TRANSLATOR, false), 
				    new SingleChartDatasetDescription("Read rate", new int[]{ 6 }, Color.ORANGE.darker(), PlotType.LINE, false, TWO_DECIMAL_PLACES_OBJECT_TRANSLATOR, false)

				},
				null, // Data pre-processor
				HIDE_LABEL_CHART_RECONFIGURATION_STRATEGY
		);
		
		// Wrapped with the same name, start and limit that addChart would use, so callers get the
		// type getChartDescription returns.
		IManagerChartDescription chartDescription	= new IManagerChartDescription(name, cd, start, limit);
		return chartDescription;
	}
	
	/**
	 * All VDI Fit and UX charts
	 */
	@SuppressWarnings("serial")
	private void initializeVdiFitUxCharts() {
		ChartDescription cd;
		
		// VDI fit / ux breakup
		ObjectTranslator countPercentObjectTranslator = new ObjectTranslator() {
			@Override
			public Object translateObject(Object object) {
				Number count	= (Number)((Object[])object)[0];
				Number total	= (Number)((Object[])object)[1];
				return MessageFormat.format("{0,number} ({1,number,#.#}%)", count, count.floatValue()/total.floatValue()*100);
			}
		};
		// A single-category chart ("Breakup") whose Poor, Fair and Good bars read columns 0, 1 and
		// 2 of the one row the pre-processor emits; each bar's tooltip pairs its own column with
		// column 3, the total.
		cd = createChartDescription(
				"mi_vdi_breakup", 
				-1, 
				-1, 
				null, 
				null, 
				null, 
				null, 
				null, 
				null, 
				null, 
				new String[]{"Breakup"}, 
				null, 
				null, 
				false, 
				null, 
				false, 
				null, 
				null, 
				false, 
				false, 
				true, 
				false, 
				false, 
				null, 
				new ChartDatasetDescription[] {
					new SingleChartDatasetDescription("Poor Fit", new int[]{ 0 }, Color.RED.darker(), PlotType.BAR).setToolTipColumnIds(new int[]{0,3}).setToolTipObjectTranslator(countPercentObjectTranslator),
					new SingleChartDatasetDescription("Fair Fit", new int[]{ 1 }, Color.YELLOW.darker(), PlotType.BAR).setToolTipColumnIds(new int[]{1,3}).setToolTipObjectTranslator(countPercentObjectTranslator),
					new SingleChartDatasetDescription("Good Fit", new int[]{ 2 }, Color.GREEN.darker(), PlotType.BAR).setToolTipColumnIds(new int[]{2,3}).setToolTipObjectTranslator(countPercentObjectTranslator)
				},
				new ChartDataPreProcessor() {
					public List<List> processChartData(List<List> data) {
						int poorCount		= 0;
						int fairCount		= 0;
						int goodCount		= 0;
						int total			= 0;
						Number xValue		= null;
						Number yValue		= null;
						Float avg			= null;
						// Averages columns 2 and 3 of each row and bands the mean with the trend
						// charts' thresholds: 2.75 or more good, from 1.75 up to 2.75 fair, below
						// 1.75 poor. E.g. 3 and 2 average 2.5 and count as fair. Each row lands in
						// exactly one band, so poor + fair + good equals total.
						for (List row : data) {
							xValue			= (Number)row.get(2);
							yValue			= (Number)row.get(3);
							avg				= (xValue.floatValue()+yValue.floatValue())/2;
							if (avg >= 2.75) {
								goodCount++;
							} else if (avg >= 1.75) {
								fairCount++;
							} else {
								poorCount++;
							}
							total++;
						}
						
						// Re-mold the list
						List<List> newData	= new ArrayList<List>(1);
						// Output is one row [poor, fair, good, total]; with no input all four are
						// 0.
						newData.add(Arrays.asList(new Integer[]{poorCount, fairCount, goodCount, total}));	
						
						return newData;
					} 
				},
				null
		);
		// Legend and y-axis values are switched off after creation because createChartDescription
		// has no parameters for them, and addChart is called directly since
		// initializeChartDescription is not used for this chart.
		cd.setShowLegend(false);
		cd.setShowYAxisValues(false);
		addChart("mi_vdi_breakup", cd, -1, -1);
		
		// VDI Fit by Machine (CPU and Memory)
		cd = new ChartDescription();
		// These four charts skip createChartDescription: each uses a bare ChartDescription whose
		// XML comes from a VdiFitUxXmlGenerationStrategy given two axis titles, category columns,
		// an optional category translator and the indices 2 and 3, the same columns the breakup
		// chart averages. The empty {{}} only makes an anonymous subclass.
		cd.setCustomXmlGenerationStrategy(new VdiFitUxXmlGenerationStrategy("IO Fit (Worst -> Best)", "CPU and Memory Fit (Worst -> Best)", new int[]{ 1 }, null, 2, 3) {{}});
		addChart("mi_vdi_fit_by_machines", cd, -1, -1);
		
		// VDI Fit by Users & Machines (CPU and Memory)
		cd = new ChartDescription();
		// The by-user variants take columns 1 and 4 as categories and pass them through
		// USER_AT_DOMAIN_TRANSLATOR, so its formatter must be registered before these charts
		// render.
		cd.setCustomXmlGenerationStrategy(new VdiFitUxXmlGenerationStrategy("IO Fit (Worst -> Best)", "CPU and Memory Fit (Worst -> Best)", new int[]{ 1, 4 }, USER_AT_DOMAIN_TRANSLATOR, 2, 3) {{}});
		addChart("mi_vdi_fit_by_user", cd, -1, -1);
		
		// UX by Machines
		cd = new ChartDescription();
		cd.setCustomXmlGenerationStrategy(new VdiFitUxXmlGenerationStrategy("IO Experience (Worst -> Best)", "Machine Experience (Worst -> Best)", new int[]{ 1 }, null, 2, 3) {{}});
		addChart("mi_vdi_ux_by_machines", cd, -1, -1);

		// UX by Users & Machines
		cd = new ChartDescription();
		cd.setCustomXmlGenerationStrategy(new VdiFitUxXmlGenerationStrategy("IO Experience (Worst -> Best)", "Machine Experience (Worst -> Best)", new int[]{ 1, 4 }, USER_AT_DOMAIN_TRANSLATOR, 2, 3) {{}});
		addChart("mi_vdi_ux_by_user", cd, -1, -1);
	}

	/**
	 * Machine Configuration Charts
	 * @param type
	 * @param confItemType 
	 * @param dataPreProcessor
	 */
	private void initializeMachineConfigurationChartsCommon(final String type, String confItemType, final ChartDataPreProcessor dataPreProcessor) {
		// Machine Config Report chart for the given configuration item type
		initializeChartDescription("mi_mach_config_by_" + type, -1, -1, null, null, confItemType, "Number of Machines", null, null, null, null, false, null, false, null, null, false, false, false, true, true, null, 
				new ChartDatasetDescription[] {
						new SingleChartDatasetDescription(null, new int[]{ 0 }, Color.BLUE, null, false, null, false, 1)
					}, 
					new ChartDataPreProcessor() {
						// Runs the optional type-specific pre-processor first, then replaces every
						// non-Integer Number cell of the resulting rows with its one-decimal form,
						// in place; Integer cells and labels are left as they are.
						public List<List> processChartData(List<List> data) {
							if (dataPreProcessor != null) {
								data = dataPreProcessor.processChartData(data);
							}
							
							// Round floating point numbers to 1 decimal
							Object value	= null;
							for (List row : data) {
								for (int i = 0; i < row.size(); i++) {
									value	= row.get(i);
									// row.set needs replaceable rows; the rows built with
									// Arrays.asList in the memory, age and printer steps allow set
									// even though they cannot grow.
									if (value instanceof Number && !(value instanceof Integer)) {
										row.set(i, ONE_DECIMAL_PLACES_OBJECT_TRANSLATOR.translateObject(value));
									}
								}
							}
							
							return data;
						}
					}, new ChartDescriptionReconfigurationStrategy() {   
					     // Staggers labels when there are three or more rows; nothing here sets
					     // the flag back to false, so a cached description keeps staggering once
					     // it has been set.
					     @Override  
					     public void reconfigureChartStringDescriptionFactory(ChartDescription chartDescription, List<List> result) {
					          // If > 2 records then stagger labels
					          if (result.size() > 2) {
								  chartDescription.setStaggerLabels(true);
					          } 
					     }

						// The ReportResult form casts getResult() to a List and applies the same
						// rule.
						public void reconfigureChartStringDescriptionFactory(ChartDescription chartDescription, ReportResult reportResult) {
							reconfigureChartStringDescriptionFactory(chartDescription, (List)reportResult.getResult());
						}
					});
	}
	
	/**
	 * Machine Configuration Charts
	 */
	private void initializeMachineConfigurationCharts() {
		// Machine Config Report - by OS
		initializeMachineConfigurationChartsCommon("os", "Operating System", null);
		
		// Machine Config Report - by CPU
		initializeMachineConfigurationChartsCommon("cpu", "CPU Speed (MHz)", null);
		
		// Machine Config Report - by Memory
		initializeMachineConfigurationChartsCommon("mem", "Memory Size (GB)", new ChartDataPreProcessor() {
			@Override
			public List<List> processChartData(List<List> data) {
				// Create the list of size ranges
				final Map<Float,String>buckets = new HashMap<Float,String>() {{
					// Buckets are upper bounds in GB walked in ascending order, and a machine goes
					// to the first bound it does not exceed: 0.5 goes to "<= 512 MB", 0.75 to "1
					// GB", 3 to "4 GB" and 6 to "> 4 GB" through Float.MAX_VALUE.
					put(0.512f, "<= 512 MB");
					put(1f, "1 GB");
					put(2f, "2 GB");
					put(4f, "4 GB");
					put(Float.MAX_VALUE, "> 4 GB");
				}};
				List<Float> sortedKeys	= new ArrayList<Float>(buckets.keySet());
				Collections.sort(sortedKeys);
				
				// Aggregate the number of machines into buckets
				Map counts = new HashMap(data.size());
				Integer count = null;
				Float memGB = null;
				for (List row : data) {
					// Input rows are (Integer machine count, Float memory in GB); counts landing
					// in the same bucket are added, so several input rows can feed one bar.
					memGB	= ((Float)row.get(1));
					count	= (Integer)row.get(0);
					// Note: Iterating through in increasing order so can 'break' when apporpriate bucket has been found
					for (Float key : sortedKeys) {
						if (memGB <= key) {
							if (counts.containsKey(key)) {
								counts.put(key, ((Integer)counts.get(key)) + count);
							} else {
								counts.put(key, count);
							}
							break;
						}
					}
				}
					
				// Re-arrange data variables into (count, label) rows and return
				List<List> newData	= new ArrayList<List>(counts.size() + 1);
				// Output rows are (count, label) in the HashMap's key order rather than bucket
				// order, and buckets with no machines are absent.
				for (Object f : counts.keySet()) {
					newData.add(Arrays.asList(counts.get(f), buckets.get(f)));
				}
				return newData;
			}
		});
		
		// Machine Config Report - by Monitor
		initializeMachineConfigurationChartsCommon("mon", "Number of Monitors", new ChartDataPreProcessor() {
			// Counts machines per number of displays: each input row (Long id, Integer display
			// count) adds one to its display count, so rows with 1, 2 and 2 displays give (1, 1)
			// and (2, 2) as (machines, displays). Null input is returned unchanged.
			public List<List> processChartData(List<List> data) {
				if (data == null) {
					return data;
				}
				
				// Aggregate 
				Map<Integer,Integer>numDispCountMap = new HashMap<>(data.size());
				Long id					= null;
				Integer displayCount	= null;
				for (List row : data) {
					id				= (Long)row.get(0);
					displayCount	= (Integer)row.get(1);
					if (numDispCountMap.containsKey(displayCount)) {
						numDispCountMap.put(displayCount, numDispCountMap.get(displayCount)+1);
					} else {
						numDispCountMap.put(displayCount, 1);
					}
				}
				
				// Turn back into a list and sort by amount
				List<List> newData			= new ArrayList<List>(numDispCountMap.size());
				List row					= null;
				for (Integer displayCountKey : numDispCountMap.keySet()) {
					row						= new ArrayList<List>(2);
					row.add(numDispCountMap.get(displayCountKey));
					row.add(displayCountKey);
					newData.add(row);
				}
				
				// The rows are then ordered by the machine count at index 0 through
				// ListIndexComparator.
				Collections.sort(newData, new ListIndexComparator(0, true));
				
				return newData;
			}
		});
		
		// Machine Config Report - by NIC
		initializeMachineConfigurationChartsCommon("nic", "Speed (Mbit)", null);

		// Machine Config Report - by Computer Age
		initializeMachineConfigurationChartsCommon("age", "Machine Age", new ChartDataPreProcessor() {
			public List<List> processChartData(List<List> data) {
				if (data != null) {
					// Create the list of age ranges
					Float secsInYear		= 3.1536E7f;
					// Same ascending walk as the memory buckets: whole years 0 or 1 go to "<=
					// 1yr", 2 to 5 to their own label, anything larger to "> 5yr". E.g. 80 000 000
					// seconds is about 2.54 years, floored to 2 and labelled "2yr". Null input is
					// returned unchanged.
					final Map<Double,String>buckets = new HashMap<Double,String>() {{
						put(1D, "<= 1yr");
						put(2D, "2yr");
						put(3D, "3yr");
						put(4D, "4yr");
						put(5D, "5yr");
						put(Double.MAX_VALUE, "> 5yr");
					}};
					List<Double> sortedKeys	= new ArrayList<Double>(buckets.keySet());
					Collections.sort(sortedKeys);
					
					// Aggregate the number of machines into buckets
					Map counts = new HashMap(data.size());
					Integer count = null;
					Double ageWholeYears = null;
					for (List row : data) {
						ageWholeYears	= Math.floor(((Number)row.get(1)).doubleValue()/secsInYear);
						count			= (Integer)row.get(0);
						// Note: Iterating through in increasing order so can 'break' when apporpriate bucket has been found
						for (Number key : sortedKeys) {
							if (ageWholeYears <= key.doubleValue()) {
								if (counts.containsKey(key)) {
									counts.put(key, ((Integer)counts.get(key)) + count);
								} else {
									counts.put(key, count);
								}
								break;
							}
						}
					}
						
					// Re-arrange data variables into (count, label) rows and return
					List<List> newData	= new ArrayList<List>(counts.size() + 1);
					for (Object f : counts.keySet()) {
						newData.add(Arrays.asList(counts.get(f), buckets.get(f)));
					}
					return newData;
				}
				return data;
			} 
		});

		// Machine Config Report - by Screen Resolution
		initializeMachineConfigurationChartsCommon("screenres", "Screen Resolutions", null);

		
		// Machine Config Report - by Printer
		initializeMachineConfigurationChartsCommon("pri", "Printers", new ChartDataPreProcessor() {
			// Sorts each machine into one of nine cells by local printer count from column 1 and
			// network printer count from column 2, each treated as 0, 1 or more than 1, with null
			// counting as 0.
			public List<List> processChartData(List<List> data) {
				// Aggregate into various counts of local, network and combinations
				List<AtomicInteger>countList		= new ArrayList<AtomicInteger>(9);
				for (int i = 0; i < 9; i++) {
					countList.add(new AtomicInteger(0));
				}
				Integer localPrinterCount			= 0;
				Integer networkPrinterCount			= 0;
				for (List row : data) {
					localPrinterCount				= row.get(1) != null ? ((Number)row.get(1)).intValue(): 0;
					networkPrinterCount				= row.get(2) != null ? ((Number)row.get(2)).intValue(): 0;
					
					
					// Cell layout: 0 is none, 1 one local, 2 one network, 3 one of each, 4 several
					// local, 5 several network, 6 one local with several network, 7 several local
					// with one network, 8 several of both. E.g. 2 local and 1 network increments
					// cell 7. The labels array below uses the same order.
					switch (localPrinterCount) {
					case 0:
						switch (networkPrinterCount) {
						case 0:
							countList.get(0).incrementAndGet(); 
							break;
						case 1:
							countList.get(2).incrementAndGet(); 
							break;
						default:
							countList.get(5).incrementAndGet(); 
						}
						break;
					case 1:
						switch (networkPrinterCount) {
						case 0:
							countList.get(1).incrementAndGet(); 
							break;
						case 1:
							countList.get(3).incrementAndGet(); 
							break;
						default:
							countList.get(6).incrementAndGet(); 
						}
						break;
					default:
						switch (networkPrinterCount) {
						case 0:
							countList.get(4).incrementAndGet(); 
							break;
						case 1:
							countList.get(7).incrementAndGet(); 
							break;
						default:
							countList.get(8).incrementAndGet(); 
						}
					} 
				}
				
				// Re-mold data and remove 0 entries
 				String[] labels = new String[]{"0 local, 0 network", "1 local, 0 network", "0 local, 1 network", "1 local, 1 network", ">1 local, 0 network", "0 local, >1 network", "1 local, >1 network", ">1 local, 1 network", ">1 local, >1 network"};
				// Only cells above zero are emitted, as (count, label) rows in cell order. The
				// counts are the AtomicInteger objects themselves, which are Numbers but not
				// Integers, so the common step then passes them through the one-decimal
				// translator.
				List<List> newData	= new ArrayList<List>(countList.size());
				for (int i = 0; i < countList.size(); i++) {
					if (countList.get(i).get() > 0) {
						newData.add(Arrays.asList(countList.get(i), labels[i]));
					}
				}
				return newData;
			}
		});

	}

	/**
	 * Initialize all of the FusionCharts instances used by the application
	 */
	private void initializeCharts(){
		int[] columnIds = null;
		int[] toolTipColumnIds = null;
		ChartDescription cd = null;
		
		// Network Dashboard
		initializeSharedNetworkDashboardCharts();
		// Each group adds its charts under fixed names and no group reads another's entries; order
		// would matter only if two groups used one name, in which case the later put wins.
		initializeServerNetworkDashboardCharts();
		initializeDesktopNetworkDashboardCharts();
		
		// Activity
		initializeDesktopActivityCharts();
		initializeServerActivityCharts();
		initializeUserGroupActivityCharts();
		
		// Discovery reports
		initializeDesktopDiscoveryCharts();
		initializeServerDiscoveryCharts();
		initializeAppDiscoveryCharts();
		
		// Tools
		initializeIntervalDetailsChart();
		initializeAppActivityCharts();
		
		// Machine Inspector
		initializeMachineInspectorKeyTrendsCharts();
		initializeMachineInspectorConsumerCharts();
		initializeMachineInspectorActivityCharts();
		initializeMachineInspectorAppTrendsCharts();
		
		// Network Inspector
		initializeNetworkInspectorAppTrendsCharts();
		
		// Assessment Inspector
		initializeAssessmentInspectorUtilizationCharts();

		// VDI Fit and UX
		initializeVdiFitUxCharts();
		
		// initializeHealthDashboardReports is not called, and createDatastoreInspectorChart builds
		// its chart on demand, so neither adds to the map here.
		initializeMachineConfigurationCharts();
		
		chartsInitialized = true;
	}
	
	/**
	 * @param reportName
	 * @return Chart description for the specified report name
	 */
	public IManagerChartDescription getChartDescription(String reportName) {
		// The first call builds all charts and later calls only read the map; a name with no
		// registered chart returns null.
		if (!chartsInitialized) {
			this.initializeCharts();
		}
		return chartDescriptions.get(reportName);
	}
	
	/**
	 * @return The request cycle factory
	 */
	protected IRequestCycleFactory getDefaultRequestCycleFactory() {
		// Returns a new factory on each call, built with the base class's object loader; the
		// static domain accessors above require the cycles in use to be DomainAwareWebRequestCycle
		// instances.
		DomainAwareRequestCycleFactory domainAwareRequestCycleFactory	= new CustomDomainAwareRequestCycleFactory(getObjectLoader());
		return domainAwareRequestCycleFactory;
	}

	/**
	 * @return The session factory
	 */
	protected ISessionFactory getSessionFactory() {
		// A new IManagerSessionFactory bound to this application is created on each call.
		return new IManagerSessionFactory(this);
	}

	public boolean isMasterHub() {
		// Reads the portal's master-hub flag through the identity-system domain of the current
		// request and caches it; a ServiceException returns false without caching, so the next
		// call tries the portal again.
		if (masterHub == null) {
			try {
				masterHub = new Boolean(getIdentitySystemDomain().getDataObjectConfigurationService().getPortal().isMasterHub());
			} catch (ServiceException se) {
				// Not cached; report not being the master hub when the portal cannot be read
				return false;
			}
		}
		return masterHub;
	}
}
