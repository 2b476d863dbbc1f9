/*
 * Wicket base form that report pages extend: it finds its child controls by id, binds them to the
 * request's ReportWorkflowState, and wires the export, refresh and clear-criteria buttons, the
 * graph toggle links, conditional date validation and the suggestion-list filters. The constructor
 * pulls each control from an ordered id array, registers the bound state as the report manager's
 * query parameter provider, and attaches submit handlers that re-import the workflow state from
 * the request before acting on it. doSubmit checks the date range, stores the choices in session
 * page preferences, rebuilds the field filters, then forwards to the report page. getOnLoadJS
 * builds, once per form instance, the dojo onload script that a header contributor emits.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.data.Application;
import com.bellator.identity.common.data.Node;
import com.bellator.identity.common.data.ReportFilter;
import com.bellator.identity.common.data.User;
import com.bellator.identity.common.reporting.ReportParameterGroupingOperator;
import com.bellator.identity.common.reporting.persistence.stringfilter.NamedReportFieldFilter;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.dojo.DojoSuggestionList;
import com.bellator.identity.common.ui.web.application.base.ui.form.text.TNTTextField;
import com.bellator.identity.common.ui.web.application.base.ui.link.AjaxClickable;
import com.bellator.identity.common.ui.web.application.base.ui.link.ClickableAjaxLink;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.DojoBindableDataView;
import com.bellator.identity.common.ui.web.framework.component.util.ComponentUtil;
import com.bellator.identity.common.ui.web.framework.domain.CriteriaProvider;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.common.ui.web.framework.js.JSUtil;
import com.bellator.identity.common.ui.web.framework.validation.ValidationCondition;
import com.bellator.identity.common.ui.web.framework.validation.ValidationResult;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerReport;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerReportFilter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.PagePreferences;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.ReportQueryParameters;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.filter.ReportFieldFilter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.report.ReportExportDataStream;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.site.FilterUrl;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.util.IManagerPageUtil;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.ReportWorkflowState;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.serializer.CustomReportFilterWorkflowParameterSerializer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import wicket.AttributeModifier;
import wicket.Session;
import wicket.ajax.AjaxRequestTarget;
import wicket.ajax.calldecorator.AjaxPreprocessingCallDecorator;
import wicket.behavior.StringHeaderContributor;
import wicket.markup.html.WebMarkupContainer;
import wicket.markup.html.WebPage;
import wicket.markup.html.form.DropDownChoice;
import wicket.markup.html.form.RadioGroup;
import wicket.model.IModel;
import wicket.model.Model;
import wicket.model.PropertyModel;
import wicket.request.target.resource.ResourceStreamRequestTarget;

/**
 * Abstract, so it only runs through a subclass; the subclass class passed as formClass is also the
 * class whose fields updateTableQueryParameters reflects over.
 */
public abstract class ReportForm extends BaseForm {

	/**
	 * Taken once from the request domain in the constructor; every handler below reads and changes
	 * this one instance, and doSubmit copies it into the request domain's state before forwarding.
	 */
	private ReportWorkflowState boundReportWorkflowState = null;
	/**
	 * Position matters: the second constructor reads ids by index 0 to 20, so a custom array must
	 * keep the same order as the default array.
	 */
	private String[] controlIds = null;

	private DropDownChoice tnSelectDir = null;
	private SubmitButton tnSelectorDialogOK = null;

	private RadioGroup dateSelectorDialogBody = null;
	private SubmitButton reportExportButton = null;
	
	private TNTTextField reportStartDate = null;
	private TNTTextField reportEndDate = null;
	private TNTTextField reportStartTime = null;
	private TNTTextField reportEndTime = null;
	
	private DropDownChoice reportDateSmart = null;
	private DropDownChoice filterSelector = null;
	
	/**
	 * Only fields declared directly on this class are scanned, because getDeclaredFields skips
	 * inherited fields.
	 */
	private Class reportFormClass = null;
	
	private ClickableAjaxLink showGraphLink = null;
	private ClickableAjaxLink hideGrpahLink = null;
	
	private DojoSuggestionList filterUserSingle = null;
	private DojoSuggestionList filterSourceAssetSingle = null;
	private DojoSuggestionList filterDestAssetSingle = null;
	
	private DojoSuggestionList filterAppSingle = null;

	private WebMarkupContainer reportToggleGraphSpan = null;
		
	private SubmitButton refreshReport = null;
	private SubmitButton clearCriteria = null;
	
	/**
	 * Ids with the "dateSelectorDialogBody:" prefix below are Wicket component paths, so get
	 * resolves them inside the date radio group rather than directly on the form.
	 */
	public static String DEFAULT_TN_SELECTOR_DROPDOWN_ID = "tnSelectDir";
	public static String DEFAULT_TN_SELECTOR_SUBMITBUTTON_ID = "tnSelectorDialogOK";
	public static String DEFAULT_CRITERIA_SELECTOR_SUBMITBUTTON_ID = "criteriaDialogOK";
	public static String DEFAULT_DATE_SELECTOR_RADIOGROUP_ID = "dateSelectorDialogBody";
	public static String DEFAULT_EXPORT_BUTTON_ID = "exportDialogOK";

	public static String DEFAULT_SMART_DATE_SELECTOR_ID = "dateSelectorDialogBody:reportDateSmart";

	public static String DEFAULT_START_DATE_ID = "dateSelectorDialogBody:reportStartDate";
	public static String DEFAULT_END_DATE_ID = "dateSelectorDialogBody:reportEndDate";
	public static String DEFAULT_START_TIME_ID = "dateSelectorDialogBody:reportStartTime";
	public static String DEFAULT_END_TIME_ID = "dateSelectorDialogBody:reportEndTime";

	public static String FILTER_SELECTOR = "filterSelector";
	public static String RUNREPORT_SUBMITBUTTON_ID = "runNowButton";
	public static String SHOW_GRAPH_LINK_ID = "openLabel";
	public static String HIDE_GRAPH_LINK_ID = "closedLabel";
	public static String TOGGLE_GRAPH_SPAN_ID = "reportToggleGraphSpan";

	public static String FILTER_USER_SINGLE_ID = "filterUserSingle";
	public static String FILTER_SOURCE_ASSET_SINGLE_ID = "filterSourceAssetSingle";
	public static String FILTER_DEST_ASSET_SINGLE_ID = "filterDestAssetSingle";

	public static String FILTER_APPLICATION_SINGLE_ID = "filterAppSingle";
	public static String REFRESH_BUTTON_ID = "refreshReport";
	public static String CLEAR_CRITERIA_ID = "clearCriteria";

	/**
	 * Cached script text; null until the first getOnLoadJS call, then reused for the life of the
	 * form.
	 */
	private String onLoadJS = null;
	
	/**
	 * Construct ReportForm.
	 * 
	 * @param name form name.
	 * @param model model to bind to.
	 * @param formClass the wicket form class.
	 * @param initialize indicates whether to initialize the form automatically.
	 */
	public ReportForm(final String name, final IModel model, final Class formClass, final boolean initialize)
	{
		// Passes the default ids in the order the next constructor indexes them, and a null page
		// class.
		this(name, model, formClass, initialize, new String[]{ 
				DEFAULT_TN_SELECTOR_DROPDOWN_ID, 
				DEFAULT_TN_SELECTOR_SUBMITBUTTON_ID, 
				DEFAULT_CRITERIA_SELECTOR_SUBMITBUTTON_ID, 
				DEFAULT_DATE_SELECTOR_RADIOGROUP_ID, 
				DEFAULT_EXPORT_BUTTON_ID, 
				DEFAULT_START_DATE_ID,
				DEFAULT_END_DATE_ID,
				DEFAULT_START_TIME_ID,
				DEFAULT_END_TIME_ID,
				DEFAULT_SMART_DATE_SELECTOR_ID,
				FILTER_SELECTOR,
				RUNREPORT_SUBMITBUTTON_ID,
				SHOW_GRAPH_LINK_ID,
				HIDE_GRAPH_LINK_ID,
				TOGGLE_GRAPH_SPAN_ID,
				FILTER_USER_SINGLE_ID,
				FILTER_SOURCE_ASSET_SINGLE_ID,
				FILTER_APPLICATION_SINGLE_ID,
				REFRESH_BUTTON_ID,
				CLEAR_CRITERIA_ID,
				FILTER_DEST_ASSET_SINGLE_ID }, null);
	}
	
	/**
	 * Construct ReportForm.
	 * 
	 * @param name form name.
	 * @param model model to bind to.
	 * @param formClass the wicket form class.
	 * @param initialize indicates whether to initialize the form automatically.
	 * @param controlIds an array of initial control ids.
	 * @param reportPageClass the report page class; not used by this constructor.
	 */
	public ReportForm(final String name, final IModel model, final Class formClass, final boolean initialize, final String[] controlIds, final Class reportPageClass) {
		super(name, model, formClass, initialize);
		this.controlIds = controlIds;
		this.reportFormClass = formClass;
		
		// Lookups assume the children already exist after the super call. Only some are
		// null-checked later (export button, graph links and span, user suggestion list); the
		// refresh and clear buttons, the other three suggestion lists and the date fields are used
		// without a check.
		tnSelectDir = getDropDownChoice(controlIds[0]);
		tnSelectorDialogOK = getSubmitButton(controlIds[1]);
		dateSelectorDialogBody = getRadioGroup(controlIds[3]);

		reportExportButton = getSubmitButton(controlIds[4]);
		
		reportStartDate = (TNTTextField) getTextField(controlIds[5]);
		reportEndDate = (TNTTextField) getTextField(controlIds[6]);
		// Plain get with a cast: a component of another type here fails with ClassCastException at
		// construction.
		reportStartTime = (TNTTextField) get(controlIds[7]);
		reportEndTime = (TNTTextField) get(controlIds[8]);
		
		reportDateSmart = getDropDownChoice(controlIds[9]);	
		filterSelector = getDropDownChoice(controlIds[10]);
		
		showGraphLink = (ClickableAjaxLink) get(controlIds[12]);
		hideGrpahLink = (ClickableAjaxLink) get(controlIds[13]);

		reportToggleGraphSpan = (WebMarkupContainer) get(controlIds[14]);
		filterUserSingle = (DojoSuggestionList) get(controlIds[15]);
		filterSourceAssetSingle = (DojoSuggestionList) get(controlIds[16]);
		filterAppSingle = (DojoSuggestionList) get(controlIds[17]);

		refreshReport = getSubmitButton(controlIds[18]);
		
		clearCriteria = getSubmitButton(controlIds[19]);
		filterDestAssetSingle = (DojoSuggestionList) get(controlIds[20]);
		
		// Binding happens before any handler is attached, so every anonymous class below closes
		// over this same state object.
		boundReportWorkflowState = IManagerApplication.getRequestDomain(this).getReportWorkflowState();
		
		// Report queries then take their parameters from this request's workflow state.
		IManagerApplication.getIdentitySystemDomain(this).getReportManager().setQueryParametersProvider(boundReportWorkflowState);
		
		if (reportExportButton != null) {
			reportExportButton.setSubmitHandler(new SubmitHandler() {
				public void onSubmit() {
					// Refreshes the bound state from the submitted request first, so export type,
					// page choice, network and filters reflect what the user just picked.
					IManagerApplication.getRequestDomain(ReportForm.this).importWorkflowStateFromRequest(getWebPage());

					IManagerReport report = (IManagerReport)getModelObject();
					
					// backup the prev query params, since the export may processing all pages still need to return to the user the
					// actual page number originally viewed
					final int prevPageNumber = ((ReportQueryParameters) report.getResults().getQueryParameters()).getCurrentPageNumber();
					final int prevMaxRecords = ((ReportQueryParameters) report.getResults().getQueryParameters()).getMaxRecordsPerPage();
					final boolean wantTotalCount = ((ReportQueryParameters) report.getResults().getQueryParameters()).getWantTotalCount();

					// if the user wants to export all pages, then just update the query params with the preset values of -1
					if (boundReportWorkflowState.getExportPages().equals("all")) {
						((ReportQueryParameters) report.getResults().getQueryParameters()).setCurrentPageNumber(-1);
						((ReportQueryParameters) report.getResults().getQueryParameters()).setMaxRecordsPerPage(-1);
						((ReportQueryParameters) report.getResults().getQueryParameters()).setWantTotalCount(false);
					}
					// The export receives the format, the selected trusted network's name and the
					// same filter description text shown on the page.
					final ReportExportDataStream reportExportDataStream = report.export(
							boundReportWorkflowState.getExportType().getFormat(), 
							boundReportWorkflowState.getSelectedTrustedNetwork().getName(),
							getFilterString(boundReportWorkflowState.getFilters(), boundReportWorkflowState.getFilterGrouping())
					);
					
					((ReportQueryParameters) report.getResults().getQueryParameters()).setCurrentPageNumber(prevPageNumber);
					((ReportQueryParameters) report.getResults().getQueryParameters()).setMaxRecordsPerPage(prevMaxRecords);
					((ReportQueryParameters) report.getResults().getQueryParameters()).setWantTotalCount(wantTotalCount);

					// Spaces are removed for the download name; a report named "Access Summary"
					// with extension "csv" becomes "AccessSummary.csv".
					final String reportName = reportExportDataStream.getReportName().replace(" ", "");
					
					final ResourceStreamRequestTarget target = new ResourceStreamRequestTarget(reportExportDataStream);

					target.setFileName(reportName + "." + boundReportWorkflowState.getExportType().getFileExtension());
					
					// Replacing the request target streams the file as the response instead of
					// rendering the page.
					getRequestCycle().setRequestTarget(target);
				}
			});

		}
		
		// The header contributor reads the "onLoadJS" property at render time, which calls
		// getOnLoadJS.
		add(new StringHeaderContributor(new PropertyModel(this, "onLoadJS")));
		
		if ((showGraphLink != null) && (reportToggleGraphSpan != null)) {
			// Prepends a statement setting the client flag tnt.noLoadingMsg before the Ajax call
			// script, for both graph links.
			showGraphLink.setCallDecorator(new AjaxPreprocessingCallDecorator(null) {
				public CharSequence preDecorateScript(CharSequence script) {
					return "tnt.noLoadingMsg = true; " + script;
				}
			});
			
			// A click only flips the session's show-graph preference; the client side hides or
			// shows the graph itself.
			showGraphLink.setClickable(new AjaxClickable() {
				public void onClick(AjaxRequestTarget target) {
					doHideShowGraph();
				}
			});
			// Gives the client widget the link's id in the form formId_spanId_linkMarkupId, e.g.
			// "form_reportToggleGraphSpan_" followed by the link's markup id.
			reportToggleGraphSpan.add(new AttributeModifier("dojo:openLabelId", true, new Model(
					getId() + "_" + reportToggleGraphSpan.getId() + "_" + showGraphLink.getMarkupId()
			)));
			
			// The link becomes a child of the toggle span.
			reportToggleGraphSpan.add(showGraphLink);
		}
		
		
		// Same setup as the show link, but for the hide link and the "dojo:closedLabelId"
		// attribute.
		if ((hideGrpahLink != null && reportToggleGraphSpan != null)) {
			hideGrpahLink.setCallDecorator(new AjaxPreprocessingCallDecorator(null) {
				public CharSequence preDecorateScript(CharSequence script) {
					return "tnt.noLoadingMsg = true; " + script;
				}
			});
			
			hideGrpahLink.setClickable(new AjaxClickable() {
				public void onClick(AjaxRequestTarget target) {
					doHideShowGraph();
				}
			});		
			
			reportToggleGraphSpan.add(new AttributeModifier("dojo:closedLabelId", true, new Model(
					getId() + "_" + reportToggleGraphSpan.getId() + "_" + hideGrpahLink.getMarkupId()
			)));			
			
			reportToggleGraphSpan.add(hideGrpahLink);
		}
		
		
		// The four date and time fields are validated only when the custom date option was
		// submitted; for smart dates their input is not checked.
		ComponentUtil.setValidationConditionForComponent(reportStartDate, new ValidationCondition() {
			public boolean execute() {
				return shouldValidateDateField();
			}	
		}); 
		
		ComponentUtil.setValidationConditionForComponent(reportEndDate, new ValidationCondition() {
			public boolean execute() {
				return shouldValidateDateField();
			}	
		});

		ComponentUtil.setValidationConditionForComponent(reportStartTime, new ValidationCondition() {
			public boolean execute() {
				return shouldValidateDateField();
			}	
		}); 
		
		ComponentUtil.setValidationConditionForComponent(reportEndTime, new ValidationCondition() {
			public boolean execute() {
				return shouldValidateDateField();
			}	
		});		
		
		// Refresh forwards back to whatever page class currently hosts this form.
		refreshReport.setSubmitHandler(new SubmitHandler() {

			public void onSubmit() {
				Class reportPageClass = getPage().getClass();
				
				doSubmit(reportPageClass);
			}
		});
		
		// Clears the saved inspector workflow states and resets network and date preferences to
		// the site defaults before forwarding, so the reloaded page starts unfiltered.
		clearCriteria.setSubmitHandler(new SubmitHandler() {

			public void onSubmit() {
				Class reportPageClass = getPage().getClass();

				// clear the existing workflow states from the session
				IManagerApplication.getSessionDomain().getIManagerSession().clearInspectorWorkflowStates();
				
				// reset the selected trusted network to the default trusted network
				IManagerApplication.getSessionDomain().getIManagerSession().getPagePreferences().setSelectedTrustedNetwork(
						IManagerApplication.getIdentitySystemDomain().getConstants().getDefaultTrustedNetwork());
				
				// Date type "smart" paired with the default smart date name matches the non-custom
				// branch used in doSubmit.
				IManagerApplication.getSessionDomain().getIManagerSession().getPagePreferences().setReportDateType("smart");
				IManagerApplication.getSessionDomain().getIManagerSession().getPagePreferences().setReportDateName(IManagerApplication.getSiteDomain().getConstants().getReport().getDefaultSmartDate().getName());
						
				// forward to the report page
				IManagerPageUtil.forwardRequest(clearCriteria.getPage(), reportPageClass, false);
			}
			
		});
		
		// This optional container is hidden when the bound state has no filters.
		WebMarkupContainer tableListNoFilterLinks = (WebMarkupContainer)get("tableListNoFilterLinks");
		
		if ((tableListNoFilterLinks != null) && (boundReportWorkflowState.getFilters().size() == 0)) {
			tableListNoFilterLinks.setVisible(false);
		}
		
		// The description label gets the same text getFilterString builds for exports.
		if (get("tableListFilterDescription") != null) {
			List<ReportFieldFilter> filters = boundReportWorkflowState.getFilters();
			String filterInfo  = getFilterString(filters, boundReportWorkflowState.getFilterGrouping());
			get("tableListFilterDescription").setModel(new Model(filterInfo));
		}
	
		// Runs after the workflow state is bound and registered as query provider, so data views
		// refresh with this request's parameters.
		updateTableQueryParameters();
		if (filterUserSingle != null) {
			// On each call, getCriteria re-imports the workflow state from the list's current page
			// request and returns its criteria; setCriteria does nothing.
			this.filterUserSingle.setCriteriaProvider(new CriteriaProvider() {

				public String getCriteria() {
					IManagerApplication.getRequestDomain(filterUserSingle).importWorkflowStateFromRequest((WebPage)filterUserSingle.getPage());
					return IManagerApplication.getRequestDomain(filterUserSingle).getReportWorkflowState().getCriteria();
				}

				public void setCriteria(String criteria) {
				}
				
			});
		}
		
		// The three lists below get the same provider as the user list, but without a null check.
		this.filterSourceAssetSingle.setCriteriaProvider(new CriteriaProvider() {

			public String getCriteria() {
				IManagerApplication.getRequestDomain(filterSourceAssetSingle).importWorkflowStateFromRequest((WebPage)filterSourceAssetSingle.getPage());
				return IManagerApplication.getRequestDomain(filterSourceAssetSingle).getReportWorkflowState().getCriteria();
			}

			public void setCriteria(String criteria) {
			}
			
		});
		
		this.filterDestAssetSingle.setCriteriaProvider(new CriteriaProvider() {

			public String getCriteria() {
				IManagerApplication.getRequestDomain(filterDestAssetSingle).importWorkflowStateFromRequest((WebPage)filterDestAssetSingle.getPage());
				return IManagerApplication.getRequestDomain(filterDestAssetSingle).getReportWorkflowState().getCriteria();
			}

			public void setCriteria(String criteria) {
			}
			
		});
		
		this.filterAppSingle.setCriteriaProvider(new CriteriaProvider() {

			public String getCriteria() {
				IManagerApplication.getRequestDomain(filterAppSingle).importWorkflowStateFromRequest((WebPage)filterAppSingle.getPage());
				return IManagerApplication.getRequestDomain(filterAppSingle).getReportWorkflowState().getCriteria();
			}

			public void setCriteria(String criteria) {
			}
			
		});
		
		
		// Compares the filter type by reference to the "simple" constant; only then are the
		// suggestion lists preloaded from the existing filters.
		if (boundReportWorkflowState.getFilterType() == IManagerApplication.getIdentitySystemDomain(
				this).getConstants().getFilterType().getSimple()) {
			updateSuggestionListModels(boundReportWorkflowState.getFilters()); 
		}
	}
	
	/**
	 * Runs as a validation condition, during form processing; the radio group's input is processed
	 * here so its converted value is known before the date fields validate. Returns true only for
	 * "custom": e.g. "smart", or no selection, gives false.
	 */
	private boolean shouldValidateDateField() {
		if (isSubmitted()) {
			dateSelectorDialogBody.processInput();
			
			if (dateSelectorDialogBody.getConvertedInput() != null) {
				if ((dateSelectorDialogBody.getConvertedInput().equals("custom"))) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Maps each filter's original field name to one suggestion list, parses the original value as
	 * an integer id, loads that entity through the matching manager and makes it the list's model.
	 * Unknown field names are skipped, a non-numeric value or manager failure is logged and leaves
	 * the list as it was, and a later filter for the same field overwrites an earlier one.
	 */
	private void updateSuggestionListModels(List<ReportFieldFilter> filters) {
		for (ReportFieldFilter filter : filters) {		
			if (filter.getOriginalFieldName().equals(NamedReportFieldFilter.SOURCE_USER_ID.getName())) {
				try {
					filterUserSingle.setModel(new Model(IManagerApplication.getIdentitySystemDomain().getUserManager().get(Integer.parseInt(filter.getOriginalFieldValue()))));
				} catch (NumberFormatException e) {
					getLog().error("Error", e);
				} catch (ManagerException e) {
					getLog().error("Error", e);
				}

			} else if (filter.getOriginalFieldName().equals(NamedReportFieldFilter.SOURCE_ASSET_ID.getName())) {
				try {
					filterSourceAssetSingle.setModel(new Model(IManagerApplication.getIdentitySystemDomain().getAssetManager().get(Integer.parseInt(filter.getOriginalFieldValue()))));
				} catch (NumberFormatException e) {
					getLog().error("Error", e);
				} catch (ManagerException e) {
					getLog().error("Error", e);
				}
				
			} else if (filter.getOriginalFieldName().equals(NamedReportFieldFilter.DESTINATION_ASSET_ID.getName())) {
				try {
					filterDestAssetSingle.setModel(new Model(IManagerApplication.getIdentitySystemDomain().getAssetManager().get(Integer.parseInt(filter.getOriginalFieldValue()))));
				} catch (NumberFormatException e) {
					getLog().error("Error", e);
				} catch (ManagerException e) {
					getLog().error("Error", e);
				}

			} else if (filter.getOriginalFieldName().equals(NamedReportFieldFilter.DESTINATION_APPLICATION_ID.getName())) {
				try {
					filterAppSingle.setModel(new Model(IManagerApplication.getIdentitySystemDomain().getApplicationManager().get(Integer.parseInt(filter.getOriginalFieldValue()))));
				} catch (NumberFormatException e) {
					getLog().error("Error", e);
				} catch (ManagerException e) {
					getLog().error("Error", e);
				}

			}
		}
	}
	
	/**
	 * An empty list gives the localized "not filtering" text; otherwise one description built from
	 * the whole list, grouping included. The loop body runs once, then breaks.
	 */
	private String getFilterString(List<ReportFieldFilter> filters, ReportParameterGroupingOperator filterGrouping) {
		String filterInfo = "";
		if (filters.size() > 0) {
			for (int i = 0; i < filters.size(); i++) {
				filterInfo = IManagerReportFilter.makeDescriptionFromFilters(filters, filterGrouping, getLocalizer(), IManagerApplication.getIdentitySystemDomain().getFilterFactory());
				break;
			}
		} else {
			filterInfo = getLocalizer().getString("applicationDomain.siteDomainRoot.constants.reportUI.filter.notFiltering", null);
		}
		return filterInfo;
	}
	
	/**
	 * The selector's existing choices are inserted at index 0, so they stay first and the saved
	 * filters follow them.
	 */
	private void populateFilters() {
		List<FilterUrl> filterUrls = null;
		try {
			filterUrls = convertFiltersToURL(IManagerApplication.getIdentitySystemDomain(this).getReportFilterManager().getAll());
		} catch (ManagerException e) {
			getLog().error("Error", e);
		}
		filterUrls.addAll(0, filterSelector.getChoices());
		filterSelector.setChoices(filterUrls);
	}
	
	/**
	 * Builds one FilterUrl per filter from its URL and name, in list order; each ReportFilter must
	 * be an IManagerReportFilter or the cast throws.
	 */
	private List<FilterUrl> convertFiltersToURL(List<ReportFilter> filters) {
		List<FilterUrl> filterUrls = new ArrayList<FilterUrl>();
		
		IManagerReportFilter iManagerReportFilter = null;
		for(ReportFilter reportFilter: filters) { 
			iManagerReportFilter = (IManagerReportFilter)reportFilter;
			filterUrls.add(new FilterUrl(iManagerReportFilter.getURL(), reportFilter.getName()));
		}
		return filterUrls;
	}
	
	public ReportWorkflowState getBoundReportWorkflowState() {
		return this.boundReportWorkflowState;
	}

	/**
	 * Flips the session-wide preference, so the choice persists across report pages in the same
	 * session.
	 */
	private void doHideShowGraph() {
		PagePreferences pagePreferences = IManagerApplication.getSessionDomain().getPagePreferences();
		pagePreferences.setShowGraph(!pagePreferences.isShowGraph());
	}
	
	/**
	 * Built once per form instance: it joins the suggestion lists' header scripts and, when all
	 * three graph components exist and the session says the graph is hidden, a toggleGraphs()
	 * call, then wraps everything in a dojo.addOnLoad function inside a CDATA-guarded script tag.
	 * Because of the cache, a later change to the show-graph preference only shows on a new form
	 * instance.
	 */
	public String getOnLoadJS() {
		if (onLoadJS != null) {
			return onLoadJS;
		}
		
		onLoadJS = "";
		
		if (filterUserSingle != null) {
			onLoadJS += filterUserSingle.getHeaderContribution() + "\n";
		}

		onLoadJS += filterSourceAssetSingle.getHeaderContribution() + "\n";
		onLoadJS += filterDestAssetSingle.getHeaderContribution() + "\n";
		onLoadJS += filterAppSingle.getHeaderContribution() + "\n";
		
		if ((hideGrpahLink != null) && (reportToggleGraphSpan != null) && (showGraphLink != null)) {
			if (IManagerApplication.getSessionDomain().getPagePreferences().isShowGraph() == false) {
				onLoadJS += JSUtil.createFunctionCall("toggleGraphs", null);
			}
		}
		
		onLoadJS = 
			"<script type=\"text/javascript\" version=\"1.0\"><!--/*--><![CDATA[/*><!--*/\n" +
    		"dojo.addOnLoad(function() {\n" +
    		 onLoadJS + "\n" +
    		"});" +
    		"\n/*-->]]>*/</script>\n";
		
		return onLoadJS;
	}
	
	/**
	 * A null page class falls back to the current page's class.
	 */
	protected void doSubmit(Class reportPageClass) {
		if (reportPageClass == null) {
			reportPageClass = getPage().getClass();
		}
		
		// Importing first means the date and filter checks below use this submission's values, not
		// those from construction.
		IManagerApplication.getRequestDomain(this).importWorkflowStateFromRequest(getWebPage());
		
		// A start after the end, e.g. start 10:00 and end 09:00 on the same day, adds a session
		// error and skips saving preferences and filters; the state is still copied and the
		// request still forwarded.
		if (boundReportWorkflowState.getStartDate().getTime() > boundReportWorkflowState.getEndDate().getTime()) {
			Session.get().error(
				getLocalizer().getString(
					"applicationDomain.siteDomainRoot.constants.customReportUI.error.list.dateRange",
					null
				)
			);
		} else {
			IManagerApplication.getSessionDomain(refreshReport).getPagePreferences().setReportStartDate(boundReportWorkflowState.getStartDate());
			IManagerApplication.getSessionDomain(refreshReport).getPagePreferences().setReportEndDate(boundReportWorkflowState.getEndDate());
			IManagerApplication.getSessionDomain(refreshReport).getPagePreferences().setReportDateType(boundReportWorkflowState.getDateType());

			// Custom ranges are stored under the name "custom"; otherwise the chosen smart date
			// name is kept.
			if (boundReportWorkflowState.isUsingCustomDate()) {
				IManagerApplication.getSessionDomain(refreshReport).getPagePreferences().setReportDateName("custom");
			} else {
				IManagerApplication.getSessionDomain(refreshReport).getPagePreferences().setReportDateName(boundReportWorkflowState.getDateTypeName());
			}

			IManagerApplication.getSessionDomain().getPagePreferences().setSelectedTrustedNetwork(boundReportWorkflowState.getSelectedTrustedNetwork());
			
			// Simple mode builds a fresh filter from the four suggestion lists, with every empty
			// list left out, combined with AND.
			if (boundReportWorkflowState.getFilterType() == IManagerApplication.getIdentitySystemDomain().getConstants().getFilterType().getSimple()) {
				IManagerReportFilter reportFilter = ((IManagerReportFilter)IManagerApplication.getIdentitySystemDomain().getReportFilterManager().getNew());
				if (filterUserSingle != null) {
					if (filterUserSingle.getModelObject() != null) {
						reportFilter.setUser((User)filterUserSingle.getModelObject());
					}	
				}
				if (filterSourceAssetSingle.getModelObject() != null) {
					reportFilter.setSource((Node)filterSourceAssetSingle.getModelObject());
				}	
				if (filterDestAssetSingle.getModelObject() != null) {
					reportFilter.setDestination((Node)filterDestAssetSingle.getModelObject());
				}
				if (filterAppSingle.getModelObject() != null) {
					reportFilter.setDestinationApplication((Application)filterAppSingle.getModelObject());
				}
				reportFilter.setFilterGrouping(ReportParameterGroupingOperator.AND);

				ValidationResult validationResult = reportFilter.isValid();
				
				// An invalid filter returns before the state copy and forward, so the current page
				// re-renders with the form error.
				if (!validationResult.hasPassed())
				{
					//  filter is not valid, show error and do not continue
					error(validationResult.getValidationErrorMessage(getLocalizer()));
					return;					
				}
				
				// Converts the selected user, assets and application into the field filters the
				// bound state stores.
				reportFilter.calculateFilter();
				
				ArrayList<ReportFieldFilter> reportFieldFilters = reportFilter.getReportFieldFilters();
				boundReportWorkflowState.setFilters(reportFieldFilters);
				boundReportWorkflowState.setFilterGrouping(reportFilter.getFilterGrouping());
			}
			
			// Advanced mode takes filters from the selected saved filter. Any id other than the
			// custom-report id clears the custom flag; the "any" filter empties the filter list;
			// no selection falls back to the "any" filter.
			if (boundReportWorkflowState.getFilterType() == IManagerApplication.getIdentitySystemDomain().getConstants().getFilterType().getAdvanced()) {
				if (boundReportWorkflowState.getReportFilter() != null) {
					IManagerReportFilter reportFilter = ((IManagerReportFilter)boundReportWorkflowState.getReportFilter());
					
					if (boundReportWorkflowState.getReportFilter().getId() != CustomReportFilterWorkflowParameterSerializer.CUSTOM_REPORT_ID) {
						boundReportWorkflowState.setCustomFilter(false);
					}
					if (boundReportWorkflowState.getReportFilter().getId() != IManagerApplication.getIdentitySystemDomain().getConstants().getAnyFilter().getId()) {
						boundReportWorkflowState.setFilters(reportFilter.getReportFieldFilters());
						boundReportWorkflowState.setFilterGrouping(reportFilter.getFilterGrouping());
					} else {
						//If no filter, clear out other filters...
						boundReportWorkflowState.getFilters().clear();
					}
				}

				else {
					boundReportWorkflowState.setSelectedReportFilter(IManagerApplication.getIdentitySystemDomain().getConstants().getAnyFilter());
				}
			}
			// Dates are recalculated after filters are settled and before the state is saved in
			// the session.
			boundReportWorkflowState.calculateDates();
			
			IManagerApplication.getSessionDomain(refreshReport).getIManagerSession().saveInspectorWorkflowState(boundReportWorkflowState);
		}
		
		// Copies the bound state into the request domain's state so the forwarded page reads the
		// submitted values.
		IManagerApplication.getRequestDomain(refreshReport).getReportWorkflowState().copyState(boundReportWorkflowState);
		
		// forward to the report page
		IManagerPageUtil.forwardRequest(refreshReport.getPage(), reportPageClass);
	}
	
	/**
	 * For each field declared on reportFormClass whose declared type is exactly
	 * DojoBindableDataView (subclass-typed fields are not matched), calls updateQueryParameters on
	 * this form's value. Reflection access errors are logged and rethrown as RuntimeException,
	 * which aborts construction when called from the constructor.
	 */
	protected void updateTableQueryParameters() {
		Field[] pageFields = reportFormClass.getDeclaredFields();
		
		for (Field curPageField: pageFields) {
			if (curPageField.getType().equals(DojoBindableDataView.class)) {
				try {
					((DojoBindableDataView)curPageField.get(this)).updateQueryParameters();
				} catch (IllegalArgumentException e) {
					getLog().error(e.getMessage(), e);
					throw new RuntimeException(e);
				} catch (IllegalAccessException e) {
					getLog().error(e.getMessage(), e);
					throw new RuntimeException(e);
				}
			}
		}
		
	}
	
}
