/*
 * Declares the controls of an interval detail form. It has read-only labels for an interval's
 * time, user, source, destination and application from
 * requestDomainRoot.workflows[intervalreport], an activity chart and a paged, sortable URL table.
 * Every column, pager label, link, page-size and page-number control names urlList as its tableId
 * or target, tying it to the data view bound to pagedUrlDetails. The constructors and
 * initializeForm give BaseForm this class's own literal, so the annotations declared here are the
 * ones handed over.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.RenderOnLoad;
import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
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

import wicket.markup.html.WebMarkupContainer;
import wicket.markup.html.basic.Label;
import wicket.model.IModel;

/*
 * This is a generated class and is not intended for modification.
 */
@BoundContainer(bindingExpression = "")
public abstract class BaseIntervalActivityForm extends BaseForm {

	@BoundControl(ctrlId = "timeData", bindingExpression = "requestDomainRoot.workflows[intervalreport].time", containerBound = false)
	public Label timeData;

	@BoundControl(ctrlId = "userName", bindingExpression = "requestDomainRoot.workflows[intervalreport].userName", containerBound = false)
	public Label userName;

	@BoundControl(ctrlId = "srcName", bindingExpression = "requestDomainRoot.workflows[intervalreport].srcName", containerBound = false)
	public Label srcName;

	@BoundControl(ctrlId = "destName", bindingExpression = "requestDomainRoot.workflows[intervalreport].destName", containerBound = false)
	public Label destName;

	@BoundControl(ctrlId = "appName", bindingExpression = "requestDomainRoot.workflows[intervalreport].appName", containerBound = false)
	public Label appName;

	/**
	 * Only a control id is declared here, with no binding expression.
	 */
	@BoundControl(ctrlId = "intervalDetails")
	public WebMarkupContainer intervalDetails;

	/**
	 * Has no binding expression and renderOnLoad "false", unlike the URL table, so nothing in this
	 * class supplies its data when the form loads.
	 */
	@BoundControl(ctrlId = "interval_activityChart", containerBound = false)
	@FusionChartRenderAttributes(chartName = "interval_activity", movieFile = "MSCombiDY2D.swf", noDataText = "Connection Activity - No Data", width = "600", height = "260", renderElementId = "interval_activityContainer")
	@RenderOnLoad(renderOnLoad = "false")
	public FusionChart interval_activityChart;

	@BoundControl(ctrlId = "appDetails")
	public WebMarkupContainer appDetails;

	/**
	 * Source of all rows in the URL table. The pager links below bind to the same pagedUrlDetails
	 * object.
	 */
	@BoundControl(ctrlId = "urlList", bindingExpression = "requestDomainRoot.workflows[intervalreport].pagedUrlDetails", containerBound = false)
	@RenderOnLoad(renderOnLoad = "true")
	public DojoBindableDataView urlList;

	/**
	 * Each column reads one keyed entry of a row's columns map, here url_end_time. The next two
	 * read url_duration_ms and url_details.
	 */
	@BoundControl(ctrlId = "time", containerBound = false)
	@PropertyColumn(tableId = "urlList", expression = "columns[url_end_time]")
	public DojoSortablePropertyColumn time;

	@BoundControl(ctrlId = "duration", containerBound = false)
	@PropertyColumn(tableId = "urlList", expression = "columns[url_duration_ms]")
	public DojoSortablePropertyColumn duration;

	@BoundControl(ctrlId = "url", containerBound = false)
	@PropertyColumn(tableId = "urlList", expression = "columns[url_details]")
	public DojoSortablePropertyColumn url;

	@BoundControl(ctrlId = "pagerResults", containerBound = false)
	@PagerResults(tableId = "urlList")
	public Label pagerResults;

	@BoundControl(ctrlId = "pagerControlInfo", containerBound = false)
	@PagerInfo(tableId = "urlList")
	public Label pagerControlInfo;

	/**
	 * Bound to the same paged object as urlList and targeted at it, so paging steps through that
	 * list.
	 */
	@BoundControl(ctrlId = "pagerControlPrev", bindingExpression = "requestDomainRoot.workflows[intervalreport].pagedUrlDetails", containerBound = false)
	@DataViewLinkTarget(targetIds = "urlList")
	public PrevLink pagerControlPrev;

	@BoundControl(ctrlId = "pagerControlNext", bindingExpression = "requestDomainRoot.workflows[intervalreport].pagedUrlDetails", containerBound = false)
	@DataViewLinkTarget(targetIds = "urlList")
	public NextLink pagerControlNext;

	/**
	 * Binds the chosen page size to maxRecordsPerPage. The offered sizes come from
	 * siteDomainRoot.constants.listView.itemsPerPage.
	 */
	@BoundControl(ctrlId = "itemsPerPage", bindingExpression = "requestDomainRoot.workflows[intervalreport].maxRecordsPerPage", containerBound = false)
	@BoundModelInitialization(initializationExpression = "siteDomainRoot.constants.listView.itemsPerPage", containerBound = false)
	@PageSize(tableId = "urlList")
	public PageSizeDropDownChoice itemsPerPage;

	/**
	 * Sets containerBound = true, unlike the other controls here, and points by ctrlId at the
	 * itemsPerPage dropdown whose value it submits to urlList.
	 */
	@BoundControl(ctrlId = "itemsPerPageSubmit", containerBound = true)
	@DataViewNavigationSubmitButtonComponent(ctrlId = "itemsPerPage")
	@DataViewNavigationSubmitButtonTarget(targetIds = "urlList")
	public IManagerPageSizeSubmitButton itemsPerPageSubmit;

	/**
	 * Bound to currentPageNumber, which is the page the goto button below submits to urlList.
	 */
	@BoundControl(ctrlId = "gotoPageValue", bindingExpression = "requestDomainRoot.workflows[intervalreport].currentPageNumber", containerBound = false)
	@PageNumber(tableId = "urlList")
	public PageNumberTextField gotoPageValue;

	/**
	 * Follows the same pairing as the page-size button, but reads gotoPageValue.
	 */
	@BoundControl(ctrlId = "gotoPageSubmit", containerBound = true)
	@DataViewNavigationSubmitButtonComponent(ctrlId = "gotoPageValue")
	@DataViewNavigationSubmitButtonTarget(targetIds = "urlList")
	public PageNumberSubmitButton gotoPageSubmit;

	public BaseIntervalActivityForm(final String componentName, final IModel model) {
		// Delegates with initialize set to true.
		this(componentName, model, true);
	}

	public BaseIntervalActivityForm(final String componentName, final IModel model, final boolean initialize) {
		super(componentName, model, BaseIntervalActivityForm.class, initialize);
	}

	@Override
	public void initializeForm() {
		initializeContainer(BaseIntervalActivityForm.class);
	}

}
