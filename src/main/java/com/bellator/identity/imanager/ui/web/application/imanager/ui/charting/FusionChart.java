/*
 * Wicket component that draws a chart in the browser by emitting JavaScript calls. Chart XML is
 * produced by running an IManagerChart over the PageableList model object; the chart is found
 * either through the chartExp property path on the domain model or by chartName among the identity
 * system domain's charts. For the first render, initializeRenderData builds a script that runs the
 * create function through dojo.addOnLoad. Later Ajax requests call updateData, which appends an
 * update call to the request target. The header contributor reads onLoadJS, so
 * initializeRenderData must run before the header is rendered.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.charting;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.ui.web.application.base.ui.RenderInitialization;
import com.bellator.identity.common.ui.web.application.base.ui.RequiresRenderInitialization;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.QueryTarget;
import com.bellator.identity.common.ui.web.framework.domain.PageableList;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryException;
import com.bellator.identity.common.ui.web.framework.js.JSFunctionParameter;
import com.bellator.identity.common.ui.web.framework.js.JSUtil;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerChart;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.ReportPageableList;

import java.net.URLEncoder;

import wicket.ajax.AjaxRequestTarget;
import wicket.behavior.StringHeaderContributor;
import wicket.markup.html.WebComponent;
import wicket.model.IModel;
import wicket.model.PropertyModel;

@RequiresRenderInitialization
public class FusionChart extends WebComponent implements RenderInitialization, QueryTarget {
	private static final LoggingObject LOG = LoggingObject.createLog(FusionChart.class);
	public static String CREATE_JS_FUNCTION = "tnt.createFusionChart";
	public static String NEW_CREATE_JS_FUNCTION = "tnt.createFusionChartJS";
	public static String UPDATE_JS_FUNCTION = "tnt.updateFusionChart";
	public static String NEW_UPDATE_JS_FUNCTION = "tnt.updateFusionChartJS";
	public static String RENDER_ELEM_SUFFIX = "-id";
	private String renderElementId = null;
	private String movieFile = null;
	private String width = null;
	private String height = null;
	private String chartName = null;
	private String noDataText = null;
	private String chartXML = null;
	/**
	 * Set by loadData and setChartXML; while it is true, loadData skips the chart lookup and
	 * leaves chartXML as it is.
	 */
	private boolean initialized = false;
	/**
	 * Second argument to chart.run in updateData and initializeRenderData(PageableList); loadData
	 * always passes true instead.
	 */
	private boolean queryDataSource = false;
	/**
	 * Transient, so it is not serialized with the component; getLog recreates it lazily when it is
	 * null.
	 */
	private transient LoggingObject logger = null;
	private String onLoadJS = null;
	private boolean renderOnLoad = true;
	private String chartExp = null;
	/**
	 * Built once in the constructor from chartExp over the domain model; getChart reads it only
	 * when chartExp is non-empty.
	 */
	private PropertyModel chartPropertyModel = null;

	public FusionChart(String id, IModel model, String chartName,
			String chartExp, String movieFile, String noDataText,
			String width, String height, String renderElementId, boolean queryDataSource, boolean renderOnLoad) {
		super(id, model);
		this.chartName = chartName;
		this.noDataText = noDataText;
		this.movieFile = movieFile;
		this.width = width;
		this.height = height;
		this.renderElementId = renderElementId;
		this.queryDataSource = queryDataSource;
		this.renderOnLoad = renderOnLoad;
		this.chartExp = chartExp;
		// The property model reads onLoadJS when the header is contributed, so the header gets the
		// value initializeRenderData sets later, not the null held now.
		this.add(new StringHeaderContributor(new PropertyModel(this, "onLoadJS")));
		chartPropertyModel = new PropertyModel(IManagerApplication.getDomainModel(this),this.chartExp);

	}

	public String getOnLoadJS() {
		return onLoadJS;
	}

	/**
	 * Runs the chart only on the first call; if the chart or the model object is null, chartXML
	 * keeps its value, yet initialized still becomes true, so later calls do not retry.
	 */
	public void loadData() throws QueryException {
		IManagerChart chart = null;
		if( !initialized) {
			chart = getChart();
		}
		PageableList data = (PageableList) getModelObject();
		if( chart != null && data != null) {
			chartXML = chart.run(data,true);
		}
		initialized = true;
	}

	private IManagerChart getChart() {
		IManagerChart chart = null;
		// The annotation defaults chartExp to "", so by default the chart is looked up by
		// chartName.
		if( !this.chartExp.equals("")) {
			chart = (IManagerChart)chartPropertyModel.getObject(null);
		} else {
			chart = IManagerApplication.getIdentitySystemDomain(this).getCharts().get(chartName);
		}
		return chart;
	}

	public int getPriority() {
		return 0; //  No priority
	}

	@Override
	public void updateData(AjaxRequestTarget target, PageableList data) throws QueryException{
		IManagerChart chart = null;
		chart = this.getChart();
		chartXML = chart.run(data,queryDataSource);
		this.updateData(target,chartXML);
	}

	public LoggingObject getLog() {
		if (logger == null) {
			logger = LoggingObject.createLog(getClass());
		}
		return logger;
	}

	/**
	 * When renderOnLoad is false nothing is queried, and the create call gets whatever setChartXML
	 * stored, or "".
	 */
	public void initializeRenderData() {
		if (renderOnLoad) {
			try {
				loadData();
			} catch (QueryException qe) {
				getLog().error("Error", qe);
			}
		}

		// Null is turned into "" so the create call gets a string argument rather than null.
		if (chartXML == null) {
			chartXML = "";
		}
		String createChartJSCall = getCreateChartJSCall();
		// The commented CDATA markers keep the script valid whether the page is parsed as HTML or
		// XHTML; dojo.addOnLoad defers the create call until the page has loaded.
		onLoadJS = "<script type=\"text/javascript\" version=\"1.0\"><!--/*--><![CDATA[/*><!--*/\n"
				+ "dojo.addOnLoad(function() {\n"
				+ createChartJSCall
				+ "\n});"
				+ "\n/*-->]]>*/</script>\n";
		if (getLog().isTraceEnabled()) {
			getLog().trace("onLoadJS: " + onLoadJS);
		}
	}

	/**
	 * Looks the chart up through chartExp or chartName, as getChart does, and overwrites whatever
	 * loadData produced with a run over the given data.
	 */
	public void initializeRenderData(PageableList data) throws QueryException {
		try {
			loadData();
		} catch (QueryException qe) {
			getLog().error("Error", qe);
		}
		IManagerChart chart = null;
		chart = this.getChart();
		chartXML = chart.run(data,queryDataSource);
		String createChartJSCall = getCreateChartJSCall();
		onLoadJS = "<script type=\"text/javascript\" version=\"1.0\"><!--/*--><![CDATA[/*><!--*/\n"
				+ "dojo.addOnLoad(function() {\n"
				+ createChartJSCall
				+ "\n});"
				+ "\n/*-->]]>*/</script>\n";
		if (getLog().isTraceEnabled()) {
			getLog().trace("onLoadJS: " + onLoadJS);
		}
	}

	/**
	 * Argument order is what the client create function receives: root directory, the element id
	 * twice, movie file, no-data text, width, height, then chart XML.
	 */
	public String getCreateChartJSCall() {
		return JSUtil
				.createFunctionCall(CREATE_JS_FUNCTION, new JSFunctionParameter[] {
						new JSFunctionParameter(IManagerApplication.get()
								.getRootDir(), JSFunctionParameter.ParameterType.STRING),
						new JSFunctionParameter(renderElementId,
								JSFunctionParameter.ParameterType.STRING),
						new JSFunctionParameter(renderElementId,
								JSFunctionParameter.ParameterType.STRING),
						new JSFunctionParameter(movieFile,
								JSFunctionParameter.ParameterType.STRING),
						new JSFunctionParameter(noDataText,
								JSFunctionParameter.ParameterType.STRING),
						new JSFunctionParameter(width,
								JSFunctionParameter.ParameterType.STRING),
						new JSFunctionParameter(height,
								JSFunctionParameter.ParameterType.STRING),
						new JSFunctionParameter(chartXML,
								JSFunctionParameter.ParameterType.STRING) });
	}

	private String formatFusionXML(String chartXML) {
		String formatted = URLEncoder.encode(chartXML);
		return formatted;

	}

	public boolean shouldInitialize() {
		return renderOnLoad;
	}

	/**
	 * Marking the component initialized makes a later loadData keep this XML instead of running
	 * the chart.
	 */
	public void setChartXML(String chartXML) {
		getLog().debug("Set Chart XML:" + chartXML);
		this.chartXML = chartXML;
		initialized = true;
	}

	/**
	 * The local variable shadows the field, so this overload sends the XML without changing the
	 * stored chartXML.
	 */
	public void updateData(AjaxRequestTarget target, String chartXmlString) {
		String chartXML = chartXmlString;
		if (chartXML == null) {
			chartXML = "";
		}
		String updateChartJSCall = JSUtil
				.createFunctionCall(UPDATE_JS_FUNCTION, new JSFunctionParameter[] {
						new JSFunctionParameter(renderElementId,
								JSFunctionParameter.ParameterType.STRING),
						new JSFunctionParameter(renderElementId,
								JSFunctionParameter.ParameterType.STRING),
						new JSFunctionParameter(chartXML,
								JSFunctionParameter.ParameterType.STRING) });
		target.appendJavascript(updateChartJSCall);
	}

	public boolean isRenderOnLoad() {
		return renderOnLoad;
	}

	public void setRenderOnLoad(boolean renderOnLoad) {
		this.renderOnLoad = renderOnLoad;
	}

	/**
	 * A null chartName or reportName keeps the current one. Changing the report needs a
	 * ReportPageableList model; otherwise IllegalArgumentException is thrown, though a new
	 * chartName has already been assigned by then.
	 */
	public void switchView(String chartName, String reportName, AjaxRequestTarget target) throws QueryException {
		PageableList model = (PageableList)getModelObject();

		if(chartName != null) {
			this.chartName = chartName;
		}

		if(reportName != null) {
			if(model instanceof ReportPageableList) {
				getLog().debug("Current report name: " + ((ReportPageableList)model).getReportName());
				((ReportPageableList)model).setReportName(reportName);
				getLog().debug("New report name: " + ((ReportPageableList)model).getReportName());
			} else {
				throw new IllegalArgumentException("Cannot change report name as model is not a ReportPageableList");
			}
		}

		this.updateData(target, model);

	}

	/**
	 * Applies the same selection rules as switchView, but rebuilds onLoadJS for the first render
	 * instead of sending an Ajax update; query failures are logged, not thrown.
	 */
	public void initializeView(String chartName, String reportName) {

		PageableList model = (PageableList)getModelObject();

		if(chartName != null) {
			this.chartName = chartName;
		}

		if(reportName != null) {
			if(model instanceof ReportPageableList) {
				getLog().debug("Current report name: " + ((ReportPageableList)model).getReportName());
				((ReportPageableList)model).setReportName(reportName);
				getLog().debug("New report name: " + ((ReportPageableList)model).getReportName());
			} else {
				throw new IllegalArgumentException("Cannot change report name as model is not a ReportPageableList");
			}
		}

		try {
			this.initializeRenderData(model);
		} catch (QueryException qe) {
			getLog().error("Error", qe);
		}
	}
}
