/*
 * Declares, through annotated public fields, a datastore inspection view bound to
 * requestDomainRoot.workflows[datastoreinspector]. The upper part shows the selected datastore's
 * name and a FusionChart trend built from selectedDatastoreReportStatistics. The lower part is a
 * paged, sortable table with the id vmList, fed by pagedVMDetails. Every column declares tableId
 * "vmList" and reads a cell through a columns[KEY] expression, and each sort link names its column
 * by columnId. The pager controls point back at vmList through tableId or targetIds. Page size and
 * page number bind to workflow properties named from the root. The constructors and initializeForm
 * hand this class to the superclass and to initializeContainer.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.RenderOnLoad;
import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.application.base.ui.link.ClickableAjaxLink;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.Column;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.DataViewLinkTarget;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.DataViewNavigationSubmitButtonComponent;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.DataViewNavigationSubmitButtonTarget;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.DojoBindableDataView;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.DojoSortablePropertyColumn;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.NextLink;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.PageNumber;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.PageNumberSubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.PageNumberTextField;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.PageSize;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.PageSizeDropDownChoice;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.PagerInfo;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.PagerResults;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.PrevLink;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.PropertyColumn;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.binding.BoundModelInitialization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.charting.FusionChart;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.charting.FusionChartRenderAttributes;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button.IManagerPageSizeSubmitButton;

import wicket.markup.html.basic.Label;
import wicket.model.IModel;

@BoundContainer(bindingExpression="requestDomainRoot.workflows[datastoreinspector]")
public abstract class BaseDatastoreDetailsForm extends BaseForm {

	@BoundControl(ctrlId = "storageName",bindingExpression = "trendDatastore.name")
	public Label storageName;
	/**
	 * Trend chart drawn with MSCombiDY2D.swf from the chartExp expression, showing "Datastore
	 * Trend - No Data" when empty. renderOnLoad is "false" here, whereas the vmList table sets it
	 * to "true".
	 */
	@BoundControl(ctrlId = "datastoreTrendContainer",bindingExpression = "selectedDatastoreReportStatistics",containerBound =true)
	@FusionChartRenderAttributes(chartExp = "requestDomainRoot.workflows[datastoreinspector].datastoreInspectorChart",movieFile = "MSCombiDY2D.swf",noDataText = "Datastore Trend - No Data",width = "96%",height = "98%",renderElementId = "datastoreTrendContainer")
	@RenderOnLoad(renderOnLoad = "false")
	public FusionChart datastoreTrendContainer;
	/**
	 * Start and end of the time period, taken from vmDetailsStartDate and vmDetailsEndDate.
	 */
	@BoundControl(ctrlId = "timePeriodStart",bindingExpression = "vmDetailsStartDate")
	public Label timePeriodStart;
	@BoundControl(ctrlId = "timePeriodEnd",bindingExpression = "vmDetailsEndDate")
	public Label timePeriodEnd;
	@BoundControl(ctrlId = "vmDetailsStorageName",bindingExpression = "vmDatastore.name")
	public Label vmDetailsStorageName;
	/**
	 * Paged table of per-VM rows. The column, pager and navigation fields below all refer to it by
	 * the id vmList.
	 */
	@BoundControl(ctrlId = "vmList",bindingExpression = "pagedVMDetails",containerBound =true)
	@RenderOnLoad(renderOnLoad = "true")
	public DojoBindableDataView vmList;
	/**
	 * Asset id column passed through the VmDetailsFilterFieldFormatter results processor. Unlike
	 * name, it declares no sortField and has no matching sort link here.
	 */
	@BoundControl(ctrlId = "drillDown",bindingResultsProcessor = "VmDetailsFilterFieldFormatter",containerBound =false)
	@PropertyColumn(tableId = "vmList",expression = "columns[ASSET_ID]")
	public DojoSortablePropertyColumn drillDown;
	/**
	 * Name column, sorted on ASSET_NAME. It is the only column with an explicit sortField.
	 */
	@BoundControl(ctrlId = "name",containerBound =false)
	@PropertyColumn(tableId = "vmList",expression = "columns[ASSET_NAME]",sortField = "ASSET_NAME")
	public DojoSortablePropertyColumn name;
	/**
	 * Sort link for the name column, as its columnId is "name".
	 */
	@BoundControl(ctrlId = "datastoreSortLink",containerBound =false)
	@Column(columnId = "name")
	public ClickableAjaxLink datastoreSortLink;
	/**
	 * Read and write count and KB columns declare a descending default sort direction. Each is
	 * paired with the ClickableAjaxLink that follows it.
	 */
	@BoundControl(ctrlId = "totalReadCount",containerBound =false)
	@PropertyColumn(tableId = "vmList",expression = "columns[DATASTORE_STATS_NODE_READ_COUNT]",defaultSortDirection = "descending")
	public DojoSortablePropertyColumn totalReadCount;
	@BoundControl(ctrlId = "totalReadCountSortLink",containerBound =false)
	@Column(columnId = "totalReadCount")
	public ClickableAjaxLink totalReadCountSortLink;
	@BoundControl(ctrlId = "totalReadIo",containerBound =false)
	@PropertyColumn(tableId = "vmList",expression = "columns[DATASTORE_STATS_NODE_READ_KB]",defaultSortDirection = "descending")
	public DojoSortablePropertyColumn totalReadIo;
	@BoundControl(ctrlId = "totalReadIoSortLink",containerBound =false)
	@Column(columnId = "totalReadIo")
	public ClickableAjaxLink totalReadIoSortLink;
	/**
	 * Read rate from DATASTORE_STATS_NODE_READ_IO, formatted with "%,.0f": grouping separators and
	 * no decimals, so 12345.6 shows as "12,346".
	 */
	@BoundControl(ctrlId = "readRate",bindingResultsProcessor = "StringFormatter",bindingData = "%,.0f",containerBound =false)
	@PropertyColumn(tableId = "vmList",expression = "columns[DATASTORE_STATS_NODE_READ_IO]",defaultSortDirection = "descending")
	public DojoSortablePropertyColumn readRate;
	/**
	 * Sort link for the readRate column. The field name says total, but the columnId it targets is
	 * readRate.
	 */
	@BoundControl(ctrlId = "totalReadRateSortLink",containerBound =false)
	@Column(columnId = "readRate")
	public ClickableAjaxLink totalReadRateSortLink;
	@BoundControl(ctrlId = "totalWriteCount",containerBound =false)
	@PropertyColumn(tableId = "vmList",expression = "columns[DATASTORE_STATS_NODE_WRITE_COUNT]",defaultSortDirection = "descending")
	public DojoSortablePropertyColumn totalWriteCount;
	@BoundControl(ctrlId = "totalWriteCountSortLink",containerBound =false)
	@Column(columnId = "totalWriteCount")
	public ClickableAjaxLink totalWriteCountSortLink;
	@BoundControl(ctrlId = "totalWriteIo",containerBound =false)
	@PropertyColumn(tableId = "vmList",expression = "columns[DATASTORE_STATS_NODE_WRITE_KB]",defaultSortDirection = "descending")
	public DojoSortablePropertyColumn totalWriteIo;
	@BoundControl(ctrlId = "totalWriteIoSortLink",containerBound =false)
	@Column(columnId = "totalWriteIo")
	public ClickableAjaxLink totalWriteIoSortLink;
	/**
	 * Write rate from DATASTORE_STATS_NODE_WRITE_IO, with the same "%,.0f" formatting as readRate.
	 */
	@BoundControl(ctrlId = "writeRate",bindingResultsProcessor = "StringFormatter",bindingData = "%,.0f",containerBound =false)
	@PropertyColumn(tableId = "vmList",expression = "columns[DATASTORE_STATS_NODE_WRITE_IO]",defaultSortDirection = "descending")
	public DojoSortablePropertyColumn writeRate;
	@BoundControl(ctrlId = "totalWriteRateSortLink",containerBound =false)
	@Column(columnId = "writeRate")
	public ClickableAjaxLink totalWriteRateSortLink;
	/**
	 * Results summary and pager info labels for vmList.
	 */
	@BoundControl(ctrlId = "vmListpagerResults",containerBound =false)
	@PagerResults(tableId = "vmList")
	public Label vmListpagerResults;
	@BoundControl(ctrlId = "vmListpagerControlInfo",containerBound =false)
	@PagerInfo(tableId = "vmList")
	public Label vmListpagerControlInfo;
	/**
	 * Previous and next links bind to the same pagedVMDetails as the table and name vmList as
	 * their target.
	 */
	@BoundControl(ctrlId = "vmListpagerControlPrev",bindingExpression = "pagedVMDetails",containerBound =true)
	@DataViewLinkTarget(targetIds = "vmList")
	public PrevLink vmListpagerControlPrev;
	@BoundControl(ctrlId = "vmListpagerControlNext",bindingExpression = "pagedVMDetails",containerBound =true)
	@DataViewLinkTarget(targetIds = "vmList")
	public NextLink vmListpagerControlNext;
	/**
	 * Page size dropdown bound to maxRecordsPerPage on the workflow. Its choices come from
	 * siteDomainRoot.constants.listView.itemsPerPage.
	 */
	@BoundControl(ctrlId = "vmListitemsPerPage",bindingExpression = "requestDomainRoot.workflows[datastoreinspector].maxRecordsPerPage",containerBound =false)
	@BoundModelInitialization(initializationExpression = "siteDomainRoot.constants.listView.itemsPerPage",containerBound =false)
	@PageSize(tableId = "vmList")
	public PageSizeDropDownChoice vmListitemsPerPage;
	/**
	 * Applies the value of the vmListitemsPerPage control, named by ctrlId, to the vmList table.
	 */
	@BoundControl(ctrlId = "vmListitemsPerPageSubmit",bindingExpression = "pagedVMDetails",containerBound =true)
	@DataViewNavigationSubmitButtonComponent(ctrlId = "vmListitemsPerPage")
	@DataViewNavigationSubmitButtonTarget(targetIds = "vmList")
	public IManagerPageSizeSubmitButton vmListitemsPerPageSubmit;
	/**
	 * Page number entry bound to currentPageNumber on the workflow, paired with the submit button
	 * below.
	 */
	@BoundControl(ctrlId = "vmListgotoPageValue",bindingExpression = "requestDomainRoot.workflows[datastoreinspector].currentPageNumber",containerBound =false)
	@PageNumber(tableId = "vmList")
	public PageNumberTextField vmListgotoPageValue;
	/**
	 * Applies the page number in vmListgotoPageValue to vmList.
	 */
	@BoundControl(ctrlId = "vmListgotoPageSubmit",bindingExpression = "pagedVMDetails",containerBound =true)
	@DataViewNavigationSubmitButtonComponent(ctrlId = "vmListgotoPageValue")
	@DataViewNavigationSubmitButtonTarget(targetIds = "vmList")
	public PageNumberSubmitButton vmListgotoPageSubmit;

    /**
     * Delegates with initialize set to true.
     */
    public BaseDatastoreDetailsForm(String componentName, IModel model) {
            this(componentName, model, true);
    }

    /**
     * Hands this class and the initialize flag to BaseForm.
     */
    public BaseDatastoreDetailsForm(String componentName, IModel model,
                                    boolean initialize) {
            super(componentName, model, BaseDatastoreDetailsForm.class, initialize);
    }

    /**
     * Initializes the container from this class's annotated fields.
     */
    @Override
    public void initializeForm() {
            initializeContainer(BaseDatastoreDetailsForm.class);
    }

}
